/*
 * On a matching event, posts a DailyUnfinishedEvent carrying the firing DailyUnfinishedTask to the
 * shared EventBus; any other callback type throws ClassCastException.
 */
package app.challenge;

import notify.NotifyCallback;
import notify.NotifyEvent;
import notify.NotifyHandler;
import events.DailyUnfinishedEvent;
import bus.EventBus;

public class DailyUnfinishedHandler extends NotifyHandler {

    @Override
    public void handle(NotifyCallback callback, NotifyEvent event) {
        EventBus.getInstance().post(new DailyUnfinishedEvent((DailyUnfinishedTask) callback));
    }
}
