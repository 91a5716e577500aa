/*
 * Sends a stop-recording command to the aircraft camera and reports success at once. The command's
 * result is discarded, so the step succeeds even if the camera was not recording or the command
 * failed. A missing or non-aircraft product is reported as COMMON_DISCONNECTED.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.sdk.Camera.DJICamera;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

public class DJIStopRecordVideoStep extends DJIMissionStep {
    private DJICamera mCamera;

    public DJIStopRecordVideoStep(DJICompletionCallback mCallback) {
        super(mCallback);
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
        // The empty callback drops the camera's result.
        mCamera.stopRecordVideo(new DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {

            }
        });
        // Runs right after the command is sent, without waiting for its callback.
        stepComplete(null);
    }

    /**
     * Lifecycle hooks are empty and never call their callback.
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
