package dji.sdksharedlib.hardware.abstractions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method of an abstraction that reads the key's value from the aircraft: (ResultCallback). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KeyGetter {
    /**
     * The parameter name. The method must be public; its return value is ignored and its result
     * goes to the callback.
     */
    String key();
}
