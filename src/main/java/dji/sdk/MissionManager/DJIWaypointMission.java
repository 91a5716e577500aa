/*
 * Holds a waypoint mission's settings and ordered waypoint list, and drives the flight controller
 * through upload, download, start, pause, resume and stop. It does this by filling statically held
 * message objects and reacting to their callbacks. Callers build the list with the add and remove
 * methods. uploadMission then enables mission execution, sends a mission header and streams each
 * waypoint by index. downloadMission rebuilds a new DJIWaypointMission from a header reply and
 * per-index replies. Both transfers share static handshake flags on DJIMissionManager, are refused
 * while inProcess is set, and wait for each waypoint's reply before moving to the next index.
 */
package dji.sdk.MissionManager;

import android.util.Log;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex;
import dji.midware.data.model.P3.DataFlycWayPointMissionPauseOrResume;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMsgByIndex;
import dji.midware.data.model.P3.DataFlycSetFlightIdleSpeed;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A mission of type Waypoint whose public fields are read when uploading and written when
 * downloading; fields may be set directly, and only the waypoint list has mutators that check
 * their input.
 */
public class DJIWaypointMission extends DJIMission {

    private final static String TAG = "DJIWaypointMission";

    /**
     * Upper bound enforced in uploadMission: a list of 100 or more waypoints is rejected with
     * MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT before anything is sent.
     */
    public static final int DJI_WAYPOINT_MISSION_MAXIMUM_WAYPOINT_COUNT = 99;
    /**
     * Lower bound on the waypoint count; uploadMission separately rejects an empty list with
     * MISSION_RESULT_FAILED.
     */
    public static final int DJI_WAYPOINT_MISSION_MINIMUM_WAYPOINT_COUNT = 1;
    /**
     * Number of times the route is flown, sent unchanged in the mission header and read back on
     * download; the constructor also sets it to 1.
     */
    public int repeatNum = 1;
    /**
     * An array of DJIWaypoint objects to be used in the mission.
     */
    public List<DJIWaypoint> waypointsList;

    /**
     * The mode used to fly to the first waypoint.
     */
    public DJIWaypointMissionGotoWaypointMode goFirstWaypointMode = DJIWaypointMissionGotoWaypointMode.Safely;

    /**
     * The flag to indicate whether the mission should stop when the remote control
     * signal is lost.
     */
    public boolean needExitMissionOnRCSignalLost = false;

    /**
     * The Degree of latitude for the point of interest if the mission rotates the aircraft to
     * always point to a specific point.
     */
    public double pointOfInterestLatitude = Double.NaN;

    /**
     * The Degree of longitude for the point of interest if the mission rotates the aircraft to
     * always point to a specific point.
     */
    public double pointOfInterestLongitude = Double.NaN;

    /**
     * The flag to indicate whether the gimbal's pitch rotation is needed during the mission.
     */
    public boolean needRotateGimbalPitch = false;

    /**
     * The heading mode of the aircraft during the mission.
     */
    public DJIWaypointMissionHeadingMode headingMode = DJIWaypointMissionHeadingMode.Auto;

    /**
     * The action that the aircraft will be performing once it reaches the last waypoint.
     */
    public DJIWaypointMissionFinishedAction finishedAction;

    /**
     * The flight path mode of the aircraft in between the waypoints.
     */
    public DJIWaypointMissionFlightPathMode flightPathMode;
    /**
     * The maximum speed of the aircraft.
     */
    public float maxFlightSpeed;
    /**
     * The auto flight speed of the aircraft.
     */
    public float autoFlightSpeed;
    /**
     * Each message object comes from getInstance and is held statically, so every
     * DJIWaypointMission fills and starts the same instances; each send first sets the command or
     * fields it needs.
     */
    private static DataFlycWayPointMissionPauseOrResume missionPauseOrResume = DataFlycWayPointMissionPauseOrResume.getInstance();
    /**
     * Reused for every waypoint of an upload; the per-waypoint fields are set again before each
     * send.
     */
    private static DataFlycUploadWayPointMsgByIndex uploadWayPointMsgByIndex = DataFlycUploadWayPointMsgByIndex.getInstance();
    private static DataFlycUploadWayPointMissionMsg uploadWayPointMissionMsg = DataFlycUploadWayPointMissionMsg.getInstance();
    /**
     * Shared by startMissionExecution and stopMissionExecution, which set START or CANCEL just
     * before sending.
     */
    private static DataFlycWayPointMissionSwitch missionSwitch = DataFlycWayPointMissionSwitch.getInstance();
    private static DataFlycDownloadWayPointMissionMsg downloadWayPointMissionMsg = DataFlycDownloadWayPointMissionMsg.getInstance();
    private static DataFlycDownloadWayPointMsgByIndex downloadWayPointMsgByIndex = DataFlycDownloadWayPointMsgByIndex.getInstance();
    /**
     * Cleared at the start of each upload and each execution start.
     */
    boolean mIsReachLastPoint = false;

    /**
     * Fills defaults: an empty list, Auto heading, NoAction on finish, Normal path, a maximum
     * speed of 14, an auto speed of 3 and one repeat.
     */
    public DJIWaypointMission() {
        super(DJIMissionType.Waypoint);
        waypointsList = new ArrayList<>();
        headingMode = DJIWaypointMissionHeadingMode.Auto;
        finishedAction = DJIWaypointMissionFinishedAction.NoAction;
        flightPathMode = DJIWaypointMissionFlightPathMode.Normal;
        maxFlightSpeed = 14.0f;
        autoFlightSpeed = 3.0f;
        repeatNum = 1;
    }

    /**
     * Reads the list size directly, without the null check the add and remove methods make.
     */
    public int getWaypointCount() {
        return this.waypointsList.size();
    }

    /**
     * Sends an idle-speed command with value f on its own, independent of any mission instance or
     * its autoFlightSpeed field; success posts a null error and a transport failure posts the
     * converted DataError.
     */
    public static void setAutoFlightSpeed(float f, final DJIBaseComponent.DJICompletionCallback callback) {
        DataFlycSetFlightIdleSpeed.getInstance().setIdleSpeed(f).start(new DataCallback() {
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
            }
        });
    }

    /**
     * Reports that this mission type supports pausing; pauseMissionExecution and
     * resumeMissionExecution below send the matching commands.
     */
    @Override
    public boolean isPausable() {
        return true;
    }

    /**
     * Function to add a waypoint to the mission.
     * The waypoint's latitude and longitude must be within the valid ranges, otherwise it cannot be added.
     * @param waypoint
     * @return Success or Failed
     */
    public boolean addWaypoint(DJIWaypoint waypoint) {
        // A null waypoint or a null list is refused by returning false rather than throwing.
        if (waypoint == null || this.waypointsList == null) {
            return false;
        }
        // Bounds are inclusive: latitude 90.0 and longitude -180.0 pass, while 90.0001 fails; a
        // passing waypoint is appended, so the order of adds is the order of upload indices.
        if (!(waypoint.latitude < -90.0d || waypoint.latitude > 90.0d || waypoint.longitude < -180.0d || waypoint.longitude > 180.0d)) {
            return this.waypointsList.add(waypoint);
        }
        return false;
    }

    /**
     * Function to add multiple waypoints in the mission.
     * If any waypoint cannot be added, all waypoints are removed from the mission.
     * @param waypoints DJIWaypoint array need to be added in the waypoints list.
     * @return Boolean to indicate if the waypoints are added successfully or not.
     */
    public boolean addWaypoints(List<DJIWaypoint> waypoints) {
        // A null or empty input returns false and leaves the existing waypoints untouched.
        if (waypoints == null || waypoints.size() <= 0) {
            return false;
        }
        for (DJIWaypoint obj : waypoints) {
            // The first rejected waypoint clears the whole list, including waypoints added before
            // this call: with two existing points and input [valid, invalid], the list ends empty.
            if (!addWaypoint(obj)) {
                removeAllWaypoints();
                return false;
            }
        }
        return true;
    }

    /**
     * Function to remove one waypoint in the mission.
     *
     * @param waypoint object
     */
    public void removeWaypoint(DJIWaypoint waypoint) {
        if (this.waypointsList == null) {
            return;
        }
        // List.remove(Object) drops only the first element equal to the argument and does nothing
        // when none matches.
        this.waypointsList.remove(waypoint);
    }

    /**
     * Function to remove the waypoint at the specified index in the mission.
     *
     * @param index
     */
    public void removeWaypointAtIndex(int index) {
        // Out-of-range indices are ignored: with 3 waypoints, index 3 or -1 leaves the list
        // unchanged.
        if (this.waypointsList == null || index >= this.waypointsList.size() || index < 0) {
            return;
        }
        // Removing shifts every later waypoint down one index, which changes the index each of
        // them is uploaded with.
        this.waypointsList.remove(index);
    }

    /**
     * Function to remove all waypoint in the mission.
     */
    public void removeAllWaypoints() {
        if (this.waypointsList == null) {
            return;
        }
        this.waypointsList.clear();
    }

    /**
     * Function to get a waypoint at the specified index.
     *
     * @param index
     * @return a DJIWaypoint object.
     */
    public DJIWaypoint getWaypointAtIndex(int index) {
        // Returns null for an out-of-range index or a null list instead of throwing.
        if (this.waypointsList == null || index >= this.waypointsList.size() || index < 0) {
            return null;
        }
        return this.waypointsList.get(index);
    }

    /**
     * Turns mission execution on first; only when that reports no error do the count checks, the
     * header send and the per-waypoint streaming begin.
     */
    @Override
    void uploadMission(final DJIMissionProgressHandler progressHandler, final DJIBaseComponent.DJICompletionCallback callback) {
        // Reset so that each fresh upload starts with the last-point flag cleared.
        this.mIsReachLastPoint = false;
        DJIMissionManager.setMissionExecutionEnable(true, new DJIBaseComponent.DJICompletionCallback() {
            public void onResult(DJIError error) {
                if (error == null) {

                    // More than 99 waypoints marks the manager not ready and reports the limit
                    // error, before the shared transfer flag is claimed.
                    if (waypointsList.size() != 0 &&
                            waypointsList.size() > DJI_WAYPOINT_MISSION_MAXIMUM_WAYPOINT_COUNT) {
                        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                        DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT);
                        return;
                    }

                    DJILogHelper.getInstance().LOGD(TAG, "Start uploading!!!", true, true);

                    // A transfer already holding inProcess gets MISSION_RESULT_WAYPOINT_UPLOADING,
                    // and an empty list gets MISSION_RESULT_FAILED; in both cases nothing is sent.
                    if (DJIMissionManager.inProcess || waypointsList.size() == 0) {
                        if (DJIMissionManager.inProcess) {
                            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING);
                            return;
                        } else {
                            DJIMissionManager.inProcess = false;
                            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                            return;
                        }
                    }
                    // Claims the shared transfer flag; it is cleared on completion, on each
                    // failure path and when the streaming loop exits.
                    DJIMissionManager.inProcess = true;
                    // Captured once, so the loop bound and the last-index check both use the size
                    // at upload time.
                    final int count = waypointsList.size();

                    // The header maps each public enum to its wire enum by numeric value, so the
                    // value() numbers of the public enums must match the wire enums' numbers.
                    uploadWayPointMissionMsg.setWayPointCount(count);
                    uploadWayPointMissionMsg.setCmdSpeed(maxFlightSpeed);
                    uploadWayPointMissionMsg.setIdleSpeed(autoFlightSpeed);

                    uploadWayPointMissionMsg.setFinishAction(DataFlycUploadWayPointMissionMsg.FINISH_ACTION.find(finishedAction.value()));
                    uploadWayPointMissionMsg.setYawMode(DataFlycUploadWayPointMissionMsg.YAW_MODE.find(headingMode.value()));
                    uploadWayPointMissionMsg.setTraceMOde(DataFlycUploadWayPointMissionMsg.TRACE_MODE.find(flightPathMode.value()));

                    uploadWayPointMissionMsg.setRepeatNum(repeatNum);
                    uploadWayPointMissionMsg.seGotoFirstFlag(DataFlycUploadWayPointMissionMsg.GOTO_FIRST_POINT_ACTION.find(goFirstWaypointMode.value()));
                    // The two booleans become two-state wire choices: exit or continue on RC loss,
                    // and smooth or free gimbal pitch.
                    uploadWayPointMissionMsg.setActionOnRCLost(needExitMissionOnRCSignalLost ? DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST.EXIT_WP : DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST.CONTINUE_WP);
                    uploadWayPointMissionMsg.seGimbalPitchMode(needRotateGimbalPitch ? DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE.PITCH_SMOOTH : DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE.PITCH_FREE);

                    // The point of interest is written into the header only when the manager's
                    // coordinate check accepts both values; otherwise these header fields are not
                    // set here.
                    if (DJIMissionManager.checkValidGPSCoordinate(pointOfInterestLatitude, pointOfInterestLongitude)) {
                        uploadWayPointMissionMsg.seHPLat(DJIMissionManager.Radian(pointOfInterestLatitude));
                        uploadWayPointMissionMsg.seHPLng(DJIMissionManager.Radian(pointOfInterestLongitude));
                    }

                    // Waypoints are streamed only after the header send succeeds.
                    uploadWayPointMissionMsg.start(new DataCallback() {
                        public void onSuccess(Object model) {

                            // Resets the handshake: uploadAck true lets index 0 go out at once,
                            // reuploadMark -1 means no index is being retried, and reuploadCache
                            // counts retries of the marked index.
                            DJIMissionManager.uploadAck = true;
                            DJIMissionManager.needRepeat = false;
                            DJIMissionManager.needReupload = false;
                            DJIMissionManager.reuploadCache = 0;
                            DJIMissionManager.reuploadMark = -1;
                            int i = 0;
                            int length = count;
                            // Send waypoints one by one, waiting for each acknowledgement before sending the next
                            while (i < length && DJIMissionManager.inProcess) {
                                // Each pass consumes the acknowledgement before sending, so at
                                // most one waypoint message is awaiting its reply.
                                if (DJIMissionManager.uploadAck) {
                                    DJIMissionManager.uploadAck = false;
                                    // A reply that ended the upload sets needReupload, and the
                                    // loop stops without sending more.
                                    if (DJIMissionManager.needReupload) {
                                        DJIMissionManager.inProcess = false;
                                        break;
                                    }
                                    // A rejected reply sets needRepeat; i has already moved past
                                    // the rejected index, so stepping back one resends that same
                                    // waypoint.
                                    if (DJIMissionManager.needRepeat) {
                                        i--;
                                        DJIMissionManager.needRepeat = false;
                                    }
                                    // Latitude and longitude go through DJIMissionManager.Radian,
                                    // while altitude, corner radius, action timeout and heading
                                    // are sent unchanged.
                                    DJIWaypoint wayPoint = waypointsList.get(i);
                                    uploadWayPointMsgByIndex.setAltitude(wayPoint.altitude);
                                    uploadWayPointMsgByIndex.setIndex(i);
                                    uploadWayPointMsgByIndex.setLatitude(DJIMissionManager.Radian(wayPoint.latitude));
                                    uploadWayPointMsgByIndex.setLongtitude(DJIMissionManager.Radian(wayPoint.longitude));
                                    uploadWayPointMsgByIndex.setDampingDis(wayPoint.cornerRadiusInMeters);
                                    // Every turn mode other than Clockwise is sent as the
                                    // anticlockwise wire value.
                                    uploadWayPointMsgByIndex.setTurnMode(wayPoint.turnMode == DJIWaypoint.DJIWaypointTurnMode.Clockwise ? DataFlycUploadWayPointMsgByIndex.TURNMODE.CLOCKWISE : DataFlycUploadWayPointMsgByIndex.TURNMODE.ANTI_CLOSEWISE);
                                    uploadWayPointMsgByIndex.setHasAction(wayPoint.hasAction);
                                    uploadWayPointMsgByIndex.setActionTimeTimit(wayPoint.actionTimeoutInSeconds);

                                    // Gimbal pitch is sent in tenths as a short, truncated toward
                                    // zero: -45.57 becomes -455, and downloadMission divides by 10
                                    // to get back -45.5.
                                    uploadWayPointMsgByIndex.setTgtPitch((short) ((int) (wayPoint.gimbalPitch * 10.0f)));
                                    // Action count, repeat count and the action and parameter
                                    // lists are set only for waypoints flagged hasAction.
                                    if (wayPoint.hasAction) {
                                        DJILogHelper.getInstance().LOGD(TAG, "has action", true, true);
                                        uploadWayPointMsgByIndex.setActionNum(wayPoint.waypointActions.size());
                                        uploadWayPointMsgByIndex.setActionRepeat(wayPoint.actionRepeatTimes);
                                        ArrayList arrayList = new ArrayList();
                                        ArrayList action = new ArrayList();
                                        // Builds two parallel lists in the waypoint's action
                                        // order, with one wire action and one parameter per
                                        // waypoint action.
                                        for (int i2 = 0; i2 < wayPoint.waypointActions.size(); i2++) {
                                            DataFlycUploadWayPointMsgByIndex.ACTION _action = DataFlycUploadWayPointMsgByIndex.ACTION.find(wayPoint.waypointActions.get(i2).mActionType.value());
                                            action.add(_action);
                                            int actionParam = wayPoint.waypointActions.get(i2).mActionParam;
                                            // Gimbal-yaw parameters are clamped to -90..30: -120
                                            // becomes -90 and 45 becomes 30.
                                            if (_action.value() == DataFlycUploadWayPointMsgByIndex.ACTION.WP_ACTION_GIMBAL_YAW.value()) {
                                                if (actionParam < -90) {
                                                    actionParam = -90;
                                                }
                                                if (actionParam > 30) {
                                                    actionParam = 30;
                                                }
                                            }
                                            // Aircraft-yaw parameters are folded so none exceeds
                                            // 180: 270 becomes -90 and 450 becomes 90; Java's
                                            // remainder keeps the sign, so -400 becomes -40.
                                            if (_action.value() == DataFlycUploadWayPointMsgByIndex.ACTION.WP_ACTION_CRAFT_YAW.value()) {
                                                actionParam %= 360;
                                                if (actionParam > 180) {
                                                    actionParam = actionParam - 360;
                                                }
                                            }
                                            // Stay parameters are clamped to 0..32767, the largest
                                            // positive 16-bit value.
                                            if (_action.value() == DataFlycUploadWayPointMsgByIndex.ACTION.WP_ACTION_STAY.value()) {
                                                if (actionParam < 0) {
                                                    actionParam = 0;
                                                } else if (actionParam > 32767) {
                                                    actionParam = 32767;
                                                }
                                            }
                                            arrayList.add(actionParam);
                                        }
                                        uploadWayPointMsgByIndex.setActionList(action);
                                        uploadWayPointMsgByIndex.setParamsList(arrayList);
                                    }
                                    uploadWayPointMsgByIndex.setTgtYaw(wayPoint.heading);
                                    // Copied to a final local so the reply callback knows which
                                    // index it answers, even after i has moved on.
                                    final int idx = i;

                                    uploadWayPointMsgByIndex.start(new DataCallback() {
                                        public void onSuccess(Object model) {
                                            // A result of 0 accepts the waypoint, 219 asks for the
                                            // same index again, and any other code ends the upload
                                            // with that code's error.
                                            int result = uploadWayPointMsgByIndex.getResult();

                                            DJILogHelper.getInstance().LOGD("Upload", "upload t1,getResult=" + result + ",idx=" + idx + ",count=" + count, true, true);
                                            if (result == 0) {
                                                // Progress is the fraction of waypoints accepted:
                                                // with 4 waypoints, index 1 reports 0.5.
                                                progressHandler.onProgress(DJIProgressType.Upload, ((float) (idx + 1)) / ((float) waypointsList.size()));
                                                // Only acceptance of the last index completes the
                                                // upload, marks the mission ready to execute and
                                                // posts success.
                                                if (idx == count - 1) {
                                                    DJIMissionManager.inProcess = false;
                                                    DJIMissionManager.getInstance().isMissionReadyToExecute = true;
                                                    DjiCallbackDispatcher.post(callback, (DJIError) null);
                                                }
                                                // Re-arms the loop for the next index and clears
                                                // retry tracking, so a later resend counts from zero
                                                // again.
                                                DJIMissionManager.uploadAck = true;
                                                DJIMissionManager.reuploadMark = -1;
                                                DJIMissionManager.reuploadCache = 0;
                                            }
                                            if (result != 0) {
                                                DJIMissionManager.uploadAck = true;
                                                // Retry trace for one index: the first 219 only
                                                // marks it, and the next three raise reuploadCache
                                                // to 1, 2 and 3, at which point the upload stops
                                                // with the error, so the fourth consecutive
                                                // rejection fails. A 219 while a different index is
                                                // marked only requests the resend.
                                                if (result == 219) {
                                                    DJIMissionManager.needRepeat = true;
                                                    if (DJIMissionManager.reuploadMark == -1) {
                                                        DJIMissionManager.reuploadMark = idx;
                                                    } else if (DJIMissionManager.reuploadMark == idx) {
                                                        DJIMissionManager.reuploadCache++;
                                                        if (DJIMissionManager.reuploadCache == 3) {
                                                            DJIMissionManager.needReupload = true;
                                                            DJIMissionManager.inProcess = false;
                                                            DJILogHelper.getInstance().LOGD(TAG, "UPload wp failed result: " + DJIMissionManager.getDJIErrorByCode(result), true, true);
                                                            DJIMissionManager.getInstance().isMissionReadyToExecute = result == 0;
                                                            DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(result));
                                                        }
                                                    }
                                                    // Returns so the general failure handling below is
                                                    // skipped while a retry is still allowed; uploadAck
                                                    // was set above, so the loop resends.
                                                    return;
                                                }
                                                // Any other nonzero code stops the loop, marks the
                                                // mission not ready and reports the mapped error.
                                                DJIMissionManager.needReupload = true;
                                                DJIMissionManager.inProcess = false;
                                                DJILogHelper.getInstance().LOGD(TAG, "UPload wp msg by index failed result: " + result, true, true);
                                                DJIMissionManager.getInstance().isMissionReadyToExecute = result == 0;
                                                DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(result));
                                            }
                                        }

                                        // A transport failure for one waypoint stops the loop
                                        // through needReupload and inProcess, and posts the
                                        // converted error.
                                        public void onFailure(dji.midware.data.a.a.DataError djiError) {
                                            DJILogHelper.getInstance().LOGD("Upload", "upload t2,fail", true, true);
                                            DJIMissionManager.needReupload = true;
                                            DJIMissionManager.inProcess = false;
                                            DJILogHelper.getInstance().LOGD(TAG, "Upload wp failed ccode: " + djiError.name(), true, true);
                                            DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                                        }
                                    });
                                } else {
                                    // No reply yet: cancels the increment below, so the same index
                                    // is checked again on the next pass.
                                    i--;
                                    DJILogHelper.getInstance().LOGD("Upload", "upload t3," + String.valueOf(i), true, true);
                                }
                                i++;
                            }
                            // Clears the transfer flag when the loop exits.
                            DJIMissionManager.inProcess = false;
                        }

                        // A failed header send streams no waypoints, clears the flag, marks the
                        // mission not ready and reports the error.
                        public void onFailure(dji.midware.data.a.a.DataError djiError) {
                            DJIMissionManager.inProcess = false;
                            DJILogHelper.getInstance().LOGD(TAG, "Upload wp mission msg failed ccode: " + djiError.name(), true, true);
                            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                            DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                        }
                    });
                } else if (callback != null) {
                    // An error from enabling mission execution is forwarded only when a callback
                    // was given.
                    DjiCallbackDispatcher.post(callback, error);
                }
            }
        });
    }

    /**
     * Sends the START switch command; a result of 0 is success, any other code is mapped through
     * DJIMissionManager.getDJIErrorByCode, and a transport failure is converted by
     * DJIMissionManagerError.getDJIError.
     */
    @Override
    void startMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
        // Reset at each start, as in uploadMission.
        mIsReachLastPoint = false;
        missionSwitch.setCMD(DataFlycWayPointMissionSwitch.CMD.START);
        missionSwitch.start(new DataCallback() {
            public void onSuccess(Object model) {
                int result = DJIWaypointMission.missionSwitch.getResult();
                if (result == 0) {
                    DjiCallbackDispatcher.post(callback, (DJIError) null);
                } else {
                    DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(result));
                }
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                DjiCallbackDispatcher.post(callback, DJIMissionManagerError.getDJIError(djiError));
            }
        });
    }

    /**
     * Sends PAUSE through the shared pause/resume message; result 0 posts null, other codes post
     * the mapped error, and nothing is posted when callback is null.
     */
    @Override
    void pauseMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
        missionPauseOrResume.setCMD(DataFlycWayPointMissionPauseOrResume.CMD.PAUSE);
        missionPauseOrResume.start(new DataCallback() {
            public void onSuccess(Object model) {
                int result = DJIWaypointMission.missionPauseOrResume.getResult();
                if (result == 0) {
                    if (callback != null) {
                        DjiCallbackDispatcher.post(callback, (DJIError) null);
                    }
                } else if (callback != null) {
                    DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(result));
                }
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                if (callback != null) {
                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                }
            }
        });
    }

    /**
     * Same handling as pauseMissionExecution, with the RESUME command on the same shared message.
     */
    @Override
    void resumeMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
        missionPauseOrResume.setCMD(DataFlycWayPointMissionPauseOrResume.CMD.RESUME);
        missionPauseOrResume.start(new DataCallback() {
            public void onSuccess(Object model) {
                int result = DJIWaypointMission.missionPauseOrResume.getResult();
                if (result == 0) {
                    if (callback != null) {
                        DjiCallbackDispatcher.post(callback, (DJIError) null);
                    }
                } else if (callback != null) {
                    DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(result));
                }
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                if (callback != null) {
                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                }
            }
        });
    }

    /**
     * Sends CANCEL on the switch message; only a 0 result goes on to disable mission execution.
     */
    @Override
    void stopMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
        missionSwitch.setCMD(DataFlycWayPointMissionSwitch.CMD.CANCEL);
        missionSwitch.start(new DataCallback() {
            public void onSuccess(Object model) {
                int result = DJIWaypointMission.missionSwitch.getResult();
                if (result == 0) {
                    // The disable call's own error is not passed on: the caller receives null once
                    // that call answers.
                    DJIMissionManager.setMissionExecutionEnable(false, new DJIBaseComponent.DJICompletionCallback() {
                        public void onResult(DJIError error) {
                            if (callback != null) {
                                DjiCallbackDispatcher.post(callback, (DJIError) null);
                            }
                        }
                    });
                    return;
                }
                // A nonzero cancel result is reported without disabling mission execution.
                DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(result));
            }

            public void onFailure(dji.midware.data.a.a.DataError djiError) {
                if (callback != null) {
                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                }
            }
        });
    }

    /**
     * Reads the mission back into a new DJIWaypointMission rather than into this one, using the
     * same inProcess flag and acknowledgement handshake as uploadMission, and hands it to the
     * callback after the last index arrives.
     */
    @Override
    void downloadMission(final DJIMissionProgressHandler progressHandler, final DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback) {
        // Refused while an upload or download holds the transfer flag.
        if (DJIMissionManager.inProcess) {
            DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING);
            return;
        }
        DJIMissionManager.inProcess = true;
        // The header request and everything after it run only when a callback is given to receive
        // the mission.
        if (callback != null) {


            downloadWayPointMissionMsg.start(new DataCallback() {

                public void onSuccess(Object model) {
                    // A reply without data ends the download and is reported as a failure.
                    if (!DJIWaypointMission.downloadWayPointMissionMsg.isGetted()) {
                        DJIMissionManager.inProcess = false;
                        DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                        return;
                    }
                    Log.d(TAG, "download wp mission msg getted");
                    // The header's waypoint count bounds the per-index requests and is the
                    // progress denominator.
                    final int count = downloadWayPointMissionMsg.getWayPointCount();
                    final DJIWaypointMission mission = new DJIWaypointMission();
                    mission.maxFlightSpeed = downloadWayPointMissionMsg.getCmdSpeed();
                    mission.autoFlightSpeed = downloadWayPointMissionMsg.getIdleSpeed();
                    // Wire enums are mapped back by numeric value; an unknown value falls back to
                    // the public enum's first constant through its find method.
                    mission.finishedAction = DJIWaypointMissionFinishedAction.find(downloadWayPointMissionMsg.getFinishAction().value());
                    mission.repeatNum = downloadWayPointMissionMsg.getRepeatNum();
                    mission.headingMode = DJIWaypointMissionHeadingMode.find(downloadWayPointMissionMsg.getYawMode().value());
                    mission.flightPathMode = DJIWaypointMissionFlightPathMode.find(downloadWayPointMissionMsg.getTraceMode().value());

                    mission.goFirstWaypointMode =  DJIWaypointMissionGotoWaypointMode.find(downloadWayPointMissionMsg.getGotoFirstFlag());

                    mission.needExitMissionOnRCSignalLost = downloadWayPointMissionMsg.getActionOnRCLost() == DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST.EXIT_WP;
                    mission.needRotateGimbalPitch =  downloadWayPointMissionMsg.getGimbalPitchMode() == DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE.PITCH_SMOOTH? true: false;
                    // Point-of-interest coordinates are converted back with
                    // DJIMissionManager.Degree and stored whether or not a point of interest was
                    // set.
                    mission.pointOfInterestLatitude = DJIMissionManager.Degree(downloadWayPointMissionMsg.getHPLat());
                    mission.pointOfInterestLongitude = DJIMissionManager.Degree(downloadWayPointMissionMsg.getHPLng());

                    // Same handshake reset as in uploadMission, before the first index is
                    // requested.
                    DJIMissionManager.uploadAck = true;
                    DJIMissionManager.needRepeat = false;
                    DJIMissionManager.needReupload = false;
                    DJIMissionManager.reuploadCache = 0;
                    DJIMissionManager.reuploadMark = -1;
                    int i = 0;
                    int length = count;
                    // Request waypoints one by one, waiting for each acknowledgement before requesting the next
                    while (i < length && DJIMissionManager.inProcess) {
                        DJILogHelper.getInstance().LOGD(TAG, "count: " + i, true, true);
                        // Each request consumes the acknowledgement, so only one index is awaiting
                        // its reply at a time; a successful reply sets it again.
                        if (DJIMissionManager.uploadAck) {
                            DJIMissionManager.uploadAck = false;
                            if (DJIMissionManager.needReupload) {
                                DJIMissionManager.inProcess = false;
                                break;
                            }
                            if (DJIMissionManager.needRepeat) {
                                i--;
                                DJIMissionManager.needRepeat = false;
                            }
                            final int idx = i;
                            downloadWayPointMsgByIndex.setIndex(i).start(new DataCallback() {
                                public void onSuccess(Object model) {

                                    Log.d(TAG, "download wp by index success");
                                    // A nonzero result is an error unless it is 211; a 211 retry
                                    // that is still allowed returns early and skips the failure
                                    // report.
                                    if (downloadWayPointMsgByIndex.getResult() != 0 ) {
                                        int errorCode =  downloadWayPointMsgByIndex.getResult();

                                        // A reply of 211 asks for the same index to be requested
                                        // again.
                                        if (errorCode == 211) {
                                        // Retry trace for one index: the first 211 sets
                                        // reuploadCache to 1 and marks idx, and the next three
                                        // raise it to 2, 3 and 4; at 4 it exceeds 3, so the fourth
                                        // consecutive 211 ends the download. A 211 while another
                                        // index is marked resets the count to 1 and clears the
                                        // mark.
                                        if (DJIMissionManager.reuploadMark == -1) {
                                            DJIMissionManager.reuploadCache++;
                                            DJIMissionManager.reuploadMark = idx;
                                        } else if (DJIMissionManager.reuploadMark == idx) {
                                            DJIMissionManager.reuploadCache++;
                                            if (DJIMissionManager.reuploadCache > 3) {
                                                DJIMissionManager.needReupload = true;
                                            }
                                        } else {
                                            DJIMissionManager.reuploadCache = 1;
                                            DJIMissionManager.reuploadMark = -1;
                                        }
                                            if (!DJIMissionManager.needReupload) {
                                                // The retry reuses this same callback and bypasses
                                                // the loop, so uploadAck stays false and the loop
                                                // keeps waiting until a reply succeeds or ends the
                                                // transfer.
                                                downloadWayPointMsgByIndex.setIndex(idx).start(this);
                                                return;
                                            }
                                        }
                                        // Non-retryable codes and exhausted retries clear the flag
                                        // and report the mapped error; uploadAck stays false, so
                                        // the loop only polls until it sees inProcess false.
                                        DJIMissionManager.inProcess = false;
                                        DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(errorCode));
                                    }else{
                                        // Coordinates are converted back with
                                        // DJIMissionManager.Degree, and below the pitch is divided
                                        // by 10, reversing the tenths sent on upload.
                                        double latitude = DJIMissionManager.Degree(downloadWayPointMsgByIndex.getLatitude());
                                        double longitude = DJIMissionManager.Degree(downloadWayPointMsgByIndex.getLongitude());
                                        int actionCount =  downloadWayPointMsgByIndex.getActionNum();
                                        int actionRepeatTimes =  downloadWayPointMsgByIndex.getActionRepeat();

                                        // Altitude is passed to the constructor and assigned again
                                        // below.
                                        DJIWaypoint newPoint = new DJIWaypoint(latitude, longitude,  downloadWayPointMsgByIndex.getAltitude());
                                        newPoint.actionRepeatTimes = actionRepeatTimes;
                                        newPoint.heading =  downloadWayPointMsgByIndex.getHeading();
                                        newPoint.altitude =  downloadWayPointMsgByIndex.getAltitude();
                                        newPoint.cornerRadiusInMeters =  downloadWayPointMsgByIndex.getDampingDistance();
                                        newPoint.actionTimeoutInSeconds =  downloadWayPointMsgByIndex.getActionTimeLimit();
                                        newPoint.turnMode = DJIWaypoint.DJIWaypointTurnMode.find(downloadWayPointMsgByIndex.getTurnMode().value());
                                        newPoint.hasAction =  downloadWayPointMsgByIndex.hasAction();
                                        newPoint.gimbalPitch = ( downloadWayPointMsgByIndex.getPitch() / 10.0f);

                                        ArrayList<DataFlycUploadWayPointMsgByIndex.ACTION> arrayList =  downloadWayPointMsgByIndex.getActions();
                                        ArrayList<Integer> arrayList2 =  downloadWayPointMsgByIndex.getActionParams();
                                        // Reads actionCount entries from the parallel action and
                                        // parameter lists, pairing them by position.
                                        for (int i2 = 0; i2 < actionCount; i2++) {
                                            DJIWaypoint.DJIWaypointActionType actionType = DJIWaypoint.DJIWaypointActionType.find(arrayList.get(i2).value());
                                            int actionParam = arrayList2.get(i2).intValue();
                                            newPoint.addAction(new DJIWaypoint.DJIWaypointAction(actionType, actionParam));
                                        }

                                        // Appends in reply order, which is index order because
                                        // each index waits for the previous reply.
                                        mission.waypointsList.add(newPoint);
                                        progressHandler.onProgress(DJIProgressType.Download, ((float) (idx + 1)) / ((float) count));
                                        DJIMissionManager.uploadAck = true;
                                        // Only the last index posts the rebuilt mission and clears
                                        // the flag.
                                        if (idx == count - 1) {
                                            DJIMissionManager.inProcess = false;
                                            DjiCallbackDispatcher.post(callback, mission);
                                        }
                                    }
                                }

                                // A transport failure on any index clears the flag and reports the
                                // converted error; the partly built mission is dropped.
                                public void onFailure(dji.midware.data.a.a.DataError djiError) {
                                    DJIMissionManager.inProcess = false;
                                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                                }
                            });
                        } else {
                            // No reply yet: cancels the increment, so the same index is checked
                            // again.
                            i--;
                        }
                        i++;
                    }
                    // Clears the transfer flag when the loop exits.
                    DJIMissionManager.inProcess = false;
                }

                // A failed header request clears the flag and reports the error without requesting
                // any waypoint.
                public void onFailure(dji.midware.data.a.a.DataError djiError) {
                    DJIMissionManager.inProcess = false;
                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(djiError));
                }
            });
        }
    }

    /**
     * Execution states carried by DJIWaypointMissionStatus, each tied to a numeric code.
     */
    public enum DJIWaypointMissionExecuteState {
        Initializing(0x00),
        Moving(0x01),
        CurveModeMoving(0x02),
        CurveModeTurning(0x03),
        BeginAction(0x04),
        DoingAction(0x05),
        FinishedAction(0x06),
        Paused(0x07),
        ReturnToFirstWaypoint(0x08);

        private int value = 0;

        private DJIWaypointMissionExecuteState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Compares the stored numeric code; find relies on it for the lookup.
         */
        public boolean _equals(int _value) {
            if (value == _value) {
                return true;
            }
            return false;
        }

        /**
         * Linear scan over values(); a code with no match, such as 9, yields Initializing rather
         * than null.
         */
        public static DJIWaypointMissionExecuteState find(int value) {
            int i=0;
            DJIWaypointMissionExecuteState res = Initializing;
            while (i < values().length) {
                if (values()[i]._equals(value)) {
                    res = values()[i];
                    break;
                }
                i=i+1;
            }
            return res;
        }
    }

    /**
     * Enumerator to identify the heading behavior of the aircraft during the waypoint mission.
     */
    public enum DJIWaypointMissionHeadingMode {
        Auto(0x00),
        UsingInitialDirection(0x01),
        ControlByRemoteController(0x02),
        UsingWaypointHeading(0x03),
        TowardPointOfInterest(0x04);

        private int value = 0;

        private DJIWaypointMissionHeadingMode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int _value) {
            if (value == _value) {
                return true;
            }
            return false;
        }

        /**
         * Unknown codes fall back to Auto, so a downloaded yaw value outside 0..4 becomes Auto.
         */
        public static DJIWaypointMissionHeadingMode find(int value) {
            int i;
            DJIWaypointMissionHeadingMode res = Auto;
            for (i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    res = values()[i];
                    break;
                }
            }
            return res;
        }
    }

    /**
     * Enumerator to identify the flight behavior of the aircraft going to the first waypoint.
     */
    public enum DJIWaypointMissionGotoWaypointMode {
        Safely(0x00),
        PointToPoint(0x01);

        private int value = 0;

        private DJIWaypointMissionGotoWaypointMode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int _value) {
            if (value == _value) {
                return true;
            }
            return false;
        }

        /**
         * Unknown codes fall back to Safely; downloadMission passes the raw go-to-first flag from
         * the header here.
         */
        public static DJIWaypointMissionGotoWaypointMode find(int value) {
            int i;
            DJIWaypointMissionGotoWaypointMode res = Safely;
            for (i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    res = values()[i];
                    break;
                }
            }
            return res;
        }
    }

    /**
     * Enumerator to identify the flight path being flown in the waypoint mission.
     */
    public enum DJIWaypointMissionFlightPathMode {
        Normal(0x00),
        Curved(0x01);

        private int value = 0;

        public int value() {
            return this.value;
        }

        private DJIWaypointMissionFlightPathMode(int value) {
            this.value = value;
        }

        public boolean _equals(int _value) {
            if (value == _value) {
                return true;
            }
            return false;
        }

        /**
         * Unknown codes fall back to Normal.
         */
        public static DJIWaypointMissionFlightPathMode find(int value) {
            int i;
            DJIWaypointMissionFlightPathMode res = Normal;
            for (i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    res = values()[i];
                    break;
                }
            }
            return res;
        }
    }

    /**
     * Action taken after the last waypoint; its value() number is sent in the header's
     * finish-action field.
     */
    public enum DJIWaypointMissionFinishedAction {
        NoAction(0x00),
        GoHome(0x01),
        AutoLand(0x02),
        GoFirstWaypoint(0x03),
        ContinueUntilEnd(0x04);

        private int value = 0;

        private DJIWaypointMissionFinishedAction(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int _value) {
            if (value == _value) {
                return true;
            }
            return false;
        }

        /**
         * Unknown codes fall back to NoAction.
         */
        public static DJIWaypointMissionFinishedAction find(int value) {
            int i;
            DJIWaypointMissionFinishedAction res = NoAction;
            for (i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    res = values()[i];
                    break;
                }
            }
            return res;
        }
    }

    /**
     * Progress snapshot for a waypoint mission, holding the target index, whether it is reached
     * and the execution state, plus the error kept by the base status.
     */
    public static  class DJIWaypointMissionStatus extends DJIMissionProgressStatus {

        /**
         * The target waypoint index of the aircraft to approach.
         */
        private int mTargetWaypointIndex;

        /**
         * The value of whether the aircraft has reached the target waypoint or not.
         */
        private boolean isWaypointReached;

        /**
         * The current execution state of the waypoint mission.
         */
        private DJIWaypointMissionExecuteState mExecState;


        /**
         * The no-argument form leaves index 0, not reached and a null state until the setters fill
         * them in.
         */
        public DJIWaypointMissionStatus() {
        }

        /**
         * Passes the error to the base class and stores the three waypoint fields.
         */
        public DJIWaypointMissionStatus(int targetWaypointIndex, boolean isWaypointReached, DJIWaypointMissionExecuteState execState, DJIError error) {
            super(error);
            this.mTargetWaypointIndex = targetWaypointIndex;
            this.isWaypointReached = isWaypointReached;
            this.mExecState = execState;
        }

        /**
         * A property for target waypoint index
         */
        public int getTargetWaypointIndex() {
            return this.mTargetWaypointIndex;
        }

        /**
         * A property for flag to identify a target waypoint reached
         */
        public boolean isWaypointReached() {
            return this.isWaypointReached;
        }

        /**
         * A property for exec state.
         */
        public DJIWaypointMissionExecuteState getExecState() {
            return mExecState;
        }

        /**
         * The setters are package-private, so only code in this package can update a status, while
         * public callers can only read it.
         */
        void setTargetWaypointIndex(int targetWaypointIndex) {
            this.mTargetWaypointIndex = targetWaypointIndex;
        }

        void setWaypointReached(boolean waypointReached) {
            isWaypointReached = waypointReached;
        }

        void setExecState(DJIWaypointMissionExecuteState execState) {
            this.mExecState = execState;
        }

    }
}
