package dji.sdk.Camera;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.model.P3.DataBaseCameraSetting;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.sdk.base.DJICameraError;

/**
 * The camera of the component API that the aircraft makes: besides the video feed of every
 * camera, it plays back and downloads the card's files, sets and reads the camera's mode, and
 * shoots photos and records video.
 */
public class DJICameraComponent extends DJICamera {

    /**
     * The managers are made here once, and the getters return these objects.
     */
    public DJICameraComponent() {
        mMediaManager = new DJIMediaManager();
        mPlayback = new DJIPlaybackManager();
    }

    @Override
    public DJIPlaybackManager getPlayback() {
        return mPlayback;
    }

    @Override
    public DJIMediaManager getMediaManager() {
        return mMediaManager;
    }

    @Override
    public boolean isPlaybackSupported() {
        return true;
    }

    @Override
    public boolean isMediaDownloadModeSupported() {
        return true;
    }

    @Override
    public void setCameraMode(DJICameraSettingsDef.CameraMode mode, DJICompletionCallback callback) {
        // CameraMode's value is looked up in DataCameraGetMode.MODE, so both must number the modes
        // alike.
        DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.find(mode.value())).start(result(callback));
    }

    @Override
    public void getCameraMode(final DJICompletionCallbackWith<DJICameraSettingsDef.CameraMode> callback) {
        DataCameraGetMode.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // A camera mode with no CameraMode constant comes back as Unknown.
                DjiCallbackDispatcher.post(callback, DJICameraSettingsDef.CameraMode.find(DataCameraGetMode.getInstance().getMode().value()));
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
            }
        });
    }

    /** The photo setting takes 1 for a single photo and 6 for interval shooting. */
    @Override
    public void startShootPhoto(DJICameraSettingsDef.CameraShootPhotoMode mode, DJICompletionCallback callback) {
        // Unknown is refused before anything is sent.
        if (mode == DJICameraSettingsDef.CameraShootPhotoMode.Unknown) {
            DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // The enum's own values (0 and 1) are not what is sent.
        send("Photo", mode == DJICameraSettingsDef.CameraShootPhotoMode.Interval ? 6 : 1, callback);
    }

    @Override
    public void stopShootPhoto(DJICompletionCallback callback) {
        send("Photo", 0, callback);
    }

    @Override
    public void startRecordVideo(DJICompletionCallback callback) {
        send("Record", 1, callback);
    }

    @Override
    public void stopRecordVideo(DJICompletionCallback callback) {
        send("Record", 0, callback);
    }

    private static void send(String setting, int value, DJICompletionCallback callback) {
        // A new request is made for each call, so two settings in flight do not overwrite each
        // other's name and value.
        DataBaseCameraSetting request = new DataBaseCameraSetting();
        request.setSettingName(setting);
        request.setSettingValue(value);
        request.start(result(callback));
    }

    /**
     * Success reaches the callback as a null error.
     */
    private static DataCallback result(final DJICompletionCallback callback) {
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DjiCallbackDispatcher.post(callback, (DJIError) null);
            }

            @Override
            public void onFailure(DataError error) {
                DjiCallbackDispatcher.post(callback, DJICameraError.getDJIError(error));
            }
        };
    }
}
