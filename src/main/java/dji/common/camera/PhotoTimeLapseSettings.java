package dji.common.camera;

/** Time-lapse shooting: the seconds between two photos and the seconds the whole lapse lasts. */
public class PhotoTimeLapseSettings {
    private final int interval;
    private final int duration;

    /**
     * Both in seconds and unchecked, so zero or negative values are stored as given.
     */
    public PhotoTimeLapseSettings(int interval, int duration) {
        this.interval = interval;
        this.duration = duration;
    }

    public int getInterval() {
        return interval;
    }

    public int getDuration() {
        return duration;
    }
}
