package dji.sdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import dji.sdk.api.Camera.DJICamera;
import dji.sdk.api.GroundStation.DJIGroundStation;
import dji.sdk.api.GroundStation.DJIGroundStationTask;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationResult;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationTakeOffResult;
import dji.sdk.api.GroundStation.DJIGroundStationWaypoint;
import dji.sdk.api.MainController.DJIMainController;
import dji.sdk.api.MainController.DJIMainControllerSystemState;
import dji.sdk.api.media.DJIMedia;
import dji.sdk.api.media.DJIMediaTypeDef.MediaType;
import dji.sdk.tcp.record.DataRecordModel;
import dji.sdk.tcp.record.DjiDataRecordQueue;
import dji.sdk.interfaces.DJIGroundStationTakeOffCallBack;
import dji.standin.StandInVisionAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Wi-Fi aircraft from DJIDrone, against its stand-in: main controller, ground station, camera. */
@RunWith(RobolectricTestRunner.class)
public class DJIVisionDroneTest {
    /**
     * recorded matches commands against one byte, so only values up to 0xff can be found there.
     * The two ground-station commands go through answerGs and getGs instead.
     */
    static final int PICTURE_CMD = 0x01;
    static final int WIFI_HB_CMD = 0x05;
    static final int GET_CAM_STS_CMD = 0x40;
    static final int SET_GOHOME_CMD = 0x96;
    static final int SET_HOME_POINT = 0x98;
    static final int GS_START_POINT = 0x0305;
    static final int GS_JOYSTICK = 0x0315;
    /** One stand-in for all tests: the client reads its address once. */
    static StandInVisionAircraft aircraft;
    /**
     * Callbacks run on other threads or on the main looper, and each offers its result here for
     * await to take.
     */
    final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

    /**
     * Zero-filled little-endian buffer; absolute puts leave every other byte 0.
     */
    static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        aircraft = new StandInVisionAircraft(50);
        // Set here, before the first initWithType runs in startAsVision.
        System.setProperty("dji.vision.host", "127.0.0.1");
        System.setProperty("dji.vision.port", String.valueOf(aircraft.getPort()));
        System.setProperty("dji.vision.media", aircraft.getMediaUrl());
        // telemetry: 25 floats, 1 power level, 2 satellites, 6 altitude, 8/9 home, 14 flying, 16 error
        ByteBuffer telemetry = payload(100);
        // Field n sits at byte (n - 1) * 4. Altitude, field 6, is at byte 20, and flying, field
        // 14, is at byte 52. Unset fields stay 0.
        telemetry.putFloat(0, 3).putFloat(4, 9).putFloat(20, 42.5f).putFloat(28, 22.5f).putFloat(32, 114.0f).putFloat(52, 1);
        aircraft.push(0x4a, 0x49, telemetry.array());
    }

    /** The licence server refuses, so each test's own call grants the level. */
    @Before
    public void startAsVision() throws Exception {
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision);
        Field level = DJIDrone.class.getDeclaredField("level");
        level.setAccessible(true);
        // Set after initWithType. The station needs level 2; the ground-station test shows level 1
        // refused.
        level.setInt(null, 2);
        // initWithType started the link: the aircraft answers its heartbeat before any command
        for (int n = 0; n < 100 && !recorded(DataRecordModel.TYPE_RECV, WIFI_HB_CMD); n++) Thread.sleep(20);
        assertTrue(recorded(DataRecordModel.TYPE_RECV, WIFI_HB_CMD));
    }

    /** Lets the app's main thread run until a callback has given a result. */
    Object await() throws InterruptedException {
        // At most 300 rounds of a 10 ms poll and a 10 ms idle, about 6 s. Returns null on timeout,
        // so the assert fails instead of hanging.
        for (int n = 0; n < 300; n++) {
            Object result = got.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) return result;
            // Callbacks posted to the main looper run only when Robolectric's paused looper is
            // idled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return null;
    }

    static boolean recorded(String type, int cmd) {
        DjiDataRecordQueue ring = DjiDataRecordQueue.getinstance();
        for (int n = 0; n < ring.size(); n++) {
            DataRecordModel item = ring.getItem(n);
            // Byte 6 holds the command. Masking turns a signed byte such as 0x96 (-106) back into
            // 150.
            if (item.type.equals(type) && (item.data[6] & 0xff) == cmd) return true;
        }
        return false;
    }

    @Test
    public void mainControllerReportsItsStateAndGoesHome() throws Exception {
        DJIMainController mc = DJIDrone.getDjiMC();
        mc.setMcuUpdateStateCallBack(state -> got.offer(state));
        assertTrue(mc.startUpdateTimer(100));
        DJIMainControllerSystemState state = (DJIMainControllerSystemState) await();
        // Stop after one state so that later results in the queue are not states.
        mc.stopUpdateTimer();
        assertEquals(9, state.satelliteCount, 0);
        assertEquals(42.5, state.altitude, 0);
        assertEquals(22.5, state.homeLocationLatitude, 0);
        assertTrue(state.isFlying);

        mc.setGohomeCmd(true, ok -> got.offer(ok));
        // Compared as objects, so the answer must be a Boolean true.
        assertEquals(true, await());
        assertArrayEquals(new byte[] {1}, aircraft.get(SET_GOHOME_CMD));
        assertTrue(recorded(DataRecordModel.TYPE_SEND, SET_GOHOME_CMD));
        assertTrue(recorded(DataRecordModel.TYPE_RECV, SET_GOHOME_CMD));

        // Drops any state the timer offered late, so await returns the setter's answer.
        got.clear();
        mc.setGohomeAltitude(60, ok -> got.offer(ok));
        assertEquals(true, await());
        mc.getGohomeAltitude(altitude -> got.offer(altitude));
        // A Float 60f is expected; an Integer 60 would not be equal.
        assertEquals(60f, await());
    }

    @Test
    public void groundStationOpensUploadsAndStartsATaskAndFliesByStick() throws Exception {
        DJIGroundStation gs = DJIDrone.getDjiGroundStation();
        gs.openGroundStation(result -> got.offer(result));
        assertEquals(GroundStationResult.GS_Result_Successed, await());

        DJIGroundStationTask task = new DJIGroundStationTask();
        task.addWaypoint(new DJIGroundStationWaypoint(22.5, 114.0));
        task.addWaypoint(new DJIGroundStationWaypoint(22.6, 114.1));
        task.mWaypointsList.get(1).altitude = 30;
        gs.uploadGroundStationTask(task, result -> got.offer(result));
        assertEquals(GroundStationResult.GS_Result_Successed, await());
        gs.downloadGroundStationTask(result -> got.offer(result));
        assertEquals(GroundStationResult.GS_Result_Successed, await());
        DJIGroundStationWaypoint second = gs.getDJIGroundStationTask().mWaypointsList.get(1);
        assertEquals(22.6, second.latitude, 1e-9);
        assertEquals(30, second.altitude, 0);

        aircraft.answerGs(GS_START_POINT, new byte[] {2});
        // The cast picks the take-off callback, whose result is a GroundStationTakeOffResult.
        gs.startGroundStationTask((DJIGroundStationTakeOffCallBack) result -> got.offer(result));
        assertEquals(GroundStationTakeOffResult.GS_Takeoff_Gps_Not_Ready, await());
        aircraft.answerGs(GS_START_POINT, new byte[] {1});
        gs.startGroundStationTask((DJIGroundStationTakeOffCallBack) result -> got.offer(result));
        assertEquals(GroundStationTakeOffResult.GS_Takeoff_Successed, await());

        gs.setAircraftJoystick(100, 200, -300, 1, result -> got.offer(result));
        assertEquals(GroundStationResult.GS_Result_Successed, got.poll());
        // The arguments 100, 200, -300 go out as 200, -300, 100, each a little-endian short,
        // followed by 5001.
        byte[] sticks = payload(8).putShort((short) 200).putShort((short) -300).putShort((short) 100).putShort((short) 5001).array();
        for (int n = 0; n < 100 && aircraft.getGs(GS_JOYSTICK) == null; n++) Thread.sleep(10);
        assertArrayEquals(sticks, aircraft.getGs(GS_JOYSTICK));
    }

    @Test
    public void cameraTakesAPhotoAndListsItsMedia() throws Exception {
        DJICamera camera = DJIDrone.getDjiCamera();
        aircraft.put(GET_CAM_STS_CMD, payload(4).putInt(0x802).array()); // card in, USB mode
        aircraft.putMedia("100MEDIA", "DJI_0001.JPG", new byte[] {1, 2, 3});
        aircraft.putMedia("100MEDIA", "DJI_0002.MP4", new byte[] {4, 5});
        // Waits up to 5 s without failing; a camera that is still down shows up in the next await.
        for (int n = 0; n < 100 && !camera.getCameraConnectIsOk(); n++) Thread.sleep(50);

        camera.startTakePhoto(error -> got.offer(error.errorCode));
        assertEquals(0, await());
        assertArrayEquals(new byte[] {1}, aircraft.get(PICTURE_CMD)); // one shot

        camera.fetchMediaList((list, error) -> got.offer(list));
        @SuppressWarnings("unchecked")
        List<DJIMedia> media = (List<DJIMedia>) await();
        assertEquals(2, media.size());
        // The JPG, added first, is expected second in the list.
        DJIMedia photo = media.get(1);
        assertEquals("DJI_0001.JPG", photo.fileName);
        assertEquals(3, photo.fileSize);
        assertEquals(MediaType.MediaTypeJPG, photo.mediaType);
        // The folder is appended directly to the media URL.
        assertEquals(aircraft.getMediaUrl() + "100MEDIA/DJI_0001.JPG", photo.mediaURL);
    }

    /** A command left unanswered, or answered with a bad check byte (dropped), fails after the timeout. */
    @Test
    public void aCommandWithoutAnAnswerInTimeFails() throws Exception {
        DJIMainController mc = DJIDrone.getDjiMC();
        mc.setMcuUpdateStateCallBack(state -> got.offer(state));
        mc.startUpdateTimer(100);
        // The first state shows the link is up before any answer is changed.
        await(); // the link is up
        mc.stopUpdateTimer();
        got.clear();

        aircraft.setResult(SET_HOME_POINT, -1);
        mc.setAircraftHomeGpsLocation(22.5, 114.0, error -> got.offer(error.errorCode));
        assertEquals(-1, await());
        // Back to 0, so the broken check below is the only cause of the next failure.
        aircraft.setResult(SET_HOME_POINT, 0);

        // Only the next answer is spoiled; the call after it succeeds.
        aircraft.breakCheck(SET_HOME_POINT);
        mc.setAircraftHomeGpsLocation(22.5, 114.0, error -> got.offer(error.errorCode));
        assertEquals(-1, await());
        mc.setAircraftHomeGpsLocation(22.5, 114.0, error -> got.offer(error.errorCode));
        assertEquals(0, await());
        // The latitude goes out in radians as the first little-endian double; 22.5° gives about
        // 0.3927.
        assertEquals(Math.toRadians(22.5), ByteBuffer.wrap(aircraft.get(SET_HOME_POINT)).order(ByteOrder.LITTLE_ENDIAN).getDouble(), 1e-12);
    }
}
