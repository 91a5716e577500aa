package com.dji.frame.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = V_Application.class)
public class V_ApplicationTest {

    private final V_Application app = (V_Application) RuntimeEnvironment.getApplication();
    private final AtomicInteger calls = new AtomicInteger();

    @Test
    public void executorRunsSubmittedTasksOnItsNamedThreads() throws Exception {
        ExecutorService executor = app.getExecutor();
        String name = executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
        executor.shutdown();
        assertTrue(name, name.matches("GreenDroid thread #\\d+"));
    }

    @Test
    public void helpersAreCreatedOnceEach() {
        assertSame(app.getExecutor(), app.getExecutor());
        assertSame(app.getFinalBitmap(), app.getFinalBitmap());
        assertSame(app.getFinalHttp(), app.getFinalHttp());
        assertSame(app.getFinalDb(), app.getFinalDb());
        assertSame(app.getV_SoundPool(), app.getV_SoundPool());
        app.getExecutor().shutdown();
    }

    @Test
    public void registeredListenerHearsLowMemoryUntilUnregistered() {
        V_Application.OnLowMemoryListener listener = calls::incrementAndGet;
        app.registerOnLowMemoryListener(listener);
        app.onLowMemory();
        assertEquals(1, calls.get());
        app.unregisterOnLowMemoryListener(listener);
        app.onLowMemory();
        assertEquals(1, calls.get());
    }

    @Test
    public void listenerNoLongerReferencedIsDroppedAndTheNextStillHears() throws Exception {
        WeakReference<V_Application.OnLowMemoryListener> gone = registerUnreferenced();
        AtomicInteger kept = new AtomicInteger();
        V_Application.OnLowMemoryListener strong = kept::incrementAndGet;
        app.registerOnLowMemoryListener(strong);
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull("registering must not keep the listener alive", gone.get());
        app.onLowMemory();
        assertEquals(0, calls.get());
        assertEquals(1, kept.get());
    }

    private WeakReference<V_Application.OnLowMemoryListener> registerUnreferenced() {
        V_Application.OnLowMemoryListener listener = calls::incrementAndGet;
        app.registerOnLowMemoryListener(listener);
        return new WeakReference<>(listener);
    }
}
