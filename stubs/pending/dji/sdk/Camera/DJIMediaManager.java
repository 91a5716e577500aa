/*
 * Temporary stand-in, not a device: it takes the place of the project's own
 * src/main/java/dji/sdk/camera/DJIMediaManager.java (package dji.sdk.Camera, the G2 camera issue)
 * while that file does not compile, with only what DjiCallbackDispatcher uses: the download
 * listener. Delete this file when that one comes off the exclude list.
 */
package dji.sdk.Camera;

import dji.common.error.DJIError;

public class DJIMediaManager {

    public interface CameraDownloadListener<E> {
        void onStart();

        void onRateUpdate(long total, long done, long rate);

        void onProgress(long done, long total);

        void onSuccess(E e);

        void onFailure(DJIError djiError);
    }
}
