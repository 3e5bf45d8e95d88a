/*
 * On a matching event, posts an AdShowEvent carrying the firing DailyChallengeTask to the shared
 * EventBus; any other callback type throws ClassCastException.
 */
package app.challenge;

import notify.NotifyCallback;
import notify.NotifyEvent;
import notify.NotifyHandler;
import events.AdShowEvent;
import bus.EventBus;

public class DailyChallengeHandler extends NotifyHandler {

    @Override
    public void handle(NotifyCallback callback, NotifyEvent event) {
        EventBus.getInstance().post(new AdShowEvent((DailyChallengeTask) callback));
    }
}
