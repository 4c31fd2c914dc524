/*
 * Checks SlotLayout.position for one even and one odd column. The values fit a 92.5 column pitch
 * and a 102 row pitch: column 2 gives 185, row 3 gives 306, and the odd column adds 51.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/** Board cells sit on a staggered grid: odd columns drop half a row. */
public class SlotLayoutTest {

    @Test
    public void oddColumnsDropHalfARow() {
        Vector2 even = SlotLayout.position(2, 3, false);
        Vector2 odd = SlotLayout.position(3, 3, true);
        assertEquals(185f, even.x, 0f);
        assertEquals(306f, even.y, 0f);
        assertEquals(277.5f, odd.x, 0f);
        assertEquals(357f, odd.y, 0f);
    }
}
