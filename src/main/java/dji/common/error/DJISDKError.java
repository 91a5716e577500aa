package dji.common.error;

/** The errors of the SDK manager: its registration. */
public class DJISDKError extends DJIError {

    public static final DJISDKError REGISTRATION_REFUSED = new DJISDKError("The licence server refused the app's registration");
    public static final DJISDKError DEVICE_NOT_FOUND = new DJISDKError("The product has no such component");

    /**
     * The constructor is private, so these two constants are the only instances.
     */
    private DJISDKError(String description) {
        super(description);
    }
}
