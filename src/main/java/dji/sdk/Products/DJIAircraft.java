package dji.sdk.Products;

import dji.sdk.base.BaseProduct;

/** A product that flies: its components are those of BaseProduct. */
public class DJIAircraft extends BaseProduct {
}
