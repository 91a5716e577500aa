package dji.mission.operator;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.manager.P3.DataBase;
import dji.mission.state.StateTransitionTable;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An operator over a state machine: it moves only along the transitions of its table, and tells
 * each move and each event through notifyStateChange.
 */
public abstract class BaseOperator<S, E> {
    /**
     * The timer thread is a daemon, so pending timeouts never keep the process alive. One thread
     * serves the timeouts of every operator, so a slow task delays the rest.
     */
    private static final Timer TIMER = new Timer("BaseOperator-waiter", true);
    protected final StateMachine<S> stateMachine;
    protected final StateWaiter stateWaiter = new StateWaiter();
    private final StateTransitionTable<S> table;

    @SuppressWarnings("unchecked")
    public BaseOperator() {
        // buildTransitionTable runs from this constructor, before a subclass's fields are set, so
        // the table must not depend on them.
        table = buildTransitionTable();
        stateMachine = new StateMachine<S>(table.getInitialState());
    }

    protected abstract StateTransitionTable buildTransitionTable();

    public abstract void notifyStateChange(S fromState, S toState, E event, Object payload);

    /** Moves to the state if the table allows it from the current one; false when it does not. */
    public boolean transitTo(S state, E event, Object payload) {
        S from;
        // The check and the move share the lock, so two callers cannot both leave the same state.
        synchronized (stateMachine) {
            from = stateMachine.getState();
            if (!table.isAllowed(from, state)) {
                return false;
            }
            stateMachine.setState(state);
        }
        // Listeners hear the move outside the lock, and before any waiting tasks run.
        notifyStateChange(from, state, event, payload);
        stateWaiter.reached(state);
        return true;
    }

    /** Moves to the state whatever the table says. */
    protected void forceTransitTo(S state, E event, Object payload) {
        S from;
        synchronized (stateMachine) {
            from = stateMachine.getState();
            stateMachine.setState(state);
        }
        notifyStateChange(from, state, event, payload);
        stateWaiter.reached(state);
    }

    /** Tells an event that leaves the state as it is. */
    protected void notifyEvent(E event, Object payload) {
        S state = stateMachine.getState();
        notifyStateChange(state, state, event, payload);
    }

    /**
     * The callback of a command sent while in whileState: on the aircraft's result 0 the callback
     * hears success and the state is left to the pushes; on any other result, or no answer, the
     * operator goes back to failState (if still in whileState) with failEvent and the callback
     * hears the error.
     */
    protected DataCallback buildCommandCallback(final DataBase command, final S whileState, final S failState, final E failEvent, final DJICompletionCallback callback) {
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // An answer alone is not success; the aircraft's result decides.
                if (command.getResult() == 0) {
                    DjiCallbackDispatcher.post(callback, (DJIError) null);
                } else {
                    fail(DJIError.COMMON_EXECUTION_FAILED);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                fail(DJIError.getDJIError(error));
            }

            private void fail(DJIError error) {
                // A push that has already moved the state is not undone. The table may refuse
                // failState, but the callback hears the error anyway.
                if (stateMachine.getState() == whileState) {
                    transitTo(failState, failEvent, error);
                }
                DjiCallbackDispatcher.post(callback, error);
            }
        };
    }

    public static class StateMachine<S> {
        private volatile S state;

        StateMachine(S state) {
            this.state = state;
        }

        public S getState() {
            return state;
        }

        public void setState(S state) {
            this.state = state;
        }
    }

    /** Runs tasks when the operator next enters a state. */
    public class StateWaiter {
        private final List<Object[]> waiting = new ArrayList<Object[]>();

        /**
         * Runs the task the next time the operator enters the state (or now, with now set, if it
         * is in it), or when timeoutSeconds have passed, whichever comes first; it runs once.
         */
        public void waitForState(S state, boolean now, double timeoutSeconds, Runnable task) {
            // Without now, the task waits for the next entry even when the state is already
            // current.
            if (now && stateMachine.getState() == state) {
                task.run();
                return;
            }
            final Object[] entry = new Object[] {state, task};
            synchronized (waiting) {
                waiting.add(entry);
            }
            // 0.5 seconds gives 500 ms, and a negative timeout makes schedule throw. On timeout
            // the task runs on the timer thread and cannot tell which way it was triggered.
            TIMER.schedule(new TimerTask() {
                @Override
                public void run() {
                    take(entry);
                }
            }, (long) (timeoutSeconds * 1000));
        }

        void reached(S state) {
            List<Object[]> due = new ArrayList<Object[]>();
            // Entries are collected under the lock and run outside it, so a task may call
            // waitForState again.
            synchronized (waiting) {
                for (Object[] entry : waiting) {
                    if (entry[0] == state) {
                        due.add(entry);
                    }
                }
            }
            for (Object[] entry : due) {
                take(entry);
            }
        }

        private void take(Object[] entry) {
            Runnable task;
            synchronized (waiting) {
                // Whichever of reaching the state and timing out comes later finds the entry gone,
                // so the task runs once.
                if (!waiting.remove(entry)) {
                    return;
                }
                task = (Runnable) entry[1];
            }
            task.run();
        }
    }
}
