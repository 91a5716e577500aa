/*
 * Implements a follow-me mission that stores a target position and a heading mode and drives the
 * aircraft's flight controller through singleton data packets fetched with getInstance(). Each
 * command fills a packet, converts degrees to radians and metres to tenths, calls start, and
 * answers asynchronously through a DataCallback. The callback then posts the outcome with
 * DjiCallbackDispatcher, where null means success. Upload sends no mission data: it only enables
 * mission execution and sets the manager's ready flag. Start sends the stored fields, pause and
 * resume toggle a shared switch packet, and stop cancels the mission and then disables execution.
 * The static updateFollowMeCoordinate methods push new positions independently of any instance.
 */
package dji.sdk.MissionManager;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataFlycCancelFollowMeMission;
import dji.midware.data.model.P3.DataFlycFollowMeMissionSwitch;
import dji.midware.data.model.P3.DataFlycSendGpsInfo;
import dji.midware.data.model.P3.DataFlycStartFollowMeWithInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;

public class DJIFollowMeMission extends DJIMission{
	
	/**
	 * Its value() is passed straight to the start packet's YAWMODE.find, so the numbers here must
	 * match the yaw mode codes.
	 */
	public enum DJIFollowMeHeading{
		
		TowardFollowPosition(0),
		ControlledByRemoteController(1);
		
		private int value = 0;
	    private DJIFollowMeHeading(int value){
	        this.value = value;
	    }
	    public int value(){
	        return this.value;
	    }
	    public boolean _equals(int value){
	        if(this.value == value){
	            return true;
	        }else
	            return false;
	    }
	    /**
	     * Linear scan over values(); an unknown code such as 7 falls back to TowardFollowPosition
	     * instead of returning null.
	     */
	    public static DJIFollowMeHeading find(int value){
	    	DJIFollowMeHeading val = DJIFollowMeHeading.TowardFollowPosition;
	        for(int i=0; i < DJIFollowMeHeading.values().length; i++){
	            if(DJIFollowMeHeading.values()[i]._equals(value)){
	                val=DJIFollowMeHeading.values()[i];
	                break;
	            }
	        }
	        return val;
	    }
	}

	public enum DJIFollowMeMissionExecutionState{
		
		Initializing(0),
		Moving(1),
		Waiting(2);
		
		private int value = 0;
	    private DJIFollowMeMissionExecutionState(int value){
	        this.value = value;
	    }
	    public int value(){
	        return this.value;
	    }
	    public boolean _equals(int value){
	        if(this.value == value){
	            return true;
	        }else
	            return false;
	    }
	    /**
	     * An unmatched code, for example 5, yields Waiting as the default rather than null.
	     */
	    public static DJIFollowMeMissionExecutionState find(int value){
	    	DJIFollowMeMissionExecutionState val = DJIFollowMeMissionExecutionState.Waiting;
	        for(int i=0; i < DJIFollowMeMissionExecutionState.values().length; i++){
	            if(DJIFollowMeMissionExecutionState.values()[i]._equals(value)){
	                val=DJIFollowMeMissionExecutionState.values()[i];
	                break;
	            }
	        }
	        return val;
	    }
	}

	/**
	 * The setters are package-private, so only code in this package can fill in the state and
	 * distance after construction.
	 */
	public static class DJIFollowMeMissionStatus extends DJIMissionProgressStatus{
		private DJIFollowMeMissionExecutionState mExecState; 
		private float mDistance; 
		public DJIFollowMeMissionStatus()
		{
		}
		public DJIFollowMeMissionStatus(DJIFollowMeMissionExecutionState execution, float distance, DJIError error)
		{
			super(error);
			mExecState = execution;
			mDistance = distance;
		}
		public DJIFollowMeMissionExecutionState getExecutionState(){
			return mExecState;
		}
		
		public float getHorizontalDistance() {
			return mDistance;
		}
		
		void setExecState(DJIFollowMeMissionExecutionState mExecState) {
			this.mExecState = mExecState;
		}
		
		void setDistance(float mDistance) {
			this.mDistance = mDistance;
		}
	}
	
	/*********************************************MISSION PARAM*****************************************************/
	
	public DJIFollowMeHeading heading = DJIFollowMeHeading.TowardFollowPosition;
	
	// 181 is outside the valid range and marks the coordinate as not set
	public double followmeLatitude = 181.0;
	
	/**
	 * Shares the 181 sentinel with latitude; the no-arg constructor leaves both at 181 until a
	 * coordinate is supplied.
	 */
	public double followmeLongitude = 181.0;
	
	/**
	 * Sent as tenths in a short, so 2.5 becomes 25 in the start packet.
	 */
	public float followmeAltitude = (float)0;
	
	/*********************************************MISSION PARAM*****************************************************/
	
	private static double Radian(double degree)
	{
		// The packets take radians, so every latitude and longitude passes through here; for
		// example, 90 becomes π/2 ≈ 1.5708.
		return ( degree * Math.PI / 180.0 );
	}
	
	private static double Degree(double radian)
	{
		return ( radian * 180.0 / Math.PI );
	}
	
	/**
	 * Package-private, so outside code must use a constructor that supplies coordinates.
	 */
	DJIFollowMeMission()
	{
		super(DJIMissionType.Followme);
	}
	
	public DJIFollowMeMission(double latitude, double longitude, float altitude)
	{
		this();
		followmeLatitude = latitude;
		followmeLongitude = longitude;
		followmeAltitude = altitude;
	}
	
	/**
	 * Delegates with altitude 0, so the start packet carries altitude 0.
	 */
	public DJIFollowMeMission(double latitude, double longitude)
	{
		this(latitude, longitude, (float)0);
	}

	/**
	 * Sends only latitude and longitude. Success posts null without inspecting a result code.
	 * Failure maps info.getResult() through getDJIErrorByCode and ignores the transport error
	 * passed in.
	 */
	public static void updateFollowMeCoordinate(double latitude, double longitude, final DJIBaseComponent.DJICompletionCallback callback)
	{
		final DataFlycSendGpsInfo info = DataFlycSendGpsInfo.getInstance();
		
		info.setLatitude(Radian(latitude));
		info.setLongitude(Radian(longitude));
		
		info.start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				DjiCallbackDispatcher.post(callback, null);
			}

			@Override
			public void onFailure(dji.midware.data.a.a.DataError ccode) {
				DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(info.getResult()));
			}
			
		});
	}
	
	public static void updateFollowMeCoordinate(double latitude, double longitude, float altitude, final DJIBaseComponent.DJICompletionCallback callback)
	{
		final DataFlycSendGpsInfo info = DataFlycSendGpsInfo.getInstance();
		
		info.setLatitude(Radian(latitude));
		info.setLongitude(Radian(longitude));
		// Scaling by 10 and casting truncates, so 12.34f becomes 123.4 and then 123. Values beyond
		// the short range, about ±3276.7, do not fit and wrap around.
		info.setAltitude((short)(altitude * 10.0f));
		
		info.start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				DjiCallbackDispatcher.post(callback, null);
			}

			@Override
			public void onFailure(dji.midware.data.a.a.DataError ccode) {
				DjiCallbackDispatcher.post(callback, DJIMissionManager.getDJIErrorByCode(info.getResult()));
			}
			
		});
	}
	
	
	/**
	 * No parameters reach the aircraft here; the instance fields are only sent later by
	 * startMissionExecution. On success, progressHandler must be non-null because it is called
	 * directly with a single step of progress 1.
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
					// Clearing the flag on failure keeps the manager from treating the mission as
					// ready to execute.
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
		DataFlycStartFollowMeWithInfo info = DataFlycStartFollowMeWithInfo.getInstance();
		
		info.setUserLatitude(Radian(followmeLatitude));
		info.setUserLongitude(Radian(followmeLongitude));
		info.setAltitude((short)(followmeAltitude * 10.0f));
		// The follow mode is fixed at code 0; only the yaw mode varies with the heading field.
		info.setFollowMode(DataFlycStartFollowMeWithInfo.FOLLOWMODE.find(0));
		// For example, ControlledByRemoteController has value 1, so this passes YAWMODE.find(1).
		info.setYawMode(DataFlycStartFollowMeWithInfo.YAWMODE.find(heading.value()));
		
		
		info.start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				// The reply code is read back from the same singleton packet. A code of 0 counts
				// as accepted, and any other code is mapped to a DJIError.
				int resultValue = DataFlycStartFollowMeWithInfo.getInstance().getResult();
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
				// A transport failure is reported as the generic MISSION_RESULT_FAILED; the
				// DataError code is not examined.
				DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
			}
			
		});

	}

	@Override
	void pauseMissionExecution(final DJIBaseComponent.DJICompletionCallback callback)
	{
		// Pause and resume send the same switch packet and differ only in the PAUSE or RESUME
		// argument. Both read their result from that packet's singleton.
		DataFlycFollowMeMissionSwitch.getInstance().missionSwitch(DataFlycFollowMeMissionSwitch.FOLLOWMEMISSIONSWITCH.PAUSE).start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				int resultValue = DataFlycFollowMeMissionSwitch.getInstance().getResult();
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
		// Mirrors pauseMissionExecution with RESUME. Every reply path checks the callback for null
		// before posting.
		DataFlycFollowMeMissionSwitch.getInstance().missionSwitch(DataFlycFollowMeMissionSwitch.FOLLOWMEMISSIONSWITCH.RESUME).start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				int resultValue = DataFlycFollowMeMissionSwitch.getInstance().getResult();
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
		DJILogHelper.getInstance().LOGD("", "Followme stop", true, true);
		DataFlycCancelFollowMeMission.getInstance().start(new DataCallback(){

			@Override
			public void onSuccess(Object obj) {
				DJILogHelper.getInstance().LOGD("", "Followme stop success...", true, true);
				// A code of 0 means the cancel was accepted. Only then is execution disabled, so a
				// rejected cancel leaves the execution state untouched.
				int resultValue = DataFlycCancelFollowMeMission.getInstance().getResult();
				if(resultValue == 0)
				{
					if(callback != null)
						DjiCallbackDispatcher.post(callback, null);
					
					// Runs after the caller's callback has already been posted. Its own result is
					// discarded, so a failure to disable execution never reaches the caller.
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
				DJILogHelper.getInstance().LOGD("", "Followme stop success...", true, true);
				if(callback != null)
					DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
			}
			
		});
	}

	/**
	 * Returns without invoking either progressHandler or callback, so a caller waiting on this
	 * download receives no result.
	 */
	@Override
	void downloadMission(final DJIMissionProgressHandler progressHandler, final DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback)
	{
		return;
	}
}
