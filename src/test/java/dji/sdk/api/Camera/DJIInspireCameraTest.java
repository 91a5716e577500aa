package dji.sdk.api.Camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import de.greenrobot.event.EventBus;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraCaptureMode;
import dji.sdk.api.Camera.DJICameraSettingsTypeDef.CameraMode;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMediaDirInfo;
import dji.sdk.api.media.DJIMediaFile;
import dji.sdk.api.media.DJIMediaInfo;
import dji.sdk.interfaces.DJIDownloadListener;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIFileDownloadCallBack;
import dji.standin.StandInAircraft;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera of the Inspire, from DJIDrone, against the stand-in aircraft. */
@RunWith(RobolectricTestRunner.class)
public class DJIInspireCameraTest {
    static StandInAircraft aircraft;
    /** The camera's state push: SD card in, nothing shooting. */
    static final byte[] STATE = new byte[25];
    DJIInspireCamera camera;
    final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
    final DJIExecuteResultCallback result = new DJIExecuteResultCallback() {
        public void onResult(DJIError error) {
            got.add(error.errorCode);
        }
    };

    static void setLevel(int level) throws Exception {
        Field field = DJIDrone.class.getDeclaredField("level");
        field.setAccessible(true);
        field.setInt(null, level);
    }

    /** Runs the main looper, where the album's listeners are told, until something comes. */
    Object next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = got.poll(10, TimeUnit.MILLISECONDS);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    static void waitFor(byte[] expected, dji.midware.data.manager.P3.DataBase push) throws InterruptedException {
        for (int i = 0; i < 100 && !Arrays.equals(expected, push.getRecData()); i++) {
            Thread.sleep(50);
        }
    }

    @Before
    public void startAsInspire() throws Exception {
        if (aircraft == null) {
            EventBus.getDefault();
            aircraft = LinkFixture.aircraft();
            STATE[1] = 1;
            byte[] shot = new byte[26];
            shot[20] = 4;
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), STATE);
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), shot);
            waitFor(STATE, DataCameraGetPushStateInfo.getInstance());
            waitFor(shot, DataCameraGetPushShotParams.getInstance());
        }
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1);
        setLevel(1);
        camera = (DJIInspireCamera) DJIDrone.getDjiCamera();
    }

    /** Waits for the state callback to show what the camera shoots. */
    static boolean shows(BlockingQueue<String> states, String expected) throws InterruptedException {
        for (String state = states.poll(5, TimeUnit.SECONDS); state != null; state = states.poll(5, TimeUnit.SECONDS)) {
            if (state.equals(expected)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void takesPhotosRecordsAndSetsTheMode() throws Exception {
        final BlockingQueue<String> states = new LinkedBlockingQueue<String>();
        camera.setDjiCameraSystemStateCallBack(state -> states.add((state.isTakingOnePhoto ? "one" : "")
                + (state.isTakingMultiPhoto ? "multi" : "") + (state.isRecording ? "rec" : "")));
        assertTrue(camera.startUpdateTimer(100));
        try {
            camera.startTakePhoto(CameraCaptureMode.Camera_Single_Capture, result);
            assertEquals(0, next());
            assertArrayEquals(new byte[] {1}, aircraft.get("Photo"));
            assertTrue(shows(states, "one"));
            camera.startTakePhoto(CameraCaptureMode.Camera_Multi_Capture, result);
            assertEquals(0, next());
            assertTrue(shows(states, "multi"));
            camera.stopTakePhoto(result);
            assertEquals(0, next());
            assertTrue(shows(states, ""));
            camera.startRecord(result);
            assertEquals(0, next());
            assertTrue(shows(states, "rec"));
            camera.stopRecord(result);
            assertEquals(0, next());
            assertTrue(shows(states, ""));

            camera.setCameraMode(CameraMode.Camera_Record_Mode, result);
            assertEquals(0, next());
            camera.getCameraMode(mode -> got.add(mode));
            assertSame(CameraMode.Camera_Record_Mode, next());
        } finally {
            camera.stopUpdateTimer();
            camera.setDjiCameraSystemStateCallBack(null);
        }
    }

    @Test
    public void setsEachSettingAndReadsItBack() throws Exception {
        DJICameraProperty property = camera.getDjiCameraProperty();
        camera.setCameraISO(DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_400, result);
        assertEquals(0, next());
        camera.getCameraISO(result);
        assertEquals(0, next());
        camera.setCameraWhiteBalance(DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Cloudy, result);
        assertEquals(0, next());
        camera.getCameraWhiteBalance(result);
        assertEquals(0, next());
        camera.setCameraShutterSpeed(shutter(1.0f / 240), result);
        assertEquals(0, next());
        camera.getCameraShutterSpeed(result);
        assertEquals(0, next());
        camera.setCameraExposureMetering(DJICameraSettingsTypeDef.CameraExposureMeteringType.Camera_Exposure_Metering_Point, result);
        assertEquals(0, next());
        camera.getCameraExposureMetering(result);
        assertEquals(0, next());
        camera.setCameraExposureCompensation(DJICameraSettingsTypeDef.CameraExposureCompensationType.Camera_Exposure_Compensation_P_1_0, result);
        assertEquals(0, next());
        camera.getCameraExposureCompensation(result);
        assertEquals(0, next());
        camera.setCameraPhotoSize(DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4608x3456, result);
        assertEquals(0, next());
        camera.getCameraPhotoSize(result);
        assertEquals(0, next());
        camera.setCameraPhotoFormat(DJICameraSettingsTypeDef.CameraPhotoFormatType.Camera_Photo_JPEG, result);
        assertEquals(0, next());
        camera.getCameraPhotoFormat(result);
        assertEquals(0, next());
        camera.setCameraVideoResolutionAndFrameRate(DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_1920x1080p,
                DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_30fps, result);
        assertEquals(0, next());
        camera.getCameraVideoResolutionAndFrameRate(result);
        assertEquals(0, next());
        camera.setCameraExposureMode(DJICameraSettingsTypeDef.CameraExposureMode.Camera_Exposure_Mode_Shutter, result);
        assertEquals(0, next());
        for (int i = 0; i < 100 && DataCameraGetPushShotParams.getInstance().getExposureMode() != dji.midware.data.model.P3.DataCameraSetExposureMode.ExposureMode.S; i++) {
            Thread.sleep(50);
        }
        camera.getCameraExposureMode(result);
        assertEquals(0, next());

        assertSame(DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_400, property.iso);
        assertSame(DJICameraSettingsTypeDef.CameraWhiteBalanceType.Camera_White_Balance_Cloudy, property.whiteBalance);
        assertEquals(1.0f / 240, property.mCameraShutterSpeed.shutterSpeed, 0f);
        assertSame(DJICameraSettingsTypeDef.CameraExposureMeteringType.Camera_Exposure_Metering_Point, property.exposureMetering);
        assertSame(DJICameraSettingsTypeDef.CameraExposureCompensationType.Camera_Exposure_Compensation_P_1_0, property.exposureCompensation);
        assertSame(DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4608x3456, property.photoSize);
        assertSame(DJICameraSettingsTypeDef.CameraPhotoFormatType.Camera_Photo_JPEG, property.photoFormat);
        assertSame(DJICameraSettingsTypeDef.CameraVideoResolution.Camera_Video_Resolution_1920x1080p, property.mVideoResolution);
        assertSame(DJICameraSettingsTypeDef.CameraVideoFrameRate.Camera_Video_Frame_Rate_30fps, property.mVideoFrameRate);
        assertSame(DJICameraSettingsTypeDef.CameraExposureMode.Camera_Exposure_Mode_Shutter, property.mExposureMode);
    }

    @Test
    public void theSmallestPhotoSizeIsSentAndReadBack() throws Exception {
        DJICameraSettingsTypeDef.CameraPhotoSizeType size = DJICameraSettingsTypeDef.CameraPhotoSizeType.Camera_Photo_Size_4384x2466;
        camera.setCameraPhotoSize(size, result);
        assertEquals(0, next());
        camera.setCameraPhotoSizeAndRatio(size, DJICameraSettingsTypeDef.CameraPhotoRatioType.Camera_Photo_Ratio_16_9, result);
        assertEquals(0, next());
        camera.getCameraPhotoSize(result);
        assertEquals(0, next());
        assertSame(size, camera.getDjiCameraProperty().photoSize);
    }

    @Test
    public void aGoodCardReadsValid() throws Exception {
        camera.setDjiCameraSdcardInfoCallBack(info -> got.add(info.isValid));
        assertTrue(camera.startUpdateTimer(100));
        try {
            assertEquals(true, next());
        } finally {
            camera.stopUpdateTimer();
            camera.setDjiCameraSdcardInfoCallBack(null);
        }
    }

    static DJICameraShutterSpeed shutter(float seconds) {
        DJICameraShutterSpeed speed = new DJICameraShutterSpeed();
        speed.shutterSpeed = seconds;
        return speed;
    }

    /** A small photo: the camera gives it whole as its own thumbnail. */
    static byte[] photo() {
        Bitmap image = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    @Test
    public void browsesSelectsAndDownloadsTheSelectedFiles() throws Exception {
        byte[] photo = photo();
        aircraft.putFile(21, DJIFileType.JPG.value(), photo);
        camera.enterMultiplePreviewMode(result);
        camera.enterSinglePreviewModeWithIndex(2, result);
        camera.enterMultipleEditMode(result);
        camera.selectFileAtIndex(21, result);
        for (int i = 0; i < 4; i++) {
            assertEquals(0, next());
        }
        byte[] params = new byte[34];
        params[12] = 1;
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushPlayBackParams.value(), params);
        waitFor(params, DataCameraGetPushPlayBackParams.getInstance());

        // the camera is in download mode before the list is asked for (the code does not wait)
        aircraft.put("Mode", new byte[] {3});
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "selected");
        camera.downloadAllSelectedFiles(dir, new DJIFileDownloadCallBack() {
            public void OnStart() {
            }

            public void OnEnd() {
                got.add("end");
            }

            public void OnError(Exception exception) {
                got.add(exception);
            }

            public void OnProgressUpdate(int update) {
            }
        });
        assertEquals("end", next());
        assertArrayEquals(new String[] {"DJI_021.jpg"}, dir.list());
        assertArrayEquals(photo, Files.readAllBytes(new File(dir, "DJI_021.jpg").toPath()));
        camera.finishDownloadAllSelectedFiles(result);
        assertEquals(0, next());
        camera.deleteAllSelectedFiles(result);
        assertEquals(0, next());
        camera.unselectAllFiles(result);
        assertEquals(0, next());
    }

    /** Tells got what a download ended with. */
    class Download<T> implements DJIDownloadListener<T> {
        public void onStart() {
        }

        public void onRateUpdate(long total, long current, long rate) {
        }

        public void onProgress(long total, long current) {
        }

        public void onSuccess(T result) {
            got.add(result);
        }

        public void onFailure(DJIError error) {
            got.add(error);
        }
    }

    @Test
    public void listsTheMediaAndDownloadsAThumbnailAndAFile() throws Exception {
        byte[] photo = photo();
        aircraft.putFile(22, DJIFileType.JPG.value(), photo);
        camera.initDownloadMode(result);
        assertEquals(0, next());
        camera.fetchMediaList(new Download<DJIMediaDirInfo>());
        DJIMediaInfo info = null;
        for (DJIMediaInfo each : ((DJIMediaDirInfo) next()).fileInfoList) {
            info = each.index == 22 ? each : info;
        }
        assertEquals(photo.length, info.length);
        camera.pauseDownloading();
        camera.initDownloadMode(result);
        assertEquals(0, next());
        camera.fetchMediaList(new Download<DJIMediaDirInfo>()); // after a pause
        assertTrue(next() instanceof DJIMediaDirInfo);

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        camera.fetchMediaThumbnail(dir, info, new Download<DJIMediaFile>());
        assertEquals(16, ((DJIMediaFile) next()).bitmap.getWidth());
        camera.fetchMediaData(dir, info, new Download<DJIMediaFile>());
        DJIMediaFile file = (DJIMediaFile) next();
        assertArrayEquals(photo, Files.readAllBytes(new File(file.cachPath).toPath()));
        assertEquals(2, dir.list().length);
        camera.stopDownloading();
    }

    @Test
    public void liveVideoReachesTheDataCallback() throws Exception {
        camera.setReceivedVideoDataCallBack((buffer, size) -> got.add(Arrays.copyOf(buffer, size)));
        byte[] frame = {0, 0, 0, 1, 0x67, 0x42};
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushVideoData.value(), frame);
        assertArrayEquals(frame, (byte[]) next());
        camera.setReceivedVideoDataCallBack(null);
    }

    @Test
    public void refusesWhatItCannotDo() throws Exception {
        camera.setCameraISO(DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_Unknown, result);
        assertEquals(-1, next());

        aircraft.setResult("Iso", -1);
        try {
            camera.setCameraISO(DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_100, result);
            assertEquals(dji.midware.data.a.a.DataError.TIMEOUT.getErrorCode(), next());
        } finally {
            aircraft.setResult("Iso", 0);
        }

        byte[] noCard = STATE.clone();
        noCard[1] = 0;
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), noCard);
        try {
            waitFor(noCard, DataCameraGetPushStateInfo.getInstance());
            camera.initDownloadMode(null);
            camera.fetchMediaList(new Download<DJIMediaDirInfo>());
            assertEquals(232, ((DJIError) next()).errorCode);
        } finally {
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), STATE);
            waitFor(STATE, DataCameraGetPushStateInfo.getInstance());
        }

        setLevel(0);
        assertNull(camera.getDjiCameraProperty());
        camera.setCameraISO(DJICameraSettingsTypeDef.CameraISOType.Camera_ISO_100, result);
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }
}
