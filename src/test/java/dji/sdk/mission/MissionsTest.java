package dji.sdk.mission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dji.common.error.DJIError;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.missionmanager.HotPointMission;
import dji.common.missionmanager.WaypointMission;
import dji.hotpoint.mission.HotPointMissionController;
import dji.hotpoint.mission.HotPointMissionController.StateChangeEvent;
import dji.internal.mission.operator.MissionDownloadEvent;
import dji.internal.mission.operator.MissionEventBase;
import dji.internal.mission.operator.MissionExecutionEvent;
import dji.internal.mission.operator.MissionUploadEvent;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.mission.state.hotpoint.OperatorState;
import dji.sdk.MissionManager.DJIMission;
import dji.sdk.MissionManager.DJIWaypoint;
import dji.sdk.MissionManager.DJIWaypointMission;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.flightcontroller.FlightControllerTest;
import dji.sdk.missioncontrol.MissionControl;
import dji.sdk.missioncontrol.WaypointMissionEvent;
import dji.sdk.missioncontrol.WaypointMissionOperator;
import dji.sdk.missioncontrol.WaypointMissionState;
import dji.standin.StandInAircraft;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The missions of the Phantom 4 the stand-in aircraft reports, from DJISDKManager's product:
 * in the navigation mode, on GPS, on the ground.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionsTest {
    static StandInAircraft aircraft;

    @Before
    public void aPhantom4InNavigationMode() throws Exception {
        aircraft = LinkFixture.aircraft();
        if (DJISDKManager.getInstance().getContext() == null) {
            // the licence server's refusal comes first; the test's registration follows it
            final BlockingQueue<Object> refused = new LinkedBlockingQueue<Object>();
            DJISDKManager.getInstance().registerApp(RuntimeEnvironment.application, new DJISDKManager.DJISDKManagerCallback() {
                public void onGetRegisteredResult(DJIError error) {
                    refused.add(error);
                }

                public void onProductChanged(BaseProduct oldProduct, BaseProduct newProduct) {
                }
            });
            refused.poll(5, TimeUnit.SECONDS);
        }
        FlightControllerTest.flightController();
        // the mission push is the stand-in's own, as its missions go
        aircraft.push(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushWayPointMissionInfo.value(), null);
        byte[] home = new byte[18];
        home[16] = 8;
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushHome.value(), home);
    }

    @AfterClass
    public static void forgetTheProduct() throws Exception {
        FlightControllerTest.forgetTheProduct();
    }

    /** What the callbacks and listeners were given, in order ("done" for no error). */
    static class Outcome implements DJICompletionCallback, Action1<Object>, MissionListener {
        final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

        public void onResult(DJIError error) {
            results.add(error == null ? "done" : error);
        }

        public void call(Object event) {
            results.add(event instanceof StateChangeEvent ? ((StateChangeEvent) event).getToState()
                    : WaypointMissionEvent.find(((MissionEventBase) event).getEvent()));
        }

        public void onMissionEvent(MissionExecutionEvent event) {
            MissionEvent missionEvent = MissionEvent.find(event.getEvent());
            results.add(missionEvent == MissionEvent.EXECUTION_PROGRESS_UPDATE && event.getProgress() > 0 ? "progress" : missionEvent);
        }

        public void onMissionEvent(MissionDownloadEvent event) {
            results.add(MissionEvent.find(event.getEvent()));
        }

        public void onMissionEvent(MissionUploadEvent event) {
            results.add(MissionEvent.find(event.getEvent()));
        }

        Object await() throws InterruptedException {
            return results.poll(5, TimeUnit.SECONDS);
        }

        /** Waits for this result, passing over the others. */
        void await(Object expected) throws InterruptedException {
            Object result;
            do {
                result = await();
            } while (result != null && !expected.equals(result));
            assertEquals(expected, result);
        }
    }

    static WaypointMission threeWaypoints() {
        WaypointMission mission = new WaypointMission();
        for (int i = 0; i < 3; i++) {
            mission.addWaypoint(new WaypointMission.Waypoint(new LocationCoordinate2D(22.5 + i * 0.001, 113.9), 30));
        }
        return mission;
    }

    static DJIWaypointMission threeDJIWaypoints() {
        DJIWaypointMission mission = new DJIWaypointMission();
        mission.finishedAction = DJIWaypointMission.DJIWaypointMissionFinishedAction.GoHome;
        for (int i = 0; i < 3; i++) {
            mission.addWaypoint(new DJIWaypoint(22.5 + i * 0.001, 113.9, 30));
        }
        return mission;
    }

    static final DJIMission.DJIMissionProgressHandler UPLOAD = new DJIMission.DJIMissionProgressHandler() {
        public void onProgress(DJIMission.DJIProgressType type, float progress) {
        }
    };

    @Test
    public void aWaypointMissionRunsThroughTheProductsMissionManager() throws Exception {
        // the product's mission manager (dji.sdk.MissionManager), its progress heard as the waypoint it heads for
        dji.sdk.MissionManager.MissionManager manager = DJISDKManager.getInstance().getDJIProduct().getMissionManager();
        final Outcome progress = new Outcome();
        manager.setMissionProgressStatusCallback(new dji.sdk.MissionManager.MissionManager.MissionProgressStatusCallback() {
            public void missionProgressStatus(DJIMission.DJIMissionProgressStatus status) {
                if (status instanceof DJIWaypointMission.DJIWaypointMissionStatus) {
                    progress.results.add(((DJIWaypointMission.DJIWaypointMissionStatus) status).getTargetWaypointIndex());
                }
            }
        });
        Outcome done = new Outcome();
        manager.prepareMission(threeDJIWaypoints(), UPLOAD, done);
        assertEquals("done", done.await());
        assertEquals(3, aircraft.get("WayPointMissionMsg")[0]);
        manager.startMissionExecution(done);
        assertEquals("done", done.await());
        progress.await(1);

        manager.pauseMissionExecution(done);
        assertEquals("done", done.await());
        assertArrayEquals(new byte[] {0}, aircraft.get("WayPointMissionPauseOrResume"));
        manager.resumeMissionExecution(done);
        assertEquals("done", done.await());
        assertArrayEquals(new byte[] {1}, aircraft.get("WayPointMissionPauseOrResume"));
        manager.stopMissionExecution(done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the stop waits 500 ms on the clock
        assertEquals("done", done.await());
        assertArrayEquals(new byte[] {1}, aircraft.get("WayPointMissionSwitch"));
        manager.setMissionProgressStatusCallback(null);
    }

    @Test
    public void theProductsMissionManagerRefusesAStartBeforeUploadARefusedUploadAndAStopWithNothingRunning() throws Exception {
        dji.sdk.MissionManager.MissionManager manager = DJISDKManager.getInstance().getDJIProduct().getMissionManager();
        Outcome done = new Outcome();
        manager.startMissionExecution(done);
        assertSame(DJIMissionManagerError.MISSION_NOT_EXISTED, done.await());
        // with ActiveTrack's gesture mode on, the stop would go to a gesture-started track
        byte[] trackParams = aircraft.get("TrackParams");
        aircraft.put("TrackParams", new byte[] {0, 2, 0, 0, 0, 0});
        try {
            manager.stopMissionExecution(done);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertSame(DJIMissionManagerError.MISSION_NOT_EXISTED, done.await());
        } finally {
            if (trackParams != null) {
                aircraft.put("TrackParams", trackParams);
            }
        }

        aircraft.setResult("WayPointMsgByIndex", 226);
        try {
            manager.prepareMission(threeDJIWaypoints(), UPLOAD, done);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, done.await());
        } finally {
            aircraft.setResult("WayPointMsgByIndex", 0);
            manager.setCurrentExecutingMission(null);
        }
    }

    @Test
    public void aWaypointMissionRunsThroughTheMissionManagerWithItsProgressHeard() throws Exception {
        MissionManager manager = new MissionManager();
        Outcome events = new Outcome();
        manager.subscribeListener(events);
        Outcome done = new Outcome();
        manager.setMission(threeWaypoints(), done);
        assertEquals("done", done.await());
        manager.startMission(done);
        assertEquals("done", done.await());
        events.await(MissionEvent.UPLOAD_DONE);
        events.await(MissionEvent.EXECUTION_STARTED);
        events.await("progress");
        assertArrayEquals(new byte[] {0}, aircraft.get("WayPointMissionSwitch"));

        manager.pauseMission(done);
        assertEquals("done", done.await());
        events.await(MissionEvent.EXECUTION_PAUSED);
        assertEquals(MissionState.EXECUTION_PAUSED, manager.getState());
        manager.resumeMission(done);
        assertEquals("done", done.await());
        events.await(MissionEvent.EXECUTION_RESUMED);
        manager.stopMission(done);
        assertEquals("done", done.await());
        events.await(MissionEvent.EXECUTION_STOPPED);
        assertEquals(MissionState.READY_TO_UPLOAD, manager.getState());
        manager.reset();
    }

    @Test
    public void aWaypointMissionRunsThroughMissionControlsOperator() throws Exception {
        WaypointMissionOperator operator = MissionControl.getInstance().getWaypointMissionOperator();
        Outcome events = new Outcome();
        Subscription subscription = dji.bus.EventBus.getInstance().register(MissionEventBase.class).subscribe(events);
        Outcome done = new Outcome();
        operator.uploadMission(threeWaypoints(), done);
        assertEquals("done", done.await());
        assertEquals(WaypointMissionState.READY_TO_EXECUTE, operator.getState());
        operator.executeMission(done);
        assertEquals("done", done.await());
        events.await(WaypointMissionEvent.EXECUTION_PROGRESS_UPDATE);
        operator.pauseMission(done);
        events.await(WaypointMissionEvent.EXECUTION_PAUSED);
        operator.resumeMission(done);
        events.await(WaypointMissionEvent.EXECUTION_RESUMED);
        operator.stopMission(done);
        events.await(WaypointMissionEvent.EXECUTION_STOPPED);
        assertEquals(WaypointMissionState.READY_TO_UPLOAD, operator.getState());
        subscription.unsubscribe();
        MissionControl.getInstance().destroy();
    }

    @Test
    public void aSecondUploadWhileTheFirstRunsIsRefused() throws Exception {
        WaypointMissionOperator operator = MissionControl.getInstance().getWaypointMissionOperator();
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        operator.uploadMission(threeWaypoints(), first);
        operator.uploadMission(threeWaypoints(), second);
        assertSame(DJIError.COMMON_EXECUTION_FAILED, second.await());
        assertEquals("done", first.await());
        assertEquals(WaypointMissionState.READY_TO_EXECUTE, operator.getState());
        MissionControl.getInstance().destroy();
    }

    @Test
    public void aHotPointMissionCirclesWithItsRadiusAndSpeedAdjusted() throws Exception {
        Outcome states = new Outcome();
        Subscription subscription = dji.bus.EventBus.getInstance().register(StateChangeEvent.class).subscribe(states);
        HotPointMissionController controller = new HotPointMissionController();
        states.await(OperatorState.READY_TO_EXECUTE);

        HotPointMission mission = new HotPointMission();
        mission.setLocation(new LocationCoordinate2D(22.5, 113.9));
        mission.setAltitude(30);
        mission.setRadius(10);
        mission.setAngularVelocity(15);
        Outcome done = new Outcome();
        controller.startMission(mission, done);
        assertEquals("done", done.await());
        states.await(OperatorState.EXECUTING);

        controller.adjustRadius(20, done);
        assertEquals("done", done.await());
        controller.adjustAngularVelocity(20, done);
        assertEquals("done", done.await());
        controller.adjustRadius(600, done);
        assertSame(dji.common.error.DJIMissionError.MISSION_PARAMETERS_INVALID, done.await());

        controller.pauseMission(done);
        assertEquals("done", done.await());
        states.await(OperatorState.EXECUTION_PAUSED);
        controller.resumeMission(done);
        assertEquals("done", done.await());
        states.await(OperatorState.EXECUTING);
        controller.stopMission(done);
        assertEquals("done", done.await());
        states.await(OperatorState.READY_TO_EXECUTE);
        controller.destroy();
        subscription.unsubscribe();
    }

    @Test
    public void aHotPointMissionOutOfRangeIsRefusedAndTheNextOneStarts() throws Exception {
        Outcome states = new Outcome();
        Subscription subscription = dji.bus.EventBus.getInstance().register(StateChangeEvent.class).subscribe(states);
        HotPointMissionController controller = new HotPointMissionController();
        states.await(OperatorState.READY_TO_EXECUTE);
        HotPointMission mission = new HotPointMission();
        mission.setLocation(new LocationCoordinate2D(22.5, 113.9));
        mission.setAltitude(30);
        mission.setRadius(600);
        Outcome done = new Outcome();
        controller.startMission(mission, done);
        assertSame(dji.common.error.DJIMissionError.MISSION_PARAMETERS_INVALID, done.await());

        mission.setRadius(10);
        controller.startMission(mission, done);
        assertEquals("done", done.await());
        states.await(OperatorState.EXECUTING);
        controller.stopMission(done);
        assertEquals("done", done.await());
        states.await(OperatorState.READY_TO_EXECUTE);
        controller.destroy();
        subscription.unsubscribe();
    }

    @Test
    public void aStartBeforeUploadARefusedUploadAndAStopWithNothingRunningFail() throws Exception {
        WaypointMissionOperator operator = MissionControl.getInstance().getWaypointMissionOperator();
        Outcome done = new Outcome();
        operator.executeMission(done);
        assertSame(DJIError.COMMON_EXECUTION_FAILED, done.await());
        operator.stopMission(done);
        assertSame(DJIError.COMMON_EXECUTION_FAILED, done.await());
        // the manager counts a stop with nothing running as done
        new MissionManager().stopMission(done);
        assertEquals("done", done.await());

        aircraft.setResult("WayPointMsgByIndex", 0xE1);
        aircraft.setResult("StartHotPointMissionWithInfo", 0xC2);
        Outcome states = new Outcome();
        Subscription subscription = dji.bus.EventBus.getInstance().register(StateChangeEvent.class).subscribe(states);
        HotPointMissionController controller = new HotPointMissionController();
        try {
            operator.uploadMission(threeWaypoints(), done);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, done.await());
            assertEquals(WaypointMissionState.READY_TO_RETRY_UPLOAD, operator.getState());

            // the aircraft's answer is read once it came
            states.await(OperatorState.READY_TO_EXECUTE);
            HotPointMission mission = new HotPointMission();
            mission.setLocation(new LocationCoordinate2D(22.5, 113.9));
            mission.setAltitude(30);
            mission.setRadius(10);
            controller.startMission(mission, done);
            assertSame(DJIError.COMMON_EXECUTION_FAILED, done.await());
            states.await(OperatorState.EXECUTION_STARTING);
            states.await(OperatorState.READY_TO_EXECUTE);
        } finally {
            aircraft.setResult("WayPointMsgByIndex", 0);
            aircraft.setResult("StartHotPointMissionWithInfo", 0);
            controller.destroy();
            subscription.unsubscribe();
            MissionControl.getInstance().destroy();
        }
    }
}
