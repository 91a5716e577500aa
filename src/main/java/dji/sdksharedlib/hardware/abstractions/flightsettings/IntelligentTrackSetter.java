/*
 * Gesture-mode and ActiveTrack-mode handling built on AbstractActiveTrackSettings. A gesture
 * toggle first writes TRACK_INTELLIGENT through DataEyeTrackParams, then
 * IntelligentTrackSetterCallback repeats the flag to HotpointTrack before answering the caller.
 * Mode writes and pushed status use the inherited conversions, and pushed modes are published
 * under KeyHelper's intelligent-flight-assistant key.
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

public class IntelligentTrackSetter extends AbstractActiveTrackSettings {

    @Override
    public void setActiveTrackGestureModeEnabled(Boolean value, HardwareAbstraction.ResultCallback callback)
    {
        // The result callback is passed into IntelligentTrackSetterCallback rather than called
        // here, so a success means both requests in the chain succeeded.
        new DataEyeTrackParams()
                .setQuery(false)
                .setParamType(DataEyeTrackParams.ParamType.TRACK_INTELLIGENT)
                .setTrackIntelligent(value)
                .start(new IntelligentTrackSetterCallback(this, value, callback));
    }

    @Override
    public void setActiveTrackMode(ActiveTrackMode mode, HardwareAbstraction.ResultCallback callback)
    {
        // UNKNOWN fails at once with COMMON_PARAM_ILLEGAL and sends nothing.
        if (mode == ActiveTrackMode.UNKNOWN) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            // A TRACK_MODE write carrying the inherited conversion of the mode; the reply model is
            // dropped and the caller receives null on success.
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
        // After the inherited handler, the pushed mode is converted and published under the
        // intelligent-flight-assistant key.
        notifyValueChange(fromMidwareTrackMode(pushTrackStatus.getTrackingMode()), KeyHelper.getIntelligentFlightAssistantKey("ActiveTrackMode") );
    }

}
