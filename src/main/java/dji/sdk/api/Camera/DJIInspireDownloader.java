package dji.sdk.api.Camera;

import android.content.Context;
import android.os.Environment;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.a.a.ProductType;
import dji.sdk.interfaces.DJIFileDownloadCallBack;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Downloads the files the camera offers in its download mode (the ones selected in playback) into
 * a folder: the list first, then each file whole. The callback gets OnStart, OnProgressUpdate with
 * the percent of files done, then OnEnd, or OnError.
 */
public class DJIInspireDownloader {
    private final Context mContext;
    private File mDir;
    private DJIFileDownloadCallBack mCallBack;
    private DJIAlbumManager mAlbumManager;
    private volatile boolean mStopped;

    public DJIInspireDownloader(Context context) {
        mContext = context;
    }

    /** A folder of that name on the external storage. */
    public void setFileStoreDirName(String dirName) {
        mDir = new File(Environment.getExternalStorageDirectory(), dirName);
    }

    public void setFileStoreDir(File dir) {
        mDir = dir;
    }

    public void setFileDownloadCallback(DJIFileDownloadCallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        mStopped = false;
        mDir.mkdirs();
        mCallBack.OnStart();
        mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        mAlbumManager.pullFileList(new Pull<DJIAlbumDirInfo>() {
            @Override
            public void onSuccess(DJIAlbumDirInfo dirInfo) {
                download(dirInfo.fileInfoList, 0);
            }
        });
    }

    /** Stops the download under way; the callback hears nothing more. */
    public void stop() {
        mStopped = true;
        if (mAlbumManager != null) {
            mAlbumManager.stopPull();
        }
    }

    private void download(final List<DJIAlbumFileInfo> files, final int at) {
        if (mStopped) {
            return;
        }
        if (at == files.size()) {
            mCallBack.OnEnd();
            return;
        }
        final DJIAlbumFileInfo info = files.get(at);
        mAlbumManager.pullFileData(info, new Pull<DJIAlbumFile>() {
            @Override
            public void onSuccess(DJIAlbumFile file) {
                String name = "DJI_" + String.format(Locale.ENGLISH, "%03d", (info.index - 1) % 999 + 1) + "."
                        + info.fileType.toString().toLowerCase(Locale.ENGLISH);
                if (!dji.midware.e.FileUtil.copyFile(file.path, new File(mDir, name).getPath())) {
                    mCallBack.OnError(new Exception("cannot write " + name));
                    return;
                }
                mCallBack.OnProgressUpdate((at + 1) * 100 / files.size());
                download(files, at + 1);
            }
        });
    }

    private abstract class Pull<T> implements DJIAlbumInterface.DJIAlbumPullListener<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(DJIAlbumPullErrorType error) {
            if (!mStopped) {
                mCallBack.OnError(new Exception(error.toString()));
            }
        }

        @Override
        public void onProgress(long total, long current) {
        }

        @Override
        public void onRateUpdate(long total, long current, long persize) {
        }
    }
}
