package dji.internal.analytics.listener;

/** Keeps whether the product is connected, as the product last reported it. */
public class ProductLifecycleListener {
    private static ProductLifecycleListener instance = null;

    /**
     * Volatile: a status written on one thread is seen on others.
     */
    private volatile boolean productConnected;

    /**
     * Synchronized, so racing first calls make one instance.
     */
    public static synchronized ProductLifecycleListener getInstance() {
        if (instance == null) {
            instance = new ProductLifecycleListener();
        }
        return instance;
    }

    public void refreshProductConnectionStatus(boolean connected) {
        productConnected = connected;
    }
}
