/*
 * Relays Wi-Fi signal pushes from the shared greenrobot EventBus to at most two listener
 * callbacks, and declares what concrete Wi-Fi links must implement for band, SSID, password and
 * reboot. Each instance builds an InnerEventBus while it is constructed, and that object registers
 * itself on the default EventBus. Its handlers read each pushed message and forward either the raw
 * int signal or a DJIWiFiSignalQuality looked up with find. The two setters store a listener and
 * replay the value held by the message singleton when one is present. Destroy clears both
 * listeners and then unregisters, so delivery continues until it is called.
 */
package dji.sdk.AirLink;

import de.greenrobot.event.EventBus;

import dji.midware.data.model.P3.DataWifiGetPushElecSignal;
import dji.midware.data.model.P3.DataWifiGetPushSignal;
import dji.sdk.base.DJIBaseComponent;

public abstract class DJIWiFiLink {

    /**
     * Receives the raw int from DataWifiGetPushSignal; while it is null, these pushes are dropped.
     */
    protected DJIWiFiGetSignalChangedCallback wifiConfiguratorGetSignalChangedCallback;
    protected DJIWiFiSignalQualityChangedCallback handheldWiFiElectricSignalChangedCallback;
    /**
     * Created as a field initialiser, so EventBus registration starts as soon as any subclass
     * instance is constructed and lasts until Destroy.
     */
    private InnerEventBus innerEventBus = new InnerEventBus();

    public class InnerEventBus {
        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus dispatches by parameter type and the onEventBackgroundThread name, so the
         * callback may run off the main thread; renaming the method or changing its parameter type
         * stops delivery.
         */
        public void onEventBackgroundThread(DataWifiGetPushSignal signal) {
            if (wifiConfiguratorGetSignalChangedCallback != null) {
                wifiConfiguratorGetSignalChangedCallback.onResult(signal.getSignal());
            }
        }

        public void onEventBackgroundThread(DataWifiGetPushElecSignal signal) {
            if (handheldWiFiElectricSignalChangedCallback != null) {
                // The pushed status code goes through find, so an unrecognised code reaches the
                // listener as Unknown instead of failing.
                handheldWiFiElectricSignalChangedCallback.onResult(DJIWiFiSignalQuality.find(signal.getSignalStatus().value()));
            }
        }
    }

    /**
     * Callbacks are cleared before unregistering, so an event still being delivered sees null and
     * is skipped by the handlers' null checks.
     */
    public void Destroy() {
        handheldWiFiElectricSignalChangedCallback = null;
        wifiConfiguratorGetSignalChangedCallback = null;
        this.innerEventBus.destroy();
    }

    public enum WiFiFrequencyBand {
        FrequencyBand2Dot4G(0),
        FrequencyBand5Dot8G(1),
        Unknown(255);

        private int value;

        WiFiFrequencyBand(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            }

            return false;
        }

        /**
         * Linear scan of the constants, defaulting to Unknown: find(1) returns
         * FrequencyBand5Dot8G, find(7) returns Unknown, and find(255) also returns Unknown, by
         * matching that constant directly.
         */
        public static WiFiFrequencyBand find(int value) {
            WiFiFrequencyBand result = Unknown;
            for (int i = 0; i < WiFiFrequencyBand.values().length; i++) {
                if (WiFiFrequencyBand.values()[i]._equals(value)) {
                    result = WiFiFrequencyBand.values()[i];
                    break;
                }
            }

            return result;
        }
    }

    public enum DJIWiFiSignalQuality {
        Good(0),
        Medium(1),
        bad(2),
        Unknown(100);

        private int value;

        private DJIWiFiSignalQuality(int value){
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value) {
            if (this.value == value) {
                return true;
            }

            return false;
        }

        /**
         * Same lookup as for the band: find(2) returns bad, while find(3) matches nothing and
         * returns Unknown.
         */
        public static DJIWiFiSignalQuality find(int value) {
            DJIWiFiSignalQuality result = Unknown;
            for (int i = 0; i < DJIWiFiSignalQuality.values().length; i++) {
                if (DJIWiFiSignalQuality.values()[i]._equals(value)) {
                    result = DJIWiFiSignalQuality.values()[i];
                    break;
                }
            }

            return result;
        }
    }

    /**
     * A null argument is ignored and leaves any earlier listener in place; only Destroy clears it.
     * When the push singleton reports isGetted(), its current status is delivered at once, so a
     * new listener need not wait for the next push.
     */
    public void setDJIWiFiSignalQualityChangedCallback(DJIWiFiSignalQualityChangedCallback callback) {
        if (callback != null) {
            this.handheldWiFiElectricSignalChangedCallback = callback;
            if (DataWifiGetPushElecSignal.getInstance().isGetted()) {
                handheldWiFiElectricSignalChangedCallback.onResult(DJIWiFiSignalQuality.find(DataWifiGetPushElecSignal.getInstance().getSignalStatus().value()));
            }
        }
    }

    /**
     * Mirrors the quality setter but forwards the raw int signal unchanged.
     */
    public void setDJIWiFiGetSignalChangedCallback(DJIWiFiGetSignalChangedCallback callback) {
        if (callback != null) {
            this.wifiConfiguratorGetSignalChangedCallback = callback;
            if (DataWifiGetPushSignal.getInstance().isGetted()) {
                wifiConfiguratorGetSignalChangedCallback.onResult(DataWifiGetPushSignal.getInstance().getSignal());
            }
        }
    }

    /**
     * Subclasses supply these operations; the setters and getters report through completion
     * callbacks rather than return values.
     */
    public abstract boolean isWiFiFrequencyBandEditable();
    public abstract void setWiFiFrequencyBand(WiFiFrequencyBand frequencyBand, DJIBaseComponent.DJICompletionCallback callback);
    public abstract void getWiFiFrequencyBand(DJIBaseComponent.DJICompletionCallbackWith<WiFiFrequencyBand> callback);
    public abstract void setWiFiSSID(String ssid, DJIBaseComponent.DJICompletionCallback callback);
    public abstract void getWiFiSSID(DJIBaseComponent.DJICompletionCallbackWith<String> callback);
    public abstract void setWiFiPassword(String password, DJIBaseComponent.DJICompletionCallback callback);
    public abstract void getWiFiPassword(DJIBaseComponent.DJICompletionCallbackWith<String> callback);
    public abstract void rebootWiFi(DJIBaseComponent.DJICompletionCallback callback);

    public interface DJIWiFiGetSignalChangedCallback{
        public void onResult(int value);
    }

    public interface DJIWiFiSignalQualityChangedCallback{
        public void onResult(DJIWiFiSignalQuality signalQuality);
    }
}
