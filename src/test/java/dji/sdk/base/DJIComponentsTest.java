package dji.sdk.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.manager.P3.ServiceManager;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJICameraParameters;
import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.Camera.DJIMedia;
import dji.sdk.Camera.DJIMediaManager;
import dji.sdk.Camera.DJIPlaybackManager;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.common.handheld.DJIHandheldButtonStatus;
import dji.common.handheld.DJIHandheldControllerHardwareState;
import dji.common.handheld.JoystickVerticalDirection;
import dji.midware.LinkFixture;
import dji.midware.a.PlatformManager;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdIdWifi;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.sdk.AirLink.DJIAirLink;
import dji.sdk.AirLink.DJILBAirLink;
import dji.sdk.AirLink.DJISignalInformation;
import dji.sdk.AirLink.DJIWiFiLink;
import dji.sdk.Battery.DJIBattery;
import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.RemoteController.DJIRemoteController;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.handheldcontroller.DJIOSMOHandheldController;
import dji.sdk.products.HandHeld;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The component API from its entry, DJISDKManager, against the stand-in aircraft: a Phantom 4
 * with its camera, LightBridge link, battery, gimbal and remote controller, and an OSMO with its
 * Wi-Fi link and handle.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DJIComponentsTest {
    static StandInAircraft aircraft;

    /** Runs the main looper, where the camera's card is heard, until the queue has a result (10 s at most). */
    static Object awaitOnMain(BlockingQueue<Object> results) throws InterruptedException {
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.poll();
    }

    /** A download listener that keeps the result, or the error. */
    static class Download<E> extends Outcome implements DJIMediaManager.CameraDownloadListener<E>, DJIPlaybackManager.CameraFileDownloadCallback {
        public void onStart() {
        }

        public void onRateUpdate(long total, long done, long rate) {
        }

        public void onProgress(long done, long total) {
        }

        public void onProgressUpdate(int progress) {
        }

        public void onEnd() {
            results.add("end");
        }

        public void onError(Exception e) {
            results.add(e);
        }
    }

    /** What the aircraft's last playback command was, once it arrived. */
    static byte[] playbackCommand(byte[] expected) throws InterruptedException {
        for (int i = 0; i < 100 && !Arrays.equals(expected, aircraft.get("SpecialControl")); i++) {
            Thread.sleep(20);
        }
        return aircraft.get("SpecialControl");
    }

    /** Pushes the link's settings (auto, MCS, channel) and waits until they are heard. */
    static void linkPush(byte[] config) throws InterruptedException {
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushConfig.value(), config);
        for (int i = 0; i < 100 && !Arrays.equals(config, DataOsdGetPushConfig.getInstance().getRecData()); i++) {
            Thread.sleep(20);
        }
    }

    /** The link's settings as last set, once the expected ones arrived and what follows them had time to. */
    static byte[] linkConfig(byte[] expected) throws InterruptedException {
        for (int i = 0; i < 100 && !Arrays.equals(expected, aircraft.get("Config")); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        return aircraft.get("Config");
    }

    /** What the callbacks were given, in order ("none" for a null error). */
    @SuppressWarnings("rawtypes")
    static class Outcome implements DJIBaseComponent.DJICompletionCallback, DJIBaseComponent.DJICompletionCallbackWith,
            DJIBaseComponent.DJICompletionCallbackWithTwoParam {
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(100);

        public void onResult(DJIError error) {
            results.add(error == null ? "none" : error);
        }

        public void onSuccess(Object value) {
            results.add(value);
        }

        public void onFailure(DJIError error) {
            results.add(error);
        }

        public void onSuccess(Object value, Object error) {
            results.add(error == null ? "none" : value);
        }

        Object await() throws InterruptedException {
            return results.poll(10, TimeUnit.SECONDS);
        }
    }

    /** The product DJISDKManager makes for the aircraft of this type, once the test's own call registered the app. */
    static BaseProduct productOf(DroneType type) throws Exception {
        aircraft = LinkFixture.aircraft();
        byte[] osd = new byte[43];
        osd[42] = (byte) type.value();
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd);
        DJISDKManager manager = DJISDKManager.getInstance();
        manager.registerApp(RuntimeEnvironment.application, new DJISDKManager.DJISDKManagerCallback() {
            public void onGetRegisteredResult(DJIError error) {
                aircraftHeard(error);
            }

            public void onProductChanged(BaseProduct oldProduct, BaseProduct newProduct) {
            }
        });
        assertSame(DJISDKError.REGISTRATION_REFUSED, refusal.poll(10, TimeUnit.SECONDS));
        Field registered = DJISDKManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(manager, true);
        boolean handheld = type == DroneType.OSMO;
        for (int i = 0; i < 100 && !(PlatformManager.getInstance().getPlatformType().name().equalsIgnoreCase(type.name())
                && manager.getDJIProduct() instanceof HandHeld == handheld && manager.getDJIProduct() != null); i++) {
            Thread.sleep(50);
        }
        return manager.getDJIProduct();
    }

    static final BlockingQueue<DJIError> refusal = new ArrayBlockingQueue<DJIError>(10);

    static void aircraftHeard(DJIError error) {
        refusal.add(error);
    }

    @Test
    public void theRefusedAppGetsBehindTheCheckAnAircraftWithItsComponents() throws Exception {
        DJIAircraft product = (DJIAircraft) productOf(DroneType.P4);
        assertTrue(product.getGimbal() instanceof DJIGimbal);
        assertTrue(product.getBattery() instanceof DJIBattery);
        assertTrue(product.mComponentMap.get(BaseProduct.ComponentKey.RemoteController) instanceof DJIRemoteController);
        DJIAirLink link = product.getAirLink();
        assertTrue(link.isLBAirLinkSupported() && !link.isWiFiLinkSupported());
        assertTrue(link.getLBAirLink().isConnected());
    }


    @Test
    public void cameraVideoRangesPlaybackAndMediaOfTheCard() throws Exception {
        DJICamera camera = ((DJIAircraft) productOf(DroneType.P4)).getDJICamera();
        final BlockingQueue<Integer> frames = new ArrayBlockingQueue<Integer>(100);
        camera.setDJICameraReceivedVideoDataCallback(new DJICamera.CameraReceivedVideoDataCallback() {
            public void onResult(byte[] videoBuffer, int size) {
                if (size == 1200) {
                    frames.offer(size);
                }
            }
        });
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushVideoData.value(), new byte[1200]);
        assertEquals(1200, (int) frames.poll(10, TimeUnit.SECONDS));
        camera.setDJICameraReceivedVideoDataCallback(null);
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushVideoData.value(), null);

        DJICameraParameters parameters = DJICameraParameters.getInstance();
        byte[] shot = new byte[40];
        shot[20] = 4; // manual exposure
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), shot);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), new byte[] {0, 1, 0, 0, 0, 0, 4});
        List<DJICameraSettingsDef.CameraISO> manual = Arrays.asList(DJICameraSettingsDef.CameraISO.ISO_100, DJICameraSettingsDef.CameraISO.ISO_200,
                DJICameraSettingsDef.CameraISO.ISO_400, DJICameraSettingsDef.CameraISO.ISO_800, DJICameraSettingsDef.CameraISO.ISO_1600);
        for (int i = 0; i < 100 && (parameters.supportedCameraISORange() == null || !manual.equals(Arrays.asList(parameters.supportedCameraISORange()))); i++) {
            Thread.sleep(50);
        }
        assertEquals(manual, Arrays.asList(parameters.supportedCameraISORange()));
        assertEquals(4, parameters.supportedCameraModeRange().length);

        byte[] photo = new byte[3000];
        photo[2999] = 7;
        aircraft.putFile(20, DJIFileType.JPG.value(), photo);
        DJIPlaybackManager playback = camera.getPlayback();
        final BlockingQueue<DJIPlaybackManager.DJICameraPlaybackState> states = new ArrayBlockingQueue<DJIPlaybackManager.DJICameraPlaybackState>(100);
        playback.setDJICameraPlayBackStateCallBack(new DJIPlaybackManager.DJICameraPlayBackStateCallBack() {
            public void onResult(DJIPlaybackManager.DJICameraPlaybackState state) {
                if (state.playbackMode == DJICameraSettingsDef.CameraPlaybackMode.MultipleMediaFilesDelete) {
                    states.offer(state);
                }
            }
        });
        aircraft.putFile(2, DJIFileType.JPG.value(), photo);
        assertNull(playback.enterSinglePreviewModeWithIndex(2));
        assertArrayEquals(new byte[] {1, 7, 2, 0}, playbackCommand(new byte[] {1, 7, 2, 0}));
        File previews = Files.createTempDirectory("preview").toFile();
        Download<Object> preview = new Download<Object>();
        playback.downloadCurrentPreviewFile(previews, preview); // the file shown, with nothing selected
        assertEquals("end", awaitOnMain(preview.results));
        assertArrayEquals(new String[] {"2_3000_0"}, previews.list());
        assertNull(playback.enterMultipleEditMode());
        assertNull(playback.toggleFileSelectionAtIndex(20));
        assertArrayEquals(new byte[] {1, 4, 20, 0}, playbackCommand(new byte[] {1, 4, 20, 0}));
        assertNull(playback.deleteAllSelectedFiles());
        assertArrayEquals(new byte[] {1, 0, 0, 0}, playbackCommand(new byte[] {1, 0, 0, 0}));
        byte[] view = new byte[28];
        view[0] = 3;
        view[12] = 1; // one file selected
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushPlayBackParams.value(), view);
        assertEquals(1, states.poll(10, TimeUnit.SECONDS).numberOfSelected);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushPlayBackParams.value(), null);
        File downloads = Files.createTempDirectory("playback").toFile();
        Download<Object> download = new Download<Object>();
        playback.downloadSelectedFiles(downloads, download);
        assertEquals("end", awaitOnMain(download.results));
        assertArrayEquals(photo, Files.readAllBytes(new File(downloads, "20_3000_0").toPath()));

        aircraft.putFile(999, DJIFileType.JPG.value(), photo);
        DJIMediaManager media = camera.getMediaManager();
        Outcome outcome = new Outcome();
        media.setCameraModeMediaDownload(outcome); // the camera lists its whole card
        assertEquals("none", outcome.await());
        Download<ArrayList<DJIMedia>> list = new Download<ArrayList<DJIMedia>>();
        media.fetchMediaList(list);
        @SuppressWarnings("unchecked")
        List<DJIMedia> files = (List<DJIMedia>) awaitOnMain(list.results);
        media.pauseDownloading();
        Download<ArrayList<DJIMedia>> again = new Download<ArrayList<DJIMedia>>();
        media.fetchMediaList(again); // after a pause, into a list of its own
        assertNotSame(files, awaitOnMain(again.results));
        DJIMedia file = null;
        List<String> names = new ArrayList<String>();
        for (DJIMedia each : files) {
            file = each.getId() == 20 ? each : file;
            names.add(each.getFileName());
        }
        assertTrue(names.contains("DJI_0999.jpg")); // the camera's own name for it
        assertSame(DJIMedia.MediaType.JPG, file.getMediaType());
        Download<String> data = new Download<String>();
        file.fetchMediaData(downloads, "photo", data);
        assertEquals(downloads.getPath() + "/photo.jpg", awaitOnMain(data.results));
        assertArrayEquals(photo, Files.readAllBytes(new File(downloads, "photo.jpg").toPath()));
        Download<Object> deleted = new Download<Object>();
        media.deleteMedia(new ArrayList<DJIMedia>(Arrays.asList(file)), deleted);
        assertEquals("none", awaitOnMain(deleted.results));
        media.deleteMedia(new ArrayList<DJIMedia>(Arrays.asList(file)), deleted); // gone from the card
        assertEquals(Arrays.asList(file), awaitOnMain(deleted.results));
        // the media download mode lowers the link's settings, and its exit restores what it changed
        linkPush(new byte[] {1, 6, 0}); // auto
        media.setCameraModeMediaDownload(outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {1, 2, 0}, linkConfig(new byte[] {1, 2, 0}));
        media.exitMediaDownloading();
        assertArrayEquals(new byte[] {1, 6, 0}, linkConfig(new byte[] {1, 6, 0}));
        linkPush(new byte[] {0, 6, 0}); // a later session, at MCS 6
        media.setCameraModeMediaDownload(outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {0, 2, 0}, linkConfig(new byte[] {0, 2, 0}));
        media.exitMediaDownloading();
        assertArrayEquals(new byte[] {0, 6, 0}, linkConfig(new byte[] {0, 6, 0}));
        camera.setCameraMode(DJICameraSettingsDef.CameraMode.ShootPhoto, outcome); // out of the download mode
        assertEquals("none", outcome.await());
    }

    @Test
    public void thePhantom4sFc330xCameraOffersTheManualIsoRange() throws Exception {
        productOf(DroneType.P4);
        DJICameraParameters parameters = DJICameraParameters.getInstance();
        byte[] shot = new byte[40];
        shot[20] = 4; // manual exposure
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), shot);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), new byte[] {1, 1, 0, 0, 0, 8, 4}); // recording
        for (int i = 0; i < 100 && (parameters.supportedCameraISORange() == null || parameters.supportedCameraISORange().length != 6); i++) {
            Thread.sleep(50);
        }
        assertSame(DJICameraSettingsDef.CameraISO.ISO_3200, parameters.supportedCameraISORange()[5]);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), new byte[] {0, 1, 0, 0, 0, 0, 4});
    }

    @Test
    public void lightBridgeChannelAndDataRateAreSetAndReadBackAndItsSignalIsHeard() throws Exception {
        DJILBAirLink link = productOf(DroneType.P4).getAirLink().getLBAirLink();
        Outcome outcome = new Outcome();
        link.setChannelSelectionMode(DJILBAirLink.LBAirLinkChannelSelectionMode.Manual, outcome);
        assertEquals("none", outcome.await());
        link.setDataRate(DJILBAirLink.LBAirLinkDataRate.Bandwidth8Mbps, outcome);
        assertEquals("none", outcome.await());
        link.getChannelSelectionMode(outcome);
        assertSame(DJILBAirLink.LBAirLinkChannelSelectionMode.Manual, outcome.await());
        link.getDataRate(outcome);
        assertSame(DJILBAirLink.LBAirLinkDataRate.Bandwidth8Mbps, outcome.await());

        final BlockingQueue<List<DJISignalInformation>> signals = new ArrayBlockingQueue<List<DJISignalInformation>>(100);
        link.setDJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback(new DJILBAirLink.DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback() {
            public void onResult(ArrayList<DJISignalInformation> data) {
                if (data.size() == 2 && data.get(1).getPower() == -70) {
                    signals.offer(data);
                }
            }
        });
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushSignalQuality.value(), new byte[] {127, -60, -70});
        List<DJISignalInformation> signal = signals.poll(10, TimeUnit.SECONDS);
        assertEquals(100, signal.get(0).getPercent());
    }

    @Test
    public void lightBridgeVideoQualityAndSecondaryOutputAreSetAndReadBack() throws Exception {
        DJILBAirLink link = productOf(DroneType.P4).getAirLink().getLBAirLink();
        Outcome outcome = new Outcome();
        link.setFPVQualityLatency(DJILBAirLink.LBAirLinkFPVVideoQualityLatency.LowLatency, outcome);
        link.setSecondaryVideoOutputEnabled(true, outcome);
        link.setSecondaryVideoOutputPort(DJILBAirLink.LBAirLinkSecondaryVideoOutputPort.SDI, outcome);
        link.setPIPDisplay(DJILBAirLink.LBAirLinkPIPDisplay.PIPExt, outcome);
        link.setPIPPosition(DJILBAirLink.LBAirLinkPIPPosition.BottomLeft, outcome);
        link.setDisplayOSDEnabled(true, outcome);
        link.setOSDTopMargin(11, outcome);
        link.setOSDLeftMargin(12, outcome);
        link.setOSDBottomMargin(13, outcome);
        link.setOSDRightMargin(14, outcome);
        link.setOSDUnit(DJILBAirLink.LBAirLinkUnit.Metric, outcome);
        link.setHDMIOutputFormat(DJILBAirLink.LBAirLinkSecondaryVideoFormat.Resolution1080P25FPS, outcome);
        link.setSDIOutputFormat(DJILBAirLink.LBAirLinkSecondaryVideoFormat.Resolution720P30FPS, outcome);
        for (int i = 0; i < 13; i++) {
            assertEquals("none", outcome.await());
        }
        link.getFPVQualityLatency(outcome);
        assertSame(DJILBAirLink.LBAirLinkFPVVideoQualityLatency.LowLatency, outcome.await());
        link.getSecondaryVideoOutputEnabled(outcome);
        assertEquals(true, outcome.await());
        link.getSecondaryVideoOutputPort(outcome);
        assertSame(DJILBAirLink.LBAirLinkSecondaryVideoOutputPort.SDI, outcome.await());
        link.getPIPDisplay(outcome);
        assertSame(DJILBAirLink.LBAirLinkPIPDisplay.PIPExt, outcome.await());
        link.getPIPPosition(outcome);
        assertSame(DJILBAirLink.LBAirLinkPIPPosition.BottomLeft, outcome.await());
        link.getDisplayOSDEnabled(outcome);
        assertEquals(true, outcome.await());
        link.getOSDTopMargin(outcome);
        assertEquals(11, outcome.await());
        link.getOSDLeftMargin(outcome);
        assertEquals(12, outcome.await());
        link.getOSDBottomMargin(outcome);
        assertEquals(13, outcome.await());
        link.getOSDRightMargin(outcome);
        assertEquals(14, outcome.await());
        link.getOSDUnit(outcome);
        assertSame(DJILBAirLink.LBAirLinkUnit.Metric, outcome.await());
        link.getHDMIOutputFormat(outcome);
        assertSame(DJILBAirLink.LBAirLinkSecondaryVideoFormat.Resolution1080P25FPS, outcome.await());
        link.getSDIOutputFormat(outcome);
        assertSame(DJILBAirLink.LBAirLinkSecondaryVideoFormat.Resolution720P30FPS, outcome.await());
    }

    @Test
    public void lightBridgeSecondaryOutputRefusedByTheAircraftReachesTheCallback() throws Exception {
        DJILBAirLink link = productOf(DroneType.P4).getAirLink().getLBAirLink();
        Outcome outcome = new Outcome();
        aircraft.setResult("GParams", 0xE0);
        try {
            link.setSecondaryVideoOutputEnabled(false, outcome);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, outcome.await());
        } finally {
            aircraft.setResult("GParams", 0);
        }
    }

    @Test
    public void batteryStateAndCellsGimbalRotationAndModeRemoteControllerPushNameAndPairing() throws Exception {
        BaseProduct product = productOf(DroneType.P4);
        final BlockingQueue<DJIBattery.DJIBatteryState> states = new ArrayBlockingQueue<DJIBattery.DJIBatteryState>(100);
        ByteBuffer battery = ByteBuffer.allocate(39).order(ByteOrder.LITTLE_ENDIAN).put((byte) 87).putInt(15200);
        battery.position(24);
        for (int cell = 0; cell < 6; cell++) {
            battery.putShort((short) (3800 + cell));
        }
        aircraft.push(CmdSet.CENTER.value(), CmdIdCenter.CmdIdType.GetPushBatteryCommon.value(), battery.putShort((short) 2982).array());
        product.getBattery().setBatteryStateUpdateCallback(new DJIBattery.DJIBatteryStateUpdateCallback() {
            public void onResult(DJIBattery.DJIBatteryState batteryState) {
                if (batteryState.getCurrentVoltage() == 15200) {
                    states.offer(batteryState);
                }
            }
        });
        DJIBattery.DJIBatteryState state = states.poll(10, TimeUnit.SECONDS);
        assertEquals(87, state.getBatteryEnergyRemainingPercent());
        assertEquals(25, state.getBatteryTemperature());
        Outcome outcome = new Outcome();
        product.getBattery().getCellVoltages(outcome);
        @SuppressWarnings("unchecked")
        List<DJIBattery.DJIBatteryCell> cells = (List<DJIBattery.DJIBatteryCell>) outcome.await();
        assertEquals(3805, cells.get(5).getVoltage());

        DJIGimbal gimbal = product.getGimbal();
        gimbal.rotateGimbalByAngle(DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
                new DJIGimbal.DJIGimbalAngleRotation(true, 30, DJIGimbal.DJIGimbalRotateDirection.CounterClockwise), null, null, outcome);
        assertEquals("none", outcome.await());
        gimbal.setGimbalWorkMode(DJIGimbal.DJIGimbalWorkMode.FpvMode, outcome);
        assertEquals("none", outcome.await());
        aircraft.push(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushParams.value(), new byte[] {-44, -2, 0, 0, 0, 0, 0, 0, 0, 1});
        final BlockingQueue<DJIGimbal.DJIGimbalState> attitudes = new ArrayBlockingQueue<DJIGimbal.DJIGimbalState>(100);
        gimbal.setGimbalStateUpdateCallback(new DJIGimbal.GimbalStateUpdateCallback() {
            public void onGimbalStateUpdate(DJIGimbal gimbal, DJIGimbal.DJIGimbalState state) {
                if (state.getWorkMode() == DJIGimbal.DJIGimbalWorkMode.FpvMode) {
                    attitudes.offer(state);
                }
            }
        });
        DJIGimbal.DJIGimbalState attitude = attitudes.poll(10, TimeUnit.SECONDS);
        assertEquals(-30f, attitude.getAttitudeInDegrees().pitch, 0.01f);
        assertEquals(-30f, gimbal.getAttitudeInDegrees().pitch, 0.01f);
        assertArrayEquals(new byte[] {1}, aircraft.get("SpecialControl"));

        DJIRemoteController rc = ((DJIAircraft) product).getRemoteController();
        final BlockingQueue<DJIRemoteController.DJIRCHardwareState> sticks = new ArrayBlockingQueue<DJIRemoteController.DJIRCHardwareState>(100);
        rc.setHardwareStateUpdateCallback(new DJIRemoteController.RCHardwareStateUpdateCallback() {
            public void onHardwareStateUpdate(DJIRemoteController rc, DJIRemoteController.DJIRCHardwareState state) {
                if (state.leftVertical.value == 1060) {
                    sticks.offer(state);
                }
            }
        });
        aircraft.push(CmdSet.RC.value(), RcCommands.CommandId.GetPushParams.id(), new byte[] {0, 4, 0, 0, 36, 4, 0, 0, 0, 0, 2, 7});
        DJIRemoteController.DJIRCHardwareState sticksState = sticks.poll(10, TimeUnit.SECONDS);
        assertEquals(1024, sticksState.rightHorizontal.value);
        assertSame(DJIRemoteController.DJIRCHardwareFlightModeSwitchState.F, sticksState.flightModeSwitch.mode);
        rc.setRCName("field", outcome);
        assertEquals("none", outcome.await());
        rc.getRCName(outcome);
        assertEquals("field", outcome.await());
        rc.enterRCPairingMode(outcome);
        assertEquals("none", outcome.await());
        rc.getRCToAircraftPairingState(outcome);
        assertSame(DJIRemoteController.DJIRCToAircraftPairingState.Pairing, outcome.await());
    }

    /** An Outcome that also keeps what a two or three value callback was given, as a list. */
    @SuppressWarnings("rawtypes")
    static class Values extends Outcome implements DJIBaseComponent.DJICompletionCallbackWithTwoParam,
            DJIBaseComponent.DJICompletionCallbackWithThreeParam {
        public void onSuccess(Object value, Object second) {
            results.add(Arrays.asList(value, second));
        }

        public void onSuccess(Object value, Object second, Object third) {
            results.add(Arrays.asList(value, second, third));
        }
    }

    /** A remote controller of master/slave mode as the aircraft lists it (DataRcGetSlaveList.RcModel). */
    static byte[] rcModel(int id, String name, int password, int rights) {
        ByteBuffer model = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN).putInt(id).put(Arrays.copyOf(name.getBytes(), 6));
        return model.putShort((short) password).put((byte) 80).put((byte) 1).put((byte) rights).array();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteControllerSettingsMastersAndSlavesAreSetAndReadBack() throws Exception {
        productOf(DroneType.OSMO); // then the Inspire is a new product, made with its own remote controller
        DJIRemoteController rc = ((DJIAircraft) productOf(DroneType.Inspire)).getRemoteController();
        assertTrue(rc.isMasterSlaveModeSupported());
        DJIRemoteController.DJIRCControlChannel[] channels = new DJIRemoteController.DJIRCControlChannel[4];
        for (int i = 0; i < 4; i++) {
            channels[i] = new DJIRemoteController.DJIRCControlChannel();
            channels[i].channel = DJIRemoteController.DJIRCControlChannelName.find(3 - i);
            channels[i].isReverse = i == 1;
        }
        Values outcome = new Values();
        rc.setRCPassword("0042", outcome);
        rc.setRCControlMode(new DJIRemoteController.DJIRCControlMode(DJIRemoteController.DJIRCControlStyle.Custom, channels), outcome);
        rc.setRCWheelControlGimbalSpeed((short) 30, outcome);
        rc.setRCControlGimbalDirection(DJIRemoteController.DJIRCGimbalControlDirection.Yaw, outcome);
        rc.setRCCustomButtonTag((short) 3, (short) 5, outcome);
        rc.setRemoteControllerMode(DJIRemoteController.DJIRemoteControllerMode.Normal, outcome);
        rc.startSearchMaster(outcome);
        rc.joinMaster(7, "boss", "1234", outcome);
        rc.setSlaveControlMode(new DJIRemoteController.DJIRCControlMode(DJIRemoteController.DJIRCControlStyle.SlaveCustom, channels), outcome);
        rc.setSlaveJoystickControlGimbalSpeed(new DJIRemoteController.DJIRCGimbalControlSpeed((short) 10, (short) 20, (short) 40), outcome);
        rc.requestGimbalControlRight(outcome);
        List<Object> answers = new ArrayList<Object>();
        for (int i = 0; i < 11; i++) {
            answers.add(outcome.await());
        }
        assertEquals(9, java.util.Collections.frequency(answers, "none"));
        assertTrue(answers.containsAll(Arrays.asList(DJIRemoteController.DJIRCJoinMasterResult.Successful, DJIRemoteController.DJIRCRequestGimbalControlResult.Agree)));

        rc.getRCPassword(outcome);
        assertEquals("0042", outcome.await());
        rc.getRCControlMode(outcome);
        DJIRemoteController.DJIRCControlMode mode = (DJIRemoteController.DJIRCControlMode) outcome.await();
        assertSame(DJIRemoteController.DJIRCControlStyle.Custom, mode.controlStyle);
        assertSame(DJIRemoteController.DJIRCControlChannelName.Yaw, mode.controlChannel[0].channel);
        assertTrue(mode.controlChannel[1].isReverse && !mode.controlChannel[2].isReverse);
        rc.getRCWheelControlGimbalSpeed(outcome);
        assertEquals((short) 30, outcome.await());
        rc.getRCControlGimbalDirection(outcome);
        assertSame(DJIRemoteController.DJIRCGimbalControlDirection.Yaw, outcome.await());
        rc.getRCCustomButtonTag(outcome);
        assertEquals(Arrays.asList((short) 3, (short) 5), outcome.await());
        rc.getRemoteControllerMode(outcome);
        assertEquals(Arrays.asList(DJIRemoteController.DJIRemoteControllerMode.Normal, false), outcome.await());
        rc.getMasterRCSearchState(outcome);
        assertEquals(true, outcome.await());
        rc.getJoinedMasterNameAndPassword(outcome);
        assertEquals(Arrays.asList(7, "boss", "1234"), outcome.await());
        rc.getSlaveControlMode(outcome);
        mode = (DJIRemoteController.DJIRCControlMode) outcome.await();
        assertSame(DJIRemoteController.DJIRCControlStyle.SlaveCustom, mode.controlStyle);
        assertSame(DJIRemoteController.DJIRCControlChannelName.Pitch, mode.controlChannel[2].channel);
        rc.getSlaveJoystickControlGimbalSpeed(outcome);
        assertEquals(40, ((DJIRemoteController.DJIRCGimbalControlSpeed) outcome.await()).yawSpeed);

        aircraft.put("SearchMasters", rcModel(7, "boss", 1234, 0));
        rc.getAvailableMasters(outcome);
        assertEquals("boss", ((List<DJIRemoteController.DJIRCInfo>) outcome.await()).get(0).name);
        ByteBuffer slaves = ByteBuffer.allocate(30).put(rcModel(21, "left", 11, 1)).put(rcModel(22, "right", 12, 4));
        aircraft.put("SlaveList", slaves.array());
        rc.removeSlave(21, outcome);
        assertEquals("none", outcome.await());
        rc.getSlaveList(outcome);
        List<DJIRemoteController.DJIRCInfo> left = (List<DJIRemoteController.DJIRCInfo>) outcome.await();
        assertEquals(1, left.size());
        assertEquals("0012", left.get(0).password);
        assertTrue(left.get(0).controlPermission.hasGimbalYawControlPermission && !left.get(0).controlPermission.hasGimbalPitchControlPermission);
        rc.removeMaster(7, outcome);
        assertEquals("none", outcome.await());
        rc.getJoinedMasterNameAndPassword(outcome);
        assertEquals(Arrays.asList(0, "", "0000"), outcome.await());
    }

    @Test
    public void aRemoteControllerSetTheAircraftRefusesAndAWrongPasswordReachTheCallback() throws Exception {
        DJIRemoteController rc = ((DJIAircraft) productOf(DroneType.P4)).getRemoteController();
        Outcome outcome = new Outcome();
        rc.setRCPassword("42", outcome);
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, outcome.await());
        aircraft.setResult("CustomFuction", 1);
        try {
            rc.setRCCustomButtonTag((short) 1, (short) 2, outcome);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, outcome.await());
        } finally {
            aircraft.setResult("CustomFuction", 0);
        }
    }

    @Test
    public void theHandheldGimbalsUserConfigurationIsSetReadBackAndHeard() throws Exception {
        DJIGimbal gimbal = productOf(DroneType.OSMO).getGimbal();
        assertTrue(gimbal.isUserConfigAvailable());
        Outcome outcome = new Outcome();
        gimbal.setGimbalUserConfigType(DJIGimbal.DJIGimbalUserConfigType.SlowSmoothTrack, outcome);
        gimbal.setEnableGimbalPitchUp(true, outcome);
        gimbal.setGimbalSmoothTrackAxisEnabledOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Yaw, true, outcome);
        gimbal.setGimbalSmoothTrackSpeedOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Pitch, 20, outcome);
        gimbal.setGimbalSmoothTrackSpeedOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Yaw, 40, outcome);
        gimbal.setGimbalSmoothTrackDeadbandOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Yaw, 15, outcome);
        gimbal.setGimbalSmoothTrackAccelerationOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Pitch, 25, outcome);
        gimbal.setGimbalJoystickSmoothingOnAxis(DJIGimbal.DJIGimbalJoystickAxis.Yaw, 8, outcome);
        gimbal.setGimbalJoystickSpeedOnAxis(DJIGimbal.DJIGimbalJoystickAxis.Pitch, 60, outcome);
        for (int i = 0; i < 9; i++) {
            assertEquals("none", outcome.await());
        }
        gimbal.getGimbalUserConfigType(outcome);
        assertSame(DJIGimbal.DJIGimbalUserConfigType.SlowSmoothTrack, outcome.await());
        gimbal.getEnableGimbalPitchUp(outcome);
        assertEquals(true, outcome.await());
        gimbal.getGimbalSmoothTrackAxisEnabledOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Yaw, outcome);
        assertEquals(true, outcome.await());
        gimbal.getGimbalSmoothTrackSpeedOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Pitch, outcome);
        assertEquals(20, outcome.await());
        gimbal.getGimbalSmoothTrackSpeedOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Yaw, outcome);
        assertEquals(40, outcome.await());
        gimbal.getGimbalSmoothTrackDeadbandOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Yaw, outcome);
        assertEquals(15, outcome.await());
        gimbal.getGimbalSmoothTrackAccelerationOnAxis(DJIGimbal.DJIGimbalSmoothTrackAxis.Pitch, outcome);
        assertEquals(25, outcome.await());
        gimbal.getGimbalJoystickSmoothingOnAxis(DJIGimbal.DJIGimbalJoystickAxis.Yaw, outcome);
        assertEquals(8, outcome.await());
        gimbal.getGimbalJoystickSpeedOnAxis(DJIGimbal.DJIGimbalJoystickAxis.Pitch, outcome);
        assertEquals(60, outcome.await());

        final BlockingQueue<DJIGimbal.DJIGimbalConfig> configs = new ArrayBlockingQueue<DJIGimbal.DJIGimbalConfig>(100);
        gimbal.setGimbalConfigUpdateCallback(new DJIGimbal.GimbalConfigUpdateCallback() {
            public void onGimbalConfigUpdate(DJIGimbal gimbal, DJIGimbal.DJIGimbalConfig config) {
                configs.offer(config);
            }
        });
        aircraft.push(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushUserParams.value(), new byte[] {4, 0, 1, 20, 40, 0, 15, 25, 0, 0, 8, 60, 0, 1});
        DJIGimbal.DJIGimbalConfig config = configs.poll(10, TimeUnit.SECONDS);
        aircraft.push(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushUserParams.value(), null);
        assertSame(DJIGimbal.DJIGimbalUserConfigType.MediumSmoothTrack, config.getConfigType());
        assertTrue(config.isSmoothTrackYawEnabled() && !config.isSmoothTrackPitchEnabled());
        assertEquals(40, config.getSmoothTrackYawSpeed());
        assertEquals(15, config.getSmoothTrackYawDeadband());
        assertEquals(25, config.getSmoothTrackPitchAcceleration());
        assertEquals(8, config.getJoystickYawSmoothing());
        assertEquals(60, config.getJoystickPitchSpeed());
    }

    @Test
    public void anAircraftGimbalsPitchExtensionRefusedByTheAircraftReachesTheCallback() throws Exception {
        DJIGimbal gimbal = productOf(DroneType.P4).getGimbal();
        assertFalse(gimbal.isUserConfigAvailable());
        Outcome outcome = new Outcome();
        aircraft.setResult("UserParamsByIndex", 0xE0);
        try {
            gimbal.setEnableGimbalPitchUp(true, outcome);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, outcome.await());
        } finally {
            aircraft.setResult("UserParamsByIndex", 0);
        }
    }

    @Test
    public void theHandleOfAnOsmoReportsItsHardwareStateAndItsWiFiLinkIsSetAndReadBack() throws Exception {
        BaseProduct product = productOf(DroneType.OSMO);
        DJIWiFiLink wifi = product.getAirLink().getWiFiLink();
        Outcome outcome = new Outcome();
        wifi.setWiFiSSID("OSMO_1", outcome);
        assertEquals("none", outcome.await());
        wifi.setWiFiPassword("12345678", outcome);
        assertEquals("none", outcome.await());
        wifi.getWiFiSSID(outcome);
        assertEquals("OSMO_1", outcome.await());
        wifi.getWiFiPassword(outcome);
        assertEquals("12345678", outcome.await());
        final BlockingQueue<Integer> signal = new ArrayBlockingQueue<Integer>(100);
        wifi.setDJIWiFiGetSignalChangedCallback(new DJIWiFiLink.DJIWiFiGetSignalChangedCallback() {
            public void onResult(int value) {
                if (value == 76) {
                    signal.offer(value);
                }
            }
        });
        aircraft.push(CmdSet.WIFI.value(), CmdIdWifi.CmdIdType.GetPushSignal.value(), new byte[] {76});
        assertEquals(76, (int) signal.poll(10, TimeUnit.SECONDS));

        DJIOSMOHandheldController handle = ((HandHeld) product).getHandheldController();
        final BlockingQueue<DJIHandheldControllerHardwareState> states = new ArrayBlockingQueue<DJIHandheldControllerHardwareState>(100);
        handle.setUpdateHardwareStateCallback(new DJIOSMOHandheldController.DJIUpdateHardwareStateCallback() {
            public void onResult(DJIHandheldControllerHardwareState state) {
                if (state.getJoystickVerticalDirection() == JoystickVerticalDirection.Up) {
                    states.offer(state);
                }
            }
        });
        aircraft.push(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushHandheldState.value(), new byte[] {2, 0, 1, 1, 0});
        DJIHandheldControllerHardwareState state = states.poll(10, TimeUnit.SECONDS);
        assertSame(DJIHandheldButtonStatus.DoubleClick, state.getHandheldButtonStatus());
        assertTrue(state.isTriggerBeingPressed());
        handle.setUpdateHardwareStateCallback(null);
    }

    @Test
    public void aDisconnectedCameraAndAnUnsupportedCallReportTheirErrors() throws Exception {
        DJICamera camera = ((DJIAircraft) productOf(DroneType.P4)).getDJICamera();
        Outcome outcome = new Outcome();
        camera.setISO(DJICameraSettingsDef.CameraISO.ISO_100, outcome);
        assertSame(DJICameraError.COMMON_UNSUPPORTED, outcome.await());

        Field socket = ServiceManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        Object link = socket.get(ServiceManager.getInstance());
        socket.set(ServiceManager.getInstance(), null);
        try {
            assertSame(DJICameraError.CAMERA_CONNECTION_NOT_OK, camera.getPlayback().enterMultipleEditMode());
            assertSame(DJICameraError.CHECK_PERMISSION_LEVEL1_IS_INVALID, camera.getPlayback().selectAllFiles());
            Download<ArrayList<DJIMedia>> list = new Download<ArrayList<DJIMedia>>();
            camera.getMediaManager().fetchMediaList(list);
            assertSame(DJICameraError.CAMERA_CONNECTION_NOT_OK, list.await());
        } finally {
            socket.set(ServiceManager.getInstance(), link);
        }
    }
}
