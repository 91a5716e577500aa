package dji.midware.data.model.litchis;

import dji.midware.data.manager.P3.DataBase;
import dji.midware.data.packages.litchis.FileRecvPack;

/**
 * A packet of a transfer (the file list, a part of a file, a thumbnail), pushed by the camera in
 * the layout of FileRecvPack. Packet 0 carries the transfer's info before its data.
 */
public class DataCameraFileSystemFileData extends DataBase {
    private static DataCameraFileSystemFileData instance = null;

    public static synchronized DataCameraFileSystemFileData getInstance() {
        if (instance == null) {
            instance = new DataCameraFileSystemFileData();
        }
        return instance;
    }

    public FileRecvPack getRecvPack() {
        // Wraps the current data in a new FileRecvPack on every call.
        return new FileRecvPack(getRecData());
    }

    /** The length of the info at the start of packet 0's data. */
    public int getInfoLen() {
        // Read from bytes 6 and 7 of the received data.
        return get(6, 2, Integer.class);
    }

    /** The size of the whole transfer, info included. */
    public int getSize() {
        // Read from bytes 8 to 11.
        return get(8, 4, Integer.class);
    }
}
