package dji.sdk.battery;

/** The battery of an airframe flown by an A3 or N3. */
public class A3N3Battery extends Battery {
}
