package dji.sdksharedlib.hardware.abstractions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method of an abstraction that performs the key's action: (ResultCallback, Object... params). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KeyAction {
    /**
     * The parameter name; the method must be public. A subclass's method wins over its parent's
     * for the same key.
     */
    String key();
}
