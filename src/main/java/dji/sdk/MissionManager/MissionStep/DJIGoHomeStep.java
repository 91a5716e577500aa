package dji.sdk.MissionManager.MissionStep;

import de.greenrobot.event.EventBus;

import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

/**
 * This mission step orders the aircraft to return home once and completes when the auto landing ends.
 */
public class DJIGoHomeStep extends DJIMissionStep {
    private DJIFlightController mFlightController;
    private CountDownLatch mCompletionCDL;
    private static final String TAG = "DJIGoHomeStep";
    private DJIFlightControllerDataType.DJIFlightControllerFlightMode mCurFCState;

    public DJIGoHomeStep(DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        // Registration happens at construction, not in run, and nothing here unregisters, so every
        // instance keeps receiving OSD events.
        EventBus.getDefault().register(this);
    }

    /* (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#run()
     */
    @Override
    public void run() {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        if (product == null) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        if (!(product instanceof DJIAircraft)) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        mFlightController = ((DJIAircraft) product).getDJIFlightController();
        // The latch is created before the command goes out, so an OSD push that ends the landing
        // before this callback runs still releases it.
        mCompletionCDL = new CountDownLatch(1);
        mFlightController.goHome(new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error == null) {
                    // The latch is counted down when the OSD event handler reports completion, so
                    // this callback thread waits until then.
                    try {
                        mCompletionCDL.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any goHome error is reported as a generic mission failure, not as the
                    // original error.
                    stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                }
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventBackgroundThread(DataOsdGetPushCommon data) {
        // Runs on an EventBus background thread for every OSD push, whether or not this step is
        // running.
        DJIFlightControllerDataType.DJIFlightControllerFlightMode state = DJIFlightControllerDataType.DJIFlightControllerFlightMode.find(data
                .getFlycState().value());
        // Nothing is decided while the aircraft is still auto landing or while no custom mission
        // is executing; only the mode is recorded.
        if ((state == DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoLanding) || !DJIMissionManager.getInstance().mIsCustomMissionExecuting) {
            ;
        } else {
            // Auto landing has just ended: success if the aircraft is no longer in the air
            if (mCurFCState != null && mCurFCState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoLanding && data.groundOrSky() != 2) {
                stepComplete(null);
                Util.cdlCountDown(mCompletionCDL);
            } else if (mCurFCState != null && mCurFCState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoLanding && data.groundOrSky() == 2) {
                stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                Util.cdlCountDown(mCompletionCDL);
            }
        }
        // Always updated last, so the checks above compare against the mode from the previous
        // push.
        mCurFCState = state;


    }

    /*
     * (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#onPause(dji.sdk.base.DJIBaseComponent.DJICompletionCallback)
     */
    @Override
    public void onPause(DJIBaseComponent.DJICompletionCallback callback) {

    }

    /*
     * (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#onResume(dji.sdk.base.DJIBaseComponent.DJICompletionCallback)
     */
    @Override
    public void onResume(DJIBaseComponent.DJICompletionCallback callback) {

    }

    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback callback) {

    }
}
