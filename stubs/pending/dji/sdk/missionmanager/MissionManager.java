/*
 * Temporary stand-in, not a device: it takes the place of the project's own
 * src/main/java/dji/sdk/missionmanager/MissionManager.java (the missions issue) while that file does
 * not compile, with only what BaseProduct calls: getInstance(). Delete this file when that one
 * comes off the exclude list.
 */
package dji.sdk.missionmanager;

import dji.sdk.base.DJIBaseComponent;

public class MissionManager extends DJIBaseComponent {
    private static MissionManager instance = null;

    public static synchronized MissionManager getInstance() {
        if (instance == null) {
            instance = new MissionManager();
        }
        return instance;
    }
}
