package dji.sdk.flightcontroller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.common.flightcontroller.ActiveTrackMode;
import dji.common.flightcontroller.FlightControllerState;
import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.LocationCoordinate2D;
import dji.common.flightcontroller.ObstacleDetectionSectorWarning;
import dji.common.flightcontroller.VisionDetectionState;
import dji.common.flightcontroller.VisionSensorPosition;
import dji.common.flightcontroller.virtualstick.FlightControlData;
import dji.common.flightcontroller.virtualstick.RollPitchControlMode;
import dji.midware.LinkFixture;
import dji.midware.a.PlatformManager.PlatformType;
import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMEND;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;
import dji.sdk.key.FlightControllerKey;
import dji.sdk.key.KeyManager;
import dji.sdk.key.callback.GetCallback;
import dji.sdk.key.callback.SetCallback;
import dji.sdksharedlib.cache.SharedCache;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flight controller of the Phantom 4 the stand-in aircraft reports, from DJISDKManager's product. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class FlightControllerTest {
    static StandInAircraft aircraft;

    /** The aircraft's flight state: a Phantom 4 in the given mode, in the sky or on the ground. */
    public static byte[] osd(int flightMode, boolean flying) {
        byte[] osd = new byte[43];
        ByteBuffer.wrap(osd).order(ByteOrder.LITTLE_ENDIAN).putDouble(113.9).putDouble(22.5).putShort((short) 120);
        osd[30] = (byte) flightMode;
        osd[32] = (byte) (flying ? 1 : 0);
        osd[34] = (byte) (flying ? 2 : 1);
        osd[42] = (byte) DroneType.P4.value();
        return osd;
    }

    /** The flight controller of the product made for the registered app (behind the refused licence check). */
    public static AbstractFlightController flightController() throws Exception {
        // made here, where the main looper is, before the link posts the first push
        EventBus.getDefault();
        aircraft = LinkFixture.aircraft();
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd(6, false));
        DJISDKManager manager = DJISDKManager.getInstance();
        if (manager.getContext() == null) {
            final CountDownLatch refused = new CountDownLatch(1);
            manager.registerApp(RuntimeEnvironment.application, new DJISDKManager.DJISDKManagerCallback() {
                public void onGetRegisteredResult(DJIError error) {
                    refused.countDown();
                }

                public void onProductChanged(dji.sdk.base.BaseProduct oldProduct, dji.sdk.base.BaseProduct newProduct) {
                }
            });
            refused.await(5, TimeUnit.SECONDS);
        }
        set(manager, "registered", true);
        for (int i = 0; i < 100 && !(manager.getDJIProduct() instanceof DJIAircraft
                && ((DJIAircraft) manager.getDJIProduct()).getFlightController() != null); i++) {
            Thread.sleep(50);
        }
        return ((DJIAircraft) manager.getDJIProduct()).getFlightController();
    }

    /**
     * Puts the SDK manager back as it was before the app registered: the product is made once per
     * JVM, and the other test classes that register expect to see it made.
     */
    @AfterClass
    public static void forgetTheProduct() throws Exception {
        DJISDKManager manager = DJISDKManager.getInstance();
        set(manager, "registered", false);
        // no aircraft on the link: the cache forgets the product's values
        LinkFixture.aircraft().push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), new byte[43]);
        for (int i = 0; i < 100 && !Boolean.FALSE.equals(SharedCache.getValue("Connection")); i++) {
            Thread.sleep(50);
        }
        if (manager.getDJIProduct() != null) {
            manager.getDJIProduct().destroy();
        }
        set(manager, "product", null);
        set(manager, "platformType", PlatformType.None);
    }

    static void set(DJISDKManager manager, String name, Object value) throws Exception {
        Field field = DJISDKManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(manager, value);
    }

    /** What the callbacks were given, in order. */
    @SuppressWarnings("rawtypes")
    public static class Outcome implements DJIBaseComponent.DJICompletionCallback, DJIBaseComponent.DJICompletionCallbackWith,
            FlightControllerState.Callback, VisionDetectionState.Callback, GetCallback, SetCallback {
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1000);

        void add(Object result) {
            results.offer(result == null ? "done" : result);
        }

        public void onResult(DJIError error) {
            add(error);
        }

        public void onSuccess(Object value) {
            add(value);
        }

        public void onSuccess() {
            add(null);
        }

        public void onFailure(DJIError error) {
            add(error);
        }

        public void onUpdate(FlightControllerState state) {
            add(state);
        }

        public void onUpdate(VisionDetectionState state) {
            add(state);
        }

        public Object await() throws InterruptedException {
            return results.poll(5, TimeUnit.SECONDS);
        }
    }

    Outcome outcome = new Outcome();
    AbstractFlightController fc;

    @Before
    public void aPhantom4() throws Exception {
        fc = flightController();
    }

    void assertCommand(FLYC_COMMEND command) throws Exception {
        assertEquals("done", outcome.await());
        assertArrayEquals(new byte[] {(byte) command.value()}, aircraft.get("FunctionControl"));
    }

    @Test
    public void takeOffLandGoHomeLimitsVirtualStickAndState() throws Exception {
        assertTrue(fc instanceof P4FlightController);
        fc.takeOff(outcome);
        assertCommand(FLYC_COMMEND.AUTO_FLY);
        fc.startLanding(outcome);
        assertCommand(FLYC_COMMEND.AUTO_LANDING);
        fc.stopGoHome(outcome);
        assertCommand(FLYC_COMMEND.DropGohome);
        fc.setGoHomeHeight(60, outcome);
        assertEquals("done", outcome.await());
        fc.getGoHomeHeight(outcome);
        assertEquals(60f, outcome.await());

        fc.setHomeLocation(new LocationCoordinate2D(22.5, 113.9), outcome);
        assertEquals("done", outcome.await());
        ByteBuffer home = ByteBuffer.wrap(aircraft.get("HomePoint")).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, home.get());
        assertEquals(22.5, Math.toDegrees(home.getDouble()), 1e-9);
        byte[] pushed = new byte[18];
        ByteBuffer.wrap(pushed).order(ByteOrder.LITTLE_ENDIAN).putDouble(113.9).putDouble(22.5).put((byte) 0x10);
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushHome.value(), pushed);
        for (int i = 0; i < 100 && !fc.isHomeLocationSet(); i++) {
            Thread.sleep(50);
        }
        fc.getHomeLocation(outcome);
        assertEquals(113.9, ((LocationCoordinate2D) outcome.await()).getLongitude(), 1e-9);

        fc.setMaxFlightHeight(300, outcome);
        assertEquals("done", outcome.await());
        fc.setMaxFlightRadius(1000, outcome);
        assertEquals("done", outcome.await());
        fc.getMaxFlightHeight(outcome);
        assertEquals(300f, outcome.await());
        fc.getMaxFlightRadius(outcome);
        assertEquals(1000f, outcome.await());

        fc.setVirtualStickEnabled(true);
        fc.setRollPitchControlMode(RollPitchControlMode.VELOCITY);
        fc.sendVirtualStickData(new FlightControlData(1, 2, 3, 4), outcome);
        assertEquals("done", outcome.await());
        ByteBuffer stick = ByteBuffer.wrap(aircraft.get("VirtualStick")).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(3, stick.get());
        assertEquals(1f, stick.getFloat(), 0);

        fc.setStateCallback(outcome);
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd(6, true));
        FlightControllerState state = (FlightControllerState) outcome.await();
        while (!state.isFlying()) {
            state = (FlightControllerState) outcome.await();
        }
        fc.setStateCallback(null);
        assertEquals(FlightMode.GPS_ATTI, state.getFlightMode());
        assertEquals(22.5, state.getAircraftLocation().getLatitude(), 1e-9);
        assertEquals(12f, state.getAltitude(), 1e-6);
        assertSame(state, fc.getState());
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd(6, false));
    }

    @Test
    public void aTakeOffWhileFlyingIsRefused() throws Exception {
        aircraft.setResult("FunctionControl", DJIFlightControllerError.RESULT_ALREADY_IN_THE_AIR);
        try {
            fc.takeOff(outcome);
            assertSame(DJIFlightControllerError.ALREADY_IN_THE_AIR, outcome.await());
        } finally {
            aircraft.setResult("FunctionControl", 0);
        }
    }

    /** The first state from a push of the front sensor that tells whether the sensor works as given. */
    VisionDetectionState front(boolean working) throws Exception {
        VisionDetectionState state;
        do {
            state = (VisionDetectionState) outcome.await();
        } while (state.isSensorBeingUsed() != working);
        return state;
    }

    @Test
    public void obstacleSectorsFromTheAvoidancePushes() throws Exception {
        fc.getAssistant().setVisionDetectionStateUpdatedCallback(outcome);
        // visual sensor and front avoidance working, front alert level SAFE
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushAvoidanceParam.value(), new byte[] {0x06, 1});
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushFrontAvoidance.value(), new byte[] {0, 3, 120, 0, (byte) 250, 0, 0x40, 0x1F});
        VisionDetectionState state = front(true);
        assertEquals(VisionSensorPosition.NOSE, state.getPosition());
        assertEquals(3, state.getDetectionSectors().size());
        assertEquals(ObstacleDetectionSectorWarning.LEVEL_4, state.getDetectionSectors().get(0).getWarningLevel());
        assertEquals(1.2f, state.getDetectionSectors().get(0).getObstacleDistanceInMeters(), 1e-6);
        assertEquals(ObstacleDetectionSectorWarning.LEVEL_3, state.getDetectionSectors().get(1).getWarningLevel());
        assertEquals(ObstacleDetectionSectorWarning.INVALID, state.getDetectionSectors().get(2).getWarningLevel());

        // the back sensor works by its own flag and alert level, with the front's off
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushAvoidanceParam.value(), new byte[] {0x22, 0, 0, 0, 1});
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushFrontAvoidance.value(), new byte[] {1, 3, 120, 0, (byte) 250, 0, 0x40, 0x1F});
        for (int i = 0; i < 50 && state.getPosition() != VisionSensorPosition.TAIL; i++) {
            state = (VisionDetectionState) outcome.await();
        }
        assertEquals(VisionSensorPosition.TAIL, state.getPosition());
        assertTrue(state.isSensorBeingUsed());

        // the visual sensor stopped: no sectors
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushAvoidanceParam.value(), new byte[] {0x04, 1});
        state = front(false);
        assertNull(state.getDetectionSectors());
        assertNull(state.getPosition());
        fc.getAssistant().setVisionDetectionStateUpdatedCallback(null);
    }

    @Test
    public void activeTrackModeAndCollisionAvoidanceSetAndReadThroughTheCache() throws Exception {
        KeyManager keys = KeyManager.getInstance();
        FlightControllerKey mode = FlightControllerKey.createFlightAssistantKey(FlightControllerKey.ACTIVE_TRACK_MODE);
        keys.setValue(mode, ActiveTrackMode.SPOTLIGHT, outcome);
        assertEquals("done", outcome.await());
        assertArrayEquals(new byte[] {0, 1, 1, 0, 0, 0}, aircraft.get("TrackParams"));
        keys.getValue(mode, outcome);
        assertEquals(ActiveTrackMode.SPOTLIGHT, outcome.await());

        FlightControllerKey avoidance = FlightControllerKey.createFlightAssistantKey(FlightControllerKey.COLLISION_AVOIDANCE_ENABLED);
        keys.setValue(avoidance, true, outcome);
        assertEquals("done", outcome.await());
        keys.getValue(avoidance, outcome);
        assertEquals(true, outcome.await());

        // the mode the aircraft pushes reaches the cache
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushTrackStatus.value(), new byte[] {0, 2, 0});
        for (int i = 0; i < 100 && keys.getValue(mode) != ActiveTrackMode.PROFILE; i++) {
            Thread.sleep(50);
        }
        assertEquals(ActiveTrackMode.PROFILE, keys.getValue(mode));

        keys.setValue(mode, ActiveTrackMode.UNKNOWN, outcome);
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, outcome.await());
    }
}
