package dji.sdksharedlib.hardware.abstractions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method of an abstraction that writes the key's value to the aircraft: (value, ResultCallback). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KeySetter {
    /**
     * The parameter name. The value must fit the method's first parameter, else the write fails as
     * COMMON_PARAM_ILLEGAL.
     */
    String key();
}
