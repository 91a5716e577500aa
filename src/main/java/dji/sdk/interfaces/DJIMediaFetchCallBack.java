/*
 * Callback interface receiving a List of DJIMedia items with a DJIError.
 */
package dji.sdk.interfaces;

import dji.sdk.api.DJIError;
import dji.sdk.api.media.DJIMedia;

import java.util.List;

public interface DJIMediaFetchCallBack {

    public void onResult(List<DJIMedia> result, DJIError error);
}
