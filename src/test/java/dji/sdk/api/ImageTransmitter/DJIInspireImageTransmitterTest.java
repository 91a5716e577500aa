package dji.sdk.api.ImageTransmitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.greenrobot.event.EventBus;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.manager.P3.ServiceManager;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.DJIError;
import dji.sdk.api.ImageTransmitter.DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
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

/** The image transmitter (HD video link) from DJIDrone against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DJIInspireImageTransmitterTest {
    StandInAircraft aircraft;
    DJIInspireImageTransmitter transmitter;
    final BlockingQueue<Object> got = new LinkedBlockingQueue<Object>();

    static void setLevel(int level) throws Exception {
        Field field = DJIDrone.class.getDeclaredField("level");
        field.setAccessible(true);
        field.setInt(null, level);
    }

    @Before
    public void startAsInspire() throws Exception {
        EventBus.getDefault();
        aircraft = LinkFixture.aircraft();
        DJIDrone.initWithType(RuntimeEnvironment.getApplication(), DJIDroneTypeDef.DJIDroneType.DJIDrone_Inspire1);
        // Level 1 is enough for the transmitter. At level 0 no callback comes at all, as the end
        // of the second test shows.
        setLevel(1);
        transmitter = (DJIInspireImageTransmitter) DJIDrone.getDjiImageTransmitter();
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
    public void setsChannelAndBandwidthAndReportsSignalAndSpectrum() throws Exception {
        transmitter.setImageTransmitterChannel(5, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        transmitter.getImageTransmitterChannel((info, error) -> got.offer(info));
        DJIImageTransmitterChannelInfo info = (DJIImageTransmitterChannelInfo) next();
        assertEquals(5, info.channel);
        // Setting a channel by number turns the automatic choice off.
        assertEquals(false, info.isAuto);
        transmitter.setImageTransmitterBandWidth(DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_8Mbps, error -> got.offer(error.errorCode));
        assertEquals(0, next());
        transmitter.getImageTransmitterBandwidth((bandwidth, error) -> got.offer(bandwidth));
        assertEquals(DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_8Mbps, next());
        transmitter.getImageTransmitterChannel((read, error) -> got.offer(read.channel));
        assertEquals(5, next());

        transmitter.setImageTransmitterUplinkRadioSignalQualityCallback(quality -> got.offer("up " + quality.mPercent));
        transmitter.setImageTransmitterDownlinkRadioSignalQualityCallback(quality -> got.offer("down " + quality.mPercent));
        // One push drives both callbacks: the uplink gets the value as is, and the downlink gets a
        // derived percent.
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushSignalQuality.value(), new byte[] {90});
        assertEquals("up 90", next());
        // 101 - sqrt(10^((90 - 53) / 10))
        assertEquals("down 31", next());
        // Removes both callbacks, then allows 100 ms for any push in flight before the queue is
        // cleared.
        transmitter.setImageTransmitterUplinkRadioSignalQualityCallback(null);
        transmitter.setImageTransmitterDownlinkRadioSignalQualityCallback(null);
        Thread.sleep(100);
        got.clear();

        BlockingQueue<int[]> powers = new LinkedBlockingQueue<int[]>();
        transmitter.setImageTransmitterChannelPowerCallback((power, count) -> powers.offer(power));
        byte[] sweep = new byte[32];
        Arrays.fill(sweep, (byte) -90);
        sweep[7] = -40;
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushSweepFrequency.value(), sweep);
        // A sweep pushed before startNeedChannelPowerUpdates gives no callback.
        assertNull(powers.poll(300, TimeUnit.MILLISECONDS));
        transmitter.startNeedChannelPowerUpdates(error -> got.offer(error.errorCode));
        assertEquals(0, next());
        // Start writes 1 to SweepFrequency and stop writes 0.
        assertArrayEquals(new byte[] {1}, aircraft.get("SweepFrequency"));
        int[] power = powers.poll(5, TimeUnit.SECONDS);
        assertEquals(32, power.length);
        // The bytes are read as signed, so -40 stays -40.
        assertEquals(-40, power[7]);
        transmitter.stopNeedChannelPowerUpdates(error -> got.offer(error.errorCode));
        assertEquals(0, next());
        assertArrayEquals(new byte[] {0}, aircraft.get("SweepFrequency"));
    }

    @Test
    public void refusesOutOfRangeValuesAndAnswersMinusFiveWithoutTheLink() throws Exception {
        transmitter.setImageTransmitterChannel(32, error -> got.offer(error.errorCode));
        assertEquals(-1, next());
        transmitter.setImageTransmitterBandWidth(DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_Unknown, error -> got.offer(error.errorCode));
        assertEquals(-1, next());

        Field socket = ServiceManager.class.getDeclaredField("socket");
        socket.setAccessible(true);
        Object link = socket.get(ServiceManager.getInstance());
        // Without the socket, the call answers -5 with a channel of -1. The finally puts the link
        // back for later tests.
        socket.set(ServiceManager.getInstance(), null);
        try {
            transmitter.getImageTransmitterChannel((info, error) -> got.offer(info.channel + " " + error.errorCode));
            assertEquals("-1 -5", next());
        } finally {
            socket.set(ServiceManager.getInstance(), link);
        }

        setLevel(0);
        transmitter.setImageTransmitterChannel(3, error -> got.offer(error));
        // At level 0 the callback is never called; 300 ms of silence is taken as proof.
        assertNull(got.poll(300, TimeUnit.MILLISECONDS));
    }
}
