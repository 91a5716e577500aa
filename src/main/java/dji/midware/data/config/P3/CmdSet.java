package dji.midware.data.config.P3;

/** The command set of a pack; with the command id it names the command. */
public enum CmdSet {
    /**
     * value() is the set's number in a pack; here it equals the ordinal.
     */
    COMMON(0),
    CAMERA(1),
    FLYC(2),
    CENTER(3),
    RC(4),
    GIMBAL(5),
    OSD(6),
    EYE(7),
    WIFI(8);

    private final int data;

    CmdSet(int value) {
        data = value;
    }

    public int value() {
        return data;
    }
}
