package dji.sdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import de.greenrobot.event.EventBus;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdBattery;
import dji.midware.data.config.P3.CmdIdCenter;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataBatteryGetPushCheckStatus;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataFlycFunctionControl.FLYC_COMMEND;
import dji.midware.data.model.P3.DataFlycGetPushSmartBattery;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.api.Battery.DJIBatteryProperty;
import dji.sdk.api.Battery.DJIInspireBattery;
import dji.sdk.api.Gimbal.DJIGimbalAttitude;
import dji.sdk.api.Gimbal.DJIGimbalCalibrationStatus;
import dji.sdk.api.Gimbal.DJIGimbalRotation;
import dji.sdk.api.Gimbal.DJIGimbalTypeDef;
import dji.sdk.api.Gimbal.DJIInspireGimbal;
import dji.sdk.api.GroundStation.DJIInspireGroundStation;
import dji.sdk.api.ImageTransmitter.DJIInspireImageTransmitter;
import dji.sdk.api.MainController.DJIBatteryWarningParameter;
import dji.sdk.api.MainController.DJIFlyLimitParameter;
import dji.sdk.api.MainController.DJIInspireMainController;
import dji.sdk.api.MainController.DJIMainController;
import dji.sdk.api.MainController.DJIMainControllerSystemState;
import dji.sdk.api.MainController.DJIMainControllerTypeDef;
import dji.sdk.api.RemoteController.DJIInspireRemoteController;
import dji.sdk.api.RemoteController.DJIRemoteController;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API of DJIDrone: start, battery, gimbal and main controller against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DJIDroneTest {
    static StandInAircraft aircraft;
    final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

    static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Sends the pushes on every tick and waits until the last one has arrived. Run from the first
     * test, where the main looper the bus posts to is up.
     */
    static void pushTelemetry() throws Exception {
        EventBus.getDefault();
        aircraft = LinkFixture.aircraft();
        ByteBuffer osd = payload(43).putDouble(114.0).putDouble(22.5).putShort((short) 253)
                .putShort((short) 30).putShort((short) 40).putShort((short) 0).putShort((short) 50).putShort((short) 0).putShort((short) 900)
                .put((byte) DataOsdGetPushCommon.FLYC_STATE.GPS_Atti.value()).put((byte) 3).put((byte) 1).put((byte) 12).put((byte) 2)
                .put((byte) 80).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 1).put((byte) 1).put((byte) DataOsdGetPushCommon.DroneType.Inspire.value());
        ByteBuffer smart = payload(20).putShort((short) 600).putShort((short) 120).putShort((short) 30).putShort((short) 25)
                .putShort((short) 10).putInt(1500).put((byte) 76).put((byte) 0).put((byte) 0).put((byte) 70).put((byte) 30).put((byte) 15);
        ByteBuffer battery = payload(39).put((byte) 90).putInt(16000).putInt(3500).putInt(4500).put((byte) 95).putShort((short) 12)
                .putInt(0).putInt(-5000);
        for (int i = 0; i < 6; i++) {
            battery.putShort((short) (4000 + i));
        }
        battery.putShort((short) 2981).put((byte) 0);
        ByteBuffer gimbal = payload(9).putShort((short) -300).putShort((short) 0).putShort((short) 100).putShort((short) 0).put((byte) 0);
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd.array());
        aircraft.push(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushSmartBattery.value(), smart.array());
        aircraft.push(CmdSet.CENTER.value(), CmdIdCenter.CmdIdType.GetPushBatteryCommon.value(), battery.array());
        aircraft.push(CmdSet.GIMBAL.value(), CmdIdGimbal.CmdIdType.GetPushParams.value(), gimbal.array());
        for (int i = 0; i < 100 && !(Arrays.equals(osd.array(), DataOsdGetPushCommon.getInstance().getRecData())
                && Arrays.equals(smart.array(), DataFlycGetPushSmartBattery.getInstance().getRecData())
                && Arrays.equals(battery.array(), DataCenterGetPushBatteryCommon.getInstance().getRecData())
                && Arrays.equals(gimbal.array(), DataGimbalGetPushParams.getInstance().getRecData())); i++) {
            Thread.sleep(50);
        }
    }

    /** The licence server refuses, so each test's own call grants the level. */
    static void setLevel(int level) throws Exception {
        Field field = DJIDrone.class.getDeclaredField("level");
        field.setAccessible(true);
        field.setInt(null, level);
    }

    @Before
    public void startAsInspire() throws Exception {
        if (aircraft == null) {
            pushTelemetry();
        }
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1);
        setLevel(1);
    }

    Object next() throws InterruptedException {
        return got.poll(5, TimeUnit.SECONDS);
    }

    /** Waits until the aircraft holds this payload for a setting sent without an answer. */
    static boolean stored(String setting, byte[] expected) throws InterruptedException {
        for (int i = 0; i < 100 && !Arrays.equals(expected, aircraft.get(setting)); i++) {
            Thread.sleep(50);
        }
        return Arrays.equals(expected, aircraft.get(setting));
    }

    /** A change of type drops the parts, so that the next test gets new ones from DJIDrone. */
    static void dropParts() {
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced);
    }

    @Test
    public void startsTheLinkAndTheLicenceServerRefuses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DJIMainController inspireMc = DJIDrone.getDjiMC();
        DJIRemoteController inspireRc = DJIDrone.getDjiRemoteController();
        assertTrue(DJIDrone.initWithType(app, DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced));
        assertSame(app, DJIDrone.getContext());
        assertEquals(DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced, DJIDrone.getDroneType());
        assertTrue(ServiceManager.getInstance().isConnected());
        // the Inspire 1's parts were destroyed (off the bus); the Phantom 3 Advanced has its own
        assertFalse(EventBus.getDefault().isRegistered(inspireMc));
        assertFalse(EventBus.getDefault().isRegistered(inspireRc));
        assertNotSame(inspireMc, DJIDrone.getDjiMC());
        assertTrue(DJIDrone.getDjiMC() instanceof DJIInspireMainController);
        assertTrue(DJIDrone.getDjiGroundStation() instanceof DJIInspireGroundStation);
        assertTrue(DJIDrone.getDjiRemoteController() instanceof DJIInspireRemoteController);
        assertTrue(DJIDrone.getDjiImageTransmitter() instanceof DJIInspireImageTransmitter);
        assertSame(DJIDrone.getDjiMC(), DJIDrone.getDjiMC());

        DJIDrone.checkPermission(app, result -> got.offer(result));
        assertEquals(DJIDrone.PERMISSION_REFUSED, next());
        assertEquals(0, DJIDrone.getLevel());
    }

    @Test
    public void batteryReportsStateAndHealthAndKeepsSelfDischargeDays() throws Exception {
        DJIInspireBattery battery = (DJIInspireBattery) DJIDrone.getDjiBattery();
        try {
            battery.setBatteryUpdateInfoCallBack(info -> got.offer(info));
            assertTrue(battery.startUpdateTimer(100));
            DJIBatteryProperty info = (DJIBatteryProperty) next();
            assertEquals(16000, info.currentVoltage);
            assertEquals(-5000, info.currentCurrent);
            assertEquals(24.95f, info.batteryTemperature, 0.01f);
            assertEquals(12, info.dischargeCount);
            assertEquals(76, info.remainPowerPercent);
            battery.stopUpdateTimer();
            got.clear();

            aircraft.put("BatteryHistory", payload(8).putInt(1).putInt(0x40).array());
            battery.getBatteryHistoryStatus(history -> got.offer(history));
            assertArrayEquals(new int[] {1, 0x40}, (int[]) next());
            battery.getPartVoltages(voltages -> got.offer(voltages));
            assertArrayEquals(new int[] {4000, 4001, 4002, 4003, 4004, 4005}, (int[]) next());

            battery.setBatterySelfDischargeDay(5, (day, error) -> got.offer(error.errorCode));
            assertEquals(0, next());
            battery.getBatterySelfDischargeDay((day, error) -> got.offer(day));
            assertEquals(5.0, next());
        } finally {
            dropParts();
        }
    }

    @Test
    public void gimbalMovesByAngleAndBySpeedAndReportsItsAttitude() throws Exception {
        DJIInspireGimbal gimbal = (DJIInspireGimbal) DJIDrone.getDjiGimbal();
        try {
            aircraft.put("SpecialControl", new byte[0]);
            gimbal.setGimbalWorkMode(DJIGimbalTypeDef.GimbalWorkMode.FPV_Mode, error -> got.offer(error.errorCode));
            assertEquals(0, next());
            assertTrue(stored("SpecialControl", new byte[] {1}));

            gimbal.updateGimbalAttitude(new DJIGimbalRotation(true, true, true, -45), null, null);
            assertTrue(stored("AbsAngleControl", payload(7).putShort((short) -450).putInt(0).put((byte) 13).array()));
            gimbal.updateGimbalAttitude(new DJIGimbalRotation(true, true, false, 20), null, null); // downward
            assertTrue(stored("AbsAngleControl", payload(7).putShort((short) -200).putInt(0).put((byte) 13).array()));
            gimbal.updateGimbalAttitude(null, null, new DJIGimbalRotation(true, false, false, 100));
            assertTrue(stored("SpeedControl", payload(7).putShort((short) -100).putInt(0).put((byte) 1).array()));

            gimbal.setGimbalUpdateAttitudeCallBack(attitude -> got.offer(attitude));
            gimbal.setDJIGimbalCalibrationStatusCallBack(status -> got.offer(status));
            assertTrue(gimbal.startUpdateTimer(100));
            DJIGimbalAttitude attitude = (DJIGimbalAttitude) next();
            assertEquals(-30.0, attitude.pitch, 0.001);
            assertEquals(10.0, attitude.yaw, 0.001);
            // each tick reports the attitude, then the calibration status
            assertTrue(next() instanceof DJIGimbalCalibrationStatus);
        } finally {
            dropParts();
        }
    }

    @Test
    public void mainControllerReportsStateFliesAndKeepsItsSettings() throws Exception {
        DJIInspireMainController mc = (DJIInspireMainController) DJIDrone.getDjiMC();
        try {
            mc.setMcuUpdateStateCallBack(state -> got.offer(state));
            assertTrue(mc.startUpdateTimer(100));
            DJIMainControllerSystemState state = (DJIMainControllerSystemState) next();
            mc.stopUpdateTimer();
            assertEquals(25.3, state.altitude, 0.001);
            assertEquals(5.0, state.speed, 0.001);
            assertEquals(12, state.satelliteCount, 0);
            assertEquals(76, state.remainPower, 0);
            assertEquals(DJIMainControllerTypeDef.DJIFlightControlState.P_GPS, state.fightControlState);
            assertEquals(DJIMainControllerTypeDef.DJIFlightControlCommend.TakeOff, state.lastFilghtControlCommend);
            got.clear();

            mc.startTakeoff(error -> got.offer(error.errorCode));
            assertEquals(0, next());
            assertEquals(FLYC_COMMEND.AUTO_FLY.value(), aircraft.get("FunctionControl")[0]);
            mc.startLanding(error -> got.offer(error.errorCode));
            assertEquals(0, next());
            assertEquals(FLYC_COMMEND.AUTO_LANDING.value(), aircraft.get("FunctionControl")[0]);
            mc.startGoHome(error -> got.offer(error.errorCode));
            assertEquals(0, next());
            assertEquals(FLYC_COMMEND.GOHOME.value(), aircraft.get("FunctionControl")[0]);
            mc.setGohomeCmd(false, ok -> got.offer(ok)); // no go home on low battery
            assertEquals(true, next());
            assertArrayEquals(new byte[] {0}, aircraft.get("SmartAck"));

            mc.setGohomeAltitude(100f, ok -> got.offer(ok));
            assertEquals(true, next());
            mc.getGohomeAltitude(altitude -> got.offer(altitude));
            assertEquals(100f, next());

            DJIFlyLimitParameter limits = new DJIFlyLimitParameter();
            limits.isHeightLimited = true;
            limits.heightLimit = 300;
            limits.isDistanceLimited = true;
            limits.distanceLimit = 1000;
            mc.setFlyLimitParameter(limits, ok -> got.offer(ok));
            assertEquals(true, next());
            mc.getFlyLimitParameter((read, error) -> got.offer(read));
            DJIFlyLimitParameter read = (DJIFlyLimitParameter) next();
            assertEquals(300, read.heightLimit);
            assertEquals(1000, read.distanceLimit);
            assertFalse(read.isLowLimited);

            DJIBatteryWarningParameter warning = new DJIBatteryWarningParameter();
            warning.percent = 30;
            warning.isNeedGoHome = true;
            mc.setLowBatteryWarning(warning, ok -> got.offer(ok));
            assertEquals(true, next());
            mc.getLowBatteryWarning(param -> got.offer(param));
            DJIBatteryWarningParameter low = (DJIBatteryWarningParameter) next();
            assertEquals(30, low.percent);
            assertTrue(low.isNeedGoHome);

            mc.setAircraftName("Inspire One", ok -> got.offer(ok));
            assertEquals(true, next());
            mc.getAircraftName(name -> got.offer(name));
            assertEquals("Inspire One", next());
        } finally {
            dropParts();
        }
    }

    @Test
    public void aBatteryThatPassedItsCheckIsNoMainControllerError() throws Exception {
        DJIInspireMainController mc = (DJIInspireMainController) DJIDrone.getDjiMC();
        int checkStatus = CmdIdBattery.CmdIdType.GetPushCheckStatus.value();
        try {
            aircraft.push(CmdSet.CENTER.value(), checkStatus, new byte[] {0});
            for (int i = 0; i < 100 && !DataBatteryGetPushCheckStatus.getInstance().isGetted(); i++) {
                Thread.sleep(50);
            }
            mc.setMcuErrorCallBack(error -> got.offer(error));
            assertTrue(mc.startUpdateTimer(100));
            assertSame(DJIMainControllerTypeDef.DJIMcErrorType.Mc_No_Error, next());
        } finally {
            mc.stopUpdateTimer();
            aircraft.push(CmdSet.CENTER.value(), checkStatus, null);
            dropParts();
        }
    }

    @Test
    public void belowLevelOneNothingIsSentAndNoCallbackComes() throws Exception {
        setLevel(0);
        DJIInspireMainController mc = (DJIInspireMainController) DJIDrone.getDjiMC();
        DJIInspireBattery battery = (DJIInspireBattery) DJIDrone.getDjiBattery();
        try {
            assertFalse(mc.startUpdateTimer(100));
            assertFalse(battery.startUpdateTimer(100));
            aircraft.put("PlaneName", new byte[0]);
            mc.setAircraftName("nobody", ok -> got.offer(ok));
            battery.getBatteryHistoryStatus(history -> got.offer(history));
            assertNull(got.poll(500, TimeUnit.MILLISECONDS));
            assertArrayEquals(new byte[0], aircraft.get("PlaneName"));
            // the one call that still answers, with false
            mc.setGohomeAltitude(100f, ok -> got.offer(ok));
            assertEquals(false, next());
        } finally {
            dropParts();
        }
    }

    @Test
    public void valuesOutOfRangeAreRefusedBeforeAnythingIsSent() throws Exception {
        DJIInspireMainController mc = (DJIInspireMainController) DJIDrone.getDjiMC();
        try {
            DJIBatteryWarningParameter warning = new DJIBatteryWarningParameter();
            warning.percent = 24;
            mc.setLowBatteryWarning(warning, ok -> got.offer(ok));
            assertEquals(false, next());

            DJIFlyLimitParameter limits = new DJIFlyLimitParameter();
            limits.isLowLimited = true;
            limits.lowLimit = 150; // above the 120 m that an unlimited height stands for
            mc.setFlyLimitParameter(limits, ok -> got.offer(ok));
            assertEquals(false, next());
            limits.isHeightLimited = true;
            limits.heightLimit = 600; // above the parameter's range
            mc.setFlyLimitParameter(limits, ok -> got.offer(ok));
            assertEquals(false, next());
        } finally {
            dropParts();
        }
    }

    @Test
    public void aFailedCommandsCodeReachesTheCallback() throws Exception {
        DJIInspireMainController mc = (DJIInspireMainController) DJIDrone.getDjiMC();
        DJIInspireBattery battery = (DJIInspireBattery) DJIDrone.getDjiBattery();
        try {
            aircraft.setResult("FunctionControl", 0xD5);
            mc.startTakeoff(error -> got.offer(error.errorCode));
            assertEquals(0xD5, next());

            aircraft.setResult("SelfDischarge", 0xD7);
            battery.getBatterySelfDischargeDay((day, error) -> got.offer(day + " " + error.errorCode));
            assertEquals("-1.0 " + 0xD7, next());

            mc.sendDataToExternalDevice(new byte[] {1}, error -> got.offer(error.errorCode));
            assertEquals(0, next());
            aircraft.setResult("SendToExternalDevice", 0xD8);
            mc.sendDataToExternalDevice(new byte[] {1}, error -> got.offer(error.errorCode));
            assertEquals(256, next());
        } finally {
            aircraft.setResult("FunctionControl", 0);
            aircraft.setResult("SelfDischarge", 0);
            aircraft.setResult("SendToExternalDevice", 0);
            dropParts();
        }
    }
}
