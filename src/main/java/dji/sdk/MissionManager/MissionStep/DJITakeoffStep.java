/*
 * Commands the aircraft to take off. If the ground-or-sky value from the push data is 2, the step
 * succeeds without sending any command. Unlike the camera steps, takeoff's stepComplete is called
 * only from the takeOff callback. executeStep therefore blocks until the flight controller
 * answers, or until the base class's 1200-second limit passes.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

public class DJITakeoffStep extends DJIMissionStep {
    private DJIFlightController mFlightController;

    public DJITakeoffStep(DJICompletionCallback mCallback) {
        super(mCallback);
    }

    @Override
    public void run() {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        if (product == null) {
            // Logs with an empty tag before reporting the missing product as disconnected.
            DJILogHelper.getInstance().LOGD("","Disconnect!!!!!!!",true,true);
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        } else if (!(product instanceof DJIAircraft)) {
            DJILogHelper.getInstance().LOGD("","Not an aircraft!!!!!!",true,true);
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        // Only the value 2 skips takeoff; any other value goes on to the takeoff command.
        int fMode = DataOsdGetPushCommon.getInstance().groundOrSky();
        if (fMode == 2) {
            stepComplete(null);
            return;
        }
        mFlightController = ((DJIAircraft) product).getDJIFlightController();
        // A null result becomes success, and any error becomes MISSION_RESULT_FAILED, so the
        // specific flight-controller error is not passed on.
        mFlightController.takeOff(new DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                if (djiError == null) {
                    stepComplete(null);
                } else {
                    stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                }
            }
        });
    }

    /**
     * Pause, resume and cancel have empty bodies and never invoke the callback.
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
