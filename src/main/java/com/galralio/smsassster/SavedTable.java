/*
 * The registry's record of one table. markDirty changes the flag only while the table is enabled,
 * so a disabled table keeps its last dirty value, even true.
 */
package com.galralio.smsassster;

/**
 * One saved table: its data object and whether it has unsaved changes. GameDataRegistry
 * saves a dirty table once it has been dirty for autoSaveInterval seconds.
 */
public class SavedTable<T> {
    public String name;
    public Class dataClass;
    public T data;
    public String text;
    public boolean dirty;
    public float elapsed;
    public float autoSaveInterval = 1;
    /**
     * Starts true; setEnabled(false) freezes dirty at its current value.
     */
    private boolean enabled = true;

    public T getData() {
        return data;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void markDirty(boolean dirty) {
        if (enabled) {
            this.dirty = dirty;
        }
    }
}
