package dji.logic.album.manager.litchis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.greenrobot.event.EventBus;

import dji.logic.album.manager.DJIAlbumInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the loaders that pull one transfer from the camera in numbered packets (the packet
 * events come on the EventBus). The listener is told on the main thread through handler: message
 * 0 success (obj the result), 2 the once-a-second progress tick, 3 start, 4 the watchdog, which
 * asks for a resend after 10 s without a packet.
 */
public abstract class DJILoader<T> {
    /**
     * The concrete subclass's name, so log lines show which loader wrote them.
     */
    protected String TAG = getClass().getSimpleName();
    protected DJIAlbumInterface.DJIAlbumPullListener<T> listener;
    protected DJIBitmapCacheManager cacheManager = DJIBitmapCacheManager.getInstance();
    protected boolean isAlive;
    /** The seq of the next packet to take. */
    protected int curSeq;
    /** Bytes taken so far; offsetTmp is offset at the last progress tick. */
    protected int offset;
    protected int offsetTmp;
    /** A resend was asked for and its packet has not come yet. */
    protected boolean resending;
    protected Timer progTimer;

    /**
     * Packet events come on a background thread; the main looper puts every listener call and the
     * watchdog on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Stopping first makes isAlive false while onSuccess runs, so a stopPull from
                    // within it does nothing.
                    stop();
                    listener.onSuccess((T) msg.obj);
                    break;
                case 2:
                    countRate();
                    countProgress();
                    break;
                case 3:
                    listener.onStart();
                    break;
                case 4:
                    // Cleared so that a resend request that was lost is asked for again.
                    resending = false;
                    reSend();
                    // Re-armed, so the watchdog asks again every 10 s until a packet comes.
                    checkPushStatus();
                    break;
            }
            return true;
        }
    });

    /** Takes the packet events from now on. */
    public void start() {
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void stop() {
        stopMe();
    }

    /** True from start until the pull ends or is stopped. */
    public boolean isAlive() {
        return isAlive;
    }

    /** Stops the pull: the camera is told and the listener gets CLIENT_ABORT. */
    public abstract void abort();

    public void destroy() {
        destroyMe();
    }

    /** Tells the listener the pull started, arms the watchdog and starts the progress tick. */
    protected void startMe() {
        handler.sendEmptyMessage(3);
        checkPushStatus();
        // Cancelled so that a restart does not leave two ticks running.
        if (progTimer != null) {
            progTimer.cancel();
        }
        progTimer = new Timer();
        progTimer.schedule(new TimerTask() {
            public void run() {
                // The Timer thread only posts; the tick runs on the main thread.
                handler.sendEmptyMessage(2);
            }
        }, 1000L, 1000L);
    }

    protected void stopMe() {
        isAlive = false;
        if (progTimer != null) {
            progTimer.cancel();
            progTimer = null;
        }
        // stop keeps the EventBus registration; only destroyMe ends it.
        handler.removeMessages(4);
    }

    protected void destroyMe() {
        stopMe();
        EventBus.getDefault().unregister(this);
    }

    /** Re-arms the watchdog: each packet taken pushes it back by 10 s. */
    protected void checkPushStatus() {
        // Removed first so that only one watchdog is ever pending.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 10000L);
    }

    protected void countProgress() {
    }

    protected void countRate() {
    }

    /** Asks the camera for the packets from curSeq again. */
    protected void reSend() {
    }
}
