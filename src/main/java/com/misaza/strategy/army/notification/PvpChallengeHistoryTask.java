/*
 * Runs one challenge-history query for a user token and a last-shown time and reports through a
 * Callback. queryChallengeHistory calls onQueryStart before it fetches with
 * PvpChallengeHistoryRequest, and the fetched String reaches onQueryResult through onPostExecute
 * and deliverChallengeHistory. When callback is null, both notifications are skipped.
 */
package com.misaza.strategy.army.notification;

import android.content.Context;

import app.notify.PvpChallengeHistoryRequest;
import task.BackgroundTask;

/**
 * 查询挑战历史
 */
public class PvpChallengeHistoryTask extends BackgroundTask {

    private Context context;
    private String userToken;
    private long lastHistoryShowTime;
    private Callback callback;

    public PvpChallengeHistoryTask(final Context context, final String userToken,
                                   long lastHistoryShowTime, final Callback callback) {
        this.context = context;
        this.callback = callback;
        this.userToken = userToken;
        this.lastHistoryShowTime = lastHistoryShowTime;
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The params are cast to Void[] and never read; the request is built only from the fields
        // set in the constructor.
        return queryChallengeHistory((Void[]) params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        // The cast to String matches the cast applied to fetch's result in queryChallengeHistory.
        deliverChallengeHistory((String) result);
    }

    protected String queryChallengeHistory(final Void... params) {
        if (callback != null) {
            callback.onQueryStart();
        }
        PvpChallengeHistoryRequest request = new PvpChallengeHistoryRequest(context, userToken,
                lastHistoryShowTime);
        return (String) request.fetch();
    }

    protected void deliverChallengeHistory(final String name) {
        if (callback != null) {
            callback.onQueryResult(name);
        }
    }

    public interface Callback {

        /**
         * 查询结果
         */
        void onQueryResult(final String result);

        void onQueryStart();
    }


}
