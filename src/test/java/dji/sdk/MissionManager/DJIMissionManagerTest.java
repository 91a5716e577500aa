package dji.sdk.MissionManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.PointF;
import android.graphics.RectF;
import dji.common.error.DJIError;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.RcCommands;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.sdk.FlightController.DJIFlightControllerTest;
import dji.sdk.FlightController.DJIFlightControllerTest.Outcome;
import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.MissionManager.DJICustomMission.DJICustomMissionProgressStatus;
import dji.sdk.MissionManager.DJIHotPointMission.DJIHotPointMissionStatus;
import dji.sdk.MissionManager.DJIMission.DJIMissionProgressStatus;
import dji.sdk.MissionManager.DJIWaypointMission.DJIWaypointMissionStatus;
import dji.sdk.MissionManager.MissionStep.DJIGimbalAttitudeStep;
import dji.sdk.MissionManager.MissionStep.DJIGoHomeStep;
import dji.sdk.MissionManager.MissionStep.DJIGoToStep;
import dji.sdk.MissionManager.MissionStep.DJIHotpointStep;
import dji.sdk.MissionManager.MissionStep.DJIMissionStep;
import dji.sdk.MissionManager.MissionStep.DJIShootPhotoStep;
import dji.sdk.MissionManager.MissionStep.DJITakeoffStep;
import dji.sdk.base.DJIMissionManagerError;
import dji.standin.StandInAircraft;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The missions of the component API, through DJIMissionManager, flown by the stand-in aircraft. */
@RunWith(RobolectricTestRunner.class)
public class DJIMissionManagerTest {
    static StandInAircraft standIn;
    DJIMissionManager manager;
    final Outcome<Object> outcome = new Outcome<Object>();
    final Outcome<Object> finished = new Outcome<Object>();
    final BlockingQueue<DJIMissionProgressStatus> statuses = new LinkedBlockingQueue<DJIMissionProgressStatus>();
    final BlockingQueue<Float> uploaded = new LinkedBlockingQueue<Float>();
    final DJIMission.DJIMissionProgressHandler upload = new DJIMission.DJIMissionProgressHandler() {
        public void onProgress(DJIMission.DJIProgressType type, float progress) {
            uploaded.add(progress);
        }
    };

    /** A Phantom 4 on the ground, on GPS, its remote controller's switch in F mode. */
    @Before
    public void aPhantom4OnTheGround() throws Exception {
        DJIFlightControllerTest.aircraft();
        standIn = DJIFlightControllerTest.standIn;
        byte[] rc = new byte[14];
        rc[10] = 1;
        standIn.push(CmdSet.RC.value(), RcCommands.CommandId.GetPushParams.id(), rc);
        Thread.sleep(200);
        manager = DJIMissionManager.getInstance();
        manager.setMissionExecutionFinishedCallback(finished);
        manager.setMissionProgressStatusCallback(new DJIMissionManager.MissionProgressStatusCallback() {
            public void missionProgressStatus(DJIMissionProgressStatus status) {
                statuses.add(status);
            }
        });
    }

    <T> T next(Class<T> kind) throws InterruptedException {
        for (DJIMissionProgressStatus status; (status = statuses.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (kind.isInstance(status)) {
                return kind.cast(status);
            }
        }
        return null;
    }

    @Test
    public void waypointMissionPreparedStartedPausedResumedStopped() throws Exception {
        DJIWaypointMission mission = new DJIWaypointMission();
        mission.finishedAction = DJIWaypointMission.DJIWaypointMissionFinishedAction.GoHome;
        for (int i = 0; i < 3; i++) {
            mission.addWaypoint(new DJIWaypoint(22.5 + i / 1000.0, 113.9, 30));
        }
        manager.prepareMission(mission, upload, outcome);
        assertEquals("none", outcome.await());
        assertEquals(Arrays.asList(1 / 3f, 2 / 3f, 1f), new ArrayList<Float>(uploaded));
        assertEquals(3, standIn.get("WayPointMissionMsg")[0]);
        assertEquals(2, standIn.get("WayPointMsgByIndex#2")[0]);

        manager.startMissionExecution(outcome);
        assertEquals("none", outcome.await());
        DJIWaypointMissionStatus status = next(DJIWaypointMissionStatus.class);
        while (status.getTargetWaypointIndex() < 1) {
            status = next(DJIWaypointMissionStatus.class);
        }
        manager.pauseMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {0}, standIn.get("WayPointMissionPauseOrResume"));
        manager.resumeMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {1}, standIn.get("WayPointMissionPauseOrResume"));
        manager.stopMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertArrayEquals(new byte[] {1}, standIn.get("WayPointMissionSwitch"));
        assertEquals("none", finished.await());
    }

    @Test
    public void aCraftYawPastHalfATurnIsSentAsTheSameHeading() throws Exception {
        DJIWaypointMission mission = new DJIWaypointMission();
        DJIWaypoint first = new DJIWaypoint(22.5, 113.9, 30);
        first.addAction(new DJIWaypoint.DJIWaypointAction(DJIWaypoint.DJIWaypointActionType.RotateAircraft, 200));
        mission.addWaypoint(first);
        mission.addWaypoint(new DJIWaypoint(22.501, 113.9, 30));
        manager.prepareMission(mission, upload, outcome);
        assertEquals("none", outcome.await());
        // the first action's parameter, a short at byte 58
        assertEquals(-160, ByteBuffer.wrap(standIn.get("WayPointMsgByIndex#0")).order(ByteOrder.LITTLE_ENDIAN).getShort(58));
    }

    @Test
    public void noMissionIsPreparedWhileTheAircraftFliesOne() throws Exception {
        DJIFlightControllerTest.osd(9, 2); // on a hot point
        Thread.sleep(200);
        try {
            DJIWaypointMission mission = new DJIWaypointMission();
            mission.addWaypoint(new DJIWaypoint(22.5, 113.9, 30));
            mission.addWaypoint(new DJIWaypoint(22.501, 113.9, 30));
            manager.prepareMission(mission, upload, outcome);
            assertSame(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_RUNNING_MISSION, outcome.await());
            assertNotSame(mission, manager.getCurrentExecutingMission());
        } finally {
            DJIFlightControllerTest.osd(6, 1);
            Thread.sleep(200);
        }
    }

    @Test
    public void hotPointAndFollowMeMissions() throws Exception {
        DJIHotPointMission hotPoint = new DJIHotPointMission(22.5, 113.9);
        hotPoint.radius = 20;
        manager.prepareMission(hotPoint, upload, outcome);
        assertEquals("none", outcome.await());
        manager.startMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertEquals(20f, next(DJIHotPointMissionStatus.class).getCurrentDistanceToHotpoint(), 0.01f);
        manager.stopMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertEquals("none", finished.await());

        DJIFollowMeMission followMe = new DJIFollowMeMission(22.5, 113.9, 10);
        manager.prepareMission(followMe, upload, outcome);
        assertEquals("none", outcome.await());
        manager.startMissionExecution(outcome);
        assertEquals("none", outcome.await());
        DJIFollowMeMission.updateFollowMeCoordinate(22.6, 113.9, outcome);
        assertEquals("none", outcome.await());
        Thread.sleep(200);
        manager.stopMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertNotNull(standIn.get("CancelFollowMeMission"));
    }

    /** The aircraft on the ground in this flight mode, about 20 m from the hot point (22.5, 113.9) at this bearing. */
    static void at(int degrees, int flightMode) {
        byte[] osd = new byte[43];
        ByteBuffer.wrap(osd).order(ByteOrder.LITTLE_ENDIAN).putDouble(113.9 + 0.0002 * Math.cos(Math.toRadians(degrees)))
                .putDouble(22.5 + 0.0002 * Math.sin(Math.toRadians(degrees))).putShort((short) 300);
        osd[30] = (byte) flightMode;
        osd[34] = 1;
        osd[42] = (byte) DroneType.P4.value();
        standIn.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd);
    }

    @Test
    public void aHotPointStepStopsItsMissionOnceTheAircraftHasCircledItsAngle() throws Exception {
        at(0, 6);
        Thread.sleep(200);
        DJIHotPointMission hotPoint = new DJIHotPointMission(22.5, 113.9);
        hotPoint.radius = 20;
        Outcome<Object> stepped = new Outcome<Object>();
        byte[] started = standIn.get("StartHotPointMissionWithInfo");
        manager.prepareMission(new DJICustomMission(Arrays.<DJIMissionStep>asList(new DJIHotpointStep(hotPoint, 270.0, stepped))), upload, outcome);
        assertEquals("none", outcome.await());
        manager.startMissionExecution(outcome);
        assertEquals("none", outcome.await());
        for (int i = 0; i < 100 && standIn.get("StartHotPointMissionWithInfo") == started; i++) {
            Thread.sleep(50);
        }
        // on the hot point mission (flight mode 9), an eighth of the circle at a time, to 315 degrees
        for (int degrees = 0; degrees <= 315; degrees += 45) {
            at(degrees, 9);
            Thread.sleep(200);
        }
        assertEquals("none", stepped.await());
    }

    @Test
    public void activeTrackAndTapFlyAcceptedPanoramaRefused() throws Exception {
        DJIFlightControllerTest.osd(6, 2);
        Thread.sleep(200);
        try {
            DJIActiveTrackMission track = new DJIActiveTrackMission(new RectF(0.4f, 0.4f, 0.6f, 0.6f));
            manager.prepareMission(track, upload, outcome);
            assertEquals("none", outcome.await());
            manager.startMissionExecution(outcome);
            assertEquals("none", outcome.await());
            assertNotNull(standIn.get("TrackRect"));
            manager.stopMissionExecution(outcome);
            assertEquals("none", outcome.await());

            manager.prepareMission(new DJITapFlyMission(new PointF(0.5f, 0.5f)), upload, outcome);
            assertEquals("none", outcome.await());
            manager.startMissionExecution(outcome);
            assertEquals("none", outcome.await());
            assertNotNull(standIn.get("PointPos"));
            manager.stopMissionExecution(outcome);
            assertEquals("none", outcome.await());

            manager.prepareMission(new DJIPanoramaMission(DJIPanoramaMission.DJIPanoramaMode.FullCircle), upload, outcome);
            assertSame(DJIMissionManagerError.COMMON_UNSUPPORTED, outcome.await());
        } finally {
            DJIFlightControllerTest.osd(6, 1);
        }
    }

    @Test
    public void customMissionOfStepsRunsToItsEnd() throws Exception {
        final List<Object> steps = new ArrayList<Object>();
        manager.setMissionProgressStatusCallback(new DJIMissionManager.MissionProgressStatusCallback() {
            public void missionProgressStatus(DJIMissionProgressStatus status) {
                if (status instanceof DJICustomMissionProgressStatus) {
                    DJIMissionStep step = ((DJICustomMissionProgressStatus) status).getCurrentExecutingStep();
                    if (steps.isEmpty() || steps.get(steps.size() - 1) != step.getClass()) {
                        steps.add(step.getClass());
                    }
                }
            }
        });
        DJIGimbal.DJIGimbalAngleRotation pitch = new DJIGimbal.DJIGimbalAngleRotation(true, -45, DJIGimbal.DJIGimbalRotateDirection.Clockwise);
        DJIGoToStep goTo = new DJIGoToStep(22.5005, 113.9, 30f, null);
        goTo.setFlightSpeed(5);
        DJICustomMission mission = new DJICustomMission(Arrays.<DJIMissionStep>asList(new DJITakeoffStep(null),
                goTo, new DJIShootPhotoStep(null),
                new DJIGimbalAttitudeStep(DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle, pitch, null, null, null),
                new DJIGoHomeStep(null)));
        standIn.put("Photo", new byte[0]);
        manager.prepareMission(mission, upload, outcome);
        assertEquals("none", outcome.await());
        manager.startMissionExecution(outcome);
        assertEquals("none", outcome.await());
        assertEquals("none", finished.results.poll(60, TimeUnit.SECONDS));
        assertArrayEquals(new byte[] {1}, standIn.get("Photo"));
        assertEquals(Arrays.<Object>asList(DJITakeoffStep.class, DJIGoToStep.class, DJIShootPhotoStep.class,
                DJIGimbalAttitudeStep.class, DJIGoHomeStep.class), steps);
        assertEquals(2, standIn.get("WayPointMissionMsg")[0]);
        assertEquals(5f, ByteBuffer.wrap(standIn.get("WayPointMissionMsg"), 5, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat(), 0);
        assertArrayEquals(new byte[] {5}, standIn.get("FunctionControl"));
    }

    @Test
    public void errorsOfMissionsReachTheirCallbacks() throws Exception {
        DJIMissionManager.onDestroy();
        manager = DJIMissionManager.getInstance();
        manager.startMissionExecution(outcome);
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, outcome.await()); // started before it is prepared

        DJIWaypointMission mission = new DJIWaypointMission();
        mission.addWaypoint(new DJIWaypoint(22.5, 113.9, 30));
        mission.addWaypoint(new DJIWaypoint(22.501, 113.9, 30));
        standIn.setResult("WayPointMsgByIndex", 226);
        try {
            manager.prepareMission(mission, upload, outcome);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, outcome.await()); // the aircraft refuses a waypoint
        } finally {
            standIn.setResult("WayPointMsgByIndex", 0);
        }

        manager.setMissionExecutionFinishedCallback(finished);
        standIn.setResult("FunctionControl", 0xE0);
        try {
            DJICustomMission takeOff = new DJICustomMission(Arrays.<DJIMissionStep>asList(new DJITakeoffStep(null), new DJIGoHomeStep(null)));
            manager.prepareMission(takeOff, upload, outcome);
            assertEquals("none", outcome.await());
            manager.startMissionExecution(outcome);
            assertEquals("none", outcome.await());
            assertSame(DJIMissionManagerError.MISSION_RESULT_FAILED, finished.await()); // the take-off step fails
        } finally {
            standIn.setResult("FunctionControl", 0);
        }
    }
}
