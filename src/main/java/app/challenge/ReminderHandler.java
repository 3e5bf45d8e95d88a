/*
 * On a matching event, posts a ReminderEvent carrying the firing ReminderTask to the shared
 * EventBus; any other callback type throws ClassCastException.
 */
package app.challenge;

import notify.NotifyCallback;
import notify.NotifyEvent;
import notify.NotifyHandler;
import events.ReminderEvent;
import bus.EventBus;

public class ReminderHandler extends NotifyHandler {

    @Override
    public void handle(NotifyCallback callback, NotifyEvent event) {
        EventBus.getInstance().post(new ReminderEvent((ReminderTask) callback));
    }
}
