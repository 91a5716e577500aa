/*
 * Second half of the gesture-mode chain for IntelligentTrackSetter. After the TRACK_INTELLIGENT
 * write is accepted, it sends the stored flag through the HotpointTrack singleton and reports that
 * request's outcome to the caller. If the first write is rejected, its error goes straight back
 * and no second request is made.
 */
package dji.sdksharedlib.hardware.abstractions.flightsettings;

import dji.common.util.CallbackUtils;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.HotpointTrack;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;

class IntelligentTrackSetterCallback implements DataCallback {

        final IntelligentTrackSetter setter;
        /**
         * Its unboxed value picks which of the two setEnabled calls is made.
         */
        final Boolean enabled;
        /**
         * Receives exactly one result per chain: from the first request if it fails, otherwise
         * from the HotpointTrack request.
         */
        final HardwareAbstraction.ResultCallback callback;

        IntelligentTrackSetterCallback(IntelligentTrackSetter setter, final Boolean enabled, final HardwareAbstraction.ResultCallback callback) {
            this.setter = setter;
            this.enabled = enabled;
            this.callback = callback;
        }

        // Once the first request is accepted, send the same flag as a second request
        @Override
        public void onSuccess(Object model)
        {
            // Both branches start the same kind of request and only the flag differs; success is
            // reported as null.
            if (enabled) {
                HotpointTrack.getInstance().setEnabled(true).start(new DataCallback()
                {
                    @Override
                    public void onSuccess(Object model0)
                    {
                        CallbackUtils.onSuccess(callback, null);
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError djiError)
                    {
                        CallbackUtils.onFailure(callback, djiError);
                    }
                });
            } else {
                HotpointTrack.getInstance().setEnabled(false).start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model0)
                    {
                        CallbackUtils.onSuccess(callback, null);
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError djiError)
                    {
                        CallbackUtils.onFailure(callback, djiError);
                    }
                });
            }
        }

        @Override
        public void onFailure(dji.midware.data.a.a.DataError djiError)
        {
            // Ends the chain on a failed first write; HotpointTrack is left untouched.
            CallbackUtils.onFailure(callback, djiError);
        }
    }
