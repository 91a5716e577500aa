package dji.sdk.api.MainController;

/**
 * A low-battery warning: the percentage that sets it off, and whether the aircraft then goes home
 * (lands, for the serious warning).
 */
public class DJIBatteryWarningParameter {
    /**
     * A whole percentage of charge, for example 30 for 30%.
     */
    public int percent;
    public boolean isNeedGoHome;
}
