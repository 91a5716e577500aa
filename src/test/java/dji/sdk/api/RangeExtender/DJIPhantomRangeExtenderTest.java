package dji.sdk.api.RangeExtender;

import static dji.sdk.api.RangeExtender.DJIRangeExtenderMsgTypeDef.RangeExtenderActionResult.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIDroneTypeDef;
import dji.sdk.api.RangeExtender.DJIRangeExtenderMsgTypeDef.RangeExtenderActionResult;
import dji.sdk.interfaces.DJIRangeExtenderActionCallback;
import dji.standin.StandInRangeExtender;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.talrelix.service.TerminalManager;

/**
 * Tests share one StandInRangeExtender, so each test must leave it connectable and reset its
 * config before use.
 */
@RunWith(RobolectricTestRunner.class)
public class DJIPhantomRangeExtenderTest {
    /** One stand-in for all tests: the extender's address is read once. */
    static StandInRangeExtender standIn;

    /**
     * The callback fills this queue from whatever thread reports a result. Each test must take
     * every result it causes, or a later assertion reads a stale one.
     */
    final BlockingQueue<RangeExtenderActionResult> results = new LinkedBlockingQueue<RangeExtenderActionResult>();
    final DJIRangeExtenderActionCallback callback = new DJIRangeExtenderActionCallback() {
        public void onResult(RangeExtenderActionResult result) {
            results.add(result);
        }
    };
    Application app;
    DJIRangeExtender extender;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = new StandInRangeExtender();
        System.setProperty("dji.extender.host", "127.0.0.1");
        System.setProperty("dji.extender.ssh.port", String.valueOf(standIn.getPort()));
        System.setProperty("dji.extender.relay.port", String.valueOf(standIn.getPowerPort()));
        System.setProperty("dji.vision.host", "127.0.0.1"); // the Wi-Fi link that DJIDrone starts
    }

    /** The phone is on the extender's Wi-Fi, and binding the terminal service gives it. */
    @Before
    public void phoneOnTheExtendersWifi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Run per test, so each test takes the range extender DJIDrone holds for the Vision type.
        DJIDrone.initWithType(app, DJIDroneTypeDef.DJIDroneType.DJIDrone_Vision);
        extender = DJIDrone.getDjiRangeExtender();
        // An SSID with the Phantom_ prefix counts as the extender's network; with "HomeNet" the
        // connect fails.
        onWifi("Phantom_a1b2c3");
        TerminalManager manager = Robolectric.setupService(TerminalManager.class);
        // Without this, the app's bindService for TerminalManager gets no binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TerminalManager.class), manager.onBind(null));
        standIn.write(StandInRangeExtender.WIRELESS, StandInRangeExtender.DEFAULT_CONFIG);
    }

    void onWifi(String ssid) {
        // The connectivity check needs a connected Wi-Fi network as well as the SSID.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** Lets the app's handlers and the stand-in run until the callback is given a result. */
    RangeExtenderActionResult await() throws InterruptedException {
        // At most 600 rounds of a 10 ms poll plus 40 ms on the looper: about 6 s of real waiting
        // and 24 s of looper time. It returns null on time-out, so the assertion fails instead of
        // hanging.
        for (int i = 0; i < 600; i++) {
            RangeExtenderActionResult result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) return result;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        return null;
    }

    /** After a change the extender reboots: the app waits, then connects again. */
    void reconnect() throws InterruptedException {
        // 75 rounds: about 750 ms of real sleep and 3 s on the looper's clock, so the reboot can
        // finish.
        for (int i = 0; i < 75; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        // Disconnect first so connect starts from a closed session; both calls must succeed.
        extender.disconnectRangeExtender(app, callback);
        assertEquals(DisConnect_Result_Successed, await());
        extender.connectRangeExtender(app, callback);
        assertEquals(Connect_Result_Successed, await());
    }

    @Test
    public void connectsBindsRenamesSetsThePasswordReadsThePowerAndDisconnects() throws Exception {
        extender.connectRangeExtender(app, callback);
        assertEquals(Connect_Result_Successed, await());

        extender.bindRangeExtenderWithCameraMAC("60:60:1f:00:00:01", "Phantom_cam", callback);
        assertEquals(Bind_Result_Successed, await());
        // Binding reboots the extender, so the binding MAC and SSID are read only after
        // reconnecting.
        reconnect();
        assertEquals("60:60:1f:00:00:01", extender.getCurrentBindingMAC());
        assertEquals("Phantom_cam", extender.getCurrentBindingSSID());

        extender.renameSsidOfRangeExtender("Phantom_renamed", callback);
        assertEquals(Rename_Result_Successed, await());
        // The match includes the two spaces in the written option line.
        assertTrue(standIn.read(StandInRangeExtender.WIRELESS).contains("option ssid  'Phantom_renamed'"));
        reconnect();

        extender.setRangeExtenderWifiPassword("abcd1234", callback);
        assertEquals(SetPassword_Result_Successed, await());
        reconnect();
        assertEquals("abcd1234", extender.getRangeExtenderWifiPassword());
        assertEquals("Phantom_cam", extender.getCurrentBindingSSID());
        // One reboot per change: bind, rename and password.
        assertEquals(3, standIn.reboots());

        // The relay reports asynchronously; this waits up to 100 × 20 ms = 2 s for level 7.
        for (int i = 0; i < 100 && extender.getRangeExtenderPowerLevel() != 7; i++) Thread.sleep(20);
        assertEquals(7, extender.getRangeExtenderPowerLevel());

        extender.disconnectRangeExtender(app, callback);
        assertEquals(DisConnect_Result_Successed, await());
        assertEquals(-1, extender.getRangeExtenderPowerLevel()); // the relay client is closed
        Thread.sleep(500); // the extender reports every 100 ms: no other relay client is left to read it
        assertEquals(-1, extender.getRangeExtenderPowerLevel());
    }

    @Test
    public void connectFailsOffTheExtendersWifiAndWhenTheExtenderIsNotReachable() throws Exception {
        onWifi("HomeNet");
        extender.connectRangeExtender(app, callback);
        assertEquals(Connect_Result_Failed, await());
        // Disconnecting after a failed connect still reports success.
        extender.disconnectRangeExtender(app, callback);
        assertEquals(DisConnect_Result_Successed, await());

        onWifi("Phantom_a1b2c3");
        standIn.setReachable(false);
        try {
            extender.connectRangeExtender(app, callback);
            assertEquals(Connect_Result_Failed, await()); // after three tries
        } finally {
            standIn.setReachable(true);
        }
        extender.disconnectRangeExtender(app, callback);
        assertEquals(DisConnect_Result_Successed, await());
    }

    @Test
    public void namesAndPasswordsOutsideTheRulesAreRefusedAndNotWritten() throws Exception {
        extender.connectRangeExtender(app, callback);
        assertEquals(Connect_Result_Successed, await());
        extender.renameSsidOfRangeExtender("MyExtender", callback); // no Phantom_ prefix
        // No await here: a refused name reaches the callback during the call, so its result is
        // already queued.
        assertEquals(Rename_Result_Failed, results.poll());
        // It has the prefix, but the hyphen gets it refused.
        extender.renameSsidOfRangeExtender("Phantom_a-b", callback);
        assertEquals(Rename_Result_Failed, results.poll());
        extender.setRangeExtenderWifiPassword("abc123", callback); // shorter than 8
        assertEquals(SetPassword_Result_Failed, results.poll());
        // Long enough, but refused for the hyphen.
        extender.setRangeExtenderWifiPassword("abcd-1234", callback);
        assertEquals(SetPassword_Result_Failed, results.poll());
        // No refused value reached the extender's config.
        assertEquals(StandInRangeExtender.DEFAULT_CONFIG, standIn.read(StandInRangeExtender.WIRELESS));
        extender.disconnectRangeExtender(app, callback);
        assertEquals(DisConnect_Result_Successed, await());
    }
}
