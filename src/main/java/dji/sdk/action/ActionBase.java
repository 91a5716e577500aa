/*
 * Base class for actions that run once started. start() sets a running flag so repeat calls do
 * nothing. It then calls the subclass hook onStart and then any start hook. Last, it tells every
 * registered listener the state is STARTED, with no error.
 */
package dji.sdk.action;

import android.support.annotation.Nullable;

import dji.common.error.DJIError;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ActionBase {

    private boolean running;
    /**
     * A copy-on-write list lets notifyListeners loop over a snapshot, so a listener can add or
     * remove listeners during a callback without breaking the loop. Duplicates are kept, so a
     * listener added twice is notified twice.
     */
    private CopyOnWriteArrayList<ActionListener> listeners = new CopyOnWriteArrayList<>();
    private StartHook startHook;

    public interface ActionListener {
        void onStateChanged(ActionBase action, ActionState state, @Nullable DJIError error);
    }

    public interface StartHook {
        void invoke();
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (this.running) return;
        this.running = true;
        this.onStart();
        if (this.startHook != null) this.startHook.invoke();
        this.notifyListeners(ActionState.STARTED, null);
    }

    public void onStart() {}

    public void setStartHook(StartHook startHook) {
        this.startHook = startHook;
    }

    public void addListener(ActionListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(ActionListener listener) {
        this.listeners.remove(listener);
    }

    public void clearListeners() { this.listeners.clear(); }

    public void notifyListeners(ActionState state, DJIError reason) {
        for (ActionListener listener : listeners) {
            listener.onStateChanged(this, state, reason);
        }
    }
}
