package dji.sdk.gimbal;

/** The gimbal of the OSMO. */
public class OsmoGimbal extends Gimbal {

    /** A handheld gimbal: it takes the user configuration, smooth track and joystick settings. */
    @Override
    public boolean isUserConfigAvailable() {
        // This is always true for the OSMO, whatever its state.
        return true;
    }
}
