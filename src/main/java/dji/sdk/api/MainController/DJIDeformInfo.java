package dji.sdk.api.MainController;

/**
 * The landing gear's state.
 */
public class DJIDeformInfo {
    /**
     * Fields start as null, null and false; an Unknown mode or status is a reported value, while
     * null means never set.
     */
    public DJIMainControllerTypeDef.DJIMcDeformMode mode;
    public DJIMainControllerTypeDef.DJIMcDeformStatus status;
    public boolean isDeformProtected;
}
