package dji.common.camera;

/** The exposure the camera really uses, which in the automatic modes differs from its settings. */
public class ExposureSettings {

    /** Told the exposure each time the camera reports it. */
    public interface Callback {
        void onUpdate(ExposureSettings settings);
    }

    /**
     * Final fields set once, so an instance handed to a Callback never changes afterwards.
     */
    private final SettingsDefinitions.Aperture aperture;
    private final SettingsDefinitions.ShutterSpeed shutterSpeed;
    private final SettingsDefinitions.ISO iso;
    private final SettingsDefinitions.ExposureCompensation exposureCompensation;

    /**
     * Stores the values as given, with no checks, so null or UNKNOWN reach the getters unchanged.
     */
    public ExposureSettings(SettingsDefinitions.Aperture aperture, SettingsDefinitions.ShutterSpeed shutterSpeed, SettingsDefinitions.ISO iso,
            SettingsDefinitions.ExposureCompensation exposureCompensation) {
        this.aperture = aperture;
        this.shutterSpeed = shutterSpeed;
        this.iso = iso;
        this.exposureCompensation = exposureCompensation;
    }

    public SettingsDefinitions.Aperture getAperture() {
        return aperture;
    }

    public SettingsDefinitions.ShutterSpeed getShutterSpeed() {
        return shutterSpeed;
    }

    public SettingsDefinitions.ISO getISO() {
        return iso;
    }

    public SettingsDefinitions.ExposureCompensation getExposureCompensation() {
        return exposureCompensation;
    }
}
