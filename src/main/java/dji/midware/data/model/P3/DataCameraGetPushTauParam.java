package dji.midware.data.model.P3;

import dji.midware.data.manager.P3.DataBase;

/**
 * A thermal camera's measurements, pushed by the aircraft: what it measures (byte 0, CameraThermal.ThermometricType), the
 * spot temperature (1-4), the area's average, minimum and where (5-8, 9-12, 13-14, 15-16), maximum
 * and where (17-20, 21-22, 23-24), then the scene in hundredths: air temperature and transmission,
 * background temperature, target emissivity, window reflection, reflected temperature, temperature
 * and transmission (4 bytes each from 25).
 */
public class DataCameraGetPushTauParam extends DataBase {
    private static DataCameraGetPushTauParam instance = null;

    public static synchronized DataCameraGetPushTauParam getInstance() {
        if (instance == null) {
            instance = new DataCameraGetPushTauParam();
        }
        return instance;
    }

    public CameraThermal.ThermometricType getThermometricType() {
        return CameraThermal.ThermometricType.find(get(0, 1, Integer.class));
    }

    public float getThermometricTemp() {
        // Floats are at 1, 5, 9 and 17. The pixel positions between them are 2-byte ints.
        return get(1, 4, Float.class);
    }

    public float getAreaThermometricAverage() {
        return get(5, 4, Float.class);
    }

    public float getAreaThermometricMin() {
        return get(9, 4, Float.class);
    }

    public int getAreaThermometricMinX() {
        // Two bytes each, so at most 65535.
        return get(13, 2, Integer.class);
    }

    public int getAreaThermometricMinY() {
        return get(15, 2, Integer.class);
    }

    public float getAreaThermometricMax() {
        return get(17, 4, Float.class);
    }

    public int getAreaThermometricMaxX() {
        return get(21, 2, Integer.class);
    }

    public int getAreaThermometricMaxY() {
        return get(23, 2, Integer.class);
    }

    public int getAtmosphereTemperature() {
        // Integers in hundredths, so 2500 means 25.00 and an emissivity of 95 means 0.95.
        return get(25, 4, Integer.class);
    }

    public int getAtmosphereTransmission() {
        return get(29, 4, Integer.class);
    }

    public int getBackgroundTemperature() {
        return get(33, 4, Integer.class);
    }

    public int getTargetEmissivity() {
        return get(37, 4, Integer.class);
    }

    public int getWindowReflection() {
        return get(41, 4, Integer.class);
    }

    public int getWindowReflectedTemperature() {
        return get(45, 4, Integer.class);
    }

    public int getWindowTemperature() {
        return get(49, 4, Integer.class);
    }

    public int getWindowTransmission() {
        return get(53, 4, Integer.class);
    }
}
