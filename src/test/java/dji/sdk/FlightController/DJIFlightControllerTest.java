package dji.sdk.FlightController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dji.common.error.DJIError;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant.DJIVisionDetectionState;
import dji.sdk.FlightController.DJIIntelligentFlightAssistant.DJIVisionSectorWarning;
import dji.sdk.FlightController.DJISimulator.DJISimulatorStateData;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The component API's flight controller of the aircraft DJISDKManager makes for a registered app. */
@RunWith(RobolectricTestRunner.class)
public class DJIFlightControllerTest {
    public static StandInAircraft standIn;

    /** The aircraft's flight state: a Phantom 4 in the given flight mode, on the ground (1) or in the sky (2). */
    public static void osd(int flightMode, int groundOrSky) {
        byte[] osd = new byte[43];
        ByteBuffer.wrap(osd).order(ByteOrder.LITTLE_ENDIAN).putDouble(113.9).putDouble(22.5).putShort((short) 300);
        osd[30] = (byte) flightMode;
        osd[34] = (byte) groundOrSky;
        osd[42] = (byte) DroneType.P4.value();
        standIn.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd);
    }

    /** The aircraft made for the app, registered by the test's own call behind the refused licence check. */
    public static DJIAircraft aircraft() throws Exception {
        standIn = LinkFixture.aircraft();
        osd(6, 1);
        DJISDKManager manager = DJISDKManager.getInstance();
        if (manager.getContext() == null) {
            // the licence server's refusal comes first; the test's registration follows it
            final BlockingQueue<DJIError> refused = new ArrayBlockingQueue<DJIError>(1);
            manager.registerApp(RuntimeEnvironment.application, new DJISDKManager.DJISDKManagerCallback() {
                public void onGetRegisteredResult(DJIError error) {
                    refused.add(error);
                }

                public void onProductChanged(dji.sdk.base.BaseProduct oldProduct, dji.sdk.base.BaseProduct newProduct) {
                }
            });
            refused.poll(5, TimeUnit.SECONDS);
        }
        Field registered = DJISDKManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(manager, true);
        for (int i = 0; i < 100 && !(manager.getDJIProduct() instanceof DJIAircraft); i++) {
            Thread.sleep(50);
        }
        return (DJIAircraft) manager.getDJIProduct();
    }

    /** What the callbacks were given, in order ("none" for a null error). */
    public static class Outcome<T> implements DJIBaseComponent.DJICompletionCallback, DJIBaseComponent.DJICompletionCallbackWith<T> {
        public final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(100);

        public void onResult(DJIError error) {
            results.add(error == null ? "none" : error);
        }

        public void onSuccess(T value) {
            results.add(value);
        }

        public void onFailure(DJIError error) {
            results.add(error);
        }

        public Object await() throws InterruptedException {
            return results.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void limitsSimulatorAndAssistantOfTheFlightController() throws Exception {
        DJIFlightController controller = aircraft().getDJIFlightController();
        Outcome<Object> outcome = new Outcome<Object>();

        DJIFlightLimitation limitation = controller.getFlightLimitation();
        limitation.setMaxFlightHeight(100, outcome);
        assertEquals("none", outcome.await());
        ByteBuffer height = ByteBuffer.wrap(standIn.get("ParamsByHash")).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0").hash, height.getInt() & 0xffffffffL);
        assertEquals(100, height.getShort());
        standIn.put("ParamsByHash", height.putShort(4, (short) 150).array()); // what the aircraft holds now
        Outcome<Float> read = new Outcome<Float>();
        limitation.getMaxFlightHeight(read);
        assertEquals(150f, read.await());
        limitation.setMaxFlightRadius(300, outcome);
        assertEquals("none", outcome.await());
        limitation.getMaxFlightRadius(read);
        assertEquals(300f, read.await());
        limitation.setMaxFlightHeight(600, outcome);
        assertSame(DJIError.COMMON_PARAM_ILLEGAL, outcome.await());

        final BlockingQueue<DJISimulatorStateData> states = new ArrayBlockingQueue<DJISimulatorStateData>(100);
        controller.getSimulator().setUpdatedSimulatorStateDataCallback(new DJISimulator.UpdatedSimulatorStateDataCallback() {
            public void onSimulatorDataUpdated(DJISimulatorStateData data) {
                states.offer(data);
            }
        });
        controller.getSimulator().startSimulator(new DJISimulator.DJISimulatorInitializationData(22.5, 113.9, 10, 12), outcome);
        assertEquals("none", outcome.await());
        ByteBuffer flight = ByteBuffer.allocate(34).order(ByteOrder.LITTLE_ENDIAN).put((byte) 1).put((byte) 1).putFloat((float) (Math.PI / 2));
        standIn.push(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushSimulatorFlightStatus.value(), flight.array());
        DJISimulatorStateData state = states.poll(10, TimeUnit.SECONDS);
        assertTrue(state.areMotorsOn() && state.isFlying());
        assertEquals(90f, state.getRoll(), 0.01f);
        byte[] started = standIn.get("SimulatorParams");
        assertEquals(1, started[0]);
        assertEquals(60, started[25]); // a state every 600 / 10 ms
        assertEquals(12, started[27]);
        controller.getSimulator().stopSimulator(outcome);
        assertEquals("none", outcome.await());

        DJIIntelligentFlightAssistant assistant = controller.getIntelligentFlightAssistant();
        final BlockingQueue<DJIVisionDetectionState> vision = new ArrayBlockingQueue<DJIVisionDetectionState>(100);
        assistant.setVisionDetectionStateUpdatedCallback(new DJIIntelligentFlightAssistant.VisionDetectionStateUpdatedCallback() {
            public void onStateUpdated(DJIVisionDetectionState state) {
                vision.offer(state);
            }
        });
        assistant.setCollisionAvoidanceEnabled(true, outcome);
        assertEquals("none", outcome.await());
        assertEquals(3 * 5, standIn.get("ParamsByHash").length);
        Thread.sleep(200);
        Outcome<Boolean> enabled = new Outcome<Boolean>();
        assistant.getCollisionAvoidanceEnabled(enabled);
        assertEquals(true, enabled.await());
        assistant.setVisionPositioningEnabled(false, outcome);
        assertEquals("none", outcome.await());
        assistant.getVisionPositioningEnabled(enabled);
        assertEquals(false, enabled.await()); // the value held
        assertEquals(false, enabled.await()); // the value read back

        standIn.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushAvoidanceParam.value(), new byte[] {7, 3});
        standIn.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushFrontAvoidance.value(), new byte[] {0, 2, (byte) 250, 0, (byte) 0xf4, 1});
        DJIVisionDetectionState seen = vision.poll(10, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && seen.getDetectionSectors().size() < 2; i++) {
            seen = vision.poll(10, TimeUnit.SECONDS);
        }
        assertTrue(seen.isBraking() && seen.isSensorWorking());
        assertEquals(DJIIntelligentFlightAssistant.DJIVisionSystemWarning.Dangerous, seen.getWarningLevel());
        assertEquals(DJIVisionSectorWarning.Level3, seen.getDetectionSectors().get(0).getWarningLevel());
        assertEquals(5.0f, seen.getDetectionSectors().get(1).getObstacleDistanceInMeters(), 0.001f);
        assistant.destroy();
    }

    @Test
    public void theSimulatorsRadianPositionIsReportedInDegrees() throws Exception {
        DJISimulator simulator = aircraft().getDJIFlightController().getSimulator();
        final BlockingQueue<DJISimulatorStateData> states = new ArrayBlockingQueue<DJISimulatorStateData>(100);
        simulator.setUpdatedSimulatorStateDataCallback(states::offer);
        ByteBuffer flight = ByteBuffer.allocate(34).order(ByteOrder.LITTLE_ENDIAN);
        flight.putFloat(26, (float) Math.toRadians(22.5)).putFloat(30, (float) Math.toRadians(113.9));
        standIn.push(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushSimulatorFlightStatus.value(), flight.array());
        DJISimulatorStateData state = states.poll(10, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && state.getLatitude() == 0; i++) { // a push of an earlier test may still be on its way
            state = states.poll(10, TimeUnit.SECONDS);
        }
        simulator.setUpdatedSimulatorStateDataCallback(null);
        standIn.push(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushSimulatorFlightStatus.value(), null);
        assertEquals(22.5, state.getLatitude(), 0.0001);
        assertEquals(113.9, state.getLongitude(), 0.0001);
    }

    @Test
    public void theFirstStateOfTheAssistantHoldsEverySectorPushed() throws Exception {
        aircraft();
        standIn.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushAvoidanceParam.value(), new byte[] {7, 3});
        standIn.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushFrontAvoidance.value(), new byte[] {0, 3, (byte) 250, 0, (byte) 0xf4, 1, 100, 0});
        Thread.sleep(200); // a push of an earlier test may still be on its way
        DJIIntelligentFlightAssistant assistant = new DJIIntelligentFlightAssistant();
        final BlockingQueue<Integer> sectors = new ArrayBlockingQueue<Integer>(100);
        assistant.setVisionDetectionStateUpdatedCallback(state -> sectors.offer(state.getDetectionSectors().size()));
        assertEquals(3, (int) sectors.poll(10, TimeUnit.SECONDS));
        assistant.destroy();
    }
}
