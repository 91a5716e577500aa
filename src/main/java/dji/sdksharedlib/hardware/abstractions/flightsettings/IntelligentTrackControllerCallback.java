/*
 * Finishes the gesture-mode chain started by IntelligentTrackController. When the
 * TRACK_INTELLIGENT write succeeds, it sends the same enabled flag through the HotpointTrack
 * singleton, and only the outcome of that second request reaches the caller. If the first write
 * fails, the chain stops and that error is reported instead.
 */
package dji.sdksharedlib.hardware.abstractions.flightsettings;

import dji.common.util.CallbackUtils;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.HotpointTrack;
import dji.sdksharedlib.hardware.abstractions.HardwareAbstraction;

class IntelligentTrackControllerCallback implements DataCallback {

        final IntelligentTrackController controller;
        /**
         * Unboxed in onSuccess to choose the flag for the second request.
         */
        final Boolean enabled;
        /**
         * Called once per chain, by whichever step ends it.
         */
        final HardwareAbstraction.ResultCallback callback;

        IntelligentTrackControllerCallback(IntelligentTrackController controller, final Boolean enabled, final HardwareAbstraction.ResultCallback callback) {
            this.controller = controller;
            this.enabled = enabled;
            this.callback = callback;
        }

        // Once the first request is accepted, send the same flag as a second request
        @Override
        public void onSuccess(Object model)
        {
            // The two branches differ only in the flag passed to setEnabled; either way the caller
            // gets success with null or the HotpointTrack error.
            if (enabled) {
                HotpointTrack.getInstance().setEnabled(true).start(new DataCallback()
                {
                    @Override
                    public void onSuccess(Object model0)
                    {
                        CallbackUtils.onSuccess(callback, null);
                    }

                    @Override
                    public void onFailure(DataError djiError)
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
                    public void onFailure(DataError djiError)
                    {
                        CallbackUtils.onFailure(callback, djiError);
                    }
                });
            }
        }

        @Override
        public void onFailure(DataError djiError)
        {
            // Failure of the first write ends the chain here, so HotpointTrack is never asked to
            // change.
            CallbackUtils.onFailure(callback, djiError);
        }
    }
