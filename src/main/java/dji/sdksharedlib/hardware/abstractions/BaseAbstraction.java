package dji.sdksharedlib.hardware.abstractions;

import dji.common.error.DJIError;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.cache.KeyValueCache;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An abstraction whose keys are its methods marked KeyGetter, KeySetter and KeyAction (those of
 * its parents too). Every component answers FirmwareVersion, from the part of the aircraft given
 * as its device.
 */
public class BaseAbstraction implements HardwareAbstraction {
    /**
     * Parameter name to bound method. The first method bound for a name keeps it.
     */
    private final Map<String, Method> getters = new ConcurrentHashMap<String, Method>();
    private final Map<String, Method> setters = new ConcurrentHashMap<String, Method>();
    private final Map<String, Method> actions = new ConcurrentHashMap<String, Method>();
    private final DeviceType deviceType;
    private String componentKey;
    private int componentIndex;
    private String subComponentKey;
    private int subComponentIndex;
    protected KeyValueCache cache;

    /**
     * Without a device, FirmwareVersion fails as COMMON_UNSUPPORTED.
     */
    public BaseAbstraction() {
        this(null);
    }

    /** The device answers the component's version; null when it has none. */
    public BaseAbstraction(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void init(String componentKey, int componentIndex, String subComponentKey, int subComponentIndex, KeyValueCache cache, InitCallback initCallback) {
        this.componentKey = componentKey;
        this.componentIndex = componentIndex;
        this.subComponentKey = subComponentKey;
        this.subComponentIndex = subComponentIndex;
        this.cache = cache;
        // Keys are bound here rather than in the constructor, so a subclass's registerDefaults
        // runs after the subclass's fields are set.
        registerDefaults();
        // Any callback is told success before init returns; onFails is never called here.
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    @Override
    public void release() {
        // After release no key is bound: gets give held values, and writes and actions fail as
        // unsupported until init binds the keys again.
        getters.clear();
        setters.clear();
        actions.clear();
    }

    protected void registerDefaults() {
        registerKeys(null, getClass());
    }

    /**
     * Binds the marked methods of abstractionClass and its parents to their keys; with a keys
     * class, only the keys it declares as String constants.
     */
    protected void registerKeys(Class<?> keysClass, Class<?> abstractionClass) {
        // Only public fields count, inherited ones included. Only static String fields are read,
        // since field.get(null) needs a static field.
        Set<Object> declared = null;
        if (keysClass != null) {
            declared = new HashSet<Object>();
            for (Field field : keysClass.getFields()) {
                if (field.getType() == String.class && Modifier.isStatic(field.getModifiers())) {
                    try {
                        declared.add(field.get(null));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // Walks from the class up to Object. A subclass's method for a key wins over its parent's,
        // and a method bound by an earlier call is kept.
        for (Class<?> type = abstractionClass; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                KeyGetter getter = method.getAnnotation(KeyGetter.class);
                KeySetter setter = method.getAnnotation(KeySetter.class);
                KeyAction action = method.getAnnotation(KeyAction.class);
                if (getter != null && (declared == null || declared.contains(getter.key())) && !getters.containsKey(getter.key())) {
                    getters.put(getter.key(), method);
                }
                if (setter != null && (declared == null || declared.contains(setter.key())) && !setters.containsKey(setter.key())) {
                    setters.put(setter.key(), method);
                }
                if (action != null && (declared == null || declared.contains(action.key())) && !actions.containsKey(action.key())) {
                    actions.put(action.key(), method);
                }
            }
        }
    }

    /** Reads the key's value from the aircraft; false when this abstraction has no getter for it. */
    public boolean getValue(String param, ResultCallback callback) {
        // A getter is invoked with (callback).
        return invoke(getters.get(param), callback, callback);
    }

    /** Writes the key's value to the aircraft; false when this abstraction has no setter for it. */
    public boolean setValue(String param, Object value, ResultCallback callback) {
        // A setter is invoked with (value, callback). A null value for a primitive parameter, e.g.
        // setAELock's boolean, is COMMON_PARAM_ILLEGAL.
        return invoke(setters.get(param), callback, value, callback);
    }

    /** Performs the key's action; false when this abstraction has no such action. */
    public boolean performAction(String param, ResultCallback callback, Object... params) {
        // An action is invoked with (callback, params), params filling its varargs.
        return invoke(actions.get(param), callback, callback, params);
    }

    /**
     * True once a method is found, even if it then fails; the outcome arrives through the
     * callback. Marked methods must be public, since invoke does not make them accessible. An
     * exception thrown inside the method is rethrown wrapped, to the caller's thread, and never
     * becomes COMMON_PARAM_ILLEGAL.
     */
    private boolean invoke(Method method, ResultCallback callback, Object... args) {
        if (method == null) {
            return false;
        }
        try {
            method.invoke(this, args);
        } catch (IllegalArgumentException e) {
            // a value of another type than the key's
            callback.onFails(DJIError.COMMON_PARAM_ILLEGAL);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
        return true;
    }

    /** The key of this component's parameter. */
    protected CacheKey key(String param) {
        // The same path this abstraction was bound to, e.g. Camera/0/Mode.
        return new CacheKey.KeyBuilder().component(componentKey).index(componentIndex).subComponent(subComponentKey).subIndex(subComponentIndex).property(param).build();
    }

    /** Puts a value the aircraft reported in the cache, which tells the key's listeners if it changed. */
    protected void notifyValueChange(Object value, CacheKey key) {
        // The cache compares with the held value, so pushing an unchanged value notifies no one.
        cache.put(key, value);
    }

    /** Passes a command's outcome on: success with the given value, failure as its SDK error. */
    protected static DataCallback reply(final ResultCallback callback, final Object value) {
        // The value is fixed when the callback is made, and the reply's model is ignored. Setters
        // pass null, so the cache stores the requested value.
        return new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                callback.onFails(DJIError.getDJIError(error));
            }
        };
    }

    /**
     * Inherited by every abstraction. The command object is final so onSuccess can read the
     * version from it.
     */
    @KeyGetter(key = "FirmwareVersion")
    public void getFirmwareVersion(final ResultCallback callback) {
        if (deviceType == null) {
            callback.onFails(DJIError.COMMON_UNSUPPORTED);
            return;
        }
        final DataCommonGetVersion version = new DataCommonGetVersion().setDeviceType(deviceType);
        version.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                callback.onSuccess(version.getFirmVer("."));
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError error) {
                callback.onFails(DJIError.getDJIError(error));
            }
        });
    }
}
