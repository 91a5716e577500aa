/*
 * Defines a vision-tracking mission that sends a normalized target rectangle to the vision system,
 * then blocks the calling thread until a result handler reports back or a wait runs out. Start,
 * stop, accept and reject each put a fresh CountDownLatch in a shared static slot, preset the
 * shared error to a timeout, send a command and wait; the matching flag-gated on...GetResult
 * method writes the error and releases the latch. A separate chain of camera and gimbal settings,
 * run by setRecommendedConfiguration, advances one step per reply through a main-looper Handler
 * and releases its own latch at the end or on the first failure. The latest track sequence is kept
 * in a static field, so pause, resume, confirm and reject address the target sent most recently.
 */
package dji.sdk.MissionManager;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import dji.log.DJILogHelper;
import dji.midware.a.DataCallback;
import dji.midware.data.a.a.DataError;
import dji.midware.data.config.P3.CmdIdCamera;
import dji.midware.data.model.P3.DataCameraGetMode;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataEyeGetPushException;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataGimbalControl;
import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataSpecialControl;
import dji.midware.data.model.P3.DataCameraSetMode;
import dji.midware.data.model.P3.DataCameraSetQuickPlayBack;
import dji.midware.data.model.P3.DataCameraSetWhiteBalance;
import dji.midware.data.model.P3.DataCommonSetMultiParam;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataFlycGroundStationCommand;
import dji.midware.data.model.P3.DataEyeTrackConfirm;
import dji.midware.data.model.P3.DataEyeTrackFocus;
import dji.midware.data.model.P3.DataEyeTrackRect;
import dji.midware.data.model.P3.DataEyeTrackParams;
import dji.midware.data.model.P3.DataCameraSetAELock;
import dji.midware.data.model.P3.DataCameraSetExposureMode;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.BaseProduct;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

public class DJIActiveTrackMission
  extends DJIMission
{
  private static final String TAG = "DJIActiveTrackMission";
  /**
   * Sequence of this instance's last start request; Integer.MIN_VALUE means none yet, which
   * generateTrackSequence turns into 1.
   */
  private volatile int mTrackSequence = Integer.MIN_VALUE;
  /**
   * Static copy of the last sequence sent by any instance; pause, resume, stop, confirm and reject
   * read it and fall back to 0 while it is still Integer.MIN_VALUE.
   */
  private static int mLatestPrepared = Integer.MIN_VALUE;
  /**
   * Latch shared by every blocking call and result handler; each blocking call replaces it, so a
   * result counts down whichever latch was installed last.
   */
  private static CountDownLatch mCDL;
  /**
   * Result slot paired with mCDL: preset to COMMON_TIMEOUT before a wait, overwritten by a result
   * handler, then handed to the caller's callback.
   */
  private static DJIError mDjiError;
  private DJIActiveTrackMissionProgressStatus mActiveTrackMissionProgressStatus;
  private DataEyeGetPushException.AircraftVisionStatus currentVisionStatus;
  /**
   * Gates onPrepareGetResult; only true while startMissionExecution is waiting.
   */
  boolean isInPreparation = false;
  /**
   * These static flags gate the stop, confirm and reject result handlers, so a result that arrives
   * when no call is waiting is dropped.
   */
  static boolean isInStop = false;
  static boolean isInConfirm = false;
  static boolean isInReject = false;
  

  /**
   * Package-private base constructor; the public ones add the target area.
   */
  DJIActiveTrackMission()
  {
    super(DJIMission.DJIMissionType.ActiveTrack);
  }
  
  
  void onActiveTrackStarted() {}
  
  /**
   * rect is expected in normalized coordinates; uploadMission rejects it unless its center, width
   * and height all lie in [0, 1].
   */
  public DJIActiveTrackMission(RectF rect)
  {
    this();
    this.rect = rect;
  }
  
  /**
   * A tap point becomes a zero-size rectangle; width and height 0 pass checkActiveTrackMarker, so
   * only the point's coordinates must be in [0, 1].
   */
  public DJIActiveTrackMission(PointF point)
  {
    this();
    this.rect = new RectF(point.x, point.y, point.x, point.y);
  }
  
  /**
   * Forwards the end-of-mission result to the mission manager's finish callback.
   */
  void onActiveTrackFinished(DJIError error)
  {
    DJIMissionManager.getInstance().invokeFinishCallback(error);
  }
  
  /**
   * Keeps sequences in 1..512 with wrap-around: Integer.MIN_VALUE or 0 gives 1, 5 gives 6, 511
   * gives 512, and 512 wraps to 1.
   */
  private int generateTrackSequence(int currentSeq)
  {
    if ((currentSeq >= 512) || (currentSeq <= 0))
    {
      return 1;
    }
    return currentSeq + 1;
  }
  
  /**
   * Returns 0 for equal values, 1 when seq2 is newer and -1 otherwise; newer means larger, or a
   * wrap from 503..512 to 1..9, so (510, 3) gives 1 while (3, 510) also gives 1 because 510 > 3.
   */
  private int compareTrackSequence(int seq1, int seq2)
  {
    if (seq1 == seq2)
    {
      return 0;
    }
    if (seq2 > seq1)
    {
      return 1;
    }
    if ((seq2 > 0) && (seq2 < 10) && (seq1 > 512 - 10) && (seq1 <= 512))
    {
      return 1;
    }
    return -1;
  }
  
  /**
   * Inclusive range check used for normalized geometry; 0 and 1 both pass.
   */
  private boolean checkParams(float f)
  {
    if ((f >= 0.0F) && (f <= 1.0F))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Checks the center and size, not the edges: (0.2, 0.3, 0.6, 0.7) has center (0.4, 0.5) and size
   * 0.4 × 0.4 and passes, and an edge below 0 still passes if the center and size are in range.
   */
  private boolean checkActiveTrackMarker(RectF rect)
  {
    if (rect == null) {
      return false;
    }
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "centerx: " + checkParams(rect.centerX()) + ", centery: " + checkParams(rect.centerY()) + ", widthh: " + checkParams(rect.width()) + ", height: " + checkParams(rect.height()), true, true);
    
    if ((checkParams(rect.centerX())) && (checkParams(rect.centerY())) && (checkParams(rect.width())) && (checkParams(rect.height())))
    {
      return true;
    }
    return false;
  }
  
  /**
   * The handler uses these values as literal case labels; each names the settings step whose reply
   * just arrived, with 774 for record mode, 772 for AE unlock, 768 for exposure mode, 773 for
   * exposure compensation and 775 for quick playback.
   */
  private static final int MSG_ID_POINT_PUSH = 256;
  private static final int MSG_ID_TRACK_PUSH = 257;
  private static final int MSG_ID_PREPARE_AUTOMODE = 768;
  private static final int MSG_ID_PREPARE_WBAUTO = 769;
  private static final int MSG_ID_PREPARE_PICSTYLE = 770;
  private static final int MSG_ID_PREPARE_FILTER = 771;
  private static final int MSG_ID_PREPARE_AEUNLOCK = 772;
  private static final int MSG_ID_PREPARE_EV = 773;
  private static final int MSG_ID_PREPARE_REC = 774;
  private static final int MSG_ID_PREPARE_QPB = 775;
  private static final long DELAY_NO_PUSH = 800L;
  private static final long DELAY_SWITCH = 0L;
  /**
   * Error of the first failed settings step, or null; prepareForVisionMission clears it before the
   * chain and returns it afterwards.
   */
  private static DJIError mPrepareCameraError;
  /**
   * Released once when the settings chain ends, either by prepareGimbalMode or by the handler on
   * the first failed reply.
   */
  private static CountDownLatch mVisionPrepareCDL;
  // Camera preparation steps chain through this handler; a failed step (arg1 != 0) releases the waiting latch.
  private static Handler.Callback mHandlerCB = new Handler.Callback()
  {
    
    public boolean handleMessage(Message msg)
    {
      // Only replies from settings steps (768..775) are checked for failure; arg1 is 1 when that
      // step's command failed, and the chain stops there.
      if ((768 <= msg.what) && (msg.what <= 775))
      {
        if (msg.arg1 != 0)
        {
          Util.cdlCountDown(DJIActiveTrackMission.mVisionPrepareCDL);
          return true;
        }
        // Set on every successful step reply; prepareGimbalMode clears it at the end of the chain.
        DJIActiveTrackMission.mCameraSettingChange = true;
      }
      DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "msg.what: " + msg.what, true, true);
      // Each case starts the step that follows the one that replied, so the usual order is record
      // mode, AE unlock, exposure mode, exposure compensation, quick playback and then gimbal
      // mode.
      switch (msg.what)
      {
      case 768: 
        DJIActiveTrackMission.prepareEV();
        break;
      case 769: 
        DJIActiveTrackMission.preparePicStyle();
        break;
      case 770: 
        DJIActiveTrackMission.prepareFilter();
        break;
      case 771: 
        DJIActiveTrackMission.prepareQuickPlayBack();
        break;
      case 772: 
        DJIActiveTrackMission.prepareAutoMode();
        break;
      case 773: 
        DJIActiveTrackMission.prepareQuickPlayBack();
        break;
      case 774: 
        DJIActiveTrackMission.prepareAEUnLock();
        break;
      case 775: 
        DJIActiveTrackMission.prepareGimbalMode();
        break;
      }
      return true;
    }
    
  };
  
  /**
   * Bound to the main looper, so every step after the first reply runs on the main thread while
   * prepareForVisionMission's caller waits on another thread.
   */
  private static final Handler mHandler = new Handler(android.os.Looper.getMainLooper(), mHandlerCB);
  
  /**
   * Maps a tracking-status exception to the error reported to the app; NONE gives null (no error)
   * and any value without a case gives COMMON_UNKNOWN.
   */
  static DJIError getDJIError(DataEyeGetPushTrackStatus.TrackException trackException)
  {
    DJIError djiError = null;
    switch (trackException)
    {
    case NONE: 
      break;
    case SHAKE: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_SHAKING;
      break;
    case LOW_DETECT: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_LOW_CONFIDENCE;
      break;
    case RC_HALT: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_PAUSED_BY_USER;
      break;
    case TOO_HIGH: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_TOO_HIGH;
      break;
    case OBSTACLE: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_OBSTACLE_DETECTED;
      break;
    case PITCH_LOW: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_GIMBAL_PITCH_TOO_LOW;
      break;
    case TOO_FAR: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_TOO_FAR;
      break;
    case TOO_CLOSE: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_TOO_CLOSE;
      break;
    case DRONE_TOO_HIGH: 
      djiError = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_ALTITUDE_TOO_HIGH;
      break;
    case DRONE_TOO_LOW: 
      djiError = DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_ALTITUDE_TOO_LOW;
      break;
    case TOO_SMALL: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_RECT_TOO_SMALL;
      break;
    case TOO_LARGE: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_RECT_TOO_LARGE;
      break;
    case NO_FEATURE: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_NOT_ENOUGH_FEATURE;
      break;
    default: 
      djiError = DJIError.COMMON_UNKNOWN;
    }
    
    
    return djiError;
  }
  
  /**
   * Same mapping for vision exception status: NORMAL gives null and any value without a case gives
   * COMMON_UNKNOWN.
   */
  static DJIError getDJIError(DataEyeGetPushException.TrackExceptionStatus trackExceptionStatus)
  {
    DJIError djiError = null;
    switch (trackExceptionStatus)
    {
    case NORMAL: 
      break;
    case LOST_TIMEOUT: 
      djiError = DJIMissionManagerError.MISSION_RESULT_TRACKING_TARGET_LOST;
      break;
    case INVALID_SPEED: 
      djiError = DJIMissionManagerError.MISSION_RESULT_VISION_DATA_ABNORMAL;
      break;
    case NONE_IMAGE: 
      djiError = DJIMissionManagerError.MISSION_RESULT_NO_VIDEO_FEED;
      break;
    case LOW_FRAME: 
      djiError = DJIMissionManagerError.MISSION_RESULT_VIDEO_FRAMERATE_TOO_LOW;
      break;
    case NFZ: 
      djiError = DJIMissionManagerError.MISSION_RESULT_REACH_FLIGHT_LIMITATION;
      break;
    default: 
      djiError = DJIError.COMMON_UNKNOWN;
    }
    
    
    return djiError;
  }
  
  /**
   * volatile because it is written from the main-looper handler and from whichever thread starts
   * the chain.
   */
  private static volatile boolean mCameraSettingChange = false;
  
  /**
   * Entry point of the settings chain; clears the change flag, then starts with record mode.
   */
  private static void prepareForVisual()
  {
    mCameraSettingChange = false;
    prepareRecordMode();
  }
  
  private static void prepareRecordMode()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare record mode", true, true);
    // When the camera already reports RECORD mode, the chain goes straight to exposure mode,
    // without the AE unlock step.
    if (DataCameraGetPushStateInfo.getInstance().getMode() == DataCameraGetMode.MODE.RECORD)
    {
      prepareAutoMode();
      return;
    }
    DataCameraSetMode.getInstance().setMode(DataCameraGetMode.MODE.RECORD).start(new DataCallback()
    {
      
      public void onSuccess(Object o)
      {
        // Reply 774 leads the handler to prepareAEUnLock; on failure arg1 1 ends the chain with
        // the stored error.
        DJIActiveTrackMission.mHandler.obtainMessage(774, 0, 0).sendToTarget();
      }
      


      public void onFailure(DataError error)
      {
        DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
        DJIActiveTrackMission.mHandler.obtainMessage(774, 1, 0).sendToTarget();
      }
      
    });
  }
  

  private static void prepareAEUnLock()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare ae unlock", true, true);
    // Skips to exposure mode when AE is not locked; otherwise unlocks it, and reply 772 continues
    // to prepareAutoMode.
    if (!DataCameraGetPushShotParams.getInstance().isAELock())
    {
      prepareAutoMode();
      return;
    }
    DataCameraSetAELock.getInstance().setAeLock(false).start(new DataCallback()
    {
      
      public void onSuccess(Object o)
      {
        DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(772, 0, 0));
      }
      


      public void onFailure(DataError error)
      {
        DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
        DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(772, 1, 0));
      }
      
    });
  }
  
  private static void prepareAutoMode()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare auto mode", true, true);
    // Skips when the exposure mode is already P; otherwise sets P, and reply 768 continues to
    // prepareEV.
    if (DataCameraGetPushShotParams.getInstance().getExposureMode() == DataCameraSetExposureMode.ExposureMode.P)
    {
      prepareEV();
      return;
    }
    new DataCameraSetExposureMode().setMode(DataCameraSetExposureMode.ExposureMode.P.value()).start(new DataCallback()
    {
      
      public void onSuccess(Object o)
      {
        DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(768, 0, 0));
      }
      


      public void onFailure(DataError error)
      {
        DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
        DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(768, 1, 0));
      }
      
    });
  }
  
  /**
   * Loads the current white-balance values from pushed parameters, zeroes the red and blue gains
   * and sends them; reply 769 leads the handler to preparePicStyle.
   */
  private static void prepareWBAuto()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare wb auto", true, true);new DataCameraSetWhiteBalance().loadFromPushParams()
    
      .setRedGain(0).setBlueGain(0).start(new DataCallback()
      {
        public void onSuccess(Object o)
        {
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(769, 0, 0));
        }
        


        public void onFailure(DataError error)
        {
          DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(769, 1, 0));
        }
        
      });
  }
  

  private static void preparePicStyle()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare pic style", true, true);
    // Sends contrast, saturation and sharpness in one multi-parameter command; reply 770 leads the
    // handler to prepareFilter.
    DataCommonSetMultiParam picStyle = new DataCommonSetMultiParam();
    picStyle.setMultiParam(new byte[] {3, (byte)CmdIdCamera.CmdIdType.SetContrast.value(), 1, 0, (byte)CmdIdCamera.CmdIdType.SetSaturation
      .value(), 1, 0, (byte)CmdIdCamera.CmdIdType.SetSharpe.value(), 1, 0 });
    picStyle.start(new DataCallback()
      {
        public void onSuccess(Object o)
        {
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(770, 0, 0));
        }
        


        public void onFailure(DataError error)
        {
          DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(770, 1, 0));
        }
      });
  }
  

  private static void prepareFilter()
  {
    // Sets the digital filter setting to 0; reply 771 leads the handler to prepareQuickPlayBack.
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare filter", true, true);new dji.midware.data.model.P3.DataBaseCameraSetting()
    

      .setSetting(CmdIdCamera.CmdIdType.SetDigitalFilter).setSettingValue(0).start(new DataCallback()
      {
        public void onSuccess(Object o)
        {
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(771, 0, 0));
        }
        


        public void onFailure(DataError error)
        {
          DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(771, 1, 0));
        }
      });
  }
  
  private static void prepareEV()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare ev", true, true);
    // Compares the pushed exposure compensation against the same value 16 it would write, so the
    // command is sent only when they differ; reply 773 continues to prepareQuickPlayBack.
    if (DataCameraGetPushShotParams.getInstance().getExposureCompensation() == 16)
    {
      prepareQuickPlayBack();
      return;
    }
    new dji.midware.data.model.P3.DataBaseCameraSetting()

      .setSettingName("ExposureCompensation").setSettingValue(16).start(new DataCallback()
      {
        public void onSuccess(Object o)
        {
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(773, 0, 0));
        }
        


        public void onFailure(DataError error)
        {
          DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(773, 1, 0));
        }
      });
  }
  
  private static void prepareQuickPlayBack()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare quick play back", true, true);
    boolean fastPlayBackEnabled = DataCameraGetPushStateInfo.getInstance().getFastPlayBackEnabled();
    int fastPlayBackTime = DataCameraGetPushStateInfo.getInstance().getFastPlayBackTime();
    // Quick playback is turned off only when it is both enabled and has a nonzero time; otherwise
    // the chain moves straight to the gimbal step.
    if ((fastPlayBackEnabled) && (fastPlayBackTime != 0))
    {
      DataCameraSetQuickPlayBack.getInstance().setValue((byte)0);
      
      DataCameraSetQuickPlayBack.getInstance().start(new DataCallback()
      {
        public void onSuccess(Object o)
        {
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(775, 0, 0));
        }
        


        public void onFailure(DataError error)
        {
          DJIActiveTrackMission.mPrepareCameraError = DJIError.getDJIError(error);
          DJIActiveTrackMission.mHandler.sendMessage(DJIActiveTrackMission.mHandler.obtainMessage(775, 1, 0));
        }
      });
    }
    else
    {
      prepareGimbalMode();
    }
  }
  
  private static void prepareGimbalMode()
  {
    DJILogHelper.getInstance().LOGD("DJIActiveTrackMission", "prepare gimbal mode", true, true);
    // The gimbal command is sent without a callback and nothing waits for it, so the chain
    // finishes right after sending it whatever the gimbal replies.
    if (DataGimbalGetPushParams.getInstance().getMode() != DataGimbalControl.MODE.YawFollow)
    {
      mCameraSettingChange = true;
      DataSpecialControl.getInstance().setGimbalMode(DataGimbalControl.MODE.YawFollow).start(20L);
    }
    if (mCameraSettingChange)
      mCameraSettingChange = false;
    // Final step: releasing the latch lets prepareForVisionMission return, with null when no
    // earlier step failed.
    Util.cdlCountDown(mVisionPrepareCDL);
  }
  

  /**
   * Sends the current isRetreatEnabled value with no completion callback, so a failure here does
   * not stop startMissionExecution.
   */
  private void setActiveTrackMissionParams() {
    setRetreatEnabled(this.isRetreatEnabled, null);
  }
  
  /**
   * Blocks the caller until the settings chain ends or the 10000 wait passes; if the wait runs
   * out, the result is still whatever mPrepareCameraError holds, which is null unless a step
   * failed.
   */
  static DJIError prepareForVisionMission() {
    mPrepareCameraError = null;
    mVisionPrepareCDL = new CountDownLatch(1);
    prepareForVisual();
    Util.cdlAwait(mVisionPrepareCDL, 10000);
    return mPrepareCameraError;
  }
  
  /**
   * Result handler for startMissionExecution: a success clears the shared error, a failure stores
   * it, and the latch release wakes the waiting thread.
   */
  void onPrepareGetResult(boolean isSuccess, DJIError error) {
    if (!this.isInPreparation) {
      return;
    }
    if (isSuccess) {
      mDjiError = null;
    } else {
      mDjiError = error;
    }
    this.isInPreparation = false;
    Util.cdlCountDown(mCDL);
  }
  
  /**
   * Result handler for stopMissionExecution; same pattern as onPrepareGetResult, gated by
   * isInStop.
   */
  void onStopGetResult(boolean isSuccess, DJIError error)
  {
    if (!isInStop) {
      return;
    }
    if (isSuccess) {
      mDjiError = null;
    } else {
      mDjiError = error;
    }
    isInStop = false;
    Util.cdlCountDown(mCDL);
  }
  
  /**
   * Result handler for acceptConfirmation, gated by isInConfirm.
   */
  void onConfirmGetResult(boolean isSuccess, DJIError error) {
    if (!isInConfirm) {
      return;
    }
    if (isSuccess) {
      mDjiError = null;
    } else {
      mDjiError = error;
    }
    isInStop = false;
    Util.cdlCountDown(mCDL);
  }
  
  /**
   * Result handler for rejectConfirmation, gated by isInReject.
   */
  void onRejectGetResult(boolean isSuccess, DJIError error) {
    if (!isInReject) {
      return;
    }
    if (isSuccess) {
      mDjiError = null;
    } else {
      mDjiError = error;
    }
    isInStop = false;
    Util.cdlCountDown(mCDL);
  }
  
  /**
   * Writes (setQuery(false)) the track mode and reports through the given callback.
   */
  void setActiveTrackMode(DataEyeTrackParams.TrackMode mode, DataCallback callback) {
    new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.TRACK_MODE).setTrackMode(mode).start(callback);
  }
  
  /**
   * Sends 1 or 0 with no callback, so the caller gets no result.
   */
  void setTerrainFollow(boolean enable) {
    new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.TRACK_TERRAIN_FOLLOW).setValue(enable ? 1 : 0).start(null);
  }
  
  void setFollowGain(float gain) {
    // The gain is passed through DJIMissionManager.normalize before it is sent; no result is
    // reported.
    new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.TRACK_FOLLOW_GAIN).setValue(DJIMissionManager.normalize(gain)).start(null);
  }
  

  /**
   * Read by startMissionExecution through setActiveTrackMissionParams; changes after a start take
   * effect at the next start.
   */
  public boolean isRetreatEnabled = true;
  /**
   * Generic completion that stores the error in the shared slot and releases the shared latch, for
   * use by a caller that is waiting on mCDL.
   */
  private DJIBaseComponent.DJICompletionCallback mProcessCallback = new DJIBaseComponent.DJICompletionCallback()
  {
    
    public void onResult(DJIError error)
    {
      DJIActiveTrackMission.mDjiError = error;
      Util.cdlCountDown(DJIActiveTrackMission.mCDL);
    }
  };
  
  /**
   * Holds the result of the last setRecommendedConfiguration run.
   */
  static DJIError errorForRecommandSetting;
  
  static void setRetreatEnabled(boolean enable, final DJIBaseComponent.DJICompletionCallback callback)
  {
    // Enabled sends 0.5 and disabled sends 0 as the backward-tracking parameter; the command's
    // result is posted to the callback.
    new DataEyeTrackParams().setQuery(false).setParamType(DataEyeTrackParams.ParamType.TRACK_BACKWARD).setValue(enable ? 0.5F : 0.0F)
      .start(new DataCallback()
      {
        public void onSuccess(Object o)
        {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
        }
        


        public void onFailure(DataError error)
        {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
        }
      });
  }
  
  public RectF rect;
  
  @Override
  void uploadMission(DJIMission.DJIMissionProgressHandler progressHandler, final DJIBaseComponent.DJICompletionCallback callback) {
    // A connection failure also clears the mission manager's current mission, so a failed upload
    // does not leave this mission marked as executing.
    if (!Util.checkProductConnection(dji.common.product.Model.Phantom_4, callback)) {
      DJIMissionManager.getInstance().mCurrentExecutingMission = null;
      return;
    }
    if (!checkActiveTrackMarker(this.rect))
    {
      dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_PARAM_ILLEGAL);
      return;
    }
    // Mission execution is turned off first; only if that succeeds are the two obstacle-avoidance
    // settings written, both set to 1, and the callback gets the result of that write.
    DJIMissionManager.setMissionExecutionEnable(false, new DJIBaseComponent.DJICompletionCallback()
    {

      public void onResult(DJIError error)
      {
        if (error != null)
        {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, error);
          return;
        }
        DataFlycSetParams obstacleParams = new DataFlycSetParams();
        obstacleParams.setNames("g_config.avoid_obstacle_limit_cfg.avoid_obstacle_enable_0", "g_config.avoid_obstacle_limit_cfg.user_avoid_enable_0");
        obstacleParams.setValues(1, 1);
        obstacleParams.start(new DataCallback()
        {

          public void onSuccess(Object o)
          {
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
          }
          
          public void onFailure(DataError error) {
            dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
          }
        });
      }
    });
  }
  
  @Override
  void downloadMission(DJIMission.DJIMissionProgressHandler progressHandler, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback) {
    // Download is not supported; the callback always gets COMMON_UNSUPPORTED.
    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNSUPPORTED);
  }
  
  @Override
  void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
    if (!Util.checkProductConnection(dji.common.product.Model.Phantom_4, callback)) {
      return;
    }
    // Any value other than 2 from groundOrSky is reported as not in the air, and nothing is sent.
    if (DataOsdGetPushCommon.getInstance().groundOrSky() != 2)
    {
      dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
      return;
    }
    
    setActiveTrackMissionParams();
    // The latch is made before the flag is set, so a result that arrives while the request is
    // sent counts down this latch.
    mCDL = new CountDownLatch(1);
    // Preset so that, if no result handler runs before the wait ends, the callback gets
    // COMMON_TIMEOUT.
    mDjiError = DJIError.COMMON_TIMEOUT;
    this.isInPreparation = true;
    int trackSequence = generateTrackSequence(this.mTrackSequence);
    this.mTrackSequence = trackSequence;
    // Saved statically so later pause, resume, stop, confirm and reject calls use this sequence;
    // 1..512 fits in the short sent below.
    mLatestPrepared = trackSequence;
    new DataEyeTrackRect().setKind(0)
      .setRect(this.rect
      .centerX(), this.rect
      .centerY(), this.rect
      .width(), this.rect
      .height()).setSequence((short)trackSequence)
      .start(null);
    // Blocks the calling thread until onPrepareGetResult runs or the wait ends; the flag is then
    // cleared so a late result is dropped.
    Util.cdlAwait(mCDL, 10000);
    this.isInPreparation = false;
    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mDjiError);
  }
  
  @Override
  void pauseMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
    // Pause does not wait for a vision result; the callback reports only whether the command
    // itself was sent successfully.
    final int sequence = mLatestPrepared != Integer.MIN_VALUE ? mLatestPrepared : 0;
    new DataEyeTrackConfirm().setAnswer(DataEyeTrackConfirm.Answer.PAUSE).setSequence((short)sequence).start(new DataCallback()
    {

      public void onSuccess(Object o)
      {
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
      }
      
      public void onFailure(DataError error)
      {
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
      }
      
    });
  }
  
  @Override
  void resumeMissionExecution(final DJIBaseComponent.DJICompletionCallback callback) {
    // Resume sends CONFIRM for the latest sequence and, like pause, reports only the command
    // result.
    final int sequence = mLatestPrepared != Integer.MIN_VALUE ? mLatestPrepared : 0;
    new DataEyeTrackConfirm().setAnswer(DataEyeTrackConfirm.Answer.CONFIRM).setSequence((short)sequence).start(new DataCallback()
    {

      public void onSuccess(Object o)
      {
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
      }
      
      public void onFailure(DataError error)
      {
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
      }
      
    });
  }
  
  @Override
  void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
    short sequence = (short)(mLatestPrepared != Integer.MIN_VALUE ? mLatestPrepared : 0);
    isInStop = true;
    mCDL = new CountDownLatch(1);
    mDjiError = DJIError.COMMON_TIMEOUT;
    // Sends the ground-station STOP and then waits for onStopGetResult, which is what sets the
    // error passed to the callback.
    new DataFlycGroundStationCommand().setAction(DataFlycGroundStationCommand.Action.STOP).start(null);
    Util.cdlAwait(mCDL, 10000);
    isInStop = false;
    dji.internal.dispatch.DjiCallbackDispatcher.post(callback, mDjiError);
  }
  
  public static void setRecommendedConfiguration(final DJIBaseComponent.DJICompletionCallback callback)
  {
    // Runs on a new thread because prepareForVisionMission blocks until the chain, which advances
    // on the main looper, ends.
    new Thread(new Runnable()
    {
      public void run() {
        DJIActiveTrackMission.errorForRecommandSetting = DJIActiveTrackMission.prepareForVisionMission();
        if (DJIActiveTrackMission.errorForRecommandSetting != null) {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIActiveTrackMission.errorForRecommandSetting);
          return;
        }
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
      }
    }).start();
  }
  
  static void moveActiveTrackRect(PointF point, final DJIBaseComponent.DJICompletionCallback callback) {
    // Moves the tracking focus to the given point after each coordinate is passed through
    // DJIMissionManager.normalize.
    new DataEyeTrackFocus().setKind(DataEyeTrackFocus.Kind.CONCERN)
      .setPosition(DJIMissionManager.normalize(point.x), DJIMissionManager.normalize(point.y))
      .start(new DataCallback()
      {
        
        public void onSuccess(Object o)
        {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, null);
        }
        


        public void onFailure(DataError error)
        {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.getDJIError(error));
        }
        
      });
  }
  
  public static void acceptConfirmation(final DJIBaseComponent.DJICompletionCallback callback)
  {
    if (!Util.checkProductConnection(dji.common.product.Model.Phantom_4, callback)) {
      return;
    }
    // Requires the product connection and the same in-air value as startMissionExecution before
    // anything is sent.
    if (DataOsdGetPushCommon.getInstance().groundOrSky() != 2)
    {
      dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
      return;
    }
    
    // Posted to the mission manager's handler so the blocking wait runs on that handler's thread,
    // not the caller's.
    DJIMissionManager.getInstance().mMissionManagerHandler.post(new Runnable()
    {

      public void run()
      {
        int sequence = DJIActiveTrackMission.mLatestPrepared != Integer.MIN_VALUE ? DJIActiveTrackMission.mLatestPrepared : 0;
        new DataEyeTrackConfirm().setAnswer(DataEyeTrackConfirm.Answer.CONFIRM).setSequence((short)sequence).start(null);
        // The CONFIRM command is sent before the flag and latch are set; the callback gets
        // onConfirmGetResult's result or COMMON_TIMEOUT.
        DJIActiveTrackMission.isInConfirm = true;
        DJIActiveTrackMission.mCDL = new CountDownLatch(1);
        DJIActiveTrackMission.mDjiError = DJIError.COMMON_TIMEOUT;
        Util.cdlAwait(DJIActiveTrackMission.mCDL, 10000);
        DJIActiveTrackMission.isInConfirm = false;
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIActiveTrackMission.mDjiError);
      }
      
    });
  }
  
  public static void rejectConfirmation(final DJIBaseComponent.DJICompletionCallback callback) {
    if (!Util.checkProductConnection(dji.common.product.Model.Phantom_4, callback)) {
      return;
    }
    // Rejecting is allowed only while the last progress status reports WaitingForConfirmation; any
    // other state gives MISSION_RESULT_FAILED at once.
    if (DJIMissionManager.getInstance().mTrackingMissionProgressStatus.executionState != DJIActiveTrackMissionExecutionState.WaitingForConfirmation)
    {
      dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
      return;
    }
    
    DJIMissionManager.getInstance().mMissionManagerHandler.post(new Runnable()
    {

      public void run()
      {
        short sequence = (short)(DJIActiveTrackMission.mLatestPrepared != Integer.MIN_VALUE ? DJIActiveTrackMission.mLatestPrepared : 0);
        // Here the flag and latch are set before CANCEL is sent, so onRejectGetResult can release
        // this call's latch.
        DJIActiveTrackMission.isInReject = true;
        DJIActiveTrackMission.mCDL = new CountDownLatch(1);
        DJIActiveTrackMission.mDjiError = DJIError.COMMON_TIMEOUT;
        new DataEyeTrackConfirm().setAnswer(DataEyeTrackConfirm.Answer.CANCEL).setSequence(sequence).start(null);
        Util.cdlAwait(DJIActiveTrackMission.mCDL, 10000);
        DJIActiveTrackMission.isInReject = false;
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIActiveTrackMission.mDjiError);
      }
      
    });
  }
  

  /** Whether ActiveTrack's gesture mode is on, as the flight controller's settings hold it. */
  static void getGestureModeEnabled(final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback) {
    dji.sdksharedlib.DJISDKCache.getInstance().getValue(dji.sdksharedlib.extension.KeyHelper.getIntelligentFlightAssistantKey("ActiveTrackGestureModeEnabled"), new dji.sdksharedlib.listener.DJIGetCallback() {
      public void onSuccess(dji.sdksharedlib.store.DJISDKCacheParamValue value) {
        // A missing value or non-Boolean data is reported as COMMON_UNKNOWN rather than passed on.
        if (value == null || !(value.getData() instanceof Boolean)) {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, DJIError.COMMON_UNKNOWN);
        } else {
          dji.internal.dispatch.DjiCallbackDispatcher.post(callback, (Boolean) value.getData());
        }
      }

      public void onFails(DJIError error) {
        dji.internal.dispatch.DjiCallbackDispatcher.post(callback, error);
      }
    });
  }

  /**
   * Execution states of tracking, each with the integer code used to look it up.
   */
  public static enum DJIActiveTrackMissionExecutionState
  {
    TargetLost(0), 
    Tracking(1), 
    TrackingWithLowConfidence(2), 
    WaitingForConfirmation(5), 
    CannotContinue(6), 
    Unknown(255);
    
    private int value = 0;
    
    private DJIActiveTrackMissionExecutionState(int value) {
      this.value = value;
    }
    
    public int value() {
      return this.value;
    }
    
    public boolean _equals(int arg) {
      if (this.value == arg) {
        return true;
      }
      return false;
    }
    

    /**
     * Linear search by code; a code with no match, such as 3, gives Unknown, while 5 gives
     * WaitingForConfirmation.
     */
    public static DJIActiveTrackMissionExecutionState find(int arg)
    {
      DJIActiveTrackMissionExecutionState retVal = Unknown;
      for (int i = 0; i < values().length; i++) {
        if (values()[i]._equals(arg)) {
          retVal = values()[i];
          break;
        }
      }
      return retVal;
    }
  }
  

  /**
   * Progress snapshot for the app: the setters are package-private for the mission code, and the
   * getters are public.
   */
  public static class DJIActiveTrackMissionProgressStatus
    extends DJIMission.DJIMissionProgressStatus
  {
    /**
     * Rectangle of the tracked target as last set; null until a rectangle is set or passed to the
     * constructor.
     */
    RectF trackingRect;
    
    DJIActiveTrackMission.DJIActiveTrackMissionExecutionState executionState;
    
    boolean isHuman;
    
    void setActiveTrackRect(RectF rect)
    {
      this.trackingRect = rect;
    }
    
    void setExecutingState(DJIActiveTrackMission.DJIActiveTrackMissionExecutionState state) {
      this.executionState = state;
    }
    
    void setHumanDetected(boolean human) {
      this.isHuman = human;
    }
    
    public RectF getTrackingRect() {
      return this.trackingRect;
    }
    
    public DJIActiveTrackMission.DJIActiveTrackMissionExecutionState getExecutionState() {
      return this.executionState;
    }
    
    public boolean isHuman() {
      return this.isHuman;
    }
    
    public DJIActiveTrackMissionProgressStatus(RectF rect, DJIActiveTrackMission.DJIActiveTrackMissionExecutionState executionState, boolean isHuman)
    {
      this.trackingRect = rect;
      this.executionState = executionState;
      this.isHuman = isHuman;
    }
    
    /**
     * Leaves all fields at their defaults: a null rectangle and state, and false for isHuman.
     */
    public DJIActiveTrackMissionProgressStatus() {}
  }
}
