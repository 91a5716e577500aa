package dji.sdksharedlib.definitions;

/** The keys of the flight settings, those of the intelligent flight assistant. */
public class FlightSettingsKeys {
    /**
     * As public static String fields, this class can be passed to registerKeys as its keys class.
     * The values are parameter names under the path built by
     * KeyHelper.getIntelligentFlightAssistantKey.
     */
    public static final String ACTIVE_TRACK_MODE = "ActiveTrackMode";
    public static final String ACTIVE_TRACK_CIRCULAR_SPEED = "ActiveTrackCircularSpeed";
    public static final String ACTIVE_TRACK_GPS_ASSISTANT_ENABLED = "ActiveTrackGPSAssistantEnabled";
    public static final String ACTIVE_TRACK_GESTURE_MODE_ENABLED = "ActiveTrackGestureModeEnabled";
    public static final String COLLISION_AVOIDANCE_ENABLED = "CollisionAvoidanceEnabled";
    public static final String VISION_POSITIONING_ENABLED = "VisionPositioningEnabled";
    public static final String ROOF_AVOIDANCE = "RoofAvoidance";
}
