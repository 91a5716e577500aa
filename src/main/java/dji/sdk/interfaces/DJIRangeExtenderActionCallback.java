/*
 * Callback interface whose one method receives a RangeExtenderActionResult value.
 */
package dji.sdk.interfaces;

import dji.sdk.api.RangeExtender.DJIRangeExtenderMsgTypeDef;

public interface DJIRangeExtenderActionCallback {
    public void onResult(DJIRangeExtenderMsgTypeDef.RangeExtenderActionResult result);
}
