package dji.internal.mission.operator;

import dji.common.error.DJIError;
import dji.internal.model.mission.MissionOperatorEvent;

/** An event of a mission's upload, with the share of it sent (0 to 1). */
public class MissionUploadEvent extends MissionEventBase {
    /**
     * Share of the upload sent, 0 to 1. It is kept as given and not clamped here.
     */
    private final float progress;

    public MissionUploadEvent(MissionOperatorEvent event, DJIError error, float progress) {
        super(event, error);
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
