package dji.internal.mission.operator;

import dji.common.error.DJIError;
import dji.internal.model.mission.MissionOperatorEvent;

/** An event of a mission's download, with the share of it received (0 to 1). */
public class MissionDownloadEvent extends MissionEventBase {
    private final float progress;

    /**
     * MissionOperator builds these for events named DOWNLOAD, always with progress 0.
     */
    public MissionDownloadEvent(MissionOperatorEvent event, DJIError error, float progress) {
        super(event, error);
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
