/*
 * Receives mission events through three overloads, one each for execution, download and upload
 * events. MissionManager.dispatchEvent picks the overload from the event's runtime type.
 */
package dji.sdk.mission;

import dji.internal.mission.operator.MissionDownloadEvent;
import dji.internal.mission.operator.MissionExecutionEvent;
import dji.internal.mission.operator.MissionUploadEvent;

/**
 *  The listener for the mission events.
 */
public interface MissionListener
{
    public void onMissionEvent(MissionExecutionEvent missionEvent);

    public void onMissionEvent(MissionDownloadEvent missionEvent);

    public void onMissionEvent(MissionUploadEvent missionEvent);
}
