package dji.sdk.airlink;

import dji.common.error.DJIError;
import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.d;
import dji.midware.data.a.a.a;
import dji.midware.data.model.P3.ParamGetRequest;
import dji.midware.data.model.P3.ParamSetRequest;
import dji.sdk.AirLink.DJILBAirLink;
import dji.sdk.base.DJIAirLinkError;

/**
 * The LightBridge link of the Inspire, the M100, the Phantom 3 Professional and Advanced and the
 * Phantom 4: its channel, data rate and video share are set and read on the link; it has no
 * secondary video output, so the output, picture-in-picture and OSD settings are unsupported.
 */
public class InspireAirLink extends DJILBAirLink {

    @Override
    public boolean isSecondaryVideoOutputSupported() {
        return false;
    }

    @Override
    public boolean isLightbridge2() {
        return false;
    }

    @Override
    public void getChannelSelectionMode(final DJICompletionCallbackWith<LBAirLinkChannelSelectionMode> callback) {
        getter(ParamSetRequest.Setting.ChannelSelectionMode, new DJICompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                callback.onSuccess(LBAirLinkChannelSelectionMode.find(value));
            }

            @Override
            public void onFailure(DJIError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void setChannelSelectionMode(LBAirLinkChannelSelectionMode mode, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.ChannelSelectionMode, mode.value(), callback);
    }

    @Override
    public void getDataRate(final DJICompletionCallbackWith<LBAirLinkDataRate> callback) {
        getter(ParamSetRequest.Setting.DataRate, new DJICompletionCallbackWith<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                callback.onSuccess(LBAirLinkDataRate.find(value));
            }

            @Override
            public void onFailure(DJIError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void setDataRate(LBAirLinkDataRate bandwidth, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.DataRate, bandwidth.value(), callback);
    }

    @Override
    public void getFPVVideoBandwidthPercent(DJICompletionCallbackWith<Integer> callback) {
        getter(ParamSetRequest.Setting.FPVVideoBandwidthPercent, callback);
    }

    @Override
    public void setFPVVideoBandwidthPercent(int value, DJICompletionCallback callback) {
        setter(ParamSetRequest.Setting.FPVVideoBandwidthPercent, value, callback);
    }

    @Override
    public void getFPVQualityLatency(DJICompletionCallbackWith<LBAirLinkFPVVideoQualityLatency> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setFPVQualityLatency(LBAirLinkFPVVideoQualityLatency setting, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSecondaryVideoOutputEnabled(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setSecondaryVideoOutputEnabled(boolean enabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSecondaryVideoOutputPort(DJICompletionCallbackWith<LBAirLinkSecondaryVideoOutputPort> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setSecondaryVideoOutputPort(LBAirLinkSecondaryVideoOutputPort port, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getPIPDisplay(DJICompletionCallbackWith<LBAirLinkPIPDisplay> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setPIPDisplay(LBAirLinkPIPDisplay setting, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getDisplayOSDEnabled(DJICompletionCallbackWith<Boolean> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setDisplayOSDEnabled(boolean osdenabled, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getOSDTopMargin(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setOSDTopMargin(int value, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getOSDLeftMargin(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setOSDLeftMargin(int value, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getOSDBottomMargin(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setOSDBottomMargin(int value, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getOSDRightMargin(DJICompletionCallbackWith<Integer> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setOSDRightMargin(int value, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getOSDUnit(DJICompletionCallbackWith<LBAirLinkUnit> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setOSDUnit(LBAirLinkUnit unit, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getHDMIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat resolution, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSDIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setSDIOutputFormat(LBAirLinkSecondaryVideoFormat resolution, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getPIPPosition(DJICompletionCallbackWith<LBAirLinkPIPPosition> callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    @Override
    public void setPIPPosition(LBAirLinkPIPPosition position, DJICompletionCallback callback) {
        DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
    }

    /** Reads a single parameter, as setter sends one: the callback gets its number or the error. */
    protected void getter(ParamSetRequest.Setting key, final DJICompletionCallbackWith<Integer> callback) {
        final ParamGetRequest request = new ParamGetRequest().setParam(key);
        request.start(new d() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(request.getValue());
            }

            @Override
            public void onFailure(a error) {
                callback.onFailure(DJIAirLinkError.getDJIError(error));
            }
        });
    }
}
