package dji.midware.data.manager.P3;

import dji.midware.data.a.a.q;
import dji.midware.data.model.P3.DataOsdGetPushCommon;

/**
 * Which product the link reaches, as the aircraft tells it in its flight-state push; OTHER until
 * the first push.
 */
public class ProductManager {
    private static ProductManager instance = null;

    public static synchronized ProductManager getInstance() {
        if (instance == null) {
            instance = new ProductManager();
        }
        return instance;
    }

    public q getProductType() {
        switch (DataOsdGetPushCommon.getInstance().getDroneType()) {
            case P3S:
                return q.litchiS;
            case P3C:
                return q.litchiC;
            case P3X:
                return q.litchiX;
            case Inspire:
                return q.Orange;
            case Inspire2:
                return q.Orange2;
            case P4:
                return q.P4;
            default:
                return q.OTHER;
        }
    }
}
