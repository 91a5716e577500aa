package dji.midware.interfaces;

import dji.midware.a.DataCallback;

/** A command that fills its pack header and sends itself to the aircraft. */
public interface DataSender {
    /**
     * The callback hears the result through onSuccess or onFailure.
     */
    void start(DataCallback callback);
}
