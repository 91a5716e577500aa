package dji.sdk.util;

/**
 * A point on the earth, in degrees.
 */
public class DjiLocationCoordinate2D {
    public double latitude;
    public double longitude;

    /**
     * Degrees. VisionCmd.setGps sends them unconverted.
     */
    public DjiLocationCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
