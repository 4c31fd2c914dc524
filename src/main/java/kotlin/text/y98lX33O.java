package kotlin.text;

import unnamed.IndexRange;

/**
 * Type that swvy5 returns for a regex match, and next yields another one.
 */
public interface y98lX33O {
    IndexRange i8();

    y98lX33O next();
}
