package dji.sdk.Products;

import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.RemoteController.DJIRemoteController;
import dji.sdk.base.BaseProduct;
import dji.sdk.flightcontroller.AbstractFlightController;

/** A product that flies: its components are those of BaseProduct, and its flight controller. */
public class DJIAircraft extends BaseProduct {

    public AbstractFlightController getFlightController() {
        return (AbstractFlightController) mComponentMap.get(ComponentKey.FlightController);
    }

    public DJIRemoteController getRemoteController() {
        return (DJIRemoteController) mComponentMap.get(ComponentKey.RemoteController);
    }

    /**
     * Guarded by this object's lock through getDJIFlightController.
     */
    private DJIFlightController djiFlightController;

    /**
     * The flight controller of the component API, which the missions' steps fly with; made on
     * first use. It is a class of its own: its virtual stick modes are the component API's types.
     */
    public synchronized DJIFlightController getDJIFlightController() {
        // Synchronized, so callers racing on the first use all get the same instance. It is kept
        // for the life of this aircraft object.
        if (djiFlightController == null) {
            djiFlightController = new DJIFlightController();
        }
        return djiFlightController;
    }
}
