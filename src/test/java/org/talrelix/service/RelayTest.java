package org.talrelix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import dji.standin.StandInRangeExtender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelayTest {
    StandInRangeExtender extender;

    @Before
    public void startExtender() throws Exception {
        extender = new StandInRangeExtender();
    }

    @After
    public void stopExtender() throws Exception {
        extender.stop();
    }

    /** A relay over a new bridge to the stand-in, once the shell has answered its first cat. */
    Relay relay() throws Exception {
        // Robolectric creates and starts the service.
        TerminalManager manager = Robolectric.setupService(TerminalManager.class);
        String address = "root@127.0.0.1:" + extender.getPort();
        TerminalBridge bridge = manager.openConnection(Uri.parse("ssh://" + address + "/#" + address));
        // Waits up to 5 seconds for the bridge's relay, then 500 ms for the shell's first answer.
        for (int i = 0; i < 100 && bridge.relay == null; i++) Thread.sleep(50);
        assertNotNull(bridge.relay);
        Thread.sleep(500);
        return bridge.relay;
    }

    @Test
    public void parsesAndWritesTheWirelessConfig() throws Exception {
        Relay relay = relay();
        assertEquals(1, relay.parserReapterInfo()); // the default config: not bound
        assertEquals("Phantom_a1b2c3", relay.getRepeaterSSID());
        assertEquals("27", relay.getRepeaterTxPower());
        assertEquals("none", relay.getRepeaterEncryption());
        assertNull(relay.getBindedMac());

        relay.WriteConfigFile("60:60:1f:00:00:01", "Phantom_cam", "Phantom_a1b2c3", "27", "psk2", "option key 'abcd1234'");
        relay.ReadConfigFile();
        // ReadConfigFile only asks for the config, so the wait lets the answer arrive before
        // parsing.
        Thread.sleep(500);
        assertEquals(2, relay.parserReapterInfo()); // bound: the camera upstream, the access point downstream
        assertEquals("60:60:1f:00:00:01", relay.getBindedMac());
        assertEquals("Phantom_cam", relay.getBindedSSID());
        assertEquals("Phantom_a1b2c3", relay.getRepeaterSSID());
        assertEquals("psk2", relay.getRepeaterEncryption());
        // The key is the text inside the option's quotes.
        assertEquals("abcd1234", relay.getRepeaterKey());

        relay.SetRebootCmd();
        // Waits up to 2 seconds (40 × 50 ms) for the reboot.
        for (int i = 0; i < 40 && extender.reboots() == 0; i++) Thread.sleep(50);
        assertEquals(1, extender.reboots());
    }

    @Test
    public void readsABoundNetworkNameOfTwentyCharactersOrMore() throws Exception {
        Relay relay = relay();
        // A bound name of 24 characters.
        relay.WriteConfigFile("60:60:1f:00:00:01", "Phantom3_Advanced_a1b2c3", "Phantom_a1b2c3", "27", "none", "");
        relay.ReadConfigFile();
        Thread.sleep(500);
        assertEquals(2, relay.parserReapterInfo());
        assertEquals("Phantom3_Advanced_a1b2c3", relay.getBindedSSID());
    }

    @Test
    public void aConfigWithoutTheExpectedSectionsReadsAsNeither() throws Exception {
        // Written before relay(), so the first read already sees this config.
        extender.write(StandInRangeExtender.WIRELESS, "config wifi-device radio0\n       option txpower 27\n");
        Relay relay = relay();
        assertEquals(0, relay.parserReapterInfo());
        assertNull(relay.getRepeaterSSID());
        assertNull(relay.getRepeaterTxPower());
    }

    @Test
    public void keepsReadingOnceMoreThanItsBufferHasCome() throws Exception {
        Relay relay = relay();
        // 25 reads, 20 ms apart, send more than the buffer holds. Parsing must still work after
        // the final read.
        for (int i = 0; i < 25; i++) { // about 11 KB of replies, the buffer holds 8 KB
            relay.ReadConfigFile();
            Thread.sleep(20);
        }
        relay.ReadConfigFile();
        Thread.sleep(500);
        assertEquals(1, relay.parserReapterInfo());
    }
}
