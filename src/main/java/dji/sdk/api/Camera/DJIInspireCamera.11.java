package dji.sdk.api.Camera;

import dji.midware.data.manager.P3.ServiceManager;
import java.util.TimerTask;

public class DJIInspireCamera extends DJICamera {

    // Periodically refreshes the camera state and SD card information, provided the level-1 check
    // passes and the service is connected.
    class CameraTimeTask extends TimerTask {
        @Override
        public void run() {
            // When the level-1 check fails, this tick does nothing and the connection is never
            // queried.
            if (!DJIInspireCamera.checkLevel1IsValid()) {
                return;
            }
            // While disconnected both refreshes are skipped until a later tick.
            if (ServiceManager.getInstance().isConnected()) {
                DJIInspireCamera.this.updateCameraSystemState();
                DJIInspireCamera.this.updateCameraSdardInfo();
            }
        }
    }
}
