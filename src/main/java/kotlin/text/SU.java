package kotlin.text;

import java.util.Collection;

/**
 * A Collection of yZ elements that adds no methods of its own.
 */
public interface SU extends Collection<yZ> {
}
