package dji.internal.mission.operator;

import dji.common.error.DJIError;
import dji.internal.model.mission.MissionOperatorEvent;

/** An event of a mission's execution, with how far it has come (0 to 1). */
public class MissionExecutionEvent extends MissionEventBase {
    private final float progress;

    /**
     * The operator passes the last progress read from the push, set to 0 on execute.
     */
    public MissionExecutionEvent(MissionOperatorEvent event, DJIError error, float progress) {
        super(event, error);
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
