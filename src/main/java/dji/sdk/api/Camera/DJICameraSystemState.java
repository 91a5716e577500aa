package dji.sdk.api.Camera;

/**
 * The camera's state as the update timer last read it.
 */
public class DJICameraSystemState {
    /**
     * A new instance has every flag false until it is filled in.
     */
    public boolean isTakingRawPhoto;
    public boolean isTakingContinusPhoto;
    public boolean isTakingMultiPhoto;
    public boolean isTakingOnePhoto;
    public boolean isTimeSynced;
    public boolean isRecording;
    public boolean isCameraOverHeated;
    public boolean isCameraSensorError;
    public boolean isInvalidOperation;
    public boolean isSeriousError;
    public boolean isSDCardExist;
    public boolean isUSBMode;
    public boolean isConnectedToPC;
}
