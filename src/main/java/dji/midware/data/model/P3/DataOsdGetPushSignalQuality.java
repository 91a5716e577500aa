package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The radio link's signal quality, pushed. Payload: byte 0, bit 7 set when the push is about the
 * remote controller's uplink (clear: the aircraft's downlink), bits 0-6 the quality (0-127);
 * then the power of the first aerial (1, signed dBm) and, on links with two, of the second (1).
 */
public class DataOsdGetPushSignalQuality extends DataBase {

    private static DataOsdGetPushSignalQuality instance = null;

    public static synchronized DataOsdGetPushSignalQuality getInstance() {
        if (instance == null) {
            instance = new DataOsdGetPushSignalQuality();
        }
        return instance;
    }

    public boolean isGetRcQuality() {
        return (get(0, 1, Integer.class) & 0x80) != 0;
    }

    /**
     * Up and down both read bits 0-6 of byte 0, and isGetRcQuality tells which link the push is
     * about. For example, 0x85 is the uplink at 5.
     */
    public int getUpSignalQuality() {
        return get(0, 1, Integer.class) & 0x7f;
    }

    public int getDownSignalQuality() {
        return get(0, 1, Integer.class) & 0x7f;
    }

    public int getAerial1UpSignalQuality() {
        // The cast to byte keeps the sign: a raw 0xB0 gives -80 dBm.
        return (byte) (int) get(1, 1, Integer.class);
    }

    public int getAerial2UpSignalQuality() {
        return (byte) (int) get(2, 1, Integer.class);
    }

    public int getAerial1DownSignalQuality() {
        return (byte) (int) get(1, 1, Integer.class);
    }

    public int getAerial2DownSignalQuality() {
        return (byte) (int) get(2, 1, Integer.class);
    }
}
