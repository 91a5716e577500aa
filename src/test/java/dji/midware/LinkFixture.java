package dji.midware;

import dji.midware.a.DataCallback;
import dji.midware.data.manager.P3.ServiceManager;
import dji.standin.StandInAircraft;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * One stand-in aircraft for all tests: the link reads its settings once, so every test class
 * shares this one, and the link is up when aircraft() returns.
 */
public class LinkFixture {
    private static StandInAircraft aircraft;

    public static synchronized StandInAircraft aircraft() throws Exception {
        if (aircraft == null) {
            aircraft = new StandInAircraft(0, 50);
            System.setProperty("dji.link.host", "127.0.0.1");
            System.setProperty("dji.link.port", String.valueOf(aircraft.getPort()));
        }
        for (int i = 0; i < 100 && !ServiceManager.getInstance().isConnected(); i++) {
            Thread.sleep(50);
        }
        return aircraft;
    }

    /** What a command's callback was given: the command, or the failure. */
    public static class Result implements DataCallback {
        final BlockingQueue<Object> outcome = new ArrayBlockingQueue<Object>(1);

        public void onSuccess(Object obj) {
            outcome.add(obj);
        }

        public void onFailure(dji.midware.data.a.a.DataError error) {
            outcome.add(error);
        }

        public Object await() throws InterruptedException {
            return outcome.poll(5, TimeUnit.SECONDS);
        }
    }
}
