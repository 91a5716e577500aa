package dji.sdk.airlink;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.midware.data.model.P3.ParamGetRequest;
import dji.midware.data.model.P3.ParamSetRequest;
import dji.midware.data.model.P3.DataDm368SetGParams;
import dji.sdk.AirLink.DJILBAirLink;
import dji.sdk.base.DJIAirLinkError;
import java.util.function.IntFunction;

/**
 * The LightBridge link of the Inspire, the M100, the Phantom 3 Professional and Advanced and the
 * Phantom 4: its channel, data rate, video share and quality, and its secondary video output
 * (on or off through the video encoder, port, picture-in-picture, OSD and output formats) are set
 * and read on the link.
 */
public class InspireAirLink extends DJILBAirLink {

    /**
     * Plain LightBridge reports no secondary output; M600AirLink turns this on and inherits every
     * setter and getter.
     */
    @Override
    public boolean isSecondaryVideoOutputSupported() {
        return false;
    }

    @Override
    public boolean isLightbridge2() {
        return false;
    }

    @Override
    public void getChannelSelectionMode(DJICompletionCallbackWith<LBAirLinkChannelSelectionMode> callback) {
        // Reads use the ParamSetRequest.Setting keys too, so one key names a setting in both
        // directions.
        getter(ParamSetRequest.Setting.ChannelSelectionMode, callback, LBAirLinkChannelSelectionMode::find);
    }

    @Override
    public void setChannelSelectionMode(LBAirLinkChannelSelectionMode mode, DJICompletionCallback callback) {
        // mode.value() is the number sent, and find maps the number read back into a constant.
        setter(ParamSetRequest.Setting.ChannelSelectionMode, mode.value(), callback);
    }

    @Override
    public void getDataRate(DJICompletionCallbackWith<LBAirLinkDataRate> callback) {
        getter(ParamSetRequest.Setting.DataRate, callback, LBAirLinkDataRate::find);
    }

    @Override
    public void setDataRate(LBAirLinkDataRate bandwidth, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.DataRate, bandwidth.value(), callback);
    }

    @Override
    public void getFPVVideoBandwidthPercent(DJICompletionCallbackWith<Integer> callback) {
        // Read as a plain number with no mapping, through the one-argument getter.
        getter(ParamSetRequest.Setting.FPVVideoBandwidthPercent, callback);
    }

    @Override
    public void setFPVVideoBandwidthPercent(int value, DJICompletionCallback callback) {
        // The value is passed on as given; nothing here checks its range.
        setter(ParamSetRequest.Setting.FPVVideoBandwidthPercent, value, callback);
    }

    @Override
    public void getFPVQualityLatency(DJICompletionCallbackWith<LBAirLinkFPVVideoQualityLatency> callback) {
        getter(ParamSetRequest.Setting.FPVQualityLatency, callback, LBAirLinkFPVVideoQualityLatency::find);
    }

    @Override
    public void setFPVQualityLatency(LBAirLinkFPVVideoQualityLatency setting, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.FPVQualityLatency, setting.value(), callback);
    }

    @Override
    public void getSecondaryVideoOutputEnabled(final DJICompletionCallbackWith<Boolean> callback) {
        // This is read from the video encoder's parameters, not through a ParamGetRequest. After
        // success the answer is taken from the shared singleton.
        DataDm368GetGParams.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(DataDm368GetGParams.getInstance().getIsDouble());
            }

            @Override
            public void onFailure(DataError error) {
                callback.onFailure(DJIAirLinkError.getDJIError(error));
            }
        });
    }

    /** The video encoder's double output, as the first API's image transmitter sets it. */
    @Override
    public void setSecondaryVideoOutputEnabled(boolean enabled, DJICompletionCallback callback) {
        // A fresh command is made on each call, unlike the singleton read above. 1 turns the
        // output on and 0 turns it off.
        new DataDm368SetGParams().setValue(DataDm368SetGParams.Setting.ShowDouble, enabled ? 1 : 0).start(result(callback));
    }

    @Override
    public void getSecondaryVideoOutputPort(DJICompletionCallbackWith<LBAirLinkSecondaryVideoOutputPort> callback) {
        getter(ParamSetRequest.Setting.SecondaryVideoOutputPort, callback, LBAirLinkSecondaryVideoOutputPort::find);
    }

    @Override
    public void setSecondaryVideoOutputPort(LBAirLinkSecondaryVideoOutputPort port, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.SecondaryVideoOutputPort, port.value(), callback);
    }

    @Override
    public void getPIPDisplay(DJICompletionCallbackWith<LBAirLinkPIPDisplay> callback) {
        getter(ParamSetRequest.Setting.PIPDisplay, callback, LBAirLinkPIPDisplay::find);
    }

    @Override
    public void setPIPDisplay(LBAirLinkPIPDisplay setting, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.PIPDisplay, setting.value(), callback);
    }

    @Override
    public void getDisplayOSDEnabled(DJICompletionCallbackWith<Boolean> callback) {
        // Any non-zero number reads as on, while the setter sends only 1 or 0.
        getter(ParamSetRequest.Setting.DisplayOSDEnabled, callback, value -> value != 0);
    }

    @Override
    public void setDisplayOSDEnabled(boolean osdenabled, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.DisplayOSDEnabled, osdenabled ? 1 : 0, callback);
    }

    @Override
    public void getOSDTopMargin(DJICompletionCallbackWith<Integer> callback) {
        // The four OSD margins are sent and read as plain numbers, with no range kept here.
        getter(ParamSetRequest.Setting.OSDTopMargin, callback);
    }

    @Override
    public void setOSDTopMargin(int value, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.OSDTopMargin, value, callback);
    }

    @Override
    public void getOSDLeftMargin(DJICompletionCallbackWith<Integer> callback) {
        getter(ParamSetRequest.Setting.OSDLeftMargin, callback);
    }

    @Override
    public void setOSDLeftMargin(int value, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.OSDLeftMargin, value, callback);
    }

    @Override
    public void getOSDBottomMargin(DJICompletionCallbackWith<Integer> callback) {
        getter(ParamSetRequest.Setting.OSDBottomMargin, callback);
    }

    @Override
    public void setOSDBottomMargin(int value, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.OSDBottomMargin, value, callback);
    }

    @Override
    public void getOSDRightMargin(DJICompletionCallbackWith<Integer> callback) {
        getter(ParamSetRequest.Setting.OSDRightMargin, callback);
    }

    @Override
    public void setOSDRightMargin(int value, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.OSDRightMargin, value, callback);
    }

    @Override
    public void getOSDUnit(DJICompletionCallbackWith<LBAirLinkUnit> callback) {
        getter(ParamSetRequest.Setting.OSDUnit, callback, LBAirLinkUnit::find);
    }

    @Override
    public void setOSDUnit(LBAirLinkUnit unit, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.OSDUnit, unit.value(), callback);
    }

    @Override
    public void getHDMIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback) {
        getter(ParamSetRequest.Setting.HDMIOutputFormat, callback, LBAirLinkSecondaryVideoFormat::find);
    }

    @Override
    public void setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat resolution, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.HDMIOutputFormat, resolution.value(), callback);
    }

    @Override
    public void getSDIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback) {
        getter(ParamSetRequest.Setting.SDIOutputFormat, callback, LBAirLinkSecondaryVideoFormat::find);
    }

    @Override
    public void setSDIOutputFormat(LBAirLinkSecondaryVideoFormat resolution, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.SDIOutputFormat, resolution.value(), callback);
    }

    @Override
    public void getPIPPosition(DJICompletionCallbackWith<LBAirLinkPIPPosition> callback) {
        getter(ParamSetRequest.Setting.PIPPosition, callback, LBAirLinkPIPPosition::find);
    }

    @Override
    public void setPIPPosition(LBAirLinkPIPPosition position, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.PIPPosition, position.value(), callback);
    }

    /** Reads a single parameter, as setter sends one: the callback gets its number or the error. */
    protected void getter(ParamSetRequest.Setting key, DJICompletionCallbackWith<Integer> callback) {
        // The identity map, boxed to Integer, so the number reaches the callback unchanged.
        getter(key, callback, value -> value);
    }

    /** Reads a single parameter: the callback gets what map makes of its number, or the error. */
    protected <T> void getter(ParamSetRequest.Setting key, final DJICompletionCallbackWith<T> callback, final IntFunction<T> map) {
        // Each read gets its own request, so reads of different keys running at once keep their
        // own answers.
        final ParamGetRequest request = new ParamGetRequest().setParam(key);
        request.start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                // The value is taken from this request only after it succeeds. The callback must
                // not be null.
                callback.onSuccess(map.apply(request.getValue()));
            }

            @Override
            public void onFailure(DataError error) {
                // The device error is turned into the SDK's air-link error before it reaches the
                // callback.
                callback.onFailure(DJIAirLinkError.getDJIError(error));
            }
        });
    }
}
