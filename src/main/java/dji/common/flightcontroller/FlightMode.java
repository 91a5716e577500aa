package dji.common.flightcontroller;

/** The flight controller's mode, as its flight-state push reports it. */
public enum FlightMode {
    MANUAL(0),
    ATTI(1),
    ATTI_COURSE_LOCK(2),
    ATTI_HOVER(3),
    HOVER(4),
    GPS_BRAKE(5),
    GPS_ATTI(6),
    GPS_COURSE_LOCK(7),
    GPS_HOME_LOCK(8),
    GPS_HOT_POINT(9),
    ASSISTED_TAKEOFF(10),
    AUTO_TAKEOFF(11),
    AUTO_LANDING(12),
    ATTI_LANDING(13),
    GPS_WAYPOINT(14),
    GO_HOME(15),
    CLICK_GO(16),
    JOYSTICK(17),
    ATTI_LIMITED(18),
    GPS_ATTI_LIMITED(19),
    /**
     * The numbers have gaps: 20–24 and 26–40 have no constant, so find maps them to UNKNOWN.
     */
    GPS_FOLLOW_ME(25),
    MOTORS_JUST_STARTED(41),
    UNKNOWN(0xFF);

    private final int value;

    FlightMode(int value) {
        this.value = value;
    }

    /**
     * There is no value() getter; the numbers serve only this lookup. Values must stay unique
     * because the first match wins.
     */
    public static FlightMode find(int value) {
        for (FlightMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
