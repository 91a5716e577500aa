/*
 * Declares the flight-settings component as abstract getters and setters, each bound to a key
 * string through @KeySetter or @KeyGetter, which concrete subclasses implement against the
 * aircraft. init wires the instance into the default greenrobot EventBus and stores the
 * FlightSettingsApi and FlightSettingsStore singletons in fields that subclasses share. release
 * undoes the bus registration before the base teardown. Every setter and query reports only
 * through the ResultCallback it is given, so results can arrive after the call returns.
 */
package dji.sdksharedlib.hardware.abstractions.flightsettings;

import dji.common.flightcontroller.ActiveTrackMode;
import dji.sdksharedlib.cache.KeyValueCache;
import dji.sdksharedlib.definitions.FlightSettingsKeys;
import dji.sdksharedlib.hardware.abstractions.BaseAbstraction;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;
import dji.sdksharedlib.hardware.abstractions.KeyGetter;
import dji.sdksharedlib.hardware.abstractions.KeySetter;
import dji.sdksharedlib.hardware.abstractions.flightcontroller.helpers.FlightSettingsApi;
import dji.sdksharedlib.hardware.abstractions.flightcontroller.helpers.FlightSettingsStore;
import de.greenrobot.event.EventBus;

public abstract class AbstractFlightSettings extends BaseAbstraction {

    /**
     * Filled from the singleton in init and null before that, so subclass code must not reach it
     * from a constructor; store below follows the same rule.
     */
    protected FlightSettingsApi api;
    protected FlightSettingsStore store;

    @Override
    protected void registerDefaults() {
        // Passes getClass(), the concrete runtime class, rather than AbstractFlightSettings.class,
        // together with the FlightSettingsKeys definitions.
        registerKeys(FlightSettingsKeys.class, getClass());
    }

    @Override
    public void init(String componentKey, int componentIndex, String subComponentKey, int subComponentIndex, KeyValueCache cache, HardwareAbstraction.InitCallback initCallback) {
        // The base init runs before the bus registration and the singleton lookups, so those never
        // run if it throws.
        super.init(componentKey, componentIndex, subComponentKey, subComponentIndex, cache, initCallback);
        // The guard stops a second init on the same instance from registering it twice, which
        // greenrobot EventBus refuses with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.api = FlightSettingsApi.getInstance();
        this.store = FlightSettingsStore.getInstance();
    }

    @Override
    public void release() {
        // Checking first lets release run without error when init was never called or release is
        // called twice.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.release();
    }

    /**
     * Each key string is shared by exactly one setter and one getter; the ActiveTrack setters take
     * boxed values, so a null argument can reach them.
     */
    @KeySetter(key = "ActiveTrackMode")
    public abstract void setActiveTrackMode(ActiveTrackMode mode, HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "ActiveTrackMode")
    public abstract void queryActiveTrackMode(HardwareAbstraction.ResultCallback callback);

    @KeySetter(key = "ActiveTrackCircularSpeed")
    public abstract void setActiveTrackCircularSpeed(Float speed, HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "ActiveTrackCircularSpeed")
    public abstract void queryActiveTrackCircularSpeed(HardwareAbstraction.ResultCallback callback);

    @KeySetter(key = "ActiveTrackGPSAssistantEnabled")
    public abstract void setActiveTrackGpsAssistantEnabled(Boolean enabled, HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "ActiveTrackGPSAssistantEnabled")
    public abstract void queryActiveTrackGpsAssistantEnabled(HardwareAbstraction.ResultCallback callback);

    @KeySetter(key = "ActiveTrackGestureModeEnabled")
    public abstract void setActiveTrackGestureModeEnabled(Boolean enabled, HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "ActiveTrackGestureModeEnabled")
    public abstract void queryActiveTrackGestureModeEnabled(HardwareAbstraction.ResultCallback callback);

    /**
     * These setters take a primitive boolean, so unlike the boxed ActiveTrack flags a null value
     * cannot be passed in.
     */
    @KeySetter(key = "CollisionAvoidanceEnabled")
    public abstract void setCollisionAvoidanceEnabled(boolean enabled, HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "CollisionAvoidanceEnabled")
    public abstract void queryCollisionAvoidanceEnabled(HardwareAbstraction.ResultCallback callback);

    @KeySetter(key = "VisionPositioningEnabled")
    public abstract void setVisionPositioningEnabled(boolean enabled, HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "VisionPositioningEnabled")
    public abstract void queryVisionPositioningEnabled(HardwareAbstraction.ResultCallback callback);

    @KeyGetter(key = "RoofAvoidance")
    public abstract void queryRoofAvoidance(HardwareAbstraction.ResultCallback callback);

    @KeySetter(key = "RoofAvoidance")
    public abstract void setRoofAvoidance(boolean enabled, HardwareAbstraction.ResultCallback callback);
}
