package dji.sdk.key.callback;

import android.support.annotation.Nullable;

/**
 * A {@link KeyListener} will be used to handle published messages to a given key.
 */
public interface KeyListener {
    /**
     * Invoked when a key has a new message published by updating the value.
     *
     * @param oldValue Old value before value change. May represent a slight delay to guarantee the
     *                 accuracy.
     * @param newValue New value after value change.
     */
    void onValueChange(@Nullable final Object oldValue, @Nullable final Object newValue);
}
