package dji.sdk.FlightController;

import android.util.Log;

import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataSimulatorGetPushFlightStatusParams;
import dji.midware.data.model.P3.DataFlycSetSimulatorConnect;
import dji.midware.data.model.P3.DataFlycSetSimulatorParams;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * Process-wide singleton. Building it registers a listener for simulator flight-status pushes, so
 * updates flow from the first getInstance() call onward.
 */
public class DJISimulator {
    
    //region Static variables and functions
    private static DJISimulator instance;

    private void reset() {
        this.hasStarted = false;
        this.hasRequestData = false;
    }

    /**
     * Get the singleton instance
     *
     * @return the instance of DJISimulator
     */
    static synchronized DJISimulator getInstance() {
        // Created lazily under the class lock, so concurrent first callers share one instance and
        // one EventBus registration.
        if(instance == null) {
            instance = new DJISimulator();
        }
        return instance;
    }

    //endregion

    private boolean hasStarted = false;
    private boolean hasRequestData = false;
    private Timer timer;
    private InnerClass innerClass;
    private UpdatedSimulatorStateDataCallback updatedSimulatorDataCallback;

    //region Interfaces
    /**
     * The interface <code>DJISimulator.UpdatedSimulatorStateDataCallback</code>
     * contains the only method <code>onSimulatorDataUpdated</code>,
     * which will be called when new simulator data is received from flight controller.
     */
    public interface UpdatedSimulatorStateDataCallback {
        /**
         * Called when new simulator data is received.
         *
         * @param newData The <code>DJISimulator.DJISimulatorStateData</code> object that
         * contains the latest data.
         */
        void onSimulatorDataUpdated(DJISimulatorStateData newData);
    }

    //endregion

    //region Data classes
    /**
     * This class is used to save the data of flight simulator.
     */
    public class DJISimulatorStateData {
        private boolean areMotorsOn;
        private boolean isFlying;
        private double latitude;
        private double longitude;
        private float pitch;
        private float roll;
        private float yaw;
        private float positionX;
        private float positionY;
        private float positionZ;

        /**
         * This method tells whether the motors are on.
         *
         * @return Whether the motors are on.
         */
        public boolean areMotorsOn() {
            return this.areMotorsOn;
        }

        /**
         * This method is used to set whether the motors are on.
         *
         * @param areMotorsOn Whether the motors are on.
         */
        void setMotorsOn(boolean areMotorsOn) {
            this.areMotorsOn = areMotorsOn;
        }

        public boolean isFlying() {
            return this.isFlying;
        }

        /**
         * This method is used to set whether the aircraft is flying.
         *
         * @param isFlying Whether the aircraft is flying.
         */
        void setFlying(boolean isFlying) {
            this.isFlying = isFlying;
        }

        /**
         * This method returns the latitude of the aircraft.
         *
         * @return The latitude of the aircraft.
         */
        public double getLatitude() {
            return this.latitude;
        }

        /**
         * This method sets the latitude of the aircraft.
         *
         * @param latitude The latitude of the aircraft.
         */
        void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public float getPitch() {
            return this.pitch;
        }

        /**
         * This method sets the pitch of the aircraft.
         *
         * @param pitch The pitch of the aircraft.
         */
        void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return this.roll;
        }

        /**
         * This method sets the roll of the aircraft.
         *
         * @param roll The roll of the aircraft
         */
        void setRoll(float roll) {
            this.roll = roll;
        }

        public float getYaw() {
            return this.yaw;
        }

        /**
         * This method sets the yaw of the aircraft
         *
         * @param yaw The yaw of the aircraft
         */
        void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPositionX() {
            return this.positionX;
        }

        /**
         * This method sets the x position of the aircraft.
         *
         * @param positionX The x position of the aircraft.
         */
        void setPositionX(float positionX) {
            this.positionX = positionX;
        }

        public float getPositionY() {
            return this.positionY;
        }

        /**
         * This method sets the y position of the aircraft.
         *
         * @param positionY The y position of the aircraft.
         */
        void setPositionY(float positionY) {
            this.positionY = positionY;
        }

        public float getPositionZ() {
            return this.positionZ;
        }

        /**
         * This method sets the z position of the aircraft
         *
         * @param positionZ The z position of the aircraft
         */
        void setPositionZ(float positionZ) {
            this.positionZ = positionZ;
        }

        public double getLongitude() {
            return this.longitude;
        }

        /**
         * This method sets the longitude of the aircraft.
         *
         * @param longitude The longitude of the aircraft.
         */
        void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Contains the initialization data for flight simulator.
     */
    public static class DJISimulatorInitializationData {
        public double latitude;
        public double longitude;
        /**
         * startSimulator accepts only 2 to 150 here. The no-argument constructor leaves this at 0,
         * so callers must set it before starting.
         */
        public int simulationStateUpdateFrequency;
        public int numOfSatellites;

        /**
         * The default constructor for DJISimulatorInitializationData
         */
        public DJISimulatorInitializationData(){
            //region Actions
            this(0, 0, 0, 0);
            //endregion
        }

        /**
         * This constructor initializes all the properties according to its parameters.
         *
         * @param latitude The initial latitude position of the aircraft.
         * @param longitude The initial longitude position of the aircraft.
         * @param simulationStateUpdateFrequency The data update frequency of simulator.
         * @param numOfSatellites The satellite number of simulated GPS data.
         */
        public DJISimulatorInitializationData(double latitude, double longitude, int simulationStateUpdateFrequency, int numOfSatellites) {
            //region Actions
            this.latitude = latitude;
            this.longitude = longitude;
            this.simulationStateUpdateFrequency = simulationStateUpdateFrequency;
            this.numOfSatellites = numOfSatellites;
            //endregion
        }
    }

    //endregion

    private DJISimulator() {
        //region Actions
        this.timer = new Timer();
        // Registering here means pushes are handled for the whole life of the singleton, whether
        // or not a simulation was started.
        this.innerClass = new InnerClass();
        //endregion
    }

    /**
     * This method is used to set the callback for simulator data update.
     *
     * @param callback The callback for simulator data update.
     */
    public void setUpdatedSimulatorStateDataCallback(DJISimulator.UpdatedSimulatorStateDataCallback callback) {
        //region Actions
        this.updatedSimulatorDataCallback = callback;
        //endregion
    }

    /**
     * This method is used to initialize and start the flight simulator.
     *
     * @param data The initialization data.
     * @param callback The result callback.
     */
    public void startSimulator(DJISimulatorInitializationData data, DJIBaseComponent.DJICompletionCallback callback) {
        //region Actions
        Log.d("StartSimulator", "click");
        // Accepted ranges are frequency 2..150 and satellites 0..20, both inclusive, plus a valid
        // GPS pair. On rejection the callback gets COMMON_PARAM_ILLEGAL and no request is sent.
        if(data == null || !Util.checkValidGPSCoordinate(data.latitude, data.longitude) || data.simulationStateUpdateFrequency > 150 || data.simulationStateUpdateFrequency < 2 || data.numOfSatellites < 0 || data.numOfSatellites > 20) {
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }

        // This request and the one below are started back to back without waiting on each other. The
        // caller is told the result of the one below, which starts the simulation.
        DataFlycSetSimulatorConnect.getInstance().setConnect(1).start(new DataCallback() {
            @Override
            public void onSuccess(Object baseResult) {
                Log.d("StartSimulator", "Start 1");
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError baseResult) {

            }
        });

        // The interval is 600 divided by the frequency, truncated to int: 150 gives 4, 7 gives 85
        // (from 85.7), 2 gives 300.
        DataFlycSetSimulatorParams.getInstance().setLatitude(data.latitude).setLongitude(data.longitude).setAltitude(0.0).setInterval((int)(600.0f/data.simulationStateUpdateFrequency)).a(true).b(false).c(false).setSatellites(data.numOfSatellites).d(true).e(true).f(true).g(true).h(true).i(true).j(true).k(true).l(true).m(true).n(true).startSimulation()
                .start(new DataCallback() {
            @Override
            public void onSuccess(Object baseResult) {
                Log.d("StartSimulator", "Finish Request");
                // Set only when the parameter request succeeds, so it stays false if that request
                // fails.
                hasRequestData = true;
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError baseResult) {
                dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(baseResult));
            }
        });
        //endregion
    }

    /**
     * This method is used to stop simulating.
     *
     * @param callback The result callback.
     */
    public void stopSimulator(final DJIBaseComponent.DJICompletionCallback callback) {
        //region Actions
        DataFlycSetSimulatorParams.getInstance().stopSimulation().start(new DataCallback() {
            @Override
            public void onSuccess(Object baseResult) {

            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError baseResult) {

            }
        });
        // Reports success right away, before the stop request's own result arrives, so that
        // outcome never reaches the caller.
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
        //endregion
    }

    //region Inner classes
    public class InnerClass {
        InnerClass() {
            //region Actions
            EventBus.getDefault().register(this);
            //endregion
        }

        void Destroy() {
            //region Actions
            EventBus.getDefault().unregister(this);
            //endregion
        }

        /**
         * The first null check only avoids queuing work when nobody listens. The check inside
         * run() is still needed because the callback can be cleared before the runnable executes.
         */
        public void onEventBackgroundThread(final DataSimulatorGetPushFlightStatusParams params) {
            if(updatedSimulatorDataCallback != null)
            dji.internal.dispatch.DjiCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    // A fresh object per push, so a receiver can keep an earlier update without it
                    // being overwritten.
                    DJISimulatorStateData data = new DJISimulatorStateData();
                    data.setMotorsOn(params.hasMotorTurnedOn());
                    data.setFlying(params.isInTheAir());
                    // Raw attitude is in radians; for example π/2 becomes 90 degrees.
                    data.setRoll((float) (get(params, 0) * 180.0f / Math.PI));
                    // Pitch is negated, so its sign is opposite to the raw pushed value.
                    data.setPitch(-(float) (get(params, 1) * 180.0f / Math.PI));
                    data.setYaw((float) (get(params, 2) * 180.0f / Math.PI));
                    // Positions are passed through as read, with no unit conversion.
                    data.setPositionX(get(params, 3));
                    data.setPositionY(get(params, 4));
                    data.setPositionZ(get(params, 5));
                    // Firmware 03.01 reports degrees; others report radians
                    if (!(dji.internal.FirmwareInfoCache.getInstance().getAircraftFirmwareVersion() != null && dji.internal.FirmwareInfoCache.getInstance().getAircraftFirmwareVersion().startsWith("03.01"))) {

                        // A null version string also takes this radian branch.
                        data.setLatitude(get(params, 6) * 180.0d / Math.PI);


                        data.setLongitude(get(params, 7) * 180.0d / Math.PI);
                    } else {


                        data.setLatitude(get(params, 6));


                        data.setLongitude(get(params, 7));
                    }
                    if(updatedSimulatorDataCallback != null) {
                        updatedSimulatorDataCallback.onSimulatorDataUpdated(data);
                    }
                }
            });
        }

        /**
         * Field idx starts at byte idx*4+2 of the push payload and spans 4 bytes. Index 0 covers
         * bytes 2–5 and index 7 covers bytes 30–33, so reading all eight fields needs at least 34
         * bytes.
         */
        public float get(DataSimulatorGetPushFlightStatusParams m, int idx) {
            //region Actions
            return dji.sdk.util.BytesUtil.getFloat(dji.sdk.util.BytesUtil.readBytes(m.getRecData(), idx * 4 + 2, 4));
            //endregion
        }
    }

    //endregion
}
