/*
 * Loads a Facebook Audience Network native ad for the base loader's placementId. doLoad builds a
 * NativeAd with a listener made for that load. A successful load wraps the ad in a LoadedNativeAd
 * and FacebookNativeAdBuilder carrying placement and style and passes it to loadWith. The logged
 * impression calls onPresent, and errors, including exceptions thrown by loadAd, reach onError.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.support.ads.StringDecoder;

public class NativeAdLoader extends FacebookAdBase {

	@Override
	protected String getTag() {
		return StringDecoder.decode("");
	}


	@Override
	protected void doLoad() {
		loadNativeAd();
	}


	private void loadNativeAd() {
		final Context context = getContext();
		final NativeAd nativeAd = new NativeAd(context,placementId);

		NativeAdListener listener = new NativeAdListener() {

			// Reports only the first error to the base loader
			private boolean errorReported = false;

			@Override
			public void onError(Ad ad, AdError adError) {

				// Every error is logged here, even the repeats that the flag below keeps from
				// reaching the base loader.
				AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + (adError == null ? null : adError.getErrorMessage()));

				if (!errorReported) {
					errorReported = true;

					String adError_Message = StringDecoder.decode("");

					if (adError == null) {
						adError_Message += StringDecoder.decode("");
					} else {
						// The message gets the SDK error code and text, or a fixed suffix when
						// adError is null.
						adError_Message += adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMessage();
					}

					NativeAdLoader.this.onError(adError_Message);
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
				AdBuilder<LoadedNativeAd> builder = new FacebookNativeAdBuilder(new LoadedNativeAd(NativeAdLoader.this, nativeAd));
				builder.setPlacementId(placementId);
				builder.setStyle(style);
				loadWith(builder);
			}

			@Override
			public void onAdClicked(Ad ad) {
				AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
				onPresent();
			}

			@Override
			public void onMediaDownloaded(Ad ad) {
				AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""));
			}
		};

		try {
			nativeAd.loadAd(nativeAd.buildLoadAdConfig()
					.withAdListener(listener).build());
		} catch (Exception ex) {
			onError(ex.getMessage());
		}
	}

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	public void show() {
		// Delegates to handle from the base class; RestrictTo marks it for use only within the
		// same library group.
		handle.show();
	}
}
