package dji.logic.album.manager;

import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;

/**
 * What an album manager does: a(listener) pulls the camera's file list, a(file, listener) a file's
 * thumbnail, b(file, listener) its screen nail, c(file, listener) the whole file; c() stops the pull
 * under way.
 */
public interface DJIAlbumInterface {

    void a(DJIAlbumPullListener<DJIAlbumDirInfo> listener);

    void a(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener);

    void b(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener);

    void c(DJIAlbumFileInfo fileInfo, DJIAlbumPullListener<DJIAlbumFile> listener);

    void c();

    /**
     * Told about one pull: onStart, then onProgress(total, done) and onRateUpdate(total, done,
     * bytes since the last report) while it runs, then onSuccess or onFailure.
     */
    interface DJIAlbumPullListener<T> {
        void onStart();

        void onSuccess(T result);

        void onFailure(DJIAlbumPullErrorType error);

        void onProgress(long total, long current);

        void onRateUpdate(long total, long current, long persize);
    }
}
