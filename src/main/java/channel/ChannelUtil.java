package channel;

import android.content.Context;

import com.misaza.strategy.army.R;

/**
 * The distribution channel this build was made for, a setting in res/values.
 */
public abstract class ChannelUtil {

    public static String getChannel(Context context) {
        // Fixed when the app is built, so every call in one install returns the same value.
        return context.getString(R.string.channel);
    }
}
