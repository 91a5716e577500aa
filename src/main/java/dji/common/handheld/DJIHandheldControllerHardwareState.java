package dji.common.handheld;

/** The state of a handheld controller's buttons, trigger and stick. */
public class DJIHandheldControllerHardwareState {
    /**
     * Every field starts null, the boolean false, until its setter is called; nothing is checked.
     */
    private DJIHandheldButtonStatus handheldButtonStatus;
    private DJIHandheldTriggerStatus triggerState;
    /**
     * Whether the trigger is held now, apart from the clicks kept in triggerState.
     */
    private boolean triggerBeingPressed;
    private JoystickVerticalDirection joystickVerticalDirection;
    private JoystickHorizontalDirection joystickHorizontalDirection;

    public DJIHandheldButtonStatus getHandheldButtonStatus() {
        return handheldButtonStatus;
    }

    public void setHandheldButtonStatus(DJIHandheldButtonStatus handheldButtonStatus) {
        this.handheldButtonStatus = handheldButtonStatus;
    }

    public DJIHandheldTriggerStatus getTriggerState() {
        return triggerState;
    }

    public void setTriggerState(DJIHandheldTriggerStatus triggerState) {
        this.triggerState = triggerState;
    }

    public boolean isTriggerBeingPressed() {
        return triggerBeingPressed;
    }

    public void setTriggerBeingPressed(boolean triggerBeingPressed) {
        this.triggerBeingPressed = triggerBeingPressed;
    }

    public JoystickVerticalDirection getJoystickVerticalDirection() {
        return joystickVerticalDirection;
    }

    public void setJoystickVerticalDirection(JoystickVerticalDirection joystickVerticalDirection) {
        this.joystickVerticalDirection = joystickVerticalDirection;
    }

    public JoystickHorizontalDirection getJoystickHorizontalDirection() {
        return joystickHorizontalDirection;
    }

    public void setJoystickHorizontalDirection(JoystickHorizontalDirection joystickHorizontalDirection) {
        this.joystickHorizontalDirection = joystickHorizontalDirection;
    }
}
