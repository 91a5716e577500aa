/*
 * Same set and push flow as ActiveTrackModeSender, but it defines no conversions of its own. The
 * mode written and the mode published both come from the toMidwareTrackMode and
 * fromMidwareTrackMode it inherits from AbstractActiveTrackSettings.
 */
package dji.sdksharedlib.hardware.abstractions.flightsettings;

import dji.common.error.DJIError;
import dji.common.flightcontroller.ActiveTrackMode;
import dji.common.util.CallbackUtils;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataEyeTrackParams;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;
import dji.sdksharedlib.extension.KeyHelper;

public class ActiveTrackModeWriter extends AbstractActiveTrackSettings {

    @Override
    public void setActiveTrackMode(ActiveTrackMode mode, HardwareAbstraction.ResultCallback callback)
    {
        // UNKNOWN is rejected with COMMON_PARAM_ILLEGAL before the inherited conversion is called.
        if (mode == ActiveTrackMode.UNKNOWN) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            // The TRACK_MODE value sent is whatever the inherited toMidwareTrackMode returns for
            // this mode.
            new DataEyeTrackParams()
                    .setQuery(false)
                    .setParamType(DataEyeTrackParams.ParamType.TRACK_MODE)
                    .setTrackMode(toMidwareTrackMode(mode))
                    .start(new DataCallback()
                    {
                        @Override
                        public void onSuccess(Object model)
                        {
                            CallbackUtils.onSuccess(callback, null);
                        }

                        @Override
                        public void onFailure(dji.midware.data.a.a.DataError djiError)
                        {
                            CallbackUtils.onFailure(callback, djiError);
                        }
                    });
        }
    }

    @Override
    public void onEventBackgroundThread(DataEyeGetPushTrackStatus pushTrackStatus)
    {
        super.onEventBackgroundThread(pushTrackStatus);
        // The published value depends entirely on the inherited fromMidwareTrackMode, under the
        // intelligent-flight-assistant key.
        notifyValueChange(fromMidwareTrackMode(pushTrackStatus.getTrackingMode()), KeyHelper.getIntelligentFlightAssistantKey("ActiveTrackMode") );
    }

}
