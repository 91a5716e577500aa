package dji.sdksharedlib.hardware.abstractions.product;

import de.greenrobot.event.EventBus;
import dji.common.error.DJIError;
import dji.common.flightcontroller.FlightMode;
import dji.common.product.Model;
import dji.midware.a.PlatformManager;
import dji.midware.a.PlatformManager.PlatformType;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushCommon.DroneType;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.sdksharedlib.cache.KeyValueCache;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.KeyGetter;

/**
 * The product's keys: its model, whether it is an OSMO and whether it is connected, which follow
 * the platform the aircraft reports in its flight-state push, the flight mode of that push and
 * whether the navigation mode is on (the home push), and its firmware package version,
 * the flight controller's, read when the platform becomes known.
 */
public class ProductAbstraction extends BaseAbstraction {
    /**
     * Starts as None, so the first push with a known platform publishes the product keys. Pushes
     * while the platform is still None publish none of them.
     */
    private PlatformType platformType = PlatformType.None;

    public ProductAbstraction() {
        super(DeviceType.FLYC);
    }

    @Override
    public void init(String componentKey, int componentIndex, String subComponentKey, int subComponentIndex, KeyValueCache cache, InitCallback initCallback) {
        super.init(componentKey, componentIndex, subComponentKey, subComponentIndex, cache, initCallback);
        // the platform manager hears each push first
        PlatformManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }

    public void onEventBackgroundThread(DataOsdGetPushCommon push) {
        // The flight mode is published on every push, before the platform check.
        notifyValueChange(FlightMode.find(push.getFlycState().value()), key("FlightMode"));
        PlatformType type = PlatformManager.getInstance().getPlatformType();
        // Model, OSMO, connection and firmware version are published only when the platform type
        // changes, so repeated pushes skip them.
        if (type == platformType) {
            return;
        }
        platformType = type;
        notifyValueChange(modelOf(type, push.getDroneType()), key("ModelName"));
        notifyValueChange(type == PlatformType.OSMO || type == PlatformType.OSMOMobile, key("IsOSMO"));
        // Connected means any platform other than None, Unknown included.
        notifyValueChange(type != PlatformType.None, key("Connection"));
        // The firmware version is read once per platform change. A failure leaves the key as it
        // was.
        getFirmwarePackageVersion(new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                notifyValueChange(value, key("FirmwarePackageVersion"));
            }

            @Override
            public void onFails(DJIError error) {
            }
        });
    }

    public void onEventBackgroundThread(DataOsdGetPushHome push) {
        notifyValueChange(push.isFlycInNavigationMode(), key("NavigationModeEnabled"));
    }

    @KeyGetter(key = "FirmwarePackageVersion")
    public void getFirmwarePackageVersion(ResultCallback callback) {
        getFirmwareVersion(callback);
    }

    private static Model modelOf(PlatformType type, DroneType droneType) {
        switch (type) {
            case Inspire:
                return Model.Inspire_1;
            case Inspire2:
                return Model.Inspire_2;
            case M100:
                return Model.Matrice_100;
            case M600:
                return Model.Matrice_600;
            case M600Pro:
                return Model.Matrice_600_Pro;
            case P3s:
                return Model.Phantom_3_Advanced;
            case P3x:
                return Model.Phantom_3_Professional;
            case P3c:
                return Model.Phantom_3_Standard;
            case P3w:
                return Model.Phantom_3_4K;
            case P4:
                return Model.Phantom_4;
            case P4P:
                return Model.Phantom_4_Pro;
            case FoldingDrone:
                return Model.MavicPro;
            case OSMO:
                return Model.OSMO;
            case OSMOMobile:
                return Model.OSMO_Mobile;
            case Unknown:
                // An Unknown platform falls back to the drone type in the push: A2, A3 or N3,
                // otherwise null, which is then published as the model.
                return droneType == DroneType.A2 ? Model.A2 : droneType == DroneType.A3 ? Model.A3 : droneType == DroneType.N3 ? Model.N3 : null;
            default:
                // Any other platform gives a null model.
                return null;
        }
    }
}
