package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The gimbal's attitude, pushed. Payload: pitch, roll and yaw in 0.1 degree (2 each, signed), yaw
 * angle relative to the aircraft (2, signed), calibration status (1: bit 5 installation direction,
 * bit 4 calibration result, bit 3 self-calibration, bits 2, 1, 0 yaw, roll and pitch at their
 * limit), work mode (1, DataGimbalControl.MODE), which gimbal (1: 1 the FPV gimbal).
 */
public class DataGimbalGetPushParams extends DataBase {

    private static DataGimbalGetPushParams instance = null;

    public static synchronized DataGimbalGetPushParams getInstance() {
        if (instance == null) {
            instance = new DataGimbalGetPushParams();
        }
        return instance;
    }

    /**
     * Read as a signed short in 0.1 degree, so a raw -150 is -15.0 degrees.
     */
    public int getPitch() {
        return get(0, 2, Short.class);
    }

    public int getRoll() {
        return get(2, 2, Short.class);
    }

    public int getYaw() {
        return get(4, 2, Short.class);
    }

    public int getYawAngle() {
        return get(6, 2, Short.class);
    }

    /**
     * Only the low byte is kept. Test bits with a mask, e.g. status & 0x10 for the calibration
     * result.
     */
    public byte getCalibrationStatus() {
        return get(8, 1, Integer.class).byteValue();
    }

    public DataGimbalControl.MODE getMode() {
        return DataGimbalControl.MODE.find(get(9, 1, Integer.class));
    }

    /**
     * Any value but 1 reads as not the FPV gimbal.
     */
    public boolean isFpvGimbal() {
        return get(10, 1, Integer.class) == 1;
    }
}
