package dji.sdk.airlink;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.model.P3.DataWifiFrequencyBand;
import dji.midware.data.model.P3.DataWifiPassword;
import dji.midware.data.model.P3.DataWifiRestart;
import dji.midware.data.model.P3.DataWifiSSID;
import dji.sdk.AirLink.DJIWiFiLink;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

/**
 * A Wi-Fi link: the Mavic's, for flying from the mobile device alone, and that of the products
 * flown over Wi-Fi (the OSMO, the Phantom 3 Standard and 4K). Its network name, password and
 * frequency band are set and read on the link; a new name or password takes effect once the
 * Wi-Fi is rebooted.
 */
public class FoldingDroneAirLink extends DJIWiFiLink {

    @Override
    public boolean isWiFiFrequencyBandEditable() {
        return true;
    }

    @Override
    public void setWiFiFrequencyBand(WiFiFrequencyBand frequencyBand, DJIBaseComponent.DJICompletionCallback callback) {
        // The same singleton command serves both set and get. The flag tells them apart: false
        // here, true in the getter.
        DataWifiFrequencyBand.getInstance().setFlag(false).setBand(frequencyBand.value()).start(result(callback));
    }

    @Override
    public void getWiFiFrequencyBand(final DJIBaseComponent.DJICompletionCallbackWith<WiFiFrequencyBand> callback) {
        // The answer is kept on the singleton and taken from it in onSuccess; find decides what an
        // unlisted band becomes.
        DataWifiFrequencyBand.getInstance().setFlag(true).start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(WiFiFrequencyBand.find(DataWifiFrequencyBand.getInstance().getBand()));
            }

            @Override
            public void onFailure(DataError error) {
                callback.onFailure(DJIAirLinkError.getDJIError(error));
            }
        });
    }

    @Override
    public void setWiFiSSID(String ssid, DJIBaseComponent.DJICompletionCallback callback) {
        // The callback may be null in every setter, since result checks for it. The getters call
        // theirs with no check.
        DataWifiSSID.getInstance().setFlag(false).setSSID(ssid).start(result(callback));
    }

    @Override
    public void getWiFiSSID(final DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        DataWifiSSID.getInstance().setFlag(true).start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(DataWifiSSID.getInstance().getSSID());
            }

            @Override
            public void onFailure(DataError error) {
                callback.onFailure(DJIAirLinkError.getDJIError(error));
            }
        });
    }

    @Override
    public void setWiFiPassword(String password, DJIBaseComponent.DJICompletionCallback callback) {
        DataWifiPassword.getInstance().setFlag(false).setPassword(password).start(result(callback));
    }

    @Override
    public void getWiFiPassword(final DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        DataWifiPassword.getInstance().setFlag(true).start(new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(DataWifiPassword.getInstance().getPassword());
            }

            @Override
            public void onFailure(DataError error) {
                callback.onFailure(DJIAirLinkError.getDJIError(error));
            }
        });
    }

    @Override
    public void rebootWiFi(DJIBaseComponent.DJICompletionCallback callback) {
        // A new name or password set above takes effect only after this reboot.
        DataWifiRestart.getInstance().start(result(callback));
    }

    /** Passes a command's outcome to the callback, if any: null on success, else its error. */
    private static DataCallback result(final DJIBaseComponent.DJICompletionCallback callback) {
        // The payload of a success is ignored, and the callback gets null.
        return new DataCallback() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(DataError error) {
                if (callback != null) {
                    callback.onResult(DJIAirLinkError.getDJIError(error));
                }
            }
        };
    }
}
