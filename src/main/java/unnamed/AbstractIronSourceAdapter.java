/*
 * Base for loaders backed by the IronSource mediation SDK. canLoad allows loading only when a
 * decoded class name resolves, and it registers one impression listener shared by every subclass.
 * That listener stores the latest impression in a static field, which getTag and getExtraInfo then
 * read to report the network and instance that served it. initIronSource starts the SDK with the
 * configured app key.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.support.ads.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractIronSourceAdapter extends BaseAdLoader {

	/**
	 * Static, so the listener is added once per process however many adapter instances call
	 * canLoad; getAndSet makes the check and the mark one atomic step.
	 */
	protected static AtomicBoolean listenerAdded = new AtomicBoolean(false);
	protected static boolean isInitialized = false;

	@Override
	protected boolean canLoad() {
		try {
			// A non-empty decoded name must resolve with Class.forName, otherwise the Throwable
			// branch returns false and the listener is not registered; an empty name skips the
			// check.
			String adClassName = StringDecoder.decode("");

			if (!TextUtils.isEmpty(adClassName))
				Class.forName(adClassName);

		} catch (Throwable ex) {
			log(StringDecoder.decode("") + ex.getMessage());
			return false;

		}

		if (!listenerAdded.getAndSet(true)) {
			IronSource.addImpressionDataListener(impressionListener);
		}

		return true;
	}

	@Override
	protected String getExtraInfo() {
		// Read once into a local so the null check and the call see the same object even if the
		// listener replaces the field meanwhile.
		ImpressionData impressionData = lastImpressionData;

		if (impressionData == null)
			return "";

		return impressionData.getInstanceId();
	}

	protected void initIronSource(Activity context) {

		// Integration validation runs only when app logging is on, and adapter debug output
		// follows the same flag.
		if (AppLog.isEnabled()) {
			IntegrationHelper.validateIntegration(context);
		}

		IronSource.setAdaptersDebug(AppLog.isEnabled());
		IronSource.init(context, ConfigProvider.getIronSourceKey());
	}

	@Override
	protected String getTag() {

		ImpressionData impressionData = lastImpressionData;

		if (impressionData == null)
			return "";

		String networkName = impressionData.getAdNetwork();

		if (TextUtils.isEmpty(networkName))
			return StringDecoder.decode("");

		// Matching uses the lower-cased name, but the tests run in order and the first hit
		// replaces networkName with a fixed label; if nothing matches, the SDK's original spelling
		// is returned.
		String searchTag = networkName.toLowerCase();

		// Map the reported network name onto a known network label
		if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");
		else if (searchTag.contains(StringDecoder.decode("")))
			networkName = StringDecoder.decode("");


		log(StringDecoder.decode("") + searchTag + StringDecoder.decode("") + networkName);

		return networkName;
	}

	/**
	 * Shared by all subclasses, and lastImpressionData is overwritten on every impression, so tags
	 * reflect the most recent ad shown through any adapter.
	 */
	private static ImpressionListener impressionListener = new ImpressionListener();


	private static ImpressionData lastImpressionData;

	protected static void setLastImpressionData(ImpressionData data) {
		lastImpressionData = data;
	}

	private static class ImpressionListener implements ImpressionDataListener {


		@Override
		public void onImpressionSuccess(ImpressionData impressionData) {

			setLastImpressionData(impressionData);

			if (AppLog.isEnabled()) {
				AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + impressionData.getAllData().toString());
			}
		}
	}


	@Override
	protected boolean hasPlacementId() {
		return true;
	}
}
