package dji.sdk.api.Camera;

import dji.log.DJILogHelper;
import dji.logic.album.a.e;
import dji.logic.album.a.f;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.a.a.q;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.data.model.P3.as;
import dji.midware.data.model.P3.j;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMediaDirInfo;
import dji.sdk.interfaces.DJIDownloadListener;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIFileDownloadCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DJIInspireCamera extends DJICamera {

    private DJIInspireDownloader mInspireDownloader = null;
    private static ExecutorService singleThreadExecutor;
    private String[] status = {"start"};
    private static e mAlbumManager;
    private List<Runnable> unExcuteThread;

    private int downloadType = -1;
    private int size = -1;
    private boolean currentIsAuto = false;
    private int currentMcs = 0;
    private boolean needResetIsAuto = false;
    private boolean needResetMcs = false;

    @Override
    public void downloadCurrentPreviewFile(File file, DJIFileDownloadCallBack callback) {
        // When the level check fails, the method returns without calling the callback.
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            // Error -5 means there is no connection; no command is sent.
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.OnError(new Exception(error.errorDescription));
            return;
        }

        int choce = DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum();
        DJILogHelper.getInstance().LOGD("", "choice " + choce, false, true);
        // The mode switch is asynchronous and its result is only logged. The downloader below
        // starts without waiting for it.
        j.getInstance().a(DataCameraGetMode.MODE.DOWNLOAD)
                .start(new d() {
                    public void onSuccess(Object result) {
                        DJILogHelper.getInstance().LOGD("", "switch download mode success", false, true);
                    }

                    public void onFailure(a failure) {
                        DJILogHelper.getInstance().LOGD("", "switch download mode fail", true, false);
                    }
                });

        // One downloader is reused across calls until finishDownloadAllSelectedFiles stops it and
        // drops it.
        if (mInspireDownloader == null) mInspireDownloader = new DJIInspireDownloader(DJIDrone.getContext());
        mInspireDownloader.setFileStoreDir(file);
        mInspireDownloader.setFileDownloadCallback(callback);
        mInspireDownloader.start();
    }

    @Override
    public void finishDownloadAllSelectedFiles(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // Stop the downloader before switching back to playback, so a later preview download
        // creates a fresh one.
        if (mInspireDownloader != null) {
            mInspireDownloader.stop();
            mInspireDownloader = null;
        }

        j.getInstance().a(DataCameraGetMode.MODE.PLAYBACK)
                .start(new d() {
                    public void onSuccess(Object result) {
                        DJILogHelper.getInstance().LOGD("", "switch playback mode success", true, false);
                    }

                    public void onFailure(a failure) {
                        DJILogHelper.getInstance().LOGD("", "switch playback mode fail", true, false);
                    }
                });
    }

    @Override
    public void setPhotoZoomScale(float scaleVal, final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // Map the scale to 0..300. For example, 0 gives 100, 0.5 gives 200 and 1.0 gives 300.
        // Anything above 1.0 is clamped to 300 and anything below -0.5 to 0.
        int scale = (int) (scaleVal * 200f) + 100;
        if (scale < 0) {
            scale = 0;
        }
        if (scale > 300) {
            scale = 300;
        }
        DataSpecialControl.getInstance().setPlayBackBrowserScaleType(
                (short) scale
        ).start(0);
        // Success is reported as soon as the command is queued, without any reply from the camera.
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void movePhotoCenterCoordinateTo(int x, int y, final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // Integer division by 20, so x = 250 gives 12. The byte cast keeps only the low 8 bits, so
        // a quotient outside -128..127 wraps.
        byte sX = (byte) (x / 20);
        byte sY = (byte) (y / 20);
        DJILogHelper.getInstance().LOGD("", "here x[" + x + "]y[" + y + "]sX[" + sX + "]sY[" + sY + "]", false, true);
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DRAG,
                sX,
                sY
        ).start(0);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void startVideoPlayback(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte) 0,
                (byte) 0

        ).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void stopVideoPlayback(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.UP,
                (byte) 0,
                (byte) 0

        ).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void pauseVideoPlayback(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        /**
         * like enter when in the video
         */
        DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER,
                (byte) 0,
                (byte) 0
        ).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void setVideoPlaybackFastForward(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.FastForward, (byte) 0).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void setVideoPlaybackFastBackward(final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.FastRewind, (byte) 0).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void setVideoPlaybackFromLocation(Byte location, final DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        // The valid range is 0 to 100 inclusive; anything else returns -1 without sending. A null
        // Byte throws on unboxing here.
        if (location < 0 || location > 100) {
            /**
             * invalid input param
             */
            error.errorCode = -1;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onResult(error);
            return;
        }
        DataSpecialControl.getInstance().setPlayBackPlayCtr(DataSpecialControl.PlayCtrType.TouchProgress, location).start(20);
        error.errorCode = 0;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void setCameraFilePrefix(String prex, final DJIExecuteResultCallback callback) {
        if (!checkLevel2IsValid()) return;
        DJIError error = new DJIError();
        // This always reports -4 after the level check, and the prefix is never used.
        error.errorCode = -4;
        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
        callback.onResult(error);
    }

    @Override
    public void initDownloadMode(final DJIExecuteResultCallback mCallback) {
        // The executor and album manager are static and shared by every instance. They are created
        // only while either one is null.
        if (!isInit()) {
            singleThreadExecutor = Executors.newSingleThreadExecutor();
            mAlbumManager = f.a(q.litchiS);
        }
        if (mCallback != null) {
            // Save and lower the HD settings before entering playback; stopDownloading restores
            // them with resetHdConfig(true). A null callback skips both this and the mode switch.
            resetHdConfig(false);
            j.getInstance().a(DataCameraGetMode.MODE.NEW_PLAYBACK)
                    .start(new d() {
                        public void onSuccess(Object result) {
                            DJILogHelper.getInstance().LOGD("Phantom3A", "Playback On", true, true);
                            DJIError error = new DJIError();
                            error.errorCode = 0;
                            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                            mCallback.onResult(error);
                        }

                        public void onFailure(a failure) {
                            DJILogHelper.getInstance().LOGD("Phantom3A", "Playback Off", true, true);
                            DJIError error = new DJIError();
                            // A failed switch into NEW_PLAYBACK is reported as error 256.
                            error.errorCode = 256;
                            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                            mCallback.onResult(error);
                        }
                    });
        }
    }

    private boolean isInit() {
        if (singleThreadExecutor == null || mAlbumManager == null) {
            return false;
        }
        return true;
    }

    /**
     * The task must be submitted to a live executor. After pauseDownloading shuts it down, execute
     * rejects new tasks until continueDownloading replaces it.
     */
    private void putIntoThreadPool(Thread thread) {
        singleThreadExecutor.execute(thread);
    }

    @Override
    public void stopDownloading() {
        // This does nothing if initDownloadMode never ran.
        if (mAlbumManager == null) {
            return;
        }
        mAlbumManager.c();
        // Release anything blocked on status before restoring the HD settings and leaving
        // playback.
        ThreadPoolUnlock();
        resetHdConfig(true);
        j.getInstance().a(DataCameraGetMode.MODE.TAKEPHOTO)
                .start(new d() {
                    public void onSuccess(Object result) {
                        DJILogHelper.getInstance().LOGD("Phantom3A", "Playback Off", true, true);
                    }

                    public void onFailure(a failure) {
                        DJILogHelper.getInstance().LOGD("Phantom3A", "Playback On", true, true);
                    }
                });

    }

    private void ThreadPoolUnlock() {

        // The status array serves as both lock and flag. Waiters on its monitor are woken with the
        // state set to "over".
        synchronized (status) {
            status[0] = "over";
            status.notifyAll();
        }

    }

    /**
     * With false, this records the current auto flag and mcs, then lowers them for downloading.
     * With true, it restores them. A saved auto flag takes precedence over mcs, so mcs is restored
     * only when needResetIsAuto is false.
     */
    private void resetHdConfig(boolean set) {
        DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "resetHdConfig=" + set, false, true);
        if (set) {
            if (needResetIsAuto) {
                setIsAuto(currentIsAuto);
            } else {
                if (needResetMcs) {
                    setMcs(currentMcs);
                }
            }
        } else {
            currentIsAuto = DataOsdGetPushConfig.getInstance().getIsAuto();
            DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "currentIsAuto=" + currentIsAuto, true, true);
            // When auto is on, turning it off triggers setMcs(2) from the success callback. That
            // path uses 2 even on a non-ADB link.
            if (currentIsAuto) {
                setIsAuto(false);
            } else {
                currentMcs = DataOsdGetPushConfig.getInstance().getMcs();
                DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "currentMcs=" + currentMcs, true, true);
                // ADB links target mcs 2 and other links target 4. The command is sent only when
                // the current value differs.
                if (ServiceManager.getInstance().j() == ServiceManager.a.ADB) {
                    if (currentMcs != 2) {
                        setMcs(2);
                    }
                } else {
                    if (currentMcs != 4) {
                        setMcs(4);
                    }
                }
            }
        }
    }

    /**
     * The parameter hides the field of the same name, so the callback reads the requested value,
     * not the saved one. Only turning auto off is followed by setMcs(2); restoring auto on sends
     * no mcs.
     */
    private void setIsAuto(final boolean currentIsAuto) {
        as.getInstance().a(currentIsAuto).start(new d() {
            @Override
            public void onSuccess(Object o) {
                // The flag is set only on confirmed success. After a failure, a later restore
                // leaves the auto setting alone.
                needResetIsAuto = true;
                DJILogHelper.getInstance().LOGD("", "isAuto set ok", true, true);
                if (!currentIsAuto) {
                    setMcs(2);
                }
            }

            @Override
            public void onFailure(a djiError) {
                DJILogHelper.getInstance().LOGD("", "isAuto set failure", true, true);
            }
        });
    }

    /**
     * The parameter hides the currentMcs field, so the saved value is not overwritten here.
     */
    private void setMcs(int currentMcs) {
        DJILogHelper.getInstance().LOGD("", "mcs set" + currentMcs, true, true);
        as.getInstance().b(currentMcs).start(new d() {
            @Override
            public void onSuccess(Object o) {
                DJILogHelper.getInstance().LOGD("", "mcs set ok", true, true);
                // needResetMcs is set only on confirmed success, so a failed set is never undone
                // on restore.
                needResetMcs = true;
            }

            @Override
            public void onFailure(a djiError) {
                DJILogHelper.getInstance().LOGD("", "mcs set failure", true, true);
            }
        });
    }

    @Override
    public void continueDownloading() {
        // The list stays null until the first pause, so continuing without a pause does nothing.
        if (unExcuteThread != null) {
            // a paused executor has been shut down and rejects new tasks
            if (singleThreadExecutor.isShutdown()) {
                singleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            // This local size hides the size field. With 25 pending tasks, indices 5 to 24 are
            // resubmitted and the first 5 are dropped.
            int size = unExcuteThread.size();
            // resubmit at most the last 20 pending tasks
            if (size > 20) {
                for (int i = size - 20; i < size; i++) {
                    singleThreadExecutor.execute(unExcuteThread.get(i));
                }
            } else {
                for (int i = 0; i < size; i++) {
                    singleThreadExecutor.execute(unExcuteThread.get(i));
                }
            }
        }
    }

    @Override
    public void pauseDownloading() {
        // shutdownNow interrupts the running task and returns only the queued tasks that never
        // started. They are kept for continueDownloading. A second pause without a continue in
        // between replaces the saved list with the new one, which may be empty. The executor must
        // already exist, created by initDownloadMode, or this throws a NullPointerException.
        unExcuteThread = singleThreadExecutor.shutdownNow();
    }

    @Override
    public void fetchMediaList(final DJIDownloadListener<DJIMediaDirInfo> callback) {
        if (!checkLevel1IsValid()) return;
        DJIError error = new DJIError();
        if (!ServiceManager.getInstance().isConnected()) {
            error.errorCode = -5;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onFailure(error);
            return;
        }
        // A missing SD card is reported as error 232 before any pull starts.
        if (!DataCameraGetPushStateInfo.getInstance().getSDCardInsertState()) {
            error.errorCode = 232;
            error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
            callback.onFailure(error);
            return;
        }

        // Reset the state to "start" before a new pull, so that "over" from an earlier
        // stopDownloading does not carry over.
        status[0] = "start";
        downloadType = 1;
        // mAlbumManager is set only by initDownloadMode; calling this first throws a
        // NullPointerException.
        mAlbumManager.a(new dji.logic.album.a.d.a<DJIAlbumDirInfo>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onRateUpdate(long total, long current, long persent) {
                callback.onRateUpdate(total, current, persent);
            }

            @Override
            public void onProgress(long total, long current) {
                callback.onProgress(total, current);
            }

            @Override
            public void onSuccess(DJIAlbumDirInfo mDJIAlbumDirInfo) {
                // b becomes dataLength, a becomes fileCount, and c supplies the per-file list. An
                // empty c yields an empty fileInfoList rather than null.
                DJIMediaDirInfo info = new DJIMediaDirInfo();
                info.dataLength = mDJIAlbumDirInfo.b;
                info.fileCount = mDJIAlbumDirInfo.a;
                info.fileInfoList = new ArrayList<>();
                for (int i = 0; i < mDJIAlbumDirInfo.c.size(); i++) {
                    info.fileInfoList.add(albumFileParseMediaInfo(mDJIAlbumDirInfo.c.get(i)));
                }
                DJILogHelper.getInstance().LOGD("P3A", mDJIAlbumDirInfo.c + "", false, true);
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(DJIAlbumPullErrorType mDJIAlbumPullErrorType) {
                // Only the description carries the pull error; errorCode is not assigned here.
                DJIError error = new DJIError();
                error.errorDescription = mDJIAlbumPullErrorType.toString();
                callback.onFailure(error);
            }
        });
    }

}
