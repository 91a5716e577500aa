/*
 * Defines the remote-controller API as a class of do-nothing methods: every void method returns
 * without reading its arguments or invoking its callback, the two timer methods report true, and
 * getChannelParams only writes a verbose log line. A caller waiting for a callback from this class
 * itself gets none, so any result has to come from a subclass that overrides these methods. No
 * state is kept, so the methods can be called in any order and destroy has nothing to release.
 */
package dji.sdk.api.RemoteController;

import android.util.Log;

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

import java.util.ArrayList;

/**
 * Holds no fields, and every method body is empty or a bare return, so all instances behave the
 * same.
 */
public class DJIRemoteController {

  /**
   * Returns at once, since there is no connection, timer or listener here to tear down.
   */
  public void destroy()
  {
    return ;
  }

  /** The spelling DJIInspireRemoteController overrides. */
  public void destory()
  {
  }

  /**
   * Ignores interval, so zero or negative values are accepted, and reports true although no timer
   * is started.
   */
  public boolean startUpdateTimer(int interval)
  {
    return true;
  }

  /**
   * Reports true whether or not startUpdateTimer was called before.
   */
  public boolean stopUpdateTimer()
  {
    return true;
  }

  /**
   * Writes a verbose log entry with tag Inspire and text baseClass, showing the base method was
   * reached, then returns without calling callBack.
   */
  public void getChannelParams(DJIRemoteControllerGetChannelParamsCallBack callBack)
  {
    Log.v("Inspire", "baseClass");
    return;
  }

  /**
   * The list is never read, so null, empty or duplicate channel entries are all accepted without
   * error.
   */
  public void setChannelParams(ArrayList<DJIRemoteControllerChannelParams> value, DJIExecuteResultCallback callBack)
  {
    return;
  }

  /**
   * Neither the requested calibration status nor callBack is used, so no status report follows.
   */
  public void SetCalibration(DJIRemoteControllerTypeDef.DJIRemoteControllerCalibrationStatus status, DJIRemoteControllerCalibrationStatusCallBack callBack)
  {
    return;
  }

  public void getHardwareParams(DJIRemoteControllerGetChannelParamsCallBack callBack)
  {
    return;
  }

  /**
   * The callback is not stored, so no attitude updates are delivered through it.
   */
  public void setRemoteControllerUpdateAttitudeCallBack(DJIRemoteControllerUpdateAttitudeCallBack callback)
  {
    return;
  }

  public void setRCWorkMode(DJIRemoteControllerTypeDef.DJIRemoteControllerType type, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getRCWorkMode(DJIRemoteControllerMasterModeCallBack callback)
  {
    return;
  }

  public void setRCName(String value, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getRCName(DJIExecuteStringResultCallback callback)
  {
    return;
  }

  /**
   * The password arrives as a String here, while the master entry stores its password as an int,
   * and nothing here converts between them.
   */
  public void setRCPassword(String password, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getRCPassword(DJIExecuteStringResultCallback callback)
  {
    return;
  }

  /**
   * masterInfo is not read, so no join takes place and callback is never called.
   */
  public void joinMasterWithID(DJIRemoteControllerMasterInfo masterInfo, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getJoinedMasterNameAndPassword(DJIRemoteControllerMasterInfoCallBack masterInfo)
  {
    return;
  }

  public void getAvailableMasters(DJIRemoteControllerSearchMastersCallBack callback)
  {
    return;
  }

  /**
   * Start, stop and state queries for the master search share no flag here, so
   * getSearchMasterState reports nothing either way.
   */
  public void startSearchMaster(DJIExecuteResultCallback callback)
  {
    return;
  }

  public void stopSearchMaster(DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getSearchMasterState(DJIExecuteBooleanResultCallback callback)
  {
    return;
  }

  public void setToggle(boolean activate, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getToggle(DJIExecuteBooleanResultCallback callback)
  {
    return;
  }

  public void getSlaveList(DJIRemoteControllerSlaveInfoListCallBack callback)
  {
    return;
  }

  public void removeSlave(int id, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void removeMaster(int id, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void setSlave(DJIRemoteControllerSlaveInfo info, DJIExecuteBooleanResultCallback callback)
  {
    return;
  }

  public void getSlaveControlPermission(int id, DJIRemoteControllerPermissionCallBack callback)
  {
    return;
  }

  public void setMasterControlMode(DJIRemoteControllerTypeDef.DJIRemoteControllerControlMode mode, ArrayList<DJIRemoteControllerCustomerPreference> customPreference, DJIExecuteBooleanResultCallback callback)
  {
    return;
  }

  public void getMasterControlMode(DJIRemoteControllerModeCallBack callback)
  {
    return;
  }

  public void getGimbalCtrPermission(DJIExecuteIntResultCallback callback)
  {
    return;
  }

  /**
   * Neither permission nor password is checked, and callback receives no result.
   */
  public void setGimbalCtrPermission(int permission, String password,  DJIExecuteBooleanResultCallback callback)
  {
    return;
  }

  public void setSlaveMode(boolean standardSlave, ArrayList<DJIRemoteControllerSlaveControlMode> mode, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getSlaveMode(DJIRemoteControllerSlaveModeCallBack callBack)
  {
    return;
  }

  /**
   * The three speed values are not range-checked or stored.
   */
  public void setGimbalControlSpeed(int num1, int num2, int num3, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getGimbalControlSpeed(DJIRemoteControllerGimbalSpeedCallBack callback)
  {
    return;
  }

  public void setCustomButtonFuction(int customerButton1, int customerButton2, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getCustomerButtonFunction(DJIRemoteControllerCustomerButtonFunctionCallBack callback)
  {
    return;
  }

  public void enterRCPairingMode(DJIExecuteResultCallback callback)
  {
    return;
  }

  public void exitRCParingMode(DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getRCPairingState(DJIExecuteResultCallback callback)
  {
    return;
  }

  /**
   * level is ignored, so getRCControlSensitivity cannot return it later.
   */
  public void setRCControlSensitivity(int level, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getRCControlSensitivity(DJIExecuteIntResultCallback callback)
  {
    return;
  }

  public void getFirmwareVersion(DJIExecuteStringResultCallback callback)
  {
    return;
  }

  public void setRCControlGimbalDirection(DJIRemoteControllerTypeDef.ControlModeFunction direction, DJIExecuteResultCallback callback)
  {
    return;
  }

  public void getRCControlGimbalDirection(DJIRemotControllerGimbalDirectionCallBack callback)
  {
    return;
  }
}
