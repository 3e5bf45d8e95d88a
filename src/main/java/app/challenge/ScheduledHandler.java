/*
 * On a matching event, posts a ScheduledEvent carrying the firing ScheduledTask to the shared
 * EventBus; any other callback type throws ClassCastException.
 */
package app.challenge;

import notify.NotifyCallback;
import notify.NotifyEvent;
import notify.NotifyHandler;
import events.ScheduledEvent;
import bus.EventBus;

public class ScheduledHandler extends NotifyHandler {

    @Override
    public void handle(NotifyCallback callback, NotifyEvent event) {
        EventBus.getInstance().post(new ScheduledEvent((ScheduledTask) callback));
    }
}
