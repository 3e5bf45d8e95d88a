/*
 * On a matching event, posts a WelcomeBackEvent carrying the firing WelcomeBackTask to the shared
 * EventBus; any other callback type throws ClassCastException.
 */
package app.challenge;

import notify.NotifyCallback;
import notify.NotifyEvent;
import notify.NotifyHandler;
import events.WelcomeBackEvent;
import bus.EventBus;

public class WelcomeBackHandler extends NotifyHandler {

    @Override
    public void handle(NotifyCallback callback, NotifyEvent event) {
        EventBus.getInstance().post(new WelcomeBackEvent((WelcomeBackTask) callback));
    }
}
