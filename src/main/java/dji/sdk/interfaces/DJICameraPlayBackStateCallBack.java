/*
 * Callback interface whose one method receives a DJICameraPlaybackState object.
 */
package dji.sdk.interfaces;

import dji.sdk.api.Camera.DJICameraPlaybackState;

public interface DJICameraPlayBackStateCallBack {

    public void onResult(DJICameraPlaybackState state);

}
