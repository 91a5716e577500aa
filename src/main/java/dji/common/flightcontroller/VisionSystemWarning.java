package dji.common.flightcontroller;

/** The vision system's overall warning, from the alert level the aircraft pushes. */
public enum VisionSystemWarning {
    INVALID(0),
    SAFE(1),
    DANGEROUS(2),
    UNKNOWN(0xFF);

    private final int value;

    VisionSystemWarning(int value) {
        this.value = value;
    }

    /**
     * A value other than 0–2 gives UNKNOWN. There is no value() getter, so the numbers serve only
     * this lookup.
     */
    public static VisionSystemWarning find(int value) {
        for (VisionSystemWarning item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
