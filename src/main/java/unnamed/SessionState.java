/*
 * Plain mutable holder with public fields. The two setters assign primary and secondary exactly as
 * a direct field write would, with no checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Live state of a slot session: its names, the host activity/context and display values. */
public class SessionState {
    public String key, label, name, placement, format, size, orientation, extras;
    public int id, mode, priority, weight, current, renderWidth;
    public long primary, secondary;
    public Object pendingData;
    public Activity activity;
    public Context context;

    public void setPrimary(long value) {
        primary = value;
    }

    public void setSecondary(long value) {
        secondary = value;
    }
}
