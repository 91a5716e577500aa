/*
 * Adapts an Rx Action1 to mission event delivery. Each emitted object is logged, cast to
 * MissionEventBase and passed to MissionManager.dispatchEvent along with the listener bound at
 * creation.
 */
package dji.sdk.mission;

import dji.internal.mission.operator.MissionEventBase;
import dji.log.DJILogHelper;
import rx.functions.Action1;

final class EventForwarder implements Action1 {

    private final MissionManager manager;

    private final MissionListener listener;

    private EventForwarder(MissionManager manager, MissionListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void call(Object o) {
        DJILogHelper.d("TOTO", "Operator got Event!");
        // Any emitted object that is not a MissionEventBase makes this cast throw
        // ClassCastException.
        manager.dispatchEvent(listener, (MissionEventBase) o);
    }

    public static Action1 create(MissionManager manager, MissionListener listener) {
        return new EventForwarder(manager, listener);
    }
}
