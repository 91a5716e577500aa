package dji.midware.interfaces;

import dji.midware.a.d;

/** A command that fills its pack header and sends itself to the aircraft. */
public interface DataSender {
    void start(d callback);
}
