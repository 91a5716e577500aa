package dji.sdk.api.Camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseArray;
import dji.logic.album.a.e;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraDeleteFile;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMediaFile;
import dji.sdk.api.media.DJIMediaInfo;
import dji.sdk.api.media.DJIMediaTypeDef;
import dji.sdk.interfaces.DJIDeleteFileCallBack;
import dji.sdk.interfaces.DJIDownloadListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Inspire camera media access. Each fetch checks its input and the connection on the caller's
 * thread, then queues a job that asks mAlbumManager for the file.
 */
public class DJIInspireCamera extends DJICamera {

    /**
     * Built once when the class loads, so DJIDrone must already hold a context by then. Files
     * arrive under SDCARD_PATH plus this directory before they are handled in destDir.
     */
    public static final String CACHE_DIRECTORY = "/DJI/" + DJIDrone.getContext().getPackageName()
            + "/CACHE_IMAGE";

    /**
     * Captured once at class load, so it does not change if the external storage path changes
     * later.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .getPath();
    /**
     * 获取缩略图时：1，
     * 获取预览数据时：2
     */
    private int downloadType = -1;

    private Thread mDownLoadThread;
    private static e mAlbumManager;

    /***
     * Mutex Lock variable
     */
    private String[] status = {"start"};

    private Context mContext;
    private DJIAlbumFileInfo mFileInfo;

    /**
     * 已下载的文件
     */
    private SparseArray<DJIAlbumFileInfo> mDownloadAlbum;

    /**
     * 同步下载缩略图job
     */
    public boolean isDownloading = false;

    // 同步下载的总文件数
    private int size = -1;
    // 当前下载到的k
    private int currentPos = 1;
    // 下载失败的文件数
    private int failNum = 0;

    private long progressCur = 0;

    private boolean isAppear = false;

    private Handler handler;

    /**
     * 获取Thumb同步锁
     */
    private void ThreadPoolLock() {
        // The monitor is the array and not the string, so the object locked on stays the same
        // while status[0] changes. An interrupt is swallowed and the loop checks the value again,
        // so interrupting does not end the wait.
        synchronized (status) {
            // 等待当前job结束
            while (status[0].equals("start")) {
                try {
                    status.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void fetchMediaThumbnail(final File destDir, final DJIMediaInfo mDjiMedia,
                                    final DJIDownloadListener<DJIMediaFile> mCall) {

        // On failure this returns without calling the listener, so the caller gets no callback at
        // all.
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError e1 = new DJIError();

        // A missing media info is reported as -1 and no connection as -5, both on the calling
        // thread before any job is queued.
        if (mDjiMedia == null) {
            e1.errorCode = -1;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }

        // 判断是否连接
        if (!ServiceManager.getInstance().isConnected()) {
            e1.errorCode = -5;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }

        // 判断下载路径是否存在，不存在则创建路径
        if (!destDir.exists()) {
            destDir.mkdir();
        }

        mDownLoadThread = new Thread(new Runnable() {

            public void run() {
                // Marks a job as running, which makes ThreadPoolLock block. Of the callbacks here,
                // only the thumbnail success calls ThreadPoolUnlock.
                DJIInspireCamera.this.status[0] = "start";
                downloadType = 1;
                // The callbacks read the shared mFileInfo field and not the local fileInfo. The
                // names and type used on success come from whichever job last set the field.
                DJIInspireCamera.this.mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.a(fileInfo,
                        new dji.logic.album.a.d.a<DJIAlbumFile>() {

                            @Override
                            public void onStart() {
                                mCall.onStart();
                            }

                            @Override
                            public void onRateUpdate(long total, long current,
                                                     long speed) {
                                mCall.onRateUpdate(total, current, speed);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                mCall.onProgress(total, current);
                            }

                            @Override
                            public void onSuccess(DJIAlbumFile file) {
                                final String filePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + mFileInfo.b();
                                String destPath = destDir.getPath() + '/' + mFileInfo.b();
                                // 判断下载路径是否存在，不存在则创建路径
                                if (!destDir.exists()) {
                                    destDir.mkdir();
                                }
                                // Only JPG, DNG, MP4 and MOV reach this call. Other types are
                                // still scanned and reported as a success.
                                if (mFileInfo.e == dji.logic.album.a.a.f.JPG
                                        || mFileInfo.e == dji.logic.album.a.a.f.DNG) {
                                    dji.midware.e.a.a(
                                            filePath, destPath);
                                } else if (mFileInfo.e == dji.logic.album.a.a.f.MP4
                                        || mFileInfo.e == dji.logic.album.a.a.f.MOV) {
                                    dji.midware.e.a.a(
                                            filePath, destPath);
                                }
                                // Nothing here creates this map, so results are only recorded once
                                // it has been set.
                                if (mDownloadAlbum != null) {
                                    mDownloadAlbum.put(mFileInfo.hashCode(), mFileInfo);
                                }
                                File desFile = new File(destPath);
                                // Broadcasts the path to the media scanner. mContext must be set
                                // by the time any download succeeds.
                                scanSdcard(desFile);
                                DJIMediaFile djiMediaFile = new DJIMediaFile();
                                djiMediaFile.bitmap = file.d;
                                djiMediaFile.cachPath = file.e;
                                djiMediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(file.c.a());
                                djiMediaFile.index = file.a;
                                djiMediaFile.length = file.b;
                                mCall.onSuccess(djiMediaFile);
                                // 解锁下一个job的执行
                                ThreadPoolUnlock();
                            }

                            @Override
                            public void onFailure(DJIAlbumPullErrorType e1) {
                                DJIError e2 = new DJIError();
                                e2.errorCode = e1.hashCode();
                                e2.errorDescription = e1.toString();
                                mCall.onFailure(e2);
                            }
                        });
            }
        });

        // The job runs later on the pool, so downloadType, status and mFileInfo are set when it
        // starts and not at call time.
        this.putIntoThreadPool(mDownLoadThread);
    }

    @Override
    public void fetchMediaPreviewImage(final File destDir,
                                       final DJIMediaInfo mDjiMedia,
                                       final DJIDownloadListener<DJIMediaFile> mCall) {
        if (!checkLevel1IsValid()) {
            return;
        }

        DJIError e1 = new DJIError();

        if (mDjiMedia == null) {
            e1.errorCode = -1;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;

        }

        // 判断是否连接
        if (!ServiceManager.getInstance().isConnected()) {
            e1.errorCode = -5;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }
        mDownLoadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                DJIInspireCamera.this.status[0] = "start";
                downloadType = 2;
                DJIInspireCamera.this.mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.b(
                        fileInfo,
                        new dji.logic.album.a.d.a<DJIAlbumFile>() {

                            @Override
                            public void onStart() {
                                mCall.onStart();
                            }

                            @Override
                            public void onRateUpdate(long total,
                                                     long current, long speed) {
                                mCall.onRateUpdate(total, current, speed);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                mCall.onProgress(total, current);
                            }

                            @Override
                            public void onSuccess(DJIAlbumFile file) {
                                final String filePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + mFileInfo.c();
                                String destPath = destDir.getPath() + '/' + mFileInfo.c();

                                // 判断下载路径是否存在，不存在则创建路径
                                if (!destDir.exists()) {
                                    destDir.mkdir();
                                }
                                if (mFileInfo.e == dji.logic.album.a.a.f.JPG
                                        || mFileInfo.e == dji.logic.album.a.a.f.DNG) {
                                    dji.midware.e.a.a(filePath, destPath);

                                } else if (mFileInfo.e == dji.logic.album.a.a.f.MP4
                                        || mFileInfo.e == dji.logic.album.a.a.f.MOV) {
                                    dji.midware.e.a.a(filePath, destPath);
                                }

                                if (mDownloadAlbum != null) {
                                    mDownloadAlbum.put(mFileInfo.hashCode(), mFileInfo);
                                }

                                File desFile = new File(destPath);
                                scanSdcard(desFile);

                                DJIMediaFile djiMediaFile = new DJIMediaFile();
                                djiMediaFile.bitmap = file.d;
                                djiMediaFile.cachPath = file.e;
                                djiMediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(file.c.a());
                                djiMediaFile.index = file.a;
                                djiMediaFile.length = file.b;
                                mCall.onSuccess(djiMediaFile);
                            }

                            @Override
                            public void onFailure(DJIAlbumPullErrorType e1) {
                                DJIError e2 = new DJIError();
                                e2.errorCode = e1.hashCode();
                                e2.errorDescription = e1.toString();
                                mCall.onFailure(e2);
                            }
                        });
            }
        });

        this.putIntoThreadPool(mDownLoadThread);
    }

    @Override
    public void fetchMediaData(final File destDir,
                               final DJIMediaInfo mDjiMedia,
                               final DJIDownloadListener<DJIMediaFile> mCall) {

        if (!checkLevel1IsValid()) {
            return;
        }
        DJIError e1 = new DJIError();

        if (mDjiMedia == null) {
            e1.errorCode = -1;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }

        // 判断是否连接
        if (!ServiceManager.getInstance().isConnected()) {
            e1.errorCode = -5;
            e1.errorDescription = DJIError.getErrorDescriptionByErrcode(e1.errorCode);
            mCall.onFailure(e1);
            return;
        }
        mDownLoadThread = new Thread(new Runnable() {

            public void run() {
                DJIInspireCamera.this.status[0] = "start";

                downloadType = 1;
                DJIInspireCamera.this.mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.c(
                        fileInfo,
                        new dji.logic.album.a.d.a<DJIAlbumFile>() {

                            @Override
                            public void onStart() {
                                mCall.onStart();
                                // Cleared so the first progress report of this file is always
                                // forwarded.
                                progressCur = -1;
                            }

                            @Override
                            public void onRateUpdate(long total, long current, long speed) {
                                mCall.onRateUpdate(total, current, speed);
                            }

                            @Override
                            public void onProgress(long total, long current) {
                                // Only a changed position is passed on, so repeated reports of the
                                // same byte count are dropped. Setting progressCur to -1 at start
                                // and after each result lets the first report through, even when
                                // it is 0.
                                if (current != progressCur) {
                                    mCall.onProgress(total, current);
                                    progressCur = current;
                                }
                            }

                            @Override
                            public void onSuccess(DJIAlbumFile file) {
                                final String filePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + mFileInfo.a();
                                String destPath = destDir.getPath() + '/' + mFileInfo.a();
                                // 判断下载路径是否存在，不存在则创建路径
                                if (!destDir.exists()) {
                                    destDir.mkdir();
                                }
                                if (mFileInfo.e == dji.logic.album.a.a.f.JPG
                                        || mFileInfo.e == dji.logic.album.a.a.f.DNG) {
                                    dji.midware.e.a.a(filePath, destPath);
                                } else if (mFileInfo.e == dji.logic.album.a.a.f.MP4
                                        || mFileInfo.e == dji.logic.album.a.a.f.MOV) {
                                    dji.midware.e.a.a(filePath, destPath);
                                }
                                if (mDownloadAlbum != null) {
                                    mDownloadAlbum.put(mFileInfo.hashCode(), mFileInfo);
                                }
                                File desFile = new File(destPath);
                                scanSdcard(desFile);
                                progressCur = 0;
                                // -1 means a single download with no batch: it ends the job and
                                // posts 1001. In a batch, currentPos counts up until it equals
                                // size. For example, with size 3 and currentPos 1, the first two
                                // successes move currentPos to 2 and then 3, and the third ends
                                // the batch.
                                if (size > 0 && size > currentPos) {
                                    currentPos++;
                                } else if (size == currentPos) {
                                    downloadComplete();
                                } else if (size == -1) {
                                    downloadComplete();
                                    if (handler != null) {
                                        handler.sendEmptyMessage(1001);
                                    }
                                }
                                DJIMediaFile djiMediaFile = new DJIMediaFile();
                                djiMediaFile.bitmap = file.d;
                                djiMediaFile.cachPath = file.e;
                                djiMediaFile.index = file.a;
                                djiMediaFile.length = file.b;
                                djiMediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(file.c.a());
                                mCall.onSuccess(djiMediaFile);
                                progressCur = -1;
                            }

                            @Override

                            public void onFailure(DJIAlbumPullErrorType e1) {
                                progressCur = 0;
                                // Only a failure seen while isAppear is false updates the batch
                                // counters or posts 1002. The flag is then set, so any later
                                // failure only reaches the listener.
                                if (!isAppear) {
                                    if (size > 0 && size > currentPos) {
                                        failNum++;
                                        currentPos++;
                                    } else if (size == currentPos) {
                                        // The last file of a batch counts as failed and also ends
                                        // the batch, so failNum plus the successes add up to size.
                                        failNum++;
                                        downloadComplete();
                                    } else if (size == -1) {
                                        downloadComplete();
                                        if (handler != null) {
                                            handler.sendEmptyMessage(1002);
                                        }
                                    }
                                    isAppear = true;
                                }
                                DJIError e2 = new DJIError();
                                e2.errorCode = e1.hashCode();
                                e2.errorDescription = DJIError.getCheckPermissionErrorDescription(e2.errorCode);
                                mCall.onFailure(e2);
                                progressCur = -1;
                            }
                        });
            }
        });

        this.putIntoThreadPool(mDownLoadThread);
    }

    /***
     * 删除文件
     *
     * @param indexs    需要删除的文件索引list
     * @param mCallBack 结果回调
     */
    @Override
    public void deleteMedias(ArrayList<Integer> indexs, final DJIDeleteFileCallBack mCallBack) {
        // indexs must not be null, and its size is sent as the number of files.
        DataCameraDeleteFile.getInstance().setIndexs(indexs).setNum(indexs.size()).start(new d() {
            @Override
            public void onSuccess(Object model) {
                ArrayList<Integer> failed = DataCameraDeleteFile.getInstance().getFailNum();
                DJIError djiError = new DJIError();
                // A null result and a non-empty list are both reported as -25, and the list, even
                // when null, is passed through to the callback.
                if (failed == null || failed.size() != 0) {
                    djiError.errorCode = -25;
                    djiError.errorDescription = DJIError.getCheckPermissionErrorDescription(djiError.errorCode);
                    mCallBack.onResult(failed, djiError);
                    return;
                }
                djiError.errorCode = 0;
                djiError.errorDescription = DJIError.getCheckPermissionErrorDescription(djiError.errorCode);
                mCallBack.onResult(failed, djiError);
            }

            @Override
            public void onFailure(a ccode) {
                DJIError djiError = new DJIError();
                djiError.errorCode = -4;
                djiError.errorDescription = DJIError.getCheckPermissionErrorDescription(djiError.errorCode);
                // If the command itself fails, the result is -4 with an empty list and never null.
                mCallBack.onResult(new ArrayList<Integer>(), djiError);
            }
        });
    }

    private void scanSdcard(File file) {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * Builds the album record the manager expects. The file type goes through its numeric value,
     * so a value with no match on the album side gives whatever f.b returns for it.
     */
    private DJIAlbumFileInfo mediaInfoParseAlbumFile(
            final DJIMediaInfo mfileInfo) {
        DJIAlbumFileInfo djiAlbumFileInfo = new DJIAlbumFileInfo();
        djiAlbumFileInfo.b = mfileInfo.createTime;
        djiAlbumFileInfo.c = mfileInfo.createTimeOrg;
        djiAlbumFileInfo.e = dji.logic.album.a.a.f.b(mfileInfo.fileType
                .value());
        djiAlbumFileInfo.d = mfileInfo.index;
        djiAlbumFileInfo.a = mfileInfo.length;
        djiAlbumFileInfo.f_2 = djiAlbumFileInfo.f_2;
        djiAlbumFileInfo.g = mfileInfo.pathStr;

        return djiAlbumFileInfo;
    }

    /**
     * The reverse mapping, from an album record back to media info.
     */
    private DJIMediaInfo albumFileParseMediaInfo(
            final DJIAlbumFileInfo ablumFileInfo) {
        DJIMediaInfo djiMediaInfo = new DJIMediaInfo();
        djiMediaInfo.createTime = ablumFileInfo.b;
        djiMediaInfo.createTimeOrg = ablumFileInfo.c;

        djiMediaInfo.fileType = DJIMediaTypeDef.DJIFileType
                .find(ablumFileInfo.e.a());
        djiMediaInfo.index = ablumFileInfo.d;
        djiMediaInfo.length = ablumFileInfo.a;
        djiMediaInfo.pathLength = djiMediaInfo.pathLength;
        djiMediaInfo.pathStr = ablumFileInfo.g;

        return djiMediaInfo;
    }

    /***
     * 下载完毕
     */
    private void downloadComplete() {
        // Setting size back to -1 takes the camera out of batch mode, so the next completion is
        // treated as a single download. currentPos and failNum are not reset here.
        size = -1;
        isDownloading = false;
    }

}
