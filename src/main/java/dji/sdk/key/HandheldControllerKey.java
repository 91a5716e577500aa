/*
 * Defines handheld-controller parameter names and builds a key for one of them. create passes it
 * with index 0 to KeyHelper.get under COMPONENT_KEY and wraps the resulting CacheKey in a new
 * instance.
 */
package dji.sdk.key;

import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import dji.sdksharedlib.b.CacheKey;
import dji.sdksharedlib.extension.KeyHelper;

public class HandheldControllerKey extends DJIKey {
    /**
     * Used as the component name in the private create. Changing it changes every key this class
     * builds.
     */
    public static final String COMPONENT_KEY = "HandheldController";
    public static final String IS_TRIGGER_BEING_PRESSED = "IsTriggerBeingPressed";
    /**
     * This has the same value as the flight controller's SERIAL_NUMBER, but the component name
     * passed beside it to KeyHelper.get differs.
     */
    public static final String SERIAL_NUMBER = "SerialNumber";
    public static final String POWER_MODE = "PowerMode";
    public static final String BUTTON_STATE = "ButtonState";
    public static final String TRIGGER_BUTTON_STATE = "TriggerButtonState";
    public static final String STICK_VERTICAL_DIRECTION = "StickVerticalDirection";
    public static final String STICK_HORIZONTAL_DIRECTION = "StickHorizontalDirection";
    public static final String HANDHELD_NAME = "HandheldName";
    public static final String STICK_GIMBAL_CONTROL_ENABLED = "StickGimbalControlEnabled";
    public static final String STICK_HORIZONTAL_POSITION = "StickHorizontalPosition";
    public static final String STICK_VERTICAL_POSITION = "StickVerticalPosition";
    public static final String LED_COMMAND = "LEDCommand";

    public static HandheldControllerKey create(@HandheldControllerParamKey @NonNull String paramKey) {
        return create(paramKey, 0);
    }

    private static HandheldControllerKey create(@HandheldControllerParamKey @NonNull String paramKey, @IntRange(from = 0, to = 10) int subComponentIndex) {
        // The only caller passes index 0, so no other index is reachable from outside.
        return createWithCacheKey(KeyHelper.get(COMPONENT_KEY, subComponentIndex, paramKey));
    }

    @CheckResult
    private static HandheldControllerKey createWithCacheKey(@NonNull CacheKey cacheKey) {
        return new HandheldControllerKey(cacheKey);
    }

    private HandheldControllerKey(@NonNull CacheKey cacheKey) {
        super(cacheKey);
    }
    /**
     * This marker has no members or value list and does not restrict the strings create accepts.
     */
    public @interface HandheldControllerParamKey {}
}
