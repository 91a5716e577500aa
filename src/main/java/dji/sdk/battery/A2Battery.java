package dji.sdk.battery;

/** The battery of an airframe flown by an A2. */
public class A2Battery extends Battery {
}
