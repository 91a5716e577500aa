package dji.sdk.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import dji.common.camera.ResolutionAndFrameRate;
import dji.common.camera.SDCardState;
import dji.common.camera.SettingsDefinitions;
import dji.common.camera.SystemState;
import dji.common.camera.WhiteBalance;
import dji.common.error.DJIError;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera of DJISDKManager's product, a Phantom 4, against the stand-in aircraft. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class BaseCameraTest {
    // These are static so that one registered camera serves every test. The aircraft is taken anew
    // and pushed to before each one.
    static StandInAircraft aircraft;
    static Camera camera;
    /** The stand-in's camera state: a card of 8000 MB with 4000 free, on an FC350. */
    final byte[] state = {0, 1, 0, 0, 0, 0, 4, 0x40, 0x1f, 0, 0, (byte) 0xa0, 0x0f, 0, 0, (byte) 0xf4, 1, 0, 0, 0x10, 0x0e, 0, 0, 0, 0};

    /** Results of the camera's calls, with "none" for a null error. */
    static class Outcome<T> implements DJIBaseComponent.DJICompletionCallback, DJIBaseComponent.DJICompletionCallbackWith<T>,
            SystemState.Callback, SDCardState.Callback, MediaManager.DownloadListener<T> {
        /**
         * One queue takes every result of a test, in the order they complete, so each call must be
         * matched by exactly one await. Past 10 unread results, add throws.
         */
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(10);
        volatile Object last;

        public void onResult(DJIError error) {
            // A success becomes "none" so it can be asserted with assertEquals, and a null from
            // await can only mean nothing arrived.
            results.add(error == null ? "none" : error);
        }

        public void onSuccess(T value) {
            results.add(value);
        }

        public void onFailure(DJIError error) {
            results.add(error);
        }

        /**
         * Only the latest update is kept, not a queue, so tests poll it with eventually rather
         * than await.
         */
        public void onUpdate(SystemState state) {
            last = state;
        }

        public void onUpdate(SDCardState state) {
            last = state;
        }

        public void onStart() {
        }

        public void onRateUpdate(long total, long current, long speed) {
        }

        public void onProgress(long total, long current) {
        }

        /**
         * Callbacks are posted to the main looper under Robolectric, so it is idled between
         * checks. The wait is at most 500 × 10 ms, about 5 s. After that a null comes back and no
         * result has arrived.
         */
        Object await() throws InterruptedException {
            for (int i = 0; i < 500 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return results.poll(1, TimeUnit.MILLISECONDS);
        }
    }

    /** The value once it is there (5 s at most). */
    static <T> T once(Callable<T> value) throws Exception {
        // The callable runs once per try and once more at the end, so it must be harmless to
        // repeat. The limit is 100 × 50 ms, about 5 s.
        for (int i = 0; i < 100 && value.call() == null; i++) {
            Thread.sleep(50);
        }
        return value.call();
    }

    /** Whether the condition came true (5 s at most). */
    static boolean eventually(final Callable<Boolean> condition) throws Exception {
        // False is mapped to null so that once keeps polling until the condition holds.
        return once(() -> condition.call() ? true : null) != null;
    }

    /** The getter's value once it is the expected one (5 s at most): the camera's push may lag a set by a tick. */
    static Object reads(Object expected, Consumer<Outcome> getter) throws Exception {
        Outcome outcome = new Outcome();
        Object value = null;
        // This tries at most 50 gets, each waiting up to 5 s. The last value read is returned so
        // that a failing assert shows what the camera reported.
        for (int i = 0; i < 50 && !expected.equals(value); i++) {
            getter.accept(outcome);
            value = outcome.await();
        }
        return value;
    }

    @Before
    public void cameraOfThePhantom4() throws Exception {
        aircraft = LinkFixture.aircraft();
        // Only the last byte is set, to the Phantom 4 type, so the product seen is a Phantom 4.
        byte[] osd = new byte[43];
        osd[42] = (byte) DroneType.P4.value();
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd);
        // This is pushed before every test because a test may push another state.
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), state);
        if (camera == null) {
            Outcome<Object> app = new Outcome<Object>();
            DJISDKManager.getInstance().registerApp(RuntimeEnvironment.application, new DJISDKManager.DJISDKManagerCallback() {
                public void onGetRegisteredResult(DJIError error) {
                    app.onResult(error);
                }

                public void onProductChanged(BaseProduct oldProduct, BaseProduct newProduct) {
                }
            });
            app.await();
            // The registered flag is set by reflection whatever result the registration gave.
            Field registered = DJISDKManager.class.getDeclaredField("registered");
            registered.setAccessible(true);
            registered.set(DJISDKManager.getInstance(), true);
            // The product appears some time after registering. If it never does, camera stays null
            // after 5 s.
            camera = once(new Callable<Camera>() {
                public Camera call() {
                    BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
                    return product == null ? null : product.getCamera();
                }
            });
        }
    }

    @Test
    public void shootsSingleAndBurstPhotosAndRecordsInTheModeSet() throws Exception {
        assertTrue(camera instanceof CameraComponent);
        Outcome outcome = new Outcome();
        final Outcome<Object> states = new Outcome<Object>();
        camera.setSystemStateCallback(states);
        final Outcome<Object> card = new Outcome<Object>();
        camera.setSDCardStateCallBack(card);
        assertTrue(eventually(() -> card.last != null && ((SDCardState) card.last).isInserted()
                && ((SDCardState) card.last).getRemainingSpaceInMB() == 4000));
        // Cleared so that card updates from later pushes go nowhere.
        camera.setSDCardStateCallBack(null);

        camera.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD, outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {7}, aircraft.get("Mode"));
        camera.setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {0}, aircraft.get("Mode"));
        camera.getMode(outcome);
        assertSame(SettingsDefinitions.CameraMode.SHOOT_PHOTO, outcome.await());

        camera.setShootPhotoMode(SettingsDefinitions.ShootPhotoMode.SINGLE, outcome);
        // Two calls give two results, and both must be "none", so their order does not matter.
        camera.startShootPhoto(outcome);
        assertEquals("none", outcome.await());
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {1}, aircraft.get("Photo"));
        assertTrue(eventually(() -> states.last != null && ((SystemState) states.last).isShootingSinglePhoto()));

        camera.setShootPhotoMode(SettingsDefinitions.ShootPhotoMode.BURST, outcome);
        camera.setPhotoBurstCount(SettingsDefinitions.PhotoBurstCount.BURST_COUNT_5, outcome);
        camera.startShootPhoto(outcome);
        // Three calls were made, so three results are awaited.
        for (int i = 0; i < 3; i++) {
            assertEquals("none", outcome.await());
        }
        assertArrayEquals(new byte[] {5}, aircraft.get("Continuous"));
        assertArrayEquals(new byte[] {4}, aircraft.get("Photo"));
        // states.last is already non-null, from the single-photo check.
        assertTrue(eventually(() -> ((SystemState) states.last).isShootingBurstPhoto()));
        camera.stopShootPhoto(outcome);
        assertEquals("none", outcome.await());

        camera.setMode(SettingsDefinitions.CameraMode.RECORD_VIDEO, outcome);
        camera.startRecordVideo(outcome);
        assertEquals("none", outcome.await());
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {1}, aircraft.get("Record"));
        assertTrue(eventually(() -> ((SystemState) states.last).isRecording()));
        camera.stopRecordVideo(outcome);
        assertEquals("none", outcome.await());
        assertTrue(eventually(() -> !((SystemState) states.last).isRecording()));
        camera.setSystemStateCallback(null);
    }

    @Test
    public void exposureAndVideoSettingsAreReadFromTheCameraSentAndReadBack() throws Exception {
        byte[] shot = new byte[27];
        shot[10] = 100; // the ISO the camera shoots with
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), shot);
        assertSame(SettingsDefinitions.ISO.ISO_100, reads(SettingsDefinitions.ISO.ISO_100, camera::getISO));
        Outcome outcome = new Outcome();
        camera.setISO(SettingsDefinitions.ISO.ISO_400, outcome);
        camera.setShutterSpeed(SettingsDefinitions.ShutterSpeed.SHUTTER_SPEED_1_500, outcome);
        WhiteBalance cloudy = new WhiteBalance(SettingsDefinitions.WhiteBalancePreset.CLOUDY);
        camera.setWhiteBalance(cloudy, outcome);
        camera.setExposureCompensation(SettingsDefinitions.ExposureCompensation.P_1_0, outcome);
        ResolutionAndFrameRate uhd = new ResolutionAndFrameRate(SettingsDefinitions.VideoResolution.RESOLUTION_3840x2160,
                SettingsDefinitions.VideoFrameRate.FRAME_RATE_30_FPS);
        camera.setVideoResolutionAndFrameRate(uhd, outcome);
        camera.setPhotoFileFormat(SettingsDefinitions.PhotoFileFormat.JPEG, outcome);
        // Six setters were called, and each gives one result.
        for (int i = 0; i < 6; i++) {
            assertEquals("none", outcome.await());
        }
        assertArrayEquals(new byte[] {5}, aircraft.get("Iso"));
        assertArrayEquals(new byte[] {1, (byte) 0xf4, 1, 0}, aircraft.get("ShutterSpeed"));
        assertArrayEquals(new byte[] {2, 0}, aircraft.get("WhiteBalance"));
        assertArrayEquals(new byte[] {19}, aircraft.get("ExposureCompensation"));
        assertEquals(4, aircraft.get("VideoFormat")[0]);
        assertEquals(3, aircraft.get("VideoFormat")[1]);
        assertArrayEquals(new byte[] {1}, aircraft.get("ImageFormat"));

        assertSame(SettingsDefinitions.ISO.ISO_400, reads(SettingsDefinitions.ISO.ISO_400, camera::getISO));
        assertSame(SettingsDefinitions.ShutterSpeed.SHUTTER_SPEED_1_500, reads(SettingsDefinitions.ShutterSpeed.SHUTTER_SPEED_1_500, camera::getShutterSpeed));
        assertEquals(cloudy, reads(cloudy, camera::getWhiteBalance));
        assertSame(SettingsDefinitions.ExposureCompensation.P_1_0, reads(SettingsDefinitions.ExposureCompensation.P_1_0, camera::getExposureCompensation));
        assertEquals(uhd, reads(uhd, camera::getVideoResolutionAndFrameRate));
        assertSame(SettingsDefinitions.PhotoFileFormat.JPEG, reads(SettingsDefinitions.PhotoFileFormat.JPEG, camera::getPhotoFileFormat));
    }

    @Test
    public void playbackPagesSelectsAndDeletesAndTheMediaManagerListsTheCard() throws Exception {
        byte[] playback = new byte[28];
        playback[3] = 12;
        playback[12] = 2;
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushPlayBackParams.value(), playback);
        PlaybackController controller = once(() -> camera.getPlaybackManager());
        final BlockingQueue<PlaybackController.PlaybackInfo> infos = new ArrayBlockingQueue<PlaybackController.PlaybackInfo>(100);
        controller.setInfoListener(new PlaybackController.PlaybackInfo.InfoListener() {
            public void onInfo(PlaybackController.PlaybackInfo info) {
                infos.offer(info);
            }
        });
        PlaybackController.PlaybackInfo info;
        do { // a push of an earlier test may still be on its way
            info = infos.poll(5, TimeUnit.SECONDS);
        } while (info != null && info.getMediaFileCount() != 12);
        assertEquals(12, info.getMediaFileCount());
        assertEquals(2, info.getSelectedCount());
        controller.setInfoListener(null);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushPlayBackParams.value(), null);

        assertNull(controller.pageDown());
        // sent compares with the last SpecialControl bytes only, so each command is checked before
        // the next is sent.
        assertTrue(sent(1, 6, 0, 0));
        assertNull(controller.selectByIndex(3));
        assertTrue(sent(1, 4, 3, 0));
        assertNull(controller.deleteCurrent());
        assertTrue(sent(1, 2, 0, 0));

        aircraft.putFile(7, 0, new byte[100]);
        aircraft.putFile(8, 3, new byte[200]);
        Outcome<List<MediaFile>> list = new Outcome<List<MediaFile>>();
        camera.getMediaManager().fetchMediaList(list);
        boolean found = false;
        // The list comes from onSuccess. An error from onFailure would fail this cast.
        for (MediaFile file : (List<MediaFile>) list.await()) {
            if (file.getId() == 8) {
                found = true;
                assertEquals(200, file.getFileSize());
                assertSame(MediaFile.MediaType.MP4, file.getMediaType());
            }
        }
        assertTrue(found);
    }

    /** Whether the stand-in got this playback command. */
    static boolean sent(final int... command) throws Exception {
        // The ints are narrowed to bytes so callers can write plain numbers.
        final byte[] bytes = new byte[command.length];
        for (int i = 0; i < command.length; i++) {
            bytes[i] = (byte) command[i];
        }
        return eventually(() -> Arrays.equals(bytes, aircraft.get("SpecialControl")));
    }

    @Test
    public void clearedCallbacksUnsupportedSettingsNoCardAndASilentCameraFail() throws Exception {
        for (int i = 0; i < 20; i++) {
            // a callback cleared while its updates are on the way to it: they still arrive
            camera.setSystemStateCallback(state -> { });
            camera.setSystemStateCallback(null);
        }
        Outcome outcome = new Outcome();
        camera.setAudioGain(3, outcome);
        // Audio gain is unsupported on this camera, and BROADCAST is not a mode it accepts.
        assertSame(DJIError.COMMON_UNSUPPORTED, outcome.await());
        camera.setMode(SettingsDefinitions.CameraMode.BROADCAST, outcome);
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, outcome.await());

        // A copy, so that state keeps the card the other tests expect.
        byte[] noCard = state.clone();
        noCard[1] = 0;
        noCard[2] = 1;
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), noCard);
        final Outcome<Object> card = new Outcome<Object>();
        camera.setSDCardStateCallBack(card);
        assertTrue(eventually(() -> card.last != null && !((SDCardState) card.last).isInserted()));
        camera.startRecordVideo(outcome);
        assertSame(DJICameraError.CAMERA_NO_SDCARD, outcome.await());
        camera.setSDCardStateCallBack(null);

        // A -1 result on Mode leaves the set unanswered. The finally puts 0 back even if the
        // assert fails, so later tests get a camera that answers.
        aircraft.setResult("Mode", -1);
        try {
            camera.setMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, outcome);
            assertSame(DJIError.COMMON_TIMEOUT, outcome.await());
        } finally {
            aircraft.setResult("Mode", 0);
        }
    }
}
