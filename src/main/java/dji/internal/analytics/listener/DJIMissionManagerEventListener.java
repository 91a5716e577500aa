package dji.internal.analytics.listener;

import dji.common.error.DJIError;
import dji.sdk.MissionManager.DJIMission;
import dji.sdk.MissionManager.DJIMission.DJIMissionProgressStatus;

/** Hears what the mission manager does with its missions, for the analytics. */
public interface DJIMissionManagerEventListener {

    void missionManagerDidBeginPreparingMission(DJIMission mission);

    void missionManagerDidStartMission(DJIMission mission);

    void missionManagerDidPauseMission(DJIMission mission);

    void missionManagerDidResumeMission(DJIMission mission);

    void missionManagerDidStopMission(DJIMission mission);

    void missionManagerDidBeginDownloadingMission(DJIMission mission);

    void missionManagerDidProgressUpdate(DJIMissionProgressStatus status);

    /**
     * Finishing reports only an error, no mission; the other callbacks name the mission or its
     * progress.
     */
    void missionManagerDidFinishMission(DJIError error);
}
