package dji.internal.mission.operator;

import dji.common.error.DJIError;
import dji.internal.model.mission.MissionOperatorEvent;

/** An event of a mission operator, with its error (null when none), posted on dji.bus.EventBus. */
public class MissionEventBase {
    private final MissionOperatorEvent event;
    private final DJIError error;

    /**
     * MissionOperator passes a transition's DJIError payload here, null for any other payload.
     */
    public MissionEventBase(MissionOperatorEvent event, DJIError error) {
        this.event = event;
        this.error = error;
    }

    public MissionOperatorEvent getEvent() {
        return event;
    }

    public DJIError getError() {
        return error;
    }
}
