/*
 * Callback for an integer list result, with a message and a flag marking cached data.
 */
package unnamed;

import java.util.List;

public interface IntegerListCallback {

    void onListResult(String msg, List<Integer> result, boolean isCached);
    void onListResultWithMessage(String msg, List<Integer> result, boolean isCached, String extraMessage);
}
