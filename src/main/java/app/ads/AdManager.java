/*
 * Runs one ad-loading round for a slot. start() loads the slot's config through AdQueue on a
 * one-thread executor, and handleResponse then either loads candidates one at a time (mode 1) or
 * requests up to twenty at once (any other mode). A non-empty custom ad list skips the config and
 * goes straight to the all-at-once path. In that path countAd counts results until every requested
 * loader has answered, and finishLoading, or a timeout timer, reports the best ad in AdCache or a
 * no-fill. Tasks and most listener calls are posted to the handler, and the timer thread shares
 * the finished flag with it under the manager's lock.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.bus.EventDispatcher;
import app.config.ConfigLoader;
import app.event.AdLoadedEvent;
import app.listener.AdEventListener;
import app.loader.AdLoader;
import app.model.Ad;
import app.model.CachedAd;
import app.proto.Attribute;
import app.proto.Location;
import app.proto.Sample;

public class AdManager {
    private LoadTask pendingFetch;
    private ShowTask pendingShow;

    /**
     * Created by FetchTask on first fetch and reused later; its iterator is the cursor for the
     * mode-1 sequence, and a load that returns entries resets it.
     */
    public AdQueue adQueue;
    private AdEventListener listener;
    public Activity activity;
    /**
     * Tied to the looper of the thread that constructs the manager, so that thread must have a
     * looper; LoadTask, ShowTask and most listener callbacks run there.
     */
    public final Handler handler = new Handler();
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    {
        // The thread ends when idle, so a discarded manager leaves none running.
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }
    private AdLoader previousLoader;
    private AdLoader currentLoader;
    /**
     * Set by start() until the round reports; start() ignores calls while it is true.
     */
    private boolean loading;
    protected int slot;
    /**
     * Results counted so far in a multi-load round; countAd compares it with receivedCount.
     */
    private int loadCount;
    /**
     * Number of candidates processAds accepted and sent to loaders.
     */
    private int receivedCount;
    /**
     * Both finishLoading and the timer task check and set this under the manager's lock, so only
     * the first of them reports the round.
     */
    private boolean finished = false;
    /**
     * Config from the last fetch; its weight is the fallback rank for candidates without one, and
     * it stays null when only the custom-ad path has run.
     */
    protected Sample adResponse;
    /**
     * Candidate chosen by loadNext or tryLoadNext for the next LoadTask to load.
     */
    public Attribute nextAd;
    protected float lastEcpm;
    protected float minEcpm;
    /**
     * Passed to onNoFill by notifyNoFill; finishLoading passes receivedCount instead, and a failed
     * config fetch passes 0.
     */
    public int noFillCode = 1;
    /**
     * Counts LoadTasks posted in mode 1; it is cleared when an ad loads or when restartDelayed
     * ends the sequence.
     */
    public int retryCount = 0;
    /**
     * 1 loads candidates one after another, and any other value requests them together; each
     * config response overwrites it, so setMode holds only until then.
     */
    public int mode = 1;
    public int responseType = 0;
    public boolean fallbackEnabled = false;
    public boolean active = false;
    public long refreshInterval = 600000;
    public int maxAds = 10;
    protected boolean useCache = true;
    public boolean stopped;
    private int delay = 0;
    private int errorCount = 0;
    /**
     * Milliseconds before the processAds timer ends a round; 30000 is 30 seconds.
     */
    private long timeout = 30000;
    private Timer timer;
    /**
     * While false, showIn removes the ad it displays from the cache.
     */
    private boolean keepAds = false;
    public String placement;
    /**
     * When true, processAds drops candidates whose effective rank is 2.
     */
    private boolean skipPriorityTwo = false;
    public boolean debug = false;
    /**
     * A non-empty list replaces the remote config: FetchTask skips the fetch, and ShowTask loads
     * these ads instead of the queue's.
     */
    private List customAds = null;

    public AdManager(Activity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    /**
     * Stops with a no-fill when the queue is empty or at the first ad scoring at or below minEcpm,
     * since the queue is sorted high to low and nothing after it can score more. An ad with the
     * same score as the last one is skipped.
     */
    private void loadNext() {
        if (stopped) {
            return;
        }
        nextAd = adQueue.nextAd();
        if (nextAd == null || nextAd.getScore() <= minEcpm) {
            restartDelayed();
            return;
        }
        // Each recursive call uses up one iterator item, so a run of candidates tied with a
        // positive lastEcpm is skipped until a different score or the end of the queue.
        if (nextAd.getScore() == lastEcpm && lastEcpm > 0.0f) {
            loadNext();
            return;
        }
        retryCount++;
        // Posting runs requestAds on the handler's thread, whatever thread called loadNext.
        pendingFetch = new LoadTask(this);
        handler.post(pendingFetch);
    }

    /**
     * Runs requestAds for the current nextAd when the handler reaches it.
     */
    private static class LoadTask implements Runnable {
        private AdManager manager;

        public LoadTask(AdManager playManager) {
            manager = playManager;
        }

        @Override
        public void run() {
            if (manager != null) {
                manager.requestAds();
            }

        }
    }


    /**
     * Starts the all-at-once path; custom ads, when present, take priority over the queue's config
     * list.
     */
    private static class ShowTask implements Runnable {
        private AdManager manager;

        public ShowTask(AdManager playManager) {
            manager = playManager;
        }

        @Override
        public void run() {
            if (manager != null) {
                if (manager.customAds != null && manager.customAds.size() > 0) {
                    manager.processAds(manager.customAds);
                } else {
                    manager.processAds(manager.adQueue.getAds());
                }
            }
        }
    }

    /**
     * Runs on the executor thread that start() schedules. With custom ads it skips the config
     * fetch; otherwise it creates the queue on first use and loads the slot's config, passing the
     * response to handleResponse.
     */
    private static class FetchTask implements Runnable {
        private int slot;
        private AdManager manager;

        public FetchTask(AdManager manager, int slot) {
            this.slot = slot;
            this.manager = manager;
        }

        @Override
        public void run() {
            if (manager != null) {
                if (manager.customAds != null && manager.customAds.size() > 0) {
                    manager.scheduleRequest();
                } else {
                    if (manager.adQueue == null) {
                        manager.adQueue = new AdQueue(manager.activity, slot);
                    }
                    manager.adQueue.load(manager.handler, new ConfigLoader.Callback() {
                        @Override
                        public void onLoaded(Sample response) {
                            manager.handleResponse(response);
                        }

                        @Override
                        public void onError() {
                            // A failed config fetch clears loading so start() can run again, and
                            // it reports a no-fill with 0.
                            manager.loading = false;
                            if (manager.listener != null) {
                                manager.listener.onNoFill(0);
                                if (manager.timer != null) {
                                    manager.timer.cancel();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the loader for nextAd and hands it this manager, whose onAdReady and onAdError handle
     * results. The effective rank is the candidate's own rank when positive, else the response
     * weight; for example, rank 0 with weight 3 gives 3. previousLoader keeps the loader being
     * replaced.
     */
    private void requestAds() {
        if (stopped || nextAd == null) {
            return;
        }
        try {
            previousLoader = currentLoader;
            int order = nextAd.getRank() > 0 ? nextAd.getRank() : adResponse.getWeight();
            currentLoader = AdLoader.create(this, slot, order, nextAd, useCache);
        } catch (Throwable t) {
            onAdError(null, -1, null);
            tryLoadNext();
        }
    }

    /**
     * Sends at most the first 20 entries (indices 0 to 19) to loaders at once, highest score
     * first, and then arms a timeout. Entries with order 1 are skipped, as in AdQueue.nextAd, and
     * receivedCount counts the accepted ones so that countAd knows when all have answered. If
     * nothing is accepted, receivedCount stays 0, countAd can never finish the round, and only the
     * timer ends it.
     */
    private void processAds(List ads) {
        if (ads == null) {
            notifyNoFill();
            return;
        }
        try {
            List<Attribute> loadedAds = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < ads.size() && i <= 19; i++) {
                Attribute ad = (Attribute) ads.get(i);
                if (ad != null && ad.getOrder() != 1) {
                    // Custom ads bypass the remote config, so there may be no response weight.
                    int priority = ad.getRank() > 0 || adResponse == null ? ad.getRank() : adResponse.getWeight();
                    if (!skipPriorityTwo || priority != 2) {
                        receivedCount++;
                        loadedAds.add(ad);
                    }
                }
            }
            if (!loadedAds.isEmpty() && loadedAds.size() > 0) {
                // Comparing o2 before o1 sorts scores high to low; Collections.sort is stable, so
                // equal scores keep their list order.
                Collections.sort(loadedAds, new Comparator() {
                    public int byScore(Attribute o1, Attribute o2) {
                        return Float.compare(o2.getScore(), o1.getScore());
                    }


                    @Override
                    public int compare(Object arg0, Object arg1) {
                        return byScore((Attribute) arg0, (Attribute) arg1);
                    }
                });
                while (index < loadedAds.size()) {
                    Attribute ad2 = (Attribute) loadedAds.get(index);
                    if (ad2 != null && ad2.getOrder() != 1) {
                        // Uses the same effective-rank rule as the filter above: an ad without a
                        // rank takes the response weight, or keeps its own rank when there is no
                        // response.
                        int order = ad2.getRank() > 0 || adResponse == null ? ad2.getRank() : adResponse.getWeight();
                        AdLoader.create(this, slot, order, ad2, useCache);
                        if (listener != null) {
                            listener.onAdRequested(slot, ad2.getName(), ad2.getValue());
                        }
                    }
                    index++;
                }
            }
        } catch (Throwable t) {
            // Any failure while filtering or creating loaders is reported as one error, and the
            // timer below is still armed.
            t.printStackTrace();
            onAdError(null, -1, null);
        }
        // Safety net if some loaders never report: after timeout ms the best cached ad or a
        // no-fill is reported. This runs on the Timer thread, not the handler, so it shares the
        // finished flag with finishLoading under the manager's lock.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AdManager.this) {
                    if (finished) {
                        return;
                    }
                    CachedAd adItem = AdCache.getInstance().getBestAd(slot);
                    if (adItem != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdAvailable(adItem.ad);
                                }
                            }
                        });
                        // Cancelling from inside its own task lets this run finish and stops the
                        // Timer thread; notifyNoFill on the other branch cancels it too.
                        timer.cancel();
                    } else {
                        notifyNoFill();
                    }
                    // Set whichever outcome was reported, so a late finishLoading returns without
                    // reporting a second time.
                    finished = true;
                    loading = false;
                }
            }
        }, timeout);
    }

    /**
     * Stores the config and chooses how to load: mode 1 walks the queue with loadNext, and any
     * other mode requests all candidates through startWaterfall. An empty or missing ad list ends
     * the round with a no-fill before the mode is read.
     */
    private void handleResponse(Sample response) {
        adResponse = response;
        List ads = adQueue.getAds();
        if (ads == null || ads.size() == 0) {
            notifyNoFill();
            return;
        }
        mode = response.getType();
        responseType = response.getLevel();
        Location loc = response.getLocation();
        if (loc != null) {
            fallbackEnabled = loc.getSynthetic();
        }
        if (mode != 1) {
            startWaterfall();
        } else {
            loadNext();
        }
    }

    /**
     * Posts ShowTask so that processAds runs on the handler thread; unlike scheduleRequest, it
     * needs a queue to exist.
     */
    private void startWaterfall() {
        if (stopped || adQueue == null) {
            return;
        }
        pendingShow = new ShowTask(this);
        handler.post(pendingShow);
    }

    /**
     * Used on the custom-ad path, where no queue may exist, so it does not check adQueue.
     */
    private void scheduleRequest() {
        if (stopped) {
            return;
        }
        pendingShow = new ShowTask(this);
        handler.post(pendingShow);
    }

    /**
     * Example: three accepted candidates give receivedCount 3, and after two fills and one error
     * loadCount reaches 3, so finishLoading reports.
     */
    private void countAd(AdLoader adLoader) {
        loadCount++;
        if (receivedCount > 0 && loadCount == receivedCount) {
            finishLoading();
        }
    }

    /**
     * Synchronized with the timer task, so whichever runs first reports and sets finished. The
     * result is the best unexpired ad AdCache holds for the slot, or onNoFill with the number of
     * candidates requested. loading is cleared even when the timer has already reported.
     */
    private synchronized void finishLoading() {
        loading = false;
        if (finished) {
            return;
        }
        if (listener != null) {
            CachedAd adItem = AdCache.getInstance().getBestAd(slot);
            if (adItem != null) {
                listener.onAdAvailable(adItem.ad);
            } else {
                listener.onNoFill(receivedCount);
            }
        }
        finished = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Moves the mode-1 sequence to the next candidate like loadNext, but the LoadTask waits
     * getDelay() seconds, multiplied by 1000 for postDelayed's milliseconds. It returns true when
     * stopped or when this call itself ends with a no-fill, and false otherwise, including after a
     * recursive skip of a tied score.
     */
    public boolean tryLoadNext() {
        if (stopped) {
            return true;
        }
        nextAd = adQueue.nextAd();
        if (nextAd != null && nextAd.getScore() == lastEcpm && lastEcpm > 0.0f) {
            tryLoadNext();
            return false;
        } else if (nextAd == null || nextAd.getScore() <= minEcpm) {
            restartDelayed();
            return true;
        } else {
            retryCount++;
            pendingFetch = new LoadTask(this);
            handler.postDelayed(pendingFetch, getDelay() * 1000);
            return false;
        }
    }

    /**
     * Ends the mode-1 sequence: after 200 ms it clears retryCount and reports a no-fill with
     * noFillCode.
     */
    public void restartDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount = 0;
                notifyNoFill();
            }
        }, 200);
    }

    /**
     * FetchTask and ShowTask read this when they run, so set it before start().
     */
    public void setCustomAds(List ads) {
        this.customAds = ads;
    }

    public void setListener(AdEventListener adListener) {
        this.listener = adListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Milliseconds, read when processAds arms its timer.
     */
    public void setTimeout(long wait) {
        this.timeout = wait;
    }

    public boolean showIn(ViewGroup container) {
        return showIn(container, null, null);
    }

    public boolean showIn(ViewGroup container, List idList, Ad.DisplayListener displayListener) {
        return showIn(container, idList, displayListener, null);
    }

    /**
     * Displays the best unexpired cached ad for the slot after attaching any listeners given. The
     * entry leaves the cache unless keepAds is set, even when show returns false. Returns false
     * when nothing usable is cached.
     */
    public boolean showIn(ViewGroup container, List idList, Ad.DisplayListener displayListener, Ad.CreativeInfoListener creativeInfoListener) {
        CachedAd adItem = AdCache.getInstance().getBestAd(slot);
        if (adItem != null && adItem.ad != null) {
            Ad ad = adItem.ad;
            if (displayListener != null) {
                ad.setDisplayListener(displayListener);
            }
            if (creativeInfoListener != null) {
                ad.setCreativeInfoListener(creativeInfoListener);
            }
            boolean show = ad.show(container);
            if (!keepAds) {
                AdCache.getInstance().removeAd(slot, adItem);
            }
            return show;
        }
        return false;
    }

    public AdEventListener getListener() {
        return this.listener;
    }

    public int getResponseType() {
        return this.responseType;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Resets the round's counters and flags, fetches config on the executor with no delay, and
     * posts onLoadStarted to the handler.
     */
    public void start() {
        if (!loading) {
            loading = true;
            stopped = false;
            finished = false;
            loadCount = 0;
            receivedCount = 0;
            executor.schedule(new FetchTask(this, slot), 0, TimeUnit.SECONDS);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadStarted();
                    }
                }
            });
        }
    }


    /**
     * Routes a loader's outcome: code 1 goes to onAdReady, 2 goes to onAdError with errorCode and
     * json, and anything else is dropped. Both targets post to the handler, so this can run on any
     * thread.
     */
    public static class AdResultTask implements Runnable {
        private AdManager manager;
        private int code;
        private int errorCode;
        private AdLoader response;
        private JSONObject json;

        public AdResultTask(AdManager manager, AdLoader loader, int code, int errorCode, JSONObject json) {
            this.manager = manager;
            response = loader;
            this.code = code;
            this.errorCode = errorCode;
            this.json = json;
        }

        @Override
        public void run() {
            if (manager != null) {
                switch (code) {
                    case 1:
                        manager.onAdReady(response);
                        return;
                    case 2:
                        manager.onAdError(response, errorCode, json);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Forwarded on the caller's thread, not posted like the other callbacks.
     */
    public void onAdShown(AdLoader adLoader) {
        if (listener != null) {
            listener.onAdShown(adLoader);
        }
    }

    /**
     * Clears loading at once on the calling thread, which can be the Timer thread, while the
     * listener call is posted to the handler. It does not set finished.
     */
    public void notifyNoFill() {
        loading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoFill(noFillCode);
                }
            }
        });
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * In mode 1 the failure only goes to onAdFailed and no next candidate is picked here;
     * tryLoadNext advances, as requestAds does after a build failure. In other modes the error
     * just counts toward finishing the round.
     */
    public void onAdError(final AdLoader adLoader, int errorCode, JSONObject params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mode == 1) {
                    if (listener != null) {
                        listener.onAdFailed(adLoader, errorCode, params);
                    }
                } else {
                    countAd(adLoader);
                }
            }
        });
    }

    /**
     * In mode 1 a single success ends the sequence and resets retryCount. In other modes each fill
     * is counted, reported with onAdFilled, and announced through EventDispatcher as an
     * AdLoadedEvent carrying the ad's value.
     */
    public void onAdReady(final AdLoader adLoader) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mode == 1) {
                    loading = false;
                    retryCount = 0;
                    if (listener != null) {
                        listener.onAdLoaded(adLoader);
                    }
                } else {
                    countAd(adLoader);
                    if (listener != null) {
                        listener.onAdFilled(adLoader);
                    }
                    if (adLoader != null && adLoader.attribute != null) {
                        EventDispatcher.getInstance().post(new AdLoadedEvent(slot, adLoader.attribute.getValue()));
                    }
                }
            }
        });
    }
}
