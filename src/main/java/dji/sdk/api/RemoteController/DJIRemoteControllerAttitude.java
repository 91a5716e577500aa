/*
 * Plain record of controller readings with public fields and no methods; every field starts at
 * Java's default of 0, 0.0 or false until something assigns it, and latitude and longitude are the
 * only floating-point fields.
 */
package dji.sdk.api.RemoteController;

public class DJIRemoteControllerAttitude {
    public int throttle;
    public int rudder;
    public int elevator;
    public int aileron;

    public boolean recordStatus;
    public boolean shutterStatus;
    public boolean playbackStatus;
    public boolean foolStool;
    public boolean GPSStatus;
    public int mode;
    public int goHome;

    public int satelliteCount;
    public double latitude;
    public double longitude;

    public int pushCorona;
    public boolean coronaChange;
    public int coronaOffset;
    public int coronaDirection;

    public int remainPowerPercent;
    public int remainPower;

    public int custom1;
    public int custom2;

    public int GYRO;

    public int speedX;
    public int speedY;

}
