package dji.sdk.Products;

import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJICameraComponent;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.base.BaseProduct;
import dji.sdk.flightcontroller.AbstractFlightController;

/** A product that flies: its components are those of BaseProduct, and its flight controller. */
public class DJIAircraft extends BaseProduct {

    public AbstractFlightController getFlightController() {
        return (AbstractFlightController) mComponentMap.get(ComponentKey.FlightController);
    }

    private DJIFlightController djiFlightController;

    /**
     * The flight controller of the component API, which the missions' steps fly with; made on
     * first use. It is a class of its own: its virtual stick modes are the component API's types.
     */
    public synchronized DJIFlightController getDJIFlightController() {
        if (djiFlightController == null) {
            djiFlightController = new DJIFlightController();
        }
        return djiFlightController;
    }

    private DJICamera djiCamera;

    /**
     * The camera of the component API, which plays back and downloads the card's files; made on
     * first use. Like the flight controller, a class of its own: its settings are the component
     * API's types.
     */
    public synchronized DJICamera getDJICamera() {
        if (djiCamera == null) {
            djiCamera = new DJICameraComponent();
        }
        return djiCamera;
    }
}
