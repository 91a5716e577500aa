package dji.sdk.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.common.gimbal.Attitude;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMEND;
import dji.sdk.action.ActionBase;
import dji.sdk.action.ActionState;
import dji.sdk.base.DJICameraError;
import dji.sdk.base.DJIFlightControllerError;
import dji.sdk.flightcontroller.FlightControllerTest;
import dji.sdk.key.CameraKey;
import dji.sdk.key.GimbalKey;
import dji.sdk.key.KeyManager;
import dji.sdk.task.error.GimbalErrors;
import dji.standin.StandInAircraft;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks run by the TaskManager on the Phantom 4 the stand-in aircraft reports, and actions. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    StandInAircraft aircraft;

    /** How each task ended: the task's kind of end and its error. */
    static class Ends implements TaskManager.TaskListener, ActionBase.ActionListener {
        final BlockingQueue<Object> ends = new ArrayBlockingQueue<Object>(10);

        public void onFinished(Task task, DJIError error) {
            ends.add("finished " + error);
        }

        public void onStartFailed(Task task, DJIError error) {
            ends.add(error);
        }

        public void onStopFailed(Task task, DJIError error) {
            ends.add("stop failed " + error);
        }

        public void onStateChanged(ActionBase action, ActionState state, DJIError error) {
            ends.add(state);
        }

        Object await() throws InterruptedException {
            return ends.poll(8, TimeUnit.SECONDS);
        }
    }

    Ends ends = new Ends();

    @Before
    public void aPhantom4() throws Exception {
        FlightControllerTest.flightController();
        aircraft = LinkFixture.aircraft();
    }

    @AfterClass
    public static void forgetTheProduct() throws Exception {
        FlightControllerTest.forgetTheProduct();
    }

    void takesOff(boolean flying) throws Exception {
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), FlightControllerTest.osd(6, flying));
    }

    /** The gimbal pushes its pitch in 0.1 degree, in YAW_FOLLOW mode. */
    void gimbalAt(int pitch) throws Exception {
        aircraft.push(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushParams.value(),
                new byte[] {(byte) pitch, (byte) (pitch >> 8), 0, 0, 0, 0, 0, 0, 0, 2});
        for (int i = 0; i < 100 && KeyManager.getInstance().getValue(GimbalKey.create(GimbalKey.ATTITUDE_IN_DEGREES)) == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void takeoffAndGimbalAttitudeTasksRunToFinished() throws Exception {
        TakeoffTask takeoff = new TakeoffTask();
        TaskManager.getInstance().start(takeoff, ends);
        for (int i = 0; i < 100 && !takeoff.isRunning(); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(new byte[] {(byte) FLYC_COMMEND.AUTO_FLY.value()}, aircraft.get("FunctionControl"));
        takesOff(true);
        assertEquals("finished null", ends.await());
        takesOff(false);

        gimbalAt(-300);
        TaskManager.getInstance().start(new GimbalAttitudeTask(new Attitude(-30, Float.MAX_VALUE, Float.MAX_VALUE)), ends);
        assertEquals("finished null", ends.await());
        // the rotation goes unacknowledged: wait until the aircraft has it
        for (int i = 0; i < 100 && aircraft.get("AbsAngleControl") == null; i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(new byte[] {(byte) 0xD4, (byte) 0xFE, 0, 0, 0, 0, 0x0D}, aircraft.get("AbsAngleControl"));
    }

    @Test
    public void aTakeoffWhileFlyingStillFinishesAStoppedTaskFinishesAnInvalidOneDoesNotStart() throws Exception {
        aircraft.setResult("FunctionControl", DJIFlightControllerError.RESULT_ALREADY_IN_THE_AIR);
        try {
            TaskManager.getInstance().start(new TakeoffTask(), ends);
            takesOff(true);
            assertEquals("finished null", ends.await());
        } finally {
            aircraft.setResult("FunctionControl", 0);
            takesOff(false);
        }

        TakeoffTask takeoff = new TakeoffTask();
        TaskManager.getInstance().start(takeoff, ends);
        for (int i = 0; i < 100 && !takeoff.isRunning(); i++) {
            Thread.sleep(50);
        }
        TaskManager.getInstance().stop(takeoff);
        assertEquals("finished null", ends.await());
        assertArrayEquals(new byte[] {(byte) FLYC_COMMEND.DropTakeOff.value()}, aircraft.get("FunctionControl"));

        gimbalAt(0);
        TaskManager.getInstance().start(new GimbalAttitudeTask(new Attitude(-120, Float.MAX_VALUE, Float.MAX_VALUE)), ends);
        assertSame(GimbalErrors.INVALID_PITCH, ends.await());
    }

    /** Waits until the camera's key has this value. */
    static void cameraHas(String key, Object value) throws Exception {
        for (int i = 0; i < 100 && !value.equals(KeyManager.getInstance().getValue(CameraKey.create(key))); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void aPhotoTaskShootsOnePhotoToFinishedAndFailsWithoutACard() throws Exception {
        // the camera in photo mode, with room for 20 photos and no card
        byte[] state = new byte[25];
        state[15] = 20;
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), state);
        try {
            cameraHas(CameraKey.SDCARD_AVAILABLE_CAPTURE_COUNT, 20L);
            TaskManager.getInstance().start(new PhotoTask(), ends);
            assertEquals("finished " + DJICameraError.CAMERA_NO_SDCARD, ends.await());

            state[1] = 1;
            cameraHas(CameraKey.SDCARD_IS_INSERTED, true);
            aircraft.put("Photo", new byte[0]);
            TaskManager.getInstance().start(new PhotoTask(), ends);
            assertEquals("finished null", ends.await());
            assertArrayEquals(new byte[] {1}, aircraft.get("Photo"));
        } finally {
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), null);
        }
    }

    @Test
    public void anIntervalPhotoTaskSetsTheCameraToItsCountAndIntervalAndFinishes() throws Exception {
        // the camera in photo mode, with a card with room for 20 photos, shooting JPEG
        byte[] state = new byte[25];
        state[1] = 1;
        state[15] = 20;
        byte[] shot = new byte[27];
        shot[9] = (byte) SettingsDefinitions.PhotoFileFormat.JPEG.value();
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), state);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), shot);
        try {
            cameraHas(CameraKey.SDCARD_AVAILABLE_CAPTURE_COUNT, 20L);
            cameraHas(CameraKey.SDCARD_IS_INSERTED, true);
            cameraHas(CameraKey.PHOTO_FILE_FORMAT, SettingsDefinitions.PhotoFileFormat.JPEG);
            TaskManager.getInstance().start(new PhotoTask(3, 2), ends);
            assertEquals("finished null", ends.await());
            assertArrayEquals(new byte[] {0, 3, 2, 0}, aircraft.get("TimeParams"));
            assertArrayEquals(new byte[] {(byte) SettingsDefinitions.ShootPhotoMode.INTERVAL.value()}, aircraft.get("Photo"));
        } finally {
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), null);
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), null);
        }
    }

    @Test
    public void anIntervalPhotoTaskGoesOnAsItsPhotosFillTheCard() throws Exception {
        // the camera in photo mode, shooting timed photos, with a card with room for 7, shooting JPEG
        byte[] state = new byte[25];
        state[1] = 3;
        state[15] = 7;
        byte[] shot = new byte[27];
        shot[9] = (byte) SettingsDefinitions.PhotoFileFormat.JPEG.value();
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), state);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), shot);
        try {
            cameraHas(CameraKey.SDCARD_AVAILABLE_CAPTURE_COUNT, 7L);
            cameraHas(CameraKey.PHOTO_FILE_FORMAT, SettingsDefinitions.PhotoFileFormat.JPEG);
            TaskManager.getInstance().start(new PhotoTask(5, 2), ends);
            cameraHas(CameraKey.IS_SHOOTING_SINGLE_PHOTO, true);
            // three of the five taken, then all five
            state[15] = 4;
            cameraHas(CameraKey.SDCARD_AVAILABLE_CAPTURE_COUNT, 4L);
            state[15] = 2;
            assertEquals("finished null", ends.await());
            // a count of 0 goes on until the camera stops shooting
            TaskManager.getInstance().start(new PhotoTask(0, 2), ends);
            assertEquals(null, ends.ends.poll(2, TimeUnit.SECONDS));
            state[1] = 1;
            assertEquals("finished null", ends.await());
        } finally {
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushStateInfo.value(), null);
            aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), null);
        }
    }

    @Test
    public void actionListenersAreToldOfStateChanges() throws Exception {
        ActionBase action = new ActionBase() {
        };
        action.addListener(ends);
        action.start();
        action.start();
        assertTrue(action.isRunning());
        action.notifyListeners(ActionState.find(2), null);
        action.removeListener(ends);
        action.notifyListeners(ActionState.ACTION_TRIGGERED, null);
        assertArrayEquals(new Object[] {ActionState.STARTED, ActionState.STOPPED}, ends.ends.toArray());
    }
}
