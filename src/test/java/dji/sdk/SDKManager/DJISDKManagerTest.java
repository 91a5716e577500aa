package dji.sdk.SDKManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import dji.common.error.DJIError;
import dji.common.error.DJISDKError;
import dji.common.product.Model;
import dji.internal.FirmwareInfoCache;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.LinkFixture;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.base.BaseProduct;
import dji.sdk.battery.PhantomBattery;
import dji.sdk.camera.CameraComponent;
import dji.sdk.gimbal.P4Gimbal;
import dji.sdk.key.BatteryKey;
import dji.sdk.key.CameraKey;
import dji.sdk.key.KeyManager;
import dji.sdk.key.ProductKey;
import dji.sdk.key.callback.ActionCallback;
import dji.sdk.key.callback.GetCallback;
import dji.sdk.key.callback.KeyListener;
import dji.sdk.key.callback.SetCallback;
import dji.standin.StandInAircraft;
import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The product API from its entry, DJISDKManager, against the stand-in aircraft: a Phantom 4.
 * The tests run in the order of their jobs: the product is made once, when the first registered
 * app hears the aircraft.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DJISDKManagerTest {
    /**
     * Static and shared by all tests: records put or set here outlive a test.
     */
    static StandInAircraft aircraft;

    /** In each test: the pushes need the main looper, which Robolectric gives the tests only. */
    @Before
    public void linkToAPhantom4() throws Exception {
        aircraft = LinkFixture.aircraft();
        aircraft.put("Version#" + DeviceType.FLYC.value(), new byte[] {3, 1, 10, 0});
        aircraft.put("Version#" + DeviceType.CAMERA.value(), new byte[] {1, 5, 0, 2});
        // The remote controller's version is read from the OSD entry, as the last test asserts.
        aircraft.put("Version#" + DeviceType.OSD.value(), new byte[] {1, 2, 0, 8});
        // Read back as the flight controller's serial number.
        aircraft.put("ActiveStatus", "0AXDE1234567".getBytes());
        byte[] osd = new byte[43];
        // Byte 42 carries the drone type the model is taken from, here Phantom_4.
        osd[42] = (byte) DroneType.P4.value();
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), osd);
    }

    /** What the test's own call sets behind the licence check (the stand-in server refuses all). */
    static void registered(boolean registered) throws Exception {
        // Reads the private field by name: renaming it breaks every test with
        // NoSuchFieldException.
        Field field = DJISDKManager.class.getDeclaredField("registered");
        field.setAccessible(true);
        field.set(DJISDKManager.getInstance(), registered);
    }

    static class Outcome implements DJISDKManager.DJISDKManagerCallback, GetCallback, SetCallback, ActionCallback, KeyListener {
        /**
         * Holds at most 10 results. One more throws IllegalStateException from add.
         */
        final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(10);
        final BlockingQueue<Thread> threads = new ArrayBlockingQueue<Thread>(10);

        void add(Object result) {
            // The thread is queued before the result, so once a result is seen its thread is
            // already there.
            threads.add(Thread.currentThread());
            // A BlockingQueue rejects null, so a null result is queued as "none".
            results.add(result == null ? "none" : result);
        }

        public void onGetRegisteredResult(DJIError error) {
            add(error);
        }

        public void onProductChanged(BaseProduct oldProduct, BaseProduct newProduct) {
            add(new Object[] {oldProduct, newProduct});
        }

        public void onSuccess(Object value) {
            add(value);
        }

        public void onSuccess() {
            add("done");
        }

        public void onFailure(DJIError error) {
            add(error);
        }

        public void onValueChange(Object oldValue, Object newValue) {
            add(new Object[] {oldValue, newValue});
        }

        Object await() throws InterruptedException {
            // Returns null if nothing arrives within 5 s.
            return results.poll(5, TimeUnit.SECONDS);
        }
    }

    static <T> T eventually(java.util.concurrent.Callable<T> value, T expected) throws Exception {
        // Polls up to 100 x 50 ms = 5 s. expected must not be null.
        for (int i = 0; i < 100 && !expected.equals(value.call()); i++) {
            Thread.sleep(50);
        }
        // Reads once more, so a value still wrong after the wait shows in the assertion.
        return value.call();
    }

    /**
     * Runs first, as names sort: the product appears here and later tests rely on it.
     */
    @Test
    public void aRefusedAppIsToldAndBehindTheCheckTheProductAppears() throws Exception {
        Outcome app = new Outcome();
        DJISDKManager.getInstance().registerApp(RuntimeEnvironment.application, app);
        assertSame(DJISDKError.REGISTRATION_REFUSED, app.await());
        assertNull(DJISDKManager.getInstance().getDJIProduct());

        // Only after the flag is set does the product change arrive, from no product to the
        // aircraft.
        registered(true);
        Object[] change = (Object[]) app.await();
        assertNull(change[0]);
        final BaseProduct product = (BaseProduct) change[1];
        assertTrue(product instanceof DJIAircraft);
        assertSame(product, DJISDKManager.getInstance().getDJIProduct());
        assertEquals(Model.Phantom_4, product.getModel());
        assertTrue(product.isConnected());
        // The firmware is read after the product appears, so the test waits for it.
        assertEquals("3.1.10.0", eventually(new java.util.concurrent.Callable<String>() {
            public String call() {
                return product.getFirmwarePackageVersion();
            }
        }, "3.1.10.0"));
        assertTrue(product.getCamera() instanceof CameraComponent);
        assertTrue(product.getGimbal() instanceof P4Gimbal);
        assertTrue(product.getBattery() instanceof PhantomBattery);
    }

    @Test
    public void keysGetPushedValuesSetAndReadBackListenAndAct() throws Exception {
        registered(true);
        KeyManager keys = KeyManager.getInstance();
        Outcome outcome = new Outcome();

        final ProductKey model = ProductKey.create(ProductKey.MODEL_NAME);
        // Waits until the model has been pushed. The enum is compared by name through
        // String.valueOf.
        eventually(new java.util.concurrent.Callable<Object>() {
            public Object call() {
                return String.valueOf(KeyManager.getInstance().getValue(model));
            }
        }, "Phantom_4");
        keys.getValue(model, outcome);
        assertEquals(Model.Phantom_4, outcome.await());

        BatteryKey days = BatteryKey.create(BatteryKey.SELF_DISCHARGE_IN_DAYS);
        // The listener is added before the set, so its change {null, 7} comes ahead of the set's
        // "done".
        keys.addListener(days, outcome);
        keys.setValue(days, 7, outcome);
        assertArrayEquals(new Object[] {null, 7}, (Object[]) outcome.await());
        assertEquals("done", outcome.await());
        assertArrayEquals(new byte[] {7}, aircraft.get("SelfDischarge"));
        // Removed so the next result is the get's and not another change.
        keys.removeListener(outcome);
        keys.getValue(days, outcome);
        assertEquals(7, outcome.await());

        keys.performAction(CameraKey.create(CameraKey.FORMAT_SD_CARD), outcome);
        assertEquals("done", outcome.await());
        assertArrayEquals(new byte[0], aircraft.get("FormatSDCard"));
    }

    @Test
    public void keyErrorsReachTheCallbacks() throws Exception {
        registered(false);
        // There is no KeyManager while the app is not registered.
        assertNull(KeyManager.getInstance());
        registered(true);
        Outcome outcome = new Outcome();

        BatteryKey voltage = BatteryKey.create(BatteryKey.VOLTAGE);
        // No voltage has been pushed: the plain get gives null and the callback gets the failure.
        assertNull(KeyManager.getInstance().getValue(voltage));
        KeyManager.getInstance().getValue(voltage, outcome);
        assertSame(DJIError.COMMON_EXECUTION_FAILED, outcome.await());

        KeyManager.getInstance().setValue(voltage, 12000, outcome);
        assertSame(DJIError.COMMON_UNSUPPORTED, outcome.await());

        // A nonzero result makes the aircraft refuse the write.
        aircraft.setResult("SelfDischarge", 0xE0);
        KeyManager.getInstance().setValue(BatteryKey.create(BatteryKey.SELF_DISCHARGE_IN_DAYS), 3, outcome);
        assertSame(DJIError.COMMON_EXECUTION_FAILED, outcome.await());
        aircraft.setResult("SelfDischarge", 0);
    }

    @Test
    public void callbacksReachTheThreadTheDispatcherIsSetTo() throws Exception {
        // Drops product changes, so the first result and its thread come from the registration.
        Outcome app = new Outcome() {
            @Override
            public void onProductChanged(BaseProduct oldProduct, BaseProduct newProduct) {
            }
        };
        DJISDKManager.getInstance().registerApp(RuntimeEnvironment.application, app);
        app.await();
        // By default, callbacks come on the thread named "LooperProvider".
        assertEquals("LooperProvider", app.threads.poll().getName());

        DjiCallbackDispatcher.setPostToMainThread(true);
        try {
            DJISDKManager.getInstance().registerApp(RuntimeEnvironment.application, app);
            for (int i = 0; i < 100 && app.results.isEmpty(); i++) {
                Thread.sleep(50);
                // Robolectric runs the main looper only when idled, so the posted callback needs
                // this to arrive.
                shadowOf(Looper.getMainLooper()).idle();
            }
            app.await();
            assertSame(Looper.getMainLooper().getThread(), app.threads.poll());
        } finally {
            // Reset so that later tests get callbacks on the default thread.
            DjiCallbackDispatcher.setPostToMainThread(false);
        }
    }

    @Test
    public void firmwareVersionsAreReadFromTheAircraft() throws Exception {
        final FirmwareInfoCache versions = FirmwareInfoCache.getInstance();
        assertEquals("3.1.10.0", eventually(new java.util.concurrent.Callable<String>() {
            public String call() {
                return versions.getAircraftFirmwareVersion();
            }
        }, "3.1.10.0"));
        assertEquals("1.5.0.2", eventually(new java.util.concurrent.Callable<String>() {
            public String call() {
                return versions.getCameraFirmwareVersion();
            }
        }, "1.5.0.2"));
    }

    @Test
    public void theRemoteControllersVersionAndTheFlightControllersSerialNumberAreRead() throws Exception {
        final FirmwareInfoCache versions = FirmwareInfoCache.getInstance();
        assertEquals("1.2.0.8", eventually(new java.util.concurrent.Callable<String>() {
            public String call() {
                return versions.getRemoteControllerFirmwareVersion();
            }
        }, "1.2.0.8"));
        assertEquals("0AXDE1234567", eventually(new java.util.concurrent.Callable<String>() {
            public String call() {
                return versions.getFlightControllerSerialNumber();
            }
        }, "0AXDE1234567"));
    }
}
