package dji.midware.data.config.P3;

/** The parts of the aircraft system that send and receive packs. */
public enum DeviceType {
    /**
     * value() is the device's number. It differs from CmdSet's numbers: CENTER is 4 here and 3
     * there.
     */
    APP(0),
    CAMERA(1),
    FLYC(2),
    BATTERY(3),
    CENTER(4),
    OSD(5),
    GIMBAL(6),
    OFDM(7),
    EYE(8),
    WIFI(9);

    private final int data;

    DeviceType(int value) {
        data = value;
    }

    public int value() {
        return data;
    }
}
