/*
 * Turns the aircraft in place by a given yaw angle as one mission step, steering it with virtual
 * stick commands. run checks the parameters and enables virtual stick mode. If that succeeds, it
 * creates an InnerEventBus subscriber whose handler runs on a background thread for each OSD push
 * and acts as the control loop. The first push records the starting heading and the current
 * control modes. Each later push checks progress, then either sends another rotate command or
 * enters a stop sequence. Turning starts at a constant yaw rate tracked by accumulated yaw, then
 * switches to holding an absolute heading, and leaving the air ends the step with an error.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.common.error.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

public class DJIAircraftYawStep extends DJIMissionStep {

    private double rotateSpeed;
    /**
     * Signed turn in degrees while isRelative is true. Once the relative goal is met, it is
     * overwritten with the absolute target heading in the raw yaw frame, which lies in [-180,
     * 180).
     */
    private double angle;
    /**
     * Set to true by the constructor and cleared by checkYawAngle once the relative turn is met.
     * Clearing it also switches rotate from angular velocity to angle mode.
     */
    private boolean  isRelative;
    /**
     * Sum of the yaw change between pushes. It is seeded to 180 on the first push so it carries
     * the same +180 offset as goalAngle.
     */
    private double totalRotateAngle;
    private DJIFlightController mFlightController;
    /**
     * Read on the first push and restored only after the stop sequence finishes.
     */
    private DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode oldRollPitchControlMode;
    private DJIFlightControllerDataType.DJIVirtualStickYawControlMode oldYawControlMode;
    private DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode oldVerticalControlMode;
    private CountDownLatch cdlAngleReached;
    /**
     * Heading from the previous push, shifted into [0, 360). It is used to detect crossing the
     * 0/360 seam and, in absolute mode, to require two readings in a row on target.
     */
    private double lastRotateAngle;
    /**
     * Counts the zero-rate commands sent after isStop is set; the step completes once this exceeds
     * 10.
     */
    private int stopCounter = 0;
    private int startCounter = 5;
    private int stopCounterTimer = 0;
    private boolean checkOnce;
    private boolean isStop;
    private boolean isInit;
    private double userAngle;
    /**
     * Starting heading plus 180, used to turn the relative goal into an absolute heading.
     */
    private double initialAngle;
    private InnerEventBus mInnerEventBus;
    private DJIError enableVirtualStickError = DJIError.COMMON_TIMEOUT;
    private int eventCount = 0;

    /**
     * init must run first, because the caller's rotateSpeed then replaces its default of 20.
     */
    public DJIAircraftYawStep(double angle, double rotateSpeed, DJIBaseComponent.DJICompletionCallback completionCallback){
        super(completionCallback);
        this.init(); 
        this.angle = angle;  
        userAngle = angle;
        this.isRelative = true;        
        this.rotateSpeed = rotateSpeed;
    }

    private void init(){ 
        this.rotateSpeed = 20; 
        totalRotateAngle = 0;

        checkOnce = true;
    }

    //region Private Methods
    private DJIFlightController getFlightController() {
        mFlightController = ((DJIAircraft) DJISDKManager.getInstance().getDJIProduct()).getDJIFlightController(); 
        return mFlightController;
    }

    /***
     * Tracks the rotation; yaw values are shifted by 180 to the range [0, 360).
     * In relative mode, once the goal is reached the step switches to absolute
     * angle mode and keeps going; returns true only when the absolute target is held.
     */
    private Boolean checkYawAngle(double rawYaw) {         
            rawYaw = rawYaw + 180;
            Boolean isDone = false;
            if(this.isRelative){
                double modRawYaw = rawYaw;
                double modAngle = angle + 180;
                // A turn no larger than rotateSpeed skips the rate phase and goes straight to
                // absolute mode; for example, angle 15 with speed 20.
                if (Math.abs(angle) <= rotateSpeed){
                    isDone = true;
                }else{
                    double rotateAngle = 0;
                    double goalAngle = 0;
                    rotateAngle = (modRawYaw - lastRotateAngle);
                    if(angle >= 0){
                        // Aims half a rotateSpeed short of the target. Example: angle 90 with
                        // speed 20 gives modAngle 270 and goal 260, which is 80 degrees past the
                        // seeded 180.
                        goalAngle = modAngle - 0.5 * rotateSpeed; 
                        // Handles wrapping past 360 while turning positively: last 350 and now 5
                        // give -345, which is corrected to +15.
                        if ((modRawYaw < 90) && (lastRotateAngle >= 270)) { 
                            rotateAngle = rotateAngle + 360;
                        }
                    }else{ 
                        // Mirror of the positive case: the goal lies half a rotateSpeed above
                        // modAngle, and a jump from near 0 to near 360 is unwrapped by subtracting
                        // 360.
                        goalAngle = modAngle + 0.5 * rotateSpeed; 
                        if ((modRawYaw >= 270) && (lastRotateAngle <= 90)) { //若发生最小数边界跳跃
                            rotateAngle = rotateAngle - 360;
                        }
                    } 
                    totalRotateAngle += rotateAngle;
                    // Done when within one degree of the goal or already past it; the sign of
                    // angle decides which direction counts as past.
                    Boolean isClosed = Math.abs(totalRotateAngle - goalAngle) < 1;
                    Boolean isReached = (totalRotateAngle >= goalAngle);
                   
                    if(angle < 0){
                        isReached = (totalRotateAngle <= goalAngle);
                    } 
                    if ( isClosed || isReached) {                        
                        isDone = true;
                    } 
                } 
                
                if(isDone){         
                    isRelative = false;
                    double realAngle = 0;
                    // Example: a start raw yaw of 170 gives initialAngle 350. Adding angle 30
                    // gives 380, normalised to 20, so angle becomes -160, which is the raw yaw for
                    // 200 degrees.
                    realAngle = initialAngle + angle;
                    if(realAngle < 0){
                        while(realAngle < 0){
                            realAngle = realAngle + 360;
                        }
                    }else if(realAngle >= 360){
                        while(realAngle >= 360){
                            realAngle = realAngle - 360;
                        }
                    } 
                    angle = realAngle - 180;                    
                }  
                lastRotateAngle = modRawYaw; 
                // The relative branch always returns false, so the caller sends one more rotate,
                // now in angle mode, and completion waits for the absolute check.
                return false;
            }else{
                double modRawYaw = rawYaw;
                double modAngle = angle + 180;
                // Both this reading and the previous one must be within 0.1 degree of the target,
                // so a single sample passing through does not end the step.
                if((yawDistance(modRawYaw, modAngle) <= 0.1) && yawDistance(lastRotateAngle, modAngle) <= 0.1){
                    isDone = true;
                }else{

                    lastRotateAngle = modRawYaw; 
                    isDone = false;  
                } 
            }         
        return isDone;
    }

    /**
     * Shortest distance around the circle, in [0, 180]; for example, 359 and 1 give 358, which is
     * reduced to 2.
     */
    private static double yawDistance(double a, double b){
        double d = Math.abs(a - b) % 360;
        return Math.min(d, 360 - d);
    }

    /**
     * Sends one command per push, with zero velocity on every axis except yaw. Relative mode sends
     * a constant rate whose sign follows angle; absolute mode sends the target heading itself. The
     * send result is ignored, and the next push sends another command.
     */
    private void rotate(){
        DJILogHelper.d("Test", "isRelative " + this.isRelative + " angle: "  + angle, true, true);
        DJIFlightControllerDataType.DJIVirtualStickFlightControlData controlData = new DJIFlightControllerDataType.DJIVirtualStickFlightControlData(0, 0, 0, 0);
        getFlightController().setHorizontalCoordinateSystem(DJIFlightControllerDataType.DJIVirtualStickFlightCoordinateSystem.Body);
        getFlightController().setRollPitchControlMode(DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode.Velocity);
        getFlightController().setVerticalControlMode(DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode.Velocity);
        if(this.isRelative){             
            getFlightController().setYawControlMode(DJIFlightControllerDataType.DJIVirtualStickYawControlMode.AngularVelocity);
            if(angle >= 0){
                controlData.setYaw((float)rotateSpeed);
            }else{
                controlData.setYaw((float)rotateSpeed * -1);
            }
        }else{            
            getFlightController().setYawControlMode(DJIFlightControllerDataType.DJIVirtualStickYawControlMode.Angle); 
            controlData.setYaw((float)angle);
        }
        DJILogHelper.d("Test", "In rotate Mode mode: Yaw Angle: " + controlData.getYaw() + " YawMode " + getFlightController().getYawControlMode() + " Time: ", true, true);
        getFlightController().sendVirtualStickFlightControlData(controlData, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {

            }
        }); 
    }

    /**
     * Sends a zero yaw rate in angular-velocity mode; it is sent on each push during the stop
     * sequence.
     */
    private void stopRotate(){
        DJIFlightControllerDataType.DJIVirtualStickFlightControlData controlData = new DJIFlightControllerDataType.DJIVirtualStickFlightControlData(0, 0, 0, 0);
        getFlightController().setRollPitchControlMode(DJIFlightControllerDataType.DJIVirtualStickRollPitchControlMode.Velocity);
        getFlightController().setVerticalControlMode(DJIFlightControllerDataType.DJIVirtualStickVerticalControlMode.Velocity);
        getFlightController().setYawControlMode(DJIFlightControllerDataType.DJIVirtualStickYawControlMode.AngularVelocity);        
        getFlightController().sendVirtualStickFlightControlData(controlData, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {

            }
        }); 
    }
    //endregion

    @Override
    public void run() {
        // getFlightController casts the product to DJIAircraft, so any other product ends the step
        // here, before that cast.
        if (!(DJISDKManager.getInstance().getDJIProduct() instanceof DJIAircraft)) {
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
            return;
        }
        if(this.isRelative){
            if ((this.rotateSpeed <= 0) || this.rotateSpeed > 100) {
                stepComplete(DJIError.COMMON_PARAM_ILLEGAL);
                return;
            }  
        }else{
            if ((angle > 180) || (angle < -180)) {
                stepComplete(DJIError.COMMON_PARAM_ILLEGAL);
                return;
            } 
        }

        // The loop starts only after enabling succeeds, because the subscriber is created in this
        // callback; a failure ends the step with that error.
        getFlightController().enableVirtualStickControlMode(new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
                enableVirtualStickError = djiError; 
                if (djiError == null) {
                    mInnerEventBus = new InnerEventBus();                    
                } else {
                    stepComplete(djiError);
                }
            }
        });

    }

    @Override
    public void onPause(DJIBaseComponent.DJICompletionCallback completion) {

    }

    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback completion) {

    }

    @Override
    public void onResume(DJIBaseComponent.DJICompletionCallback completion) {

    }

    //region Inner Class
    public class InnerEventBus {
        private int preCounter = 5;
        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        public void onEventBackgroundThread(final DataOsdGetPushCommon commonData) { 
            // Any value other than 2 ends the step. The handler unsubscribes first, so later
            // pushes do not reach stepComplete again.
            if (commonData.groundOrSky() != 2){
                DJILogHelper.d("Test", "Enter GroundorSky: " + eventCount++, true, true);
                mInnerEventBus.destroy();
                stepComplete(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
                return;
            }
            if (isStop) { 
                stopCounter++; 
                stopRotate();
                if (stopCounter > 10) {
                    // Unsubscribes before restoring the modes and completing, so the eleventh stop
                    // push is the last one handled.
                    mInnerEventBus.destroy();
                    getFlightController().setRollPitchControlMode(oldRollPitchControlMode);
                    getFlightController().setYawControlMode(oldYawControlMode);
                    getFlightController().setVerticalControlMode(oldVerticalControlMode);
                   
                    stepComplete(null); 
                }
                return;
            } 
            // OSD yaw is scaled by 0.1; for example, 1234 becomes 123.4 degrees.
            final double rawYaw = commonData.getYaw() * 0.1;   
            if (checkOnce) {                
                DJILogHelper.d("Test", "Enter checkOnce: " + eventCount++, true, true);
                checkOnce = false;
                // Both values are seeded with the shifted start heading, so the next push measures
                // only the change since this one.
                initialAngle = (rawYaw + 180); 
                lastRotateAngle = (rawYaw + 180);    
                totalRotateAngle = 180;
                DJILogHelper.d("Test", "Total: " + totalRotateAngle, true, true);
                oldRollPitchControlMode = getFlightController().getRollPitchControlMode();
                oldYawControlMode = getFlightController().getYawControlMode();
                oldVerticalControlMode = getFlightController().getVerticalControlMode();
            }else{                 
                // Returns true only in absolute mode. stopCounter is reset so the stop sequence
                // counts from zero.
                final boolean isDone = checkYawAngle(rawYaw);
                if(isDone){  
                    stopCounter = 0;
                    isStop = true;  
                } else {  
                    rotate();
                }   

            }
        } 
    }
}
