package dji.sdk.products;

import dji.sdk.base.BaseProduct;
import dji.sdk.handheldcontroller.DJIOSMOHandheldController;

/** A handheld product, the OSMO: its components are those of BaseProduct. */
public class HandHeld extends BaseProduct {

    public DJIOSMOHandheldController getHandheldController() {
        // This is null when no handheld controller is stored under this key.
        return (DJIOSMOHandheldController) mComponentMap.get(ComponentKey.HandHeldController);
    }
}
