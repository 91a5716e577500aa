package dji.sdk.camera;

import android.graphics.Bitmap;

import dji.common.error.DJIError;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.data.a.a.ProductType;
import dji.sdk.base.DJICameraError;

import java.util.ArrayList;
import java.util.List;

/**
 * The files on the camera's card, pulled through the camera's file system: the album of the
 * camera protocol that every camera with a media download mode speaks (litchiS's).
 */
public class MediaManager {

    /** Told about one pull: its start, progress and rate, then its result or its error. */
    public interface DownloadListener<T> {
        void onStart();

        void onRateUpdate(long totalSize, long currentSize, long limitSpeed);

        void onProgress(long total, long current);

        void onSuccess(T result);

        void onFailure(DJIError error);
    }

    /**
     * One album per manager, built with it and released by destroy().
     */
    private final DJIAlbumManager album = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);

    /** Passes an album pull on to a listener, its result made by result(). */
    private abstract static class Pull<A, T> implements DJIAlbumInterface.DJIAlbumPullListener<A> {
        private final DownloadListener<T> listener;

        Pull(DownloadListener<T> listener) {
            this.listener = listener;
        }

        /**
         * Called on success only, to turn the album's result into what the listener takes.
         */
        abstract T result(A pulled);

        public void onStart() {
            listener.onStart();
        }

        public void onSuccess(A pulled) {
            listener.onSuccess(result(pulled));
        }

        public void onFailure(DJIAlbumPullErrorType error) {
            // The album's error type becomes the camera's DJIError before the listener hears it.
            listener.onFailure(DJICameraError.getDJIError(error));
        }

        public void onProgress(long total, long current) {
            listener.onProgress(total, current);
        }

        /**
         * The album's persize is passed to the listener as limitSpeed.
         */
        public void onRateUpdate(long total, long current, long persize) {
            listener.onRateUpdate(total, current, persize);
        }
    }

    /** Lists the files on the card. */
    public void fetchMediaList(DownloadListener<List<MediaFile>> listener) {
        album.pullFileList(new Pull<DJIAlbumDirInfo, List<MediaFile>>(listener) {
            @Override
            List<MediaFile> result(DJIAlbumDirInfo dir) {
                List<MediaFile> files = new ArrayList<MediaFile>();
                for (DJIAlbumFileInfo info : dir.fileInfoList) {
                    // Only the index, size and type are filled. The creation times stay 0 and
                    // null, and the sub-index stays 0.
                    files.add(new MediaFile.Builder().id(info.index).fileSize(info.length)
                            .mediaType(MediaFile.MediaType.find(info.fileType.value())).build());
                }
                return files;
            }
        });
    }

    /** Pulls the preview (the screen nail) of a photo of a time-lapse. */
    public void fetchTimelapsePreviewImage(MediaFile file, DownloadListener<Bitmap> listener) {
        // The album gets only what the MediaFile holds. For a file from fetchMediaList, the
        // creation time is 0.
        DJIAlbumFileInfo info = new DJIAlbumFileInfo();
        info.index = file.getId();
        info.length = file.getFileSize();
        // The file must have a media type, because value() is called on it.
        info.fileType = DJIFileType.find(file.getMediaType().value());
        info.createTimeOrg = file.getTimeCreatedOrg();
        album.pullScreenNail(info, new Pull<DJIAlbumFile, Bitmap>(listener) {
            @Override
            Bitmap result(DJIAlbumFile pulled) {
                return pulled.bitmap;
            }
        });
    }

    /**
     * The album is not rebuilt, so the manager cannot pull again after this.
     */
    public void destroy() {
        album.Destroy();
    }
}
