/*
 * Plain data holder with public fields for a limit on/off flag plus height and distance limits,
 * stored as shorts.
 */
package dji.sdk.api.MainController;

public class DJIPhantomFlyLimitParameter {
    public boolean isLimited;
    public short heightLimit;
    public short distanceLimit;
}
