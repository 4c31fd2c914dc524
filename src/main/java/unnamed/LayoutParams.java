/*
 * Package-private holder of layout and colour settings, with no behaviour of its own.
 */
package unnamed;

import androidx.annotation.ColorInt;

class LayoutParams {
	boolean enabled;
	boolean visible;
	@ColorInt
	int[] colors;

	int gravity;
	int width, height;
	int minWidth, minHeight;
	int margin;
	int padding;
	int offset;
}
