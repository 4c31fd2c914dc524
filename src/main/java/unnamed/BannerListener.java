/*
 * Callbacks a Vungle banner makes to its loader; each carries the ad's id, and a failure also
 * carries Vungle's exception.
 */
package unnamed;

import com.vungle.warren.error.VungleException;

/** What a Vungle banner reports to its loader. */
public interface BannerListener {
    void onAdStart(String id);

    void onAdEnd(String id);

    void onAdClick(String id);

    void onError(String id, VungleException exception);
}
