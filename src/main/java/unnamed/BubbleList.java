/*
 * Reads and removes bubble prizes in data.bubbleList by index; removing one also calls
 * RealManagerBase's setActive(true).
 */
package unnamed;

import com.pelsavio.SW021_RealData;

/** The fragments floating in bubbles, by 1-based bubble index. */
public class BubbleList extends RealManagerBase {
    public SW021_RealData.BubblePrize getBubble(int index) {
        return data.bubbleList.get(index);
    }

    public void removeBubble(int index) {
        data.bubbleList.remove(index);
        setActive(true);
    }
}
