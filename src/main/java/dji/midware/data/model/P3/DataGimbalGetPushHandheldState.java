package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The buttons and stick of a handheld gimbal's handle, pushed. Payload: the record button (1:
 * 0 idle, 1 single, 2 double, 3 long press), the trigger (1: 0 idle, 1 single, 2 double, 3
 * triple click), the trigger held down (1: 0 or 1), the stick's vertical direction (1: 0 middle,
 * 1 up, 2 down) and its horizontal direction (1: 0 middle, 1 left, 2 right).
 */
public class DataGimbalGetPushHandheldState extends DataBase {

    private static DataGimbalGetPushHandheldState instance = null;

    /**
     * Created on first call and shared by every caller afterwards; synchronized so two threads
     * cannot each make their own.
     */
    public static synchronized DataGimbalGetPushHandheldState getInstance() {
        if (instance == null) {
            instance = new DataGimbalGetPushHandheldState();
        }
        return instance;
    }

    public int getButtonStatus() {
        return get(0, 1, Integer.class);
    }

    public int getTriggerStatus() {
        return get(1, 1, Integer.class);
    }

    public boolean isTriggerPressed() {
        // Any nonzero byte reads as held, so a value other than 1 also counts as pressed.
        return get(2, 1, Integer.class) != 0;
    }

    public int getStickVertical() {
        return get(3, 1, Integer.class);
    }

    public int getStickHorizontal() {
        return get(4, 1, Integer.class);
    }
}
