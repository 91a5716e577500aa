/*
 * Carries one analytics listener together with a category, name and event, and on run passes them
 * to onEventGenerated in that order.
 */
package dji.internal.dispatch;

import dji.internal.analytics.listener.DJIAnalyticsEventListener;
import dji.internal.network.DJIAnalyticsEvent;

final class EventGeneratedRunnable implements Runnable {
    final String category;
    final DJIAnalyticsEventListener listener;
    final String name;
    final DJIAnalyticsEvent event;

    EventGeneratedRunnable(DJIAnalyticsEventListener listener, String category, String name, DJIAnalyticsEvent event) {
        this.listener = listener;
        this.category = category;
        this.name = name;
        this.event = event;
    }

    public void run() {
        // The listener is not checked, so a null one throws when run.
        this.listener.onEventGenerated(this.category, this.name, this.event);
    }
}
