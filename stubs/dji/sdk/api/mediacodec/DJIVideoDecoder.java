/*
 * Stand-in for the device's hardware video decoder (it draws the live video on the device's
 * screen and is not rebuilt): it keeps what it is given and draws nothing.
 */
package dji.sdk.api.mediacodec;

import android.content.Context;
import android.view.Surface;

public class DJIVideoDecoder {
    private final Context context;
    private final Surface surface;

    public DJIVideoDecoder(Context context, Surface surface) {
        this.context = context;
        this.surface = surface;
    }
}
