/*
 * Runs a follow-me mission for a fixed number of seconds as one step of a custom mission. run
 * checks that an aircraft is connected, then chains mission-manager calls through their callbacks:
 * prepare, then start, then a blocking sleep of the stop time on the start callback's thread, then
 * stop. The stop call's result is reported through stepComplete. An error from prepare or start
 * ends the chain at once and is passed to stepComplete unchanged. Pause, resume and cancel take no
 * action in this step.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.sdk.MissionManager.DJIFollowMeMission;
import dji.sdk.MissionManager.DJIMission;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * This step runs a follow-me mission for the given stop time (in seconds) and then stops it.
 */
public class DJIFollowmeMissionStep extends DJIMissionStep {

    private DJIFollowMeMission mFollowmeMission;
    /**
     * Seconds to let the mission run before stopping it; for example, 5 gives a sleep of 5000 ms.
     */
    private int mStopTime;
    /**
     * Kept in a field because the nested callbacks in run use it to start and stop the mission.
     */
    private DJIMissionManager mMissionManager;

    public DJIFollowmeMissionStep(DJIFollowMeMission missionToPerform,
                                  int stopTime, DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        mFollowmeMission = missionToPerform;
        mStopTime = stopTime;
    }

    /* (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#run()
     */
    @Override
    public void run() {
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();

        // A missing product and a product that is not an aircraft both complete the step with
        // COMMON_DISCONNECTED.
        if (product == null) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }

        if (!(product instanceof DJIAircraft)) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }

        // A null mission counts as nothing to do, so the step completes with no error.
        if (mFollowmeMission == null) {
            stepComplete(null);
            return;
        }
        mMissionManager = DJIMissionManager.getInstance();
        mMissionManager.prepareMission(mFollowmeMission,
                new DJIMission.DJIMissionProgressHandler() {
                    @Override
                    public void onProgress(DJIMission.DJIProgressType type,
                                           float progress) {

                    }

                },
                new DJIBaseComponent.DJICompletionCallback() {
                    @Override
                    public void onResult(DJIError error) {
                        if (error == null) {
                            mMissionManager.startMissionExecution(new DJIBaseComponent.DJICompletionCallback() {
                                @Override
                                public void onResult(DJIError error) {
                                    if (error == null) {
                                        try {
                                            // Blocks the thread that delivered the start result
                                            // for the whole stop time.
                                            Thread.sleep(mStopTime * 1000);
                                        } catch (InterruptedException e) {
                                            // On interrupt the sleep ends early and the mission is
                                            // stopped right away.
                                            e.printStackTrace();
                                        }

                                        mMissionManager.stopMissionExecution(
                                                new DJIBaseComponent.DJICompletionCallback() {

                                                    @Override
                                                    public void onResult(DJIError error) {
                                                        // The step's result is the stop call's result, so a
                                                        // failure to stop is reported even though the
                                                        // mission ran.
                                                        stepComplete(error);
                                                    }
                                                });
                                    } else {
                                        stepComplete(error);
                                    }
                                }
                            });
                        } else {
                            // Prepare failed, so start is never called.
                            stepComplete(error);
                        }
                    }

                });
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

    /*
     * (non-Javadoc)
     * @see dji.sdk.MissionManager.MissionStep.DJIMissionStep#onCancel(dji.sdk.base.DJIBaseComponent.DJICompletionCallback)
     */
    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback callback) {
    }
}
