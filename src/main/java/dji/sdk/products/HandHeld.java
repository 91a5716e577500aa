package dji.sdk.products;

import dji.sdk.base.BaseProduct;

/** A handheld product, the OSMO: its components are those of BaseProduct. */
public class HandHeld extends BaseProduct {
}
