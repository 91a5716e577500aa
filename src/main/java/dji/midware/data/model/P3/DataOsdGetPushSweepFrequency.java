package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The radio link's sweep over its frequency band, pushed: the signal strength (1 byte, signed
 * dBm) of each point of the band, lowest first.
 */
public class DataOsdGetPushSweepFrequency extends DataBase {

    private static DataOsdGetPushSweepFrequency instance = null;

    public static synchronized DataOsdGetPushSweepFrequency getInstance() {
        if (instance == null) {
            instance = new DataOsdGetPushSweepFrequency();
        }
        return instance;
    }

    /**
     * One entry per received byte, each sign-extended, so 0xC4 gives -60. An empty push gives an
     * empty array.
     */
    public int[] getSignalList() {
        int[] list = new int[getRecDataLen()];
        for (int i = 0; i < list.length; i++) {
            list[i] = (byte) (int) get(i, 1, Integer.class);
        }
        return list;
    }
}
