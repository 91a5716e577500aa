package dji.sdksharedlib.hardware.abstractions.flightsettings;

import dji.common.flightcontroller.ActiveTrackMode;
import dji.common.util.CallbackUtils;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataEyeTrackParams;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;

/**
 * The flight settings of the aircraft that track with their vision system: the tracking
 * parameters go to the vision system, the avoidance and positioning switches are flight controller
 * parameters. Subclasses set the track mode and publish the mode each track status push reports.
 */
public abstract class AbstractActiveTrackSettings extends AbstractFlightSettings {
    /**
     * Flight controller parameter names, used both for setParam and for getFlag.
     */
    private static final String COLLISION_AVOIDANCE = "g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0";
    private static final String VISION_POSITIONING = "g_config.mvo_cfg.mvo_func_en_0";
    private static final String ROOF_AVOIDANCE = "g_config.avoid_obstacle_limit_cfg.roof_avoid_enable_0";

    /** Each track status the aircraft pushes; the subclasses publish its mode. */
    public void onEventBackgroundThread(DataEyeGetPushTrackStatus pushTrackStatus) {
    }

    /**
     * SPOTLIGHT maps to WATCH_TARGET and PROFILE to FIXED_ANGLE. Every other mode, including TRACE
     * and UNKNOWN, is sent as HEADLESS_FOLLOW. A null mode throws NullPointerException at the
     * switch.
     */
    protected DataEyeTrackParams.TrackMode toMidwareTrackMode(ActiveTrackMode sdkTrackMode) {
        switch (sdkTrackMode) {
            case SPOTLIGHT:
                return DataEyeTrackParams.TrackMode.WATCH_TARGET;
            case PROFILE:
                return DataEyeTrackParams.TrackMode.FIXED_ANGLE;
            default:
                return DataEyeTrackParams.TrackMode.HEADLESS_FOLLOW;
        }
    }

    /**
     * This is the reverse mapping, and any other mode becomes UNKNOWN. TRACE survives the round
     * trip, but an UNKNOWN that was sent reads back as TRACE.
     */
    protected ActiveTrackMode fromMidwareTrackMode(DataEyeTrackParams.TrackMode midwareTrackMode) {
        switch (midwareTrackMode) {
            case HEADLESS_FOLLOW:
                return ActiveTrackMode.TRACE;
            case WATCH_TARGET:
                return ActiveTrackMode.SPOTLIGHT;
            case FIXED_ANGLE:
                return ActiveTrackMode.PROFILE;
            default:
                return ActiveTrackMode.UNKNOWN;
        }
    }

    /** Writes a tracking parameter; the callback gets no value. */
    private void write(DataEyeTrackParams params, final HardwareAbstraction.ResultCallback callback) {
        // setQuery(false) makes this a write. The caller has already set the parameter type and
        // the value to go with it.
        params.setQuery(false).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackUtils.onSuccess(callback, null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                CallbackUtils.onFailure(callback, error);
            }
        });
    }

    /** Reads a tracking parameter; the callback gets what the aircraft answered for it. */
    private void query(final DataEyeTrackParams.ParamType type, final HardwareAbstraction.ResultCallback callback) {
        // The request is kept final so the callback can read the answered fields from the same
        // object.
        final DataEyeTrackParams params = new DataEyeTrackParams().setQuery(true).setParamType(type);
        params.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The type decides the result: TRACK_MODE gives an ActiveTrackMode and
                // CIRCULAR_SPEED gives the speed. Every other type, such as GPS_ASSISTANT or
                // TRACK_INTELLIGENT, gives a Boolean.
                switch (type) {
                    case TRACK_MODE:
                        CallbackUtils.onSuccess(callback, fromMidwareTrackMode(params.getTrackMode()));
                        break;
                    case CIRCULAR_SPEED:
                        CallbackUtils.onSuccess(callback, params.getCircularSpeed());
                        break;
                    default:
                        CallbackUtils.onSuccess(callback, params.isEnabled());
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                CallbackUtils.onFailure(callback, error);
            }
        });
    }

    @Override
    public void queryActiveTrackMode(HardwareAbstraction.ResultCallback callback) {
        query(DataEyeTrackParams.ParamType.TRACK_MODE, callback);
    }

    @Override
    public void setActiveTrackCircularSpeed(Float speed, HardwareAbstraction.ResultCallback callback) {
        // The parameter type and the value setter go together, and query maps the answer back by
        // the same type.
        write(new DataEyeTrackParams().setParamType(DataEyeTrackParams.ParamType.CIRCULAR_SPEED).setCircularSpeed(speed), callback);
    }

    @Override
    public void queryActiveTrackCircularSpeed(HardwareAbstraction.ResultCallback callback) {
        query(DataEyeTrackParams.ParamType.CIRCULAR_SPEED, callback);
    }

    @Override
    public void setActiveTrackGpsAssistantEnabled(Boolean enabled, HardwareAbstraction.ResultCallback callback) {
        write(new DataEyeTrackParams().setParamType(DataEyeTrackParams.ParamType.GPS_ASSISTANT).setGpsAssistant(enabled), callback);
    }

    @Override
    public void queryActiveTrackGpsAssistantEnabled(HardwareAbstraction.ResultCallback callback) {
        query(DataEyeTrackParams.ParamType.GPS_ASSISTANT, callback);
    }

    @Override
    public void setActiveTrackGestureModeEnabled(Boolean enabled, HardwareAbstraction.ResultCallback callback) {
        // Gesture mode is the TRACK_INTELLIGENT tracking parameter.
        write(new DataEyeTrackParams().setParamType(DataEyeTrackParams.ParamType.TRACK_INTELLIGENT).setTrackIntelligent(enabled), callback);
    }

    @Override
    public void queryActiveTrackGestureModeEnabled(HardwareAbstraction.ResultCallback callback) {
        query(DataEyeTrackParams.ParamType.TRACK_INTELLIGENT, callback);
    }

    @Override
    public void setCollisionAvoidanceEnabled(boolean enabled, HardwareAbstraction.ResultCallback callback) {
        // The switch is written as 1 or 0, and getFlag reads it back as true only for 1.
        api.setParam(COLLISION_AVOIDANCE, enabled ? 1 : 0, callback);
    }

    @Override
    public void queryCollisionAvoidanceEnabled(HardwareAbstraction.ResultCallback callback) {
        api.getFlag(COLLISION_AVOIDANCE, callback);
    }

    @Override
    public void setVisionPositioningEnabled(boolean enabled, HardwareAbstraction.ResultCallback callback) {
        api.setParam(VISION_POSITIONING, enabled ? 1 : 0, callback);
    }

    @Override
    public void queryVisionPositioningEnabled(HardwareAbstraction.ResultCallback callback) {
        api.getFlag(VISION_POSITIONING, callback);
    }

    @Override
    public void queryRoofAvoidance(HardwareAbstraction.ResultCallback callback) {
        api.getFlag(ROOF_AVOIDANCE, callback);
    }

    @Override
    public void setRoofAvoidance(boolean enabled, HardwareAbstraction.ResultCallback callback) {
        api.setParam(ROOF_AVOIDANCE, enabled ? 1 : 0, callback);
    }
}
