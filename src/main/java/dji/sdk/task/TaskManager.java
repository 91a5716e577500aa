package dji.sdk.task;

import dji.common.error.DJIError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Runs tasks and tells each task's listener how it ended. */
public class TaskManager {

    /** How a task ended: finished (error null on success), or failed to start or to stop. */
    public interface TaskListener {
        void onFinished(Task task, DJIError error);

        void onStartFailed(Task task, DJIError error);

        void onStopFailed(Task task, DJIError error);
    }

    private static TaskManager instance = null;

    /**
     * The map is synchronized because the end callbacks can come on threads other than the one
     * that called start.
     */
    private final Map<Task, TaskListener> listeners = Collections.synchronizedMap(new HashMap<Task, TaskListener>());

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /** A task whose parameters are invalid fails to start; any other is set up and started. */
    public void start(Task task, TaskListener listener) {
        // Parameters are checked before the listener is registered, so a rejected task never holds
        // a listener.
        DJIError error = task.checkParameters();
        if (error != null) {
            listener.onStartFailed(task, error);
            return;
        }
        // The listener is registered before setup and start, so a callback fired during start
        // still finds it. Starting the same task again replaces its listener.
        listeners.put(task, listener);
        task.setup();
        task.start();
    }

    public void stop(Task task) {
        // A failure to stop is reported later through onStopFailed, not by this call.
        task.stop();
    }

    public void onFinished(Task task, DJIError error) {
        // The listener is removed here, so a task's end reaches its listener only once. A second
        // end finds no listener.
        TaskListener listener = listeners.remove(task);
        if (listener != null) {
            listener.onFinished(task, error);
        }
    }

    public void onStartFailed(Task task, DJIError error) {
        TaskListener listener = listeners.remove(task);
        if (listener != null) {
            listener.onStartFailed(task, error);
        }
    }

    /** The task keeps running. */
    public void onStopFailed(Task task, DJIError error) {
        // The listener is kept, not removed, because the task still runs and its end must reach
        // the listener.
        TaskListener listener = listeners.get(task);
        if (listener != null) {
            listener.onStopFailed(task, error);
        }
    }
}
