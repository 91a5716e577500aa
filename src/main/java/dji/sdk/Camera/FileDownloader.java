package dji.sdk.Camera;

import android.content.Context;

import dji.logic.album.manager.DJIAlbumInterface.DJIAlbumPullListener;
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
 * Downloads the files the camera offers in its download mode, those selected in playback: it pulls
 * their list from the camera's card, then each file, into the destination folder.
 */
public class FileDownloader {
    private File destination;
    private DJIPlaybackManager.CameraFileDownloadCallback callback;
    private DJIAlbumManager album;

    public FileDownloader(Context context) {
    }

    public void setDestination(File destination) {
        this.destination = destination;
    }

    public void setCallback(DJIPlaybackManager.CameraFileDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Set the callback before calling this, and the destination before the first file arrives. The
     * album manager is made on the first start and reused by later ones.
     */
    public void start() {
        if (album == null) {
            album = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }
        callback.onStart();
        album.pullFileList(new Pull<DJIAlbumDirInfo>() {
            @Override
            public void onSuccess(DJIAlbumDirInfo dirInfo) {
                // Starts at the first file. An empty list ends at once with onEnd.
                download(dirInfo.fileInfoList, 0);
            }
        });
    }

    /** Pulls the file at next, copies it to the destination, then goes on with the one after. */
    private void download(final List<DJIAlbumFileInfo> files, final int next) {
        // onEnd is called only here, so a failed pull or copy ends the download without it.
        if (next == files.size()) {
            callback.onEnd();
            return;
        }
        // Files go one at a time: the next pull starts only from this one's success.
        album.pullFileData(files.get(next), new Pull<DJIAlbumFile>() {
            @Override
            public void onSuccess(DJIAlbumFile albumFile) {
                File from = new File(albumFile.path);
                destination.mkdirs();
                try (InputStream in = new FileInputStream(from);
                     OutputStream out = new FileOutputStream(new File(destination, from.getName()))) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    callback.onError(e);
                    return;
                }
                // Whole percent of files done, multiplied before dividing: 1 of 3 gives 33, 3 of 3
                // gives 100.
                callback.onProgressUpdate((next + 1) * 100 / files.size());
                download(files, next + 1);
            }
        });
    }

    /** A pull whose failure ends the download with the camera's error. */
    private abstract class Pull<T> implements DJIAlbumPullListener<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(DJIAlbumPullErrorType error) {
            // A failed pull of the list or of a file starts no further pull, so the download ends
            // here.
            callback.onError(new Exception(DJICameraError.getDJIError(error).getDescription()));
        }

        @Override
        public void onProgress(long total, long current) {
        }

        @Override
        public void onRateUpdate(long total, long current, long persize) {
        }
    }
}
