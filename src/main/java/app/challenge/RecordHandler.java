/*
 * On a matching event, posts a RecordEvent carrying the firing RecordTask to the shared EventBus;
 * any other callback type throws ClassCastException.
 */
package app.challenge;

import notify.NotifyCallback;
import notify.NotifyEvent;
import notify.NotifyHandler;
import events.RecordEvent;
import bus.EventBus;

public class RecordHandler extends NotifyHandler {

    @Override
    public void handle(NotifyCallback callback, NotifyEvent event) {
        EventBus.getInstance().post(new RecordEvent((RecordTask) callback));
    }
}
