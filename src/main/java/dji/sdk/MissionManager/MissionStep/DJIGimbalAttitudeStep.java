/*
 * Turns the aircraft's gimbal by the given pitch, roll and yaw rotations as one mission step. run
 * checks for a connected aircraft and sets the gimbal's completion time for angle actions. It then
 * sends the rotation, blocks for two seconds and completes with whatever error the rotation
 * callback stored by then.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.log.DJILogHelper;
import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * This step is to change the gimbal angle.
 */
public class DJIGimbalAttitudeStep extends DJIMissionStep {

    /**
     * Gimbal angle amount to Rotate
     */
    private DJIGimbal.DJIGimbalAngleRotation mPitch;
    private DJIGimbal.DJIGimbalAngleRotation mRoll;
    private DJIGimbal.DJIGimbalAngleRotation mYaw;

    /**
     * Gimbal rotation mode (Absolute/Relative)
     */
    private DJIGimbal.DJIGimbalRotateAngleMode mAngleMode;
    private DJIGimbal mGimbal;
    /**
     * Written by the rotation callback and read by run after its sleep; it is volatile so the run
     * thread sees the callback's write.
     */
    private volatile DJIError mRotateError;
    private static final String TAG= "DJISetGimbalAttitudeStep";

    /**
     * Passed to setCompletionTimeForControlAngleAction on each run; it is public so it can be
     * changed before the step runs.
     */
    public double completionTime = 1.0;

    public DJIGimbalAttitudeStep(DJIGimbal.DJIGimbalRotateAngleMode angleMode,
                                 DJIGimbal.DJIGimbalAngleRotation pitch, DJIGimbal.DJIGimbalAngleRotation roll,
                                 DJIGimbal.DJIGimbalAngleRotation yaw, DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        // The mode and rotations are stored as given and passed unchanged to rotateGimbalByAngle
        // in run.
        mAngleMode = angleMode;
        mPitch = pitch;
        mRoll = roll;
        mYaw = yaw;
    }

    /* (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#run()
     */
    @Override
    public void run() {
        DJILogHelper.getInstance().LOGD(TAG,"Entered gimbal rotating step",true,true);
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        // Without a connected aircraft the step completes with COMMON_DISCONNECTED and the gimbal
        // is not touched.
        if (product == null) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        if (!(product instanceof DJIAircraft)) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        DJILogHelper.getInstance().LOGD(TAG,"ready to rotate gimbal",true,true);
        mGimbal=((DJIAircraft) product).getGimbal();
        mGimbal.setCompletionTimeForControlAngleAction(completionTime);
        // The result of the rotation is logged, and an error reported by the gimbal is passed on
        // when the step completes.
        mRotateError = null;
        mGimbal.rotateGimbalByAngle(mAngleMode, mPitch, mRoll, mYaw, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                DJILogHelper.getInstance().LOGD(TAG,"gimbal rotating step: "+ (error == null ? "Success" : error.getDescription()),true,true);
                mRotateError = error;
            }
        });
        try {
            // The wait is a fixed 2000 ms, independent of completionTime.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A null value here completes the step without error, whether the rotation succeeded or no
        // result arrived within the wait.
        stepComplete(mRotateError);
    }

    @Override
    public void onPause(DJIBaseComponent.DJICompletionCallback callback) {

    }

    @Override
    public void onResume(DJIBaseComponent.DJICompletionCallback callback) {

    }

    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback callback) {
    }
}
