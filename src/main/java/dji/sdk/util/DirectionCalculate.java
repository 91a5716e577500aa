package dji.sdk.util;

/**
 * Between a point of the camera's image and a direction of flight, through the gimbal's attitude.
 * Image points run from 0 to 1 across and down the image; directions are north, east and down.
 * The image is taken as seeing 45 degrees to each side of its center.
 */
public class DirectionCalculate {
    private static float yaw;
    private static float pitch;
    private static float roll;

    /** The gimbal's attitude, in radians. */
    public static synchronized void updateGimbalParam(float yaw, float pitch, float roll) {
        DirectionCalculate.yaw = yaw;
        DirectionCalculate.pitch = pitch;
        DirectionCalculate.roll = roll;
    }

    /** The image point (x, y) as the point command takes it: from the image's center, -1 to 1. */
    public static void adjustXY(float[] xy, float x, float y) {
        // From 0..1 to -1..1: x 0.75 gives 0.5, and y 0 gives -1.
        xy[0] = x * 2 - 1;
        xy[1] = y * 2 - 1;
    }

    /** Where in the image the direction (north, east, down) points; the center when it points behind. */
    public static synchronized float[] calculateCurrMovingDir(float[] direction) {
        double cy = Math.cos(yaw), sy = Math.sin(yaw), cp = Math.cos(pitch), sp = Math.sin(pitch);
        double ahead = direction[0] * cp * cy + direction[1] * cp * sy - direction[2] * sp;
        // Only directions with a component along the camera's axis project into the image.
        // Anything sideways or behind gives the center.
        if (ahead <= 0) {
            return new float[] {0.5f, 0.5f};
        }
        // Dividing by ahead projects onto the image, so a direction 45 degrees to the right gives
        // 1.
        double right = (-direction[0] * sy + direction[1] * cy) / ahead;
        double down = (direction[0] * sp * cy + direction[1] * sp * sy + direction[2] * cp) / ahead;
        // Turned by the roll, then mapped from -1..1 to 0..1.
        double across = right * Math.cos(roll) + down * Math.sin(roll);
        double along = -right * Math.sin(roll) + down * Math.cos(roll);
        return new float[] {(float) (0.5 + across / 2), (float) (0.5 + along / 2)};
    }
}
