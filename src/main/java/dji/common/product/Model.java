package dji.common.product;

/** The model of the connected product, as BaseProduct.getModel() gives it. */
public enum Model {
    /**
     * Declared order fixes ordinal() and values(); add models at the end.
     */
    Inspire_1,
    Inspire_2,
    Matrice_100,
    Matrice_600,
    Matrice_600_Pro,
    Phantom_3_Standard,
    Phantom_3_Advanced,
    Phantom_3_Professional,
    Phantom_3_4K,
    Phantom_4,
    Phantom_4_Pro,
    MavicPro,
    A2,
    A3,
    N3,
    OSMO,
    OSMO_Mobile
}
