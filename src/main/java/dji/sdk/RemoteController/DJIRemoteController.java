/*
 * Declares an abstract remote-controller component together with its data types, coded enums and
 * listener interfaces. The data types are mutable holders for stick, wheel, switch, button, GPS,
 * battery, focus and master/slave information. Each coded enum pairs every constant with an int
 * code, and its find method scans the constants in declaration order, falling back to a fixed
 * default when no code matches. The class keeps one listener slot per update interface and exposes
 * each slot through a plain getter and setter. Almost every device operation is abstract, so a
 * subclass performs it and answers through the supplied callback. Of the operations, only
 * isConnected, getSerialNumber and an empty destroy have bodies here.
 */
package dji.sdk.RemoteController;

import dji.internal.dispatch.DjiCallbackDispatcher;
import dji.midware.a.DataCallback;
import dji.midware.data.model.P3.DataOsdActiveStatus;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;

import java.util.List;

public abstract class DJIRemoteController extends DJIBaseComponent {
    
    private static final String TAG = DJIRemoteController.class.getName();
    
    // 通道数量。
    private static final int DJI_RC_CONTROL_CHANNEL_SIZE = 4;
    
    /**
     * Holds one stick axis reading as a plain mutable int. DJIRCHardwareState keeps four of these,
     * one per axis, and its default constructor starts each at 0. No range is enforced here.
     */
    public static class DJIRCHardwareJoystick {
        
        // 摇杆数值。
        public int value = 0;
        
        public DJIRCHardwareJoystick(int value) {
            super();
            
            this.value = value;
        }
    }
    
    /**
     * Pairs a flight-mode position with a presence flag. isPresent is not a constructor parameter,
     * so it stays false unless a caller sets it afterwards.
     */
    public static class DJIRCHardwareFlightModeSwitch {
        
        // 是否存在。
        public boolean isPresent = false;
        
        // 飞行挡的状态。
        public DJIRCHardwareFlightModeSwitchState mode;
        
        public DJIRCHardwareFlightModeSwitch(DJIRCHardwareFlightModeSwitchState mode) {
            super();
            
            this.mode = mode;
        }
    }
    
    /**
     * 无人机飞行挡的状态。
     */
    public enum DJIRCHardwareFlightModeSwitchState {
        
        /**
         * 自动飞行状态。
         */
        A(0),
        
        /**
         * 定点飞行状态。
         */
        P(1),
        
        /**
         * 手动飞行状态。
         */
        F(2),
        
        /**
         * 运动追踪飞行状态。
         */
        S(3);
        
        /**
         * This is the code that value() returns and _equals compares. find maps the same code back
         * to a constant: 0 A, 1 P, 2 F and 3 S.
         */
        private int value = 0;
        
        private DJIRCHardwareFlightModeSwitchState(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        /**
         * Returns true only when the argument equals this constant's own code. find relies on this
         * test when it matches codes.
         */
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * Returns the first constant, in declaration order, whose code matches. An unmatched code
         * such as 7 or -1 yields F rather than null, so an unknown code and a genuine 2 both come
         * back as F. For example, find(1) returns P and find(3) returns S.
         */
        public static DJIRCHardwareFlightModeSwitchState find(int value) {
            
            DJIRCHardwareFlightModeSwitchState mode = DJIRCHardwareFlightModeSwitchState.F;
            
            for (int i = 0; i < DJIRCHardwareFlightModeSwitchState.values().length; i++) {
                
                if (DJIRCHardwareFlightModeSwitchState.values()[i]._equals(value)) {
                    
                    mode = DJIRCHardwareFlightModeSwitchState.values()[i];
                    
                    break;
                }
            }
            
            return mode;
        }
    }
    
    /**
     * Holds the state of a single button, where buttonDown true means pressed. isPresent keeps its
     * false default because the constructor sets only buttonDown.
     */
    public static class DJIRCHardwareButton {
        
        // 是否存在。
        public boolean isPresent = false;
        
        // 按钮是否按下，true是按下。
        public boolean buttonDown = false;
        
        public DJIRCHardwareButton(boolean buttonDown) {
            super();
            
            this.buttonDown = buttonDown;
        }
    }
    
    /**
     * Wraps a transformation-switch position with a presence flag. The constructor leaves that
     * flag false.
     */
    public static class DJIRCHardwareTransformationSwitch {
        
        // 是否存在。
        public boolean isPresent = false;
        
        // 移动开关的状态。
        public DJIRCHardwareTransformationSwitchState transformationSwitchState;
        
        public DJIRCHardwareTransformationSwitch(
                DJIRCHardwareTransformationSwitchState transformationSwitchState) {
            super();
            
            this.transformationSwitchState = transformationSwitchState;
        }
    }
    
    /**
     * 移动开关的状态。
     */
    public enum DJIRCHardwareTransformationSwitchState {
        
        /**
         * Retract和Deploy是遥控器尾翼和火枪型的一种状态
         */
        Retract(0),
        Deploy(1);
        
        /**
         * Retract carries code 0 and Deploy carries 1. find reads these codes to convert a raw
         * value back into a constant.
         */
        private int value = 0;
        
        private DJIRCHardwareTransformationSwitchState(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * Uses the same linear lookup as the other coded enums. Only 0 and 1 match, so any other
         * code falls back to Retract, the same answer as a genuine 0.
         */
        public static DJIRCHardwareTransformationSwitchState find(int value) {
            
            DJIRCHardwareTransformationSwitchState transformState = DJIRCHardwareTransformationSwitchState.Retract;
            
            for (int i = 0; i < DJIRCHardwareTransformationSwitchState.values().length; i++) {
                
                if (DJIRCHardwareTransformationSwitchState.values()[i]._equals(value)) {
                    
                    transformState = DJIRCHardwareTransformationSwitchState.values()[i];
                    
                    break;
                }
            }
            
            return transformState;
        }
    }
    
    /**
     * Has no presence flag and only the implicit constructor, so a new instance always reads 0.
     */
    public static class DJIRCHardwareLeftWheel {
        
        // 左拨轮的数值。
        public int value = 0;
    }
    
    /**
     * Describes one report of the right wheel: whether it moved, whether its button is pressed, a
     * direction flag and the size of the change. The no-argument constructor leaves every field at
     * false or 0, which is the state DJIRCHardwareState starts with.
     */
    public static class DJIRCHardwareRightWheel {
        
        // 是否存在。
        public boolean isPresent = false;
        
        // 拨轮是否晃动，false没晃动。
        public boolean wheelChanged = false;
        
        // 拨轮按钮是否按下。
        public boolean wheelButtonDown = false;
        
        // 拨轮滚动方向。
        public boolean wheelDirection = false;
        
        // 拨轮的数值变化。
        public int value = 0;
        
        public DJIRCHardwareRightWheel() {
            super();
            
        }
        
        /**
         * value arrives as a short and is widened into the int field, so every input from -32768
         * to 32767 is kept unchanged. isPresent is not touched here and stays false.
         */
        public DJIRCHardwareRightWheel(boolean wheelChanged, boolean wheelButtonDown,
                boolean wheelDirection, short value) {
            super();
            
            this.wheelChanged = wheelChanged;
            this.wheelButtonDown = wheelButtonDown;
            this.wheelDirection = wheelDirection;
            this.value = value;
        }
        
        /**
         * Builds four lines separated by newlines, with the direction flag labelled as the offset
         * sign. With wheelChanged true, button up, direction false and value 5, the text ends in
         * "wheel offset sign: false" followed by "wheel offset: 5".
         */
        @Override
        public String toString() {
            
            StringBuilder sb = new StringBuilder();
            sb.append("wheel changed: ").append(wheelChanged).append("\n");
            sb.append("wheel button down: ").append(wheelButtonDown).append("\n");
            sb.append("wheel offset sign: ").append(wheelDirection).append("\n");
            sb.append("wheel offset: ").append(value);
            
            return sb.toString();
        }
    }
    
    /**
     * Snapshot of every physical control, and the type handed to RCHardwareStateUpdateCallback.
     * Its fields are public and mutable, so whoever receives an instance can change the objects it
     * points to.
     */
    public static class DJIRCHardwareState {
        
        public DJIRCHardwareJoystick leftHorizontal;
        
        public DJIRCHardwareJoystick leftVertical;
        
        public DJIRCHardwareJoystick rightVertical;
        
        public DJIRCHardwareJoystick rightHorizontal;
        
        public DJIRCHardwareLeftWheel leftWheel;
        
        public DJIRCHardwareRightWheel rightWheel;
        
        public DJIRCHardwareTransformationSwitch transformSwitch;
        
        public DJIRCHardwareFlightModeSwitch flightModeSwitch;
        
        public DJIRCHardwareButton goHomeButton;
        
        public DJIRCHardwareButton recordButton;
        
        public DJIRCHardwareButton shutterButton;
        
        public DJIRCHardwareButton playbackButton;
        
        public DJIRCHardwareButton pauseButton;
        
        public DJIRCHardwareButton customButton1;
        
        public DJIRCHardwareButton customButton2;
        
        /**
         * Fills every control with a non-null neutral value: sticks and left wheel at 0, right
         * wheel all false or 0, transformation switch Retract, flight mode F and all seven buttons
         * released. Every presence flag keeps its false default. Code reading a default snapshot
         * can therefore dereference any member without a null check.
         */
        public DJIRCHardwareState() {
            super();
            
            this.leftHorizontal = new DJIRCHardwareJoystick(0);
            this.leftVertical = new DJIRCHardwareJoystick(0);
            this.rightVertical = new DJIRCHardwareJoystick(0);
            this.rightHorizontal = new DJIRCHardwareJoystick(0);
            this.leftWheel = new DJIRCHardwareLeftWheel();
            this.rightWheel = new DJIRCHardwareRightWheel();
            this.transformSwitch = new DJIRCHardwareTransformationSwitch(
                    DJIRCHardwareTransformationSwitchState.Retract);
            this.flightModeSwitch = new DJIRCHardwareFlightModeSwitch(
                    DJIRCHardwareFlightModeSwitchState.F);
            this.goHomeButton = new DJIRCHardwareButton(false);
            this.recordButton = new DJIRCHardwareButton(false);
            this.shutterButton = new DJIRCHardwareButton(false);
            this.playbackButton = new DJIRCHardwareButton(false);
            this.pauseButton = new DJIRCHardwareButton(false);
            this.customButton1 = new DJIRCHardwareButton(false);
            this.customButton2 = new DJIRCHardwareButton(false);
        }
        
        /**
         * Stores each given reference directly, with no copying and no null checks. A null
         * argument leaves that member null, and later changes to an argument object show through
         * this snapshot.
         */
        public DJIRCHardwareState(DJIRCHardwareJoystick leftHorizontal,
                DJIRCHardwareJoystick leftVertical, DJIRCHardwareJoystick rightVertical,
                DJIRCHardwareJoystick rightHorizontal, DJIRCHardwareLeftWheel leftWheel,
                DJIRCHardwareRightWheel rightWheel, DJIRCHardwareTransformationSwitch transformSwitch,
                DJIRCHardwareFlightModeSwitch flightModeSwitch, DJIRCHardwareButton goHomeButton,
                DJIRCHardwareButton recordButton, DJIRCHardwareButton shutterButton, DJIRCHardwareButton playbackButton,
                DJIRCHardwareButton customButton1, DJIRCHardwareButton customButton2) {
            super();
            
            this.leftHorizontal = leftHorizontal;
            this.leftVertical = leftVertical;
            this.rightVertical = rightVertical;
            this.rightHorizontal = rightHorizontal;
            this.leftWheel = leftWheel;
            this.rightWheel = rightWheel;
            this.transformSwitch = transformSwitch;
            this.flightModeSwitch = flightModeSwitch;
            this.goHomeButton = goHomeButton;
            this.recordButton = recordButton;
            this.shutterButton = shutterButton;
            this.playbackButton = playbackButton;
            this.customButton1 = customButton1;
            this.customButton2 = customButton2;
        }
    }
    
    /**
     * Holds the per-axis gimbal speeds as shorts, with no range check here.
     * setSlaveJoystickControlGimbalSpeed takes this type and getSlaveJoystickControlGimbalSpeed
     * answers with it.
     */
    public static class DJIRCGimbalControlSpeed {
        
        // 俯仰方向RemoteController控制云台转动速度。
        public short pitchSpeed;
        
        // 横滚方向RemoteController控制云台转动速度。
        public short rollSpeed;
        
        // 水平方向RemoteController控制云台转动速度。
        public short yawSpeed;
        
        public DJIRCGimbalControlSpeed(short pitchSpeed, short rollSpeed, short yawSpeed) {
            super();
            
            this.pitchSpeed = pitchSpeed;
            this.rollSpeed = rollSpeed;
            this.yawSpeed = yawSpeed;
        }
    }
    
    /**
     * Splits a GPS timestamp into separate fields. year is an int, while hour, minute, second,
     * month and day are bytes and so range from -128 to 127.
     */
    public static class DJIRCGpsTime {
        
        // 时
        public byte hour;
        
        // 分
        public byte minute;
        
        // 秒
        public byte second;
        
        // 年
        public int year;
        
        // 月
        public byte month;
        
        // 日
        public byte day;
        
        /**
         * Leaves every field at 0. DJIRCGPSData's no-argument constructor calls this, so a fresh
         * GPS record never has a null time.
         */
        public DJIRCGpsTime() {
            super();
            
        }
        
        /**
         * Copies the six components in the order hour, minute, second, year, month, day, which
         * differs from the order toString prints them in.
         */
        public DJIRCGpsTime(byte hour, byte minute, byte second, int year, byte month, byte day) {
            super();
            
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.year = year;
            this.month = month;
            this.day = day;
        }
        
        /**
         * Prints hour:minute:second, a space, then year/month/day, with no zero padding. Bytes
         * print as signed decimals, so hour 9, minute 5 and second 7 begin the text as 9:5:7.
         */
        @Override
        public String toString() {
            
            StringBuilder sb = new StringBuilder();
            sb.append(hour).append(":").append(minute).append(":").append(second).append(" ")
            .append(year).append("/").append(month).append("/").append(day);
            
            return sb.toString();
        }
    }
    
    /**
     * 方向协议方向枚举。
     */
    public enum DJIRCGimbalControlDirection {
        
        /**
         * 垂直方向。
         */
        Pitch(0),
        
        /**
         * 横滚方向。
         */
        Roll(1),
        
        /**
         * 水平方向。
         */
        Yaw(2);
        
        /**
         * Holds this axis's code: 0 for Pitch, 1 for Roll and 2 for Yaw.
         */
        private int value = 0;
        
        private DJIRCGimbalControlDirection(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * Returns the matching axis, or Pitch when nothing matches. Both find(5) and find(0)
         * therefore give Pitch, while find(2) gives Yaw.
         */
        public static DJIRCGimbalControlDirection find(int value) {
            
            DJIRCGimbalControlDirection direction = DJIRCGimbalControlDirection.Pitch;
            
            for (int i = 0; i < DJIRCGimbalControlDirection.values().length; i++) {
                
                if (DJIRCGimbalControlDirection.values()[i]._equals(value)) {
                    
                    direction = DJIRCGimbalControlDirection.values()[i];
                    break;
                }
            }
            
            return direction;
        }
    }
    
    /**
     * 遥控器摇杆方向协议枚举。
     */
    public enum DJIRCControlChannelName {
        
        /**
         * 油门。
         */
        Throttle(0),
        
        /**
         * 俯仰。
         */
        Pitch(1),
        
        /**
         * 横滚。
         */
        Roll(2),
        
        /**
         * 航向。
         */
        Yaw(3);
        
        /**
         * Holds this channel's code, 0 to 3, which match the four slots in the default channel
         * array of DJIRCControlMode.
         */
        private int value = 0;
        
        private DJIRCControlChannelName(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * Any code outside 0 to 3 falls back to Throttle, the same result as a genuine 0. For
         * example, find(3) returns Yaw.
         */
        public static DJIRCControlChannelName find(int value) {
            
            DJIRCControlChannelName channelName = DJIRCControlChannelName.Throttle;
            
            for (int i = 0; i < DJIRCControlChannelName.values().length; i++) {
                
                if (DJIRCControlChannelName.values()[i]._equals(value)) {
                    
                    channelName = DJIRCControlChannelName.values()[i];
                    break;
                }
            }
            
            return channelName;
        }
    }
    
    /**
     * 遥控器摇杆通道信息类。
     */
    public static class DJIRCControlChannel {
        
        // 遥控器摇杆方向。
        public DJIRCControlChannelName channel;
        
        // 遥控器摇杆方向是否反向。
        public boolean isReverse;
    }
    
    /**
     * 遥控器摇杆模式。
     */
    public enum DJIRCControlStyle {
        
        /**
         * 日本手。
         */
        Japanese(1),
        
        /**
         * 美国手。
         */
        American(2),
        
        /**
         * 中国手。
         */
        Chinese(3),
        
        /**
         * 自定义模式。
         */
        Custom(4),
        
        /**
         * SlaveDefault 和 SlaveCustom 是 从机与主机 摇杆模式对应的两种状态
         */
        SlaveDefault(0),
        /**
         * SlaveCustom shares code 1 with Japanese, which is declared earlier. find scans in
         * declaration order, so find(1) always returns Japanese, and SlaveCustom is reached only
         * by naming the constant directly.
         */
        SlaveCustom(1),
        /**
         * 255 is also the fallback of find, so an unmatched code and a real 255 both yield
         * Unknown.
         */
        Unknown(255);
        
        private int value = 0;
        
        private DJIRCControlStyle(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * Scans from Japanese through Unknown and returns the first code match. For example,
         * find(0) gives SlaveDefault, find(3) gives Chinese and find(9) gives Unknown.
         */
        public static DJIRCControlStyle find(int value) {
            
            DJIRCControlStyle controlStyle = DJIRCControlStyle.Unknown;
            
            for (int i = 0; i < DJIRCControlStyle.values().length; i++) {
                
                if (DJIRCControlStyle.values()[i]._equals(value)) {
                    
                    controlStyle = DJIRCControlStyle.values()[i];
                    break;
                }
            }
            
            return controlStyle;
        }
    }
    
    /**
     * 遥控器控制模式信息。
     */
    public static class DJIRCControlMode {
        
        // 摇杆模式。
        public DJIRCControlStyle controlStyle;
        
        // 摇杆通道信息。
        public DJIRCControlChannel[] controlChannel = new DJIRCControlChannel[DJI_RC_CONTROL_CHANNEL_SIZE];
        
        /**
         * Leaves controlStyle null. The channel array from the field initializer keeps its four
         * slots, all null until a caller fills them.
         */
        public DJIRCControlMode() {
            super();
            
        }
        
        /**
         * Replaces the default array with the caller's own array, with no copy and no length
         * check. The length is whatever the caller passes, and later edits to that array show
         * through.
         */
        public DJIRCControlMode(DJIRCControlStyle controlStyle,
                DJIRCControlChannel[] controlChannel) {
            super();
            
            this.controlStyle = controlStyle;
            this.controlChannel = controlChannel;
        }
    }
    
    /**
     * 遥控器控制权限。
     */
    public static class DJIRCControlPermission {
        
        // 拥有云台Yaw轴的控制权。
        public boolean hasGimbalYawControlPermission = false;
        
        // 拥有云台Roll轴的控制权。
        public boolean hasGimbalRollControlPermission = false;
        
        // 拥有云台Pitch轴的控制权。
        public boolean hasGimbalPitchControlPermission = false;
        
        // 拥有回放控制权。
        public boolean hasPlaybackControlPermission = false;
        
        // 拥有录像控制权。
        public boolean hasRecordControlPermission = false;
        
        // 拥有拍照控制权。
        public boolean hasCaptureControlPermission = false;
        
        /**
         * Sets all six permission flags at once. There is no no-argument constructor, so every
         * instance is built with each flag stated explicitly.
         */
        public DJIRCControlPermission(boolean hasGimbalYawControlPermission,
                boolean hasGimbalRollControlPermission, boolean hasGimbalPitchControlPermission, boolean hasPlaybackControlPermission,
                boolean hasRecordControlPermission, boolean hasCaptureControlPermission) {
            super();
            
            this.hasGimbalYawControlPermission = hasGimbalYawControlPermission;
            this.hasGimbalRollControlPermission = hasGimbalRollControlPermission;
            this.hasGimbalPitchControlPermission = hasGimbalPitchControlPermission;
            this.hasPlaybackControlPermission = hasPlaybackControlPermission;
            this.hasRecordControlPermission = hasRecordControlPermission;
            this.hasCaptureControlPermission = hasCaptureControlPermission;
        }
    }
    
    /**
     * Position report handed to RCGpsDataUpdateCallback. It includes an isValid flag, which is
     * false in a default instance.
     */
    public static class DJIRCGPSData {
        
        // GPS数据发生时间。
        public DJIRCGpsTime time;
        
        // 纬度。
        public double latitude;
        
        // 经度。
        public double longitude;
        
        // 向东速度。
        public float speedEast;
        
        // 向北速度。
        public float speedNorth;
        
        // 搜星数量。
        public int satelliteCount;
        
        // 精度。
        public float accuracy;
        
        // GPS数据是否有效。
        public boolean isValid;
        
        /**
         * Creates an empty DJIRCGpsTime so time is non-null. Coordinates, speeds, satellite count
         * and accuracy stay 0, and isValid stays false.
         */
        public DJIRCGPSData() {
            super();
            
            this.time = new DJIRCGpsTime();
        }
        
        /**
         * Stores the time reference as given, so passing null leaves time null, unlike the
         * no-argument constructor.
         */
        public DJIRCGPSData(DJIRCGpsTime time, double latitude, double longitude, float speedEast,
                float speedNorth, int satelliteCount, float accuracy, boolean isValid) {
            super();
            
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
            this.speedEast = speedEast;
            this.speedNorth = speedNorth;
            this.satelliteCount = satelliteCount;
            this.accuracy = accuracy;
            this.isValid = isValid;
        }
    }
    
    /**
     * Reports remaining charge both as capacity and as a percentage. Neither constructor checks
     * the percentage against its 0 to 100 range.
     */
    public static class DJIRCBatteryInfo {
        
        // 电池剩余容量，单位mAh。
        public int remainingEnergyInMAh;
        
        // 电池剩余容量，0~100。
        public int remainingEnergyInPercent;
        
        public DJIRCBatteryInfo(int remainingEnergyInMAh, int remainingEnergyInPercent) {
            super();
            
            this.remainingEnergyInMAh = remainingEnergyInMAh;
            this.remainingEnergyInPercent = remainingEnergyInPercent;
        }
        
        /**
         * Both values stay 0.
         */
        public DJIRCBatteryInfo() {
            super();
            
        }
    }
    
    /**
     * DJIRCToAircraftPairingState 对频状态。
     */
    public enum DJIRCToAircraftPairingState {
        
        /**
         * 默认状态。
         */
        None(0),
        
        /**
         * 正在对频。
         */
        Pairing(1),
        
        /**
         * 对频完成。
         */
        Completed(2),
        
        /**
         * Code 3 and every unmatched code map to Unknown.
         */
        Unknown(3);
        
        private int value = 0;
        
        private DJIRCToAircraftPairingState(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * For example, find(1) returns Pairing and find(2) returns Completed. A negative code or
         * any code above 3 returns Unknown.
         */
        public static DJIRCToAircraftPairingState find(int value) {
            
            DJIRCToAircraftPairingState rcToAircraftPairingState = DJIRCToAircraftPairingState.Unknown;
            
            for (int i = 0; i < DJIRCToAircraftPairingState.values().length; i++) {
                
                if (DJIRCToAircraftPairingState.values()[i]._equals(value)) {
                    
                    rcToAircraftPairingState = DJIRCToAircraftPairingState.values()[i];
                    break;
                }
            }
            
            return rcToAircraftPairingState;
        }
    }
    
    /**
     * DJIRCJoinMasterResult 主机审批结果。
     */
    public enum DJIRCJoinMasterResult {
        
        /**
         * 主机同意从机的加入 请求。
         */
        Successful(0),
        
        /**
         * 从机输入的密码错误。
         */
        PasswordError(1),
        
        /**
         * 主机拒绝连接从机。
         */
        Rejected(2),
        
        /**
         * 从机超过最大联机数量。
         */
        Maximum(3),
        
        /**
         * 从机请求加入主机超时。
         */
        ResponseTimeout(4),
        
        /**
         * Code 5 and any unmatched code both resolve to Unknown.
         */
        Unknown(5);
        
        private int value = 0;
        
        private DJIRCJoinMasterResult(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * For example, find(4) returns ResponseTimeout and find(0) returns Successful. Negative
         * codes and codes above 5 return Unknown.
         */
        public static DJIRCJoinMasterResult find(int value) {
            
            DJIRCJoinMasterResult joinMasterResult = DJIRCJoinMasterResult.Unknown;
            
            for (int i = 0; i < DJIRCJoinMasterResult.values().length; i++) {
                
                if (DJIRCJoinMasterResult.values()[i]._equals(value)) {
                    
                    joinMasterResult = DJIRCJoinMasterResult.values()[i];
                    break;
                }
            }
            
            return joinMasterResult;
        }
    }
    
    /**
     * DJIRemoteController所支持的控制模式。
     */
    public enum DJIRemoteControllerMode {
        
        /**
         * 主机
         */
        Master(0),
        
        /**
         * 从机
         */
        Slave(1),
        
        /**
         * 普通模式
         */
        Normal(2),
        
        /**
         * Code 3 and any unmatched code both resolve to Unknown.
         */
        Unknown(3);
        
        private int value = 0;
        
        private DJIRemoteControllerMode(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * For example, find(1) returns Slave and find(2) returns Normal. Any other unmatched code
         * returns Unknown.
         */
        public static DJIRemoteControllerMode find(int value) {
            
            DJIRemoteControllerMode remoteControllerMode = DJIRemoteControllerMode.Unknown;
            
            for (int i = 0; i < DJIRemoteControllerMode.values().length; i++) {
                
                if (DJIRemoteControllerMode.values()[i]._equals(value)) {
                    
                    remoteControllerMode = DJIRemoteControllerMode.values()[i];
                    break;
                }
            }
            
            return remoteControllerMode;
        }
    }
    
    /**
     * Describes one controller in a master/slave group. getAvailableMasters and getSlaveList
     * answer with it, and RCReceiveGimbalControlRequestFromSlaveCallback carries it. As an inner,
     * non-static class, an instance can be created only through an existing controller, written as
     * controller.new DJIRCInfo(...).
     */
    public class DJIRCInfo {
        
        public int identifier;
        
        public String name;
        
        public String password;
        
        public short signalQuality;
        
        public DJIRCControlPermission controlPermission;
        
        /**
         * Stores all five values directly. controlPermission is kept as the same object that was
         * passed in.
         */
        public DJIRCInfo(int identifier, String name, String password, short signalQuality,
                DJIRCControlPermission controlPermission) {
            super();
            
            this.identifier = identifier;
            this.name = name;
            this.password = password;
            this.signalQuality = signalQuality;
            this.controlPermission = controlPermission;
        }
    }
    
    /**
     * Outcome type for requestGimbalControlRight, with codes 0 to 4 following declaration order.
     */
    public enum DJIRCRequestGimbalControlResult {
        
        Agree(0),
        Deny(1),
        Timeout(2),
        Authorized(3),
        Unknown(4);
        
        private int value = 0;
        
        private DJIRCRequestGimbalControlResult(int value) {
            
            this.value = value;
        }
        
        public int value() {
            
            return this.value;
        }
        
        public boolean _equals(int value) {
            
            if (this.value == value) {
                
                return true;
            } else {
                
                return false;
            }
        }
        
        /**
         * For example, find(3) returns Authorized. Code 4 and any unmatched code return Unknown.
         */
        public static DJIRCRequestGimbalControlResult find(int value) {
            
            DJIRCRequestGimbalControlResult requestGimbalControlResult = DJIRCRequestGimbalControlResult.Unknown;
            
            for (int i = 0; i < DJIRCRequestGimbalControlResult.values().length; i++) {
                
                if (DJIRCRequestGimbalControlResult.values()[i]._equals(value)) {
                    
                    requestGimbalControlResult = DJIRCRequestGimbalControlResult.values()[i];
                    break;
                }
            }
            
            return requestGimbalControlResult;
        }
    }
    
    /**
     * Listener for hardware snapshots. It receives the sending controller alongside the state, so
     * a single listener can tell sources apart.
     */
    public interface RCHardwareStateUpdateCallback {
        
        void onHardwareStateUpdate(DJIRemoteController djiRemoteController,
                DJIRCHardwareState hardwareState);
    }
    
    /**
     * Listener for controller GPS reports. It receives the sender and a DJIRCGPSData whose isValid
     * flag says whether the position can be used.
     */
    public interface RCGpsDataUpdateCallback {
        
        void onGpsDataUpdate(DJIRemoteController djiRemoteController, DJIRCGPSData djircgpsData);
    }
    
    /**
     * Listener for controller battery reports, delivered as capacity plus percentage.
     */
    public interface RCBatteryStateUpdateCallback {
        
        void onBatteryStateUpdate(DJIRemoteController djiRemoteController,
                DJIRCBatteryInfo batteryInfo);
    }
    
    /**
     * Listener for a slave's gimbal-control request. The DJIRCInfo describes the requesting slave.
     */
    public interface RCReceiveGimbalControlRequestFromSlaveCallback {
        
        void onGimbalControlRequestFromSlaveReceived(DJIRemoteController djiRemoteController, DJIRCInfo djircInfo);
    }

    /**
     * Listener for focus-wheel activity, delivered as a DJIRCRemoteFocusState.
     */
    public interface RCRemoteFocusStateUpdateCallback{

        void onRemoteFocusStateUpdate(DJIRemoteController djiRemoteController, DJIRCRemoteFocusState djiRemoteFocusState);
    }

    /**
     * A new instance has isFocusControlWorks false and null controlType and direction. No
     * constructor is provided to fill them.
     */
    public static class DJIRCRemoteFocusState{

        public boolean isFocusControlWorks = false;

        public DJIRCRemoteFocusControlType controlType;

        public DJIRCRemoteFocusControlDirection direction;
    }

    /**
     * Unlike the coded enums above, this enum and DJIRCRemoteFocusControlDirection carry no
     * numeric code and no find method. Only their names and ordinals identify the constants.
     */
    public enum DJIRCRemoteFocusControlType
    {
        // 光圈
        Aperture,
        // 焦距
        FocalLength,

        Unknown
    }

    public enum DJIRCRemoteFocusControlDirection
    {
        // 顺时针
        Clockwise,

        // 逆时针
        CounterClockwise,

        Unknown
    }
    
    /**
     * Each listener slot starts null and holds at most one listener. Setting a new listener
     * replaces the previous one.
     */
    private RCHardwareStateUpdateCallback hardwareStateUpdateCallback = null;
    
    /**
     * Protected, unlike the other four slots, so subclasses may read it directly. The private
     * slots are reached only through their getters.
     */
    protected RCGpsDataUpdateCallback gpsDataUpdateCallback = null;
    
    private RCBatteryStateUpdateCallback batteryStateUpdateCallback = null;

    /**
     * Holds the focus listener. It is private, so subclasses read it through
     * getRCRemoteFocusStateUpdateCallback.
     */
    private RCRemoteFocusStateUpdateCallback mRCRemoteFocusStateUpdateCallback = null;
    
    private RCReceiveGimbalControlRequestFromSlaveCallback gimbalControlRequestFromSlaveReceivedCallback;
    
    /**
     * Empty at this level. Calling it neither clears the listener slots nor releases anything.
     */
    public void destroy() {

    }

    /**
     * Each subclass answers for its own hardware. Nothing in this class checks the answer before
     * the master/slave methods below are called.
     */
    public abstract boolean isMasterSlaveModeSupported();
    
    /**
     * 是否支持无人机端监测遥控器上的对焦拨轮动作
     * @return 是否支持
     */
    public abstract boolean isRCRemoteFocusCheckingSupported();
    
    /**
     * Only the platform-wide remote type is consulted, and no field of this instance is read. Any
     * type other than None counts as connected, so every instance gives the same answer at a given
     * moment.
     */
    @Override
    public boolean isConnected() {
        if(dji.midware.a.PlatformManager.getInstance().getRemoteType()==dji.midware.a.PlatformManager.RemoteType.None){
            return false;
        }

        return true;
    }
    
    public RCHardwareStateUpdateCallback getHardwareStateUpdateCallback() {
        return hardwareStateUpdateCallback;
    }
    
    /**
     * Passing null empties the slot.
     */
    public void setHardwareStateUpdateCallback(RCHardwareStateUpdateCallback hardwareStateUpdateCallback) {
        this.hardwareStateUpdateCallback = hardwareStateUpdateCallback;
    }
    
    public RCGpsDataUpdateCallback getGpsDataUpdateCallback() {
        return gpsDataUpdateCallback;
    }
    
    /**
     * Stores the listener in the protected slot that subclasses can also read directly.
     */
    public void setGpsDataUpdateCallback(RCGpsDataUpdateCallback gpsDataUpdateCallback) {
        this.gpsDataUpdateCallback = gpsDataUpdateCallback;
    }
    
    public RCBatteryStateUpdateCallback getBatteryStateUpdateCallback() {
        return batteryStateUpdateCallback;
    }
    
    /**
     * Replaces any earlier battery listener; null empties the slot.
     */
    public void setBatteryStateUpdateCallback(RCBatteryStateUpdateCallback batteryStateUpdateCallback) {
        this.batteryStateUpdateCallback = batteryStateUpdateCallback;
    }
    
    public RCReceiveGimbalControlRequestFromSlaveCallback getGimbalControlRequestFromSlaveReceivedCallback() {
        return gimbalControlRequestFromSlaveReceivedCallback;
    }
    
    /**
     * Replaces any earlier listener for slave gimbal requests; null empties the slot.
     */
    public void setGimbalControlRequestFromSlaveReceivedCallback(RCReceiveGimbalControlRequestFromSlaveCallback
                                                                         gimbalControlRequestFromSlaveReceivedCallback) {
        this.gimbalControlRequestFromSlaveReceivedCallback = gimbalControlRequestFromSlaveReceivedCallback;
    }

    public RCRemoteFocusStateUpdateCallback getRCRemoteFocusStateUpdateCallback(){
        return mRCRemoteFocusStateUpdateCallback;
    }

    /**
     * Replaces any earlier focus listener; null empties the slot.
     */
    public void setRCRemoteFocusStateUpdateCallback(RCRemoteFocusStateUpdateCallback callback){
        mRCRemoteFocusStateUpdateCallback = callback;
    }
    
    /**
     * Abstract device operations begin here. Each one reports its outcome through its callback
     * argument rather than through a return value.
     */
    public abstract void setRCName(String name, DJICompletionCallback callback);
    
    public abstract void getRCName(DJICompletionCallbackWith<String> callback);
    
    public abstract void setRCPassword(String password, DJICompletionCallback callback);
    
    public abstract void getRCPassword(DJICompletionCallbackWith<String> callback);
    
    /**
     * Takes a whole DJIRCControlMode. When built with the no-argument constructor, its channel
     * array may still hold null slots.
     */
    public abstract void setRCControlMode(DJIRCControlMode rcControlMode, DJICompletionCallback callback);
    
    public abstract void getRCControlMode(DJICompletionCallbackWith<DJIRCControlMode> callback);
    
    public abstract void getVersion(DJICompletionCallbackWith<String> callback);
    
    public abstract void enterRCPairingMode(DJICompletionCallback callback);
    
    public abstract void exitRCPairingMode(DJICompletionCallback callback);
    
    public abstract void getRCToAircraftPairingState(DJICompletionCallbackWith<DJIRCToAircraftPairingState> callback);
    
    /**
     * The speed is a plain short, and no range check happens in this class.
     */
    public abstract void setRCWheelControlGimbalSpeed(short wheelControlGimbalSpeed,
                                                      DJICompletionCallback callback);
    
    public abstract void getRCWheelControlGimbalSpeed(DJICompletionCallbackWith<Short> callback);
    
    public abstract void setRCControlGimbalDirection(DJIRCGimbalControlDirection djircGimbalControlDirection,
                                                     DJICompletionCallback callback);
    
    public abstract void getRCControlGimbalDirection(DJICompletionCallbackWith<DJIRCGimbalControlDirection> callback);
    
    /**
     * Takes two tags in one call. getRCCustomButtonTag answers them in the same order.
     */
    public abstract void setRCCustomButtonTag(short customButtonTag1, short customButtonTag2,
                                              DJICompletionCallback callback);
    
    /**
     * The two-parameter callback delivers both custom button tags at once.
     */
    public abstract void getRCCustomButtonTag(DJICompletionCallbackWithTwoParam<Short, Short> callback);
    
    public abstract void setRemoteControllerMode(DJIRemoteControllerMode mode, DJICompletionCallback callback);
    
    /**
     * The callback delivers a DJIRemoteControllerMode together with a Boolean.
     */
    public abstract void getRemoteControllerMode(DJICompletionCallbackWithTwoParam<DJIRemoteControllerMode, Boolean> callback);
    
    /**
     * Identifies the master by id, name and password. The callback carries a
     * DJIRCJoinMasterResult, so a rejected join arrives as a result value such as PasswordError or
     * Maximum.
     */
    public abstract void joinMaster(int masterId, String masterName, String masterPassword,
                                    DJICompletionCallbackWith<DJIRCJoinMasterResult> callback);
    
    /**
     * The callback delivers an Integer and two Strings, in the same order as joinMaster's first
     * three arguments.
     */
    public abstract void getJoinedMasterNameAndPassword(DJICompletionCallbackWithThreeParam<Integer, String, String> callback);
    
    /**
     * Entries are DJIRCInfo, an inner class, so implementations build them through a controller
     * instance.
     */
    public abstract void getAvailableMasters(DJICompletionCallbackWith<List<DJIRCInfo>> callback);
    
    public abstract void startSearchMaster(DJICompletionCallback callback);
    
    public abstract void stopSearchMaster(DJICompletionCallback callback);
    
    public abstract void getMasterRCSearchState(DJICompletionCallbackWith<Boolean> callback);
    
    public abstract void getSlaveList(DJICompletionCallbackWith<List<DJIRCInfo>> callback);
    
    public abstract void removeSlave(int slaveId, DJICompletionCallback callback);
    
    public abstract void removeMaster(int masterId, DJICompletionCallback callback);
    
    /**
     * Takes the same DJIRCControlMode type as setRCControlMode, applied on the slave side.
     */
    public abstract void setSlaveControlMode(DJIRCControlMode rcControlMode, DJICompletionCallback callback);
    
    public abstract void getSlaveControlMode(DJICompletionCallbackWith<DJIRCControlMode> callback);
    
    public abstract void setSlaveJoystickControlGimbalSpeed(DJIRCGimbalControlSpeed rcJoystickControlSpeed,
                                                            DJICompletionCallback callback);
    
    public abstract void getSlaveJoystickControlGimbalSpeed(DJICompletionCallbackWith<DJIRCGimbalControlSpeed> callback);
    
    /**
     * The callback carries a DJIRCRequestGimbalControlResult, and unmatched codes map to its
     * Unknown constant.
     */
    public abstract void requestGimbalControlRight(DJICompletionCallbackWith<DJIRCRequestGimbalControlResult> callback);
    
    /**
     * The only abstract operation without a callback. It returns nothing and reports no outcome to
     * the caller.
     */
    public abstract void responseRequesterForGimbalControlRight(int slaveId, boolean isToMaster);
    
    /**
     * Requests the active status from the shared DataOsdActiveStatus instance and answers
     * asynchronously. Both success and failure go through DjiCallbackDispatcher.post rather than
     * calling the callback directly. The callback is final so the anonymous DataCallback can
     * capture it.
     */
    @Override
    public void getSerialNumber(final DJICompletionCallbackWith<String> callback) {

        // Sets the shared request to the GET type and starts it in one chain. One of the two
        // overrides below runs when the request finishes.
        DataOsdActiveStatus.getInstance().setType(dji.midware.data.model.b.DataActiveStatus.TYPE.GET)
                .start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {

                // Reads the serial from the singleton rather than from the model argument, so the
                // result is whatever that shared instance holds when this runs.
                String sn = DataOsdActiveStatus.getInstance().getSN();
                // The serial read from the device is passed through getMD5 before delivery, so
                // callers receive getMD5's output instead of the device value.
                sn = getMD5(sn);

                DjiCallbackDispatcher.post(callback, sn);
            }

            @Override
            public void onFailure(dji.midware.data.a.a.DataError ccode) {

                // DJIError.getDJIError converts the midware error code, so the callback receives a
                // DJIError rather than the midware error type.
                DjiCallbackDispatcher.post(callback, DJIError.getDJIError(ccode));
            }
        });
    }
}
