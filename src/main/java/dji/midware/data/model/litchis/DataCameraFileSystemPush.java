package dji.midware.data.model.litchis;

import dji.midware.data.manager.P3.DataBase;

/** The camera's file system asks where a transfer stands; the loaders answer with an ack. */
public class DataCameraFileSystemPush extends DataBase {
    private static DataCameraFileSystemPush instance = null;

    /**
     * Shared by every such push. This class reads no fields from it.
     */
    public static synchronized DataCameraFileSystemPush getInstance() {
        if (instance == null) {
            instance = new DataCameraFileSystemPush();
        }
        return instance;
    }
}
