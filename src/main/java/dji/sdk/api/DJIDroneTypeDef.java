package dji.sdk.api;

public class DJIDroneTypeDef {

    /**
     * DJIDrone picks the link and each component class by this value.
     */
    public enum DJIDroneType {
        DJIDrone_Inspire1,
        DJIDrone_Phantom3_Advanced,
        /** The Wi-Fi aircraft (dji.sdk.tcp). */
        DJIDrone_Vision
    }
}
