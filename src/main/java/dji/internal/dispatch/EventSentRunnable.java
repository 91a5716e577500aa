/*
 * Holds a listener, an untyped list of event ids and an error message, and on run reports them
 * through onEventSent.
 */
package dji.internal.dispatch;

import dji.internal.analytics.listener.DJIAnalyticsEventListener;

import java.util.List;

final class EventSentRunnable implements Runnable {
    final List eventIds;
    final DJIAnalyticsEventListener listener;
    final String reportedErrorMessage;

    EventSentRunnable(DJIAnalyticsEventListener listener, List eventIds, String reportedErrorMessage) {
        this.listener = listener;
        this.eventIds = eventIds;
        this.reportedErrorMessage = reportedErrorMessage;
    }

    public void run() {
        // A null listener throws here, at run time.
        this.listener.onEventSent(this.eventIds, this.reportedErrorMessage);
    }
}
