/*
 * Implements the main-controller API on top of shared request objects from the midware layer. Most
 * setters and commands first pass a level gate and check their input. They then fill a request
 * such as DataFlycSetParams or DataFlycFunctionControl and call start with a DataCallback, which
 * turns onSuccess or onFailure into a boolean, string, float, battery-parameter or DJIError
 * result. Getters start a request and, once it succeeds, read the answer back from the same
 * singleton or parameter manager. startUpdateTimer schedules a TimerTask that, while connected,
 * copies the latest pushed OSD, home, battery and deform data into shared static objects and
 * passes them to the registered static callbacks. Board data pushed from an external device
 * arrives through EventBus, and destroy stops the timer, clears the shared state under the class
 * lock the task also takes, and unregisters from EventBus.
 */
package dji.sdk.api.MainController;

import de.greenrobot.event.EventBus;

import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.forbid.DJISetFlightLimitAreaModel;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.manager.P3.DJIFlycParamInfoManager;
import dji.midware.data.model.P3.DataBatteryGetPushCheckStatus;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataFlycActiveStatus;
import dji.midware.data.model.P3.DataFlycFunctionControl;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycGetPlaneName;
import dji.midware.data.model.P3.DataFlycGetPushBoardRecv;
import dji.midware.data.model.P3.DataFlycGetPushDeformStatus;
import dji.midware.data.model.P3.DataFlycGetPushSmartBattery;
import dji.midware.data.model.P3.DataFlycGetVoltageWarnning;
import dji.midware.data.model.P3.DataFlycResetParams;
import dji.midware.data.model.P3.DataFlycSmartAck;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataOsdGetPushHome;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataFlycSetFlyForbidArea;
import dji.midware.data.model.P3.DataFlycSetHomePoint;
import dji.midware.data.model.P3.DataFlycSetLVoltageWarnning;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataFlycSetPlaneName;
import dji.midware.data.model.P3.DataFlycSendToExternalDevice;
import dji.midware.data.params.P3.ParamInfo;
import dji.sdk.api.DJIDrone;
import dji.sdk.api.DJIError;
import dji.sdk.interfaces.DJIExecuteBooleanResultCallback;
import dji.sdk.interfaces.DJIExecuteFloatResultCallback;
import dji.sdk.interfaces.DJIExecuteResultCallback;
import dji.sdk.interfaces.DJIExecuteStringResultCallback;
import dji.sdk.interfaces.DJIMainControllerExternalDeviceRecvDataCallBack;
import dji.sdk.interfaces.DJIMainControllerFlyLimitParameterCallBack;
import dji.sdk.interfaces.DJIMcBatteryWarningParamCallBack;
import dji.sdk.interfaces.DJIMcDeformInfoCallBack;
import dji.sdk.interfaces.DJIMcuErrorCallBack;
import dji.sdk.interfaces.DJIMcuUpdateStateCallBack;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance registers itself with EventBus in its constructor, so destroy must be called to
 * stop board-data delivery to it.
 */
public class DJIInspireMainController extends DJIMainController {

    private static final String TAG = DJIInspireMainController.class.getSimpleName();
    /**
     * Every setNoFlyZone call appends one area here and then sends the whole list, so areas from
     * earlier calls on the same instance are sent again together with each new one.
     */
    private ArrayList<DJISetFlightLimitAreaModel> setLimitAreaModels = new ArrayList<DJISetFlightLimitAreaModel>();

	
	/**
	 * Shared singleton that getAircraftSn uses both to issue its request and to read the serial
	 * number after the request succeeds.
	 */
	private DataFlycActiveStatus flycActiveStatus;
	
    /**
     * These callbacks are static, so a callback set through one instance is also used by the timer
     * task of any other instance.
     */
    private static DJIMcuErrorCallBack mMcuErrorCallBack;
    private static DJIMcuUpdateStateCallBack mMcuUpdateStateCallBack;
    private static DJIMcDeformInfoCallBack mMcDeformInfoCallBack;

    /**
     * Instance field that is only ever set to a non-null value; it is read on the EventBus
     * background thread.
     */
    private DJIMainControllerExternalDeviceRecvDataCallBack mExtDevPushRecvCallBack;

    /**
     * Static state objects that are refilled and reused on every timer tick. The constructor
     * replaces them, and destroy sets them to null under the class lock, after which the updaters
     * skip their work.
     */
    private static DJIMainControllerSystemState mDjiMcuSystemState;
    private static DJIMainControllerTypeDef.DJIMcErrorType mDjiMcuError;
    private static DJIDeformInfo mDjiDeformInfo;

    /**
     * Non-null only while periodic updates run; startUpdateTimer refuses to start a second timer
     * while it is set.
     */
    private Timer mTimer;

    /**
     * Gate at the top of most public methods. When the level is below 1, setters return without
     * calling their callback, getters return null or an empty string, and the timer methods return
     * false.
     */
    private static boolean checkLevel1IsValid() {

        if (DJIDrone.getLevel() >= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replacing the static state objects here also replaces the objects that timer tasks of
     * earlier instances fill in.
     */
    public DJIInspireMainController() {
        flycActiveStatus=DataFlycActiveStatus.getInstance();
        mDjiMcuSystemState = new DJIMainControllerSystemState();
        mDjiDeformInfo = new DJIDeformInfo();
    	EventBus.getDefault().register(this);

    }

    /**
     * Stops the timer the same way stopUpdateTimer does, but without the level gate. It then
     * clears the shared static state and unregisters from EventBus. Because that state is static,
     * the updaters of every instance skip their work afterwards until a new instance is
     * constructed.
     */
    @Override
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        // Clearing happens under the class lock, so a timer run already inside its synchronized
        // block finishes with non-null objects, and later runs find null and return early.
        synchronized (DJIInspireMainController.class) {
            mDjiMcuSystemState = null;
            mDjiDeformInfo = null;
        }
        EventBus.getDefault().unregister(this);

    }
    
    /**
     * Called by EventBus on a background thread for each pushed board-data model. Empty payloads
     * and a missing callback are dropped; otherwise the received bytes are passed straight to the
     * callback.
     */
    public void onEventBackgroundThread(DataFlycGetPushBoardRecv flycGetPushBoardRecv){
    	if (flycGetPushBoardRecv.getRecvData().length == 0) return;
    	if (mExtDevPushRecvCallBack == null) return;
    	mExtDevPushRecvCallBack.onResult(flycGetPushBoardRecv.getRecvData());
    }
    
    /**
     * A null argument is ignored, so once a callback is set it cannot be cleared through this
     * method.
     */
    @Override
    public void setExternalDeviceRecvDataCallBack(DJIMainControllerExternalDeviceRecvDataCallBack callback) {
        if (callback != null) {
            mExtDevPushRecvCallBack = callback;
        }
    }

    /**
     * Accepts payloads of 1 to 100 bytes. A null array, an empty array or, for example, a 101-byte
     * array is answered at once with error code -1, and nothing is sent. Success is reported as
     * code 0. A transport failure is reported as code 256 instead of the code the DataError
     * carries. Each description comes from getErrorDescriptionByErrcode.
     */
    @Override
    public void sendDataToExternalDevice(byte data[], DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteResultCallback mCallBack = callback;
        DJIError mErrorType = new DJIError();
        if(data == null){
            mErrorType.errorCode = -1;
            mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
            mCallBack.onResult(mErrorType);
            return;
        }
        if(data.length == 0 || data.length>100){
            mErrorType.errorCode = -1;
            mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
            mCallBack.onResult(mErrorType);
            return;
        }
        // The shared request singleton carries the payload, and the final local mCallBack lets the
        // anonymous callback reach the caller's callback.
        DataFlycSendToExternalDevice.getInstance().setData(data).start(new DataCallback() {
            @Override
            public void onSuccess(Object model)
            {
                DJIError mErrorType = new DJIError();
                mErrorType.errorCode = 0;
                mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                mCallBack.onResult(mErrorType);
            }
            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                DJIError mErrorType = new DJIError();
                mErrorType.errorCode = 256;
                mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                mCallBack.onResult(mErrorType);
            }
        });
    }

    /**
     * Returns the static callback, or null when the level gate fails even if a callback is set.
     */
    @Override
    public DJIMcuErrorCallBack getMcuErrorCallBack() {
        if (!checkLevel1IsValid()) {
            return null;
        }

        return mMcuErrorCallBack;
    }

    @Override
    public void setMcuErrorCallBack(DJIMcuErrorCallBack mcuErrorCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        mMcuErrorCallBack = mcuErrorCallBack;
    }

    @Override
    public DJIMcuUpdateStateCallBack getMcuUpdateStateCallBack() {
        if (!checkLevel1IsValid()) {
            return null;
        }

        return mMcuUpdateStateCallBack;
    }

    /**
     * Logs the call and then stores the callback that updateMcuSystemState feeds on every timer
     * tick.
     */
    @Override
    public void setMcuUpdateStateCallBack(DJIMcuUpdateStateCallBack mcuUpdateStateCallBack) {
        if (!checkLevel1IsValid()) {
            return;
        }
        DJILogHelper.getInstance().LOGD("Inspire", "setMcuUpdate", true, true);
        
        mMcuUpdateStateCallBack = mcuUpdateStateCallBack;
    }

    /**
     * Reads the version number from the most recently pushed common OSD data instead of querying
     * the controller, and formats it with String.valueOf; an empty string is returned when the
     * level gate fails.
     */
    @Override
    public String getMcuVersion() {
        if (!checkLevel1IsValid()) {
            return "";
        }

        String strRet = String.valueOf(DataOsdGetPushCommon.getInstance().getFlycVersion());
        return strRet;
    }

    /**
     * The center coordinates and radius are cast to int, which truncates toward zero, so a
     * latitude of 22.9 becomes 22 and -3.7 becomes -3. The remaining model fields are fixed at
     * zero. The callback gets true or false from sending the accumulated list.
     */
    @Override
    public void setNoFlyZone(DJIPhantomNoFlyZone noFlyZone, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        final DJIExecuteBooleanResultCallback mCallBack = callback;

        DJISetFlightLimitAreaModel model = new DJISetFlightLimitAreaModel();
        model.latitude = (int)noFlyZone.zoneCenterLatitude;
        model.longitude = (int)noFlyZone.zoneCenterLongitude;
        model.radius = (int)noFlyZone.zoneRadius;
        model.revers = 0;
        model.type = 0;
        model.contryCode = 0;
        setLimitAreaModels.add(model);
        DataFlycSetFlyForbidArea.getInstance().setAreas(setLimitAreaModels).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }
        });
    }

    /**
     * Writes all six flying-limit parameters in one request: minimum height, maximum height and
     * radius, then their three on/off switches. Each enabled limit is checked against its
     * parameter descriptor with isCorrect, and a failing value reports false before anything is
     * sent. A disabled limit sends switch 0 together with a fixed default value.
     */
    @Override
    public void setFlyLimitParameter(DJIFlyLimitParameter parameter, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        
        final DJIExecuteBooleanResultCallback mCallBack = callback;
        // Descriptors are read lazily and cached. They are shared with getFlyLimitParameter, which
        // refreshes them after each successful read. All six are read together, so lowInfo alone
        // stands for the whole set.
        if(lowInfo==null){
    		lowInfo= DJIFlycParamInfoManager.read("g_config.flying_limit.min_height_0");
    		heiInfo= DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0");
    		disInfo= DJIFlycParamInfoManager.read("g_config.flying_limit.max_radius_0");
    		lowSInfo= DJIFlycParamInfoManager.read("g_config.advanced_function.avoid_ground_enabled_0");
    		heiSInfo= DJIFlycParamInfoManager.read("g_config.advanced_function.height_limit_enabled_0");
    		disSInfo= DJIFlycParamInfoManager.read("g_config.advanced_function.radius_limit_enabled_0");
        }
    	// Nothing is sent unless the minimum-height descriptor could be read.
    	if(lowInfo!=null){

    		DataFlycSetParams setConfigParams=new DataFlycSetParams();
    		
            int lowSw = 0, heightSw = 0, disSw = 0;
            int low = 0, height = 0, distance = 0;
            
            if (parameter.isHeightLimited) {
                heightSw = 1;
                height = parameter.heightLimit;
                if(!heiInfo.isCorrect(height)){
                	DJILogHelper.getInstance().LOGE("", "setFlyLimitParameter height is not correct", true, true);
                	mCallBack.onResult(false);
                    return;
                }
            } else {
                // With the height limit off, 120 is sent as the maximum height, and that value
                // still takes part in the low-versus-height check below.
                heightSw = 0;
                height = 120;
            }

            if (parameter.isLowLimited) {
                lowSw = 1;
                low = parameter.lowLimit;
                if(!lowInfo.isCorrect(low))
                {
                	DJILogHelper.getInstance().LOGE("", "setFlyLimitParameter low is not correct", true, true);
                	mCallBack.onResult(false);
                    return;
                }
            } else {
                // With the low limit off, 10 is sent as the minimum height.
                lowSw = 0;
                low = 10;
            }

            if (parameter.isDistanceLimited) {
                disSw = 1;
                distance = parameter.distanceLimit;
                if(!disInfo.isCorrect(distance))
                {
                	DJILogHelper.getInstance().LOGE("", "setFlyLimitParameter distance is not correct", true, true);
                	mCallBack.onResult(false);
                    return;
                }
            } else {
                // With the distance limit off, 30 is sent as the radius.
                disSw = 0;
                distance = 30;
            }
            
            // Rejects a minimum above the maximum: low 50 with height 40 reports false, while
            // equal values pass. An enabled low limit of 150 with the height limit off also fails,
            // because height is then 120.
            if(low>height){
            	DJILogHelper.getInstance().LOGE("", "setFlyLimitParameter low > height", true, true);
            	mCallBack.onResult(false);
            	return;
            }

            setConfigParams.setNames("g_config.flying_limit.min_height_0",
                    "g_config.flying_limit.max_height_0",
                    "g_config.flying_limit.max_radius_0",
                    "g_config.advanced_function.avoid_ground_enabled_0",
                    "g_config.advanced_function.height_limit_enabled_0",
                    "g_config.advanced_function.radius_limit_enabled_0");

            // The value order must match the name order given to setNames, because each value is
            // written to the name in the same position.
            setConfigParams.setValues(low, height, distance, lowSw, heightSw, disSw);

            setConfigParams.start(new DataCallback() {
                @Override
                public void onSuccess(Object model)
                {
                    mCallBack.onResult(true);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ex)
                {
                    DJILogHelper.getInstance().LOGE("", "setFlyLimitParameter set fail,ccode"+ex.toString(), true, true);
                    mCallBack.onResult(false);
                }
            });
    	}
    }

    /**
     * Fetches the six flying-limit parameters, then rereads their descriptors so the value fields
     * hold the fetched numbers, and reports them with error code 0. Limits are narrowed to short.
     * A switch counts as on only when its value is exactly 1, so 2 reads as off. On failure the
     * callback gets a null parameter and the DataError's own code.
     */
    @Override
    public void getFlyLimitParameter(DJIMainControllerFlyLimitParameterCallBack callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        final DJIMainControllerFlyLimitParameterCallBack mCallBack = callback;
       
		String infos[] = new String[] {
				"g_config.flying_limit.min_height_0",
				"g_config.flying_limit.max_height_0",
				"g_config.flying_limit.max_radius_0",
				"g_config.advanced_function.avoid_ground_enabled_0",
                "g_config.advanced_function.height_limit_enabled_0",
                "g_config.advanced_function.radius_limit_enabled_0"

		};
		// A fresh DataFlycGetParams is created here, while setGohomeAltitude and getGohomeAltitude
		// use the shared instance from getInstance.
		new DataFlycGetParams().setInfos(infos).start(new DataCallback() {
			
			@Override
			public void onSuccess(Object model) {
				DJILogHelper.getInstance().LOGD("", "flyc GetParams success", false, true);
				// Refreshing the cached descriptors here also gives setFlyLimitParameter current
				// values to check against.
				lowInfo=DJIFlycParamInfoManager.read("g_config.flying_limit.min_height_0");
		   		heiInfo=DJIFlycParamInfoManager.read("g_config.flying_limit.max_height_0");
		   		disInfo=DJIFlycParamInfoManager.read("g_config.flying_limit.max_radius_0");
		   		lowSInfo=DJIFlycParamInfoManager.read("g_config.advanced_function.avoid_ground_enabled_0");
		   		heiSInfo=DJIFlycParamInfoManager.read("g_config.advanced_function.height_limit_enabled_0");
		   		disSInfo=DJIFlycParamInfoManager.read("g_config.advanced_function.radius_limit_enabled_0");
				
		   		DJIFlyLimitParameter djiFlyLimitParameter = new DJIFlyLimitParameter();
				djiFlyLimitParameter.lowLimit = (short) lowInfo.value.intValue();
				djiFlyLimitParameter.heightLimit = (short) heiInfo.value.intValue();
				djiFlyLimitParameter.distanceLimit = (short) disInfo.value.intValue();
				djiFlyLimitParameter.isLowLimited = lowSInfo.value.intValue() == 1;
				djiFlyLimitParameter.isHeightLimited = heiSInfo.value.intValue() == 1;
				djiFlyLimitParameter.isDistanceLimited = disSInfo.value.intValue() == 1;

				DJIError mErrorType = new DJIError();
				mErrorType.errorCode = 0;
				mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
				mCallBack.onResult(djiFlyLimitParameter, mErrorType);
			}
			
			@Override
			public void onFailure(dji.midware.data.a.a.DataError ex) {
				DJILogHelper.getInstance().LOGD("", "flyc GetParams "+ex, false, true);
				DJIError mErrorType = new DJIError();
				mErrorType.errorCode = ex.getErrorCode();
				mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
				mCallBack.onResult(null, mErrorType);
			}
		});

    }

    /**
     * Sends a smart acknowledgement of 1 when isOn is true and 0 otherwise; both branches map
     * success to true and failure to false.
     */
    @Override
    public void setGohomeCmd(boolean isOn, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        final DJIExecuteBooleanResultCallback mCallBack = callback;

        if (isOn) {
            DataFlycSmartAck.getInstance().setAck((byte) 1).start(new DataCallback() {

                @Override
                public void onSuccess(Object model)
                {
                    mCallBack.onResult(true);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ex)
                {
                    mCallBack.onResult(false);
                }

            });


        } else {

            DataFlycSmartAck.getInstance().setAck((byte) 0).start(new DataCallback() {

                @Override
                public void onSuccess(Object model)
                {
                    mCallBack.onResult(true);
                }

                @Override
                public void onFailure(dji.midware.data.a.a.DataError ex)
                {
                    mCallBack.onResult(false);
                }

            });
        }
    }

    /**
     * Answers from the last pushed smart-battery data without sending a request. A go-home
     * countdown above 10 gives false and 10 or less gives true, so 11 reports false and 10 reports
     * true.
     */
    @Override
    public void getSmartBatteryGohomeFlag(DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;

        if (DataFlycGetPushSmartBattery.getInstance().getGoHomeCountDown() > 10) {
            mCallBack.onResult(false);
        } else {
            mCallBack.onResult(true);
        }


    }

    /**
     * Sends nothing and reports true at once; isStop is not read.
     */
    @Override
    public void SetSmartBatteryGohomeFlag(boolean isStop, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        callback.onResult(true);
    }

    /**
     * Sends the same Calibration command as startCompassCalibration, but reports only a boolean
     * instead of a DJIError with the failure's code.
     */
    @Override
    public void setStartCompassCalibration(DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }

        };
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.Calibration).start(callback2);
    }

    /**
     * Both range bounds are inclusive, so latitude 90.0 and longitude -180.0 are accepted. A
     * latitude of 90.1 is answered with error code -1, and no request is sent.
     */
    @Override
    public void setAircraftHomeGpsLocation(double latitude, double longitude, DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteResultCallback mCallBack = callback;
        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0) {
            DJIError mErrorType = new DJIError();
            mErrorType.errorCode = -1;
            mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
            mCallBack.onResult(mErrorType);
            return;
        }
        // The home point is sent in radians: 45 degrees becomes about 0.7854 and -90 degrees about
        // -1.5708.
        double la = Radian(latitude);
        double lo = Radian(longitude);
        // The point is sent with type APP. A failure passes the DataError's own code through, and
        // success reports code 0.
        DataFlycSetHomePoint.getInstance().setType(DataFlycSetHomePoint.Type.APP).setLocation(la,lo).start(new DataCallback() {
            @Override
            public void onSuccess(Object model)
            {
                DJIError mErrorType = new DJIError();
                mErrorType.errorCode = 0;
                mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(0);
                mCallBack.onResult(mErrorType);
            }
            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                DJIError mErrorType = new DJIError();
                mErrorType.errorCode = ex.getErrorCode();
                mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(ex.getErrorCode());
                mCallBack.onResult(mErrorType);
            }
        });


    }
    
    /**
     * Cached parameter descriptors. The six limit fields are shared by setFlyLimitParameter and
     * getFlyLimitParameter, and fpaSInfo is read once by setMultiControlMode and reused
     * afterwards.
     */
    private ParamInfo lowInfo,heiInfo,disInfo,lowSInfo,heiSInfo,disSInfo,fpaSInfo;
    /**
     * Unlike most methods here, a failed level gate still answers false. The descriptor is read
     * first and the parameter is fetched. Once the fetch succeeds, the altitude is checked with
     * isCorrect and written with a separate set request. A false result can therefore mean a
     * failed fetch, an out-of-range value or a failed write.
     */
    @Override
    public void setGohomeAltitude(float altitude, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            callback.onResult(false);
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;
     
		String infos[] = new String[] {
				"g_config.go_home.fixed_go_home_altitude_0"
		};
		// Read before the request and captured as final, so the success callback can check the
		// range against it and use its name for the write.
		final ParamInfo heightInfo = DJIFlycParamInfoManager.read("g_config.go_home.fixed_go_home_altitude_0");
		DataFlycGetParams.getInstance().setInfos(infos).start(new DataCallback() {
			
			@Override
			public void onSuccess(Object model) {
				if (heightInfo.isCorrect(altitude)) {
					DataFlycSetParams setParams = new DataFlycSetParams();
					 setParams.setParamValue(heightInfo.name,altitude).start(new DataCallback() {
						
						@Override
						public void onSuccess(Object model) {
							mCallBack.onResult(true);
						}
						
						@Override
						public void onFailure(dji.midware.data.a.a.DataError ex) {
							mCallBack.onResult(false);
						}
					});
				} else {
					mCallBack.onResult(false);
				}
			}
			
			@Override
			public void onFailure(dji.midware.data.a.a.DataError ex) {
				mCallBack.onResult(false);
			}
		});
    }

    /**
     * After fetching the parameter, reads its stored value through the parameter manager. The
     * value is truncated with intValue before it is widened to float, so a stored 20.7 is reported
     * as 20.0. A failed fetch reports -3.
     */
    @Override
    public void getGohomeAltitude(DJIExecuteFloatResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteFloatResultCallback mCallBack = callback;
              
        String infos[] = new String[] {
				"g_config.go_home.fixed_go_home_altitude_0"
		};
        DataFlycGetParams.getInstance().setInfos(infos).start(
                new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        float height = DJIFlycParamInfoManager.valueOf("g_config.go_home.fixed_go_home_altitude_0").intValue();
                        mCallBack.onResult(height);
                    }

                    @Override
                    public void onFailure(dji.midware.data.a.a.DataError ex) {
                        mCallBack.onResult(-3);
                    }
                });
    }

    /**
     * Returns the static deform callback, or null when the level gate fails.
     */
    @Override
    public DJIMcDeformInfoCallBack getDeformInfoCallBack() {
        if (!checkLevel1IsValid()) {
            return null;
        }

        return mMcDeformInfoCallBack;
    }

    /**
     * Stores the callback that updateMcDeformInfo feeds on each timer tick.
     */
    @Override
    public void setDeformInfoCallBack(DJIMcDeformInfoCallBack callBack) {
        if (!checkLevel1IsValid()) {
            return;
        }

        mMcDeformInfoCallBack = callBack;
    }

    /**
     * Writes 1 or 0 to the multi-control-mode parameter, reading its descriptor once and caching
     * it in fpaSInfo. Results are error code 0 on success and 256 on a failed write, whatever the
     * DataError says. Code 255 means the descriptor could not be read, and in that case nothing is
     * sent.
     */
    @Override
    public void setMultiControlMode(boolean isOn, DJIExecuteResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }
        
        final DJIExecuteResultCallback mCallBack = callback;
        final DJIError mErrorType = new DJIError();
        
    	if(fpaSInfo==null){
    		fpaSInfo=DJIFlycParamInfoManager.read("g_config.control.multi_control_mode_enable_0");
    	}
    	if(fpaSInfo != null) {
    		DataFlycSetParams setParams=new DataFlycSetParams();
    		setParams.setParamValue(fpaSInfo.name,isOn?1:0).start(new DataCallback() {
				
				@Override
				public void onSuccess(Object model) {
					DJIError mErrorType = new DJIError();
					mErrorType.errorCode = 0;
	                mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
	                mCallBack.onResult(mErrorType);
				}
				
				@Override
				public void onFailure(dji.midware.data.a.a.DataError ex) {
					DJIError mErrorType = new DJIError();
					mErrorType.errorCode = 256;
	                mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
	                mCallBack.onResult(mErrorType);
				}
			});
    	}else{
            mErrorType.errorCode = 255;
            mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
            mCallBack.onResult(mErrorType);
    	}
    }

    /**
     * Maps the function type to a function-control command through functionType.value() and
     * FLYC_COMMEND.find, then reports success or failure as a boolean.
     */
    @Override
    public void setAircraftFuctionType(DJIMainControllerTypeDef.DJIMcFunctionType functionType, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;
        
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }

        };
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.find(functionType.value())).start(callback2);
    }

    /**
     * Accepts percentages from 25 to 50 inclusive, so 24 or 51 report false without a request. A
     * null parameter also reports false.
     */
    @Override
    public void setLowBatteryWarning(DJIBatteryWarningParameter param, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;
        if (param == null) {
            mCallBack.onResult(false);
            return;
        }
        if (param.percent < 25 || param.percent > 50) {
            mCallBack.onResult(false);
            return;
        }
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }

        };
        DataFlycSetLVoltageWarnning setParams=DataFlycSetLVoltageWarnning.getInstance();
        // Level, threshold and flag are all set on the shared setter singleton before start, so
        // the request carries all three. setSeriousLowBatteryWarning selects Second on the same
        // object.
        setParams.setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel.First);
        setParams.setThreshold(param.percent);
        setParams.setEnabled(param.isNeedGoHome);
        setParams.start(callback2);
    }

    /**
     * Selects the first warning level on the shared request object before start, then reads
     * percent and the go-home flag from that same object on success. A failure reports percent -1
     * and false; -1 lies outside the 25 to 50 range the setter accepts.
     */
    @Override
    public void getLowBatteryWarning(DJIMcBatteryWarningParamCallBack callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIMcBatteryWarningParamCallBack mCallBack = callback;
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {

                DJIBatteryWarningParameter param = new DJIBatteryWarningParameter();
                param.percent = DataFlycGetVoltageWarnning.getInstance().getValue();
                param.isNeedGoHome = DataFlycGetVoltageWarnning.getInstance().isNeedGoHome();

                mCallBack.onResult(param);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {

                DJIBatteryWarningParameter param = new DJIBatteryWarningParameter();
                param.percent = -1;
                param.isNeedGoHome = false;
                mCallBack.onResult(param);
            }

        };
        DataFlycGetVoltageWarnning votagewarn=DataFlycGetVoltageWarnning.getInstance();
        votagewarn.setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel.First);
        votagewarn.start(callback2);
    }

    /**
     * Accepts 10 to 25 inclusive for the second warning level, so 25 is valid both here and in
     * setLowBatteryWarning. The flag goes through setEnabledFlag, while the first level uses
     * setEnabled.
     */
    @Override
    public void setSeriousLowBatteryWarning(DJIBatteryWarningParameter param, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;
        if (param == null) {
            mCallBack.onResult(false);
            return;
        }
        if (param.percent < 10 || param.percent > 25) {
            mCallBack.onResult(false);
            return;
        }
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }

        };
        DataFlycSetLVoltageWarnning setParams=DataFlycSetLVoltageWarnning.getInstance();
        setParams.setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel.Second);
        setParams.setThreshold(param.percent);
        setParams.setEnabledFlag(param.isNeedGoHome);
        setParams.start(callback2);
    }

    /**
     * Same flow as getLowBatteryWarning, but for the second level, and the reported flag comes
     * from isNeedLanding. A failure again reports percent -1 and false.
     */
    @Override
    public void getSeriousLowBatteryWarning(DJIMcBatteryWarningParamCallBack callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIMcBatteryWarningParamCallBack mCallBack = callback;
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                DJIBatteryWarningParameter param = new DJIBatteryWarningParameter();
                param.percent = DataFlycGetVoltageWarnning.getInstance().getValue();
                param.isNeedGoHome = DataFlycGetVoltageWarnning.getInstance().isNeedLanding();
                mCallBack.onResult(param);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                DJIBatteryWarningParameter param = new DJIBatteryWarningParameter();
                param.percent = -1;
                param.isNeedGoHome = false;
                mCallBack.onResult(param);
            }

        };
        DataFlycGetVoltageWarnning votagewarn=DataFlycGetVoltageWarnning.getInstance();
        votagewarn.setWarnningLevel(DataFlycGetVoltageWarnning.WarnningLevel.Second);
        votagewarn.start(callback2);
    }

    /**
     * Rejects null and names longer than 32 characters, so a 33-character name reports false,
     * while a 32-character or empty name is sent. Length is counted in Java chars, not encoded
     * bytes.
     */
    @Override
    public void setAircraftName(String aircraftName, DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;

        if (aircraftName == null) {
            mCallBack.onResult(false);
            return;
        }
        if (aircraftName.length() > 32) {
            mCallBack.onResult(false);
            return;
        }
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }

        };
        DataFlycSetPlaneName.getInstance().setName(aircraftName).start(callback2);
    }

    /**
     * Reports the name held by the shared request object after a successful read, or an empty
     * string on failure. An empty result on its own therefore does not show which of the two
     * happened.
     */
    @Override
    public void getAircraftName(DJIExecuteStringResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteStringResultCallback mCallBack = callback;
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {

                String str = "";
                str= DataFlycGetPlaneName.getInstance().getName();
                mCallBack.onResult(str);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                String str = "";
                mCallBack.onResult(str);
            }

        };
        DataFlycGetPlaneName.getInstance().start(callback2);
    }

    /**
     * Starts the shared parameter-reset request and reports its outcome as a boolean.
     */
    @Override
    public void resetAllDefault(DJIExecuteBooleanResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteBooleanResultCallback mCallBack = callback;
        
        DataCallback callback2 = new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                mCallBack.onResult(true);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                mCallBack.onResult(false);
            }

        };
        DataFlycResetParams.getInstance().start(callback2);
    }

    /**
     * This and the other motion commands below skip the level gate and accept a null callback, in
     * which case the outcome is dropped. Success is reported as code 0, and failure with the
     * DataError's code, each with its looked-up description.
     */
    @Override
    public void startTakeoff(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.AUTO_FLY).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });


    }

    /**
     * Cancels an automatic takeoff through DropTakeOff, with the same result mapping as
     * startTakeoff.
     */
    @Override
    public void stopTakeoff(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.DropTakeOff).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Sends AUTO_LANDING; result mapping as in startTakeoff.
     */
    @Override
    public void startLanding(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.AUTO_LANDING).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });

    }

    /**
     * Cancels landing through DropLanding, with the same reporting.
     */
    @Override
    public void stopLanding(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.DropLanding).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Sends START_MOTOR; no level gate, and a null callback is allowed.
     */
    @Override
    public void turnOnMotor(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.START_MOTOR).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Sends STOP_MOTOR with the same reporting as turnOnMotor.
     */
    @Override
    public void turnOffMotor(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.STOP_MOTOR).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Sends the GOHOME command; failures carry the DataError's code.
     */
    @Override
    public void startGoHome(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.GOHOME).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Cancels the go-home command through DropGohome.
     */
    @Override
    public void stopGoHome(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.DropGohome).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Sends the same Calibration command as setStartCompassCalibration, but reports a DJIError
     * carrying the failure's code instead of a boolean.
     */
    @Override
    public void startCompassCalibration(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.Calibration).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });

    }

    /**
     * Cancels compass calibration through DropCalibration.
     */
    @Override
    public void stopCompassCalibration(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.DropCalibration).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });
    }

    /**
     * Switches deform protection on with DeformProtecOpen.
     */
    @Override
    public void startDeformProtection(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.DeformProtecOpen).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });

    }
    
    /**
     * Sends DeformProtecClose, the counterpart of startDeformProtection.
     */
    @Override
    public void stopTripod(final DJIExecuteResultCallback callback) {
        DataFlycFunctionControl.getInstance().setCommend(DataFlycFunctionControl.FLYC_COMMEND.DeformProtecClose).start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = 0;
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                if (callback != null) {
                    DJIError mErrorType = new DJIError();
                    mErrorType.errorCode = ex.getErrorCode();
                    mErrorType.errorDescription = mErrorType.getErrorDescriptionByErrcode(mErrorType.errorCode);
                    callback.onResult(mErrorType);
                }
            }
        });

    }
    
    /**
     * Requests activation status of type GET on the shared flycActiveStatus singleton and, on
     * success, reports the serial number read back from it. There is no level gate, and a failure
     * is logged and reported as an empty string.
     */
    @Override
    public void getAircraftSn(final DJIExecuteStringResultCallback callback) {
        final DJIExecuteStringResultCallback mCallBack = callback;
		flycActiveStatus.setType(dji.midware.data.model.b.DataActiveStatus.TYPE.GET).start(new DataCallback() {
			@Override
			public void onSuccess(Object model) {
				String str = "";
				str = flycActiveStatus.getSN();
				mCallBack.onResult(str);
			}
			
			@Override
			public void onFailure(dji.midware.data.a.a.DataError ex) {
				DJILogHelper.getInstance().LOGD("DJIInspireMainController", "flycActiveStatus="+ex, false, true);
				String str = "";
				mCallBack.onResult(str);
			}
		});
    }

    /**
     * Sets the device type on the shared version request before start so the request targets the
     * flight controller. On success it reports the string getFirmVer builds with "." passed in; a
     * failure reports an empty string.
     */
    @Override
    public void getFirmwareVersion(final DJIExecuteStringResultCallback callback) {
        if (!checkLevel1IsValid()) {
            return;
        }

        final DJIExecuteStringResultCallback mCallBack = callback;
        String s = ".";
        DataCommonGetVersion.getInstance().setDeviceType(DeviceType.FLYC);
        DataCommonGetVersion.getInstance().start(new DataCallback() {

            @Override
            public void onSuccess(Object model)
            {
                String firmversion = DataCommonGetVersion.getInstance().getFirmVer(s);

                mCallBack.onResult(firmversion);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ex)
            {
                String firmversion = "";

                mCallBack.onResult(firmversion);
            }

        });
    }

    /**
     * Degrees to radians: 180 gives π and 90 gives about 1.5708.
     */
    private static double Radian(double x) {
        return x * Math.PI / 180.0;
    }

    /**
     * Radians to degrees, the inverse of Radian: π gives 180.
     */
    private static double Degree(double x) {
        return x * 180.0 / Math.PI;
    }

    /**
     * Flight-mode indexes stored in slot 0 of getFlycModeResId's result and later passed to
     * DJIFlightControlState.find.
     */
    private static final int MANUAL = 0;
    private static final int ATTI = 1;
    private static final int LANDING = 2;
    private static final int TAKEOFF = 3;
    private static final int GOHOME = 4;
    private static final int JOYSTICK = 5;
    private static final int NAVI = 6;
    private static final int CLICKGO = 7;
    private static final int P_ATTI = 8;
    private static final int P_POTI = 9;
    private static final int P_GPS = 10;

    /**
     * Marker for an unmatched slot, equal to the initial values in getFlycModeResId.
     */
    private static final int N_A = 0xff;	///< N.A.

    /**
     * @property COURSE_LOCK
     * @brief course lock mode
     */
    private static final int COURSE_LOCK = 0;
    /**
     * @property HOME_LOCK
     * @brief gohome lock mode
     */
    private static final int HOME_LOCK = 1;
    /**
     * @property P_LOCK
     * @brief point control
     */
    private static final int P_LOCK = 2;

    /**
     * Returns a two-slot array: slot 0 holds a flight-mode index and slot 1 a lock-mode index,
     * each left at 0xff when the state has no match. Pushed states are grouped first, then
     * adjusted for vision positioning, the mode channel and the remote controller's mode, in that
     * order.
     */
    private static int[] getFlycModeResId(DataOsdGetPushCommon.FLYC_STATE flycState, boolean isVisionUsed) {
    	// 0xff equals N_A. For example, Atti leaves slot 1 at 0xff, while Atti_CL sets it to
    	// COURSE_LOCK.
    	int[] idx = {0xff,0xff};
    	
    	DataRcGetPushParams rcParams = DataRcGetPushParams.getInstance();
		
    	if (DataOsdGetPushCommon.FLYC_STATE.Manula == flycState) {
			idx[0] = MANUAL;
		} else if (DataOsdGetPushCommon.FLYC_STATE.Atti == flycState) {
			idx[0] = ATTI;
		} else if (DataOsdGetPushCommon.FLYC_STATE.Atti_CL == flycState) {
			idx[0] = ATTI;
			idx[1] = COURSE_LOCK;
		} else if (DataOsdGetPushCommon.FLYC_STATE.Atti_Hover == flycState) {
			idx[0] = ATTI;
		} else if (DataOsdGetPushCommon.FLYC_STATE.Atti_Limited == flycState) {
			idx[0] = ATTI;
		} else if (DataOsdGetPushCommon.FLYC_STATE.AttiLangding == flycState) {
			idx[0] = LANDING;
		} else if (DataOsdGetPushCommon.FLYC_STATE.AutoLanding == flycState) {
			idx[0] = LANDING;
		} else if (DataOsdGetPushCommon.FLYC_STATE.AssitedTakeoff == flycState) {
			idx[0] = TAKEOFF;
		} else if (DataOsdGetPushCommon.FLYC_STATE.AutoTakeoff == flycState) {
			idx[0] = TAKEOFF;
			
		} else if (DataOsdGetPushCommon.FLYC_STATE.GoHome == flycState) {
			idx[0] = GOHOME;
			
		} else if (DataOsdGetPushCommon.FLYC_STATE.GPS_Atti == flycState) {
			idx[0] = P_GPS;
		} else if (DataOsdGetPushCommon.FLYC_STATE.GPS_Atti_Limited == flycState) {
			idx[0] = P_GPS;
		} else if (DataOsdGetPushCommon.FLYC_STATE.GPS_Blake == flycState) {
			idx[0] = P_GPS;
		} else if (DataOsdGetPushCommon.FLYC_STATE.GPS_CL == flycState) {
			idx[0] = P_GPS;
			idx[1] = COURSE_LOCK;
		} else if (DataOsdGetPushCommon.FLYC_STATE.GPS_HomeLock == flycState) {
			idx[0] = P_GPS;
			idx[1] = HOME_LOCK;
		} else if (DataOsdGetPushCommon.FLYC_STATE.GPS_HotPoint == flycState) {
			idx[0] = P_GPS;
			idx[1] = P_LOCK;
		} else if (DataOsdGetPushCommon.FLYC_STATE.Hover == flycState) {
			idx[0] = P_GPS;
		} else if (DataOsdGetPushCommon.FLYC_STATE.Joystick == flycState) {
			idx[0] = JOYSTICK;
		} else if (DataOsdGetPushCommon.FLYC_STATE.NaviGo == flycState) {
			idx[0] = NAVI;
		} else if (DataOsdGetPushCommon.FLYC_STATE.ClickGo == flycState) {
			idx[0] = CLICKGO;
		}

    	// GPS mode with vision positioning becomes P_POTI; ATTI without multiple-mode channel becomes P_ATTI
    	if (idx[0] == P_GPS) {
			// Only states from the GPS group can become P_POTI, and only while vision positioning
			// is reported in use.
			if (isVisionUsed)
				idx[0] = P_POTI;
		} else if (idx[0] == ATTI) {
			// A state from the ATTI group becomes P_ATTI when multiple mode is off or the mode
			// channel reads 0 or 2. With multiple mode on and any other channel value, it stays
			// ATTI.
			int modeChannel = DataOsdGetPushCommon.getInstance().getModeChannel();
			if (!DataOsdGetPushHome.getInstance().isMultipleModeOpen() || modeChannel == 0 || modeChannel == 2) {
				idx[0] = P_ATTI;
			}
		} 
    	
    	// Remote-controller mode 2 shifts the three P modes by 3. P_ATTI 8 becomes 11, P_POTI 9
    	// becomes 12 and P_GPS 10 becomes 13, and these values go to DJIFlightControlState.find
    	// unchanged.
    	if (idx[0] == P_GPS || idx[0] == P_ATTI || idx[0] == P_POTI){
			if(rcParams.getMode()==2){
		    	idx[0] +=3;
		    }
		}
    	
    	return idx;
    }


    /**
     * Runs from the timer task under the class lock. It refills the shared system state from the
     * latest pushed OSD, home and smart-battery data and passes the same object to the callback
     * every time. A callback that keeps a reference therefore sees it change on the next tick.
     */
    private void updateMcuSystemState() {
        if (!checkLevel1IsValid()) {
            return;
        }

        if (mMcuUpdateStateCallBack == null) {
            return;
        }

        if (mDjiMcuSystemState == null) {
            return;
        }


		 DataOsdGetPushCommon flycParam = DataOsdGetPushCommon.getInstance();
		 DataFlycGetPushSmartBattery smartBatteryInfo =
		                 DataFlycGetPushSmartBattery.getInstance();
		 
        // The vision flag is read before the mode lookup because getFlycModeResId uses it to
        // choose P_POTI.
        boolean isVision = DataOsdGetPushCommon.getInstance().isVisionUsed();
        int[] flycMode = getFlycModeResId(flycParam.getFlycState(), isVision);
        mDjiMcuSystemState.satelliteCount = flycParam.getGpsNum();
        mDjiMcuSystemState.droneLocationLatitude = flycParam.getLatitude();
        mDjiMcuSystemState.droneLocationLongitude = flycParam.getLongitude();
        mDjiMcuSystemState.homeLocationLatitude = DataOsdGetPushHome.getInstance().getLatitude();
        mDjiMcuSystemState.homeLocationLongitude = DataOsdGetPushHome.getInstance().getLongitude();
        // Height arrives in tenths, so a raw value of 1234 becomes 123.4.
        mDjiMcuSystemState.altitude = flycParam.getHeight() * 0.1;
        // Counts as flying only when groundOrSky returns exactly 2.
        mDjiMcuSystemState.isFlying = (flycParam.groundOrSky() == 2);
        // Pitch is negated as well as scaled, so a raw 25 gives -2.5.
        mDjiMcuSystemState.pitch = -1.0 * flycParam.getPitch() * 0.1;
        mDjiMcuSystemState.roll = flycParam.getRoll() * 0.1;
        mDjiMcuSystemState.yaw = flycParam.getYaw() * 0.1;
        mDjiMcuSystemState.velocityX = flycParam.getXSpeed() * 0.1;
        mDjiMcuSystemState.velocityY = flycParam.getYSpeed() * 0.1;
        // Vertical speed is negated in the same way, so a raw 15 gives -1.5.
        mDjiMcuSystemState.velocityZ = -1.0 * flycParam.getZSpeed() * 0.1;
        // Speed is the length of the raw velocity vector scaled by 0.1: raw x 30, y 40 and z 0
        // give 50, reported as 5.0.
        mDjiMcuSystemState.speed = 0.1 * Math.sqrt(flycParam.getXSpeed() * flycParam.getXSpeed() + flycParam.getYSpeed() * flycParam.getYSpeed() + flycParam.getZSpeed() * flycParam.getZSpeed());
        mDjiMcuSystemState.remainFlyTime = smartBatteryInfo.getUsefulTime();
        int percent = 0;
        // With flight-controller version 1 or later, the percent comes from smart-battery data,
        // and from the voltage-based value for a NonSmart battery type. This applies only once
        // that data has been received; until then the percent stays 0. Older versions use the OSD
        // battery field.
        if(flycParam.getFlycVersion() >= 1){
            if(smartBatteryInfo.isGetted()){
	            if (DataOsdGetPushCommon.getInstance().getBatteryType() == DataOsdGetPushCommon.BatteryType.NonSmart) {
	            	percent = smartBatteryInfo.getVoltagePercent();
	            }else{
	            	percent = smartBatteryInfo.getBattery();
	            }
            }
        }else{
            percent = flycParam.getBattery();
        }
        // Clamped to 0..100, so 105 is reported as 100 and -3 as 0.
        if (percent > 100) {
        	percent = 100;
        }else if(percent < 0){
        	percent = 0;
        }
        
        mDjiMcuSystemState.remainPower = percent;
        
        mDjiMcuSystemState.powerLevel = flycParam.getVoltageWarning();
        // The no-fly fields are always reported as zero here, whatever setNoFlyZone has sent.
        mDjiMcuSystemState.noFlyStatus = 0.0;
        mDjiMcuSystemState.noFlyZoneCenterLatitude = 0.0;
        mDjiMcuSystemState.noFlyZoneCenterLongitude = 0.0;
        mDjiMcuSystemState.noFlyZoneRadius = 0.0;
        mDjiMcuSystemState.remoteControllerState = flycParam.getRcState();
        // Slot 0 of the mode array selects the flight control state and slot 1 the IOC type;
        // either slot may hold 0xff.
        mDjiMcuSystemState.fightControlState = DJIMainControllerTypeDef.DJIFlightControlState.find(flycMode[0]);
        mDjiMcuSystemState.IOCType = DJIMainControllerTypeDef.DJIIOCState.find(flycMode[1]);
        mDjiMcuSystemState.lastFilghtControlCommend = DJIMainControllerTypeDef.DJIFlightControlCommend.find(flycParam.getAppCommend().value());
        // True only when multiple mode is open, IOC is enabled and the mode channel is 0.
        mDjiMcuSystemState.IOCState = DataOsdGetPushHome.getInstance().isMultipleModeOpen() && DataOsdGetPushHome.getInstance().isIOCEnabled() && DataOsdGetPushCommon.getInstance().getModeChannel() == 0;
        mDjiMcuSystemState.isMotorUp = flycParam.isMotorUp();
        mDjiMcuSystemState.isUltrasonicWaveWork = flycParam.isSwaveWork();
        mDjiMcuSystemState.goHomeStatus = DJIMainControllerTypeDef.DJIGoHomeState.find(flycParam.getGohomeStatus().value());
        mDjiMcuSystemState.imuPreheated = flycParam.isImuPreheatd();
        mDjiMcuSystemState.isCompassErrorStatus = flycParam.getCompassError();
        mDjiMcuSystemState.CompassCalibrationStatus = DJIMainControllerTypeDef.DJICompassCalibrationStatus.find(DataOsdGetPushHome.getInstance().getCompassCeleStatus());
        mDjiMcuSystemState.isCompassCalibrationOpen = DataOsdGetPushHome.getInstance().isCompassCeleing();
        mDjiMcuSystemState.isNavigationModeEnabled = DataOsdGetPushHome.getInstance().isFlycInNavigationMode();

        mMcuUpdateStateCallBack.onResult(mDjiMcuSystemState);
    }

    /**
     * Derives one error code from pushed battery, battery-check and compass data. Later checks
     * overwrite earlier ones, so a compass error wins over battery communication, which wins over
     * the battery levels. For example, battery 20 with warnings at 30 and 10 gives -17, but a
     * compass error at the same time gives -16.
     */
    private void updateMcuErrorState() {
        if (!checkLevel1IsValid()) {
            return;
        }

        if (mMcuErrorCallBack == null) {
            return;
        }

        int errorType = 0;
        
         DataFlycGetPushSmartBattery batteryInfo = DataFlycGetPushSmartBattery.getInstance();
        
        //battery warn status
        if (batteryInfo.getBattery() < batteryInfo.getLowWarning() && batteryInfo.getBattery() > batteryInfo.getSeriousLowWarning()) {
            errorType = -17;
        }
        // Both comparisons are strict, so a battery exactly equal to either warning level leaves
        // the code at 0 here.
        if (batteryInfo.getBattery() < batteryInfo.getSeriousLowWarning()) {
            errorType = -18;
        }
        //battery connection status
        DataBatteryGetPushCheckStatus checkStatus = DataBatteryGetPushCheckStatus.getInstance();
        // Counts only once a battery check status has been received and that status reports not
        // OK.
        if (checkStatus.isGetted() && !checkStatus.isOK()) {
        	errorType = -32;
        }
        
        if (DataOsdGetPushCommon.getInstance().getCompassError()) {
            errorType = -16;
        }

        // Only 0, -16, -17, -18 and -32 can reach this switch from the checks above. -17 and -18
        // have no case of their own and fall to default, which gives Mc_Unknown_Error.
        switch (errorType) {
            case -7:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Imu_Error;
                break;
            case -9:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Config_Error;
                break;
            case -10:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Config_Error;
                break;
            case -32:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Invalid_Battery_Communication_Error;
                break;
            case -31:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Invalid_Battery_Error;
                break;
            case -29:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Transmitter_Calibration_Error;
                break;
            case -27:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Compass_Calibration_Error;
                break;
            case -26:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Imu_Calibration_Error;
                break;
            case -25:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Sensor_Error;
                break;
            case -15:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Transmitter_Error;
                break;
            case -8:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Config_Error;
                break;
            case -5:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_SerialNum_Error;
                break;
            case -3:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Config_Error;
                break;
            case -2:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Config_Error;
                break;
            case -16:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Compass_Error;
                break;
            case -14:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Pmu_Error;
                break;
            case 0:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_No_Error;
                break;
            case -11:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_X1_Error;
                break;
            case -12:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_X2_Error;
                break;
            default:
                mDjiMcuError = DJIMainControllerTypeDef.DJIMcErrorType.Mc_Unknown_Error;
                break;
        }

        // Called on every tick, so the callback also receives Mc_No_Error repeatedly while nothing
        // is wrong.
        mMcuErrorCallBack.onError(mDjiMcuError);
    }

    /**
     * Copies mode, status and protection flag from the latest pushed deform data into the shared
     * deform object and passes it to the callback. The work is skipped once destroy has cleared
     * that object.
     */
    private void updateMcDeformInfo() {
        if (!checkLevel1IsValid()) {
            return;
        }

        if (mMcDeformInfoCallBack == null) {
            return;
        }

        if (mDjiDeformInfo == null) {
            return;
        }

        DataFlycGetPushDeformStatus deformInfo = DataFlycGetPushDeformStatus.getInstance();
        mDjiDeformInfo.mode = DJIMainControllerTypeDef.DJIMcDeformMode.find(deformInfo.getDeformMode().value());
        mDjiDeformInfo.status = DJIMainControllerTypeDef.DJIMcDeformStatus.find(deformInfo.getDeformStatus().value());
        mDjiDeformInfo.isDeformProtected = deformInfo.isDeformProtected();

        mMcDeformInfoCallBack.onResult(mDjiDeformInfo);
    }

    /**
     * Runs on the timer thread. It stops at a failed level gate or while the service manager
     * reports no connection; otherwise it runs the three updaters in order.
     */
    class InspireMCTimeTask extends TimerTask {

        @Override
        public void run() {
            if (!checkLevel1IsValid()) {
                return;
            }

            if (!ServiceManager.getInstance().isConnected()) return;
            // The same lock that destroy takes, so the shared state objects are not set to null
            // halfway through a tick.
            synchronized (DJIInspireMainController.class) {
                updateMcuSystemState();
                updateMcuErrorState();
                updateMcDeformInfo();
            }

        }

    }

    /**
     * Intervals under 100 ms are raised to 100, so 50 gives a 100 ms period, and the first run
     * happens at once. Returns false at a failed level gate or when a timer already runs, leaving
     * the existing period unchanged.
     */
    @Override
    public boolean startUpdateTimer(int timerInterval) {
        if (!checkLevel1IsValid()) {
            return false;
        }

        if (mTimer != null) {
            return false;
        }

        if (timerInterval < 100)
            timerInterval = 100;
        mTimer = new Timer();
        DJILogHelper.getInstance().LOGD("Inspire", "startUpdateTimer", true, true);
        InspireMCTimeTask task = new InspireMCTimeTask();
        mTimer.schedule(task, 0, timerInterval);
        return true;
    }


    /**
     * Returns false when no timer runs. Otherwise it cancels and purges the timer and clears
     * mTimer so that startUpdateTimer can start a new one. Timer.cancel does not interrupt a run
     * already in progress.
     */
    @Override
    public boolean stopUpdateTimer() {
        if (!checkLevel1IsValid()) {
            return false;
        }

        if (mTimer == null) {
            return false;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        return true;
    }


}
