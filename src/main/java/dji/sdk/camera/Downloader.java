package dji.sdk.camera;

import android.content.Context;

import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.a.a.ProductType;
import dji.sdk.base.DJICameraError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Downloads the files the camera offers in its download mode, those selected in playback, into a
 * folder: it pulls their list from the camera's card, then each file. The callback hears the
 * percentage of files done, then the end or the error.
 */
public class Downloader {
    private File folder;
    private PlaybackController.PlaybackCallback callback;
    private DJIAlbumManager album;

    public Downloader(Context context) {
    }

    public void setFile(File folder) {
        this.folder = folder;
    }

    public void setCallback(PlaybackController.PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * The album is built on the first start only and is reused by later starts.
     */
    public void start() {
        if (album == null) {
            album = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }
        album.pullFileList(new Pull<DJIAlbumDirInfo>() {
            public void onSuccess(DJIAlbumDirInfo dir) {
                // The chain starts at the first file. An empty list reports completion at once,
                // with no progress.
                download(dir.fileInfoList, 0);
            }
        });
    }

    /** Pulls the file at next, copies it into the folder, then goes on with the one after. */
    private void download(final List<DJIAlbumFileInfo> files, final int next) {
        // Reaching the list's size ends the chain, so onComplete comes once, after the last file.
        if (next == files.size()) {
            callback.onComplete();
            return;
        }
        album.pullFileData(files.get(next), new Pull<DJIAlbumFile>() {
            public void onSuccess(DJIAlbumFile albumFile) {
                File from = new File(albumFile.path);
                // Makes the folder and any missing parents. The result is unchecked, so a failure
                // surfaces as the IOException below.
                folder.mkdirs();
                try (InputStream in = new FileInputStream(from);
                     OutputStream out = new FileOutputStream(new File(folder, from.getName()))) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A copy failure ends the download: no later file is pulled, and onComplete
                    // never comes.
                    callback.onError(e);
                    return;
                }
                // Whole percent of files done, rounded down. The 2nd of 3 files gives 2 * 100 / 3
                // = 66, and the last file always gives 100.
                callback.onProgress((next + 1) * 100 / files.size());
                // The next file is pulled only after this one is copied, so files arrive in list
                // order.
                download(files, next + 1);
            }
        });
    }

    /** A pull whose failure ends the download with the camera's error. */
    private abstract class Pull<T> implements DJIAlbumInterface.DJIAlbumPullListener<T> {
        public void onStart() {
        }

        public void onFailure(DJIAlbumPullErrorType error) {
            // A failed pull of the list or of any file ends the download with that error.
            callback.onError(new Exception(DJICameraError.getDJIError(error).getDescription()));
        }

        public void onProgress(long total, long current) {
        }

        public void onRateUpdate(long total, long current, long persize) {
        }
    }
}
