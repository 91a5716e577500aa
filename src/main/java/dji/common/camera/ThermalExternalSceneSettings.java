package dji.common.camera;

/** The scene a thermal camera measures through: air, background, target and window. */
public class ThermalExternalSceneSettings {

    /** Told the settings each time the camera reports them. */
    public interface Callback {
        void onUpdate(ThermalExternalSceneSettings settings);
    }

    /**
     * Every value is kept as the raw short passed in, with no scaling or range check. A
     * coefficient or emissivity is therefore an integer here, not a fraction.
     */
    private final short atmosphericTemperature;
    private final short atmosphericTransmissionCoefficient;
    private final short backgroundTemperature;
    private final short sceneEmissivity;
    private final short windowReflection;
    private final short windowReflectedTemperature;
    private final short windowTemperature;
    private final short windowTransmissionCoefficient;

    /**
     * The eight parameters are all shorts, so passing two of them in swapped order compiles
     * without error. Keep callers in the declared order.
     */
    public ThermalExternalSceneSettings(short atmosphericTemperature, short atmosphericTransmissionCoefficient, short backgroundTemperature,
            short sceneEmissivity, short windowReflection, short windowReflectedTemperature, short windowTemperature,
            short windowTransmissionCoefficient) {
        this.atmosphericTemperature = atmosphericTemperature;
        this.atmosphericTransmissionCoefficient = atmosphericTransmissionCoefficient;
        this.backgroundTemperature = backgroundTemperature;
        this.sceneEmissivity = sceneEmissivity;
        this.windowReflection = windowReflection;
        this.windowReflectedTemperature = windowReflectedTemperature;
        this.windowTemperature = windowTemperature;
        this.windowTransmissionCoefficient = windowTransmissionCoefficient;
    }

    public short getAtmosphericTemperature() {
        return atmosphericTemperature;
    }

    public short getAtmosphericTransmissionCoefficient() {
        return atmosphericTransmissionCoefficient;
    }

    public short getBackgroundTemperature() {
        return backgroundTemperature;
    }

    public short getSceneEmissivity() {
        return sceneEmissivity;
    }

    public short getWindowReflection() {
        return windowReflection;
    }

    public short getWindowReflectedTemperature() {
        return windowReflectedTemperature;
    }

    public short getWindowTemperature() {
        return windowTemperature;
    }

    public short getWindowTransmissionCoefficient() {
        return windowTransmissionCoefficient;
    }
}
