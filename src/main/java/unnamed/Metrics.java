package unnamed;

public interface Metrics {
    int getCount();
    long getTotalBytes();

    int getErrorCount();

    long getRecordedTime();

    long getTimestamp();

    int getRetryCount();
}
