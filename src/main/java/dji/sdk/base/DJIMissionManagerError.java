package dji.sdk.base;

import dji.common.error.DJIError;

/**
 * The errors of the missions: the results with which the flight controller and the vision system
 * refuse or end a mission (DJIMissionManager.getDJIErrorByCode maps the codes), and the mission
 * manager's own. COMMON_DISCONNECTED and COMMON_UNSUPPORTED are DJIError's.
 */
public class DJIMissionManagerError extends DJIError {

    /**
     * Each constant is one shared instance behind a private constructor, so identity comparison
     * against these fields works. Look-alike pairs such as this one and
     * MISSION_RESULT_ALTITUDE_TOO_HIGH are separate instances, and a check against one does not
     * match the other.
     */
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_ALTITUDE_TOO_HIGH = new DJIMissionManagerError("Aircraft altitude too high");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_ALTITUDE_TOO_LOW = new DJIMissionManagerError("Aircraft altitude too low");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_GOINGHOME = new DJIMissionManagerError("Aircraft goinghome");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_IN_NOFLYZONE = new DJIMissionManagerError("Aircraft in noflyzone");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_LANDING = new DJIMissionManagerError("Aircraft landing");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR = new DJIMissionManagerError("Aircraft not in the air");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_RUNNING_MISSION = new DJIMissionManagerError("Aircraft running mission");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_STARTING_MOTOR = new DJIMissionManagerError("Aircraft starting motor");
    public static final DJIMissionManagerError MISSION_RESULT_AIRCRAFT_TAKINGOFF = new DJIMissionManagerError("Aircraft takingoff");
    public static final DJIMissionManagerError MISSION_RESULT_ALTITUDE_TOO_HIGH = new DJIMissionManagerError("Altitude too high");
    public static final DJIMissionManagerError MISSION_RESULT_ALTITUDE_TOO_LOW = new DJIMissionManagerError("Altitude too low");
    /**
     * Some texts name states, such as Began, Canceled and Takeoff, alongside the refusals; the
     * type alone does not tell which kind an error is.
     */
    public static final DJIMissionManagerError MISSION_RESULT_BEGAN = new DJIMissionManagerError("Began");
    public static final DJIMissionManagerError MISSION_RESULT_CANCELED = new DJIMissionManagerError("Canceled");
    public static final DJIMissionManagerError MISSION_RESULT_CANNOT_BYPASS_OBSTACLE = new DJIMissionManagerError("Cannot bypass obstacle");
    public static final DJIMissionManagerError MISSION_RESULT_DISTANCE_FROM_MISSION_TARGET_TOO_LONG = new DJIMissionManagerError("Distance from mission target too long");
    public static final DJIMissionManagerError MISSION_RESULT_FAILED = new DJIMissionManagerError("Failed");
    public static final DJIMissionManagerError MISSION_RESULT_FEATURE_POINT_CANNOT_MATCH = new DJIMissionManagerError("Feature point cannot match");
    public static final DJIMissionManagerError MISSION_RESULT_FOLLOWME_DISCONNECT_TIME_TOOLONG = new DJIMissionManagerError("Followme disconnect time toolong");
    public static final DJIMissionManagerError MISSION_RESULT_FOLLOWME_DISTANCE_TOO_LARGE = new DJIMissionManagerError("Followme distance too large");
    public static final DJIMissionManagerError MISSION_RESULT_FOLLOWME_GIMBAL_PITCH_ERROR = new DJIMissionManagerError("Followme gimbal pitch error");
    public static final DJIMissionManagerError MISSION_RESULT_GPS_NOT_READY = new DJIMissionManagerError("Gps not ready");
    public static final DJIMissionManagerError MISSION_RESULT_GPS_SIGNAL_WEAK = new DJIMissionManagerError("Gps signal weak");
    public static final DJIMissionManagerError MISSION_RESULT_HIGH_PRIORITY_MISSION_EXECUTING = new DJIMissionManagerError("High priority mission executing");
    public static final DJIMissionManagerError MISSION_RESULT_HOMEPOINT_DIRECTION_UNKNOWN = new DJIMissionManagerError("Homepoint direction unknown");
    public static final DJIMissionManagerError MISSION_RESULT_HOMEPOINT_LOCATION_INVALID = new DJIMissionManagerError("Homepoint location invalid");
    public static final DJIMissionManagerError MISSION_RESULT_HOMEPOINT_NOT_PAUSED = new DJIMissionManagerError("Homepoint not paused");
    public static final DJIMissionManagerError MISSION_RESULT_HOMEPOINT_NOT_RECORDED = new DJIMissionManagerError("Homepoint not recorded");
    public static final DJIMissionManagerError MISSION_RESULT_HOMEPOINT_PAUSED = new DJIMissionManagerError("Homepoint paused");
    public static final DJIMissionManagerError MISSION_RESULT_HOMEPOINT_VALUE_INVALID = new DJIMissionManagerError("Homepoint value invalid");
    public static final DJIMissionManagerError MISSION_RESULT_IN_NOVICE_MODE = new DJIMissionManagerError("In novice mode");
    public static final DJIMissionManagerError MISSION_RESULT_IOC_TYPE_UNKNOWN = new DJIMissionManagerError("Ioc type unknown");
    public static final DJIMissionManagerError MISSION_RESULT_IOC_WORKING = new DJIMissionManagerError("Ioc working");
    public static final DJIMissionManagerError MISSION_RESULT_IS_FLYING = new DJIMissionManagerError("Is flying");
    public static final DJIMissionManagerError MISSION_RESULT_KEY_LEVEL_LOW = new DJIMissionManagerError("Key level low");
    public static final DJIMissionManagerError MISSION_RESULT_LOW_BATTERY = new DJIMissionManagerError("Low battery");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_ACROSS_NOFLYZONE = new DJIMissionManagerError("Mission across noflyzone");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_CONDITION_NOT_SATISFIED = new DJIMissionManagerError("Mission condition not satisfied");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_CONFLICT = new DJIMissionManagerError("Mission conflict");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_ENTRYPOINT_INVALID = new DJIMissionManagerError("Mission entrypoint invalid");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_ESTIMATE_TIME_TOO_LONG = new DJIMissionManagerError("Mission estimate time too long");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_HEADING_MODE_INVALID = new DJIMissionManagerError("Mission heading mode invalid");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_INFO_INVALID = new DJIMissionManagerError("Mission info invalid");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_NOT_EXIST = new DJIMissionManagerError("Mission not exist");
    /**
     * This is the one constant without the RESULT prefix, and it is a different instance, with
     * different text, from MISSION_RESULT_MISSION_NOT_EXIST.
     */
    public static final DJIMissionManagerError MISSION_NOT_EXISTED = new DJIMissionManagerError("No mission");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_NOT_INIT = new DJIMissionManagerError("Mission not init");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_PARAM_INVALID = new DJIMissionManagerError("Mission param invalid");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_RADIUS_INVALID = new DJIMissionManagerError("Mission radius invalid");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_RADIUS_OVERLIMITED = new DJIMissionManagerError("Mission radius overlimited");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_RESUME_FAILED = new DJIMissionManagerError("Mission resume failed");
    public static final DJIMissionManagerError MISSION_RESULT_MISSION_SPEED_TOO_LARGE = new DJIMissionManagerError("Mission speed too large");
    public static final DJIMissionManagerError MISSION_RESULT_MODE_ERROR = new DJIMissionManagerError("Mode error");
    public static final DJIMissionManagerError MISSION_RESULT_MOTOR_NOT_START = new DJIMissionManagerError("Motor not start");
    public static final DJIMissionManagerError MISSION_RESULT_NAVIGATION_IS_NOT_OPEN = new DJIMissionManagerError("Navigation is not open");
    public static final DJIMissionManagerError MISSION_RESULT_NOT_AUTO_MODE = new DJIMissionManagerError("Not auto mode");
    public static final DJIMissionManagerError MISSION_RESULT_NO_VIDEO_FEED = new DJIMissionManagerError("No video feed");
    public static final DJIMissionManagerError MISSION_RESULT_RC_MODE_ERROR = new DJIMissionManagerError("Rc mode error");
    public static final DJIMissionManagerError MISSION_RESULT_REACH_FLIGHT_LIMITATION = new DJIMissionManagerError("Reach flight limitation");
    public static final DJIMissionManagerError MISSION_RESULT_TAKEOFF = new DJIMissionManagerError("Takeoff");
    public static final DJIMissionManagerError MISSION_RESULT_TIMEOUT = new DJIMissionManagerError("Timeout");
    public static final DJIMissionManagerError MISSION_RESULT_TOO_CLOSE_TO_HOMEPOINT = new DJIMissionManagerError("Too close to homepoint");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_GIMBAL_PITCH_TOO_LOW = new DJIMissionManagerError("Tracking gimbal pitch too low");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_OBSTACLE_DETECTED = new DJIMissionManagerError("Tracking obstacle detected");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_PAUSED_BY_USER = new DJIMissionManagerError("Tracking paused by user");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_RECT_TOO_LARGE = new DJIMissionManagerError("Tracking rect too large");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_RECT_TOO_SMALL = new DJIMissionManagerError("Tracking rect too small");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_LOST = new DJIMissionManagerError("Tracking target lost");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_LOW_CONFIDENCE = new DJIMissionManagerError("Tracking target low confidence");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_NOT_ENOUGH_FEATURE = new DJIMissionManagerError("Tracking target not enough feature");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_SHAKING = new DJIMissionManagerError("Tracking target shaking");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_TOO_CLOSE = new DJIMissionManagerError("Tracking target too close");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_TOO_FAR = new DJIMissionManagerError("Tracking target too far");
    public static final DJIMissionManagerError MISSION_RESULT_TRACKING_TARGET_TOO_HIGH = new DJIMissionManagerError("Tracking target too high");
    public static final DJIMissionManagerError MISSION_RESULT_UNKNOWN = new DJIMissionManagerError("Unknown");
    public static final DJIMissionManagerError MISSION_RESULT_UNSUPPORTED_NAVIGATION_FOR_THE_PRODUCT = new DJIMissionManagerError("Unsupported navigation for the product");
    public static final DJIMissionManagerError MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT = new DJIMissionManagerError("Upload waypoint num max limit");
    public static final DJIMissionManagerError MISSION_RESULT_USER_STOPPED = new DJIMissionManagerError("User stopped");
    public static final DJIMissionManagerError MISSION_RESULT_VIDEO_FRAMERATE_TOO_LOW = new DJIMissionManagerError("Video framerate too low");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_DATA_ABNORMAL = new DJIMissionManagerError("Vision data abnormal");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_SENSOR_LOW_QUALITY = new DJIMissionManagerError("Vision sensor low quality");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_SENSOR_OVEREXPOSED = new DJIMissionManagerError("Vision sensor overexposed");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_SENSOR_UNDEREXPOSED = new DJIMissionManagerError("Vision sensor underexposed");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_SYSTEM_ERROR = new DJIMissionManagerError("Vision system error");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_SYSTEM_NEED_CALIBRATION = new DJIMissionManagerError("Vision system need calibration");
    public static final DJIMissionManagerError MISSION_RESULT_VISION_SYSTEM_NOT_AUTHORIZED = new DJIMissionManagerError("Vision system not authorized");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_ACTION_PARAM_INVALID = new DJIMissionManagerError("Waypoint action param invalid");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_DAMPING_CHECK_FAILED = new DJIMissionManagerError("Waypoint damping check failed");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_DISTANCE_TOO_CLOSE = new DJIMissionManagerError("Waypoint distance too close");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_DISTANCE_TOO_LONG = new DJIMissionManagerError("Waypoint distance too long");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_IDLE_VELOCITY_INVALID = new DJIMissionManagerError("Waypoint idle velocity invalid");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_INDEX_OVERRANGE = new DJIMissionManagerError("Waypoint index overrange");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_INFO_INVALID = new DJIMissionManagerError("Waypoint info invalid");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_MISSION_INFO_NOT_UPLOADED = new DJIMissionManagerError("Waypoint mission info not uploaded");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_NOT_RUNNING = new DJIMissionManagerError("Waypoint not running");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_REQUEST_IS_RUNNING = new DJIMissionManagerError("Waypoint request is running");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_TOTAL_TRACE_TOO_LONG = new DJIMissionManagerError("Waypoint total trace too long");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_TRACE_TOO_LONG = new DJIMissionManagerError("Waypoint trace too long");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_UPLOADING = new DJIMissionManagerError("Waypoint uploading");
    public static final DJIMissionManagerError MISSION_RESULT_WAYPOINT_UPLOAD_NOT_COMPLETE = new DJIMissionManagerError("Waypoint upload not complete");
    public static final DJIMissionManagerError MISSION_RESULT_WRONG_CMD = new DJIMissionManagerError("Wrong cmd");

    private DJIMissionManagerError(String description) {
        super(description);
    }
}
