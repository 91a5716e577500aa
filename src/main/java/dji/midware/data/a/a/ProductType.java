package dji.midware.data.a.a;

/** The product the app is connected to, by its code name. */
public enum ProductType {
    /**
     * Any product not named below; also the answer before the first push.
     */
    OTHER,
    litchiS,
    litchiC,
    litchiX,
    Orange,
    Orange2,
    Grape2,
    P4
}
