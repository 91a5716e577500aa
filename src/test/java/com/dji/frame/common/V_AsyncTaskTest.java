package com.dji.frame.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dji.frame.interfaces.V_CallBack_Async;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V_AsyncTaskTest {

    private Object received;

    @Test
    public void execAsyncResultReachesReceiveAsAString() throws Exception {
        V_AsyncTask task = new V_AsyncTask(new V_CallBack_Async() {
            public Object execAsync() {
                return 42;
            }

            public void receive(Object result) {
                received = result;
            }
        });
        task.execute();
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", received);
    }
}
