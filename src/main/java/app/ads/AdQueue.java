/*
 * Fetches a slot's ad config through ConfigLoader and turns its attributes into a candidate queue
 * sorted by descending score. load replaces the list, iterator and adCount only when the response
 * has at least one attribute, and it passes the response to the caller either way. nextAd hands
 * out candidates from the shared iterator, so each one is returned at most once per load.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.config.ConfigLoader;
import app.proto.Attribute;
import app.proto.Sample;

public class AdQueue {
    private Sample response;
    private List ads;
    private Iterator adIterator;
    private int slot;
    private Context context;
    public int adCount = 0;
    /**
     * Higher scores sort first; for example, 2.0 comes before 1.5, and equal scores compare as 0.
     */
    private Comparator priorityComparator = new Comparator() {
        public int byScore(Attribute o1, Attribute o2) {
            float score1 = o1.getScore();
            float score2 = o2.getScore();
            if (score1 < score2) {
                return 1;
            }
            if (score1 > score2) {
                return -1;
            }
            return 0;
        }


        @Override
        public int compare(Object arg0, Object arg1) {
            return byScore((Attribute) arg0, (Attribute) arg1);
        }
    };

    public AdQueue(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    public void load(Handler handler, ConfigLoader.Callback callback) {
        ConfigLoader.load(context, handler, slot, new ConfigLoader.Callback() {
            @Override
            public void onLoaded(Sample adResponse) {
                if (adResponse != null && adResponse.getCount() > 0) {
                    List list = adResponse.getAttributes();
                    // Sorts the list returned by getAttributes in place before the iterator is
                    // taken from it.
                    Collections.sort(list, priorityComparator);
                    response = adResponse;
                    ads = list;
                    adIterator = list.iterator();
                    adCount = list.size();
                }
                if (callback != null) {
                    callback.onLoaded(adResponse);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Returns null before any load that had entries and once the iterator is used up; entries with
     * order 1 are skipped by recursing to the next one.
     */
    public Attribute nextAd() {
        if (adIterator == null) {
            return null;
        }
        Attribute ad = null;
        if (adIterator.hasNext()) {
            ad = (Attribute) adIterator.next();
        }
        if (ad != null && ad.getOrder() == 1) {
            return nextAd();
        }
        return ad;
    }

    public List getAds() {
        return this.ads;
    }

}
