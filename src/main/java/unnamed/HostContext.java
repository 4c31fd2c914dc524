/*
 * Lets a loader reach its slot's activity, context, timeout, style rules and identity, and, as an
 * AdListener, also receives the loader's events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.common.enum2.Style;

import java.util.Set;

/** What a network loader needs from the slot it loads for. */
public interface HostContext extends AdListener {
    Activity getActivity();

    Context getContext();

    long getTimeoutMs();

    StyleConfig getStyleConfig();

    int getId();

    AdSource getSource();

    String getNetwork();

    Set<Style> getBlacklist();

    Set<Style> getWhitelist();
}
