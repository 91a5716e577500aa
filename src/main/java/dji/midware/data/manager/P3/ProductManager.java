package dji.midware.data.manager.P3;

import dji.midware.data.a.a.ProductType;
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

    public ProductType getProductType() {
        // Read from the latest push on every call; nothing is stored. P3W, P4P, M100, M600 and
        // OSMO give OTHER, and Grape2 is never returned here.
        switch (DataOsdGetPushCommon.getInstance().getDroneType()) {
            case P3S:
                return ProductType.litchiS;
            case P3C:
                return ProductType.litchiC;
            case P3X:
                return ProductType.litchiX;
            case Inspire:
                return ProductType.Orange;
            case Inspire2:
                return ProductType.Orange2;
            case P4:
                return ProductType.P4;
            default:
                return ProductType.OTHER;
        }
    }
}
