package dji.internal.analytics.listener;

import dji.internal.network.DJIAnalyticsEvent;

import java.util.List;

/** Told of the library's analytics events: each one made, and each batch sent. */
public interface DJIAnalyticsEventListener {
    void onEventGenerated(String category, String name, DJIAnalyticsEvent event);

    /**
     * A raw List: this signature does not fix its element type.
     */
    void onEventSent(List eventIds, String reportedErrorMessage);
}
