package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/** A piece of the camera's video stream, pushed over the link as the aircraft encoded it. */
public class DataOsdGetPushVideoData extends DataBase {

    /**
     * Declares no getters, so the payload is read only through the base class.
     */
    private static DataOsdGetPushVideoData instance = null;

    public static synchronized DataOsdGetPushVideoData getInstance() {
        if (instance == null) {
            instance = new DataOsdGetPushVideoData();
        }
        return instance;
    }
}
