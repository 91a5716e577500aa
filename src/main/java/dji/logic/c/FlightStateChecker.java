package dji.logic.c;

import dji.common.flightcontroller.FlightMode;
import dji.midware.data.a.a.ProductType;
import dji.midware.data.model.P3.DataOsdGetPushCommon;

/** Tells whether the aircraft is busy taking off, landing or going home, as its flight-state push shows. */
public class FlightStateChecker {
    private static FlightStateChecker instance = null;

    public static synchronized FlightStateChecker getInstance() {
        if (instance == null) {
            instance = new FlightStateChecker();
        }
        return instance;
    }

    /**
     * productType is not read; the answer comes only from the latest flight-state push.
     */
    public boolean isBusy(ProductType productType) {
        switch (FlightMode.find(DataOsdGetPushCommon.getInstance().getFlycState().value())) {
            case ASSISTED_TAKEOFF:
            case AUTO_TAKEOFF:
            case AUTO_LANDING:
            case ATTI_LANDING:
            case GO_HOME:
                // Any mode not listed above counts as not busy.
                return true;
            default:
                return false;
        }
    }
}
