package dji.sdk.task;

import dji.common.error.DJIError;

/**
 * One job the TaskManager runs: its parameters are checked, it is set up and started, and it tells
 * the TaskManager when it finished, or failed to start or to stop.
 */
public abstract class Task {
    /**
     * Volatile, so a change made on one thread is seen by isRunning on another.
     */
    private volatile boolean running;

    /** Finds what the task works with; called after checkParameters, before start. */
    public void setup() {
    }

    public abstract void start();

    public abstract void stop();

    public abstract boolean isPausable();

    /** Null when the task can run, else why it cannot. */
    public abstract DJIError checkParameters();

    public boolean isRunning() {
        return running;
    }

    /**
     * Subclasses set this themselves; TaskManager never calls it.
     */
    protected void setRunning(boolean running) {
        this.running = running;
    }
}
