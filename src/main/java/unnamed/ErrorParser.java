package unnamed;

/**
 * A failed ad outcome with its reason.
 */
public class ErrorParser extends LoadResult {
    public static final int STARTED = 1;

    public final String message;

    ErrorParser(String message) {
        this.message = message;
    }

    public static ErrorParser parse(String message) {
        return new ErrorParser(message);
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
