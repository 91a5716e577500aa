/*
 * Runs a panorama shot as a mission whose shooting is driven by the camera. uploadMission stores
 * the completion callback, then a worker thread sets the camera's photo mode, panorama photo type
 * and panorama mode one step at a time, blocking on a CountDownLatch after each asynchronous
 * command. startMissionExecution and stopMissionExecution write a single camera setting, while
 * pause, resume and download report unsupported. Camera pushes delivered through the default
 * EventBus update the shot counters and the file index, can trigger the finish callback, and let
 * getPanoramaMediaFile later pick the matching file from the camera's media list.
 */
package dji.sdk.MissionManager;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushCurPanoFileName;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataCameraSetPanoMode;
import dji.midware.data.model.P3.CameraPhoto;
import dji.midware.data.model.P3.DataCameraSetPhotoType;
import dji.midware.data.model.P3.DataBaseCameraSetting;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.Camera.DJIMedia;
import dji.sdk.Camera.DJIMediaManager;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DJIPanoramaMission extends DJIMission {

    private static final String TAG = "DJIPanoramaMission";
    /**
     * Its value() is looked up as a camera panorama mode when the upload sends the pano-mode
     * command.
     */
    public DJIPanoramaMode mPanoramaMode;
    private int mLastSavedNum = 0;
    /**
     * Set only by the file-name push. Saved and total come straight from each push, while
     * mCurTakenNumber changes only when a push reports a new taken count. All start at zero.
     */
    private int mCurSavedNumber;
    private int mTotalNumber;
    private int mCurTakenNumber;

    /**
     * Snapshots of the camera mode and photo type, read from the latest pushes before a worker
     * starts. The upload skips a set command when the snapshot already holds the wanted value, and
     * each shot-params push also overwrites mPhotoType.
     */
    private DataCameraGetMode.MODE mCurCameraMode;

    private CameraPhoto.PhotoType mPhotoType;

    /**
     * Written by command callbacks on other threads and read by the worker after its latch wait.
     * Each run resets it to null first, so a failure from an earlier run does not carry over.
     */
    private DJIError mStartError;
    private DJIError mGetMediaError;

    /**
     * Id from the latest file-name push. It stays -1 until a push arrives, and
     * getPanoramaMediaFile returns only media whose id equals it.
     */
    private int mIndex = -1;

    /**
     * Camera mode read before the switch to media download, so getPanoramaMediaFile can restore it
     * afterwards. If that read does not complete, the field keeps its previous value.
     */
    private DJICameraSettingsDef.CameraMode mCameraModeBeforeFetchMedia = DJICameraSettingsDef.CameraMode.ShootPhoto;

    /**
     * One latch per asynchronous step. A fresh latch of count one is created before each command,
     * and the command's callback counts it down, waking the worker blocked in cdlAwait.
     */
    private CountDownLatch mStartMissionCDL = null;
    private CountDownLatch mGetMediaCDL = null;
    ArrayList<DJIAlbumFileInfo> mFileInfos;

    /**
     * @param cdl      CountDownLatch
     * @param awaitMs  CountDownLatch await time (0 means no time out)
     * @param sleepMs  Thread sleep time after await
     * @Description: avoid unexpected interrupts when await CountDownLatch
     */
    private void cdlAwait(CountDownLatch cdl, int awaitMs, int sleepMs) {
        // A null latch means there is nothing to wait for, so the method returns at once and skips
        // the sleep.
        if (cdl == null) {
            return;
        }
        try {
            // The boolean result of the timed wait is ignored, so after a timeout the caller
            // carries on and decides by its error field alone.
            if (awaitMs > 0) {
                cdl.await(awaitMs, TimeUnit.MILLISECONDS);
            } else {
                cdl.await();
            }
            // The sleep also follows a successful wait, which gives the camera extra time before
            // the next command; a sleepMs of 0 adds no delay.
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            // An interrupt during the wait skips the sleep and is only printed, and the thread's
            // interrupt flag stays cleared.
            e.printStackTrace();
        }
    }

    /**
     * @param cdl CountDownLatch
     * @Description: counts down the given CountDownLatch
     */
    private void cdlCountDown(CountDownLatch cdl) {
        // Has no null check; every caller creates the latch before it starts the command whose
        // callback reaches this method.
        cdl.countDown();
    }

    @Override
    public boolean isPausable() {
        // Matches pauseMissionExecution and resumeMissionExecution, which only post an unsupported
        // error.
        return false;
    }

    /**
     * Constructor of the panorama mission
     *
     * @param mode Declare the panorama shooting mode want to be executed, see the DJIPanoramaMode below.
     */

    public DJIPanoramaMission(DJIPanoramaMode mode) {
        super(DJIMissionType.Panorama);
        mPanoramaMode = mode;
        mFileInfos = new ArrayList<DJIAlbumFileInfo>();
        // Registering routes the onEventBackgroundThread handlers to EventBus background threads.
        // EventBus keeps this mission until destroy unregisters it.
        EventBus.getDefault().register(this);
    }

    public void onEventBackgroundThread(DataCameraGetPushStateInfo pushStateInfo) {

    }

    public void onEventBackgroundThread(DataCameraGetPushShotParams pushShotParams) {
        // Keeps mPhotoType current, so the next upload knows whether the panorama photo type still
        // has to be set.
        mPhotoType = pushShotParams.getPhotoType();
    }

    /**
     * Tracks shot progress. Example with a total of 8: a push that raises the taken count from 7
     * to 8 only stores 8. The next push that again reports 8 taken, with 8 saved, calls
     * execFinishCallback(null).
     */
    public void onEventBackgroundThread(DataCameraGetPushCurPanoFileName pushMediaInfo) {
        mCurSavedNumber = pushMediaInfo.getCurSavedNumber();
        mTotalNumber = pushMediaInfo.getTotalNumber();
        mIndex = (int) pushMediaInfo.getIndex();

        // Finish is checked only when the taken count has stopped advancing, the stored count is
        // past the total, or the total is zero; otherwise the new taken count is just recorded.
        if (mCurTakenNumber > mTotalNumber || mTotalNumber == 0 || mCurTakenNumber == pushMediaInfo.getCurTakenNumber()) {
            // Saved must equal total and be nonzero, so a push reporting 0 of 0 never finishes the
            // mission.
            if ((mCurSavedNumber == mTotalNumber) && (mCurSavedNumber != 0)) {
                execFinishCallback(null);
            }
        } else {
            mCurTakenNumber = pushMediaInfo.getCurTakenNumber();
        }
        mLastSavedNum = mCurSavedNumber;
    }

    /**
     * Upload Mission
     *
     * @param progressHandler DJIProgressHandler for handling the callback of upload progress
     */

    void uploadPanoramaMission(final DJIMissionProgressHandler progressHandler) {
        // Both early exits clear the ready flag and report through execExecCallback, so
        // uploadMission must already have stored the callback. An aircraft product gets the
        // unsupported error.
        if (DJISDKManager.getInstance().getDJIProduct() == null) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            execExecCallback(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        if (DJISDKManager.getInstance().getDJIProduct() instanceof DJIAircraft) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            execExecCallback(DJIMissionManagerError.COMMON_UNSUPPORTED);
            return;
        }

        // Read on the caller's thread before the worker starts; the worker uses them to decide
        // which set commands it can skip.
        mCurCameraMode = DataCameraGetPushStateInfo.getInstance().getMode();
        mPhotoType = DataCameraGetPushShotParams.getInstance().getPhotoType();
        mStartError = null;

        // The worker blocks on latches and on gimbal polling, so it runs off the caller's thread.
        // Each failure path clears the ready flag and reports the error.
        new Thread(new Runnable() {
            public void run() {
                // Step one switches the camera to photo mode, waiting up to 2000 ms for the reply.
                if (mCurCameraMode != DataCameraGetMode.MODE.TAKEPHOTO) {
                    mStartMissionCDL = new CountDownLatch(1);

                    DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.TAKEPHOTO).start(new DataCallback() {
                        @Override
                        public void onFailure(DataError error) {
                            mStartError = DJIError.getDJIError(error);
                            cdlCountDown(mStartMissionCDL);
                        }

                        @Override
                        public void onSuccess(Object ret) {
                            cdlCountDown(mStartMissionCDL);
                        }
                    });
                    cdlAwait(mStartMissionCDL, 2000, 0);
                    if (mStartError != null) {
                        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                        execExecCallback(mStartError);
                        return;
                    }
                }

                // Step two sets the panorama photo type, waiting up to 1000 ms.
                if (mPhotoType != CameraPhoto.PhotoType.APP_FULLVIEW) {
                    mStartMissionCDL = new CountDownLatch(1);
                    DataCameraSetPhotoType.getInstance().setPhotoType(CameraPhoto.PhotoType.APP_FULLVIEW).start(new DataCallback() {
                        @Override
                        public void onFailure(DataError error) {
                            mStartError = DJIError.getDJIError(error);
                            cdlCountDown(mStartMissionCDL);
                        }

                        @Override
                        public void onSuccess(Object ret) {
                            cdlCountDown(mStartMissionCDL);
                        }
                    });
                    cdlAwait(mStartMissionCDL, 1000, 0);
                    if (mStartError != null) {
                        DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                        execExecCallback(mStartError);
                        return;
                    }
                }

                // Step three always runs. The mission mode's number goes through PanoMode.find, so
                // HalfCircle looks up 3.
                mStartMissionCDL = new CountDownLatch(1);

                DataCameraSetPanoMode.getInstance().setPanoMode(DataCameraGetPushShotParams.PanoMode.find(mPanoramaMode.value())).start(new DataCallback() {

                    @Override
                    public void onFailure(DataError error) {
                        mStartError = DJIError.getDJIError(error);
                        DJILogHelper.getInstance().LOGD(TAG, "set pano mode failed: " + mStartError.getDescription(), true, true);
                        cdlCountDown(mStartMissionCDL);
                    }

                    @Override
                    public void onSuccess(Object ret) {
                        DJILogHelper.getInstance().LOGD(TAG, "set pano mode " + mPanoramaMode.name() + " Succcess!!!!!", true, true);
                        cdlCountDown(mStartMissionCDL);
                    }
                });
                // Waits up to 1000 ms for the reply, then sleeps 1000 ms more before the gimbal
                // check.
                cdlAwait(mStartMissionCDL, 1000, 1000);
                if (mStartError != null) {
                    DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                    execExecCallback(mStartError);
                    return;
                }

                // Polls every 100 ms, with no limit, until the pushed state reports the gimbal as
                // not busy.
                while (DataCameraGetPushStateInfo.getInstance().getIsGimbalBusy()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Upload progress is reported once, as complete, through the callback dispatcher.
                dji.internal.dispatch.DjiCallbackDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        progressHandler.onProgress(DJIProgressType.Upload, 1);
                    }
                });

                // mStartError is null here unless a callback set it after its wait ended, so
                // normally the mission is marked ready and the callback receives null.
                DJIMissionManager.getInstance().isMissionReadyToExecute = (mStartError == null ? true : false);
                execExecCallback(mStartError);
            }
        }).start();

    }

    /**
     * Posts to the callback stored by uploadMission through the dispatcher; null means success.
     */
    void execExecCallback(DJIError err) {
        dji.internal.dispatch.DjiCallbackDispatcher.post(mExecCallback, err);
    }
    private DJIBaseComponent.DJICompletionCallback mExecCallback;

    /**
     * Start the panorama mission
     *
     * @param callback DJICompletionCallback callback handler
     */

    void startPanoramaMission(final DJIBaseComponent.DJICompletionCallback callback) {
        // Start does not repeat the upload steps. It checks the product the same way, then writes
        // the panorama photo type through the generic "Photo" camera setting and passes the
        // command's result straight to the caller.
        if (DJISDKManager.getInstance().getDJIProduct() == null) {
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_DISCONNECTED);
            return;
        }

        if (DJISDKManager.getInstance().getDJIProduct() instanceof DJIAircraft) {
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
            return;
        }

        mCurCameraMode = DataCameraGetPushStateInfo.getInstance().getMode();
        mPhotoType = DataCameraGetPushShotParams.getInstance().getPhotoType();
        mStartError = null;

        new Thread(new Runnable() {
            public void run() {
                DataBaseCameraSetting action = new DataBaseCameraSetting();
                action.setSettingName("Photo");
                action.setSettingValue(CameraPhoto.PhotoType.APP_FULLVIEW.value());
                action.setTimeoutAndRetries(0, 1);
                action.start(new DataCallback() {
                    @Override
                    public void onFailure(DataError error) {
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.getDJIError(error));
                    }

                    @Override
                    public void onSuccess(Object ret) {
                        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
                    }
                });

            }
        }).start();
    }

    @Override
    void uploadMission(DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallback callback) {
        // Stored before the upload begins, because every upload result, including the early
        // product checks, is delivered through it.
        mExecCallback = callback;
        uploadPanoramaMission(progressHandler);
    }

    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        startPanoramaMission(callback);
    }

    @Override
    void pauseMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Pause and resume only report unsupported, and only when a callback is given.
        if (callback != null)
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.COMMON_UNSUPPORTED);
    }

    @Override
    void resumeMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null)
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.COMMON_UNSUPPORTED);
    }

    @Override
    void stopMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
        // Ends the mission by writing 0 to the same "Photo" setting that start sets to the
        // panorama type. A null callback is allowed.
        DataBaseCameraSetting action = new DataBaseCameraSetting();
        action.setSettingName("Photo");
        action.setSettingValue(0);
        action.setTimeoutAndRetries(0, 1);
        action.start(new DataCallback() {
            @Override
            public void onFailure(DataError error) {
                if (callback != null)
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.getDJIError(error));
            }

            @Override
            public void onSuccess(Object ret) {
                if (callback != null)
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
            }
        });
    }

    @Override
    void downloadMission(DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback) {
        // Reading a panorama mission back is unsupported, and the error is posted without a null
        // check on the callback.
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }


    /**
     * Enum type which declares the mode of the panorama shooting
     */
    public enum DJIPanoramaMode {
        /**
         * These numbers are the values passed to PanoMode.find during upload; Unknown is also the
         * fallback of find.
         */
        FullCircle(1),
        HalfCircle(3),

        Unknown(255);

        private int value;
        private DJIPanoramaMode(int value) {
            this.value = value;
        }

        public int value(){
            return this.value;
        }

        public boolean _equals(int value){
            if (this.value == value) {
                return true;
            }
            return false;
        }

        /**
         * Scans every constant in order. A value that matches none, such as 2, returns Unknown.
         */
        public static DJIPanoramaMode find(int value) {
            DJIPanoramaMode result = DJIPanoramaMode.Unknown;
            for (int i = 0; i < DJIPanoramaMode.values().length; i++) {
                if (DJIPanoramaMode.values()[i]._equals(value)) {
                    result = DJIPanoramaMode.values()[i];
                    break;
                }
            }
            return result;
        }

    }

    /**
     * Status of panorama shooting mission
     */
    public static class DJIPanoramaMissionStatus extends DJIMissionProgressStatus {
        /**
         * Holds counters for progress reports. The setters are package-private, so code outside
         * the package can only read the values.
         */
        private int mCurSavedNumber = 0;
        private int mTotalNumber;
        private int mCurTakenNumber = 0;

        public int getCurrentSavedNumber() {
            return mCurSavedNumber;
        }

        public int getTotalNumber() {
            return mTotalNumber;
        }

        public int getCurrentShotNumber() {
            return mCurTakenNumber;
        }


        void setCurSavedNumber(int num) {
            mCurSavedNumber = num;
        }

        void setTotalNumber(int num) {
            mTotalNumber = num;
        }

        void setCurTakenNumber(int num) {
            mCurTakenNumber = num;
        }


    }

    /**
     * Call this when the mission is no longer needed, so EventBus stops delivering pushes to it
     * and releases it.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the latest panorama file: it records the camera mode, switches to media download,
     * fetches the media list, posts the entry whose id equals mIndex, then restores the recorded
     * mode. A null callback makes it return at once.
     */
    public void getPanoramaMediaFile(final DJIBaseComponent.DJICompletionCallbackWith<DJIMedia> callback) {
        if (callback == null) {
            return;
        }

        // With no product, a camera error is posted and nothing else runs.
        BaseProduct product = DJISDKManager.getInstance().getDJIProduct();
        if (product == null) {
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_DISCONNECTED);
            return;
        }

        final DJICamera camera = product.getDJICamera();
        // The product makes its camera on first use, so it is never null here.
        final DJIMediaManager mediaManager = camera.getMediaManager();
        // Cleared so that each step's failure check sees only errors from this run.
        mGetMediaError = null;

        new Thread(new Runnable() {
            public void run() {
                // Step one reads the current camera mode within 1000 ms so it can be restored at
                // the end.
                mGetMediaCDL = new CountDownLatch(1);

                camera.getCameraMode(new DJIBaseComponent.DJICompletionCallbackWith<DJICameraSettingsDef.CameraMode>() {
                    @Override
                    public void onSuccess(DJICameraSettingsDef.CameraMode cameraMode) {
                        mCameraModeBeforeFetchMedia = cameraMode;
                        cdlCountDown(mGetMediaCDL);
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        mGetMediaError = error;
                        cdlCountDown(mGetMediaCDL);
                    }
                });
                cdlAwait(mGetMediaCDL, 1000, 0);
                if (mGetMediaError != null) {
                    DJILogHelper.getInstance().LOGD(TAG, "Get camera mode error: " + mGetMediaError, true, true);
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mGetMediaError);
                    return;
                }

                mGetMediaCDL = new CountDownLatch(1);

                // Step two switches to media download. The single result callback reports null on
                // success, and the worker waits 1000 ms and then sleeps another 1000 ms.
                camera.setCameraMode(DJICameraSettingsDef.CameraMode.MediaDownload, new DJIBaseComponent.DJICompletionCallback() {
                    @Override
                    public void onResult(DJIError error) {
                        DJILogHelper.getInstance().LOGD(TAG, "set mode: " + (error == null ? "success" : error.getDescription()), true, true);
                        mGetMediaError = error;
                        cdlCountDown(mGetMediaCDL);
                    }
                });
                cdlAwait(mGetMediaCDL, 1000, 1000);
                if (mGetMediaError != null) {
                    DJILogHelper.getInstance().LOGD(TAG, "Set camera mode error: " + mGetMediaError.getDescription(), true, true);
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mGetMediaError);
                    return;
                }

                mGetMediaCDL = new CountDownLatch(1);

                // On success the result is posted from inside onSuccess; after the wait the worker
                // handles only the failure path.
                mediaManager.fetchMediaList(new DJIMediaManager.CameraDownloadListener<ArrayList<DJIMedia>>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onRateUpdate(long total, long current, long persize) {

                    }

                    @Override
                    public void onProgress(long total, long current) {

                    }

                    @Override
                    public void onSuccess(ArrayList<DJIMedia> medias) {
                        if (medias == null || medias.size() <= 0) {
                            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJICameraError.CAMERA_GET_REMOTE_MEDIA_FAILED);
                        } else {
                            // Searches newest first. If no id matches mIndex, the callback gets
                            // an error.
                            boolean found = false;
                            for (int i = medias.size() - 1; i >= 0; i--) {
                                if (medias.get(i).getId() == mIndex) {
                                    // Duration and frame rate are set to zero on the returned
                                    // entry before it is posted.
                                    medias.get(i).durationSeconds = 0f;
                                    medias.get(i).frameRate = 0;
                                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, medias.get(i));
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJICameraError.CAMERA_GET_REMOTE_MEDIA_FAILED);
                            }
                        }
                        // Counted down after posting, so the worker resumes only once the result
                        // or error has been sent.
                        cdlCountDown(mGetMediaCDL);
                    }

                    @Override
                    public void onFailure(DJIError ex) {
                        mGetMediaError = ex;
                        cdlCountDown(mGetMediaCDL);
                    }
                });

                // A zero timeout makes cdlAwait wait with no limit, then sleep 1000 ms. Only a
                // fetch failure is reported here, since onSuccess has already posted its own
                // result.
                cdlAwait(mGetMediaCDL, 0, 1000);
                if (mGetMediaError != null) {
                    DJILogHelper.getInstance().LOGD(TAG, "Get media error: " + mGetMediaError.getDescription(), true, true);
                    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mGetMediaError);
                    return;
                }

                // Restores the mode recorded in step one once the list has been fetched; the
                // result of this call is ignored.
                camera.setCameraMode(mCameraModeBeforeFetchMedia, new DJIBaseComponent.DJICompletionCallback() {
                    @Override
                    public void onResult(DJIError error) {
                    }
                });
            }
        }).start();
    }
}
