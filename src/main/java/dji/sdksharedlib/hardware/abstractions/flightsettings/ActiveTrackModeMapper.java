/*
 * Sends the ActiveTrack mode to the aircraft and publishes mode changes it pushes back.
 * setActiveTrackMode turns the SDK mode into a midware track mode and writes it with a
 * DataEyeTrackParams request. Each DataEyeGetPushTrackStatus event is turned back into an SDK mode
 * and published under the "ActiveTrackMode" key. Both paths use the same pair of conversions:
 * TRACE to HEADLESS_FOLLOW, SPOTLIGHT to WATCH_TARGET and PROFILE to FIXED_ANGLE.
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

public class ActiveTrackModeMapper extends AbstractTrackModeSettings {

    @Override
    public void setActiveTrackMode(ActiveTrackMode mode, HardwareAbstraction.ResultCallback callback)
    {
        // UNKNOWN has no midware counterpart, so it fails at once with COMMON_PARAM_INVALID on the
        // calling thread and no request is built.
        if (mode == ActiveTrackMode.UNKNOWN) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_PARAM_INVALID);
        } else {
            // setQuery(false) makes this a write of the TRACK_MODE parameter; on success the
            // caller gets null, since the reply model is not passed on.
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
                            // The midware DataError goes to the caller unchanged.
                            CallbackUtils.onFailure(callback, djiError);
                        }
                    });
        }
    }

    @Override
    public void onEventBackgroundThread(DataEyeGetPushTrackStatus pushTrackStatus)
    {
        // The inherited handler runs first; then the mode in the same push is converted and
        // published under a key built by KeyFactory.
        super.onEventBackgroundThread(pushTrackStatus);
        notifyValueChange(fromMidwareTrackMode(pushTrackStatus.getTrackingMode()), KeyFactory.createKey("ActiveTrackMode") );
    }


    @Override
    protected DataEyeTrackParams.TrackMode toMidwareTrackMode(ActiveTrackMode sdkTrackMode) {

        // HEADLESS_FOLLOW is the fallback, so any mode not matched below is sent the same way as
        // TRACE.
        DataEyeTrackParams.TrackMode returnedTrackMode = DataEyeTrackParams.TrackMode.HEADLESS_FOLLOW;

        switch (sdkTrackMode) {
            case TRACE:
                returnedTrackMode = DataEyeTrackParams.TrackMode.HEADLESS_FOLLOW;
                break;
            case SPOTLIGHT:
                returnedTrackMode = DataEyeTrackParams.TrackMode.WATCH_TARGET;
                break;
            case PROFILE:
                returnedTrackMode = DataEyeTrackParams.TrackMode.FIXED_ANGLE;
                break;
        }

        return returnedTrackMode;
    }

    @Override
    protected ActiveTrackMode fromMidwareTrackMode(DataEyeTrackParams.TrackMode midwareTrackMode) {

        // Every branch overwrites this start value; the default branch makes any pushed mode
        // outside the three known ones come out as UNKNOWN instead of throwing.
        ActiveTrackMode returnedTrackMode = ActiveTrackMode.UNKNOWN;

        switch (midwareTrackMode) {
            case HEADLESS_FOLLOW:
                returnedTrackMode = ActiveTrackMode.TRACE;
                break;
            case FIXED_ANGLE:
                returnedTrackMode = ActiveTrackMode.PROFILE;
                break;
            case WATCH_TARGET:
                returnedTrackMode = ActiveTrackMode.SPOTLIGHT;
                break;
            default:
                returnedTrackMode = ActiveTrackMode.UNKNOWN;
                break;
        }

        return returnedTrackMode;
    }
}
