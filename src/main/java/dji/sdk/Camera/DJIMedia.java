/*
 * Represents one photo, video or panorama stored on the connected camera and fetches its
 * thumbnail, preview image, full data or panorama sub-images. Each fetch method lazily creates the
 * executor and album manager kept as static fields on DJIMediaManager, checks the connection, and
 * builds a DJIAlbumFileInfo from this object's fields. It then queues a worker through
 * DJIMediaManager.putIntoThreadPool. Each worker takes the shared ThreadPoolLock, pulls through
 * the album manager and forwards start, rate, progress and result events to the caller's listener
 * via DjiCallbackDispatcher. Its success or failure callback releases the lock again. Sub-image
 * lists come either from a per-index parameter query or, on older cameras, from probing
 * sub-indices with thumbnail pulls.
 */
package dji.sdk.Camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.logic.album.manager.litchis.DJIFileType;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.manager.litchis.DJIBitmapCacheManager;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetPanoFileParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.sdk.Camera.DJIMediaManager.CameraDownloadListener;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Class for the photo and videos on the camera. Please note photo and videos are all defined as
 * DJIMedia and type of the DJIMedia can be discriminated by MediaType.
 */
public class DJIMedia {
    private final String TAG = getClass().getSimpleName();
    /**
     * Camera-side file index; file names derive from it modulo 999 and it is sent as the album
     * request index.
     */
    protected int mId;
    protected int mSubIndex;//For Panorama media file, which is composed of multiple camera captures.
    protected MediaType mFileType;
    protected int mPathLength;
    protected String mPathStr;
    protected String mCachePath;
    /**
     * Raw packed timestamp as received from the camera; parseTime stores it here unchanged and
     * derives mTimeCreated from it.
     */
    protected long mTimeCreatedOrg;

    /**
     * Used to indicate the created date of the media file.
     */
    public long mTimeCreated;
    /**
     * Accumulator filled step by step by getSubMediaInfo; it is cleared when a query starts at
     * sub-index 0, so it only holds the results of the latest run.
     */
    private ArrayList<DJIMedia> subMediaFileList = new ArrayList<DJIMedia>();

    /**
     * Gets the photo and videos created time in the format of yyyy-MM-dd kk:mm:ss.
     * @return The created time in string format.
     */
    public String getCreatedDate() {
        return DateFormat.format("yyyy-MM-dd kk:mm:ss", this.mTimeCreated).toString();
    }

    /**
     * @return The index of the media file.
     */
    public int getId() {
        return this.mId;
    }

    private int getSubindex() {
        return this.mSubIndex;
    }

    /**
     * Rebuilt on every getFileName call, so it always reflects the current mId, mSubIndex and
     * type.
     */
    private String mFileName;

    /**
     * The file name of a photo and video in format DJI_\d{4}.JPG.
     * @return The name of the photo or video.
     */
    public String getFileName() {
        // The camera numbers its files 1 to 999 and then starts at 1 again, so ids 999 and 1998
        // both give "DJI_0999". Names are therefore not unique across the camera's full index
        // range.
        int id = (this.mId - 1) % 999 + 1;
        // Worked example: mId 1000 gives (999 % 999) + 1 = 1, so "_0001"; mId 0 gives (-1 % 999) +
        // 1 = 0, so "_0000", because Java's remainder keeps the sign of the dividend.
        this.mFileName = "DJI_" + String.format("%04d", id) + this.getExt();
        // A panorama sub-image with mSubIndex 3 gets "_03" inserted before the extension;
        // sub-index 0 is the parent file and keeps the plain name.
        if(mSubIndex > 0){
            this.mFileName = "DJI_" + String.format("%04d", id) + "_" + String.format("%02d", mSubIndex) + this.getExt();
        }
        return this.mFileName;
    }

    /**
     * The category of media files. See the details on {@link MediaType}
     * @return
     */
    public MediaType getMediaType() {

        return this.mFileType;
    }

    private String getExt() {

        // The extension is the enum constant's name lower-cased, so Panorama yields ".panorama"
        // and UNDEFINED yields ".undefined"; Locale.ENGLISH keeps the lower-casing independent of
        // the device locale.
        return "." + this.mFileType.toString().toLowerCase(Locale.ENGLISH);
    }

    public String getFileNameWithoutExtension() {
        // Uses the same index wrap and sub-index suffix as getFileName, so the two results differ
        // only by the extension.
        int id = (this.mId - 1) % 999 + 1;
        String filename = "DJI_" + String.format("%04d", id);
        if(mSubIndex > 0){
            filename = "DJI_" + String.format("%04d", id) + "_" + String.format("%02d", mSubIndex);
        }
        return filename;
    }

    /** Fetches thumbnail of the photos and videos.
     * @param callback
     * Callback to indicate the progress, errors and return the thumbnail.
     */
    public void fetchThumbnail(CameraDownloadListener<Bitmap> callback) {
        // The executor and album manager are shared statics; whichever fetch method runs first
        // creates them, and later calls reuse them.
        if (DJIMediaManager.mSingleThreadExecutor == null) {
            DJIMediaManager.mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }

        if (DJIMediaManager.mAlbumManager == null) {
            DJIMediaManager.mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }

        // Without a connection the listener gets CAMERA_CONNECTION_NOT_OK and no worker is queued.
        if(!ServiceManager.getInstance().isConnected()) {
            DjiCallbackDispatcher.post(callback,DJICameraError.CAMERA_CONNECTION_NOT_OK);
            return;
        }

        final DJIAlbumFileInfo fileAlbum = mediaInfoParseAlbumFile(this);
        Log.e(TAG, "fetch thumbnail " + mFileType.toString() + " index: " + mId + " subindex: " + mSubIndex);
        // Only a non-zero sub-index selects the panorama pull; the whole-file pull is used for
        // sub-index 0 whatever the type, and any other value, including a negative one, falls into
        // the panorama branch.
        if(mFileType!=MediaType.Panorama&&mSubIndex==0){
            downloadOneThumbnail(fileAlbum, callback);
        }else if(mFileType==MediaType.Panorama&&mSubIndex==0){
            downloadOneThumbnail(fileAlbum, callback);
        }else{
            downloadOnePanoThumbnail(fileAlbum, callback);
        }
    }

    private void downloadOnePanoThumbnail(final DJIAlbumFileInfo fileInfo, final CameraDownloadListener<Bitmap> callback) {
        // The pull is started from a queued worker rather than the caller's thread, and the
        // listener events arrive later through DjiCallbackDispatcher.
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                // The lock taken here is released only in onSuccess or onFailure, not when run
                // returns, so the next queued pull waits until this one has finished.
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullPanoramaThumbnail(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        // The bitmap is posted before the cache stream is closed and before the
                        // lock is released.
                        DjiCallbackDispatcher.post(callback, albumFile.bitmap);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        // Album pull error types are mapped to a camera error before being handed
                        // to the listener.
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    /**
     * Same worker pattern as the panorama variant, but it calls pullThumbnail for a whole file.
     */
    private void downloadOneThumbnail(final DJIAlbumFileInfo fileInfo, final CameraDownloadListener<Bitmap> callback) {
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullThumbnail(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        DjiCallbackDispatcher.post(callback, albumFile.bitmap);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    /** Fetches the preview image of the photo or video.
     * @param callback
     * Callback to indicate the progress, errors and return the preview image.
     */
    public void fetchPreviewImage(CameraDownloadListener<Bitmap> callback) {
        if (DJIMediaManager.mSingleThreadExecutor == null) {
            DJIMediaManager.mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }

        if (DJIMediaManager.mAlbumManager == null) {
            DJIMediaManager.mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }

        if(!ServiceManager.getInstance().isConnected()) {
            DjiCallbackDispatcher.post(callback,DJICameraError.CAMERA_CONNECTION_NOT_OK);
            return;
        }

        final DJIAlbumFileInfo fileAlbum = mediaInfoParseAlbumFile(this);
        if(mFileType!=MediaType.Panorama&&mSubIndex==0){
            downloadOnePreviewImage(fileAlbum, callback);
        }else if(mFileType==MediaType.Panorama&&mSubIndex==0){
            downloadOnePreviewImage(fileAlbum, callback);
        }else{
            downloadOnePanoPreviewImage(fileAlbum, callback);
        }
    }

    /**
     * Panorama sub-image variant of the preview pull; it differs from downloadOnePreviewImage only
     * in calling pullPanoramaScreenNail.
     */
    private void downloadOnePanoPreviewImage(final DJIAlbumFileInfo fileInfo, final CameraDownloadListener<Bitmap> callback) {
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullPanoramaScreenNail(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        DjiCallbackDispatcher.post(callback, albumFile.bitmap);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    /**
     * Pulls the screen-sized preview of a whole file, with the same lock, status and
     * event-forwarding sequence as the thumbnail workers.
     */
    private void downloadOnePreviewImage(final DJIAlbumFileInfo fileInfo, final CameraDownloadListener<Bitmap> callback) {
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullScreenNail(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        DjiCallbackDispatcher.post(callback, albumFile.bitmap);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    /**
     *  Fetches the media data of the photo or video and copies it into the destination directory.
     * @param path
     *     The destination directory where the photos and videos are stored.
     * @param fileName
     *     If the fileName is not null. It will be used as the new name for the photos and videos. If null, the original name remains.
     * @param callback
     *     Callback to indicate the progress, errors and return the final path of the file in local
     * folder.
     */
    public void fetchMediaData(File path, String fileName, CameraDownloadListener<String> callback){
        if (DJIMediaManager.mSingleThreadExecutor == null) {
            DJIMediaManager.mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }

        if (DJIMediaManager.mAlbumManager == null) {
            DJIMediaManager.mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }

        if(!ServiceManager.getInstance().isConnected()) {
            DjiCallbackDispatcher.post(callback,DJICameraError.CAMERA_CONNECTION_NOT_OK);
            return;
        }

        // The connection check comes first, so a null path while disconnected reports the
        // connection error, not COMMON_PARAM_ILLEGAL.
        if(path == null){
            DjiCallbackDispatcher.post(callback,DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // The result of mkdirs is not checked; if the folder cannot be created, the later copy
        // fails inside copyFile and is swallowed there.
        if(!path.exists()){
            path.mkdirs();
        }

        final DJIAlbumFileInfo fileAlbum = mediaInfoParseAlbumFile(this);
        if(mFileType!=MediaType.Panorama&&mSubIndex==0){
            // The camera data is first written to a cache file keyed by the album name key, then
            // copied to the destination in onSuccess.
            String cachePathTemp = DJIMediaManager.mCacheDir + fileAlbum.getNameKey();
            String AlbumPath = "";
            // Example: fileName "clip" for an MP4 gives "<path>/clip.mp4"; a null or empty
            // fileName falls back to getFileName.
            if(null!=fileName&&!fileName.isEmpty()) {
                AlbumPath = path.getPath() + "/" + fileName + this.getExt();
            }else{
                AlbumPath = path.getPath() + "/" + this.getFileName();
            }
            downloadOneMediaData(fileAlbum, cachePathTemp, AlbumPath,  callback);
        }else if(mFileType==MediaType.Panorama&&mSubIndex==0){
            String cachePathTemp = DJIMediaManager.mCacheDir + fileAlbum.getNameKey();
            String AlbumPath = "";
            if(null!=fileName&&!fileName.isEmpty()) {
                AlbumPath = path.getPath() + "/" + fileName + this.getExt();
            }else{
                AlbumPath = path.getPath() + "/" + this.getFileName();
            }
            downloadOneMediaData(fileAlbum, cachePathTemp, AlbumPath,  callback);
        }else{
            // For a panorama sub-image the cache key comes from the sub-file info, not from the
            // parent entry.
            String cachePathTemp = DJIMediaManager.mCacheDir +fileAlbum.getSubFile().getNameKey();
            String AlbumPath = "";
            if(null!=fileName&&!fileName.isEmpty()) {
                AlbumPath = path.getPath() + "/" + fileName + this.getExt();
            }else{
                AlbumPath = path.getPath() + "/" + this.getFileName();
            }
            downloadOnePanoMediaData(fileAlbum,cachePathTemp, AlbumPath, callback);
        }
    }

    /**
     *  Fetches the sub media file list of the photo or video.
     * @param callback
     *     Callback to indicate the success and error code of the commmand. If the success, the call will return the list of sub media file.
     */
    public void fetchSubMediaFileList(final CameraDownloadListener<ArrayList<DJIMedia>> callback){

        if(!ServiceManager.getInstance().isConnected()) {
            DjiCallbackDispatcher.post(callback,DJICameraError.CAMERA_CONNECTION_NOT_OK);
            return;
        }
        // Unlike the other fetch methods, this one also requires an inserted SD card and checks it
        // before creating the shared executor and album manager.
        if (!DataCameraGetPushStateInfo.getInstance().getSDCardInsertState()){
            DjiCallbackDispatcher.post(callback,DJICameraError.CAMERA_NO_SDCARD);
            return;
        }
        if (DJIMediaManager.mSingleThreadExecutor == null) {
            DJIMediaManager.mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }

        if (DJIMediaManager.mAlbumManager == null) {
            DJIMediaManager.mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }

        // Cameras reporting version 4 or later can list sub-images directly; older ones are probed
        // by trial thumbnail pulls.
        if (DataCameraGetPushStateInfo.getInstance().getVerstion() >= 4){
            getSubMediaInfo(callback, mId, 0);
            return;
        }
        // Probing starts at sub-index 8 and counts down, so at most eight sub-images can be found
        // this way.
        checkPanoramaAvailableSubindex(8, this, callback);
    }

    /**
     * Finds the highest sub-index whose panorama thumbnail can be pulled and assumes every
     * sub-index from 1 up to it exists. Example: with sub-images 1 to 5 present, pulls 8, 7 and 6
     * fail, 5 succeeds, and a list of five entries is posted.
     */
    private void checkPanoramaAvailableSubindex(final int subindex, final DJIMedia media, final CameraDownloadListener<ArrayList<DJIMedia>> callback){
        final DJIAlbumFileInfo fileInfo = mediaInfoParseAlbumFile(this);
        // The file info is rebuilt from this object with its sub-index overwritten, so every probe
        // targets the same parent index.
        fileInfo.curSavedNumber = subindex;
        downloadOnePanoThumbnail(fileInfo, new CameraDownloadListener<Bitmap>() {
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
            public void onSuccess(Bitmap d) {
                // Each entry is typed JPG and copies the raw timestamp; fileSize and mTimeCreated
                // are not set, so they stay zero.
                ArrayList<DJIMedia> subMediaFileList = new ArrayList<DJIMedia>();
                for (int i=1; i<=subindex; i++) {
                    DJIMedia mediaFile = new DJIMedia();
                    mediaFile.mId = media.mId;
                    mediaFile.mSubIndex = i;
                    mediaFile.mFileType = MediaType.JPG;
                    mediaFile.mTimeCreatedOrg = media.mTimeCreatedOrg;
                    subMediaFileList.add(mediaFile);
                }
                DjiCallbackDispatcher.post(callback, subMediaFileList);
            }

            @Override
            public void onFailure(DJIError error) {
                // Each failure queues one more probe through the thread pool, so probes run one
                // after another; the thumbnail bitmap itself is discarded.
                if (subindex>1){
                    checkPanoramaAvailableSubindex(fileInfo.curSavedNumber-1,media, callback);
                }else if (subindex==1){
                    DjiCallbackDispatcher.post(callback, DJICameraError.MEDIA_NO_SUBMEDIA_FILES);
                }
            }
        });
    }

    /**
     * Queries sub-indices one at a time, starting from 0, and chains each next request from the
     * previous success callback. Example: if the camera reports 3 sub-images, requests 0, 1, 2 and
     * 3 are sent and a list of three entries is posted.
     */
    private synchronized void getSubMediaInfo(final CameraDownloadListener<ArrayList<DJIMedia>> callback, final int index, final int subIndex){
        // The parameter object is a shared singleton; its getters are read in the callback, so
        // they reflect the most recent request it carried.
        final DataCameraGetPanoFileParams setter = DataCameraGetPanoFileParams.getInstance();
        setter.setIndex(index);
        setter.setSubindex(subIndex);
        if (subIndex == 0){
            subMediaFileList.clear();
        }
        setter.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                DJIMedia mediaFile = new DJIMedia();
                mediaFile.mId = index;
                mediaFile.mSubIndex = subIndex;
                // The camera's numeric type is mapped through MediaType.find, so an unknown code
                // becomes UNDEFINED.
                mediaFile.mFileType = MediaType.find(setter.getFileType().value());
                mediaFile.fileSize = setter.getFileSize();
                mediaFile.parseTime(setter.getOrgCreateTimestamp());
                // Sub-index 0 describes the parent file and is requested only to learn the
                // sub-image count, so it is never added.
                if (subIndex !=0){
                    subMediaFileList.add(mediaFile);
                }
                // If the camera reports zero sub-images, the first request already matches and an
                // empty list is posted.
                if (subIndex==setter.getSubImageNum())
                {
                    DjiCallbackDispatcher.post(callback, subMediaFileList);
                }else
                {
                    getSubMediaInfo(callback, index, subIndex+1);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                // A failure at any step ends the chain, and the entries collected so far are not
                // posted.
                DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
            }
        });
    }

    private void downloadOnePanoMediaData(final DJIAlbumFileInfo fileInfo,final String cachePath, final String AlbumPath, final CameraDownloadListener<String> callback) {
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullPanoramaFileData(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        // The copy happens before the path is posted, so the listener sees the
                        // destination only after the copy attempt; copyFile swallows errors, so
                        // the path is posted even if nothing was written.
                        copyFile(cachePath, AlbumPath);
                        Log.e(TAG, "fetchSubmediaData " +cachePath+" AlbumPath "+AlbumPath);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DjiCallbackDispatcher.post(callback, AlbumPath);
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    private void downloadOneMediaData(final DJIAlbumFileInfo fileInfo,final String cachePath, final String AlbumPath, final CameraDownloadListener<String> callback) {
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullFileData(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        // Same order as the panorama variant: copy from the cache file, close the
                        // stream, post the destination path, then release the lock.
                        copyFile(cachePath, AlbumPath);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DjiCallbackDispatcher.post(callback, AlbumPath);
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }

    /**
     * Builds the request descriptor from a media entry's fields; the sub-index travels as
     * curSavedNumber.
     */
    private DJIAlbumFileInfo mediaInfoParseAlbumFile(DJIMedia media){
        DJIAlbumFileInfo fileInfo = new DJIAlbumFileInfo();

        fileInfo.createTime = media.mTimeCreated;
        fileInfo.createTimeOrg = media.mTimeCreatedOrg;
        // Types are matched by numeric code rather than by name, so MediaType and DJIFileType must
        // share the same codes.
        fileInfo.fileType = DJIFileType.find(media.mFileType.value());
        fileInfo.index = media.mId;
        fileInfo.length = media.fileSize;
        fileInfo.curSavedNumber = media.mSubIndex;

        return fileInfo;
    }

    /**
     * Sent as the request length when album data is pulled; it is filled in here only by
     * getSubMediaInfo.
     */
    public long fileSize;
    public float durationSeconds;
    public int frameRate;
    public DJICameraSettingsDef.CameraVideoResolution resolution;

    /**
     * Copies in chunks of 1444 bytes, overwriting any existing destination; a missing source
     * leaves the destination untouched, and any exception is printed and ignored.
     */
    private static void copyFile(String filePathFrom, String filePathTo) {

        try {
            File fileTo = new File(filePathTo);
            File fileFrom = new File(filePathFrom);
            if (fileFrom.exists()) {
                InputStream inStream = new FileInputStream(filePathFrom);
                FileOutputStream fs = new FileOutputStream(filePathTo);
                byte[] buffer = new byte[1444];
                int byteread = 0;
                // read returns -1 at end of stream, and only the bytes actually read are written
                // each pass.
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts a media-scanner request for the file so the system's media index picks it up; it
     * needs DJIMediaManager.mContext to be set.
     */
    private static void scanSdcard(File file) {
        Intent mScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        mScanIntent.setData(uri);
        DJIMediaManager.mContext.sendBroadcast(mScanIntent);
    }

    //region Time-lapse Preview Image

    protected void fetchTimelapsePreviewImage(CameraDownloadListener<Bitmap> callback) {
        // Follows the same lazy-init and connection guard as the other fetch methods.
        if (DJIMediaManager.mSingleThreadExecutor == null) {
            DJIMediaManager.mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }

        if (DJIMediaManager.mAlbumManager == null) {
            DJIMediaManager.mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
        }

        if(!ServiceManager.getInstance().isConnected()) {
            DjiCallbackDispatcher.post(callback,DJICameraError.CAMERA_CONNECTION_NOT_OK);
            return;
        }

        final DJIAlbumFileInfo fileAlbum = mediaInfoParseAlbumFile(this);
        // No panorama branching here; every time-lapse preview request goes straight to
        // pullTimeLapsePreview.
        downloadTimelapsePreviewImage(fileAlbum, callback);
    }

    private void downloadTimelapsePreviewImage(final DJIAlbumFileInfo fileInfo, final CameraDownloadListener<Bitmap> callback) {
        DJIMediaManager.putIntoThreadPool(new Thread(new Runnable() {
            public void run() {
                DJIMediaManager.ThreadPoolLock();
                DJIMediaManager.status[0] = "start";
                DJIMediaManager.mAlbumManager.pullTimeLapsePreview(fileInfo, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    public void onStart() {
                        DjiCallbackDispatcher.post(callback);
                    }

                    public void onRateUpdate(long total, long current, long persize) {
                        DjiCallbackDispatcher.post(callback, total, current, persize);
                    }

                    public void onProgress(long total, long current) {
                        DjiCallbackDispatcher.post(callback, total, current);
                    }

                    public void onSuccess(DJIAlbumFile albumFile) {
                        DjiCallbackDispatcher.post(callback, albumFile.bitmap);
                        DJIBitmapCacheManager.getInstance().closeStream();
                        DJIMediaManager.ThreadPoolUnlock();
                    }

                    public void onFailure(DJIAlbumPullErrorType error) {
                        DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
                        DJIMediaManager.ThreadPoolUnlock();
                    }
                });
            }
        }));
    }
    //endregion



    //region Time

    // Decodes a packed timestamp: year since 1980, month, day, hour, minute, second bit fields.
    protected void parseTime(long temp){
        this.mTimeCreatedOrg = temp;
        // Each field is isolated by shifting it down, pushing its top bit to bit 31 and shifting
        // back unsigned. For example, ((int)(temp>>21)<<28)>>>28 keeps bits 21 to 24 as the month,
        // 0 to 15. The year is the value above bit 25 plus 1980, and seconds come from bits 0 to 4
        // unscaled.
        String fileTime = ((int)((temp>>25)+1980)) + "-" +
                (((int)(temp>>21)<<28)>>>28) + "-" +
                (((int)(temp>>16)<<27)>>>27) + " " +
                (((int)(temp>>11)<<27)>>>27) + ":" +
                (((int)(temp>>5)<<26)>>>26) + ":" +
                (((int)(temp)<<27)>>>27);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        try {
            // The fields are not zero-padded, which this pattern still parses, and by default
            // SimpleDateFormat is lenient, so out-of-range values such as month 13 roll over
            // instead of failing; the result is read in the device's default time zone.
            Date date = sdf1.parse(fileTime);
            this.mTimeCreated = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    //endregion

    public enum MediaType {
        /**
         * The codes are the camera's numeric type values, not the ordinals; TIF is 5 even though
         * it is declared after M4V.
         */
        JPG(0),
        DNG(1),
        MOV(2),
        MP4(3),
        Panorama(4),
        M4V(6),
        TIF(5),
        UNDEFINED(100)
        ;

        private int data;

        private MediaType(int t) {
            data = t;
        }

        public int value() {
            return this.data;
        }

        public boolean _equals(int t) {
            if (data == t) return true;
            return false;
        }

        /**
         * Linear search by code; any code that has no constant, such as 7, yields UNDEFINED
         * instead of null.
         */
        public static MediaType find(int t) {
            MediaType response = UNDEFINED;
            for (int i = 0; i < MediaType.values().length; i++) {
                if (MediaType.values()[i]._equals(t)) {
                    response = MediaType.values()[i];
                    break;
                }
            }
            return response;
        }
    }
}
