package dji.midware.data.model.litchis;

import dji.midware.data.manager.P3.DataBase;

/** The camera ended a transfer itself. */
public class DataCameraFileSystemAbort extends DataBase {
    private static DataCameraFileSystemAbort instance = null;

    /**
     * Shared instance, so every abort push reaches listeners as the same object.
     */
    public static synchronized DataCameraFileSystemAbort getInstance() {
        if (instance == null) {
            instance = new DataCameraFileSystemAbort();
        }
        return instance;
    }
}
