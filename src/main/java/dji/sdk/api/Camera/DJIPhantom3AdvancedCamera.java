/*
 * Downloads media from the camera's SD card through an album manager and copies the results into
 * folders the caller chooses. initDownloadMode must run first: it builds the static single-thread
 * executor and album manager that every later call uses, saves and changes the radio link
 * settings, and switches the camera to playback. fetchMediaList pulls the file list directly,
 * while the thumbnail, preview and full-file fetches each queue a task on the executor. Each task
 * copies the pulled file from the cache folder into the destination folder, asks the media scanner
 * to index it, and reports a DJIMediaFile. pauseDownloading and continueDownloading stop and
 * refill the executor, and stopDownloading restores the saved link settings and returns the camera
 * to photo mode.
 */
package dji.sdk.api.Camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseArray;

import dji.log.DJILogHelper;
import dji.logic.album.manager.DJIAlbumInterface;
import dji.logic.album.manager.DJIAlbumManager;
import dji.logic.album.manager.DJIAlbumManagerFactory;
import dji.logic.album.model.DJIAlbumDirInfo;
import dji.logic.album.model.DJIAlbumFile;
import dji.logic.album.model.DJIAlbumFileInfo;
import dji.logic.album.model.DJIAlbumPullErrorType;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraDeleteFile;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.midware.data.model.P3.DataOsdSetConfig;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMediaDirInfo;
import dji.sdk.api.media.DJIMediaFile;
import dji.sdk.api.media.DJIMediaInfo;
import dji.sdk.api.media.DJIMediaTypeDef;
import dji.sdk.interfaces.DJIDeleteFileCallBack;
import dji.sdk.interfaces.DJIDownloadListener;
import dji.sdk.interfaces.DJIExecuteResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera that overrides the download and delete calls of its parent with album-manager based
 * transfers; all of its download state lives in the fields below.
 */
public class DJIPhantom3AdvancedCamera extends DJIInspireCamera {
    /**
     * Kind of pull last started: set to DOWNLOAD_THUMBNAIL by the list, thumbnail and full-file
     * fetches and to DOWNLOAD_SCREENNAIL by the preview fetch; -1 until a fetch runs.
     */
    private int downloadType = -1;
    /**
     * Upper bound on how many paused tasks continueDownloading queues again.
     */
    private static final	int 			CONTINUE_LOADING_ITEM = 20;
    /**
     * Number of files in the current batch for fetchMediaData's counting; -1 means no batch, and
     * downloadComplete sets it back to -1.
     */
    private int size = -1;
    /**
     * Relative to SDCARD_PATH; the album manager caches pulled files here and every fetch copies
     * its result out of this folder.
     */
    public static final String CACHE_DIRECTORY = "/DJI/com.dji.sdkdemo/CACHE_IMAGE";
    public static final String DOWNLOAD_DIRRCTORY = "/DJI/com.dji.sdkdemo/Album";
    /**
     * Read once when the class loads, so a later change of external storage is not picked up.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

    /**
     * Codes stored in downloadType; the fetches here assign only the first two.
     */
    private static final int DOWNLOAD_THUMBNAIL = 1;
    private static final int DOWNLOAD_SCREENNAIL = 2;
    private static final int DOWNLOAD_FILE = 3;
    private static final int DOWNLOAD_FILE_THUMBNAIL = 4;

    /**
     * Sent to handler, when it is set, after a full-file pull succeeds with no batch open (size ==
     * -1).
     */
    private static final int MSG_DOWNLOAD_COMPLETE = 1001;

    /**
     * Sent to handler, when it is set, after the first counted failure of a full-file pull with no
     * batch open.
     */
    private static final int MSG_DOWNLOAD_FAIL = 1002;

    /**
     * Shared by all instances and built once by initDownloadMode; having one thread means queued
     * pulls start one at a time, in the order they were submitted.
     */
    private static ExecutorService singleThreadExecutor;

	/**
	 * Tasks that had not started when pauseDownloading shut the executor down; continueDownloading
	 * queues them again.
	 */
	private List<Runnable> unExcuteThread;

	/**
	 * Last progress value passed to the fetchMediaData listener, kept so repeats are dropped; -1
	 * lets the next report through whatever its value.
	 */
	private long progressCur = 0l;

    private Handler handler;

	/**
	 * Set by the first failure in fetchMediaData, so later failures skip the batch counting.
	 */
	private boolean isAppear = false;
	private boolean display = false;
	/**
	 * Cleared by downloadComplete.
	 */
	public boolean isDownloading = false;

    /**
     * One-based position of the current file within a batch of size files, moved forward after
     * each file ends.
     */
    private int currentPos = 1;
	/**
	 * Number of failed files counted within the current batch.
	 */
	private int failNum = 0;


	/**
	 * Most recently queued task; each fetch call replaces it.
	 */
	private Thread mDownLoadThread;

	/**
	 * Built once by initDownloadMode and shared by all instances; while it is null,
	 * stopDownloading does nothing.
	 */
	private static DJIAlbumManager mAlbumManager;

	/**
	 * Keyed by the hashCode of the file info object; entries are added only when the map already
	 * exists.
	 */
	private SparseArray<DJIAlbumFileInfo> mDownloadAlbum; // 已经下载的文件list

	private DJIAlbumFileInfo mFileInfo; // 当前正在处理的文件

	public boolean restarting = false;
	/**
	 * A one-element array, so its fixed reference can act as the lock while the element holds the
	 * state: "start" while a pull is running and "over" after a thumbnail succeeds.
	 */
	private String[] status = new String[]{"start"};

	/**
	 * Used only to send media scanner broadcasts for copied files.
	 */
	private Context mContext;

	/**
	 * The first call builds the shared executor and album manager, and later calls reuse them.
	 * With a null callback it only initializes; otherwise it saves and changes the link settings,
	 * then switches the camera to PLAYBACK and reports code 0 on acknowledgement or 0x100 on
	 * failure.
	 */
	@Override
	public void initDownloadMode(final DJIExecuteResultCallback mCallback) {
		if(!isInit()) {
			singleThreadExecutor = Executors.newSingleThreadExecutor();
			mAlbumManager = DJIAlbumManagerFactory.buildAlbumManager(ProductType.litchiS);
			// the album keeps what it pulls where the copies below take it from
			dji.logic.album.manager.litchis.DJIBitmapCacheManager.getInstance().setCacheDir(SDCARD_PATH + CACHE_DIRECTORY);
		}
		
		if(mCallback != null) {
			// Must come before the mode switch so the current link settings are saved before they
			// change; stopDownloading restores from what is saved here.
			resetHdConfig(false);
			DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.PLAYBACK).start(new DataCallback() {
				@Override
				public void onSuccess(Object o) {
					DJILogHelper.getInstance().LOGD("Phantom3A", "Playback On", true, true);
					DJIError error = new DJIError();
					error.errorCode = 0;
					error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
					mCallback.onResult(error);
				}

				@Override
				public void onFailure(DataError ccode) {
					DJILogHelper.getInstance().LOGD("Phantom3A", "Playback Off", true, true);
					DJIError error = new DJIError();
					// Failure code reported when the camera does not accept playback mode.
					error.errorCode = 0x100;
					error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
					mCallback.onResult(error);
				}
			});
		}

	}
	
	/**
	 * True only when both the executor and the album manager exist; either one missing means the
	 * shared setup runs again.
	 */
	private boolean isInit() {
		if(singleThreadExecutor != null && mAlbumManager != null)
			return true;
		else
			return false;
	}


	/**
	 * The Thread is passed as a plain Runnable: the executor calls its run() on its own worker,
	 * and the Thread object itself is never started.
	 */
	private void putIntoThreadPool(Thread thread) {
		singleThreadExecutor.execute(thread);
	}

	/**
	 * Does nothing before initDownloadMode. Otherwise it cancels the album pull, restores the link
	 * settings saved by resetHdConfig(false), and asks the camera to return to TAKEPHOTO mode;
	 * either outcome of that request is only logged.
	 */
	@Override
	public void stopDownloading() {
		
		if(mAlbumManager == null) return;
		mAlbumManager.stopPull();
		resetHdConfig(true);
		DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.TAKEPHOTO).start(new DataCallback() {
			@Override
			public void onSuccess(Object o) {
                DJILogHelper.getInstance().LOGD("Phantom3A", "Playback Off", true, true);
			}

			@Override
			public void onFailure(DataError ccode) {
				DJILogHelper.getInstance().LOGD("Phantom3A", "Playback On", true, true);
			}
		});
	}

	/**
	 * Stops any transfer and restores the camera settings before the parent class tears down.
	 */
	@Override
	public void destory() {
		stopDownloading();
		super.destory();
	}

	/**
	 * Marks the pull as over and wakes every thread blocked in ThreadPoolLock; the thumbnail fetch
	 * calls it after its listener's onSuccess returns.
	 */
	private void ThreadPoolUnlock() { // unlock pool
		synchronized (status) {
			status[0] = "over";
			status.notifyAll();
		}
	}

	/**
	 * Blocks the caller while status reads "start". An interrupt is printed and the wait goes on,
	 * so only ThreadPoolUnlock, or a value other than "start", releases it.
	 */
	private void ThreadPoolLock() { // lock thread pool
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
	 * Link settings recorded by resetHdConfig(false); the needReset flags become true only when
	 * the camera acknowledges a change, so a restore undoes only changes that took effect.
	 */
	private boolean currentIsAuto = false;
	private int currentMcs = 0;
	private boolean needResetIsAuto = false;
	private boolean needResetMcs = false;
	/**
	 * With false, saves and changes the link: if auto is on it is switched off, and that
	 * acknowledgement then sets mcs 2; if auto is off, mcs becomes 2 on an ADB link or 4 on any
	 * other, and is sent only when it differs. With true, it restores auto if that was changed, or
	 * otherwise the mcs. Example: auto off, mcs 6, non-ADB link gives setMcs(4); once that is
	 * acknowledged, stopDownloading sends setMcs(6).
	 */
	private void resetHdConfig(boolean reset) {
		DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "resetHdConfig="+reset, false, true);
		if(reset) {
			if (needResetIsAuto) {
				setIsAuto(currentIsAuto);
			} else if (needResetMcs){
				setMcs(currentMcs);
			}
		} else {
			// Clears both flags so a later restore does not replay changes from an earlier
			// session.
			needResetIsAuto = false;
			needResetMcs = false;
			currentIsAuto = DataOsdGetPushConfig.getInstance().getIsAuto();
			DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "currentIsAuto=" + currentIsAuto, true, true);
			if (currentIsAuto) {
				setIsAuto(false);
			} else {
				// mcs is saved only when auto was off; in the auto branch currentMcs keeps its old
				// value and the restore only switches auto back on.
				currentMcs = DataOsdGetPushConfig.getInstance().getMcs();
				DJILogHelper.getInstance().LOGE("DJIInspireDownloader", "currentMcs=" + currentMcs, true, true);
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

	/**
	 * Sends the auto flag and, once the camera acknowledges it, sets needResetIsAuto. Turning auto
	 * off also sends mcs 2 whatever the link type; turning it on, as a restore does, sends nothing
	 * more. A failure is only logged.
	 */
	private void setIsAuto(final boolean isAuto) {
		DataOsdSetConfig.getInstance().setIsAuto(isAuto).start(new DataCallback() {
			@Override
			public void onSuccess(Object o) {
				needResetIsAuto = true;
				DJILogHelper.getInstance().LOGD("", "isAuto set ok", true, true);
				if (!isAuto) {
					setMcs(2);
				}
			}
			@Override
			public void onFailure(DataError ccode) {
				DJILogHelper.getInstance().LOGD("", "isAuto set failure", true, true);
			}
		});
	}

	/**
	 * Sends the mcs value; needResetMcs is set only when the camera acknowledges it, and a failure
	 * is only logged.
	 */
	private void setMcs(final int mcs) {
		DJILogHelper.getInstance().LOGD("", "mcs set" + mcs, true, true);
		DataOsdSetConfig.getInstance().setMcs(mcs).start(new DataCallback() {
			@Override
			public void onSuccess(Object o) {
				DJILogHelper.getInstance().LOGD("", "mcs set ok", true, true);
				needResetMcs = true;
			}

			@Override
			public void onFailure(DataError ccode) {
				DJILogHelper.getInstance().LOGD("", "mcs set failure", true, true);
			}
		});
	}
	
	/**
	 * Does nothing unless pauseDownloading has run. It replaces a shut-down executor, then queues
	 * again at most the last CONTINUE_LOADING_ITEM pending tasks in their original order. Example:
	 * 25 pending tasks means indexes 5 to 24 run and the first five are not queued.
	 */
	@Override
	public void continueDownloading() {
		if(unExcuteThread == null) {
			return;
		}
		// the executor was shut down by pauseDownloading
		if(singleThreadExecutor.isShutdown()) {
			singleThreadExecutor = Executors.newSingleThreadExecutor();
		}
		// This local count hides the size field, which holds the batch length.
		int size = unExcuteThread.size();
		if(size > CONTINUE_LOADING_ITEM) {
			for(int i = (size-CONTINUE_LOADING_ITEM); i < size; i++) {
				singleThreadExecutor.execute(unExcuteThread.get(i));
			}
		} else {
			for(int i = 0; i < size; i++) {
				singleThreadExecutor.execute(unExcuteThread.get(i));
			}
		}
	}

	/**
	 * shutdownNow interrupts the running task and returns the queued ones that had not started.
	 * Until continueDownloading replaces the executor, the fetch methods cannot queue work,
	 * because a shut-down executor rejects new tasks.
	 */
	@Override
	public void pauseDownloading() {
		unExcuteThread = singleThreadExecutor.shutdownNow();
	}
	
	/**
	 * Keeps the context so copied files can be announced to the media scanner.
	 */
	public DJIPhantom3AdvancedCamera(Context context) {
		super();
		mContext = context;
	}

	/**
	 * Returns without calling the listener when the access level is below 1. It reports -5 when
	 * not connected and 232 when no SD card is inserted. Otherwise it pulls the list directly,
	 * without the executor, and converts each album entry into a DJIMediaInfo, keeping the list
	 * order.
	 */
	@Override
	public void fetchMediaList(final DJIDownloadListener<DJIMediaDirInfo> mCall) {

		if(!checkLevel1IsValid()) return;

		final DJIError error = new DJIError();
		if(!ServiceManager.getInstance().isConnected()) {
			error.errorCode = -5;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		if(!DataCameraGetPushStateInfo.getInstance().getSDCardInsertState()) {
			error.errorCode = 232;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		
        // Sets status back to "start" so any ThreadPoolLock caller keeps waiting until the next
        // thumbnail success.
        status[0] = "start"; // setting pool status
		downloadType = DOWNLOAD_THUMBNAIL;
        mAlbumManager.pullFileList(new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumDirInfo>() {
            @Override
            public void onStart() {

                mCall.onStart();
            }

            @Override
            public void onRateUpdate(long total, long current, long persecond) {
                mCall.onRateUpdate(total, current, persecond);
            }

            @Override
            public void onProgress(long total, long current) {
                mCall.onProgress(total, current);
            }

            @Override
            public void onSuccess(DJIAlbumDirInfo dirInfo) {
                DJIMediaDirInfo info = new DJIMediaDirInfo();
                info.dataLength = dirInfo.dataLength;
                info.fileCount = dirInfo.fileCount;
                info.fileInfoList = new ArrayList<DJIMediaInfo>();
                for (int i = 0; i < dirInfo.fileInfoList.size(); i++) {
                    info.fileInfoList.add(albumFileParseMediaInfo(dirInfo.fileInfoList.get(i)));
                }
                DJILogHelper.getInstance().LOGD("P3A", "" + dirInfo.fileInfoList, false, true);
                mCall.onSuccess(info);

            }

            @Override
            public void onFailure(DJIAlbumPullErrorType errorCode) {
                // Only the description is filled in; errorCode keeps the default value of
                // DJIError.
                DJIError error = new DJIError();
                error.errorDescription = errorCode.toString();
                mCall.onFailure(error);
            }

        });

	}

	/**
	 * Same checks as fetchMediaList, plus -1 when mDjiMedia is null. The pull starts on the
	 * executor's single thread, so thumbnails start in the order they were requested. Success
	 * copies the cached file, named by its screen-name key, into destDir and then releases
	 * ThreadPoolLock.
	 */
	@Override
	public void fetchMediaThumbnail(final File destDir, final DJIMediaInfo mDjiMedia, final DJIDownloadListener<DJIMediaFile> mCall) {

		if(!checkLevel1IsValid()) return;

		final DJIError error = new DJIError();
		
		if(mDjiMedia == null) {
			error.errorCode = -1;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		if(!ServiceManager.getInstance().isConnected()) {
			error.errorCode = -5;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}

		mDownLoadThread = new Thread(new Runnable() {

			@Override
			public void run() {
                status[0] = "start";
				downloadType = DOWNLOAD_THUMBNAIL;
				// The field and the listener each get their own converted copy, so a later task
				// that replaces mFileInfo does not change the entry this listener copies and
				// records.
				mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
				DJIAlbumFileInfo info = mediaInfoParseAlbumFile(mDjiMedia);
				mAlbumManager.pullThumbnail(info, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    
                    @Override
                    public void onStart() {

                        mCall.onStart();
                    }
                    
                    @Override
                    public void onRateUpdate(long total, long current, long persecond) {
                        mCall.onRateUpdate(total, current, persecond);
                    }
                    
                    @Override
                    public void onProgress(long total, long current) {
                        mCall.onProgress(total, current);
                    }
                    
                    @Override
                    public void onSuccess(DJIAlbumFile albumFile) {
                        DJIAlbumFileInfo mFileInfo = info;
                        // This local hides the field and refers to this task's own copy; the
                        // cached file and the destination copy share the same screen-name key.
                        String sourcePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + mFileInfo.getScreenNameKey();
                        String destPath = destDir.getPath() + '/' + mFileInfo.getScreenNameKey();
						// mkdir creates only the last folder of the path, so the parent of destDir
						// must already exist.
						if (!destDir.exists()) {
							destDir.mkdir();
						}

                        // Only JPG, DNG, MP4 and MOV results are copied; for any other type the
                        // scan broadcast and onSuccess still happen.
                        if(mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.JPG || mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.DNG) {
                            dji.midware.e.FileUtil.copyFile(sourcePath, destPath);
                        } else if(mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MP4 || mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MOV) {
                            dji.midware.e.FileUtil.copyFile(sourcePath, destPath);
                        }
                        if(mDownloadAlbum != null) {
							mDownloadAlbum.put(mFileInfo.hashCode(), mFileInfo);
						}
                        File destFile = new File(destPath);
                        // Announces the destination path to the media scanner whether or not a
                        // copy was made.
                        scanSdcard(destFile);
 
                        DJIMediaFile mediaFile = new DJIMediaFile();
                        mediaFile.bitmap = albumFile.bitmap;
                        mediaFile.cachPath = albumFile.path;
                        // The album file type is mapped to the SDK type by its numeric value.
                        mediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(albumFile.fileType.value());
                        mediaFile.index = albumFile.index;
                        mediaFile.length = albumFile.length;
 
                        mCall.onSuccess(mediaFile);
                        // Only this success path sets status to "over"; a failure leaves
                        // ThreadPoolLock callers waiting.
                        ThreadPoolUnlock(); // unlock thread pool
                    }
                    
                    @Override
                    public void onFailure(DJIAlbumPullErrorType errorCode) {
                        DJIError error = new DJIError();
                        // The code is the enum constant's hashCode, which Java does not keep the
                        // same across runs, so errorDescription carries the lasting name.
                        error.errorCode = errorCode.hashCode();
                        error.errorDescription = errorCode.toString();
                        mCall.onFailure(error);
                    }
                });
			}

		});
		
		putIntoThreadPool(mDownLoadThread);
	}

	/**
	 * Works like fetchMediaThumbnail but pulls the screennail and sets DOWNLOAD_SCREENNAIL; its
	 * success path does not release ThreadPoolLock.
	 */
	@Override
	public void fetchMediaPreviewImage(final File destDir, final DJIMediaInfo mDjiMedia, final DJIDownloadListener<DJIMediaFile> mCall) {

		if(!checkLevel1IsValid()) return;

		final DJIError error = new DJIError();

		if(mDjiMedia == null) {
			error.errorCode = -1;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		if(!ServiceManager.getInstance().isConnected()) {
			error.errorCode = -5;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		
		mDownLoadThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				status[0] = "start";
				downloadType = DOWNLOAD_SCREENNAIL;
				mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
				DJIAlbumFileInfo info = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.pullScreenNail(info, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {

                    @Override
                    public void onStart() {

                        mCall.onStart();
                    }

                    @Override
                    public void onRateUpdate(long total, long current, long persecond) {
                        mCall.onRateUpdate(total, current, persecond);
                    }

                    @Override
                    public void onProgress(long total, long current) {
                        mCall.onProgress(total, current);
                    }

                    @Override
                    public void onSuccess(DJIAlbumFile albumFile) {
                        DJIAlbumFileInfo mFileInfo = info;
                        String sourcePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + mFileInfo.getScreenNameKey();
						String destPath = destDir.getPath() + '/' + mFileInfo.getScreenNameKey();
						if (!destDir.exists()) {
							destDir.mkdir();
						}

                        if(mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.JPG || mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.DNG) {
                            dji.midware.e.FileUtil.copyFile(sourcePath, destPath);
                        } else if(mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MP4 || mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MOV) {
                            dji.midware.e.FileUtil.copyFile(sourcePath, destPath);
                        }
                        if(mDownloadAlbum != null) {
							mDownloadAlbum.put(mFileInfo.hashCode(), mFileInfo);
						}
                        File destFile = new File(destPath);
                        scanSdcard(destFile);

                        DJIMediaFile mediaFile = new DJIMediaFile();
                        mediaFile.bitmap = albumFile.bitmap;
                        mediaFile.cachPath = albumFile.path;
                        mediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(albumFile.fileType.value());
                        mediaFile.index = albumFile.index;
                        mediaFile.length = albumFile.length;

                        mCall.onSuccess(mediaFile);
                    }

                    @Override
                    public void onFailure(DJIAlbumPullErrorType errorCode) {
                        DJIError error = new DJIError();
                        error.errorCode = errorCode.hashCode();
                        error.errorDescription = errorCode.toString();
                        mCall.onFailure(error);
                    }
                });
				
			}
		});
		
		putIntoThreadPool(mDownLoadThread);
	}

	/**
	 * Pulls the full file and copies it, named by its name key rather than its screen-name key,
	 * into destDir. Progress repeats are dropped, and each file that finishes moves the batch
	 * counting of size, currentPos and failNum forward.
	 */
	@Override
	public void fetchMediaData(final File destDir, final DJIMediaInfo mDjiMedia, final DJIDownloadListener<DJIMediaFile> mCall) {

		if(!checkLevel1IsValid()) return;

		final DJIError error = new DJIError();

		if(mDjiMedia == null) {
			error.errorCode = -1;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		if(!ServiceManager.getInstance().isConnected()) {
			error.errorCode = -5;
			error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
			mCall.onFailure(error);
			return;
		}
		
		mDownLoadThread = new Thread(new Runnable() {

			@Override
			public void run() {
                status[0] = "start";
				downloadType = DOWNLOAD_THUMBNAIL;
				mFileInfo = mediaInfoParseAlbumFile(mDjiMedia);
                DJIAlbumFileInfo info = mediaInfoParseAlbumFile(mDjiMedia);
                mAlbumManager.pullFileData(info, new DJIAlbumInterface.DJIAlbumPullListener<DJIAlbumFile>() {
                    
                    @Override
                    public void onStart() {
                        mCall.onStart();
                        // -1 lets the first progress report through, because no real current value
                        // equals it.
                        progressCur = -1;
                    }
                    
                    @Override
                    public void onRateUpdate(long total, long current, long persecond) {
                        mCall.onRateUpdate(total, current, persecond);
                    }
                    
                    @Override
                    public void onProgress(long total, long current) {
                        // Example: reports of (100, 40), (100, 40), (100, 55) reach the listener
                        // as 40 and then 55.
                        if(current != progressCur) {
                            mCall.onProgress(total, current);
                            progressCur = current;
                        }
                    }
                    
                    @Override
                    public void onSuccess(DJIAlbumFile albumFile) {
                        DJIAlbumFileInfo mFileInfo = info;
                        String sourcePath = SDCARD_PATH + CACHE_DIRECTORY + "/" + mFileInfo.getNameKey();
						String destPath = destDir.getPath() + '/' + mFileInfo.getNameKey();
						if (!destDir.exists()) {
							destDir.mkdir();
						}

                        if(mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.JPG || mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.DNG) {
                            dji.midware.e.FileUtil.copyFile(sourcePath, destPath);
                        } else if(mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MP4 || mFileInfo.fileType == dji.logic.album.manager.litchis.DJIFileType.MOV) {
                            dji.midware.e.FileUtil.copyFile(sourcePath, destPath);
                        }
                        if(mDownloadAlbum != null) {
							mDownloadAlbum.put(mFileInfo.hashCode(), mFileInfo);
						}
                        File destFile = new File(destPath);
                        scanSdcard(destFile);

                        progressCur = 0;
                        // Example: size 3 with currentPos 1 becomes 2 and then 3, and the third
                        // success calls downloadComplete, which sets size to -1. With no batch
                        // (size -1), every success ends at once and posts MSG_DOWNLOAD_COMPLETE.
                        if (size > 0 && size > currentPos) {
                            currentPos++;
                        } else if (size == currentPos) {
                            downloadComplete();
                        } else if (size == -1) {
                            downloadComplete();
                            if (handler != null) {
                                handler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
                            }
                        }
                        DJIMediaFile mediaFile = new DJIMediaFile();
                        mediaFile.bitmap = albumFile.bitmap;
                        mediaFile.cachPath = albumFile.path;
                        mediaFile.index = albumFile.index;
                        mediaFile.length = albumFile.length;
                        mediaFile.fileType = DJIMediaTypeDef.DJIFileType.find(albumFile.fileType.value());

                        mCall.onSuccess(mediaFile);
                        // Set after the listener returns so the next file's first progress report
                        // is not dropped.
                        progressCur = -1;
                    }
                    
                    @Override
                    public void onFailure(DJIAlbumPullErrorType errorCode) {
                        progressCur = 0;
                        if (!isAppear) { // 防止回调多次
                            // Follows the same counting as the success path, except that failNum
                            // also grows; with no batch it posts MSG_DOWNLOAD_FAIL instead.
                            if (size > 0 && size > currentPos) {
                                failNum++;
                                currentPos++;
                            } else if (size == currentPos) {
                                failNum++;
                                downloadComplete();
                            } else if (size == -1) {
                                downloadComplete();
                                if (handler != null) {
                                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
                                }
                            }
                            isAppear = true;
                        }
                        
                        DJIError error = new DJIError();
                        error.errorCode = errorCode.hashCode();
                        // The description comes from getCheckPermissionErrorDescription, unlike
                        // the other fetches, which use the enum name.
                        error.errorDescription = DJIError.getCheckPermissionErrorDescription(error.errorCode);
                        mCall.onFailure(error);
                        progressCur = -1;
                    }
                });
			}
		});
		
		putIntoThreadPool(mDownLoadThread);

	}

	/**
	 * indexs.size() is read before the request is sent, so a null list throws. After the camera
	 * acknowledges, an empty failure list gives code 0; any other list, including null, gives -25
	 * and is passed through unchanged. A failed request gives -4 with an empty list.
	 */
	@Override
	public void deleteMedias(ArrayList<Integer> indexs, final DJIDeleteFileCallBack mCallBack) {
        DataCameraDeleteFile.getInstance().setIndexs(indexs).setNum(indexs.size()).start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<Integer> failNum = DataCameraDeleteFile.getInstance().getFailNum();
                DJIError error = new DJIError();
                if(failNum != null && failNum.size() == 0) {
                    error.errorCode = 0;
                    error.errorDescription = DJIError.getCheckPermissionErrorDescription(error.errorCode);
                    mCallBack.onResult(failNum, error);
                } else {
                    error.errorCode = -25;
                    error.errorDescription = DJIError.getCheckPermissionErrorDescription(error.errorCode);
                    mCallBack.onResult(failNum, error);
                }
            }

            @Override
            public void onFailure(DataError ccode) {
                DJIError error = new DJIError();
                error.errorCode = -4;
                error.errorDescription = DJIError.getCheckPermissionErrorDescription(error.errorCode);
                mCallBack.onResult(new ArrayList<>(), error);
            }
        });
	}

	/**
	 * True for access level 1 or higher; the fetch methods return without any callback when it is
	 * false.
	 */
	private static boolean checkLevel1IsValid() {
		boolean result = false;
		if(DJIDrone.getLevel() >= 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Passes only when the level is exactly 2, so a higher level fails.
	 */
	@SuppressWarnings({"unused"})
	private static boolean checkLevel2IsValid() {
		boolean result = false;
		if(DJIDrone.getLevel() == 2) {
			result = true;
		}
		return result;
	}

	/**
	 * Copies an album entry field by field into the SDK's media info, mapping the file type enum
	 * by its numeric value; mediaInfoParseAlbumFile is the reverse.
	 */
	private DJIMediaInfo albumFileParseMediaInfo(DJIAlbumFileInfo mFileInfo) {
		DJIMediaInfo mDjiMediaInfo = new DJIMediaInfo();

		mDjiMediaInfo.createTime = mFileInfo.createTime;
		mDjiMediaInfo.createTimeOrg = mFileInfo.createTimeOrg;
		mDjiMediaInfo.fileType = DJIMediaTypeDef.DJIFileType.find(mFileInfo.fileType.value());
		mDjiMediaInfo.index = mFileInfo.index;
		mDjiMediaInfo.length = mFileInfo.length;
		mDjiMediaInfo.pathLength = mFileInfo.pathLength;
		mDjiMediaInfo.pathStr = mFileInfo.pathStr;
		
		return mDjiMediaInfo;
	}

	/**
	 * Ends the current batch: size becomes -1, so the next full-file result counts as a single
	 * download; currentPos and failNum are not changed.
	 */
	private void downloadComplete() {
		size = -1;
		isDownloading = false;
	}

	/**
	 * Rebuilds the album entry that the pull calls need from a DJIMediaInfo the caller got from
	 * fetchMediaList, mapping the file type back by its numeric value.
	 */
	private DJIAlbumFileInfo mediaInfoParseAlbumFile(DJIMediaInfo mediaInfo) {
		DJIAlbumFileInfo mAlbumFile = new DJIAlbumFileInfo();

		mAlbumFile.createTime = mediaInfo.createTime;
		mAlbumFile.createTimeOrg = mediaInfo.createTimeOrg;
		mAlbumFile.fileType = dji.logic.album.manager.litchis.DJIFileType.find(mediaInfo.fileType.value());
		mAlbumFile.index = mediaInfo.index;
		mAlbumFile.length = mediaInfo.length;
		mAlbumFile.pathLength = mediaInfo.pathLength;
		mAlbumFile.pathStr = mediaInfo.pathStr;

		return mAlbumFile;
	}

    private void scanSdcard(File file) { // 添加媒体库
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        mContext.sendBroadcast(scanIntent);
    }

}
