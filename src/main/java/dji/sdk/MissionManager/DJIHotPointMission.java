package dji.sdk.MissionManager;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycCancelHotPointMission;
import dji.midware.data.model.P3.DataFlycHotPointMissionDownload;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * A mission for the drone to fly around a hot point (a location), with details described in the parameters.
 * 
 * DJIHotPointMission can be uploaded to the aircraft and executed. The execution of the mission can be paused,
 * resumed, and stopped.
 * 
 * DJIHotPointMission can also be downloaded from the aircraft and the parameter can be obtained. 
 *
 */
public class DJIHotPointMission extends DJIMission{
	
	/**
	 * The start point of the hot point mission;
	 *
	 */
	public enum DJIHotPointStartPoint 
	{

		/**
		 * Flying to the north side of the hot point to start hot point orbit.
		 */
		North(0),
		
		/**
		 * flying to the south side of the hot point to start hot point orbit.
		 */
		South(1),
		
		/**
		 * flying to the west side of the hot point to start hot point orbit.
		 */
		West(2),
		
		/**
		 * flying to the east side of the hot point to start hot point orbit.
		 */
		East(3),
		
		/**
		 * flying to the nearest point of the hot point to start hot point orbit.
		 */
		Nearest(4);
		
		private int value = 0;
	    private DJIHotPointStartPoint(int value) 
	    {    
	        this.value = value;
	    }
	    
	    /**
	     * Get the value of the enum.
	     * @return An integer representing the enum.
	     */
	    public int value()
	    {
	        return this.value;
	    }
	    public boolean _equals(int value){
	        if(this.value == value){
	            return true;
	        }else
	            return false;
	    }
	    
	    /**
	     * Get the enum whose value is equal to the parameter.
	     * @param value An integer representing the enum value.
	     * @return The enum whose value is equal to the parameter.
	     */
	    public static DJIHotPointStartPoint find(int value){
	    	DJIHotPointStartPoint val = DJIHotPointStartPoint.North;
	        for(int i=0; i < DJIHotPointStartPoint.values().length; i++){
	            if(DJIHotPointStartPoint.values()[i]._equals(value)){
	                val=DJIHotPointStartPoint.values()[i];
	                break;
	            }
	        }
	        return val;
	    }
	}
	
	/**
	 * The facing direction of the aircraft and the gimbal.
	 *
	 */
	public enum DJIHotPointHeading{
		
		/**
		 * The aircraft and gimbal are facing the direction of flight.
		 */
		AlongCircleLookingForwards(0),
		
		/**
		 * The aircraft and gimbal are facing the opposite direction of flight.
		 */
		AlongCircleLookingBackwards(5),
		
		/**
		 * The aircraft and gimbal are facing to the Hot Point.
		 */
		TowardsHotPoint(1),
		
		/**
		 * The aircraft and gimbal are facing away from the Hot Point.
		 */
		AwayFromHotPoint(2),
		
		/**
		 * The aircraft and gimbal are controlled by the aircraft's remote controller.
		 */
		ControlledByRemoteController(3),
		
		/**
		 * The aircraft and gimbal are facing in the same direction as in the initial Hot Point orbiting phase.
		 */
		UsingInitialHeading(4);
		private int value = 0;
	    private DJIHotPointHeading(int value) 
	    {    
	        this.value = value;
	    }
	    
	    /**
	     * Get the value of the enum.
	     * @return An integer representing the enum.
	     */
	    public int value()
	    {
	        return this.value;
	    }
	    public boolean _equals(int value){
	        if(this.value == value){
	            return true;
	        }else
	            return false;
	    }
	    /**
	     * Get the enum whose value is equal to the parameter.
	     * @param value An integer representing the enum value.
	     * @return The enum whose value is equal to the parameter.
	     */
	    public static DJIHotPointHeading find(int value){
	    	DJIHotPointHeading val = DJIHotPointHeading.AlongCircleLookingForwards;
	        for(int i=0; i < DJIHotPointHeading.values().length; i++){
	            if(DJIHotPointHeading.values()[i]._equals(value)){
	                val=DJIHotPointHeading.values()[i];
	                break;
	            }
	        }
	        return val;
	    }
	}
	
	/**
	 * The current status of the drone pertaining to the HotPointMission 
	 *
	 */
	public enum DJIHotpointMissionExecutionState 
	{
		/**
		 * The HotPointMission is initializing.
		 */
	    Initializing(0),
	    
	    /**
	     * The HotPointMission is being processed.
	     */
	    Moving(1),
	    
	    /**
	     * The HotPointMission has been paused.
	     */
	    Paused(2);
	    
	    private int value = 0;
	    private DJIHotpointMissionExecutionState(int value) 
	    {    
	        this.value = value;
	    }
	    
	    /**
	     * Get the value of the enum.
	     * @return An integer representing the enum.
	     */
	    public int value()
	    {
	        return this.value;
	    }
	    public boolean _equals(int value){
	        if(this.value == value){
	            return true;
	        }else
	            return false;
	    }
	    
	    /**
	     * Get the enum whose value is equal to the parameter.
	     * @param value An integer representing the enum value.
	     * @return The enum whose value is equal to the parameter.
	     */
	    public static DJIHotpointMissionExecutionState find(int value){
	    	DJIHotpointMissionExecutionState val = DJIHotpointMissionExecutionState.Initializing;
	        for(int i=0; i < DJIHotpointMissionExecutionState.values().length; i++){
	            if(DJIHotpointMissionExecutionState.values()[i]._equals(value)){
	                val=DJIHotpointMissionExecutionState.values()[i];
	                break;
	            }
	        }
	        return val;
	    }
	}

	public static class DJIHotPointMissionStatus extends DJIMissionProgressStatus{
		private DJIHotpointMissionExecutionState mExeccutionState; 
		private float mCurrentRadius; 
		
		public DJIHotPointMissionStatus(DJIHotpointMissionExecutionState execState, float radius, DJIError error) {
			super(error);
			mExeccutionState = execState;
			mCurrentRadius = radius;
		}
		
		public DJIHotpointMissionExecutionState getExecutionState() {
			return mExeccutionState;
		}
		
		public float getCurrentDistanceToHotpoint() {
			return mCurrentRadius;
		}
		void setExecState(DJIHotpointMissionExecutionState mExecState) {
			this.mExeccutionState = mExecState;
		}
		
		void setCurrentRadius(float mCurrentRadius) {
			this.mCurrentRadius = mCurrentRadius;
		}
	}
	
	public static final float DJI_HOTPOINT_MAX_RADIUS = 500;
	public static final float DJI_HOTPOINT_MIN_RADIUS = 5;	
	/*********************************************MISSION PARAM*****************************************************/

	/**
	 * Hot point latitude.
	 */
	public double           latitude;
	
	/**
	 * Hot point longitude.
	 */
    public double           longitude;
    
    /**
     * Hot point altitude.
     */
    public double altitude;
    
    /**
     * Hot point radius.
     * Valid range: 5 ~ 500 m.
     */
    public double radius;
    
    /**
     * Hot point angular velocity.
     */
    public int angularVelocity;
    
    /**
     * Is major axis clockwise or not.
     */
    public boolean isClockwise = false;
    
    /**
     * The start point of the hot point mission.
     */
    public DJIHotPointStartPoint startPoint;
    
    /**
     * Facing direction of the aircraft and the gimbal head.
     */
    public DJIHotPointHeading heading;

    /*********************************************MISSION PARAM*****************************************************/
    
    private static final String TAG = "DJIHotPointMission";
	
	private static double Degree(double radian)
	{
		return ( radian * 180.0 / Math.PI );
	}
	
	/**
	 * Returns 0 for a radius outside 5 to 500, the same range that startMissionExecution enforces.
	 */
	public static double maxAngularVelocityForRadius(double radius) {
		if(radius < 5 || radius > 500){
			return 0;
		}
		
		// angular velocity at which the aircraft moves 10 m/s along the circle, capped at 30
		double calcAngularVelocity = Degree((10.0f / radius));
		if(calcAngularVelocity > 30){
			calcAngularVelocity = 30;
		}
		return calcAngularVelocity;
	}
	
	/**
	 * Defaults: a 5 m radius, 20 altitude, velocity 10, counter-clockwise, starting from the
	 * nearest point, facing the hot point.
	 */
	public DJIHotPointMission()
	{
		super(DJIMissionType.Hotpoint);	
		// 181 is outside the valid range and marks the coordinate as not set
		this.longitude = 181.0;
		this.latitude = 181.0;
        this.altitude = 20;
        this.radius = 5;
        this.angularVelocity = 10;
        this.isClockwise = false;
        startPoint = DJIHotPointStartPoint.Nearest;
        this.heading = DJIHotPointHeading.TowardsHotPoint;
	}
	
	public DJIHotPointMission(double latitude, double longitude)
	{
		this();
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	/**
	 * Nothing is sent to the aircraft here. Upload only enables mission execution. progressHandler
	 * must not be null.
	 */
	@Override
	void uploadMission(final DJIMissionProgressHandler progressHandler, final DJIBaseComponent.DJICompletionCallback callback)
	{
		DJIMissionManager.setMissionExecutionEnable(true, new DJIBaseComponent.DJICompletionCallback(){

			@Override
			public void onResult(DJIError error) {
				if(error == null)
				{
					DJIMissionManager.getInstance().isMissionReadyToExecute = true;
					progressHandler.onProgress(DJIProgressType.Upload, 1);
					DjiCallbackDispatcher.post(callback, null);
				}
				else
				{
					DJIMissionManager.getInstance().isMissionReadyToExecute = false;
					if(callback != null)
						DjiCallbackDispatcher.post(callback, error);
				}
			}
			
		});
	}
	
	@Override
	void startMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
	{		
		// The radius is checked before the coordinates, so a bad radius is reported even when the
		// coordinates are also invalid.
		if( (radius > 500) || (radius < 5) )
		{
			if(callback != null)
				DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
			return;
		}
		
		// This rejects the 181 "not set" marker, as long as checkValidGPSCoordinate enforces the
		// usual latitude and longitude ranges.
		if(DJIMissionManager.checkValidGPSCoordinate(latitude, longitude) == false)
		{
			DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
			return;
		}
		
		// Latitude and longitude are sent in radians, while altitude and radius are sent
		// unchanged.
		DataFlycStartHotPointMissionWithInfo.getInstance()
													.setLatitude(DJIMissionManager.Radian(latitude))
													.setLongitude(DJIMissionManager.Radian(longitude))
													.setAltitude(altitude)
													.setRadious(radius)
													.setVelocity((int)angularVelocity)
													.setRotationDir(DataFlycStartHotPointMissionWithInfo.ROTATION_DIR.find(isClockwise ? 1 : 0))
													.setCameraDir(DataFlycStartHotPointMissionWithInfo.CAMERA_DIR.find(heading.value()))
													.setToStartPointMode(DataFlycStartHotPointMissionWithInfo.TO_START_POINT_MODE.find(startPoint.value()))
													.start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				int resultValue = DataFlycStartHotPointMissionWithInfo.getInstance().getResult();
				if(resultValue == 0)
				{
					DjiCallbackDispatcher.post(callback, null);
				}
				else
				{
					DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(resultValue));
				}
				
			}

			@Override
			public void onFailure(dji.midware.data.a.a.DataError ccode) {
				DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
			}
			
		});

	}

	@Override
	void pauseMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
	{
		DataFlycHotPointMissionSwitch.getInstance().setSwitch(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.PAUSE).start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				int resultValue = DataFlycHotPointMissionSwitch.getInstance().getResult();
				if(resultValue == 0)
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, null);
				}
				else
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(resultValue));
				}
			}

			@Override
			public void onFailure(dji.midware.data.a.a.DataError ccode) {
				if(callback != null)
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
			}
			
		});
	}

	@Override
	void resumeMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
	{
		DataFlycHotPointMissionSwitch.getInstance().setSwitch(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.RESUME).start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				int resultValue = DataFlycHotPointMissionSwitch.getInstance().getResult();
				if(resultValue == 0)
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, null);
				}
				else
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(resultValue));
				}
			}

			@Override
			public void onFailure(dji.midware.data.a.a.DataError ccode) {
				if(callback != null)
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
			}
			
		});
	}

	@Override
	void stopMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
	{
		DataFlycCancelHotPointMission.getInstance().start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				int resultValue = DataFlycCancelHotPointMission.getInstance().getResult();
				if(resultValue == 0)
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, null);
					
					// The disable request is sent only after a successful stop, and its result is
					// discarded.
					DJIMissionManager.setMissionExecutionEnable(false, new DJIBaseComponent.DJICompletionCallback(){

						@Override
						public void onResult(DJIError error) {
							return;
						}
						
					});
				}
				else
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(resultValue));
				}
			}

			@Override
			public void onFailure(dji.midware.data.a.a.DataError ccode) {
				if(callback != null)
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
			}
			
		});
	}

	@Override
	void downloadMission(final DJIMissionProgressHandler progressHandler, final DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback)
	{
		// DJIMissionManager.inProcess is a shared flag that makes a second download fail
		// immediately while one is pending. It is not synchronized.
		if(DJIMissionManager.inProcess == false)
		{
			DJIMissionManager.inProcess = true;
			final DataFlycHotPointMissionDownload hotPointMissionDownload = DataFlycHotPointMissionDownload.getInstance();
			hotPointMissionDownload.start(new DataCallback() {

				@Override
				public void onSuccess(Object obj) {
					// The flag is cleared before the result is checked, so every completion path
					// releases it.
					DJIMissionManager.inProcess = false;
					DJIError resultError = DJIMissionManager.getDJIErrorByCode(hotPointMissionDownload.getResult());
					if(resultError == null)
					{
						// Starts from the defaults, and every mission field is then overwritten
						// from the downloaded packet.
						DJIHotPointMission mission = new DJIHotPointMission();
						// The aircraft reports latitude and longitude in radians, so they are
						// converted back to degrees.
						mission.latitude = DJIMissionManager.Degree(hotPointMissionDownload.getHotPointLatitude());
						mission.longitude = DJIMissionManager.Degree(hotPointMissionDownload.getHotPointLongitude());
						mission.altitude = hotPointMissionDownload.getHotPointAttitude();
						mission.radius = hotPointMissionDownload.getHotPointRadius();
						// The angular speed is truncated to an int, to match the field used on
						// upload.
						mission.angularVelocity = (int) hotPointMissionDownload.getHotPointAngleSpeed();
						mission.isClockwise = (hotPointMissionDownload.getHotPointClockWise().value() == 1);
						// Unknown codes fall back to the defaults of find: North for the start
						// point and AlongCircleLookingForwards for the heading.
						mission.startPoint = DJIHotPointStartPoint.find(hotPointMissionDownload.getHotPointToStartPointMode().value());
						mission.heading = DJIHotPointHeading.find(hotPointMissionDownload.getHotPointCameraDir().value());
						// progressHandler is dereferenced without a null check, so it must not be
						// null.
						progressHandler.onProgress(DJIProgressType.Download, 1);
						DjiCallbackDispatcher.post(callback, mission);	
					}
					else
					{
						DJILogHelper.getInstance().LOGD(TAG, "Result is wrong...", true, true);
						DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(hotPointMissionDownload.getResult()));
					}
				}

				@Override
				public void onFailure(dji.midware.data.a.a.DataError ccode) {
					DJIMissionManager.inProcess = false;
					DJILogHelper.getInstance().LOGD(TAG, "Cant send pack", true, true);
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
				}
				
			});
		}
		else
		{
			DJILogHelper.getInstance().LOGD(TAG, "Is processing...", true, true);
			DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
		}	
	}

}
