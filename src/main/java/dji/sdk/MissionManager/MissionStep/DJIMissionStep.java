/*
 * Base for mission steps that run one at a time and block the caller. executeStep makes a
 * one-count latch, calls the subclass's run, then waits until stepComplete releases the latch or
 * 1200 seconds pass. stepComplete stores the result, logs it, posts it to the step's completion
 * callback through the dispatcher, and then frees the waiting thread. The static helpers read the
 * shared camera push-state singleton, so subclasses can check whether the camera is busy before
 * sending commands.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class DJIMissionStep implements Runnable {
    private static final String TAG = "DJIMissionStep";
    private boolean mIsValid = false;
    private String mFailureReason;
    /**
     * Starts as a failure and is only replaced by stepComplete, so a step that times out without
     * completing still reports MISSION_RESULT_FAILED from getError.
     */
    protected DJIError mError = DJIMissionManagerError.MISSION_RESULT_FAILED;
    private CountDownLatch mCDL;
    protected DJICompletionCallback mCompletionCallback;

    /**
     * Idle only when the camera is neither shooting nor recording and none of the
     * firmware-upgrade, hot, storing or gimbal-busy flags is set.
     */
    static boolean isCameraIdle(){
        return !isShootingPhoto() && !isRecording() &&
                !DataCameraGetPushStateInfo.getInstance().getFirmUpgradeState() &&
                !DataCameraGetPushStateInfo.getInstance().getHotState() &&
                !DataCameraGetPushStateInfo.getInstance().getIsStoring() &&
                !DataCameraGetPushStateInfo.getInstance().getIsGimbalBusy();
    }

    static boolean isRecording(){
        return DataCameraGetPushStateInfo.getInstance().getRecordState().value() != 0;
    }

    static boolean isShootingPhoto(){
        return DataCameraGetPushStateInfo.getInstance().getPhotoState().value() != 0 ||
                DataCameraGetPushStateInfo.getInstance().getIsTimePhotoing();
    }

    static boolean isStoring(){
        return DataCameraGetPushStateInfo.getInstance().getIsStoring();
    }

    static boolean isSDCardAvailable(){
        // The card counts as usable only when the state value is exactly zero.
        return DataCameraGetPushStateInfo.getInstance().getSDCardState().value() == 0;
    }

    public DJIError getError() {
        return mError;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public String getFailureReason() {
        return mFailureReason;
    }

    void setmIsValid(boolean mIsValid) {
        this.mIsValid = mIsValid;
    }

    void setmFailureReason(String mFailureReason) {
        this.mFailureReason = mFailureReason;
    }

    /**
     * Must run before run(), because stepComplete counts down mCDL; without it mCDL is null and
     * countDown throws a NullPointerException.
     */
    void start() {
        mCDL = new CountDownLatch(1);
    }

    void finish() {
        try {
            // The boolean timeout result is ignored, so a timeout and a normal completion look the
            // same to executeStep's caller.
            mCDL.await(1200, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public abstract void onPause(DJICompletionCallback callback);

    public abstract void onResume(DJICompletionCallback callback);

    public abstract void onCancel(DJICompletionCallback callback);

    DJIMissionStep(DJICompletionCallback mCallback) {
        this.mCompletionCallback = mCallback;
    }

    void stepComplete(DJIError error) {
        mError = error;
        DJILogHelper.getInstance().LOGD(TAG, getClass().getSimpleName() + ": " + (error == null ? "Success" : error.getDescription()), true, true);
        DjiCallbackDispatcher.post(mCompletionCallback, error);
        // Counted down last, so mError and the callback are already handled when the blocked
        // executeStep thread resumes.
        mCDL.countDown();
    }

    public void executeStep() {
        start();
        run();
        // waits until stepComplete is called or the timeout expires
        finish();
    }
}
