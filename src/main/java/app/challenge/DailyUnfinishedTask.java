/*
 * A notification schedule that reads its Record from remote config under the name "dailyUnFinish",
 * fires only on screen-on intents, and hands each firing to a DailyUnfinishedHandler. getTag uses
 * the record's tag once loaded and falls back to "DaUnFi" while the record is null.
 */
package app.challenge;

import notify.NotifyEvent;
import notify.NotifyHandler;
import schedule.NotificationSchedule;
import android.content.Context;
import app.proto.Record;
import app.remote.ConfigLookup;

public class DailyUnfinishedTask extends NotificationSchedule {

    public DailyUnfinishedTask(Context ctx) {
        super(ctx);
    }

    @Override
    public void loadRecord() {
        super.loadRecord();
        // Replaces any record set by the base loadRecord.
        this.record = ConfigLookup.findByName(this.context, "dailyUnFinish");
    }

    @Override
    public boolean matches(NotifyEvent event) {
        // A null event never matches.
        if (event != null) {
            return "android.intent.action.SCREEN_ON".equals(event.action);
        }
        return false;
    }

    @Override
    public NotifyHandler createHandler() {
        return new DailyUnfinishedHandler();
    }

    @Override
    public String getTag() {
        Record rec = this.record;
        return rec != null ? rec.getTag() : "DaUnFi";
    }
}
