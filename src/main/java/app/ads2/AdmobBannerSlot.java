/*
 * Places a loaded AdMob banner view inside a given container and records it as the view currently
 * on screen.
 */
package app.ads2;

import android.view.ViewGroup;

import app.ads.AdViewHolder;

import com.google.android.gms.ads.AdView;

public class AdmobBannerSlot extends AdSlot {
    public AdView banner;
    public AdmobBannerSlot(AdView banner){
        this.banner = banner;
        this.network = "am";
        this.type = 3;
    }
    @Override
    public boolean showIn(ViewGroup container){
        if (container!=null && banner!=null){
            // The container is emptied first so that the banner is its only child.
            if (container.getChildCount()>0){
                    container.removeAllViews();
                }
                // A view may have only one parent, so the banner is detached from any earlier
                // container, by clearing that container, before addView.
                if (banner.getParent()!=null && banner.getParent() instanceof ViewGroup){
                    ((ViewGroup)banner.getParent()).removeAllViews();
                }
                container.addView(banner);
                // Stored in shared static state, so the last banner placed by any slot wins.
                AdViewHolder.currentView =banner;
                return true;
            }else {
                return false;
            }

    }

    @Override
    public void show(ShowListener l){

    }    
}
