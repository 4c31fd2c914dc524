/*
 * A failed outcome: isSuccess is always false and toString gives the message, so printing the
 * result shows the reason. parse only wraps the text.
 */
package unnamed;

/**
 * A failed ad outcome with its reason.
 */
public class LoadError extends LoadResult {
    public static final int STARTED = 1;

    public final String message;

    LoadError(String message) {
        this.message = message;
    }

    public static LoadError parse(String message) {
        return new LoadError(message);
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public String toString() {
        return message;
    }
}
