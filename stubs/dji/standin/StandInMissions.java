/*
 * Stand-in aircraft, its missions: the aircraft is a device and is not rebuilt. This part of the
 * stand-in (StandInAircraft calls it) flies the missions it is told to, as far as the app sees
 * them in its pushes: the navigation mode in the home push, the flight mode in the flight-state
 * push and the mission's state in the mission push (DataFlycGetPushWayPointMissionInfo). A
 * waypoint mission heads for each uploaded waypoint in turn, reaching one every PROGRESS_TICKS
 * ticks (each reached waypoint sends the waypoint-reached event push), and holds at the last until
 * cancelled, unless its finish action is none (0): then the mission ends on the next tick, with
 * the mission-finished event push; a hot point mission circles at its radius and speed; a
 * follow-me mission follows until cancelled. Told to go home, the aircraft lands: auto landing
 * for PROGRESS_TICKS ticks, then on GPS. The
 * mission push goes out on every tick while no mission runs, and when it changes while one runs.
 * A started ActiveTrack or tap fly shows in the vision system's status push (tracking, pointing),
 * and in its track status push (the rectangle asked for, tracked) or point state push (flying),
 * until the vision stop command returns the status to none and stops the other two.
 */
package dji.standin;

import dji.midware.data.config.P3.CmdIdEye;
import dji.midware.data.config.P3.CmdIdFlyc;
import dji.midware.data.config.P3.CmdIdOsd;
import dji.midware.data.config.P3.CmdSet;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class StandInMissions {
    static final int NONE = 0;
    static final int WAYPOINT = 1;
    static final int HOT_POINT = 2;
    static final int FOLLOW_ME = 3;
    private static final int FOLLOW_ME_MODE = 25;
    private static final int GO_HOME = 5;
    private static final int AUTO_LANDING = 12;
    private static final int PROGRESS_TICKS = 4;
    /** Waypoint mission events (DataFlycGetPushWayPointMissionCurrentEvent): finished, waypoint reached. */
    private static final int FINISHED = 1;
    private static final int REACHED = 2;
    /** Flight modes of the flight-state push: GPS, on waypoints, on a hot point. */
    private static final int GPS_ATTI = 6;
    private static final int NAVI_GO = 14;
    private static final int HOT_POINT_MODE = 9;

    private final StandInAircraft aircraft;
    private int type = NONE;
    private int waypoints;
    private int target;
    /** The waypoints reached so far. */
    private int reached;
    private boolean paused;
    private int ticks;
    private float radius;
    private float degreesPerSecond;
    private int finishAction;
    private int landingTicks;

    StandInMissions(StandInAircraft aircraft) {
        this.aircraft = aircraft;
    }

    /** A command the aircraft took (answered with result 0). */
    synchronized void heard(String name, byte[] data) {
        int command = data.length > 0 ? data[0] : 0;
        if (name.equals("NavigationSwitch")) {
            navigationMode(command == 1);
        } else if (name.equals("SetWayPointMissionMsg")) {
            waypoints = command & 0xff;
            finishAction = data.length > 9 ? data[9] : 0;
        } else if (name.equals("WayPointMissionSwitch")) {
            if (command == 0 && waypoints > 0) {
                type = WAYPOINT;
                target = 0;
                reached = 0;
                paused = false;
                flightMode(NAVI_GO);
            } else if (command == 1 && type == WAYPOINT) {
                stop();
            }
        } else if (name.equals("WayPointMissionPauseOrResume") && type == WAYPOINT) {
            paused = command == 0;
        } else if (name.equals("StartHotPointMissionWithInfo")) {
            ByteBuffer info = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            radius = info.getFloat(20);
            degreesPerSecond = Math.abs(data[24]);
            aircraft.put("HotPointMission", data);
            type = HOT_POINT;
            paused = false;
            flightMode(HOT_POINT_MODE);
        } else if (name.equals("FunctionControl") && command == GO_HOME) {
            landingTicks = PROGRESS_TICKS;
            flightMode(AUTO_LANDING);
            return;
        } else if (name.equals("StartFollowMeWithInfo")) {
            type = FOLLOW_ME;
            flightMode(FOLLOW_ME_MODE);
        } else if (name.equals("CancelFollowMeMission") && type == FOLLOW_ME) {
            stop();
        } else if (name.equals("HotPointMissionSwitch") && type == HOT_POINT) {
            paused = command == 0;
        } else if (name.equals("CancelHotPointMission") && type == HOT_POINT) {
            stop();
        } else if (name.equals("SetTrackRect") || name.equals("SetPointPos") || (name.equals("GroundStationCommand") && command == 0)) {
            // ActiveTrack, tap fly, the vision system's stop: its status, and the target tracked
            // (the rectangle asked for, tracked normally) or the point flown to (flying)
            visionStatus(name.equals("SetTrackRect") ? 1 : name.equals("SetPointPos") ? 2 : 0);
            byte[] track = null;
            if (name.equals("SetTrackRect") && data.length >= 17) {
                track = new byte[20];
                track[0] = 1;
                System.arraycopy(data, 1, track, 3, 16);
            }
            aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushTrackStatus.value(), track);
            aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushPointState.value(), name.equals("SetPointPos") ? new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0} : null);
            return;
        } else if (name.equals("SetHotPointRadius") && type == HOT_POINT) {
            radius = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getFloat(0);
        } else if (name.equals("HotPointResetParams") && type == HOT_POINT) {
            degreesPerSecond = Math.abs(data[0]);
        } else {
            return;
        }
        send();
    }

    /** On each tick of the pushes: the waypoint mission moves on, and the push goes out. */
    synchronized void tick() {
        if (landingTicks > 0 && --landingTicks == 0) {
            flightMode(GPS_ATTI);
        }
        if (type == WAYPOINT && !paused && reached == waypoints && finishAction == 0) {
            event(FINISHED, 0, 0);
            stop();
            send();
        } else if (type == WAYPOINT && !paused && ++ticks % PROGRESS_TICKS == 0 && reached <= target) {
            event(REACHED, target, 1);
            reached = target + 1;
            if (target < waypoints - 1) {
                target++;
                send();
            }
        } else if (type == NONE) {
            send();
        }
    }

    private void stop() {
        type = NONE;
        flightMode(GPS_ATTI);
    }

    /** The mission push: type, then the waypoint's or the hot point's part. */
    private void send() {
        ByteBuffer push = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        push.put((byte) type);
        if (type == WAYPOINT) {
            push.put((byte) target).put((byte) 1).put((byte) 0).put((byte) (paused ? 1 : 0));
        } else if (type == HOT_POINT) {
            double speed = Math.toRadians(degreesPerSecond) * radius;
            push.put((byte) (paused ? 2 : 1)).putShort((short) Math.round(radius * 100)).put((byte) 0);
            push.putShort((short) Math.round(speed * 10));
        }
        aircraft.send(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushWayPointMissionInfo.value(), push.array());
    }

    /** The mission event push, once: its type, then the waypoint (or repeat) and the status. */
    private void event(int event, int waypoint, int status) {
        byte[] push = {(byte) event, (byte) waypoint, (byte) status, 0, 0};
        aircraft.send(CmdSet.FLYC.value(), CmdIdFlyc.CmdId.GetPushWayPointMissionCurrentEvent.value(), push);
    }

    /** Byte 0 of the vision system's status push (DataEyeGetPushException): none, tracking, pointing. */
    private void visionStatus(int status) {
        byte[] push = aircraft.pushed(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushException.value());
        push = push == null ? new byte[6] : push.clone();
        push[0] = (byte) status;
        aircraft.push(CmdSet.EYE.value(), CmdIdEye.CmdIdType.GetPushException.value(), push);
    }

    /** Byte 30 of the flight-state push, when the aircraft has one; sent at once, as it changes. */
    private void flightMode(int mode) {
        byte[] state = aircraft.pushed(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value());
        if (state != null && state.length > 30) {
            state = state.clone();
            state[30] = (byte) mode;
            aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), state);
            aircraft.send(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushCommon.value(), state);
        }
    }

    /** Bit 3 of the home push's flags (byte 16). */
    private void navigationMode(boolean on) {
        byte[] home = aircraft.pushed(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushHome.value());
        home = home == null ? new byte[18] : home.clone();
        home[16] = (byte) (on ? home[16] | 8 : home[16] & ~8);
        aircraft.push(CmdSet.OSD.value(), CmdIdOsd.CmdIdType.GetPushHome.value(), home);
    }
}
