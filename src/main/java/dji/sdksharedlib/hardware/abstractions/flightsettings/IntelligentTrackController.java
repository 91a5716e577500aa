/*
 * Adds gesture-mode switching to the ActiveTrack mode handling of AbstractTrackModeSettings.
 * Enabling or disabling gesture mode is a chain of two requests. First a TRACK_INTELLIGENT write
 * goes through DataEyeTrackParams, then IntelligentTrackControllerCallback sends the same flag to
 * HotpointTrack. Mode setting and push publishing follow the same pattern as
 * ActiveTrackModeMapper, using the inherited conversions.
 */
package dji.sdksharedlib.hardware.abstractions.flightsettings;

import dji.common.error.DJIError;
import dji.common.flightcontroller.ActiveTrackMode;
import dji.common.util.CallbackUtils;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataEyeTrackParams;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;
import dji.sdksharedlib.keys.KeyFactory;

public class IntelligentTrackController extends AbstractTrackModeSettings {

    @Override
    public void setActiveTrackGestureModeEnabled(Boolean value, HardwareAbstraction.ResultCallback callback)
    {
        // The caller's callback is handed to IntelligentTrackControllerCallback, so it fires only
        // once the whole two-step chain ends, not when this first write completes.
        new DataEyeTrackParams()
                .setQuery(false)
                .setParamType(DataEyeTrackParams.ParamType.TRACK_INTELLIGENT)
                .setTrackIntelligent(value)
                .start(new IntelligentTrackControllerCallback(this, value, callback));
    }

    @Override
    public void setActiveTrackMode(ActiveTrackMode mode, HardwareAbstraction.ResultCallback callback)
    {
        // COMMON_PARAM_INVALID for UNKNOWN, reported at once without contacting the aircraft.
        if (mode == ActiveTrackMode.UNKNOWN) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_PARAM_INVALID);
        } else {
            // The mode is converted with the inherited toMidwareTrackMode and written as a
            // non-query TRACK_MODE parameter.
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
                        public void onFailure(DataError djiError)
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
        // Publishes under a KeyFactory key after the super handler has run, using the inherited
        // fromMidwareTrackMode.
        notifyValueChange(fromMidwareTrackMode(pushTrackStatus.getTrackingMode()), KeyFactory.createKey("ActiveTrackMode") );
    }
}
