/*
 * Static shortcuts that load a color state list and a drawable by resource id, delegating to
 * AndroidX ContextCompat and to AppCompat's internal resource manager respectively.
 */
package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public abstract class ResourceHelper {
    public static ColorStateList getColorStateList(Context context, int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }
    public static Drawable getDrawable(Context context, int resId){
        return ResourceManagerInternal.get().getDrawable(context,resId);
    }
}
