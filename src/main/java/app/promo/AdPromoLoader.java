/*
 * Reads the stored ad profile batch and picks the first sample that matches a code, either
 * directly or on a background thread with the result handed back through a Handler.
 */
package app.promo;

import android.content.Context;
import android.os.Handler;

import app.proto.ProfileBatch;
import app.proto.Sample;

import storage.AdStore;

/**
 * 异步加载广告数据中的单个 Promo 配置。
 */
public abstract class AdPromoLoader {

	public interface PromoLoadCallback {
		void onLoaded(Sample promo);
		void onError();
	}

	/**
	 * Each call starts a new thread. The callback runs on the handler's thread, gets onError when
	 * nothing matched, and is skipped if it is null.
	 */
	public static void loadAsync(final Context context, final Handler handler, final int code, final PromoLoadCallback callback) {
		new Thread() {
			@Override
			public void run() {
				final Sample sample = findPromo(context, code);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							if (sample != null) {
								callback.onLoaded(sample);
							} else {
								callback.onError();
							}
						}
					}
				});
			}
		}.start();
	}

	public static Sample findPromo(Context context, int code) {
		AdStore as = new AdStore(context);
		ProfileBatch batch = (ProfileBatch) as.load();
		if (batch != null && batch.getSampleCount() > 0) {
			for (Sample sample : batch.getSamples()) {
				// A sample qualifies only if its code matches, getSampled() is true and it has at
				// least one attribute; null is returned when none qualifies or the batch is
				// missing or empty.
				if (sample.getCode() == code && sample.getSampled() && sample.getAttributeCount() > 0) {
					return sample;
				}
			}
		}
		return null;
	}
}
