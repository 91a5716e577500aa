/*
 * Drives the Inspire image transmission link. Most commands first check the SDK access level and
 * the connection, then send a request through a shared singleton data object. They turn its
 * success, or its DataError code, into a DJIError passed to the caller's callback. Updates the
 * link pushes arrive through EventBus: sweep-frequency pushes feed the channel power callback and
 * signal-quality pushes feed the uplink and downlink callbacks. All state is static, so every
 * instance shares it; the constructor allocates it and registers for events, and destory
 * unregisters and clears it.
 */
package dji.sdk.api.ImageTransmitter;

import de.greenrobot.event.EventBus;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import dji.midware.data.model.P3.DataOsdGetPushSweepFrequency;
import dji.midware.data.model.P3.DataOsdSetConfig;
import dji.midware.data.model.P3.DataOsdSetSweepFrequency;
import dji.midware.data.model.P3.DataDm368SetGParams;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIImageTransmitterBandwidthCallback;
import dji.sdk.interfaces.DJIImageTransmitterChannelInfoCallback;
import dji.sdk.interfaces.DJIImageTransmitterChannelPowerCallback;
import dji.sdk.interfaces.DJIImageTransmitterDoubleOutputStateCallback;
import dji.sdk.interfaces.DJIImageTransmitterRadioSignalQualityCallback;

public class DJIInspireImageTransmitter extends DJIImageTransmitter {
    private static final String TAG = "DJIInspireImageTransmitter";
    /**
     * Latest per-channel power list; the constructor gives it 32 slots, but each sweep-frequency
     * push replaces the whole array.
     */
    private static int[] mPowerList = null;
    /**
     * Gate for forwarding channel power pushes; set and cleared by the start and stop update
     * methods, and cleared by destory.
     */
    private static boolean mFreqPowerUpdateFlag = false;
    /**
     * Callbacks are static and single-slot: each setter call replaces the previous callback for
     * every instance, and destory sets them all to null.
     */
    private static DJIImageTransmitterRadioSignalQualityCallback mUplinkCb = null;
    private static DJIImageTransmitterRadioSignalQualityCallback mDownlinkCb = null;
    private static DJIImageTransmitterChannelPowerCallback mPowerCb = null;
    /**
     * Reused for every signal-quality push, so a callback that keeps the reference sees its fields
     * overwritten by the next push.
     */
    private static DJIImageTransmitterRadioSignalQuality mUplinkRadioSignalQuality = null;
    private static DJIImageTransmitterRadioSignalQuality mDownlinkRadioSignalQuality = null;

    /**
     * Gate for every command below: when it fails the method returns without ever calling the
     * caller's callback.
     */
    private static boolean checkLevel1IsValid() {
        boolean ret = DJIDrone.getLevel() >= 1;
        return ret;
    }

    /**
     * True only when the level is exactly 2; a level of 3 or more yields false.
     */
    private static boolean checkLevel2IsValid() {
        boolean valid = false;
        boolean ret = DJIDrone.getLevel() >= 2;
        if (!ret) {
            return ret;
        }
        if (DJIDrone.getLevel() == 2) {
            valid = true;
        }
        return valid;
    }

    /**
     * Allocates the shared static state before registering, so a push delivered right after
     * registration finds non-null quality objects.
     */
    public DJIInspireImageTransmitter() {
        mPowerList = new int[32];
        mUplinkRadioSignalQuality = new DJIImageTransmitterRadioSignalQuality();
        mDownlinkRadioSignalQuality = new DJIImageTransmitterRadioSignalQuality();
        EventBus.getDefault().register(this);
    }

    /**
     * After this the signal-quality handler skips both branches because the quality objects are
     * null, and power updates stay off until started again.
     */
    public void destory() {
        EventBus.getDefault().unregister(this);
        mFreqPowerUpdateFlag = false;
        mPowerList = null;
        mUplinkCb = null;
        mDownlinkCb = null;
        mPowerCb = null;
        mUplinkRadioSignalQuality = null;
        mDownlinkRadioSignalQuality = null;
    }

    /**
     * Only stores the callback; it fires from the signal-quality push handler, not from this call.
     */
    @Override
    public void setImageTransmitterUplinkRadioSignalQualityCallback(DJIImageTransmitterRadioSignalQualityCallback cb) {
        mUplinkCb = cb;
    }

    @Override
    public void setImageTransmitterDownlinkRadioSignalQualityCallback(DJIImageTransmitterRadioSignalQualityCallback cb) {
        mDownlinkCb = cb;
    }

    @Override
    public void setImageTransmitterChannelPowerCallback(DJIImageTransmitterChannelPowerCallback cb) {
        mPowerCb = cb;
    }

    /**
     * The flag is set before the sweep command is sent and stays set even if the command fails, so
     * the error callback is the only sign of failure; no level or connection check is made here.
     */
    @Override
    public void startNeedChannelPowerUpdates(final DJIExecuteResultCallback mCall) {
        mFreqPowerUpdateFlag = true;
        DataOsdSetSweepFrequency.getInstance().setOn(true).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Clearing the flag first means power pushes stop reaching the callback at once, whether or
     * not the device accepts the stop command.
     */
    @Override
    public void stopNeedChannelPowerUpdates(final DJIExecuteResultCallback mCall) {
        mFreqPowerUpdateFlag = false;
        DataOsdSetSweepFrequency.getInstance().setOn(false).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                DJIError error = new DJIError();
                error.errorCode = 0;
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }

            @Override
            public void onFailure(DataError ex) {
                DJIError error = new DJIError();
                error.errorCode = ex.getErrorCode();
                error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                mCall.onResult(error);
            }
        });
    }

    /**
     * Results reach mCall as error codes: -1 for a channel outside 0..31, -5 when not connected, 0
     * on success, or the DataError code on failure.
     */
    @Override
    public void setImageTransmitterChannel(int channel, final DJIExecuteResultCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (ServiceManager.getInstance().isConnected()) {
                // Channels 0 to 31 match the 32 slots of the power list; for example 32 or -1 is
                // rejected before anything is sent.
                if (channel < 0 || channel > 31) {
                    mError.errorCode = -1;
                    mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                    mCall.onResult(mError);
                    return;
                }
                DataOsdSetConfig.getInstance().setChannel(channel).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }
                });
                return;
            }
            // Reached only when the service is not connected.
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(mError);
        }
    }

    /**
     * Puts the link into automatic channel selection through the same config command that sets a
     * fixed channel; the result codes are the same.
     */
    @Override
    public void setImageTransmitterChannelAutoSelect(final DJIExecuteResultCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (ServiceManager.getInstance().isConnected()) {
                DataOsdSetConfig.getInstance().setIsAuto(true).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }
                });
                return;
            }
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(mError);
        }
    }

    @Override
    public void getImageTransmitterChannel(final DJIImageTransmitterChannelInfoCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            final DJIImageTransmitterChannelInfo mChannelInfo = new DJIImageTransmitterChannelInfo();
            // Placeholder returned only on the not-connected path: channel -1 and not automatic.
            mChannelInfo.channel = -1;
            mChannelInfo.isAuto = false;
            if (ServiceManager.getInstance().isConnected()) {
                DataOsdGetPushConfig.getInstance().start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        DJIImageTransmitterChannelInfo info = new DJIImageTransmitterChannelInfo();
                        // The singleton holds the pushed config once the request succeeds, so the
                        // values are read from it here rather than from model.
                        info.channel = DataOsdGetPushConfig.getInstance().getChannel();
                        info.isAuto = DataOsdGetPushConfig.getInstance().getIsAuto();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(info, error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        DJIImageTransmitterChannelInfo info = new DJIImageTransmitterChannelInfo();
                        info.channel = -1;
                        info.isAuto = false;
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(info, error);
                    }
                });
                return;
            }
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(mChannelInfo, mError);
        }
    }

    /**
     * The bandwidth enum's value is sent as the MCS setting; the Unknown value is refused with -1
     * before anything is sent.
     */
    @Override
    public void setImageTransmitterBandWidth(DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth, final DJIExecuteResultCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (ServiceManager.getInstance().isConnected()) {
                if (bandwidth == DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_Unknown) {
                    mError.errorCode = -1;
                    mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
                    mCall.onResult(mError);
                    return;
                }
                DataOsdSetConfig.getInstance().setMcs(bandwidth.value()).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }
                });
                return;
            }
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(mError);
        }
    }

    /**
     * Reports Unknown with -5 when not connected, Unknown with the DataError code on failure, and
     * otherwise the enum matching the device's MCS value.
     */
    @Override
    public void getImageTransmitterBandwidth(final DJIImageTransmitterBandwidthCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            final DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth = DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_Unknown;
            if (ServiceManager.getInstance().isConnected()) {
                DataOsdGetPushConfig.getInstance().start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth = DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_Unknown;
                        // Converts the MCS number read from the singleton back to an enum via
                        // find, the reverse of what the setter sends.
                        DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth1 = DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth.find(DataOsdGetPushConfig.getInstance().getMcs());
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(bandwidth1, error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth bandwidth = DJIImageTransmitterTypeDef.DJIImageTransmitterBandwidth.ImageTransmitter_Bandwidth_Unknown;
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(bandwidth, error);
                    }
                });
                return;
            }
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(bandwidth, mError);
        }
    }

    /**
     * Sends the ShowDouble setting as 1 for enabled and 0 for disabled; unlike the other commands
     * it builds a new request object instead of using a singleton.
     */
    @Override
    public void setImageTransmitterDoubleOutput(boolean enabled, final DJIExecuteResultCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            if (ServiceManager.getInstance().isConnected()) {
                new DataDm368SetGParams().setValue(DataDm368SetGParams.Setting.ShowDouble, enabled ? 1 : 0).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(error);
                    }
                });
                return;
            }
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(mError);
        }
    }

    /**
     * Reports false with -5 when not connected, false with the DataError code on failure, and
     * otherwise the flag read from the singleton after the request.
     */
    @Override
    public void getImageTransmitterDoubleOutput(final DJIImageTransmitterDoubleOutputStateCallback mCall) {
        if (checkLevel1IsValid()) {
            DJIError mError = new DJIError();
            boolean isEnable = false;
            if (ServiceManager.getInstance().isConnected()) {
                DataDm368GetGParams.getInstance().start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        DJIError error = new DJIError();
                        boolean isDouble = DataDm368GetGParams.getInstance().getIsDouble();
                        error.errorCode = 0;
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(isDouble, error);
                    }

                    @Override
                    public void onFailure(DataError ex) {
                        DJIError error = new DJIError();
                        boolean isDouble = false;
                        error.errorCode = ex.getErrorCode();
                        error.errorDescription = DJIError.getErrorDescriptionByErrcode(error.errorCode);
                        mCall.onResult(isDouble, error);
                    }
                });
                return;
            }
            mError.errorCode = -5;
            mError.errorDescription = DJIError.getErrorDescriptionByErrcode(mError.errorCode);
            mCall.onResult(isEnable, mError);
        }
    }

    /**
     * Only the level is checked; there is no connection check, so an unconnected request ends in
     * onFailure.
     */
    @Override
    public void getFirmwareVersion(final DJIExecuteStringResultCallback mCallBack) {
        if (checkLevel1IsValid()) {
            final String splitPattern = ".";
            // The version request is a shared singleton, so the device type must be set right
            // before start or a request made elsewhere could leave a different target.
            DataCommonGetVersion.getInstance().setDeviceType(DeviceType.OFDM);
            DataCommonGetVersion.getInstance().start(new DataCallback() {
                @Override
                public void onSuccess(Object model) {
                    // Builds the version string with "." between its parts.
                    mCallBack.onResult(DataCommonGetVersion.getInstance().getFirmVer(splitPattern));
                }

                @Override
                public void onFailure(DataError ex) {
                    // On failure the callback gets an empty string; there is no error object to
                    // tell it apart from a real version.
                    mCallBack.onResult("");
                }
            });
        }
    }

    /**
     * greenrobot EventBus calls methods named onEventBackgroundThread on a background thread for
     * each posted event of the parameter type, so callbacks here do not run on the caller's
     * thread.
     */
    public void onEventBackgroundThread(DataOsdGetPushSweepFrequency powerlist) {
        mPowerList = powerlist.getSignalList();
        // Forwards only when the push holds at least 32 entries, updates are started and a
        // callback is set; the array is stored even when it is not forwarded.
        if (mPowerList.length >= 32 && mFreqPowerUpdateFlag && mPowerCb != null) {
            mPowerCb.onResult(mPowerList, mPowerList.length);
        }
    }

    /**
     * Uplink quality is passed through as given, while the downlink value goes through
     * transformRadioSignal first.
     */
    public void onEventBackgroundThread(DataOsdGetPushSignalQuality signalQuality) {
        int uplinkSignal;
        int downlinkSignal;
        if (mUplinkRadioSignalQuality != null) {
            uplinkSignal = signalQuality.getUpSignalQuality();
            mUplinkRadioSignalQuality.mPercent = uplinkSignal;
            mUplinkRadioSignalQuality.mUpLink = true;
            if (mUplinkCb != null) {
                mUplinkCb.onResult(mUplinkRadioSignalQuality);
            }
        }
        if (mDownlinkRadioSignalQuality != null) {
            downlinkSignal = transformRadioSignal(signalQuality.getDownSignalQuality());
            mDownlinkRadioSignalQuality.mPercent = downlinkSignal;
            mDownlinkRadioSignalQuality.mUpLink = false;
            if (mDownlinkCb != null) {
                mDownlinkCb.onResult(mDownlinkRadioSignalQuality);
            }
        }
    }

    /**
     * Buckets a 0..100 strength into levels of 20: 1..20 gives 1, 45 gives (44/20)+1 = 3, 81..100
     * gives 5; above 100 gives 5 and 0 or below gives 0.
     */
    private int getSignalLevel(int strength) {
        int level = 0;
        if (strength > 0 && strength <= 100) {
            level = ((strength - 1) / 20) + 1;
        } else if (strength > 100) {
            level = 5;
        }
        return level;
    }

    // Maps a raw downlink signal value to a percentage clamped to 5..100; 0 stays 0.
    private int transformRadioSignal(int radio_signal) {
        // A raw 0 skips the formula and returns 0, the only way to get a value below 5.
        int ret = 0;
        if (radio_signal != 0) {
            // The sign is dropped and the magnitude is measured from 53: -73 gives 10^2 = 100,
            // sqrt 10, so 91; -53 gives 100; -93 gives 101 - 100 = 1, raised to 5; magnitudes
            // below 53 give 101, cut to 100.
            ret = 101 - ((int) Math.sqrt(Math.pow(10.0d, (Math.abs(radio_signal) - 53) / 10.0f)));
            if (ret > 100) {
                ret = 100;
            } else if (ret < 5) {
                ret = 5;
            }
        }
        return ret;
    }
}
