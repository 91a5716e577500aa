/*
 * Manages the camera's SD-card media. It switches the camera into a download mode, fetches the
 * file list through an album manager and deletes files by ID, and it lets downloading be paused,
 * resumed or ended. Fetches run on one shared single-thread executor. A one-element status flag
 * keeps each album pull from starting until the previous pull has reported success or failure.
 * Entering download mode saves the link's auto and Mcs settings and changes them.
 * exitMediaDownloading restores those settings and sets the camera back to photo mode. The
 * executor, album manager, lock flag and saved link settings are static, so every instance shares
 * them.
 */
package dji.sdk.Camera;

import dji.internal.dispatch.DjiCallbackDispatcher;

import android.content.Context;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.manager.litchis.DJIBitmapCacheManager;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraDeleteFile;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataOsdSetConfig;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DJIMediaManager {
    final private String TAG = this.getClass().getSimpleName();

    static String albumPath;

    /**
     * Single-threaded, so queued fetch tasks run one after another. It is replaced with a new
     * executor whenever it is found null or shut down.
     */
    static ExecutorService mSingleThreadExecutor;
    static Context mContext;
    static String mCacheDir;

    /**
     * Used as both the monitor and the flag: "start" while a pull is in flight, "over" otherwise.
     */
    static String[] status = {"over"};
    ArrayList<DJIMedia> mDJIMedia = new ArrayList<DJIMedia>();
    /**
     * Holds the tasks that shutdownNow returned when downloading was paused; continueDownloading
     * submits them again.
     */
    private static List<Runnable> mUnExcuteThread;
    static DJIAlbumManager mAlbumManager;

    /**
     * Holds the IDs the delete command reported as failed, in the order the command returned them.
     */
    ArrayList<Integer> mDeleteFailedindexList = new ArrayList<Integer>();
    /**
     * A field rather than a local, so the list posted after a fully successful delete is whatever
     * the last partial failure left in it.
     */
    ArrayList<DJIMedia> mDeleteFailedMediaList = new ArrayList<DJIMedia>();

    /**
     * Each new instance overwrites the static context and cache directory. The directory path
     * always ends in "/".
     */
    DJIMediaManager() {
        mContext = DJISDKManager.getInstance().getContext();
        mCacheDir = DJIBitmapCacheManager.getInstance().file("").getPath() + "/";
    }


    /**
     * Callback for media download operations.
     **/
    public interface CameraDownloadListener<E> {
        /**
         * fetchMediaList hands the album pull's start, rate, progress, success and failure events
         * to the dispatcher for this listener.
         */
        void onStart();

        /**
         * @param total total size of the files need to download
         * @param done  the sum of the downloaded
         * @param rate  download rate
         */
        void onRateUpdate(long total, long done, long rate);

        /**
         * @param done  File size which has been downloaded
         * @param total File total size
         */
        void onProgress(long done, long total);

        /**
         * @param e last return value
         */
        void onSuccess(E e);

        /**
         * @param djiError Download failed callback
         */
        void onFailure(DJIError djiError);
    }

    /**
     * @param listener listener
     */
    public void setCameraModeMediaDownload(final DJIBaseComponent.DJICompletionCallback listener) {
        // A null listener makes the call do nothing at all: the link settings are not changed and
        // no mode command is sent.
        if (listener != null) {
            // Saves the current link settings and lowers them before the mode switch;
            // exitMediaDownloading later passes true to restore them.
            resetHdConfig(false);

            DJICameraSettingsDef.CameraMode cameraMode = DJICameraSettingsDef.CameraMode.MediaDownload;
            if (dji.midware.a.PlatformManager.getInstance().getPlatformType() == dji.midware.a.PlatformManager.PlatformType.P3x || dji.midware.a.PlatformManager.getInstance()
                                                          .getPlatformType() == dji.midware.a.PlatformManager.PlatformType.Inspire) {
                cameraMode = DJICameraSettingsDef.CameraMode.MediaDownload;
            }
            int mode = cameraMode.value();
            // For MediaDownload the raw code 7 is sent instead of cameraMode.value(), and it is
            // looked up through MODE.find.
            if (DJICameraSettingsDef.CameraMode.MediaDownload == cameraMode) {
                mode = 7;
            }
            // Success is posted with a null error; a failure is posted with the data error
            // converted to a camera error.
            DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.find(mode))
              .start(new dji.midware.a.DataCallback() {
                  @Override
                  public void onSuccess(Object model) {
                      if (listener != null) {
                          DjiCallbackDispatcher.post(listener, null);
                      }
                  }

                  @Override
                  public void onFailure(dji.midware.data.a.a.DataError ccode) {
                      if (listener != null) {
                          DjiCallbackDispatcher.post(listener,
                              DJICameraError.getDJIError(ccode));
                      }
                  }
              });
        }
    }

    /**
     * @param listener CameraDownloadListener Callback
     */
    public void fetchMediaList(final CameraDownloadListener<ArrayList<DJIMedia>> listener) {
        if (!checkLevel1IsValid()) {
            return;
        }
        // The connection is checked first, then the SD card. Either failure posts an error and
        // returns without queueing anything.
        if (!ServiceManager.getInstance().isConnected()) {
            DjiCallbackDispatcher.post(listener,
              DJICameraError.CAMERA_CONNECTION_NOT_OK);
            return;
        }

        if (!DataCameraGetPushStateInfo.getInstance().getSDCardInsertState()) {
            DjiCallbackDispatcher.post(listener,
              DJICameraError.CAMERA_NO_SDCARD);
            return;
        }
        // Created lazily here, and again after pauseDownloading shut it down; putIntoThreadPool
        // relies on this having run, since it does not create the executor itself.
        if (mSingleThreadExecutor == null || mSingleThreadExecutor.isShutdown()) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        // Built once and kept statically; exitMediaDownloading stops its pull but keeps the
        // instance.
        if (null == mAlbumManager) {
            mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }
        // Example: fetch A sets status to "start", and its pull may still be running after A's
        // task returns. Fetch B's task then blocks in ThreadPoolLock until A's onSuccess or
        // onFailure calls ThreadPoolUnlock.
        putIntoThreadPool(new Thread(new Runnable() {
            @Override
            public void run() {
                ThreadPoolLock();
                // Set only after the wait ends, so the next queued fetch waits for this pull.
                status[0] = "start";
                // Each fetch fills a new list, so the list handed to an earlier listener stays as
                // it was.
                mDJIMedia = new ArrayList<DJIMedia>();
                mAlbumManager.pullFileList(new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumDirInfo>() {
                    @Override
                    public void onStart() {
                        DjiCallbackDispatcher.post(listener);
                    }

                    @Override
                    public void onRateUpdate(long total, long done, long rate) {
                        DjiCallbackDispatcher.post(listener, total, done, rate);
                    }

                    @Override
                    public void onProgress(long total, long progress) {
                        DjiCallbackDispatcher.post(listener, total, progress);

                    }

                    @Override
                    public void onSuccess(DJIAlbumDirInfo dirInfo) {
                        // Entries are converted in directory order; an empty directory posts an
                        // empty list.
                        for (int i = 0; i < dirInfo.fileInfoList.size(); i++) {
                            mDJIMedia.add(albumFileParseMediaInfo(dirInfo.fileInfoList.get(i)));
                        }
                        DjiCallbackDispatcher.post(listener, mDJIMedia);
                        // Unlocks only after the list has been posted, so the next queued fetch
                        // starts afterwards.
                        ThreadPoolUnlock();
                    }

                    @Override
                    public void onFailure(DJIAlbumPullErrorType djiAlbumPullErrorType) {
                        DjiCallbackDispatcher.post(listener,
                            DJICameraError
                              .getDJIError(djiAlbumPullErrorType));
                        // Failure releases the lock as well; otherwise later fetches would wait
                        // forever.
                        ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    /**
     * Delete the corresponding directory or file,callback as DeleteFile fails
     *
     * @param toDeleteMediaFiles files to be deleted
     * @param listener           DJICompletionCallbackWithTwoParam
     */
    public void deleteMedia(final ArrayList<DJIMedia> toDeleteMediaFiles, final DJIBaseComponent.DJICompletionCallbackWithTwoParam<ArrayList<DJIMedia>, DJICameraError> listener) {
        // IDs are collected in the order of toDeleteMediaFiles; an empty input sends a count of
        // zero.
        ArrayList<Integer> deleteIdList = new ArrayList<Integer>();
        for (DJIMedia media : toDeleteMediaFiles) {
            deleteIdList.add(media.getId());
        }
        DataCameraDeleteFile.getInstance().setIndexs(deleteIdList).setNum(deleteIdList.size()).start(new dji.midware.a.DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // An empty fail list means every file was deleted; the error then stays null and the
                // previous failed list is passed on unchanged.
                mDeleteFailedindexList = DataCameraDeleteFile.getInstance().getFailNum();
                DJICameraError djiError = null;
                if (!mDeleteFailedindexList.isEmpty()) {
                    djiError = DJICameraError.CAMERA_COULD_NOT_DELETE_ALL_FILES;
                    mDeleteFailedMediaList.clear();
                    for (Integer i : mDeleteFailedindexList) {
                        // Returned entries are the IDs that failed; the IDs were sent in the order
                        // of toDeleteMediaFiles.
                        mDeleteFailedMediaList.add(toDeleteMediaFiles.get(deleteIdList.indexOf(i)));
                    }
                }
                DjiCallbackDispatcher.post(listener,
                  mDeleteFailedMediaList, djiError);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccode) {
                // When the command itself fails, only the converted error is posted.
                DjiCallbackDispatcher.post(listener,
                  DJICameraError.getDJIError(ccode));
            }
        });
    }

    /**
     * @desc :Continue downloading the file.
     * replace the task's content whose are not done
     **/
    public void continueDownloading() {
        // Null until pauseDownloading has run; exitMediaDownloading sets it back to null.
        if (mUnExcuteThread != null) {
            int size = mUnExcuteThread.size();
            for (int i = 0; i < size; i++) {
                // The executor shut down by the pause is replaced on the first pass; later passes
                // find it running.
                if (mSingleThreadExecutor == null || mSingleThreadExecutor.isShutdown()) {
                    mSingleThreadExecutor = Executors.newSingleThreadExecutor();
                }
                // Tasks are submitted in the order shutdownNow returned them. The list is not
                // cleared, so calling this twice submits them twice.
                mSingleThreadExecutor.execute(mUnExcuteThread.get(i));
            }
        }
    }

    /**
     * @desc: Pause mSingleThreadExecutor Thread's execution
     **/
    public void pauseDownloading() {
        // Before the first fetch there is no executor and nothing to pause.
        if (mSingleThreadExecutor == null) {
            return;
        }
        // shutdownNow interrupts the running task and returns the queued ones that had not
        // started. A task waiting in ThreadPoolLock catches the interrupt and keeps waiting.
        mUnExcuteThread = mSingleThreadExecutor.shutdownNow();
    }

    /**
     * @desc:exit, shutdownNow the MediaManager
     **/
    public void exitMediaDownloading() {
        // Without an album manager (no fetch so far), exit returns early: settings are not
        // restored and the mode is not switched.
        if (null == mAlbumManager) {
            return;
        }
        // Stops the pull, drops the executor and the saved tasks, then releases the lock so no
        // thread stays waiting on it.
        mAlbumManager.stopPull();
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdownNow();
            mSingleThreadExecutor = null;
        }
        mUnExcuteThread = null;
        ThreadPoolUnlock();

        // Restores the saved link settings, then switches the camera to photo mode; the result of
        // that command is ignored.
        resetHdConfig(true);
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.TAKEPHOTO).start(new dji.midware.a.DataCallback() {
            @Override
            public void onSuccess(Object model) {

            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccode) {

            }
        });
    }

    /**
     * Blocks while the flag is "start". An interrupt is printed and the loop waits again, so only
     * ThreadPoolUnlock ends the wait.
     */
    static void ThreadPoolLock() {
        synchronized (status) {
            while (status[0].equals("start")) {
                try {
                    status.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the flag to "over" and wakes every waiting thread.
     */
    static void ThreadPoolUnlock() {
        synchronized (status) {
            status[0] = "over";
            status.notifyAll();
        }
    }

    /**
     * Needs an executor that exists and is running: null throws NullPointerException, and a
     * shut-down executor rejects the task. fetchMediaList ensures this before calling.
     */
    static void putIntoThreadPool(Thread e) {
        mSingleThreadExecutor.execute(e);
    }

    private static boolean checkLevel1IsValid() {
        return true;
    }

    private static boolean checkLevel2IsValid() {
        return true;
    }

    /**
     * Copies the file's fields one to one. Only four resolutions are mapped, e.g. Size_1920_1080p
     * becomes Resolution_1920x1080; any other value becomes Unknown.
     */
    private DJIMedia albumFileParseMediaInfo(DJIAlbumFileInfo fileInfo) {
        DJIMedia info = new DJIMedia();
        info.mTimeCreated = fileInfo.createTime;
        info.mTimeCreatedOrg = fileInfo.createTimeOrg;
        info.mFileType = DJIMedia.MediaType.find(fileInfo.fileType
                                               .value());
        // deleteMedia sends this index as the file's ID.
        info.mId = fileInfo.index;

        info.fileSize = fileInfo.length;
        info.mPathLength = fileInfo.pathLength;
        info.mPathStr = fileInfo.pathStr;
        info.frameRate = fileInfo.frameRate;
        info.durationSeconds = fileInfo.duration;
        info.mSubIndex = fileInfo.curSavedNumber;
        switch (fileInfo.resolution) {
            case Size_1280_720p:
                info.resolution = DJICameraSettingsDef.CameraVideoResolution.Resolution_1280x720;
                break;
            case Size_1920_1080p:
                info.resolution = DJICameraSettingsDef.CameraVideoResolution.Resolution_1920x1080;
                break;
            case Size_3840_2160p:
                info.resolution = DJICameraSettingsDef.CameraVideoResolution.Resolution_3840x2160;
                break;
            case Size_4096_2160p:
                info.resolution = DJICameraSettingsDef.CameraVideoResolution.Resolution_4096x2160;
                break;
            default:
                info.resolution = DJICameraSettingsDef.CameraVideoResolution.Unknown;
                break;
        }
        return info;
    }

    /**
     * Values saved on entering download mode and restored on exit; the flags record which settings
     * were actually changed.
     */
    static boolean currentIsAuto = false;
    static int currentMcs = 0;
    static boolean needResetIsAuto = false;
    static boolean needResetMcs = false;

    /**
     * true restores and false saves and changes. On restore, auto takes priority: while
     * needResetIsAuto is set, Mcs is not restored here. Example: auto on, then entering turns it
     * off, success sets Mcs to 2 or 4, and exit turns auto back on.
     */
    static void resetHdConfig(boolean reset) {
        if (reset) {
            if (needResetIsAuto) {
                setIsAuto(currentIsAuto);
            } else if (needResetMcs) {
                setMcs(currentMcs);
            }
        } else {
            // a session restores only what it changed itself, not what an earlier one did
            needResetIsAuto = false;
            needResetMcs = false;
            // When auto is on, only auto is switched off here; setIsAuto's success handler then
            // sets Mcs.
            currentIsAuto = DataOsdGetPushConfig.getInstance().getIsAuto();
            if (currentIsAuto) {
                setIsAuto(false);
            } else {
                currentMcs = DataOsdGetPushConfig.getInstance().getMcs();
                // The target Mcs is 2 on an ADB link and 4 otherwise. If Mcs is already at the
                // target, no command is sent, needResetMcs stays false, and nothing is restored on
                // exit.
                if (ServiceManager.getInstance().getLinkType() == ServiceManager.LinkType.ADB) {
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

    static void setIsAuto(final boolean isAuto) {
        // needResetIsAuto is set only on success, so a failed change is never reverted on exit.
        DataOsdSetConfig.getInstance().setIsAuto(isAuto).start(new dji.midware.a.DataCallback() {
            @Override
            public void onSuccess(Object model) {
                needResetIsAuto = true;
                // Turning auto off also moves Mcs to the link's target; turning it back on does
                // not.
                if (!isAuto) {
                    if (ServiceManager.getInstance().getLinkType() == ServiceManager.LinkType.ADB) {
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

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccode) {

            }
        });
    }

    static void setMcs(int mcs) {
        // needResetMcs is set only on success; failures are ignored.
        DataOsdSetConfig.getInstance().setMcs(mcs).start(new dji.midware.a.DataCallback() {
            @Override
            public void onSuccess(Object model) {
                needResetMcs = true;
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccode) {

            }
        });
    }

}
