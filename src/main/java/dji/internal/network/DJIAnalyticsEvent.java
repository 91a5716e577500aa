package dji.internal.network;

/** One analytics event, as the dispatcher hands it to a DJIAnalyticsEventListener. */
public class DJIAnalyticsEvent {
}
