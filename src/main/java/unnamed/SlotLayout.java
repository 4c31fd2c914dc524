/*
 * Converts a grid cell into an offset of 92.5 per column and 102 per row, plus half a row when
 * isOdd is set.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class SlotLayout {
    public static Vector2 position(int col, int row, boolean isOdd) {
        float yOffset = row * 102f;
        // For example, col 2, row 1 with isOdd set gives (185, 153).
        float odd = isOdd ? 51f : 0f;
        yOffset += odd;
        float xOffset = col * 92.5f;
        return new Vector2(xOffset, yOffset);
    }
}
