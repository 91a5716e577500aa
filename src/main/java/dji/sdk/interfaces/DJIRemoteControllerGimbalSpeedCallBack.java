package dji.sdk.interfaces;

/**
 * Return the gimbal speed.
 */
public interface DJIRemoteControllerGimbalSpeedCallBack {

    /**
     * Each speed is given per axis as an int.
     */
    public void onResult(int pitchSpeed, int rollSpeed, int yawSpeed);

}
