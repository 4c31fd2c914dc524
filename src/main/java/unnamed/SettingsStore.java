package unnamed;

/** The uploader's timing policy (AppComponent.getEventTracker()). */
public interface SettingsStore {
    void cancel();

    void resume();

    void pause();

    /** Extra delay, ms, before the next upload. */
    long getOffset();
}
