/*
 * Implements the remote-controller API for this aircraft type. Each SDK call becomes a request on
 * a singleton data-model object from the midware layer, and the asynchronous reply is converted
 * into SDK types for the caller's callback. Almost every public method first checks
 * DJIDrone.getLevel() and returns without ever calling the callback when the level is below 1.
 * Setters report a DJIError whose code is 0 on success or the reply's code on failure, and most of
 * them rewrite 0xe0 to -4. Getters fall back to empty, zero, false or Unknown values on failure.
 * Separately, the constructor subscribes to EventBus so that pushed stick, GPS and battery data
 * refresh one shared attitude object, which is handed to the registered attitude callback until
 * destory unsubscribes.
 */
package dji.sdk.api.RemoteController;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import de.greenrobot.event.EventBus;

import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataRcDeleteMaster;
import dji.midware.data.model.P3.DataRcDeleteSlave;
import dji.midware.data.model.P3.DataRcGetChannelParams;
import dji.midware.data.model.P3.DataRcGetConnectMaster;
import dji.midware.data.model.P3.DataRcGetControlMode;
import dji.midware.data.model.P3.DataRcGetCustomFuction;
import dji.midware.data.model.P3.DataRcGetGimbalControlMode;
import dji.midware.data.model.P3.DataRcGetGimbalSpeed;
import dji.midware.data.model.P3.DataRcGetHardwareParams;
import dji.midware.data.model.P3.DataRcGetMaster;
import dji.midware.data.model.P3.DataRcGetName;
import dji.midware.data.model.P3.DataRcGetPassword;
import dji.midware.data.model.P3.DataRcGetPushBatteryInfo;
import dji.midware.data.model.P3.DataRcGetPushGpsInfo;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataRcGetSearchMasters;
import dji.midware.data.model.P3.DataRcGetSearchMode;
import dji.midware.data.model.P3.DataRcGetSlaveList;
import dji.midware.data.model.P3.DataRcGetSlaveMode;
import dji.midware.data.model.P3.DataRcGetSlavePermission;
import dji.midware.data.model.P3.DataRcGetToggle;
import dji.midware.data.model.P3.DataRcGetWheelGain;
import dji.midware.data.model.P3.DataRcRequestGimbalCtrPermission;
import dji.midware.data.model.P3.DataRcSetCalibration;
import dji.midware.data.model.P3.DataRcSetChannelParams;
import dji.midware.data.model.P3.DataRcSetConnectMaster;
import dji.midware.data.model.P3.DataRcSetControlMode;
import dji.midware.data.model.P3.DataRcSetCustomFuction;
import dji.midware.data.model.P3.DataRcSetFrequency;
import dji.midware.data.model.P3.DataRcSetGimbalControlMode;
import dji.midware.data.model.P3.DataRcSetGimbalSpeed;
import dji.midware.data.model.P3.DataRcSetMaster;
import dji.midware.data.model.P3.DataRcSetName;
import dji.midware.data.model.P3.DataRcSetPassword;
import dji.midware.data.model.P3.DataRcSetSearchMode;
import dji.midware.data.model.P3.DataRcSetSlaveMode;
import dji.midware.data.model.P3.DataRcSetSlavePermission;
import dji.midware.data.model.P3.DataRcSetToggle;
import dji.midware.data.model.P3.DataRcSetWheelGain;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef.ControlModeFunction;
import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef.DJIRemoteControllerCalibrationStatus;
import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef.DJIRemoteControllerChannelType;
import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef.DJIRemoteControllerControlMode;
import dji.sdk.api.RemoteController.DJIRemoteControllerTypeDef.DJIRemoteControllerType;
import dji.sdk.interfaces.DJIExecuteBooleanResultCallback;
import dji.sdk.interfaces.DJIExecuteIntResultCallback;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIRemotControllerGimbalDirectionCallBack;
import dji.sdk.interfaces.DJIRemoteControllerCalibrationStatusCallBack;
import dji.sdk.interfaces.DJIRemoteControllerCustomerButtonFunctionCallBack;
import dji.sdk.interfaces.DJIRemoteControllerGetChannelParamsCallBack;
import dji.sdk.interfaces.DJIRemoteControllerGimbalSpeedCallBack;
import dji.sdk.interfaces.DJIRemoteControllerMasterInfoCallBack;
import dji.sdk.interfaces.DJIRemoteControllerMasterModeCallBack;
import dji.sdk.interfaces.DJIRemoteControllerModeCallBack;
import dji.sdk.interfaces.DJIRemoteControllerPermissionCallBack;
import dji.sdk.interfaces.DJIRemoteControllerSearchMastersCallBack;
import dji.sdk.interfaces.DJIRemoteControllerSlaveInfoListCallBack;
import dji.sdk.interfaces.DJIRemoteControllerSlaveModeCallBack;
import dji.sdk.interfaces.DJIRemoteControllerUpdateAttitudeCallBack;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class DJIInspireRemoteController extends DJIRemoteController{
	
	/**
	 * Singletons holding the latest pushed stick and parameter data, GPS data and battery data;
	 * updateRemoteControllerAttitude reads all three whenever any one of them is pushed.
	 */
	private DataRcGetPushBatteryInfo mPushBatteryInfo = DataRcGetPushBatteryInfo.getInstance();
	private DataRcGetPushGpsInfo mPushGpsInfo = DataRcGetPushGpsInfo.getInstance();
	private DataRcGetPushParams mPushParams = DataRcGetPushParams.getInstance();

	/**
	 * Static, so one object is shared by every instance: each constructor replaces it, and destory
	 * sets it to null, which stops attitude delivery for all instances until another is
	 * constructed.
	 */
	private static DJIRemoteControllerAttitude attitude = null;

	/**
	 * Static like attitude; set by setRemoteControllerUpdateAttitudeCallBack and cleared by
	 * destory. While it is null, the push handlers skip both the refresh and the delivery.
	 */
	private static DJIRemoteControllerUpdateAttitudeCallBack mRemoteControllerUpdateAttitudeCallBack = null;
	/**
	 * Non-null exactly while a timer started by startUpdateTimer is running; startUpdateTimer
	 * refuses to create a second one, and stopUpdateTimer and destory cancel and clear it.
	 */
	private Timer mTimer;
	/**
	 * Four channels, the same count setMasterControlMode reads from preferenceList in custom mode.
	 */
	private static final int CHANNEL_NUM = 4;
	
	/**
	 * Level gate used by nearly every public method: true only when DJIDrone.getLevel() is at
	 * least 1. When it is false, those methods return before sending anything and their callback
	 * is not invoked.
	 */
	private boolean checkLevel1IsValid(){
		if(DJIDrone.getLevel() >= 1){
			return true;
		}
		else {
			return false;
		}
	}
	
	private boolean checkLevel2IsValid(){
		if(DJIDrone.getLevel() >= 2){
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Registering with the default EventBus is what routes the onEventBackgroundThread handlers to
	 * this object; call destory to make the bus drop its reference.
	 */
	public DJIInspireRemoteController() {
		attitude = new DJIRemoteControllerAttitude();
		EventBus.getDefault().register(this);
	}
	
    /**
     * EventBus calls this and the two handlers below on a background thread whenever a parameter,
     * battery or GPS push is posted. Any of the three rebuilds the whole attitude from all three
     * singletons, so the callback sees the newest value of every field, not only the pushed one.
     * The same attitude object is passed every time and is overwritten by the next push.
     */
    public void onEventBackgroundThread(DataRcGetPushParams pushedParams) {
        if(mRemoteControllerUpdateAttitudeCallBack!=null && attitude!=null) {
    		updateRemoteControllerAttitude();
    		mRemoteControllerUpdateAttitudeCallBack.onResutl(attitude);
        }
    }

    /**
     * Battery push; it triggers the same full refresh and delivery as the parameter handler.
     */
    public void onEventBackgroundThread(DataRcGetPushBatteryInfo pushedBattery) {
   		if(mRemoteControllerUpdateAttitudeCallBack!=null && attitude!=null){
			updateRemoteControllerAttitude();
			mRemoteControllerUpdateAttitudeCallBack.onResutl(attitude);
   		}
    }

    /**
     * GPS push; it triggers the same full refresh and delivery as the parameter handler.
     */
    public void onEventBackgroundThread(DataRcGetPushGpsInfo pushedGps) {
   		if(mRemoteControllerUpdateAttitudeCallBack!=null && attitude!=null){
			updateRemoteControllerAttitude();
			mRemoteControllerUpdateAttitudeCallBack.onResutl(attitude);
   		}
    }
	
	/**
	 * Copies the current values out of the three push singletons into the shared attitude, field
	 * by field. At a level below 1 it returns before copying, and the calling handler then still
	 * passes on the attitude with its previous values.
	 */
	private void updateRemoteControllerAttitude(){
		if(checkLevel1IsValid() == false)return;
		Log.v("Inspire", "update Info");
		if(mRemoteControllerUpdateAttitudeCallBack != null && attitude != null){
			attitude.aileron = mPushParams.getAileron();
			attitude.elevator= mPushParams.getElevator();
			attitude.GYRO=mPushParams.getGyroValue();
			attitude.rudder=mPushParams.getRudder();
			attitude.throttle = mPushParams.getThrottle();
			attitude.custom1 =  mPushParams.getCustom1();
			attitude.custom2 =  mPushParams.getCustom2();
			attitude.shutterStatus =mPushParams.getShutterStatus();
			attitude.recordStatus =mPushParams.getRecordStatus();
			attitude.coronaChange =mPushParams.getCoronaChange();
			attitude.coronaDirection =mPushParams.getChangeDirection();
			attitude.coronaOffset =mPushParams.getOffset();
			attitude.pushCorona =mPushParams.getIsPushCorona();
			attitude.foolStool =mPushParams.getFootStool();
			attitude.mode = mPushParams.getMode();
			attitude.goHome = mPushParams.getGoHome();
			// playbackStatus is true only when the pushed playback value is exactly 1; 0 or any
			// other value gives false.
			attitude.playbackStatus = (mPushParams.getPlayback()==1);
			attitude.satelliteCount = mPushGpsInfo.getGpsNum();
			attitude.GPSStatus = mPushGpsInfo.getGpsStatus();
			attitude.latitude = mPushGpsInfo.getLatitude();
			attitude.longitude = mPushGpsInfo.getLongitude();
			attitude.speedX = mPushGpsInfo.getXSpeed();
			attitude.speedY = mPushGpsInfo.getYSpeed();
			attitude.remainPower = mPushBatteryInfo.getBatteryVolume();
			attitude.remainPowerPercent = mPushBatteryInfo.getBattery();
		}
	}
	
	/**
	 * Schedules the task to run at once and then every msec milliseconds (fixed delay) on the
	 * Timer's own thread. It returns false without change when the level check fails or a timer is
	 * already running. Periods under 300 are raised to 300: a request of 100 runs every 300 ms,
	 * while 500 stays 500.
	 */
	@Override
	public boolean startUpdateTimer(int msec) {
		if(checkLevel1IsValid() == false)
			return false;
		if(mTimer != null)
			return false;
		if(msec < 300)
			msec = 300;
		Log.v("Inspire", "ss");
		mTimer = new Timer();
		InspireRemoteControllerTimeTask  task = new InspireRemoteControllerTimeTask();
		mTimer.schedule(task, 0,msec);
		return true;
	}

	/**
	 * Cancels and purges the running timer, then clears mTimer so that startUpdateTimer can create
	 * a new one. Returns false when no timer is running.
	 */
	@Override
	public boolean stopUpdateTimer() {
		if(checkLevel1IsValid() == false)
			return false;
		if(mTimer == null)
			return false;
		if(mTimer !=null){
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		return true;
	}

	/**
	 * Tears down this instance: stops the timer, clears the static attitude and callback shared by
	 * all instances, and unregisters from EventBus. It has no level check, so it runs at any
	 * level.
	 */
	public void destory() {
		if(mTimer !=null){
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		attitude = null;
		mRemoteControllerUpdateAttitudeCallBack = null;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Failure yields an empty list rather than null. On success, the reply is read back from the
	 * same singleton that sent the request. Entries are visited by index through keyAt, so the
	 * output follows the SparseArray's ascending key order: keys 2, 0, 1 produce the channels for
	 * 0, 1, 2 in that order.
	 */
	@Override
	public void getChannelParams(final DJIRemoteControllerGetChannelParamsCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetChannelParams.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				ArrayList<DJIRemoteControllerChannelParams> array = new ArrayList<DJIRemoteControllerChannelParams>();
				mCallBack.onResutl(array);
			}

			@Override
			public void onSuccess(Object arg0) {
				SparseArray list = DataRcGetChannelParams.getInstance().getList();
				int num = list.size();
				ArrayList<DJIRemoteControllerChannelParams> array = new ArrayList<DJIRemoteControllerChannelParams>();
				for(int i = 0; i < num;i++){
					// Each value in the reply list is cast to DJIChannel, whose name, direction
					// and value are copied unchanged.
					DataRcGetChannelParams.DJIChannel channel  = (DataRcGetChannelParams.DJIChannel) list.get(list.keyAt(i));
					DJIRemoteControllerChannelParams params = new DJIRemoteControllerChannelParams();
					params.name = channel.name;
					params.direction = channel.direction;
					params.value = channel.value;
					array.add(params);
				}
				

				mCallBack.onResutl(array);
			}
			
		});
	}

	@Override
	public void setChannelParams(ArrayList<DJIRemoteControllerChannelParams> array,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		
		final SparseArray list = new SparseArray();
		int num = array.size();
		for(int i = 0; i < num;i++){

			DataRcGetChannelParams.DJIChannel channel = new DataRcGetChannelParams.DJIChannel();
			channel.name = array.get(i).name;
			channel.value = array.get(i).value;
			channel.direction = array.get(i).direction;
			list.put(i, channel);
		}

		DataRcSetChannelParams.getInstance().setList(list).start(new DataCallback(){
			// mErr belongs to the anonymous callback, so each request gets its own error object.
			final DJIError	mErr = new DJIError();
			@Override
			public void onFailure(DataError mAttr) {
				mErr.errorCode = mAttr.getErrorCode();
				if(mErr.errorCode == 224){
					mErr.errorCode = -4;
				}
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object arg0) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
				
			}
			
		});
		
	
	}

	@Override
	public void SetCalibration(DJIRemoteControllerCalibrationStatus cmd,
			final DJIRemoteControllerCalibrationStatusCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		// The SDK calibration value is translated through DataRcSetCalibration.Step.find before sending.
		final DJIRemoteControllerCalibrationStatus action = cmd;
		DataRcSetCalibration.getInstance().setStep(DataRcSetCalibration.Step.find(cmd.value())).start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				DJIRemoteControllerCalibrationStatus status = DJIRemoteControllerCalibrationStatus.Unknown;
				mCallBack.onReslt(status);
			}

			@Override
			public void onSuccess(Object arg0) {
				mCallBack.onReslt(DJIRemoteControllerCalibrationStatus.find(action.value()));
			}
			
		});
	}

	@Override
	public void getHardwareParams( final DJIRemoteControllerGetChannelParamsCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
	
		DataRcGetHardwareParams.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				ArrayList<DJIRemoteControllerChannelParams> array =new ArrayList<DJIRemoteControllerChannelParams>();
			
				mCallBack.onResutl(array);
			}

			@Override
			public void onSuccess(Object arg0) {
				ArrayList<DJIRemoteControllerChannelParams> array =new ArrayList<DJIRemoteControllerChannelParams>();
				SparseIntArray list = DataRcGetHardwareParams.getInstance().getList();
				int num = list.size();
				for(int i = 0; i < num; i++){
					DJIRemoteControllerChannelParams params = new DJIRemoteControllerChannelParams();
					params.name = i;
					params.value = list.get(list.keyAt(i));
					params.direction =false;
					array.add(params);
				}
		
				mCallBack.onResutl(array);
			}
			
		});
	}

	/**
	 * Stores the callback in the static field, so it is shared by all instances. No level check is
	 * made here.
	 */
	@Override
	public void setRemoteControllerUpdateAttitudeCallBack(DJIRemoteControllerUpdateAttitudeCallBack	mCallBack) {
		mRemoteControllerUpdateAttitudeCallBack = mCallBack;
	}

	/**
	 * The SDK controller type is mapped to the midware master/slave mode through MODE.find on its
	 * numeric value. On failure, code 0xe0 is reported as -4.
	 */
	@Override
	public void setRCWorkMode(DJIRemoteControllerType mode,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;

		final DJIError	mErr = new DJIError();
		DataRcSetMaster.getInstance().setMode(DataRcSetMaster.MODE.find(mode.value())).start(new DataCallback() {
			@Override
			public void onFailure(DataError ex) {
				mErr.errorCode= ex.getErrorCode();
				if( mErr.errorCode ==0xe0) mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			@Override
			public void onSuccess(Object paramT) {
				mErr.errorCode= 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
		});
	}

	/**
	 * Failure reports false with Unknown. Success reports the connection flag and the mode read
	 * back from the reply, mapped through DJIRemoteControllerType.find.
	 */
	@Override
	public void getRCWorkMode(final DJIRemoteControllerMasterModeCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetMaster.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				DJIRemoteControllerType type = DJIRemoteControllerType.Unknown;
				mCallBack.onResult(false, type);
			}

			@Override
			public void onSuccess(Object arg0) {
				DJIRemoteControllerType type = DJIRemoteControllerType.find(DataRcGetMaster.getInstance().getMode().value());
				mCallBack.onResult(DataRcGetMaster.getInstance().isConnected(), type);
			}
			
		});
	}

	/**
	 * The name is passed through unchanged. On failure, code 0xe0 is reported as -4.
	 */
	@Override
	public void setRCName(String name,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		
		final DJIError	mErr = new DJIError();
		DataRcSetName.getInstance().setName(name).start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mErr.errorCode= ex.getErrorCode();
				if( mErr.errorCode ==0xe0) mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object arg0) {
				mErr.errorCode= 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Failure reports an empty string; success reports the name read back from the reply.
	 */
	@Override
	public void getRCName(final DJIExecuteStringResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetName.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mCallBack.onResult("");
			}

			@Override
			public void onSuccess(Object arg0) {
				mCallBack.onResult(DataRcGetName.getInstance().getName());
			}
			
		});
	}

	/**
	 * Only a password of exactly four characters, all 0 to 9, is sent, converted to an int: "0123"
	 * is sent as 123. Anything else, such as "123" or "12a4", reports code -1 at once without
	 * contacting the device. A null password throws at length().
	 */
	@Override
	public void setRCPassword(String password,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		// The length test also rules out the empty string, which isDecString alone would accept.
		if(password.length()==4&& isDecString(password))
		{
			DataRcSetPassword.getInstance().setPassword(Integer.parseInt(password)).start(new DataCallback(){

				@Override
				public void onFailure(DataError arg0) {
					mErr.errorCode = arg0.getErrorCode();
					if(mErr.errorCode==0xe0)mErr.errorCode=-4;
					mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
					mCallBack.onResult(mErr);
				}

				@Override
				public void onSuccess(Object arg0) {
					mErr.errorCode= 0;
					mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
					mCallBack.onResult(mErr);
					
				}
				
			});
		}
		else{
			mErr.errorCode = -1;
			mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
			mCallBack.onResult(mErr);
		}

	}

	/**
	 * On success, the stored int is formatted as exactly four digits with no grouping: 123 becomes
	 * "0123" and 7 becomes "0007". On failure, the literal text "return failure" is reported in
	 * place of a password.
	 */
	@Override
	public void getRCPassword( final DJIExecuteStringResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetPassword.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult("return failure");				
			}

			@Override
			public void onSuccess(Object paramT) {
				int pw = DataRcGetPassword.getInstance().getPw();
				NumberFormat nf = NumberFormat.getInstance();  
				nf.setGroupingUsed(false);
		        // With both minimum and maximum set to 4, a value with more digits keeps only its
		        // lowest four, so 12345 shows as "2345".
		        nf.setMaximumIntegerDigits(4);
		        nf.setMinimumIntegerDigits(4);
		        String string = "return code =" + nf.format(pw);
		 
				mCallBack.onResult(nf.format(pw));
			}
			
		});
	}

	/**
	 * Packs the master's ID, name and password into an RcModel with isOpen set to true, and sends
	 * it as the master to connect to.
	 */
	@Override
	public void joinMasterWithID(DJIRemoteControllerMasterInfo info,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetSlaveList.RcModel model = new DataRcGetSlaveList.RcModel();
		model.id  = info.ID;
		model.isOpen = true;
		model.name = info.name;
		model.password = info.password;
		final DJIError	mErr = new DJIError();
		 DataRcSetConnectMaster.getInstance().setMaster(model).start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mErr.errorCode = ex.getErrorCode();
				if(mErr.errorCode==0xe0)mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object arg0) {
				mErr.errorCode= 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			 
		 });
	}

	/**
	 * Failure reports a master info built from 0, an empty name, 0 and 0. Success reads id,
	 * password and name from the reply's master model.
	 */
	@Override
	public void getJoinedMasterNameAndPassword(final DJIRemoteControllerMasterInfoCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetConnectMaster.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				DJIRemoteControllerMasterInfo info = new DJIRemoteControllerMasterInfo(0, "", 0, 0);
				mCallBack.onResult(info);
			}

			@Override
			public void onSuccess(Object arg0) {
				int id = DataRcGetConnectMaster.getInstance().getMaster().id;
				int password = DataRcGetConnectMaster.getInstance().getMaster().password;
				String name = DataRcGetConnectMaster.getInstance().getMaster().name;
				DJIRemoteControllerMasterInfo info = new DJIRemoteControllerMasterInfo(id, name, password, password);
				mCallBack.onResult(info);
				
			}
			
		});
	
	}

	/**
	 * The result list is created once per call, before the request, so failure reports it empty.
	 * On success, each found master is converted in ascending key order, with its quality as the
	 * fourth constructor argument.
	 */
	@Override
	public void getAvailableMasters(final DJIRemoteControllerSearchMastersCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final ArrayList<DJIRemoteControllerMasterInfo> result = new ArrayList<DJIRemoteControllerMasterInfo>();
		DataRcGetSearchMasters.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult(result);
			}

			@Override
			public void onSuccess(Object paramT) {
				
				SparseArray list = DataRcGetSearchMasters.getInstance().getList();
				int num = list.size();
				for(int i = 0; i < num;i++){

					DataRcGetSlaveList.RcModel model = (DataRcGetSlaveList.RcModel) list.get(list.keyAt(i));
					DJIRemoteControllerMasterInfo info = new DJIRemoteControllerMasterInfo(model.id,model.name,model.password,model.quality);
					result.add(info);
				}
				mCallBack.onResult(result);
			}
			
		});
	}

	/**
	 * Turns search mode on. stopSearchMaster sends the same command with false, and
	 * getSearchMasterState reads the flag back.
	 */
	@Override
	public void startSearchMaster(final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		DataRcSetSearchMode.getInstance().setIsOpen(true).start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mErr.errorCode = arg0.getErrorCode();
				if(mErr.errorCode==0xe0)mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object arg0) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Same command as startSearchMaster with the flag false, and the same error handling.
	 */
	@Override
	public void stopSearchMaster(final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		DataRcSetSearchMode.getInstance().setIsOpen(false).start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mErr.errorCode = arg0.getErrorCode();
				if(mErr.errorCode==0xe0)mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object arg0) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
				
			}
			
		});

	}

	/**
	 * Failure is reported as false, the same value as search being off.
	 */
	@Override
	public void getSearchMasterState(final DJIExecuteBooleanResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetSearchMode.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult(false);
			}

			@Override
			public void onSuccess(Object paramT) {
				mCallBack.onResult(DataRcGetSearchMode.getInstance().getIsOpen());
			}
			
		});
	}

	/**
	 * Unlike most setters here, a failure code is passed on without the 0xe0 to -4 rewrite.
	 */
	@Override
	public void setToggle(boolean Toggle,final DJIExecuteResultCallback mCallBack) {
		final DJIError mErr = new DJIError();
		if(checkLevel1IsValid() == false)
			return;
	
		DataRcSetToggle.getInstance().setIsOpen(Toggle).start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mErr.errorCode = ex.getErrorCode();
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object paramT) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(0);
				mCallBack.onResult(mErr);
	
			}
			
		});
	
	}

	/**
	 * Failure is reported as false, the same value as the toggle being off.
	 */
	@Override
	public void getToggle(final DJIExecuteBooleanResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetToggle.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult(false);
				
			}

			@Override
			public void onSuccess(Object paramT) {
				mCallBack.onResult(DataRcGetToggle.getInstance().getIsOpen());
			}
			
		});
	}

	/**
	 * Copies every field of each slave model from the reply into a new SlaveInfo, in ascending key
	 * order. Failure reports an empty list.
	 */
	@Override
	public void getSlaveList(final DJIRemoteControllerSlaveInfoListCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final ArrayList<DJIRemoteControllerSlaveInfo> result = new ArrayList<DJIRemoteControllerSlaveInfo>();
		DataRcGetSlaveList.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult(result);
			}

			@Override
			public void onSuccess(Object paramT) {
				SparseArray list = DataRcGetSlaveList.getInstance().getList();
				int num = list.size();
				for(int i = 0; i < num;i++){
					DataRcGetSlaveList.RcModel model = (DataRcGetSlaveList.RcModel) list.get(list.keyAt(i));
					DJIRemoteControllerSlaveInfo info = new DJIRemoteControllerSlaveInfo();
					
					info.id = model.id;
					info.isOpen = model.isOpen;
					info.name = model.name;
					info.password = model.password;
					info.pitch = model.pitch;
					info.roll = model.roll;
					info.yaw = model.yaw;
					info.playback = model.playback;
					info.quality = model.quality;
					info.record = model.record;
					info.takephoto = model.takephoto;
					result.add(info);
				}
				mCallBack.onResult(result);
			}
			
		});
		
	}

	/**
	 * A fresh DJIError is built inside each callback branch, and code 0xe0 is reported as -4.
	 */
	@Override
	public void removeSlave(int id,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcDeleteSlave.getInstance().setID(id).start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				DJIError e = new DJIError();
				e.errorCode = arg0.getErrorCode();
				if(e.errorCode==0xe0)e.errorCode=-4;
				e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
				mCallBack.onResult(e);
			}

			@Override
			public void onSuccess(Object arg0) {
				DJIError e = new DJIError();
				e.errorCode = 0;
				e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
				mCallBack.onResult(e);
			}
			
		});
	}

	/**
	 * Same pattern as removeSlave, but the ID is sent with the delete-master command.
	 */
	@Override
	public void removeMaster(int id,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcDeleteMaster.getInstance().setID(id).start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				DJIError e = new DJIError();
				e.errorCode = arg0.getErrorCode();
				if(e.errorCode==0xe0)e.errorCode=-4;
				e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
				mCallBack.onResult(e);
			}

			@Override
			public void onSuccess(Object arg0) {
				DJIError e = new DJIError();
				e.errorCode = 0;
				e.errorDescription = DJIError.getErrorDescriptionByErrcode(e.errorCode);
				mCallBack.onResult(e);
			}
			
		});
	}

	/**
	 * Loads the target slave's ID and its six permission flags into the shared permission command
	 * before sending. A failed request reports false.
	 */
	@Override
	public void setSlave(DJIRemoteControllerSlaveInfo info,final DJIExecuteBooleanResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		
		DataRcSetSlavePermission.getInstance()
				.setID(info.id)
				.setPitch(info.pitch)
				.setPlayback(info.playback)
				.setRecord(info.record)
				.setRoll(info.roll)
				.setTakephoto(info.takephoto)
				.setYaw(info.yaw)
				.start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mCallBack.onResult(false);
			} 

			@Override
			public void onSuccess(Object arg0) {
				
				// This reports true only when the first reply byte is 0x00, as setGimbalCtrPermission does.
				if(DataRcSetSlavePermission.getInstance().getRecData()[0]==0x00)
					mCallBack.onResult(true);
				else
					mCallBack.onResult(false);
			}
			
		});
	}

	/**
	 * The request asks for permissions without naming a slave; slaveId only selects the entry from
	 * the reply. When that slave is absent, or the request fails, a default-constructed permission
	 * is reported.
	 */
	@Override
	public void getSlaveControlPermission(final int slaveId, 
			final DJIRemoteControllerPermissionCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetSlavePermission.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				DJIRemoteControllerPermission permission = new DJIRemoteControllerPermission();
				
				mCallBack.onResult(permission);
			}

			@Override
			public void onSuccess(Object arg0) {
				DataRcSetSlavePermission.Permission redPermission = DataRcGetSlavePermission.getInstance().getPermission(slaveId);
				DJIRemoteControllerPermission permission = new DJIRemoteControllerPermission();
				if (redPermission != null) {
					permission.id = redPermission.id;
					permission.pitch = redPermission.pitch;
					permission.playback = redPermission.playback;
					permission.record = redPermission.record;
					permission.roll = redPermission.roll;
					permission.takephoto = redPermission.takephoto;
					permission.yaw = redPermission.yaw;
				}
				
				mCallBack.onResult(permission);
			}
			
		});
	}

	/**
	 * Any mode other than 4 is sent as a preset control type via ControlType.find, and
	 * preferenceList is not read, so it may be null there. For mode 4, the first four preferences
	 * are sent as custom channels: preferenceList needs at least four entries or get throws
	 * IndexOutOfBoundsException, and extra entries are ignored. The callback gets true on success
	 * and false on failure.
	 */
	@Override
	public void setMasterControlMode(DJIRemoteControllerControlMode mode,
			ArrayList<DJIRemoteControllerCustomerPreference> preferenceList,
			final DJIExecuteBooleanResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		// mode 4 is the customer-defined channel mapping
		if(mode._equals(4)==false)
		{
			DataRcSetControlMode.getInstance().setControlType(DataRcSetControlMode.ControlType.find(mode.value())).start(new DataCallback(){

				@Override
				public void onFailure(DataError cmdAttr) {
					mCallBack.onResult(false);
				}

				@Override
				public void onSuccess(Object t) {
					mCallBack.onResult(true);
				}
				
			});
		}
		else if(mode._equals(4))
		{
			ArrayList<DataRcSetControlMode.Channel> channels = new ArrayList<DataRcSetControlMode.Channel>();
			for(int i = 0;i<4;i++)
			{
				DataRcSetControlMode.Channel channel = new DataRcSetControlMode.Channel();
				// The field layout must match getMasterControlMode's read-back: function carries
				// the function value and backward is 1 for backward, 0 otherwise.
				channel.function = preferenceList.get(i).function.value();
				channel.backward = preferenceList.get(i).isBackward?1:0;
				channels.add(channel);
			}
	        DataRcSetControlMode.getInstance().setControlType(DataRcSetControlMode.ControlType.Custom).setChannels(channels).start(new DataCallback(){

				@Override
				public void onFailure(DataError cmdAttr) {
					mCallBack.onResult(false);
				}

				@Override
				public void onSuccess(Object t) {
					mCallBack.onResult(true);
				}
				   		
	        });
		}
	}

	/**
	 * Failure reports Unknown with a null list. A non-custom mode reports an empty list. The
	 * custom mode (4) reports one decoded preference per channel in the reply, however many there
	 * are.
	 */
	@Override
	public void getMasterControlMode(final DJIRemoteControllerModeCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetControlMode.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult(DJIRemoteControllerControlMode.Unknown, null);
			}

			@Override
			public void onSuccess(Object paramT) {
				DJIRemoteControllerControlMode mode = DJIRemoteControllerControlMode.find(DataRcGetControlMode.getInstance().getControlType().value());
				if(mode._equals(4)==false)
				{
					ArrayList<DJIRemoteControllerCustomerPreference> list = new ArrayList<DJIRemoteControllerCustomerPreference>();
					mCallBack.onResult(mode, list);
				}else if(mode._equals(4))
				{
					ArrayList channels = DataRcGetControlMode.getInstance().getChannels();
					ArrayList<DJIRemoteControllerCustomerPreference> list = new ArrayList<DJIRemoteControllerCustomerPreference>();
					int num = channels.size();
					for(int i = 0; i < num; i++)
					{
						DJIRemoteControllerCustomerPreference mprefe = new DJIRemoteControllerCustomerPreference();
						// The reply channels are decoded with the same layout used by
						// setMasterControlMode, with backward equal to 1 meaning backward.
						mprefe.function = DJIRemoteControllerChannelType.find(((DataRcSetControlMode.Channel) channels.get(i)).function);
						mprefe.isBackward = (((DataRcSetControlMode.Channel) channels.get(i)).backward==1)?true:false;
						list.add(mprefe);
					}
					mCallBack.onResult(mode, list);
				}else
				{
					mCallBack.onResult(DJIRemoteControllerControlMode.Unknown, null);
				}
			}
			
		});
	}

	/**
	 * Maps the first reply byte to the result: 0 gives 0, 1 gives 1, and any other byte gives 2. A
	 * failed request also gives 2, so 2 covers both an unexpected reply and no reply.
	 */
	@Override
	public void getGimbalCtrPermission(final DJIExecuteIntResultCallback mCallBack) {

		if(checkLevel1IsValid() == false)
			return;
		DataRcRequestGimbalCtrPermission.getInstance().start(new DataCallback() {
			@Override
			public void onFailure(DataError ex) {
				mCallBack.onResult(2);
	        }

			@Override
			public void onSuccess(Object paramT) {
				byte[] recv = DataRcRequestGimbalCtrPermission.getInstance().getRecData();
				 if (recv[0] == 0) {
					 mCallBack.onResult(0);
				 }
				 else if (1 == recv[0]) {
					 mCallBack.onResult(1);
				 }
				 else {
					 mCallBack.onResult(2);
				 }
	        }
		});
	}
	/**
	 * Sends the same slave-permission command as setSlave, filled from the permission's ID and
	 * flags, and applies the same first-byte test to the reply.
	 */
	public void setGimbalCtrPermission(DJIRemoteControllerPermission permission,
			final DJIExecuteBooleanResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		
		DataRcSetSlavePermission.getInstance().setID(permission.id).setPitch(permission.pitch).setRoll(permission.roll)
			.setYaw(permission.yaw).setPlayback(permission.playback).setRecord(permission.record)
			.setTakephoto(permission.takephoto).start(new DataCallback(){

				@Override
				public void onFailure(DataError cmdAttr) {
					mCallBack.onResult(false);
				}

				@Override
				public void onSuccess(Object t) {
					if(DataRcSetSlavePermission.getInstance().getRecData()[0]==0x00)
						mCallBack.onResult(true);
					else
						mCallBack.onResult(false);
				}
				
			});
	}
	/**
	 * isDefault true selects the Default type and false the Custom type. Both paths report 0 on
	 * success and rewrite 0xe0 to -4 on failure.
	 */
	@Override
	public void setSlaveMode(boolean isDefault,ArrayList<DJIRemoteControllerSlaveControlMode> slaveModeList, 
			final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcSetSlaveMode.ControlType mode;
		if(isDefault == false)
		{
			mode = DataRcSetSlaveMode.ControlType.Custom;
		}
		else
		{
			mode = DataRcSetSlaveMode.ControlType.Default;
		}
		final DJIError mErr = new DJIError();
		// Only for the Default mode is the mode sent on its own and slaveModeList never read.
		// Otherwise slaveModeList must be non-null, because every entry is converted and sent with
		// the mode.
		if(mode == DataRcSetSlaveMode.ControlType.Default)
		{
			DataRcSetSlaveMode.getInstance().setControlType(mode).start(new DataCallback(){

				@Override
				public void onFailure(DataError cmdAttr) {
					mErr.errorCode = cmdAttr.getErrorCode();
					if(mErr.errorCode==0xe0)mErr.errorCode=-4;
					mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
					mCallBack.onResult(mErr);
					}

				@Override
				public void onSuccess(Object t) {
					mErr.errorCode = 0;
					mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
					mCallBack.onResult(mErr);
				}
				
			});
		}
		else
		{
			int num = slaveModeList.size();
			ArrayList<DataRcSetSlaveMode.Channel> list = new ArrayList<DataRcSetSlaveMode.Channel>();
			for(int i=0;i<num;i++)
			{
				DataRcSetSlaveMode.Channel mcc = new DataRcSetSlaveMode.Channel();
				// backward is 1 for backward and function carries the function value. getSlaveMode
				// decodes the same layout.
				mcc.backward = slaveModeList.get(i).isBackward?1:0;
				mcc.function = slaveModeList.get(i).function.value();
				list.add(mcc);
			}
			DataRcSetSlaveMode.getInstance().setControlType(mode).setChannels(list).start(new DataCallback(){

				@Override
				public void onFailure(DataError cmdAttr) {
					mErr.errorCode = cmdAttr.getErrorCode();
					if(mErr.errorCode==0xe0)mErr.errorCode=-4;
					mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
					mCallBack.onResult(mErr);
				}

				@Override
				public void onSuccess(Object t) {
					mErr.errorCode = 0;
					mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
					mCallBack.onResult(mErr);
				}
				
			});
		}
	}

	/**
	 * The boolean is true only for Default, which comes with a null list. Both failure and custom
	 * mode report false: failure with an empty list, custom with one decoded entry per reply
	 * channel.
	 */
	@Override
	public void getSlaveMode(final DJIRemoteControllerSlaveModeCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetSlaveMode.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				ArrayList<DJIRemoteControllerSlaveControlMode> list = new ArrayList<DJIRemoteControllerSlaveControlMode>();
				mCallBack.onResult(false, list);
			}

			@Override
			public void onSuccess(Object arg0) {
				boolean result = DataRcGetSlaveMode.getInstance().getControlType()==DataRcSetSlaveMode.ControlType.Default?true:false;
				if(result == false)
				{
					ArrayList list = DataRcGetSlaveMode.getInstance().getChannels();
					ArrayList<DJIRemoteControllerSlaveControlMode> list1 = new ArrayList<DJIRemoteControllerSlaveControlMode>();
					int num = list.size();
					for(int i=0;i<num;i++)
					{
						DJIRemoteControllerSlaveControlMode mslave = new DJIRemoteControllerSlaveControlMode();
						// The mapping is the reverse of the encoding in setSlaveMode: function goes back
						// through ControlModeFunction.find and backward equal to 1 means backward.
						mslave.function = ControlModeFunction.find(((DataRcSetSlaveMode.Channel) list.get(i)).function);
						mslave.isBackward = ((DataRcSetSlaveMode.Channel) list.get(i)).backward==1?true:false;
						list1.add(mslave);	
					}
					mCallBack.onResult(result, list1);
				}else
				{
					mCallBack.onResult(result, null);
				}
			}
			
		});
	}

	/**
	 * The three step values are passed through unchanged in one command. On failure, code 0xe0 is
	 * reported as -4.
	 */
	@Override
	public void setGimbalControlSpeed(int pitchStep, int rollStep, int yawStep,
			final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		DataRcSetGimbalSpeed.getInstance().setPitch(pitchStep).setRoll(rollStep).setYaw(yawStep).start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mErr.errorCode = arg0.getErrorCode();
				if(mErr.errorCode==0xe0)mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object arg0) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Failure reports 0 for pitch, roll and yaw. Success reads them from the same singleton that
	 * sent the request.
	 */
	@Override
	public void getGimbalControlSpeed(final DJIRemoteControllerGimbalSpeedCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DataRcGetGimbalSpeed getSpeed = DataRcGetGimbalSpeed.getInstance();
		 getSpeed.start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mCallBack.onResult(0, 0, 0);
			}

			@Override
			public void onSuccess(Object arg0) {
				mCallBack.onResult(getSpeed.getPitch(), getSpeed.getRoll(), getSpeed.getYaw());
			}
			
		});
	}

	/**
	 * Sends both button function values, C1 and C2, in one command. The failure code is passed on
	 * unchanged, without the 0xe0 rewrite.
	 */
	@Override
	public void setCustomButtonFuction(int C1, int C2,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr= new DJIError();
		DataRcSetCustomFuction.getInstance().setC1(C1).setC2(C2).start(new DataCallback(){

			@Override
			public void onFailure(DataError cmdAttr) {
				mErr.errorCode = cmdAttr.getErrorCode();
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object t) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Failure reports 0 for both buttons; success reports the two values read back from the reply.
	 */
	@Override
	public void getCustomerButtonFunction(final DJIRemoteControllerCustomerButtonFunctionCallBack mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetCustomFuction.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mCallBack.onResult(0, 0);
			}

			@Override
			public void onSuccess(Object arg0) {
				int c1 = DataRcGetCustomFuction.getInstance().getC1();
				int c2 = DataRcGetCustomFuction.getInstance().getC2();
				mCallBack.onResult(c1, c2);
			}
			
		});
	}

	/**
	 * The pairing calls share DataRcSetFrequency and differ only in the step: Enter here, Cancel
	 * in exitRCParingMode, and Current in getRCPairingState. Here the failure code is passed on
	 * without the 0xe0 rewrite.
	 */
	@Override
	public void enterRCPairingMode(final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		DataRcSetFrequency.getInstance().setStep(DataRcSetFrequency.Step.Enter).start(new DataCallback(){

			@Override
			public void onFailure(DataError cmdAttr) {
				mErr.errorCode = cmdAttr.getErrorCode();
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object t) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Sends the Cancel step; like enterRCPairingMode, it passes the failure code on unchanged.
	 */
	@Override
	public void exitRCParingMode(final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		DataRcSetFrequency.getInstance().setStep(DataRcSetFrequency.Step.Cancel).start(new DataCallback(){

			@Override
			public void onFailure(DataError cmdAttr) {
				mErr.errorCode = cmdAttr.getErrorCode();
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object t) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Reports only whether the Current-step request succeeded, as a DJIError; no pairing-state
	 * value is read from the reply. Unlike the other two pairing calls, 0xe0 becomes -4 here.
	 */
	@Override
	public void getRCPairingState(final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final DJIError mErr = new DJIError();
		DataRcSetFrequency.getInstance().setStep(DataRcSetFrequency.Step.Current).start(new DataCallback(){

			@Override
			public void onFailure(DataError cmdAttr) {
				mErr.errorCode = cmdAttr.getErrorCode();
				if(mErr.errorCode==0xe0)mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object t) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * The gain is sent unchanged as the wheel gain. On failure, code 0xe0 is reported as -4.
	 */
	@Override
	public void setRCControlSensitivity(int gain,final DJIExecuteResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		
		final DJIError mErr = new DJIError();
		DataRcSetWheelGain.getInstance().setWheelGain(gain).start(new DataCallback(){

			@Override
			public void onFailure(DataError cmdAttr) {
				mErr.errorCode = cmdAttr.getErrorCode();
				if(mErr.errorCode==0xe0)mErr.errorCode=-4;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}

			@Override
			public void onSuccess(Object t) {
				mErr.errorCode = 0;
				mErr.errorDescription = DJIError.getErrorDescriptionByErrcode(mErr.errorCode);
				mCallBack.onResult(mErr);
			}
			
		});
	}

	/**
	 * Failure reports 0; success reports the gain read back from the reply.
	 */
	@Override
	public void getRCControlSensitivity(final DJIExecuteIntResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		DataRcGetWheelGain.getInstance().start(new DataCallback(){

			@Override
			public void onFailure(DataError arg0) {
				mCallBack.onResult(0);
			}

			@Override
			public void onSuccess(Object arg0) {
				mCallBack.onResult(DataRcGetWheelGain.getInstance().getGain());
			}
			
		});
	}

	/**
	 * 判断是否为数字
	 */
	private static boolean isDecString(String str)
	{
		// The pattern [0-9]* used with matches() accepts only strings made entirely of ASCII
		// digits, including the empty string: "0042" passes and "4 2" fails. The pattern is
		// compiled on every call.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	/**
	 * Task scheduled by startUpdateTimer. As an inner class, it calls the outer instance's level
	 * check and the ServiceManager connection check on the Timer thread.
	 */
	class InspireRemoteControllerTimeTask extends TimerTask{

		@Override
		public void run() {
			if(checkLevel1IsValid() == false)
				return;
			if(ServiceManager.getInstance().isConnected()){

				return;
			}

		}
		
	}

	/**
	 * Sets the device type on the shared version-request singleton before starting it, so the
	 * request is made for that type; the two calls must stay in this order. Success reports the
	 * text built by getFirmVer with "." as the separator, and failure reports an empty string.
	 */
	@Override
	public void getFirmwareVersion(final DJIExecuteStringResultCallback mCallBack) {
		if(checkLevel1IsValid() == false)
			return;
		final String divide = ".";
		DataCommonGetVersion.getInstance()
        .setDeviceType(DeviceType.OSD);
		DataCommonGetVersion.getInstance()
        .start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                String ver = null;
				ver = DataCommonGetVersion.getInstance()
                        .getFirmVer(divide);
                mCallBack.onResult(ver);
            }

            @Override
            public void onFailure(DataError ex) {
            	mCallBack.onResult("");
            }
        });
	}

	/**
	 * The SDK direction is one more than the midware mode, so its value minus 1 selects the mode:
	 * a direction whose value is 2 sends mode 1, and getRCControlGimbalDirection adds the 1 back.
	 * A null callback is allowed; the request is still sent and the result is dropped.
	 */
	@Override
	public void setRCControlGimbalDirection(final ControlModeFunction direction ,final  DJIExecuteResultCallback callback){

		if(checkLevel1IsValid() == false)
			return;

		DataRcSetGimbalControlMode instance = DataRcSetGimbalControlMode.getInstance();

		instance.setMode(DataRcSetGimbalControlMode.MODE.find(direction.value() - 1));

		final DJIError error = new DJIError();

		instance.start(new DataCallback() {
			@Override
			public void onSuccess(Object model) {
				if(callback != null){
					error.errorCode = 0;
					error.errorDescription = DJIError.getErrorDescriptionByErrcode(error
							.errorCode);
					callback.onResult(error);
				}
			}

			@Override
			public void onFailure(DataError ex) {
				if(callback != null){
					error.errorCode = ex.getErrorCode();
					if(error.errorCode == 0xe0){
						error.errorCode = -4;
					}
					error.errorDescription = DJIError.getErrorDescriptionByErrcode(error
							.errorCode);
					callback.onResult(error);
				}
			}
		});
	}

	/**
	 * Reverse of setRCControlGimbalDirection: the mode value plus 1 picks the ControlModeFunction,
	 * so mode 1 gives the function whose value is 2. Failure reports Unknown, and a null callback
	 * is skipped on both paths.
	 */
	@Override
	public void getRCControlGimbalDirection(final DJIRemotControllerGimbalDirectionCallBack callback){

		if(checkLevel1IsValid() == false)
			return;

		final DataRcGetGimbalControlMode getGimbalControlMode = DataRcGetGimbalControlMode.getInstance();

		getGimbalControlMode.start(new DataCallback() {
			@Override
			public void onSuccess(Object model) {
				Log.e("","Get Gimbal Control Mode "+getGimbalControlMode.getMode().value() );
				if(callback != null){
					callback.onResult(ControlModeFunction.find(getGimbalControlMode.getMode().value()+1));
				}
			}

			@Override
			public void onFailure(DataError ex) {
				if(callback != null){
					callback.onResult(DJIRemoteControllerTypeDef.ControlModeFunction.Unknown);
				}
			}
		});

	}
}
