package dji.sdk.handheldcontroller;

import dji.common.handheld.DJIHandheldControllerHardwareState;
import dji.sdk.base.DJIBaseComponent;

/** A handheld controller: the handle of a handheld gimbal, which reports its hardware state. */
public class DJIOSMOHandheldController extends DJIBaseComponent {

    public interface DJIUpdateHardwareStateCallback {
        void onResult(DJIHandheldControllerHardwareState state);
    }

    /**
     * This stays null until a callback is set, so a user of it must check for null.
     */
    protected DJIUpdateHardwareStateCallback updateHardwareStateCallback;

    public void setUpdateHardwareStateCallback(DJIUpdateHardwareStateCallback updateHardwareStateCallback) {
        // Only one callback is held; setting another replaces the earlier one.
        this.updateHardwareStateCallback = updateHardwareStateCallback;
    }
}
