package dji.sdk.api;

/**
 * Parent of the components of the drone.
 */
public class DJIObject {
}
