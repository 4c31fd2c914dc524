package kotlin.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import unnamed.IndexRange;
import unnamed.RangeUtils;

public final class swvy5 {
    /**
     * find(startIndex) resets the matcher before searching, so earlier matcher state is not
     * carried over. Null means there is no match at or after startIndex.
     */
    private static final y98lX33O Zc9x45e0(Matcher matcher, int startIndex, CharSequence input) {
        return !matcher.find(startIndex) ? null : new MatcherMatchResult(matcher, input);
    }

    public static final y98lX33O i8(Matcher matcher, int startIndex, CharSequence input) {
        return Zc9x45e0(matcher, startIndex, input);
    }

    /**
     * matches() requires the whole input to match, so a partial match gives null.
     */
    private static final y98lX33O Zc9x45e0(Matcher matcher, CharSequence input) {
        return !matcher.matches() ? null : new MatcherMatchResult(matcher, input);
    }

    public static final y98lX33O i8(Matcher matcher, CharSequence input) {
        return Zc9x45e0(matcher, input);
    }

    /**
     * The range runs from start inclusive to end exclusive. An empty match at 3 gives 3 until 3.
     */
    private static final IndexRange Zc9x45e0(MatchResult matchResult) {
        return RangeUtils.until(matchResult.start(), matchResult.end());
    }

    public static final IndexRange i8(MatchResult matchResult) {
        return Zc9x45e0(matchResult);
    }

    private static final IndexRange Zc9x45e0(MatchResult matchResult, int group) {
        return RangeUtils.until(matchResult.start(group), matchResult.end(group));
    }

    public static final IndexRange i8(MatchResult matchResult, int group) {
        return Zc9x45e0(matchResult, group);
    }

    /**
     * ORs every option value together. An empty iterable gives 0, and duplicates change nothing.
     */
    private static final int Zc9x45e0(Iterable<? extends c28QL> options) {
        int result = 0;
        for (c28QL option : options) {
            result |= option.getValue();
        }
        return result;
    }

    public static final int i8(Iterable iterable) {
        return Zc9x45e0(iterable);
    }
}
