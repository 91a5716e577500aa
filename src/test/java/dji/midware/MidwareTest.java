package dji.midware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.greenrobot.event.EventBus;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataBatteryGroupsGetSingleInfo;
import dji.midware.data.model.P3.DataCameraGetIso;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraSetAELock;
import dji.midware.data.model.P3.DataCameraSetIso;
import dji.midware.data.model.P3.DataCameraSetWhiteBalance;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.standin.StandInAircraft;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MidwareTest {
    static StandInAircraft aircraft;

    @BeforeClass
    public static void linkToStandIn() throws Exception {
        aircraft = LinkFixture.aircraft();
    }

    @Test
    public void commandsReachTheAircraftAndGetsReadItsAnswer() throws Exception {
        LinkFixture.Result set = new LinkFixture.Result();
        DataCameraSetIso.getInstance().setAutoFlag(true).setIsoType(DataCameraGetIso.TYPE.ISO400).start(set);
        assertSame(DataCameraSetIso.getInstance(), set.await());
        assertArrayEquals(new byte[] {(byte) DataCameraGetIso.TYPE.ISO400.value()}, aircraft.get("Iso"));

        byte[] info = new byte[26]; // the reply after its result byte
        info[0] = 2;
        info[3] = (byte) 0x10; // voltage 15888 mV, little-endian
        info[4] = (byte) 0x3e;
        aircraft.put("BattaryGroupsSingleInfo", info);
        DataBatteryGroupsGetSingleInfo battery = new DataBatteryGroupsGetSingleInfo(2);
        LinkFixture.Result get = new LinkFixture.Result();
        battery.start(get);
        assertSame(battery, get.await());
        assertEquals(2, battery.getBattaryNumber());
        assertEquals(15888, battery.getVoltage());
    }

    public static class ShotParamsSubscriber {
        final BlockingQueue<DataCameraGetPushShotParams> pushes = new ArrayBlockingQueue<DataCameraGetPushShotParams>(100);

        public void onEventBackgroundThread(DataCameraGetPushShotParams push) {
            pushes.offer(push);
        }
    }

    @Test
    public void pushesReachTheirSubscribers() throws Exception {
        ShotParamsSubscriber subscriber = new ShotParamsSubscriber();
        EventBus.getDefault().register(subscriber);
        aircraft.push(CmdSet.CAMERA.value(), CmdIdCamera.CmdIdType.GetPushShotParams.value(), new byte[] {1, 0, 9, 3, 0, 0, 0, 4, 5});
        DataCameraGetPushShotParams push = subscriber.pushes.poll(5, TimeUnit.SECONDS);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(9, push.getVideoResolution());
        assertEquals(5, push.getBlueGain());
    }

    @Test
    public void aParameterIsWrittenByNameAndReadBack() throws Exception {
        String name = "g_config.flying_limit.max_height_0";
        LinkFixture.Result result = new LinkFixture.Result();
        new DataFlycSetParams().setParamValue(name, 300).start(result);
        assertTrue(result.await() instanceof DataFlycSetParams);
        assertEquals(300, DJIFlycParamInfoManager.read(name).value.intValue());
        byte[] sent = aircraft.get("ParamsByHash");
        assertEquals(300, (sent[4] & 0xff) | (sent[5] & 0xff) << 8);

        aircraft.setResult("ParamsByHash", 224);
        LinkFixture.Result refused = new LinkFixture.Result();
        new DataFlycSetParams().setParamValue(name, 500).start(refused);
        Object failure = refused.await();
        aircraft.setResult("ParamsByHash", 0);
        assertEquals(224, ((dji.midware.data.a.a.DataError) failure).getErrorCode());
        assertEquals(300, DJIFlycParamInfoManager.read(name).value.intValue());
    }

    @Test
    public void noAnswerGivesTimeoutAndAResultCodeGivesFailure() throws Exception {
        aircraft.setResult("WhiteBalance", -1);
        DataCameraSetWhiteBalance balance = DataCameraSetWhiteBalance.getInstance();
        balance.setTimeoutAndRetries(100, 2);
        LinkFixture.Result silent = new LinkFixture.Result();
        balance.start(silent);
        assertSame(dji.midware.data.a.a.DataError.TIMEOUT, silent.await());
        aircraft.setResult("WhiteBalance", 0);
        balance.setTimeoutAndRetries(1000, 2);

        aircraft.setResult("AELock", 0xD3);
        LinkFixture.Result refused = new LinkFixture.Result();
        DataCameraSetAELock.getInstance().setAeLock(true).start(refused);
        Object failure = refused.await();
        aircraft.setResult("AELock", 0);
        assertEquals(0xD3, ((dji.midware.data.a.a.DataError) failure).getErrorCode());
    }
}
