/*
 * Holds one waypoint: its position, altitude, heading, gimbal pitch, turn mode and corner radius,
 * plus an ordered list of actions with a shared repeat count and timeout. The list methods cap it
 * at 15 entries where they add, and they keep hasAction true while actions exist and false once
 * the list is emptied or cleared. Each enum carries an integer wire value, and its find lookup
 * falls back to a default constant when no value matches.
 */
package dji.sdk.MissionManager;

import java.util.LinkedList;
import java.util.List;

public class DJIWaypoint {
    /**
     * addAction and insertAction enforce this cap through the literal 15 rather than this
     * constant.
     */
    public static final int DJI_MAX_ACTION_COUNT = 15;
    public static final int DJI_MAX_ACTION_REPEAT_TIMES = 15;
    public int actionRepeatTimes = 1;
    /**
     * Defaults to 999 seconds, stored as a short.
     */
    public short actionTimeoutInSeconds = (short) 999;
    public float altitude;
    public float cornerRadiusInMeters = 0.2f;
    public float gimbalPitch;
    /**
     * Set to true by addAction and insertAction, and set to false by removeAllAction or when a
     * removal empties the list.
     */
    public boolean hasAction;
    public short heading;
    public double latitude;
    public double longitude;
    public DJIWaypointTurnMode turnMode;
    public List<DJIWaypointAction> waypointActions;

    /**
     * One action: a type plus an integer parameter.
     */
    public static class DJIWaypointAction {
        public DJIWaypointActionType mActionType;
        public int mActionParam = 0;

        public DJIWaypointAction(DJIWaypointActionType actionType, int actionParam) {
            this.mActionType = actionType;
            this.mActionParam = actionParam;
        }
    }

    public enum DJIWaypointActionType {
        Stay(0),
        StartTakePhoto(1),
        StartRecord(2),
        StopRecord(3),
        RotateAircraft(4),
        GimbalPitch(5);
        
        private int value;

        private DJIWaypointActionType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            }
            return false;
        }

        /**
         * An unmatched value such as 9 falls back to Stay rather than to an Unknown constant.
         */
        public static DJIWaypointActionType find(int value) {
            int i = 0;
            DJIWaypointActionType ret = Stay;
            while (i < values().length) {
                if (!values()[i]._equals(value)) {
                    i++;
                } else if (values()[i] == null) {
                    return ret;
                } else {
                    return values()[i];
                }
            }
            return ret;
        }
    }

    public enum DJIWaypointTurnMode {
        Clockwise(0),
        CounterClockwise(1);
        
        private int value;

        private DJIWaypointTurnMode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            }
            return false;
        }

        /**
         * An unmatched value falls back to Clockwise.
         */
        public static DJIWaypointTurnMode find(int value) {
            int i = 0;
            DJIWaypointTurnMode ret = Clockwise;
            while (i < values().length) {
                if (!values()[i]._equals(value)) {
                    i++;
                } else if (values()[i] == null) {
                    return ret;
                } else {
                    return values()[i];
                }
            }
            return ret;
        }
    }

    /**
     * Starts with an empty action list and hasAction false; turnMode stays null until it is set.
     */
    public DJIWaypoint(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.waypointActions = new LinkedList();
    }

    /**
     * Rejects null and a full list, so with 15 actions it returns false and leaves the list
     * unchanged.
     */
    public boolean addAction(DJIWaypointAction action) {
        if (this.waypointActions.size() >= 15 || action == null) {
            return false;
        }
        this.waypointActions.add(action);
        this.hasAction = true;
        return true;
    }

    /**
     * atIndex may equal the size to append: with 3 actions, index 3 appends and index 4 returns
     * false.
     */
    public boolean insertAction(DJIWaypointAction action, int atIndex) {
        if (atIndex > this.waypointActions.size() || this.waypointActions.size() >= 15) {
            return false;
        }
        this.waypointActions.add(atIndex, action);
        this.hasAction = true;
        return true;
    }

    public void removeAllAction() {
        this.waypointActions.clear();
        this.hasAction = false;
    }

    /**
     * Returns false for an index at or past the end, and clears hasAction when the last action is
     * removed.
     */
    public boolean removeActionAtIndex(int atIndex) {
        if (atIndex >= this.waypointActions.size()) {
            return false;
        }
        this.waypointActions.remove(atIndex);
        if (this.waypointActions.size() <= 0) {
            this.hasAction = false;
        }
        return true;
    }

    /**
     * Removes the first entry equal to the action. DJIWaypointAction shows no equals override, so
     * a match means the same object.
     */
    public boolean removeAction(DJIWaypointAction action) {
        boolean removed = this.waypointActions.remove(action);
        if (this.waypointActions.size() <= 0) {
            this.hasAction = false;
        }
        return removed;
    }

    /**
     * Past the end it returns a new Stay action with parameter 0, which is not added to the list.
     */
    public DJIWaypointAction getActionAtIndex(int atIndex) {
        if (atIndex >= this.waypointActions.size()) {
            return new DJIWaypointAction(DJIWaypointActionType.Stay, 0);
        }
        return this.waypointActions.get(atIndex);
    }

    /**
     * Replaces the entry in place; hasAction is untouched because the size does not change.
     */
    public boolean adjustActionAtIndex(int atIndex, DJIWaypointAction action) {
        if (atIndex >= this.waypointActions.size() || action == null) {
            return false;
        }
        this.waypointActions.set(atIndex, action);
        return true;
    }
}
