package unnamed;

/** The uploader's timing policy (AppComponent.getSettingsStore()). */
public interface SettingsStore {
    void cancel();

    void resume();

    void pause();

    /** Extra delay, ms, before the next upload. */
    long getOffset();
}
