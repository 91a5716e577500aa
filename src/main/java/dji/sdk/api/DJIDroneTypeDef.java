package dji.sdk.api;

public class DJIDroneTypeDef {

    public enum DJIDroneType {
        DJIDrone_Inspire1,
        DJIDrone_Phantom3_Advanced
    }
}
