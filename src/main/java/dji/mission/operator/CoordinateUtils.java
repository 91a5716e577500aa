package dji.mission.operator;

/** Conversions of the coordinates the aircraft takes in radians. */
public class CoordinateUtils {

    /**
     * 180 degrees gives π.
     */
    public static double degreeToRadian(double degree) {
        return degree * Math.PI / 180.0;
    }

    public static double radianToDegree(double radian) {
        return radian * 180.0 / Math.PI;
    }

    public static boolean isValidCoordinate(double latitude, double longitude) {
        // The bounds are open, so a latitude of exactly 90 or a longitude of exactly 180 counts as
        // invalid.
        return latitude > -90.0 && latitude < 90.0 && longitude > -180.0 && longitude < 180.0;
    }
}
