/*
 * Switches the aircraft camera to video mode and starts recording, and can stop it after a set
 * time. The checks before that match the photo step: product type, SD card and recording state,
 * then a bounded poll until the camera is idle. The camera commands are chained inside callbacks,
 * not awaited. run calls stepComplete(null) right after sending the mode change, so executeStep
 * returns without waiting for recording to begin. With a positive duration, a separate thread
 * sleeps and then sends the stop command.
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

public class DJIStartRecordVideoStep extends DJIMissionStep {
    private DJICamera mCamera;
    /**
     * Recording length in milliseconds; zero or below means no automatic stop is scheduled.
     */
    private int mDuration = 0;

    private CountDownLatch mCameraCDL;

    /**
     * Create a DJIStartRecordVideoStep
     *
     * @param mCallback called when finish executing.
     */
    public DJIStartRecordVideoStep(DJICompletionCallback mCallback) {
        super(mCallback);
    }

    /**
     * Create a DJIStartRecordVideoStep, duration parameter means how long the recording lasts
     * before it is stopped; a value of 0 or less leaves the recording running
     *
     * @param duration  second(s) of recording
     * @param mCallback called when finish executing.
     */
    public DJIStartRecordVideoStep(double duration, DJICompletionCallback mCallback) {
        super(mCallback);
        // Seconds become milliseconds with truncation, for example 2.5 becomes 2500. A tiny value
        // such as 0.0005 becomes 0 and so never stops.
        mDuration = (int) (duration * 1000);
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

        //check if is recording or the SD card is unavailable
        if (!isSDCardAvailable() || isRecording()) {
            // Counts as success even though no recording is started by this step.
            stepComplete(null);
            return;
        }
        int checkCount = 0;
        // Same bounded wait as the photo step: at most 60 passes of 500 ms, or 1 s when storing is
        // seen.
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
                DJILogHelper.getInstance().LOGD("","NOT shooting!!!!!!!!!!!!!!!",true,true);
                break;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            checkCount++;
        }
        if (!isCameraIdle()) {
            stepComplete(DJICameraError.CAMERA_UNSUPPORTED_CMD_STATE);
            return;
        }
        // The camera is fetched only after all checks pass.
        mCamera = ((DJIAircraft) product).getDJICamera();

        mCamera.setCameraMode(DJICameraSettingsDef.CameraMode.RecordVideo, new DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    try {
                        // Blocks whichever thread delivers the mode callback for 1.5 s before
                        // recording is started.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mCamera.startRecordVideo(new DJICompletionCallback() {
                        @Override
                        public void onResult(DJIError djiError) {
                            // A stop is scheduled only when recording started without error and a
                            // positive duration was given.
                            if (djiError == null && mDuration > 0) {
                                //wait for some time, then stop video
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(mDuration);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // The stop result is discarded, so a failed stop is not
                                        // reported anywhere.
                                        mCamera.stopRecordVideo(new DJICompletionCallback() {
                                            @Override
                                            public void onResult(DJIError djiError) {

                                            }
                                        });
                                    }
                                }).start();
                            }
                        }
                    });

                } else {
                    // A failed mode switch reports MISSION_RESULT_FAILED through stepComplete.
                    stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                }

            }
        });

        // Runs as soon as setCameraMode is sent, before its callback, so the step's success does
        // not reflect whether recording actually started.
        stepComplete(null);

    }


    /**
     * Pause, resume and cancel do nothing and never call the given callback.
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
