package dji.sdk.api.GroundStation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.greenrobot.event.EventBus;
import dji.midware.LinkFixture;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMEND;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJIGroundStationIocType;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.DJINavigationFlightControlCoordinateSystem;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationExecutionPushType;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationHotPointNavigationMode;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationHotPointSurroundDirection;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationOnWayPointAction;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationResult;
import dji.sdk.api.GroundStation.DJIGroundStationTypeDef.GroundStationStatusPushType;
import dji.sdk.interfaces.DJIGroundStationExecuteCallBack;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ground station from DJIDrone against the stand-in: waypoints, sticks and modes. */
@RunWith(RobolectricTestRunner.class)
public class DJIInspireGroundStationTest {
    StandInAircraft aircraft;
    DJIInspireGroundStation gs;
    final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();
    /**
     * One callback for all station calls; results arrive on other threads.
     */
    final DJIGroundStationExecuteCallBack offer = result -> got.offer(result);

    /**
     * The level is a static field on DJIDrone, written by reflection.
     */
    static void setLevel(int level) throws Exception {
        Field field = DJIDrone.class.getDeclaredField("level");
        field.setAccessible(true);
        field.setInt(null, level);
    }

    @Before
    public void openAsInspire() throws Exception {
        // Obtained before initWithType so the default bus exists first.
        EventBus.getDefault();
        aircraft = LinkFixture.aircraft();
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1);
        // Set after initWithType. Level 2 lets the station open; level 1 gets Key_Level_Low in the
        // last test.
        setLevel(2);
        // The Inspire1 type is expected to give this class; any other class would fail the cast.
        gs = (DJIInspireGroundStation) DJIDrone.getDjiGroundStation();
    }

    @After
    public void destroy() {
        // a change of type destroys the parts, so that the next test gets new ones from DJIDrone
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced);
    }

    /**
     * Waits up to 5 s and returns null on timeout.
     */
    Object next() throws InterruptedException {
        return got.poll(5, TimeUnit.SECONDS);
    }

    boolean stored(String setting, byte[] expected) throws InterruptedException {
        for (int i = 0; i < 100 && !Arrays.equals(expected, aircraft.get(setting)); i++) {
            Thread.sleep(50);
        }
        // Checked once more so the answer reflects the last poll.
        return Arrays.equals(expected, aircraft.get(setting));
    }

    /** Whether a thread runs the station's answers, such as an upload's loop over its waypoints. */
    static boolean answering() {
        // The "$" matches the station's inner, anonymous and lambda classes. A thread counts only
        // while one of their frames is on its stack.
        String station = DJIInspireGroundStation.class.getName() + "$";
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream).anyMatch(frame -> frame.getClassName().startsWith(station));
    }

    static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static DJIGroundStationTask task(int count) {
        DJIGroundStationTask task = new DJIGroundStationTask();
        for (int i = 0; i < count; i++) {
            // Waypoint i has latitude 22.5 + 0.001i, longitude 113.9 + 0.002i, altitude 30 + i and
            // heading 10i. For i = 2 that is 22.502, 113.904, 32 and 20.
            DJIGroundStationWaypoint wp = new DJIGroundStationWaypoint(22.5 + i * 0.001, 113.9 + i * 0.002);
            wp.altitude = 30 + i;
            wp.heading = (short) (10 * i);
            task.addWaypoint(wp);
        }
        task.movingSpeed = 5;
        return task;
    }

    @Test
    public void flysAWaypointTaskAndReadsItBack() throws Exception {
        gs.openGroundStation(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        gs.uploadGroundStationTask(task(3), offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // The first byte of the message is the waypoint count.
        assertEquals(3, aircraft.get("WayPointMissionMsg")[0]);
        BlockingQueue<String> events = new LinkedBlockingQueue<String>();
        // Each push becomes a "type index state" string so it can be checked in one assert.
        gs.setGroundStationExecutionPushInfoCallBack(info -> events.offer(info.eventType + " " + info.wayPointIndex + " " + info.currentState));
        BlockingQueue<String> missions = new LinkedBlockingQueue<String>();
        gs.setGroundStationMissionPushInfoCallBack(info -> missions.offer(info.missionType + " " + info.targetWayPointIndex + " " + info.currState));
        gs.startGroundStationTask(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // Starting writes 0 to the switch. Pausing writes 0 and resuming writes 1 to
        // PauseOrResume.
        assertArrayEquals(new byte[] {0}, aircraft.get("WayPointMissionSwitch"));
        gs.pauseGroundStationTask(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {0}, aircraft.get("WayPointMissionPauseOrResume"));
        gs.continueGroundStationTask(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {1}, aircraft.get("WayPointMissionPauseOrResume"));

        gs.downloadGroundStationTask(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        DJIGroundStationTask read = gs.getDJIGroundStationTask();
        assertEquals(3, read.getWayPointCount());
        assertEquals(5f, read.movingSpeed, 0);
        for (int i = 0; i < 3; i++) {
            DJIGroundStationWaypoint wp = read.mWaypointsList.get(i);
            assertEquals(22.5 + i * 0.001, wp.latitude, 1e-9);
            assertEquals(113.9 + i * 0.002, wp.longitude, 1e-9);
            assertEquals(30 + i, wp.altitude, 0);
            assertEquals(10 * i, wp.heading);
        }

        // the aircraft flies the task: it reaches each waypoint, then finishes (its finish action is none)
        for (int i = 0; i < 3; i++) {
            assertEquals(GroundStationExecutionPushType.Navi_Mission_WayPoint_Reach_Point + " " + i + " 1", events.poll(5, TimeUnit.SECONDS));
        }
        assertEquals(GroundStationExecutionPushType.Navi_Mission_Finish + " 2 1", events.poll(5, TimeUnit.SECONDS));
        // Mission pushes are not drained in order and may repeat, so any one match is enough.
        assertEquals(true, missions.contains(GroundStationStatusPushType.Navi_Mode_Waypoint + " 2 1"));
    }

    @Test
    public void aDownloadedWaypointKeepsItsActions() throws Exception {
        gs.openGroundStation(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        DJIGroundStationTask task = task(1);
        DJIGroundStationWaypoint wp = task.mWaypointsList.get(0);
        wp.hasAction = true;
        wp.action.actionList.add(GroundStationOnWayPointAction.Way_Point_Action_Stay);
        // One parameter per action, at the same index as its action.
        wp.action.paramList.add(500);
        gs.uploadGroundStationTask(task, offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        gs.downloadGroundStationTask(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        DJIGroundStationWaypoint read = gs.getDJIGroundStationTask().mWaypointsList.get(0);
        assertEquals(Arrays.asList(GroundStationOnWayPointAction.Way_Point_Action_Stay), read.action.actionList);
        // paramList holds Integers, so Arrays.asList(500) compares equal.
        assertEquals(Arrays.asList(500), read.action.paramList);
    }

    @Test
    public void fliesBySticksAndInItsModes() throws Exception {
        gs.setAircraftJoystick(500, 1000, -1000, 1, offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // 17 bytes: one flag byte, then four little-endian floats.
        assertEquals(true, stored("VirtualStick", payload(17).put((byte) 0x0A).putFloat(-30f).putFloat(-30f).putFloat(75f).putFloat(1f).array()));
        gs.setHorizontalControlMode(DJIGroundStationTypeDef.DJINavigationFlightControlHorizontalControlMode.Navigation_Flight_Control_Horizontal_Control_Velocity);
        gs.sendFlightControlData(90f, 12f, -3f, 2f, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        // The 12 is expected to arrive as 10. The values go out in the order of the second, third,
        // first and fourth arguments.
        assertEquals(true, stored("VirtualStick", payload(17).put((byte) 0x40).putFloat(10f).putFloat(-3f).putFloat(90f).putFloat(2f).array()));

        gs.oneKeyFly(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertEquals(FLYC_COMMEND.AUTO_FLY.value(), aircraft.get("FunctionControl")[0]);
        gs.goHome(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertEquals(FLYC_COMMEND.GOHOME.value(), aircraft.get("FunctionControl")[0]);

        DJIFollowMeInitializationInfo follow = new DJIFollowMeInitializationInfo();
        follow.followMeMode = DJIGroundStationTypeDef.GroundStationFollowMeMode.Gps_Mode;
        follow.yawMode = DJIGroundStationTypeDef.GroundStationFollowMeYawMode.Yaw_Toward_Target;
        follow.userLatitude = 22.5;
        follow.userLongitude = 113.9;
        gs.startFollowMe(follow, offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // Bytes 16 and 17 carry the follow mode and the yaw mode; both are expected as 1.
        assertArrayEquals(new byte[] {1, 1}, Arrays.copyOfRange(aircraft.get("StartFollowMeWithInfo"), 16, 18));
        gs.sendFollowTargetGps(new DJIFollowMeTarget(22.6, 114.0), offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // Two little-endian doubles in radians, then two zero bytes. 22.6° is about 0.39444 and
        // 114° about 1.98968.
        assertEquals(true, stored("SendGpsInfo", payload(18).putDouble(22.6 * Math.PI / 180).putDouble(114.0 * Math.PI / 180).array()));
        gs.pauseFollowMe(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {0}, aircraft.get("FollowMeMissionSwitch"));
        gs.resumeFollowMe(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {1}, aircraft.get("FollowMeMissionSwitch"));
        gs.cancelFollowMe(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());

        DJIHotPointInitializationInfo hotPoint = new DJIHotPointInitializationInfo();
        hotPoint.latitude = 22.5;
        hotPoint.longitude = 113.9;
        hotPoint.altitude = 20;
        hotPoint.radius = 15;
        hotPoint.velocity = 10;
        gs.startHotPoint(hotPoint, offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // The radius goes out as the float at byte 20.
        assertEquals(15f, ByteBuffer.wrap(aircraft.get("StartHotPointMissionWithInfo")).order(ByteOrder.LITTLE_ENDIAN).getFloat(20), 0);
        gs.pauseHotPoint(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {0}, aircraft.get("HotPointMissionSwitch"));
        gs.cancelHotPoint(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());

        gs.enterIocMode(DJIGroundStationIocType.IOC_Type_Home_Lock, offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {2}, aircraft.get("Ioc"));
        gs.exitIocMode(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        assertArrayEquals(new byte[] {0}, aircraft.get("Ioc"));
    }

    @Test
    public void aHotPointIsSentWithTheAircraftsCodesForItsTurnAndJoiningPoint() throws Exception {
        DJIHotPointInitializationInfo hotPoint = new DJIHotPointInitializationInfo();
        hotPoint.surroundDirection = GroundStationHotPointSurroundDirection.Clockwise;
        hotPoint.navigationMode = GroundStationHotPointNavigationMode.North;
        gs.startHotPoint(hotPoint, offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        // clockwise is 1 and the north 0, as DJIHotPointMission sends them
        assertArrayEquals(new byte[] {1, 0}, Arrays.copyOfRange(aircraft.get("StartHotPointMissionWithInfo"), 25, 27));
        gs.cancelHotPoint(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
    }

    @Test
    public void sticksSetToTheBodysHorizontalFrameSendItsFlag() throws Exception {
        gs.setHorizontalControlCoordinateSystem(DJINavigationFlightControlCoordinateSystem.Navigation_Flight_Control_Coordinate_System_Body);
        gs.sendFlightControlData(0f, 0f, 0f, 0f, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        // The buffer is zero-filled: only the flag is set and all four floats are 0.
        assertEquals(true, stored("VirtualStick", payload(17).put((byte) 0x01).array()));
    }

    @Test
    public void aSecondUploadIsRefusedWhileTheFirstWaitsForItsWaypoint() throws Exception {
        gs.openGroundStation(offer);
        assertEquals(GroundStationResult.GS_Result_Success, next());
        aircraft.setResult("WayPointMsgByIndex", -1);
        try {
            BlockingQueue<Object> first = new LinkedBlockingQueue<Object>();
            gs.uploadGroundStationTask(task(3), result -> first.offer(result));
            // Waits up to 5 s for the upload's thread to show on a stack.
            for (int i = 0; i < 100 && !answering(); i++) Thread.sleep(50); // it waits for its waypoint
            gs.uploadGroundStationTask(task(2), offer);
            // The second upload is refused at once while the first is still busy.
            assertEquals(GroundStationResult.GS_Result_Waypoint_Uploading, next());
            // the unanswered waypoint fails the first upload once its retries are spent
            assertEquals(GroundStationResult.GS_Result_Failed, first.poll(6, TimeUnit.SECONDS));
        } finally {
            aircraft.setResult("WayPointMsgByIndex", 0);
        }
        // the first upload's loop ends a little after its result, and would take the next upload's answer
        for (int i = 0; i < 100 && answering(); i++) Thread.sleep(50);
        // With 0xE0, each waypoint is answered with a failure.
        aircraft.setResult("WayPointMsgByIndex", 0xE0);
        try {
            gs.uploadGroundStationTask(task(3), offer);
            assertEquals(GroundStationResult.GS_Result_Failed, next());
            // The failure is reported once, not once per waypoint.
            assertNull(got.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            aircraft.setResult("WayPointMsgByIndex", 0);
        }
    }

    @Test
    public void withoutAnOpenStationOrBelowLevelTwoNothingIsSent() throws Exception {
        // The station was never opened in this test.
        gs.uploadGroundStationTask(task(1), offer);
        assertEquals(GroundStationResult.GS_Result_Navigation_Is_Not_Open, next());
        setLevel(1);
        gs.openGroundStation(offer);
        assertEquals(GroundStationResult.GS_Result_Key_Level_Low, next());
        // Level 1 refuses even a single yaw command.
        gs.setAircraftYawSpeed(100, offer);
        assertEquals(GroundStationResult.GS_Result_Key_Level_Low, next());
    }
}
