/*
 * Writes the ActiveTrack mode through DataEyeTrackParams and republishes pushed track-status modes
 * under the intelligent-flight-assistant "ActiveTrackMode" key from KeyHelper. Its own pair of
 * conversions maps TRACE, SPOTLIGHT and PROFILE to HEADLESS_FOLLOW, WATCH_TARGET and FIXED_ANGLE
 * and back. The set path and the push path both use this mapping.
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

public class ActiveTrackModeSender extends AbstractActiveTrackSettings {

    @Override
    public void setActiveTrackMode(ActiveTrackMode mode, HardwareAbstraction.ResultCallback callback)
    {
        // UNKNOWN is refused here with COMMON_PARAM_ILLEGAL before anything is sent, because the
        // conversion below would otherwise quietly turn it into HEADLESS_FOLLOW.
        if (mode == ActiveTrackMode.UNKNOWN) {
            CallbackUtils.onFailure(callback, DJIError.COMMON_PARAM_ILLEGAL);
        } else {
            // A non-query TRACK_MODE write; the caller learns only success with a null value, or
            // the device's error.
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
        // The super handler runs before this class publishes anything for the same event.
        super.onEventBackgroundThread(pushTrackStatus);
        // Unlike KeyFactory.createKey, the key here comes from KeyHelper's
        // intelligent-flight-assistant helper.
        notifyValueChange(fromMidwareTrackMode(pushTrackStatus.getTrackingMode()), KeyHelper.getIntelligentFlightAssistantKey("ActiveTrackMode") );
    }

    @Override
    protected DataEyeTrackParams.TrackMode toMidwareTrackMode(ActiveTrackMode sdkTrackMode) {

        // Start value and fallback: any SDK mode without a case of its own is sent as
        // HEADLESS_FOLLOW.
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

        // Midware modes other than HEADLESS_FOLLOW, FIXED_ANGLE and WATCH_TARGET reach the default
        // branch and are published as UNKNOWN.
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
