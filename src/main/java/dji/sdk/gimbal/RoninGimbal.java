package dji.sdk.gimbal;

/** The gimbal of a Ronin. */
public class RoninGimbal extends Gimbal {

    /** A handheld gimbal: it takes the user configuration, smooth track and joystick settings. */
    @Override
    public boolean isUserConfigAvailable() {
        // This is always true for a Ronin, whatever its state.
        return true;
    }
}
