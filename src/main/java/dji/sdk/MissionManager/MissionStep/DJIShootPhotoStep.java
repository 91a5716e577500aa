/*
 * Shoots a single photo, or an interval sequence when both count and interval are positive. run
 * rejects a missing or non-aircraft product. It succeeds without shooting when the SD card is
 * unusable or recording is on. It then polls until the camera stops shooting and storing, and
 * sends three camera commands in order: set ShootPhoto mode, set the interval (interval case
 * only), and start shooting. It waits up to 3 seconds for each. Its own mError and mCDL fields
 * hide the base class fields of the same names. The private latch paces the camera callbacks,
 * while stepComplete still releases the base latch.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.log.DJILogHelper;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DJIShootPhotoStep extends DJIMissionStep {
    public static final String TAG = "DJIShootPhotoStep";
    private DJICamera mCamera;
    private int mPhotoCount = 1; //when this is greater than one and interval is positive, photos are shot in interval mode
    private int mInterval = 0;
    /**
     * Holds only camera-command results inside run; getError returns the base class field, which
     * stepComplete sets.
     */
    private DJIError mError;
    private CountDownLatch mCDL;
    private CountDownLatch mCameraCDL;

    /**
     * For example, 5 photos at 2 seconds gives interval mode, while 5 photos at interval 0 gives a
     * single shot.
     */
    private boolean isContinuousShoot() {
        return mPhotoCount > 1 && mInterval > 0;
    }

    /**
     * A CountDownLatch cannot be reset, so each camera command gets a fresh latch for its callback
     * to count down.
     */
    private void resetCDL(int i) {
        mCDL = new CountDownLatch(i);
    }

    private void cdlAwait() {
        if (mCDL == null)
            return;
        try {
            mCDL.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * On timeout, mError is forced to failure; if the callback arrives in time, mError holds the
     * camera's own result, null meaning success.
     */
    private void cdlAwait(int timeout, TimeUnit unit) {
        if (mCDL == null)
            return;
        try {
            if (!mCDL.await(timeout, unit)) {
                mError = DJIMissionManagerError.MISSION_RESULT_FAILED;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to a single photo.
     */
    public DJIShootPhotoStep(DJICompletionCallback mCallback) {
        super(mCallback);
        mPhotoCount = 1;
        mInterval = 0;
    }

    public DJIShootPhotoStep(int photoCount, int interval, DJICompletionCallback mCallback) {
        super(mCallback);
        mPhotoCount = photoCount;
        mInterval = interval;
    }

    @Override
    public void run() {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        if (product == null) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        } else if (!(product instanceof DJIAircraft)) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        mCamera = ((DJIAircraft) product).getDJICamera();
        // An unusable SD card or an active recording ends the step as a success, with no photo
        // taken.
        if ((!isSDCardAvailable() || isRecording())) {
            stepComplete(null);
            return;
        }
        int checkCount = 0;
        // Each pass sleeps 500 ms while a photo is in progress; otherwise it sleeps 500 ms, exits
        // if nothing is being stored, and sleeps another 500 ms. With 60 passes at most, the wait
        // ends after about 30 s of constant shooting or about 60 s of constant storing.
        while(checkCount < 60){
            if(isShootingPhoto()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                checkCount++;
                continue;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(!isStoring()){
                DJILogHelper.getInstance().LOGD(TAG,"NOT shooting!!!!!!!!!!!!!!!",true,true);
                break;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            checkCount++;
        }
        // Reached also when the 60 passes run out, so a camera still busy at that point fails with
        // CAMERA_UNSUPPORTED_CMD_STATE.
        if (!isCameraIdle()) {
            DJILogHelper.getInstance().LOGD(TAG,"not idle....................",true,true);
            stepComplete(DJICameraError.CAMERA_UNSUPPORTED_CMD_STATE);
            return;
        }
        //set the mode
        mError = null;
        // mError was cleared just above, so only this command's callback or the timeout can set
        // it.
        resetCDL(1);
        mCamera.setCameraMode(DJICameraSettingsDef.CameraMode.ShootPhoto, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                mError = djiError;
                mCDL.countDown();
            }
        });
        cdlAwait(3, TimeUnit.SECONDS);
        if (mError != null) {
            DJILogHelper.getInstance().LOGD(TAG,"Shoot photo set camera mode error: is shooting: " + isShootingPhoto() + ", error : " + mError.getDescription(),true,true);
            stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
            return;
        }

        try {
            // A fixed 2-second pause after the mode switch, before any further camera command.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (isContinuousShoot()) {
            resetCDL(1);
            DJICameraSettingsDef.CameraPhotoIntervalParam param = new DJICameraSettingsDef.CameraPhotoIntervalParam();
            param.captureCount = mPhotoCount;
            param.timeIntervalInSeconds = mInterval;
            mCamera.setPhotoIntervalParam(param, new DJICompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {
                    mError = djiError;
                    mCDL.countDown();
                }
            });
            cdlAwait(3, TimeUnit.SECONDS);
            if (mError != null) {
                DJILogHelper.getInstance().LOGD(TAG,"Shoot photo set photo interval error: " + mError.getDescription(),true,true);
                stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                return;
            }
        }
        resetCDL(1);
        // The same isContinuousShoot test picks Interval or Single, so the mode matches whether
        // interval parameters were sent.
        mCamera.startShootPhoto(isContinuousShoot() ? DJICameraSettingsDef.CameraShootPhotoMode.Interval : DJICameraSettingsDef.CameraShootPhotoMode.Single, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                mError = djiError;
                mCDL.countDown();
            }
        });
        cdlAwait(3, TimeUnit.SECONDS);
        if (mError != null) {
            stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
            return;
        }
        // Success means the start command was accepted; the step does not wait for the photos to
        // be taken.
        stepComplete(null);
    }

    /**
     * Pause, resume and cancel have empty bodies and never invoke the given callback.
     */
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
