package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The simulated flight, pushed while the simulator runs. Payload: motors on (1), in the air (1),
 * then roll, pitch and yaw in radians, x, y and z position, latitude and longitude in radians (4
 * each, float).
 */
public class DataSimulatorGetPushFlightStatusParams extends DataBase {

    private static DataSimulatorGetPushFlightStatusParams instance = null;

    public static synchronized DataSimulatorGetPushFlightStatusParams getInstance() {
        if (instance == null) {
            instance = new DataSimulatorGetPushFlightStatusParams();
        }
        return instance;
    }

    public boolean hasMotorTurnedOn() {
        // Byte 0 of the push. Any value other than 1 reads as false.
        return get(0, 1, Integer.class) == 1;
    }

    public boolean isInTheAir() {
        // Byte 1, read the same way as the motor flag.
        return get(1, 1, Integer.class) == 1;
    }
}
