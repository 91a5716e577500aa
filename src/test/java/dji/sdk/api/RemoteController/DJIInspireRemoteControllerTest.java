package dji.sdk.api.RemoteController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.greenrobot.event.EventBus;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.RcCommands;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.interfaces.DJIRemoteControllerUpdateAttitudeCallBack;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote controller from DJIDrone against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DJIInspireRemoteControllerTest {
    StandInAircraft aircraft;
    DJIInspireRemoteController rc;
    final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

    static void setLevel(int level) throws Exception {
        Field field = DJIDrone.class.getDeclaredField("level");
        field.setAccessible(true);
        field.setInt(null, level);
    }

    static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A remote controller as the master/slave commands carry it. */
    static byte[] model(int id, String name, int password, int quality) {
        ByteBuffer model = payload(15).putInt(id);
        model.put(name.getBytes()).position(10);
        return model.putShort((short) password).put((byte) quality).put((byte) 1).put((byte) 1).array();
    }

    @Before
    public void startAsInspire() throws Exception {
        EventBus.getDefault();
        aircraft = LinkFixture.aircraft();
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1);
        setLevel(1);
        rc = (DJIInspireRemoteController) DJIDrone.getDjiRemoteController();
    }

    @After
    public void destroy() {
        // a change of type destroys the parts, so that the next test gets new ones from DJIDrone
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Phantom3_Advanced);
    }

    Object next() throws InterruptedException {
        return got.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void reportsItsStateAndKeepsItsSettings() throws Exception {
        BlockingQueue<DJIRemoteControllerAttitude> states = new LinkedBlockingQueue<DJIRemoteControllerAttitude>();
        rc.setRemoteControllerUpdateAttitudeCallBack(new DJIRemoteControllerUpdateAttitudeCallBack() {
            @Override
            public void onResutl(DJIRemoteControllerAttitude attitude) {
                if (attitude.remainPowerPercent == 80 && attitude.satelliteCount == 9) {
                    states.offer(attitude);
                }
            }
        });
        aircraft.push(CmdSet.RC.value(), RcCommands.CommandId.GetPushParams.id(),
                payload(15).putShort((short) 1024).putShort((short) 1100).putShort((short) 1200).putShort((short) 1300)
                        .putShort((short) 0).put((byte) 1).put((byte) 5).put((byte) 0x24).put((byte) 0).put((byte) 0).array());
        aircraft.push(CmdSet.RC.value(), RcCommands.CommandId.GetPushBatteryInfo.id(), payload(3).putShort((short) 1800).put((byte) 80).array());
        aircraft.push(CmdSet.RC.value(), RcCommands.CommandId.GetPushGpsInfo.id(),
                payload(22).putDouble(22.5).putDouble(113.9).putShort((short) 0).putShort((short) 0).put((byte) 9).put((byte) 1).array());
        DJIRemoteControllerAttitude state = states.poll(5, TimeUnit.SECONDS);
        rc.setRemoteControllerUpdateAttitudeCallBack(null);
        assertEquals(1100, state.elevator);
        assertEquals(true, state.foolStool);
        assertEquals(true, state.shutterStatus);
        assertEquals(22.5, state.latitude, 0);

        ArrayList<DJIRemoteControllerChannelParams> channels = new ArrayList<DJIRemoteControllerChannelParams>();
        for (int i = 0; i < 2; i++) {
            DJIRemoteControllerChannelParams channel = new DJIRemoteControllerChannelParams();
            channel.name = i + 1;
            channel.value = 10 * i;
            channel.direction = i == 1;
            channels.add(channel);
        }
        rc.setChannelParams(channels, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getChannelParams(read -> got.offer(read));
        @SuppressWarnings("unchecked")
        ArrayList<DJIRemoteControllerChannelParams> read = (ArrayList<DJIRemoteControllerChannelParams>) next();
        assertEquals(2, read.size());
        assertEquals(2, read.get(1).name);
        assertEquals(10, read.get(1).value);
        assertTrue(read.get(1).direction);

        rc.setGimbalControlSpeed(10, 20, 30, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getGimbalControlSpeed((pitch, roll, yaw) -> got.offer(pitch + " " + roll + " " + yaw));
        assertEquals("10 20 30", next());
        rc.setCustomButtonFuction(3, 5, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getCustomerButtonFunction((c1, c2) -> got.offer(c1 + " " + c2));
        assertEquals("3 5", next());

        rc.enterRCPairingMode(error -> got.offer(error.errorCode));
        assertEquals(0, next());
        assertArrayEquals(new byte[] {1}, aircraft.get("Pairing"));
        rc.exitRCParingMode(error -> got.offer(error.errorCode));
        assertEquals(0, next());
        assertArrayEquals(new byte[] {0}, aircraft.get("Pairing"));
    }

    @Test
    public void masterAndSlavesFindAndJoinEachOther() throws Exception {
        rc.setRCName("Pilot", error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getRCName(name -> got.offer(name));
        assertEquals("Pilot", next());
        rc.setRCPassword("0420", error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getRCPassword(password -> got.offer(password));
        assertEquals("0420", next());

        rc.startSearchMaster(error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getSearchMasterState(on -> got.offer(on));
        assertEquals(true, next());
        aircraft.put("SearchMasters", ByteBuffer.allocate(30).put(model(7, "Boss", 4321, 60)).put(model(8, "Other", 1, 20)).array());
        rc.getAvailableMasters(masters -> got.offer(masters));
        @SuppressWarnings("unchecked")
        ArrayList<DJIRemoteControllerMasterInfo> masters = (ArrayList<DJIRemoteControllerMasterInfo>) next();
        assertEquals(2, masters.size());
        assertEquals("Boss", masters.get(0).name);
        assertEquals(60, masters.get(0).quality);
        rc.joinMasterWithID(masters.get(0), error -> got.offer(error.errorCode));
        assertEquals(0, next());
        rc.getJoinedMasterNameAndPassword(master -> got.offer(master.ID + " " + master.name + " " + master.password));
        assertEquals("7 Boss 4321", next());

        aircraft.put("SlaveList", model(3, "Slave", 1111, 90));
        rc.getSlaveList(slaves -> got.offer(slaves));
        @SuppressWarnings("unchecked")
        ArrayList<DJIRemoteControllerSlaveInfo> slaves = (ArrayList<DJIRemoteControllerSlaveInfo>) next();
        assertEquals(1, slaves.size());
        assertEquals("Slave", slaves.get(0).name);
        assertTrue(slaves.get(0).pitch);
        rc.setSlave(slaves.get(0), ok -> got.offer(ok));
        assertEquals(true, next());
    }

    @Test
    public void refusalsAndBadInputReachTheCallbackAndBelowLevelOneNothingIsSent() throws Exception {
        rc.setRCPassword("12a4", error -> got.offer(error.errorCode));
        assertEquals(-1, next());
        aircraft.setResult("Name", 0xE0);
        try {
            rc.setRCName("Nobody", error -> got.offer(error.errorCode));
            assertEquals(-4, next());
        } finally {
            aircraft.setResult("Name", 0);
        }
        setLevel(0);
        rc.getRCName(name -> got.offer(name));
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }
}
