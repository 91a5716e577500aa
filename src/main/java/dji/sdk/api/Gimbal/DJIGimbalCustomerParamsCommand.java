package dji.sdk.api.Gimbal;

/**
 * One of the gimbal's customer parameters, as DJIGimbalGetCustomerParamsCallBack hands them over.
 */
public class DJIGimbalCustomerParamsCommand {
}
