package dji.sdk.api.GroundStation;

public class DJIGroundStationTypeDef {

    /** The result of a command: 0 is success (both names), the negative values are given by the SDK itself, and find() reads any other code of the aircraft as GS_Result_Failed. */
    public enum GroundStationResult {
        /**
         * find(0) returns GS_Result_Success, the first constant with code 0. find() never yields
         * GS_Result_Successed, so compare value() rather than the constant.
         */
        GS_Result_Success(0),
        GS_Result_Successed(0),
        GS_Result_Failed(-1),
        GS_Result_Key_Level_Low(-2),
        GS_Result_Navigation_Is_Not_Open(-3),
        GS_Result_Waypoint_Uploading(-4),
        GS_Result_Upload_WayPoint_Num_Max_Limit(-5);

        private final int data;

        GroundStationResult(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationResult find(int value) {
            for (GroundStationResult item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // An unmatched code such as 5 or -9 collapses into GS_Result_Failed, and the original
            // number is lost.
            return GS_Result_Failed;
        }
    }

    /**
     * These result enums carry no codes. Only the constant, or its ordinal, identifies a result,
     * so inserting a constant shifts later ordinals.
     */
    public enum GroundStationTakeOffResult {
        GS_Takeoff_Successed,
        GS_Takeoff_Gps_Not_Ready,
        GS_Takeoff_Mode_Error,
        GS_Takeoff_Timeout,
        GS_Takeoff_Unknown
    }

    public enum GroundStationHoverResult {
        GS_Hover_Successed,
        GS_Hover_Motor_Not_Start,
        GS_Hover_Gps_Not_Ready,
        GS_Hover_Unknown
    }

    public enum GroundStationOneKeyFlyResult {
        GS_One_Key_Fly_Successed,
        GS_One_Key_Fly_Gps_Not_Ready,
        GS_One_Key_Fly_Takeoff,
        GS_One_Key_Fly_IsFlying,
        GS_One_Key_Fly_Not_Auto_Mode
    }

    public enum GroundStationResumeResult {
        GS_Resume_Successed,
        GS_Resume_Gps_Not_Ready,
        GS_Resume_Unknown
    }

    public enum GroundStationGoHomeResult {
        GS_GoHome_Successed,
        GS_GoHome_Gps_Not_Ready,
        GS_GoHome_Timeout,
        GS_GoHome_Unknown
    }

    /**
     * There are no explicit codes, and GS_Mode_Unknown comes last. Inserting a mode earlier shifts
     * the ordinal of every later one.
     */
    public enum GroundStationFlightMode {
        GS_Mode_Manual,
        GS_Mode_Atti,
        GS_Mode_Atti_CL,
        GS_Mode_Atti_Hover,
        GS_Mode_Hover,
        GS_Mode_Blake,
        GS_Mode_Gps_Atti,
        GS_Mode_GPS_CL,
        GS_Mode_Home_Lock,
        GS_Mode_Hot_Point,
        GS_Mode_Assited_Takeoff,
        GS_Mode_Auto_Takeoff,
        GS_Mode_Auto_Landing,
        GS_Mode_Atti_Landing,
        GS_Mode_Waypoint,
        GS_Mode_Gohome,
        GS_Mode_Joystick,
        GS_Mode_Atti_Limited,
        GS_Mode_GPS_Atti_Limited,
        GS_Mode_Follow_Me,
        GS_Mode_Gps_Cruise,
        GS_Mode_Pause_1,
        GS_Mode_Single,
        GS_Mode_Pause_2,
        GS_Mode_Landing,
        GS_Mode_TakeOff,
        GS_Mode_Unknown
    }

    /**
     * Declared from worst to best, so ordinal() and compareTo() rank signal quality, with Unknown
     * lowest.
     */
    public enum GroundStationGpsStatus {
        GS_GPS_Unknown,
        GS_GPS_Weak,
        GS_GPS_Good,
        GS_GPS_Excellent
    }

    public enum GroundStationStatusPushType {
        Navi_Mode_Attitude,
        Navi_Mode_Waypoint,
        Navi_Mode_Hotpoint,
        Navi_Mode_FollowMe
    }

    public enum GroundStationExecutionPushType {
        Navi_Upload_Finish,
        Navi_Mission_Finish,
        Navi_Mission_WayPoint_Reach_Point
    }

    /** What the aircraft does at a waypoint; the parameter goes in the action holder's paramList. */
    public enum GroundStationOnWayPointAction {
        /**
         * The meaning of the matching paramList entry depends on which action this is.
         */
        Way_Point_Action_Stay(0),
        Way_Point_Action_Simple_Shot(1),
        Way_Point_Action_Start_Recording(2),
        Way_Point_Action_Stop_Recording(3),
        Way_Point_Action_Craft_Yaw(4),
        Way_Point_Action_Gimbal_Pitch(5),
        Way_Point_Action_Gimbal_Yaw(6);

        private final int data;

        GroundStationOnWayPointAction(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationOnWayPointAction find(int value) {
            for (GroundStationOnWayPointAction item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // An unmatched code such as 7 reads as Stay, so it cannot be told apart from a real
            // stay action.
            return Way_Point_Action_Stay;
        }
    }

    /** What the aircraft does when the waypoint task ends. */
    public enum DJIGroundStationFinishAction {
        None(0),
        Go_Home(1),
        Land(2),
        Go_To_First_Point(3);

        private final int data;

        DJIGroundStationFinishAction(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIGroundStationFinishAction find(int value) {
            for (DJIGroundStationFinishAction item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // An unmatched code gives None, the same as the default in DJIGroundStationTask.
            return None;
        }
    }

    /** How the aircraft heads between waypoints. */
    public enum DJIGroundStationMovingMode {
        /**
         * Declaration order differs from the codes. GSHeadingTowardNextWaypoint has ordinal() 3
         * but value() 0, so only value() matches the mode's code.
         */
        GSHeadingUsingInitialDirection(1),
        GSHeadingUsingWaypointHeading(3),
        GSHeadingControlByRemoteController(2),
        GSHeadingTowardNextWaypoint(0);

        private final int data;

        DJIGroundStationMovingMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIGroundStationMovingMode find(int value) {
            for (DJIGroundStationMovingMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // An unmatched code falls back to the first declared constant (code 1), not to code 0.
            return GSHeadingUsingInitialDirection;
        }
    }

    /** The path between waypoints. */
    public enum DJIGroundStationPathMode {
        Point_To_Point(0),
        Curve(1);

        private final int data;

        DJIGroundStationPathMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIGroundStationPathMode find(int value) {
            for (DJIGroundStationPathMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // An unmatched code gives Point_To_Point, the default in DJIGroundStationTask.
            return Point_To_Point;
        }
    }

    /** The intelligent orientation lock to enter. */
    public enum DJIGroundStationIocType {
        /**
         * Codes start at 1. find(0) yields Course_Lock through the fallback, just as find(1) does.
         */
        IOC_Type_Course_Lock(1),
        IOC_Type_Home_Lock(2),
        IOC_Type_Hotpoint_Lock(3);

        private final int data;

        DJIGroundStationIocType(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static DJIGroundStationIocType find(int value) {
            for (DJIGroundStationIocType item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return IOC_Type_Course_Lock;
        }
    }

    /**
     * An unmatched code reads as Relative_Mode.
     */
    public enum GroundStationFollowMeMode {
        Relative_Mode(0),
        Gps_Mode(1);

        private final int data;

        GroundStationFollowMeMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationFollowMeMode find(int value) {
            for (GroundStationFollowMeMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Relative_Mode;
        }
    }

    /**
     * An unmatched code reads as Yaw_Free.
     */
    public enum GroundStationFollowMeYawMode {
        Yaw_Free(0),
        Yaw_Toward_Target(1);

        private final int data;

        GroundStationFollowMeYawMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationFollowMeYawMode find(int value) {
            for (GroundStationFollowMeYawMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Yaw_Free;
        }
    }

    /** The turning direction around the hot point. */
    public enum GroundStationHotPointSurroundDirection {
        /**
         * Clockwise is declared first but has code 1, while Anticlockwise has ordinal 1 and code
         * 0. Use value().
         */
        Clockwise(1),
        Anticlockwise(0);

        private final int data;

        GroundStationHotPointSurroundDirection(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationHotPointSurroundDirection find(int value) {
            for (GroundStationHotPointSurroundDirection item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // An unmatched code gives Clockwise, the default in DJIHotPointInitializationInfo.
            return Clockwise;
        }
    }

    /** Where the aircraft joins the circle. */
    public enum GroundStationHotPointNavigationMode {
        /**
         * Nearest_Point (code 4) is declared first. It is find()'s fallback and the default in
         * DJIHotPointInitializationInfo, while the compass points take 0 to 3.
         */
        Nearest_Point(4),
        North(0),
        South(1),
        West(2),
        East(3);

        private final int data;

        GroundStationHotPointNavigationMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationHotPointNavigationMode find(int value) {
            for (GroundStationHotPointNavigationMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Nearest_Point;
        }
    }

    /** Where the aircraft looks while circling. */
    public enum GroundStationHotPointInterestDirection {
        Heading_Along_Circle(0),
        Heading_Toward_Hot_Point(1),
        Heading_Outward(2),
        Heading_Controlled_By_Remote_Controller(3);

        private final int data;

        GroundStationHotPointInterestDirection(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        public static GroundStationHotPointInterestDirection find(int value) {
            for (GroundStationHotPointInterestDirection item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            // The fallback Heading_Along_Circle is also the default in
            // DJIHotPointInitializationInfo.
            return Heading_Along_Circle;
        }
    }

    /** The control-mode enums give the bits of the joystick flag byte (see DJIInspireGroundStation.getControlModeFlag). */
    public enum DJINavigationFlightControlYawControlMode {
        Navigation_Flight_Control_Yaw_Control_Angle(0),
        Navigation_Flight_Control_Yaw_Control_Palstance(1);

        private final int data;

        DJINavigationFlightControlYawControlMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * find() returns Palstance only for exactly 1, so pass the extracted bit: find(2) gives
         * Angle.
         */
        public static DJINavigationFlightControlYawControlMode find(int value) {
            for (DJINavigationFlightControlYawControlMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Navigation_Flight_Control_Yaw_Control_Angle;
        }
    }

    public enum DJINavigationFlightControlHorizontalControlMode {
        Navigation_Flight_Control_Horizontal_Control_Angle(0),
        Navigation_Flight_Control_Horizontal_Control_Velocity(1);

        private final int data;

        DJINavigationFlightControlHorizontalControlMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Like the yaw mode, this is one bit. Any value other than 1 reads as Angle.
         */
        public static DJINavigationFlightControlHorizontalControlMode find(int value) {
            for (DJINavigationFlightControlHorizontalControlMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Navigation_Flight_Control_Horizontal_Control_Angle;
        }
    }

    public enum DJINavigationFlightControlVerticalControlMode {
        Navigation_Flight_Control_Vertical_Control_Velocity(0),
        Navigation_Flight_Control_Vertical_Control_Position(1);

        private final int data;

        DJINavigationFlightControlVerticalControlMode(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Any value other than 1 reads as Velocity.
         */
        public static DJINavigationFlightControlVerticalControlMode find(int value) {
            for (DJINavigationFlightControlVerticalControlMode item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Navigation_Flight_Control_Vertical_Control_Velocity;
        }
    }

    public enum DJINavigationFlightControlCoordinateSystem {
        Navigation_Flight_Control_Coordinate_System_Ground(0),
        Navigation_Flight_Control_Coordinate_System_Body(1);

        private final int data;

        DJINavigationFlightControlCoordinateSystem(int value) {
            data = value;
        }

        public int value() {
            return data;
        }

        /**
         * Any value other than 1 reads as the Ground frame.
         */
        public static DJINavigationFlightControlCoordinateSystem find(int value) {
            for (DJINavigationFlightControlCoordinateSystem item : values()) {
                if (item.data == value) {
                    return item;
                }
            }
            return Navigation_Flight_Control_Coordinate_System_Ground;
        }
    }
}
