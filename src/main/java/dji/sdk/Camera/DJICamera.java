package dji.sdk.Camera;

import dji.internal.dispatch.DjiCallbackDispatcher;
import android.graphics.Bitmap;

import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCameraActiveStatus;
import dji.midware.media.DJIVideoDataRecver;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.common.error.DJIError;

/**
 * Class to handle camera actions.
 * 
 */
public class DJICamera extends DJIBaseComponent {

    /**
     * Information obtained from Camera System State.
     */
    public static class CameraSystemState {
        private boolean mIsShootingSinglePhoto;
        private boolean mIsShootingIntervalPhoto;
        private boolean mIsShootingBurstPhoto;
        private boolean mIsShootingRawPhoto;
        private boolean isPhotoStoring;

        private boolean mIsRecording;
        private boolean mIsCameraOverHeated;

        private boolean mIsCameraError;

        private boolean mIsUSBMode;

        private DJICameraSettingsDef.CameraMode mCameraMode;

        /**
         * Whole seconds only; stays zero until a setter fills it in.
         */
        private int mCurrentVideoRecordingTimeInSeconds;

        /**
         * Gets whether the Camera is shooting a photo.
         * 
         * @return
         */
        public boolean isShootingSinglePhoto() {
            return mIsShootingSinglePhoto;
        }

        void setShootingSinglePhoto(boolean isShootingSinglePhoto) {
            this.mIsShootingSinglePhoto = isShootingSinglePhoto;
        }

        /**
         * Gets whether the camera is shooting a photo in RAW file format.
         * 
         * @return True if the camera is shooting a photo in RAW file format.
         */
        public boolean isShootingSinglePhotoInRAWFormat() {
            return mIsShootingRawPhoto;
        }

        /**
         * Stores the flag that isShootingSinglePhotoInRAWFormat reads.
         */
        void setShootingRawPhoto(boolean mIsShootingRawPhoto) {
            this.mIsShootingRawPhoto = mIsShootingRawPhoto;
        }

        /**
         * Gets whether the Camera is shooting interval photos.
         * 
         * @return
         */
        public boolean isShootingIntervalPhoto() {
            return mIsShootingIntervalPhoto;
        }

        void setShootingIntervalPhoto(boolean isShootingIntervalPhoto) {
            this.mIsShootingIntervalPhoto = isShootingIntervalPhoto;
        }

        /**
         * Gets whether the Camera is shooting burst photos.
         * 
         * @return
         */
        public boolean isShootingBurstPhoto() {
            return mIsShootingBurstPhoto;
        }

        /**
         * Setter named in the plural for the single burst flag.
         */
        void setShootingBurstPhotos(boolean isShootingBurstPhoto) {
            this.mIsShootingBurstPhoto = isShootingBurstPhoto;
        }

        /**
         * Gets whether the Camera is currently storing any photos.
         * 
         * @return True if the camera is currently storing any photos.
         */
        public boolean isStoringPhoto() {
            return isPhotoStoring;
        }

        void setPhotoStoring(boolean isPhotoStoring) {
            this.isPhotoStoring = isPhotoStoring;
        }

        /**
         * Gets whether the camera is recording video or not.
         * 
         * @return
         */
        public boolean isRecording() {
            return mIsRecording;
        }

        void setRecording(boolean isRecording) {
            this.mIsRecording = isRecording;
        }

        /**
         * Gets whether the Camera is overheated or not.
         * 
         * @return
         */
        public boolean isCameraOverHeated() {
            return mIsCameraOverHeated;
        }

        void setCameraOverHeated(boolean isOverHeated) {
            this.mIsCameraOverHeated = isOverHeated;
        }

        /**
         * Gets whether the Camera has encountered an error.
         * 
         * @return
         */
        public boolean isCameraError() {
            return mIsCameraError;
        }

        void setCameraError(boolean isCameraError) {
            this.mIsCameraError = isCameraError;
        }

        /**
         * Gets whether the Camera is in USB mode.
         * 
         * @return
         */
        public boolean isUSBMode() {
            return mIsUSBMode;
        }

        void setUSBMode(boolean isUSBMode) {
            this.mIsUSBMode = isUSBMode;
        }

        /**
         * Gets the Camera's mode.
         * 
         * @return
         */
        public DJICameraSettingsDef.CameraMode getCameraMode() {
            return mCameraMode;
        }

        void setCameraMode(DJICameraSettingsDef.CameraMode cameraMode) {
            this.mCameraMode = cameraMode;
        }

        /**
         * Gets the video recording time in seconds.
         * 
         * @return
         */
        public int getCurrentVideoRecordingTimeInSeconds() {
            return mCurrentVideoRecordingTimeInSeconds;
        }

        void setCurrentVideoRecordingTimeInSeconds(int currentVideoRecordingTimeInSeconds) {
            this.mCurrentVideoRecordingTimeInSeconds = currentVideoRecordingTimeInSeconds;
        }
    }

    /**
     * Parameters for auto exposure settings.
     */
    public static class DJICameraExposureParameters {
        private DJICameraSettingsDef.CameraAperture aperture;
        private DJICameraSettingsDef.CameraShutterSpeed shutterSpeed;
        private DJICameraSettingsDef.CameraISO cameraISO;
        private DJICameraSettingsDef.CameraExposureCompensation exposureCompensation;

        void setAperture(DJICameraSettingsDef.CameraAperture aperture) {
            this.aperture = aperture;
        }

        void setShutterSpeed(DJICameraSettingsDef.CameraShutterSpeed shutterSpeed) {
            this.shutterSpeed = shutterSpeed;
        }

        void setISO(DJICameraSettingsDef.CameraISO cameraISO) {
            this.cameraISO = cameraISO;
        }

        void setExposureCompensation(DJICameraSettingsDef.CameraExposureCompensation exposureCompensation) {
            this.exposureCompensation = exposureCompensation;
        }

        /**
         * Gets the camera aperture.
         * 
         * @return
         */
        public DJICameraSettingsDef.CameraAperture getAperture() {
            return aperture;
        }

        /**
         * Gets the camera shutter speed.
         * 
         * @return
         */
        public DJICameraSettingsDef.CameraShutterSpeed getShutterSpeed() {
            return shutterSpeed;
        }

        /**
         * Gets the Camera ISO.
         * 
         * @return
         */
        public DJICameraSettingsDef.CameraISO getISO() {
            return cameraISO;
        }

        /**
         * Gets the camera's exposure compensation.
         * 
         * @return
         */
        public DJICameraSettingsDef.CameraExposureCompensation getExposureCompensation() {
            return exposureCompensation;
        }
    }

    /**
     * Interface handling interactions with photos and videos recorded with the Camera.
     */
    public interface CameraGeneratedNewMediaFileCallback {
        /**
         * Callback function that returns the newly generated Media file with the newly created instance of DJIMedia.
         * 
         * @param newMedia
         */
        void onResult(DJIMedia newMedia);
    }

    /**
     * Interface handling the interactions with creating a time lapse of photos.
     */
    public interface CameraGeneratedTimeLapsePreviewCallback {
        /**
         * Callback function that returns the time lapse preview.
         */
        void onResult(Bitmap timeLapseBitmap);
    }

    /**
     * Interface handling the interactions with recieving video data from the Camera.
     */
    public interface CameraReceivedVideoDataCallback {
        /**
         * Callback function that gets called when the DJICamera class receives data from the camera.
         * 
         * @param videoBuffer
         * @param size
         */
        void onResult(byte[] videoBuffer, int size);
    }

    /**
     * Information obtained from the Camera SDCard State.
     */
    public static class CameraSDCardState {
        private int mTotalSpace;
        private int mRemainingSpace;
        /**
         * The unit of this value is not stated here; the SSD state, by contrast, reports its time
         * in seconds.
         */
        private int mAvailableRecordingTime;
        private long mAvailableCaptureCount;

        private boolean mIsInserted;
        private boolean mIsVerified;
        private boolean isInitializing;
        private boolean mIsFull;
        private boolean mIsFormatting;
        private boolean mIsFormatted;
        private boolean mIsInvalidFormat;
        private boolean mIsReadOnly;
        private boolean mHasError;

        /**
         * Gets whether the SD Card is initializing.
         * 
         * @return
         */
        public boolean isInitializing() {
            return isInitializing;
        }

        void setIsInitializing(boolean isInitializing) {
            this.isInitializing = isInitializing;
        }

        /**
         * Gets whether or not the SD Card state has error.
         * 
         * @return
         */
        public boolean hasError() {
            return mHasError;
        }

        void setHasError(boolean hasError) {
            this.mHasError = hasError;
        }

        /**
         * Gets whether or not the SD Card state is read only.
         *
         * @return
         */
        public boolean isReadOnly() {
            return mIsReadOnly;
        }

        void setReadOnly(boolean isReadOnly) {
            this.mIsReadOnly = isReadOnly;
        }

        /**
         * Gets whether or not the SD Card state has an invalid format.
         *
         * @return
         */
        public boolean isInvalidFormat() {
            return mIsInvalidFormat;
        }

        void setInvalidFormat(boolean isInvalidFormat) {
            this.mIsInvalidFormat = isInvalidFormat;
        }

        /**
         * Gets whether or not the SD Card state has been formatted.
         *
         * @return True if SD card is formatted.
         */
        public boolean isFormatted() {
            return mIsFormatted;
        }

        /**
         * Stores into mIsFormatted despite the spelling of the name.
         */
        void setFormated(boolean isFormated) {
            this.mIsFormatted = isFormated;
        }

        /**
         * Gets whether or not the SD Card state is formatting.
         *
         * @return True if SD card is currently being formatted.
         */
        public boolean isFormatting() {
            return mIsFormatting;
        }

        void setFormating(boolean isFormating) {
            this.mIsFormatting = isFormating;
        }

        /**
         * Gets whether or not the SD Card is full.
         * 
         * @return
         */
        public boolean isFull() {
            return mIsFull;
        }

        void setFull(boolean isFull) {
            this.mIsFull = isFull;
        }

        /**
         * Gets whether or not the SD Card has been verified.
         * 
         * @return
         */
        public boolean isVerified() {
            return mIsVerified;
        }

        /**
         * Stores into mIsVerified, the field that isVerified reads.
         */
        void setValid(boolean isValid) {
            this.mIsVerified = isValid;
        }

        /**
         * Gets whether or not the SD Card has been inserted into the Camera.
         * 
         * @return
         */
        public boolean isInserted() {
            return mIsInserted;
        }

        void setInserted(boolean isInserted) {
            this.mIsInserted = isInserted;
        }

        /**
         * Gets the total SD Card space in megabytes.
         * 
         * @return
         */
        public int getTotalSpaceInMegaBytes() {
            return mTotalSpace;
        }

        /**
         * Stores a whole number of megabytes; any fraction is lost before it arrives here.
         */
        void totalSpaceInMegaBytes(int megaBytes) {
            this.mTotalSpace = megaBytes;
        }

        /**
         * Gets the remaining SD Card space in megabytes.
         * 
         * @return
         */
        public int getRemainingSpaceInMegaBytes() {
            return mRemainingSpace;
        }

        void remainingSpaceInMegaBytes(int megaBytes) {
            this.mRemainingSpace = megaBytes;
        }

        /**
         * Gets the number of available captures.
         * 
         * @return
         */
        public long getAvailableCaptureCount() {
            return mAvailableCaptureCount;
        }

        void setAvailableCaptureCount(long photoCount) {
            this.mAvailableCaptureCount = photoCount;
        }

        /**
         * Gets the remaining time left for recording.
         * 
         * @return
         */
        public int getAvailableRecordingTime() {
            return mAvailableRecordingTime;
        }

        void setAvailableRecordingTime(int remainingTime) {
            this.mAvailableRecordingTime = remainingTime;
        }
    }

    /**
     * Updated system state callback for this camera object.
     */
    public interface CameraUpdatedSystemStateCallback {
        /**
         * Callback function that supplies information on the updated system state for the Camera.
         * 
         * @param cameraSystemState
         */
        void onResult(CameraSystemState cameraSystemState);
    }

    /**
     * Callback function for updating exposure values broadcasted by the Camera.
     */
    public interface CameraUpdatedCurrentExposureValuesCallback {
        void onResult(DJICameraExposureParameters parameters);
    }

    /**
     * Callback function which interacts with updated SD card state.
     */
    public interface CameraUpdatedSDCardStateCallback {
        void onResult(CameraSDCardState sdCardState);
    }

    /**
     * Interface for updating the Camera's lens state.
     */
    public interface CameraUpdatedLensStateCallback {
        void onResult(CameraLensState state);
    }
    
    /**
     * Interface for updating the Camera's SSD state.
     */
    public interface CameraUpdatedSSDStateCallback {
        void onResult(CameraSSDState output);
    }

    /**
     * Class for containing a Changeable Lens' state.
     */
    public static class CameraLensState {
        private boolean mIsLensDetected;
        private DJICameraSettingsDef.CameraLensType lensType;
        private boolean mIsAFSwitchOn;
        private DJICameraSettingsDef.CameraLensFocusStatus focusStatus;
        private DJICameraSettingsDef.CameraLensFocusMode focusMode;
        private boolean mIsFocusAssistantWorking;
        private boolean mIsFocusAssistantEnabledForMF;
        private boolean mIsFocusAssistantEnabledForAF;

        public boolean isFocusAssistantEnabledForMF() {
            return mIsFocusAssistantEnabledForMF;
        }

        void setFocusAssistantEnabledForMF(boolean isFocusAssistantEnabledForMF) {
            this.mIsFocusAssistantEnabledForMF = isFocusAssistantEnabledForMF;
        }

        public boolean isFocusAssistantEnabledForAF() {
            return mIsFocusAssistantEnabledForAF;
        }

        void setFocusAssistantEnabledForAF(boolean isFocusAssistantEnabledForAF) {
            this.mIsFocusAssistantEnabledForAF = isFocusAssistantEnabledForAF;
        }

        public boolean isFocusAssistantWorking() {
            return mIsFocusAssistantWorking;
        }

        void setFocusAssistantWorking(boolean isFocusAssistantWorking) {
            this.mIsFocusAssistantWorking = isFocusAssistantWorking;
        }

        public boolean isLensInstalled() {
            return mIsLensDetected;
        }

        void setLensDetected(boolean isLensDetected) {
            this.mIsLensDetected = isLensDetected;
        }

        public DJICameraSettingsDef.CameraLensType getLensType() {
            return lensType;
        }

        void setLensType(DJICameraSettingsDef.CameraLensType lensType) {
            this.lensType = lensType;
        }

        public boolean isAFSwitchOn() {
            return mIsAFSwitchOn;
        }

        void setAFSwitchOn(boolean isAFSwitchOn) {
            this.mIsAFSwitchOn = isAFSwitchOn;
        }

        public DJICameraSettingsDef.CameraLensFocusStatus getFocusStatus() {
            return focusStatus;
        }

        void setFocusStatus(DJICameraSettingsDef.CameraLensFocusStatus focusStatus) {
            this.focusStatus = focusStatus;
        }

        public DJICameraSettingsDef.CameraLensFocusMode getFocusMode() {
            return focusMode;
        }

        void setFocusMode(DJICameraSettingsDef.CameraLensFocusMode focusMode) {
            this.focusMode = focusMode;
        }
    }

    /**
     * State of the camera's SSD.
     */
    public static class CameraSSDState {
        private boolean isConnected;
        private CameraSSDCapacity capacity;
        /**
         * Read back as getAvailableRecordingTimeInSeconds.
         */
        private int remainingTime;
        private long remainingCapacity;
        private CameraSSDOperationState ssdState;
        private DJICameraSettingsDef.CameraVideoResolution videoResolution;
        private DJICameraSettingsDef.CameraVideoFrameRate videoFrameRate;

        /**
         * SSD Capacity
         */
        public enum CameraSSDCapacity {
            /**
             * SSD capacity 256G
             */
            Capacity_256G(0),
            /**
             * SSD capacity 512G
             */
            Capacity_512G(1),
            /**
             * SSD capacity 1T
             */
            Capacity_1T(2),
            /**
             * Unknown SSD capacity
             */
            Unknown(255);

            private int value;

            CameraSSDCapacity(int value) {
                this.value = value;
            }

            public int value() {
                return this.value;
            }

            public boolean _equals(int value) {
                if (this.value == value) {
                    return true;
                }
                return false;
            }

            public static CameraSSDCapacity find(int value) {
                // Starts as Unknown so a value with no matching constant, such as 3, yields
                // Unknown rather than null; the loop stops at the first match, and every constant
                // holds a distinct value.
                CameraSSDCapacity _ret = CameraSSDCapacity.Unknown;
                // values() returns a fresh array clone on each call, so this loop allocates two
                // arrays per iteration; it is a linear scan over a short list.
                for (int i = 0; i < values().length; i++) {
                    if (values()[i]._equals(value)) {
                        _ret = values()[i];
                        break;
                    }
                }
                return _ret;
            }
        }

        /**
         * SSD working state
         */
        public enum CameraSSDOperationState {
            /**
             * Idle
             */
            Idle(1),
            /**
             * Saving video
             */
            Saving(2),
            /**
             * Formatting
             */
            Formatting(4),
            /**
             * Initializing
             */
            Initializing(5),
            /**
             * Error
             */
            Error(7),
            /**
             * Full
             */
            Full(8),
            /**
             * Unknwon
             */
            Unknown(255);

            private int value;

            CameraSSDOperationState(int value) {
                this.value = value;
            }

            public int value() {
                return this.value;
            }

            public boolean _equals(int value) {
                if (this.value == value) {
                    return true;
                }
                return false;
            }

            public static CameraSSDOperationState find(int value) {
                // Any value matching no constant stays Unknown, so find never returns null; for
                // example find(3) gives Unknown, as does find(255).
                CameraSSDOperationState _ret = CameraSSDOperationState.Unknown;
                for (int i = 0; i < values().length; i++) {
                    if (values()[i]._equals(value)) {
                        _ret = values()[i];
                        break;
                    }
                }
                // A raw 0 maps to Unknown and a raw 6 maps to Error, neither of which has its own
                // constant; these checks run after the loop, so they override whatever the loop
                // found for those two values.
                if (value == 0) {
                    return CameraSSDOperationState.Unknown;
                } else if (value == 6) {
                    return CameraSSDOperationState.Error;
                }
                return _ret;
            }
        }

        public CameraSSDOperationState getSSDOperationState() {
            return ssdState;
        }

        void setSsdState(CameraSSDOperationState ssdState) {
            this.ssdState = ssdState;
        }

        public boolean isConnected() {
            return isConnected;
        }

        void setIsConnected(boolean isConnected) {
            this.isConnected = isConnected;
        }

        /**
         * Returns a capacity bucket such as Capacity_512G, not a number of megabytes.
         */
        public CameraSSDCapacity getTotalSpace() {
            return capacity;
        }

        void setCapacity(CameraSSDCapacity capacity) {
            this.capacity = capacity;
        }

        public int getAvailableRecordingTimeInSeconds() {
            return remainingTime;
        }

        void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public long getRemainingSpaceInMegaBytes() {
            return remainingCapacity;
        }

        void setRemainingCapacity(long remainingCapacity) {
            this.remainingCapacity = remainingCapacity;
        }

        public DJICameraSettingsDef.CameraVideoResolution getVideoResolution() {
            return videoResolution;
        }

        void setVideoResolution(DJICameraSettingsDef.CameraVideoResolution videoResolution) {
            this.videoResolution = videoResolution;
        }

        public DJICameraSettingsDef.CameraVideoFrameRate getVideoFrameRate() {
            return videoFrameRate;
        }

        void setVideoFrameRate(DJICameraSettingsDef.CameraVideoFrameRate videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
        }
    }

    /**
     * Camera name for display, English version
     */
    public static final String DJICameraDisplayNamePhantom3StandardCamera  = "Phantom 3 Standard Camera";
    public static final String DJICameraDisplayNamePhantom3AdvancedCamera = "Phantom 3 Advanced Camera";
    public static final String DJICameraDisplayNamePhantom3ProfessionalCamera = "Phantom 3 Professional Camera";
    public static final String DJICameraDisplayNamePhantom34KCamera  = "Phantom 3 4K Camera";
    public static final String DJICameraDisplayNameX5 = "Zenmuse X5";
    public static final String DJICameraDisplayNameX5Raw = "Zenmuse X5R";
    public static final String DJICameraDisplayNameX3 = "Zenmuse X3";
    public static final String DJICameraDisplayNameXT = "Zenmuse XT";
    public static final String DJICameraDisplayNamePhantom4Camera = "Phantom 4 Camera";
    /**
     * Never assigned in this class; the getter above returns null rather than this field.
     */
    protected DJIMediaManager mMediaManager;
    protected DJIPlaybackManager mPlayback;
    
    private static final String TAG = "DJICamera";
    
    /**
     * Static and shared by every DJICamera instance, so the receiver always delivers to whichever
     * callback was registered last on any camera.
     */
    private static DJIVideoDataRecver.VideoDataListener mVideoDataListener = new DJIVideoDataRecver.VideoDataListener() {
        
        @Override
        public void onVideoRecv(byte[] videoBuffer, int dataSize) {
            // Any exception thrown by the user's callback is swallowed here, so a failing callback
            // never stops frame delivery and is never reported.
            try {
                // Frames are dropped while no callback is set, when the buffer is null, or when
                // the size is zero or negative; the callback field is read twice, so a concurrent
                // clear between the check and the call ends up in the catch below.
                if (mCameraReceivedVideoDataCallback != null && videoBuffer != null && dataSize > 0)
                    mCameraReceivedVideoDataCallback.onResult(videoBuffer, dataSize);
            } catch (Exception e) {
            }
        }
    };
    
    /**
     * Always returns null in this class, so callers must handle null.
     */
    public DJIPlaybackManager getPlayback(){
        return null;
    }
    
    /**
     * Always returns null in this class, so callers must handle null.
     */
    public DJIMediaManager getMediaManager(){
        return null;
    }

    /**
     * Gets whether or not the playback is supported by the Camera.
     * @return
     */
    public boolean isPlaybackSupported() {
        // Always returns false in this class, consistent with getPlayback returning null.
        return false;
    }


    /**
     * Gets whether the Media Download Mode of the Camera is supported.
     *
     * @return
     */
    public boolean isMediaDownloadModeSupported() {
        return false;
    }
    
    /**
     * Checks if the camera is connected.
     */
    @Override
    public boolean isConnected() {
        boolean result = false;
        // Reports connected whenever the singleton's link state is anything other than None.
        if (dji.midware.a.PlatformManager.getInstance().getPlatformType() != dji.midware.a.PlatformManager.PlatformType.None) {
            result = true;
        }
        
        return result;
    }
    /**
     * An empty body means the callback is not stored and receives no updates from this class.
     */
    public void setDJIUpdateCameraSDCardStateCallBack(CameraUpdatedSDCardStateCallback callback) {
    }
    /**
     * This base class supports no camera operation; each one reports COMMON_UNSUPPORTED through
     * the callback instead of throwing.
     */
    public void formatSDCard(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }
    public void setDJICameraUpdatedSystemStateCallback(CameraUpdatedSystemStateCallback callback) {
    }
    public void setCameraUpdatedCurrentExposureValuesCallback(CameraUpdatedCurrentExposureValuesCallback callback) {
    }
    public void setDJICameraGeneratedNewMediaFileCallback(CameraGeneratedNewMediaFileCallback callback) {
    }
    public void setDJICameraGeneratedTimeLapsePreviewCallback(CameraGeneratedTimeLapsePreviewCallback callback) {
    }

    /**
     * Static, so setting a callback on one camera replaces the one set on any other, and passing
     * null clears it for all of them.
     */
    private static CameraReceivedVideoDataCallback mCameraReceivedVideoDataCallback = null;
    public void setDJICameraReceivedVideoDataCallback(CameraReceivedVideoDataCallback callback) {
        // The field is assigned before the receiver is switched on, so the listener already sees
        // the new callback when the first frame arrives.
        mCameraReceivedVideoDataCallback = callback;
        // A non-null callback turns on raw video delivery and attaches the shared listener; null
        // turns raw delivery off and detaches the listener, leaving no frames routed.
        if (callback != null) {
            DJIVideoDataRecver.getInstance().setNeedRawVideoData(true);
            DJIVideoDataRecver.getInstance().setVideoDataListener(true, mVideoDataListener);
        } else {
            DJIVideoDataRecver.getInstance().setNeedRawVideoData(false);
            DJIVideoDataRecver.getInstance().setVideoDataListener(true, null);
        }
    }


    /**
     * Receives temperature data from a thermal camera.
     */
    public interface ThermalCameraUpdateTemperatureDataCallback {
        /**
         * Reports a single temperature value as a float, in the unit the camera supplies.
         */
        public void onResult(float temperature);
    }

    /**
     * Sets the temperature data callback for a Thermal Camera.
     * @param callback
     */
    public void setDJIThermalCameraTemperatureDataCallback(ThermalCameraUpdateTemperatureDataCallback callback) {
    }

    /**
     * Sets the camera mode.
     *
     * @param mode The camera mode to be set.
     * @param callback
     */
    public void setCameraMode(DJICameraSettingsDef.CameraMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current camera mode.
     *
     * @param callback
     */
    public void getCameraMode(DJICompletionCallbackWith<DJICameraSettingsDef.CameraMode> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }


    /**
     * Gets whether the Time Lapse Mode is supported.
     *
     * @return
     */
    public boolean isTimeLapseSupported() {
        return false;
    }

    /**
     * Starts shooting a photo.
     *
     * @param mode The photo shooting mode.
     * @param callback
     */
    public void startShootPhoto(DJICameraSettingsDef.CameraShootPhotoMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Stops shooting a photo.
     *
     * @param callback
     *
     */
    public void stopShootPhoto(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether the Video Slow-Motion Mode is supported.
     *
     * @return
     */
    public boolean isSlowMotionSupported() {
        return false;
    }

    /**
     * Sets whether the video slow-motion mode is enabled.
     *
     * @param isEnabled
     * @param callback
     */
    public void setVideoSlowMotionEnabled(boolean isEnabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether the video slow-motion mode is enabled.
     *
     * @param callback
     */
    public void getVideoSlowMotionEnabled(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Starts video recording.
     *
     * @param callback
     */
    public void startRecordVideo(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Stops video recording.
     *
     * @param callback
     */
    public void stopRecordVideo(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the file index mode on the camera.
     *
     * @param mode The file index mode to be set.
     * @param callback
     */
    public void setFileIndexMode(DJICameraSettingsDef.CameraFileIndexMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current file index mode.
     *
     * @param callback
     */
    public void getFileIndexMode(DJICompletionCallbackWith<DJICameraSettingsDef.CameraFileIndexMode> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the video resolution and frame rate.
     *
     * @param resolution
     * @param frameRate
     * @param callback
     */
    public void setVideoResolutionAndFrameRate(
        DJICameraSettingsDef.CameraVideoResolution resolution, 
        DJICameraSettingsDef.CameraVideoFrameRate frameRate, 
        DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current video resolution and frame rate.
     *
     * @param callback
     */
    public void getVideoResolutionAndFrameRate(DJICompletionCallbackWithTwoParam<DJICameraSettingsDef.CameraVideoResolution, DJICameraSettingsDef.CameraVideoFrameRate> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the video file format.
     *
     * @param format
     * @param callback
     */
    public void setVideoFileFormat(DJICameraSettingsDef.CameraVideoFileFormat format, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current video file format.
     *
     * @param callback
     */
    public void getVideoFileFormat(DJICompletionCallbackWith<DJICameraSettingsDef.CameraVideoFileFormat> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }
    
    /**
     * Sets the video standard.
     *
     * @param standard
     * @param callback
     */
    public void setVideoStandard(DJICameraSettingsDef.CameraVideoStandard standard, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current video standard.
     *
     * @param callback
     */
    public void getVideoStandard(DJICompletionCallbackWith<DJICameraSettingsDef.CameraVideoStandard> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }
    
    /**
     * Sets the photo aspect ratio.
     *
     * @param ratio
     * @param callback
     */
    public void setPhotoRatio(DJICameraSettingsDef.CameraPhotoAspectRatio ratio, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current photo aspect ratio.
     *
     * @param callback
     */
    public void getPhotoRatio(DJICompletionCallbackWith<DJICameraSettingsDef.CameraPhotoAspectRatio> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the photo quality mode.
     *
     * @param quality
     * @param callback
     */
    public void setPhotoQuality(DJICameraSettingsDef.CameraPhotoQuality quality, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current photo quality mode.
     *
     * @param callback
     */
    public void getPhotoQuality(DJICompletionCallbackWith<DJICameraSettingsDef.CameraPhotoQuality> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the photo file format for all shoot photo modes.
     *
     * @param format
     * @param callback
     */
    public void setPhotoFileFormat(DJICameraSettingsDef.CameraPhotoFileFormat format, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current photo file format for all shoot photo modes.
     *
     * @param callback
     */
    public void getPhotoFileFormat(DJICompletionCallbackWith<DJICameraSettingsDef.CameraPhotoFileFormat> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the number in a burst for the burst shoot photo mode.
     *
     * @param count
     * @param callback
     */
    public void setPhotoBurstCount(DJICameraSettingsDef.CameraPhotoBurstCount count, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the number in a burst for the burst shoot photo mode.
     *
     * @param callback
     */
    public void getPhotoBurstCount(DJICompletionCallbackWith<DJICameraSettingsDef.CameraPhotoBurstCount> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the auto exposure bracket mode parameters for the photo AEB shoot mode.
     *
     * @param param
     * @param callback
     */
    public void setPhotoAEBParam(DJICameraSettingsDef.CameraPhotoAEBParam param, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the auto exposure bracket mode parameters for the photo AEB shoot mode.
     *
     * @param callback
     */
    public void getPhotoAEBParam(DJICompletionCallbackWith<DJICameraSettingsDef.CameraPhotoAEBParam> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the shoot interval for the photo interval shoot photo mode.
     *
     * @param param
     * @param callback
     */
    public void setPhotoIntervalParam(DJICameraSettingsDef.CameraPhotoIntervalParam param, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the shoot interval for the photo interval shoot photo mode.
     *
     * @param callback
     */
    public void getPhotoIntervalParam(DJICompletionCallbackWith<DJICameraSettingsDef.CameraPhotoIntervalParam> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the interval in seconds for the photo timelapse shoot photo mode,
     * the total duration in seconds, and the image format.
     *
     * @param intervalSeconds
     * @param durationSeconds
     * @param timeLapseFileFormat
     * @param callback
     */
    public void setPhotoTimeLapseIntervalDurationAndFileFormat(
        int intervalSeconds, 
        int durationSeconds, 
        DJICameraSettingsDef.CameraPhotoTimeLapseFileFormat timeLapseFileFormat, 
        DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the interval in seconds for the photo timelapse shoot photo mode,
     * the total duration in seconds, and the image format.
     *
     * @param callback
     */
    public void getPhotoTimeLapseIntervalDurationAndFileFormat(DJICompletionCallbackWithThreeParam<Integer, Integer, DJICameraSettingsDef.CameraPhotoTimeLapseFileFormat> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the exposure mode.
     *
     * @param mode
     * @param callback
     */
    public void setExposureMode(DJICameraSettingsDef.CameraExposureMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current exposure mode.
     *
     * @param callback
     */
    public void getExposureMode(DJICompletionCallbackWith<DJICameraSettingsDef.CameraExposureMode> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the ISO value.
     *
     * @param iso
     * @param callback
     */
    public void setISO(DJICameraSettingsDef.CameraISO iso, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current ISO value.
     *
     * @param callback
     */
    public void getISO(DJICompletionCallbackWith<DJICameraSettingsDef.CameraISO> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the shutter speed value.
     *
     * @param shutterSpeed
     * @param callback
     */
    public void setShutterSpeed(DJICameraSettingsDef.CameraShutterSpeed shutterSpeed, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current shutter speed value.
     *
     * @param callback
     */
    public void getShutterSpeed(DJICompletionCallbackWith<DJICameraSettingsDef.CameraShutterSpeed> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the metering mode.
     *
     * @param mode
     * @param callback
     */
    public void setMeteringMode(DJICameraSettingsDef.CameraMeteringMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current metering mode.
     *
     * @param callback
     */
    public void getMeteringMode(DJICompletionCallbackWith<DJICameraSettingsDef.CameraMeteringMode> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the row and column index used for spot metering.
     *
     * @param rowIndex
     * @param colIndex
     * @param callback
     */
    public void setSpotMeteringAreaRowIndexAndColIndex(int rowIndex, int colIndex, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the row and column index used for spot metering.
     *
     * @param callback
     */
    public void getSpotMeteringAreaRowIndexAndColIndex(DJICompletionCallbackWithTwoParam<Integer, Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the exposure compensation
     *
     * @param exposureCompensation
     * @param callback
     */
    public void setExposureCompensation(DJICameraSettingsDef.CameraExposureCompensation exposureCompensation, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current value of the exposure compensation.
     *
     * @param callback
     */
    public void getExposureCompensation(DJICompletionCallbackWith<DJICameraSettingsDef.CameraExposureCompensation> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the auto exposure lock state.
     *
     * @param aeLockEnabled
     * @param callback
     */
    public void setAELock(boolean aeLockEnabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current auto exposure lock state.
     *
     * @param callback
     */
    public void getAELock(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the white balance mode and camera color temperature value
     * in numeric form when the mode is Custom.
     *
     * @param mode
     *            The white balance mode to be set.
     * @param customColorTemperature
     *            The color temperature value.
     * @param callback
     */
    public void setWhiteBalanceAndColorTemperature(DJICameraSettingsDef.CameraWhiteBalance mode, int customColorTemperature, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the white balance mode and camera color temperature value
     * in numeric form when the mode is Custom.
     *
     * @param callback
     */
    public void getWhiteBalanceAndColorTemperature(DJICompletionCallbackWithTwoParam<DJICameraSettingsDef.CameraWhiteBalance, Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the camera anti-flicker mode.
     *
     * @param antiFlickerFrequency
     * @param callback
     */
    public void setAntiFlicker(DJICameraSettingsDef.CameraAntiFlicker antiFlickerFrequency, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current camera anti-flicker mode.
     *
     * @param callback
     */
    public void getAntiFlicker(DJICompletionCallbackWith<DJICameraSettingsDef.CameraAntiFlicker> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the camera sharpness.
     *
     * @param sharpness
     * @param callback
     */
    public void setSharpness(DJICameraSettingsDef.CameraSharpness sharpness, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the camera sharpness.
     *
     * @param callback
     */
    public void getSharpness(DJICompletionCallbackWith<DJICameraSettingsDef.CameraSharpness> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the camera contrast.
     *
     * @param contrast
     * @param callback
     */
    public void setContrast(DJICameraSettingsDef.CameraContrast contrast, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the camera contrast.
     *
     * @param callback
     */
    public void getContrast(DJICompletionCallbackWith<DJICameraSettingsDef.CameraContrast> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the camera saturation.
     *
     * @param saturation
     * @param callback
     *
     */
    public void setSaturation(int saturation, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the camera saturation.
     *
     * @param callback
     */
    public void getSaturation(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the camera hue.
     *
     * @param hue
     * @param callback
     */
    public void setHue(int hue, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the camera hue.
     *
     * @param callback
     */
    public void getHue(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the camera digital filter.
     * 
     * @param filter
     * @param callback
     */
    public void setDigitalFilter(DJICameraSettingsDef.CameraDigitalFilter filter, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the camera digital filter.
     * 
     * @param callback
     */
    public void getDigitalFilter(DJICompletionCallbackWith<DJICameraSettingsDef.CameraDigitalFilter> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether the photo quick view is supported.
     *
     * @return
     */
    public boolean isPhotoQuickViewSupported() {
        // The only capability check in this class that returns true, even though the quick view
        // setter and getter both report COMMON_UNSUPPORTED.
        return true;
    }

    /**
     * Sets the photo quick view duration in seconds.
     *
     * @param duration
     * @param callback
     */
    public void setPhotoQuickViewDuration(int duration, DJICompletionCallback callback) {
        // Reports COMMON_UNSUPPORTED even though isPhotoQuickViewSupported returns true.
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the photo quick view duration in seconds.
     *
     * @param callback
     */
    public void getPhotoQuickViewDuration(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the digital zoom scale value.
     *
     * @param scale
     * @param callback
     */
    public void setDigitalZoomScale(float scale, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the digital zoom scale value.
     *
     * @param callback
     */
    public void getDigitalZoomScale(DJICompletionCallbackWith<Float> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether audio recording is supported.
     *
     * @return
     */
    public boolean isAudioRecordSupported() {
        return false;
    }

    /**
     * Sets whether audio recording in video is enabled.
     *
     * @param enabled
     * @param callback
     */
    public void setAudioRecordEnabled(boolean enabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether audio recording in video is enabled.
     *
     * @param callback
     */
    public void getAudioRecordEnabled(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether the camera lenses are changeable and supported.
     *
     * @return
     */
    public boolean isChangeableLensSupported() {
        return false;
    }

    /**
     * Gets information about the currently installed lens.
     * 
     * @param callback
     */
    public void getLensInformation(DJICompletionCallbackWith<String> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether the camera supports adjustable aperture.
     * @return
     */
    public boolean isAdjustableApertureSupported() {
        return false;
    }

    /**
     * Sets the camera aperture value.
     *
     * @param aperture
     * @param callback
     */
    public void setAperture(DJICameraSettingsDef.CameraAperture aperture, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current camera aperture value.
     *
     * @param callback
     */
    public void getAperture(DJICompletionCallbackWith<DJICameraSettingsDef.CameraAperture> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether camera focus point is supported.
     * @return
     */
    public boolean isAdjustableFocalPointSupported() {
        return false;
    }

    /**
     * Sets the camera lens focus mode.
     * 
     * @param focusModeType
     * @param callback
     */
    public void setLensFocusMode(DJICameraSettingsDef.CameraLensFocusMode focusModeType, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the current camera lens focus mode.
     *
     * @param callback
     */
    public void getLensFocusMode(DJICompletionCallbackWith<DJICameraSettingsDef.CameraLensFocusMode> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the focus point value using relative value.
     * @param focalPointX
     * @param focalPointY
     * @param callback
     */
    public void setLensFocusTarget(float focalPointX, float focalPointY, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the focus point value using relative value.
     * @param callback
     */
    public void getLensFocusTarget(DJICompletionCallbackWithTwoParam<Float, Float> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets whether FA(focus assistant) for MF(manual focus) and AF(auto focus)
     * are enabled.
     * @param isFAEnabledForMF
     * @param isFAEnabledForAF
     * @param callback
     */
    public void setLensFocusAssistantEnabled(
        boolean isFAEnabledForMF, 
        boolean isFAEnabledForAF, 
        DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets whether FA(focus assistant) for MF(manual focus) and AF(auto focus) are enabled.
     * @param callback
     *
     */
    public void getLensFocusAssistantEnabled(DJICompletionCallbackWithTwoParam<Boolean, Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the focus ring value's max value.
     *
     * @param callback
     */
    public void getLensFocusRingValueUpperBound(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }
    
    /**
     * Sets the manual focus ring value.
     * @param value
     * @param callback
     */
    public void setLensFocusRingValue(int value, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the camera's current manual focus ring value.
     *
     * @param callback
     */
    public void getLensFocusRingValue(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Loads camera factory settings.
     *
     * @param callback
     */
    public void loadFactorySettings(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Saves camera settings to user's custom setting slot. 
     * @param customSetting
     * @param callback
     */
    public void saveSettingsTo(DJICameraSettingsDef.CameraCustomSettings customSetting, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Loads camera settings from user's custom setting slot.
     * @param customSetting
     * @param callback
     */
    public void loadSettingsFrom(DJICameraSettingsDef.CameraCustomSettings customSetting, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the callback for lens state updates broadcasted by the Camera.
     *
     * @param callback
     */
    public void setDJIUpdateCameraLensStateCallBack(CameraUpdatedLensStateCallback callback) {
    }

    public boolean isSSDSupported() {
        return false;
    }

    /**
     * Callback function for updating SSD states broadcasted by the Camera.
     *
     * @param callback
     */
    public void setDJIUpdateCameraSSDStateCallBack(CameraUpdatedSSDStateCallback callback) {
    }

    /**
     * Formats the Camera SSD card.
     *
     * @param callback
     */
    public void formatSSD(DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Sets the resolution and the frame rate of SSD raw video files.
     *
     * @param resolution
     * @param frameRate
     * @param callback
     */
    public void setSSDRawVideoResolutionAndFrameRate(
        DJICameraSettingsDef.CameraVideoResolution resolution, 
        DJICameraSettingsDef.CameraVideoFrameRate frameRate, 
        DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Gets the resolution and the frame rate of SSD raw video files.
     *
     * @param callback
     */
    public void getSSDRawVideoResolutionAndFrameRate(DJICompletionCallbackWithTwoParam<DJICameraSettingsDef.CameraVideoResolution, DJICameraSettingsDef.CameraVideoFrameRate> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Check if camera is thermal imaging camera
     *     @return true if thermal camera
     */
    public boolean isThermalImagingCamera() {
        return false;
    }

    /**
     * Always returns false in this class.
     */
    protected boolean isTau336Camera()
    {
        return false;
    }
    
    protected boolean isTau640Camera()
    {
        return false;
    }
    
    /**
     * Set camera thermal region of interest for measurement
     * @param roi thermal measurement region of interest
     * @param callback
     */
    public void setThermalROI(DJICameraSettingsDef.CameraThermalROI roi, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal region of interest for measurement.
     * @param callback
     */
    public void getThermalROI(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalROI> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set camera thermal display palette for display
     * @param palette thermal palette for display
     * @param callback
     */
    public void setThermalPalette(DJICameraSettingsDef.CameraThermalPalette palette, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal display palette for display
     * @param callback
     */
    public void getThermalPalette(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalPalette> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set camera thermal scene
     * @param scene thermal scene
     * @param callback
     */
    public void setThermalScene(DJICameraSettingsDef.CameraThermalScene scene, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal scene
     * @param callback
     */
    public void getThermalScene(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalScene> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set camera thermal level of image detail enhancement
     * @param levelOfDDE level of image detail enhancement
     * @param callback
     */
    public void setThermalDDE(int levelOfDDE, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal level of image detail enhancement
     * @param callback
     */
    public void getThermalDDE(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set thermal gain of automatic contrast enhancement
     * @param gainOfACE thermal gain of automatic contrast enhancement
     * @param callback
     */
    public void setThermalACE(int gainOfACE, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal gain of automatic contrast enhancement
     * @param callback
     */
    public void getThermalACE(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set thermal adaptive scene-based non-uniform (NUC) sensitivity
     * @param sensitivityOfSSO thermal adaptive scene-based non-uniform sensitivity
     * @param callback
     */
    public void setThermalSSO(int sensitivityOfSSO, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal adaptive scene-based non-uniform (NUC) sensitivity
     * @param callback
     */
    public void getThermalSSO(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set camera thermal brightness
     * @param brightness thermal brightness
     * @param callback
     */
    public void setThermalBrightness(int brightness, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal brightness
     * @param callback
     */
    public void getThermalBrightness(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set camera thermal contrast
     * @param contrast thermal contrast
     * @param callback
     */
    public void setThermalContrast(int contrast, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal contrast
     * @param callback
     */
    public void getThermalContrast(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set camera thermal isotherm mode to enable or disable
     * @param isIsothermEnabled flag to enable or disable isotherm color display
     * @param callback
     */
    public void setThermalIsothermEnabled(boolean isIsothermEnabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get camera thermal isotherm mode
     * @param callback
     */
    public void getThermalIsothermEnabled(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set temperature measurement unit for the isotherm upper, middle, and lower values
     * @param isotherm degree unit enumeration
     * @param callback
     */
    public void setThermalIsothermUnit(DJICameraSettingsDef.CameraThermalIsothermUnit isotherm, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get the temperature measurement unit for the isotherm upper, middle, and lower values
     * @param callback
     */
    public void getThermalIsothermUnit(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalIsothermUnit> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set isotherm mode thermal upper value to signify upper cut-off range of the measurement
     * @param temperature temperature in the unit of measurement of the upper isotherm value
     * @param callback
     */
    public void setThermalIsothermUpperValue(int temperature, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get isotherm mode upper thermal value of the cut-off temperature range of the measurements
     * @param callback
     */
    public void getThermalIsothermUpperValue(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set isotherm mode middle thermal value to signify the mid-point range of the measurements
     * @param temperature temperature in the unit of measurement of the middle isotherm value
     * @param callback
     */
    public void setThermalIsothermMiddleValue(int temperature, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get isotherm mode middle thermal value of the mid-range values of the measurements
     * @param callback
     */
    public void getThermalIsothermMiddleValue(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set isotherm mode lower thermal value to signify lower cut-off range of the measurements
     * @param temperature temperature in the unit of measurement of the lower isotherm value
     * @param callback
     */
    public void setThermalIsothermLowerValue(int temperature, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get isotherm mode lower thermal value of the cut-off temperature range of the measurements
     * @param callback
     */
    public void getThermalIsothermLowerValue(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set thermal gain mode
     * @param mode gain mode
     * @param callback
     */
    public void setThermalGainMode(DJICameraSettingsDef.CameraThermalGainMode mode, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get thermal gain mode
     * @param callback
     */
    public void getThermalGainMode(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalGainMode> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set thermal temperature measurement data enabled
     * @param enabled whether temperature measurement data is enabled
     * @param callback
     */
    public  void setThermalTemperatureDataEnabled(Boolean enabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get thermal temperature measurement data enabled
     * @param callback
     */
    public void getThermalTemperatureDataEnabled(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Set thermal camera digital zoom scale
     * @param scale value of the the digital zoom scale
     * @param callback
     */
    public void setThermalDigitalZoomScale(DJICameraSettingsDef.CameraThermalDigitalZoomScale scale, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get thermal camera digital zoom scale
     * @param callback
     */
    public void getThermalDigitalZoomScale(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalDigitalZoomScale> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Get thermal camera profile
     * @param callback
     */
    public void getThermalProfile(DJICompletionCallbackWith<DJICameraSettingsDef.CameraThermalProfile> callback) {
        DjiCallbackDispatcher.post(callback, DJICameraError.COMMON_UNSUPPORTED);
    }

    /**
     * Does nothing; it does not detach the static video listener or clear the callback, so those
     * keep their state until setDJICameraReceivedVideoDataCallback is called with null.
     */
    public void destroy() {

    }

    /**
     * Gets the serial number of the camera in MD5 format.
     */
    @Override
    public void getSerialNumber(DJICompletionCallbackWith<String> callback) {

        // Returns without any callback when either the callback or the current product is null, so
        // a caller that passes a callback while no product is connected is never notified.
        if (callback == null || DJISDKManager.getInstance().getDJIProduct() == null) {
            return;
        }

        // Logs every serial number request before any query is sent.
        DJILogHelper.getInstance().LOGD(TAG, "Camera serial", true, true);

        // On Phantom_4 the camera's version query must succeed before the active status is read; all
        // other models read the active status directly.
        if (DJISDKManager.getInstance().getDJIProduct().getModel() == dji.common.product.Model.Phantom_4) {

            // When this first query fails, its error goes to the callback and the serial number is
            // never requested.
            new dji.midware.data.model.P3.DataCommonGetVersion().setDeviceType(DeviceType.CAMERA).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    // Runs only after the first query succeeds, so on Phantom_4 a serial number is
                    // read only once that step completes.
                    DataCameraActiveStatus.getInstance().setType(dji.midware.data.model.b.DataActiveStatus.TYPE.GET).start(new DataCallback() {
                        @Override
                        public void onSuccess(Object model) {
                            // The raw serial number is read from the shared singleton after the
                            // request completes and is hashed before the callback receives it.
                            String SerialNum = DataCameraActiveStatus.getInstance().getSN();
                            // Only the MD5 form of the serial number reaches the callback; the raw
                            // value is never passed out.
                            String md5SerialKey = getMD5(SerialNum);

                            DjiCallbackDispatcher.post(callback, md5SerialKey);
                        }

                        @Override
                        public void onFailure(dji.midware.data.a.a.DataError ex) {
                            // Converts the lower-level failure into a DJIError, so callers receive
                            // that type rather than the internal exception.
                            DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ex));
                        }
                    });
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ex) {
                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ex));
                }
            });
        } else {
            // Non-Phantom_4 path: one request, then the same hashing and error mapping as the
            // Phantom_4 branch.
            DataCameraActiveStatus.getInstance().setType(dji.midware.data.model.b.DataActiveStatus.TYPE.GET).start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {

                    String SerialNum = DataCameraActiveStatus.getInstance().getSN();
                    String md5SerialKey = getMD5(SerialNum);

                    DjiCallbackDispatcher.post(callback, md5SerialKey);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ex) {
                    DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ex));
                }
            });
        }
    }

    /**
     * Gets the display name of this camera.
     */
    public String getDisplayName() {
        // Always returns null in this class, so none of the display-name constants above is
        // returned from here.
        return null;
    }
}
