/*
 * Process-wide cache of loaded ads that maps each slot number to a list of CachedAd entries. addAd
 * replaces any entry with the same key. Readers copy a slot's list before they sort or scan it, so
 * the stored order is left alone. Lookups other than getAdByKey skip entries older than 30 minutes
 * by loadTime, but nothing here deletes them.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.model.CachedAd;

public class AdCache {
    private static AdCache instance;

    /**
     * Maps a slot number (boxed) to a plain ArrayList of CachedAd that addAd creates.
     */
    public ConcurrentHashMap ads = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /**
     * Sorts a copy by CachedAd's own ordering and returns the first unexpired entry, or null when
     * the slot is absent, empty or fully expired.
     */
    public CachedAd getBestAd(int slot) {
        List list = (List) ads.get(slot);
        if (list != null && !list.isEmpty()) {
            List<CachedAd> res = new ArrayList<>(list);
            Collections.sort(res);
            for (CachedAd ad : res) {
                if (!isExpired(ad.loadTime)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * TextUtils.equals lets a null customID match an entry with a null key, and expiry is not
     * checked here.
     */
    public CachedAd getAdByKey(int slot, String customID) {
        List list = (List) ads.get(slot);
        if (list != null && !list.isEmpty()) {
            ArrayList<CachedAd> snapshot = new ArrayList<>(list);
            for (CachedAd ad : snapshot) {
                if (TextUtils.equals(customID, ad.key)) {
                    return ad;
                }

            }
        }
        return null;
    }

    /**
     * Returns null for an absent or empty slot; otherwise returns the unexpired custom entries
     * keyed by key, which may be an empty map.
     */
    public Map getAdMap(int slot) {
        List list = (List) ads.get(slot);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<CachedAd> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        Map map = new HashMap();
        for (CachedAd ad : sorted) {
            if (ad.custom && !isExpired(ad.loadTime)) {
                map.put(ad.key, ad);
            }
        }
        return map;
    }

    /**
     * Returns null for an absent or empty slot; otherwise returns the unexpired non-custom entries
     * in sort order, which may be an empty list.
     */
    public List getAvailableAds(int slot) {
        List list = (List) ads.get(slot);
        if (list != null && !list.isEmpty()) {
            List<CachedAd> res = new ArrayList<>(list);
            Collections.sort(res);
            List<CachedAd> result = new ArrayList<>();
            for (CachedAd ad : res) {
                if (!ad.custom && !isExpired(ad.loadTime)) {
                    result.add(ad);
                }
            }
            return result;
        }
        return null;
    }

    // Cached ads are valid for 30 minutes
    public boolean isExpired(long adTime) {
        // Example: an ad loaded 31 minutes ago gives 1,860,000 ms, which is over the limit, so it
        // is expired; at exactly 30 minutes it is still valid.
        return System.currentTimeMillis() - adTime > 1800000;
    }

    public void addAd(int slot, CachedAd ad) {
        List list = (List) ads.get(slot);
        if (list == null) {
            list = new ArrayList<>();
            list.add(ad);
            ads.put(slot, list);
        } else {
            // Dropping the entry with the same key first makes a reload replace the old ad instead
            // of adding a duplicate.
            removeAdByKey(slot, ad.key);
            list.add(ad);
        }
    }

    public void removeAd(int slot, CachedAd ad) {
        if (ad == null) {
            return;
        }
        List list = (List) ads.get(slot);
        if (list != null && !list.isEmpty()) {
            list.remove(ad);
        }

    }

    /**
     * Removes only the first entry whose key matches; with no match the list is unchanged.
     */
    public void removeAdByKey(int slot, String customID) {
        List list = (List) ads.get(slot);
        if (list != null && !list.isEmpty()) {
            CachedAd adItem = null;
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    CachedAd item = (CachedAd) it.next();
                    if (TextUtils.equals(customID, item.key)) {
                        adItem = item;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (adItem != null) {
                list.remove(adItem);
            }
        }
    }
}
