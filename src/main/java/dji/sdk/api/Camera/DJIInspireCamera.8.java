package dji.sdk.api.Camera;

import dji.log.DJILogHelper;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushPlayBackParams;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.data.model.P3.j;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIFileDownloadCallBack;

import java.io.File;

/**
 * Inspire camera over the P3 command layer. Each public call reports through its callback only
 * when checkLevel1IsValid() passes; otherwise it returns without calling back at all.
 */
public class DJIInspireCamera extends DJICamera {
    /**
     * Stays OTHER unless assigned elsewhere. With OTHER, isOrangeFC550() is false and
     * cantShutterAdjust() applies the non-FC550 rule.
     */
    protected DataCameraGetPushStateInfo.CameraType mCameraType = DataCameraGetPushStateInfo.CameraType.OTHER;
    /**
     * Static, so every instance reads and writes the same cached property values.
     */
    private static DJICameraProperty mDjiCameraProperty;
    /**
     * Created on the first download and then reused, so a later download replaces the directory
     * and callback of the same instance.
     */
    private DJIInspireDownloader mInspireDownloader = null;

    @Override
    public void setCameraVideoStandard(DJICameraSettingsTypeDef.CameraVideoStandard videoStandard, final DJIExecuteResultCallback callback) {
        // When this check fails, the callback is never invoked, so a caller waiting on it gets no
        // result.
        if (checkLevel1IsValid()) {
            // The connection is checked before the argument, so an unknown standard sent while
            // disconnected reports -5, not -1.
            if (!ServiceManager.getInstance().isConnected()) {
                DJIError mError = new DJIError();
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else if (videoStandard == DJICameraSettingsTypeDef.CameraVideoStandard.Camera_Video_Standard_Unknown) {
                DJIError mError1 = new DJIError();
                mError1.errorCode = -1;
                mError1.errorDescription = DJIError.getErrorDescriptionByErrcode(mError1.errorCode);
                callback.onResult(mError1);
            } else {
                dji.midware.data.model.P3.a mSetVideoStandard = new dji.midware.data.model.P3.a();
                mSetVideoStandard.a("Standard");
                mSetVideoStandard.a(videoStandard.value());
                mSetVideoStandard.start(new d() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError mError = new DJIError();
                        mError.errorCode = 0;
                        mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                        callback.onResult(mError);
                    }

                    @Override
                    public void onFailure(a ex) {
                        DJIError mError = new DJIError();
                        // A timeout is reported as code 0, the success code. Every other failure
                        // passes its own code through.
                        if (ex == a.TIMEOUT) {
                            mError.errorCode = 0;
                        } else {
                            mError.errorCode = ex.a();
                        }
                        mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                        callback.onResult(mError);
                    }
                });
            }
        }
    }

    @Override
    public void getCameraVideoStandard(DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // Reads the last pushed shot parameters rather than querying the camera, so the result
            // is only as current as the latest push.
            mDjiCameraProperty.mVideoStandard = DJICameraSettingsTypeDef.CameraVideoStandard.find(DataCameraGetPushShotParams.getInstance().getVideoStandard());
            DJIError mError = new DJIError();
            // An unrecognised pushed value reports 231. This differs from the -1 used when an
            // unknown value is passed to a setter.
            if (mDjiCameraProperty.mVideoStandard == DJICameraSettingsTypeDef.CameraVideoStandard.Camera_Video_Standard_Unknown) {
                mError.errorCode = 231;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                // The result is only stored in the shared property; the callback carries the error
                // code alone.
                callback.onResult(mError);
                return;
            }
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void setCameraExposureMode(DJICameraSettingsTypeDef.CameraExposureMode exposureMode, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // There is no connection check here, unlike setCameraVideoStandard. A disconnected
            // link shows up only through onFailure.
            if (exposureMode == DJICameraSettingsTypeDef.CameraExposureMode.Camera_Exposure_Mode_Unknown) {
                DJIError mError = new DJIError();
                mError.errorCode = -1;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            dji.midware.data.model.P3.e.getInstance().a(exposureMode.value()).start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJIError mError = new DJIError();
                    mError.errorCode = 0;
                    mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                    callback.onResult(mError);
                }

                @Override
                public void onFailure(a ex) {
                    DJIError mError = new DJIError();
                    // Unlike the video standard setter, a timeout here is passed through as its
                    // own error code.
                    mError.errorCode = ex.a();
                    mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                    callback.onResult(mError);
                }
            });
        }
    }

    @Override
    public void getCameraExposureMode(DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            // Same cached source as getCameraVideoStandard. The pushed mode is converted via a()
            // before the lookup.
            mDjiCameraProperty.mExposureMode = DJICameraSettingsTypeDef.CameraExposureMode.find(DataCameraGetPushShotParams.getInstance().getExposureMode().a());
            DJIError mError = new DJIError();
            if (mDjiCameraProperty.mExposureMode == DJICameraSettingsTypeDef.CameraExposureMode.Camera_Exposure_Mode_Unknown) {
                mError.errorCode = 231;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    protected boolean isOrangeFC550() {
        return this.mCameraType == DataCameraGetPushStateInfo.CameraType.DJICameraTypeFC550;
    }

    /**
     * True means the shutter is locked by the current exposure mode. FC550 locks in both P and A;
     * every other camera type locks only in P.
     */
    protected boolean cantShutterAdjust() {
        dji.midware.data.model.P3.e.a mode = DataCameraGetPushShotParams.getInstance().getExposureMode();
        if (isOrangeFC550()) {
            if (mode == dji.midware.data.model.P3.e.a.P || mode == dji.midware.data.model.P3.e.a.A) {
                return true;
            }
            return false;
        } else if (mode == dji.midware.data.model.P3.e.a.P) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void enterMultipleEditMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            // This sends the same DELETE browse command as deleteCurrentPreviewFile.
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE, (byte) 0, (byte) 0).start(20);
            // Code 0 is reported as soon as the command is sent. No reply from the camera is
            // awaited, so this reports sending, not a confirmed mode change. The same holds for
            // all the browse commands below.
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void exitMultipleEditMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.CANCEL, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void selectFileAtIndex(int index, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else if (index < 0 || index > 240) {
                mError.errorCode = -1;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else {
                DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, (byte) index, (byte) 0).start(20);
                mError.errorCode = 0;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            }
        }
    }

    @Override
    public void unselectFileAtIndex(int index, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else if (index < 0 || index > 240) {
                mError.errorCode = -1;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            } else {
                // This sends exactly the same frame as selectFileAtIndex for the same index.
                DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, (byte) index, (byte) 0).start(20);
                mError.errorCode = 0;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
            }
        }
    }

    @Override
    public void selectAllFiles(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            // ALL_SELECT takes the index slot in the same MULTIPLY_DEL command used for
            // single-file selection.
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.ALL_SELECT.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void unselectAllFiles(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.ALL_CANCEL.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void selectAllFilesInPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.PAGE_SELECT.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void unselectAllFilesInPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY_DEL, DataSpecialControl.MulDelValue.PAGE_CANCEL.value(), (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void deleteAllSelectedFiles(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            // Sends ENTER; the callback reports only that the command was sent, not that any file
            // was deleted.
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.ENTER, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void enterMultiplePreviewMode(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.MULTIPLY, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void multiplePreviewNextPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEDOWN, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void multiplePreviewPreviousPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.PAGEUP, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void enterSinglePreviewModeWithIndex(int index, final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            // The index is not range-checked here, unlike selectFileAtIndex. The byte cast keeps
            // only the low 8 bits, so 256 is sent as 0 and 300 as 44.
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.SINGLE, (byte) index, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void singlePreviewNextPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.RIGHT, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void singlePreviewPreviousPage(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.LEFT, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void deleteCurrentPreviewFile(final DJIExecuteResultCallback callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.onResult(mError);
                return;
            }
            DataSpecialControl.getInstance().setPlayBackBrowserType(DataSpecialControl.PlayBrowseType.DELETE, (byte) 0, (byte) 0).start(20);
            mError.errorCode = 0;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            callback.onResult(mError);
        }
    }

    @Override
    public void downloadAllSelectedFiles(String dirName, DJIFileDownloadCallBack callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                // Errors on this path go to OnError as an Exception built from the description;
                // there is no DJIError.
                callback.OnError(new Exception(mError.errorDescription));
                return;
            }
            // The number of selected files comes from the last pushed playback parameters.
            int choice = DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum();
            DJILogHelper.getInstance().LOGD("", "choice " + choice, false, true);
            // With nothing selected, OnEnd is called and no mode switch or download is started.
            if (choice == 0) {
                callback.OnEnd();
                return;
            }
            // The switch to download mode is asynchronous and its result is only logged. The
            // downloader starts below without waiting for it, and it starts even if the switch
            // fails.
            j.getInstance().a(DataCameraGetMode.MODE.DOWNLOAD).start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode success", false, true);
                }

                @Override
                public void onFailure(a ex) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode fail", true, false);
                }
            });
            // Building the downloader needs the context held by DJIDrone.
            if (this.mInspireDownloader == null) {
                this.mInspireDownloader = new DJIInspireDownloader(DJIDrone.getContext());
            }
            // Set before start() so the run uses this call's directory and callback, not those of
            // an earlier call.
            this.mInspireDownloader.setFileStoreDirName(dirName);
            this.mInspireDownloader.setFileDownloadCallback(callback);
            this.mInspireDownloader.start();
        }
    }

    /**
     * Same steps as the String overload. The only difference is that it takes a File directory.
     */
    @Override
    public void downloadAllSelectedFiles(File dir, DJIFileDownloadCallBack callback) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (!ServiceManager.getInstance().isConnected()) {
                mError.errorCode = -5;
                mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                callback.OnError(new Exception(mError.errorDescription));
                return;
            }
            int choice = DataCameraGetPushPlayBackParams.getInstance().getDeleteChioceNum();
            DJILogHelper.getInstance().LOGD("", "choice " + choice, false, true);
            if (choice == 0) {
                callback.OnEnd();
                return;
            }
            // As in the String overload, this is not awaited; the downloader starts regardless of
            // the switch result.
            j.getInstance().a(DataCameraGetMode.MODE.DOWNLOAD).start(new d() {
                @Override
                public void onSuccess(Object model) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode success", false, true);
                }

                @Override
                public void onFailure(a ex) {
                    DJILogHelper.getInstance().LOGD("", "switch download mode fail", true, false);
                }
            });
            if (this.mInspireDownloader == null) {
                this.mInspireDownloader = new DJIInspireDownloader(DJIDrone.getContext());
            }
            // Uses setFileStoreDir instead of setFileStoreDirName. The directory and callback must
            // be set before start().
            this.mInspireDownloader.setFileStoreDir(dir);
            this.mInspireDownloader.setFileDownloadCallback(callback);
            this.mInspireDownloader.start();
        }
    }
}
