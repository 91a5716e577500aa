package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * The gimbal's user parameters, pushed. Payload: each parameter's value (1), in the order of their
 * indexes (DataGimbalSetUserParams.Param).
 */
public class DataGimbalGetPushUserParams extends DataBase {

    private static DataGimbalGetPushUserParams instance = null;

    public static synchronized DataGimbalGetPushUserParams getInstance() {
        if (instance == null) {
            instance = new DataGimbalGetPushUserParams();
        }
        return instance;
    }

    /**
     * The offset is the parameter's index plus the axis, so SmoothTrackSpeed on yaw (3 + 1) reads
     * byte 4.
     */
    public int getValue(DataGimbalSetUserParams.Param param, int axis) {
        return get(param.index(axis), 1, Integer.class);
    }
}
