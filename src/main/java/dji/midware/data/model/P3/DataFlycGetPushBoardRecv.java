package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * Data an external device on the flight controller's board sent to the app, pushed: the whole
 * payload.
 */
public class DataFlycGetPushBoardRecv extends DataBase {

    private static DataFlycGetPushBoardRecv instance = null;

    public static synchronized DataFlycGetPushBoardRecv getInstance() {
        if (instance == null) {
            instance = new DataFlycGetPushBoardRecv();
        }
        return instance;
    }

    /**
     * Gives an empty array rather than null before any data has been received.
     */
    public byte[] getRecvData() {
        return getRecData() == null ? new byte[0] : getRecData();
    }
}
