/*
 * Read-only accessors for a count, batch size, two delays, a session start and a backlog
 * threshold.
 */
package unnamed;

public interface Metrics {
    int getCount();
    long getOnlineDelay();

    int getBatchSize();

    long getOfflineDelay();

    long getSessionStart();

    int getBacklogThreshold();
}
