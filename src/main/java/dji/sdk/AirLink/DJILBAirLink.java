package dji.sdk.AirLink;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.manager.P3.ProductManager;
import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import dji.midware.data.model.P3.DataOsdGetPushSweepFrequency;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.ParamSetRequest;
import dji.midware.media.DJIVideoDataRecver;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

import java.util.ArrayList;

/**
 * LBAirLink is the class for LightBridge and LightbridgeX link.
 */
public abstract class DJILBAirLink extends DJIBaseComponent {
    /**
     * Unregisters from the EventBus and clears three callbacks. The all-channel strengths callback
     * and the static video callback are left set.
     */
    public void Destroy() {
        mInnerEventBus.Destroy();

        mALUpdatedRemoteControllerSignalInformationCallback = null;
        mALUpdatedLightbridgeModuleSignalInformationCallback = null;
        mALFPVBandwidthPercentChangedCallback = null;
    }

    public abstract boolean isSecondaryVideoOutputSupported();

    private static final String TAG = "DJILBAirLink";

    /**
     * Static, so it is shared by every instance. The last call to setDJIOnReceivedVideoCallback on
     * any instance wins.
     */
    protected static DJIOnReceivedVideoCallback mOnVideoReceivedCallback;
    /**
     * A single static listener, so the receiver is always handed the same object. It forwards
     * buffers to whichever callback is currently stored.
     */
    private static DJIVideoDataRecver.VideoDataListener mVideoDataListener = new DJIVideoDataRecver.VideoDataListener() {
        @Override
        public void onVideoRecv(byte[] videoBuffer, int size) {
            // Exceptions thrown by the user callback are caught and dropped, so they never
            // propagate into DJIVideoDataRecver.
            try {
                // Null buffers and sizes of 0 or less are never forwarded.
                if (mOnVideoReceivedCallback != null && videoBuffer != null && size > 0) {
                    mOnVideoReceivedCallback.onResult(videoBuffer, size);
                }
            }
            catch (Exception e) {

            }
        }
    };

    /**
     * Acts only when secondary video output is supported or the product is a Matrice_100;
     * otherwise the call does nothing. When isSecondaryVideoOutputSupported() is false,
     * getDJIProduct() must be non-null or this throws NullPointerException.
     */
    public void setDJIOnReceivedVideoCallback(DJIOnReceivedVideoCallback callback) {
        if (isSecondaryVideoOutputSupported() ||
                DJISDKManager.getInstance().getDJIProduct().getModel().equals(dji.common.product.Model.Matrice_100)) {
            // Null turns raw data off and detaches the listener. The stored static callback is not
            // cleared.
            if (callback == null) {
                DJIVideoDataRecver.getInstance().setNeedRawVideoData(false);
                DJIVideoDataRecver.getInstance().setVideoDataListener(true, null);

            } else {
                // The callback is stored before the listener is attached, so the first buffer
                // delivered already finds it.
                mOnVideoReceivedCallback = callback;
                // Raw data is first switched off and the listener cleared, then both are set
                // again. Every call therefore goes through the same off-then-on sequence, whatever
                // the previous state.
                DJIVideoDataRecver.getInstance().setNeedRawVideoData(false);
                DJIVideoDataRecver.getInstance().setVideoDataListener(true, null);
                DJIVideoDataRecver.getInstance().setNeedRawVideoData(true);
                DJIVideoDataRecver.getInstance().setVideoDataListener(true, mVideoDataListener);
            }
        }
    }

    public abstract boolean isLightbridge2();

    /**
     * This field initializer registers on the EventBus before any subclass constructor body runs.
     * Handlers can therefore fire before subclass fields are assigned.
     */
    private InnerEventBus mInnerEventBus = new InnerEventBus();

    /**
     * This class is used to subscribe to event bus for signal strength and bandwidth updates.
     */
    public class InnerEventBus {

        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void Destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * isGetRcQuality() splits pushes into uplink and downlink kinds. Each event fills only one
         * of the two lists, and only the matching callback is invoked.
         */
        public void onEventBackgroundThread(DataOsdGetPushSignalQuality mData) {

            // When neither signal callback is set, no lists are built at all.
            if (mALUpdatedRemoteControllerSignalInformationCallback != null || mALUpdatedLightbridgeModuleSignalInformationCallback != null) {
                ArrayList<DJISignalInformation> listLightbridge = new ArrayList<DJISignalInformation>();
                ArrayList<DJISignalInformation> listRemoteController = new ArrayList<DJISignalInformation>();

                if (!mData.isGetRcQuality()) {
                    DJILogHelper.getInstance().LOGD(TAG, "LB Airlink: " + mData.getDownSignalQuality(), true, true);
                    // The percent comes from DJISignalQualityConverter applied to the downlink
                    // quality. The power comes from the first aerial's downlink value.
                    listLightbridge.add(new DJISignalInformation(DJISignalQualityConverter.transLightBridgeSingalQuality(mData.getDownSignalQuality()), mData.getAerial1DownSignalQuality()));
                    // A second entry is added only when the raw payload is longer than 2 bytes. A
                    // 2-byte payload yields one entry; 3 or more yield two. Both entries share the
                    // same converted percent and differ only in power.
                    if (mData.getRecData().length > 2) {
                        listLightbridge.add(new DJISignalInformation(DJISignalQualityConverter.transLightBridgeSingalQuality(mData.getDownSignalQuality()), mData.getAerial2DownSignalQuality()));
                    }
                } else {
                    // Grape2 reports per-aerial uplink power. Other products get two entries with
                    // power 0, so the remote controller list always has exactly two entries.
                    if (ProductManager.getInstance().getProductType().equals(ProductType.Grape2)) {
                        listRemoteController.add(new DJISignalInformation(mData.getUpSignalQuality(), mData.getAerial1UpSignalQuality()));
                        listRemoteController.add(new DJISignalInformation(mData.getUpSignalQuality(), mData.getAerial2UpSignalQuality()));
                    } else {
                        listRemoteController.add(new DJISignalInformation(mData.getUpSignalQuality(),0));
                        listRemoteController.add(new DJISignalInformation(mData.getUpSignalQuality(),0));
                    }
                }

                // The size check keeps an empty list, left over from a push of the other kind,
                // from reaching the callback.
                if (mALUpdatedRemoteControllerSignalInformationCallback != null && listRemoteController.size() > 0) {
                    mALUpdatedRemoteControllerSignalInformationCallback.onResult(listRemoteController);
                }

                if (mALUpdatedLightbridgeModuleSignalInformationCallback != null && listLightbridge.size() > 0) {
                    mALUpdatedLightbridgeModuleSignalInformationCallback.onResult(listLightbridge);
                }
            }
        }

        public void onEventBackgroundThread(DataRcGetPushParams mData) {
            if (mALFPVBandwidthPercentChangedCallback != null) {
                // The raw bandwidth value is scaled by 0.1; for example, 7 is reported as 0.7f.
                mALFPVBandwidthPercentChangedCallback.onResult(mData.getBandWidth() * 0.1f);
            }
        }

        public void onEventBackgroundThread(DataOsdGetPushSweepFrequency mData) {
            if (mALUpdatedAllChannelSignalStrenthsCallback != null) {
                // A new array is allocated per event, so the receiver may keep it. It always holds
                // 8 entries.
                final int[] returnArray = new int[8];
                // The copy reads indices 13 to 20, so the list needs at least 21 values. A shorter
                // list throws ArrayIndexOutOfBoundsException inside this handler.
                int[] rawArray = mData.getSignalList();

                // The 8 reported channels start at index 13 of the raw list
                for (int k = 0; k < 8; k++) {
                    returnArray[k] = rawArray[k+13];
                }

                mALUpdatedAllChannelSignalStrenthsCallback.onResult(returnArray);
            }
        }
    }

    //The following interfaces are used to define the DJILightbridge callback.

    /**
     * The callback for signal strength information of all the channels.
     */
    public interface DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback {

        /**
         * This function returns the array for signal strength information of all the channels.
         * @param strengths  Signal strength information for all channels.
         */
        public abstract void onResult(int[] strengths);

    }

    /**
     * Unlike the other callbacks this field is protected, and Destroy does not clear it.
     */
    protected DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback mALUpdatedAllChannelSignalStrenthsCallback;

    /**
     * Sets the callback to get signal strength information of all the channels.
     * @param callback Callback for signal strength information of all the channels.
     *
     * @see DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback
     */
    public void setDJILBAirLinkUpdatedAllChannelSignalStrengthsCallback(DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback callback) {
        // A null argument is ignored; the previously set callback stays in place.
        if (callback != null) {
            mALUpdatedAllChannelSignalStrenthsCallback = callback;
        }
    }

    /**
     * The callback to get remote controller signal information.
     */
    public interface DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback {

        /**
         * This function returns the remote controller signal information.
         * @param data Signal information of the remote controller.
         */
        public abstract void onResult(ArrayList<DJISignalInformation> data);

    }

    private DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback mALUpdatedRemoteControllerSignalInformationCallback;

    /**
     * Sets the callback to get remote controller signal information.
     * @param callback The callback for remote controller signal information.
     */
    public void setLBAirLinkUpdatedRemoteControllerSignalInformationCallback(DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback callback) {
        // A null argument is ignored. Only Destroy clears this callback.
        if (callback != null) {
            mALUpdatedRemoteControllerSignalInformationCallback = callback;
        }
    }

    /**
     * Callback to get signal strength of LightBridge module.
     */
    public interface DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback {

        /**
         * This function returns the LightBridge module signal information.
         * @param data Signal information of the LightBridge module.
         */
        public abstract void onResult(ArrayList<DJISignalInformation> data);

    }


    private DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback mALUpdatedLightbridgeModuleSignalInformationCallback;

    /**
     * Sets the callback to get LightBridge module signal information.
     * @param callback Callback for LightBridge module signal information.
     */
    public void setDJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback(DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback callback) {
        // A null argument is ignored. Only Destroy clears this callback.
        if (callback != null) {
            mALUpdatedLightbridgeModuleSignalInformationCallback = callback;
        }
    }

    /**
     * The callback to get current bandwidth percentage
     */
    public interface DJILBAirLinkFPVBandwidthPercentChangedCallback {

        /**
         * This function will return the percentage of current FPV video bandwidth
         * @param percent current FPV video bandwidth percentage
         */
        public abstract void onResult(float percent);
    }


    private DJILBAirLinkFPVBandwidthPercentChangedCallback mALFPVBandwidthPercentChangedCallback;
    /**
     * Sets the callback to get current bandwidth percentage.
     * @param callback callback to get current FPV video bandwidth
     */
    public void setDJILBAirLinkFPVBandwidthPercentChangedCallback(DJILBAirLinkFPVBandwidthPercentChangedCallback callback) {
        // A null argument is ignored. Only Destroy clears this callback.
        if (callback != null) {
            mALFPVBandwidthPercentChangedCallback = callback;
        }
    }

    /**
     * The callback used to receive video data stream.
     */
    public interface DJIOnReceivedVideoCallback {

        /**
         * This function returns the video data.
         * @param videoBuffer Buffer of the data.
         * @param size Size of the buffer.
         */
        public abstract void onResult(byte[] videoBuffer, int size);
    }

    //The following enumerations are used to define the properties of the LightBridge and
    //LightbridgeX module.

    public enum LBAirLinkChannelSelectionMode {
        /**
         * The number passed to each constant is its integer code, which find maps back to the
         * constant.
         */
        Auto(0),
        Manual(1),
        Unknown(255);

        private int value;

        private LBAirLinkChannelSelectionMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Compares the integer code only.
         */
        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Linear search over the constants. Any code with no match, including negative ones,
         * returns Unknown, and so does 255, Unknown's own code.
         */
        public static LBAirLinkChannelSelectionMode find(int value) {
            LBAirLinkChannelSelectionMode ret = Unknown;
            for (int i = 0; i < LBAirLinkChannelSelectionMode.values().length; i++) {
                if (LBAirLinkChannelSelectionMode.values()[i]._equals(value)) {
                    ret = LBAirLinkChannelSelectionMode.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the channel selection mode.
     * @param callback The callback returns  the channel selection mode.
     *
     * @see  LBAirLinkChannelSelectionMode
     */
    public abstract void getChannelSelectionMode(DJICompletionCallbackWith<LBAirLinkChannelSelectionMode> callback);

    /**
     * Sets the channel selection mode.
     * @param mode Selection mode constant.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkChannelSelectionMode
     */
    public abstract void setChannelSelectionMode(LBAirLinkChannelSelectionMode mode, DJICompletionCallback callback);

    public enum LBAirLinkDataRate {
        /**
         * Codes start at 1, so find(0) returns Unknown.
         */
        Bandwidth4Mbps(1),
        Bandwidth6Mbps(2),
        Bandwidth8Mbps(3),
        Bandwidth10Mbps(4),
        Unknown(255);

        private int value;

        private LBAirLinkDataRate(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unmatched codes, including 0, return Unknown.
         */
        public static LBAirLinkDataRate find(int value) {
            LBAirLinkDataRate ret = Unknown;
            for (int i = 0; i < LBAirLinkDataRate.values().length; i++) {
                if (LBAirLinkDataRate.values()[i]._equals(value)) {
                    ret = LBAirLinkDataRate.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the bandwidth for the LB module.
     * @param callback The callback returns the bandwidth.
     *
     * @see  LBAirLinkDataRate
     */
    public abstract void getDataRate(DJICompletionCallbackWith<LBAirLinkDataRate> callback);

    /**
     * Sets the bandwidth for the LB module.
     * @param bandwidth The bandwidth.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkDataRate
     */
    public abstract void setDataRate(LBAirLinkDataRate bandwidth, DJICompletionCallback callback);

    public enum LBAirLinkFPVVideoQualityLatency {
        HighQuality(0),
        LowLatency(1),
        Unknown(255);

        private int value;

        private LBAirLinkFPVVideoQualityLatency(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unmatched codes return Unknown.
         */
        public static LBAirLinkFPVVideoQualityLatency find(int value) {
            LBAirLinkFPVVideoQualityLatency ret = Unknown;
            for (int i = 0; i < LBAirLinkFPVVideoQualityLatency.values().length; i++) {
                if (LBAirLinkFPVVideoQualityLatency.values()[i]._equals(value)) {
                    ret = LBAirLinkFPVVideoQualityLatency.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the FPV video quality or latency setting.
     * @param callback The callback returns FPV video quality or latency setting.
     *
     * @see  LBAirLinkFPVVideoQualityLatency
     */
    public abstract void getFPVQualityLatency(DJICompletionCallbackWith<LBAirLinkFPVVideoQualityLatency> callback);

    /**
     * Sets the FPV video quality or latency setting.
     * @param setting FPV video quality or latency setting.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkFPVVideoQualityLatency
     */
    public abstract void setFPVQualityLatency(LBAirLinkFPVVideoQualityLatency setting, DJICompletionCallback callback);

    public enum LBAirLinkSecondaryVideoOutputPort {
        HDMI(0),
        SDI(1),
        Unknown(255);

        private int value;

        private LBAirLinkSecondaryVideoOutputPort(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unmatched codes return Unknown.
         */
        public static LBAirLinkSecondaryVideoOutputPort find(int value) {
            LBAirLinkSecondaryVideoOutputPort ret = Unknown;
            for (int i = 0; i < LBAirLinkSecondaryVideoOutputPort.values().length; i++) {
                if (LBAirLinkSecondaryVideoOutputPort.values()[i]._equals(value)) {
                    ret = LBAirLinkSecondaryVideoOutputPort.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the state of the secondary video output.
     * @param callback The callback returns enabled or disabled state of the secondary video output.
     *
     * @see  LBAirLinkSecondaryVideoOutputPort
     */
    public abstract void getSecondaryVideoOutputEnabled(DJICompletionCallbackWith<Boolean> callback);

    /**
     * Sets the state of the secondary video output.
     * @param enabled State of the secondary video output.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkSecondaryVideoOutputPort
     */
    public abstract void setSecondaryVideoOutputEnabled(boolean enabled, DJICompletionCallback callback);

    /**
     * Gets the port of the secondary video output.
     * @param callback The callback returns the port of the secondary video output.
     *
     * @see  LBAirLinkSecondaryVideoOutputPort
     */
    public abstract void getSecondaryVideoOutputPort(DJICompletionCallbackWith<LBAirLinkSecondaryVideoOutputPort> callback);

    /**
     * Sets the port of the secondary video output.
     * @param port Port of the secondary video output.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkSecondaryVideoOutputPort
     */
    public abstract void setSecondaryVideoOutputPort(LBAirLinkSecondaryVideoOutputPort port, DJICompletionCallback callback);

    public enum LBAirLinkPIPDisplay {
        LB(0),
        Ext(1),
        PIPLB(2),
        PIPExt(3),
        /**
         * Unknown's code here is 4 rather than 255. find(4) and find(255) both return Unknown.
         */
        Unknown(4);

        private int value;

        private LBAirLinkPIPDisplay(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Codes 0 to 3 map to display modes; anything else returns Unknown.
         */
        public static LBAirLinkPIPDisplay find(int value) {
            LBAirLinkPIPDisplay ret = Unknown;
            for (int i = 0; i < LBAirLinkPIPDisplay.values().length; i++) {
                if (LBAirLinkPIPDisplay.values()[i]._equals(value)) {
                    ret = LBAirLinkPIPDisplay.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the PIP display settings from the Camera and Lightbridge video.
     * @param callback The callback returns the PIP display settings.
     *
     * @see  LBAirLinkPIPDisplay
     */
    public abstract void getPIPDisplay(DJICompletionCallbackWith<LBAirLinkPIPDisplay> callback);

    /**
     * Sets the PIP display settings from the Camera and Lightbridge video.
     * @param setting PIP display settings.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkPIPDisplay
     */
    public abstract void setPIPDisplay(LBAirLinkPIPDisplay setting, DJICompletionCallback callback);

    /**
     * Gets the percentage of bandwidth used for FPV video.
     * @param callback The callback returns the percentage of bandwidth used for FPV video.
     */
    public abstract void getFPVVideoBandwidthPercent(DJICompletionCallbackWith<Integer> callback);

    /**
     * Sets the percentage of bandwidth used for FPV video.
     * @param value The percentage of bandwidth used for FPV video.
     * @param callback The callback returns whether the command is executed successfully.
     */
    public abstract void setFPVVideoBandwidthPercent(int value, DJICompletionCallback callback);

    /**
     * Gets the state of the OSD enable setting for the HDMI or SDI output.
     * @param callback The callback returns the state of the OSD setting for the HDMI or SDI output.
     */
    public abstract void getDisplayOSDEnabled(DJICompletionCallbackWith<Boolean> callback);

    /**
     * Sets the state of the OSD setting for the HDMI or SDI output.
     * @param osdenabled The state of the OSD enable setting for the HDMI or SDI output.
     * @param callback The callback returns whether the command is executed successfully.
     */
    public abstract void setDisplayOSDEnabled(boolean osdenabled, DJICompletionCallback callback);

    /**
     * Gets the top margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns the top margin setting for the OSD area of the HDMI or SDI output.
     */
    public abstract void getOSDTopMargin(DJICompletionCallbackWith<Integer> callback);

    /**
     * Sets the top margin setting for the OSD area of the HDMI or SDI output.
     * @param value The top margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns whether the command is executed successfully.
     */
    public abstract void setOSDTopMargin(int value, DJICompletionCallback callback);

    /**
     * Gets the left margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns the left margin setting for the OSD area of the HDMI or SDI output.
     */
    public abstract void getOSDLeftMargin(DJICompletionCallbackWith<Integer> callback);

    /**
     * Sets the left margin setting for the OSD area of the HDMI or SDI output.
     * @param value The left margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns whether the command is executed successfully.
     */
    public abstract void setOSDLeftMargin(int value, DJICompletionCallback callback);

    /**
     * Gets the bottom margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns the bottom margin setting for the OSD area of the HDMI or SDI output.
     */
    public abstract void getOSDBottomMargin(DJICompletionCallbackWith<Integer> callback);

    /**
     * Sets the bottom margin setting for the OSD area of the HDMI or SDI output.
     * @param value The bottom margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns whether the command is executed successfully.
     */
    public abstract void setOSDBottomMargin(int value, DJICompletionCallback callback);

    /**
     * Gets the right margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns the right margin setting for the OSD area of the HDMI or SDI output.
     */
    public abstract void getOSDRightMargin(DJICompletionCallbackWith<Integer> callback);

    /**
     * Sets the right margin setting for the OSD area of the HDMI or SDI output.
     * @param value The right margin setting for the OSD area of the HDMI or SDI output.
     * @param callback The callback returns whether the command is executed successfully.
     */
    public abstract void setOSDRightMargin(int value, DJICompletionCallback callback);

    public enum LBAirLinkUnit {
        Imperial(0),
        Metric(1),
        Unknown(255);

        private int value;

        private LBAirLinkUnit(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unmatched codes return Unknown.
         */
        public static LBAirLinkUnit find(int value) {
            LBAirLinkUnit ret = Unknown;
            for (int i = 0; i < LBAirLinkUnit.values().length; i++) {
                if (LBAirLinkUnit.values()[i]._equals(value)) {
                    ret = LBAirLinkUnit.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the unit for the OSD information.
     * @param callback The callback returns the unit for the OSD information.
     *
     * @see  LBAirLinkUnit
     */
    public abstract void getOSDUnit(DJICompletionCallbackWith<LBAirLinkUnit> callback);

    /**
     * Sets the unit for the OSD information.
     * @param unit The unit for the OSD information.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkUnit
     */
    public abstract void setOSDUnit(LBAirLinkUnit unit, DJICompletionCallback callback);

    public enum LBAirLinkSecondaryVideoFormat {
        /**
         * Codes follow constant order, not resolution or frame rate. For example,
         * Resolution720P30FPS is 9, after every 1080 format.
         */
        Resolution720P60FPS(0),
        Resolution720P50FPS(1),
        Resolution1080I60FPS(2),
        Resolution1080I50FPS(3),
        Resolution1080P60FPS(4),
        Resolution1080P50FPS(5),
        Resolution1080P30FPS(6),
        Resolution1080P24FPS(7),
        Resolution1080P25FPS(8),
        Resolution720P30FPS(9),
        Resolution720P25FPS(10),
        Resolution720P24FPS(11),
        Unknown(255);

        private int value;

        private LBAirLinkSecondaryVideoFormat(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unmatched codes, such as 12 to 254, return Unknown.
         */
        public static LBAirLinkSecondaryVideoFormat find(int value) {
            LBAirLinkSecondaryVideoFormat ret = Unknown;
            for (int i = 0; i < LBAirLinkSecondaryVideoFormat.values().length; i++) {
                if (LBAirLinkSecondaryVideoFormat.values()[i]._equals(value)) {
                    ret = LBAirLinkSecondaryVideoFormat.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the HDMI resolution.
     * @param callback The callback returns the HDMI resolution.
     *
     * @see  LBAirLinkSecondaryVideoFormat
     */
    public abstract void getHDMIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback);

    /**
     * Sets the HDMI resolution.
     * @param resolution The HDMI resolution.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkSecondaryVideoFormat
     */
    public abstract void setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat resolution, DJICompletionCallback callback);

    /**
     * Gets the SDI resolution.
     * @param callback The callback returns SDI resolution.
     *
     * @see  LBAirLinkSecondaryVideoFormat
     */
    public abstract void getSDIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback);

    /**
     * Sets the SDI resolution.
     * @param resolution The SDI resolution.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkSecondaryVideoFormat
     */
    public abstract void setSDIOutputFormat(LBAirLinkSecondaryVideoFormat resolution, DJICompletionCallback callback);

    public enum LBAirLinkPIPPosition {
        TopLeft(0),
        TopRight(1),
        BottomLeft(2),
        BottomRight(3),
        Unknown(255);

        private int value;

        private LBAirLinkPIPPosition(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public boolean _equals(int value)
        {
            if (this.value == value) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Unmatched codes return Unknown.
         */
        public static LBAirLinkPIPPosition find(int value) {
            LBAirLinkPIPPosition ret = Unknown;
            for (int i = 0; i < LBAirLinkPIPPosition.values().length; i++) {
                if (LBAirLinkPIPPosition.values()[i]._equals(value)) {
                    ret = LBAirLinkPIPPosition.values()[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Gets the position of the PIP window.
     * @param callback The callback returns position of the PIP window.
     *
     * @see  LBAirLinkPIPPosition
     */
    public abstract void getPIPPosition(DJICompletionCallbackWith<LBAirLinkPIPPosition> callback);

    /**
     * Sets the position of the PIP window.
     * @param position PIP window position.
     * @param callback The callback returns whether the command is executed successfully.
     *
     * @see  LBAirLinkPIPPosition
     */
    public abstract void setPIPPosition(LBAirLinkPIPPosition position, DJICompletionCallback callback);

    /**
     * Sends a single parameter. On success the callback receives null; on failure it receives the
     * DJIError mapped from the ErrorCode. A null callback is allowed, and the result is then
     * dropped.
     */
    protected void setter(ParamSetRequest.Setting key, int value, final DJICompletionCallback callback) {
        ParamSetRequest paramSetRequest = new ParamSetRequest();
        paramSetRequest.setParam(key, value);
        paramSetRequest.start(result(callback));
    }

    /** Passes a command's outcome to the callback, if any: null on success, else its error. */
    protected static DataCallback result(final DJICompletionCallback callback) {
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
