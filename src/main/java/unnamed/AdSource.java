/*
 * Implementations return the entries a slot's waterfall is built from, in their configured order.
 */
package unnamed;

import java.util.List;

/** The waterfall of one slot: its network entries in order. */
public interface AdSource {
    List<WaterfallEntry> getConfigs();
}
