package dji.midware.data.forbid;

/** One no-fly area sent to the flight controller. */
public class DJISetFlightLimitAreaModel {
    /**
     * All ints; nothing here sets their units or scale.
     */
    public int latitude;
    public int longitude;
    public int radius;
    public int contryCode;
    public int type;
    public int revers;
}
