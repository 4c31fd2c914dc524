/*
 * Holds four invite texts, resolved once through ShareTextProvider when the class is first
 * initialised. The static block calls resolveText four more times beforehand and discards those
 * results.
 */
package unnamed;

import com.jalvono.share.ShareTextProvider;

public class InviteStrings {

    static {
        ShareTextProvider.resolveText("");
        ShareTextProvider.resolveText("");
        ShareTextProvider.resolveText("");
        ShareTextProvider.resolveText("");
    }

    public static String inviteTextA = ShareTextProvider.resolveText("");
    public static String inviteTextB = ShareTextProvider.resolveText("");
    public static String inviteTextC = ShareTextProvider.resolveText("");
    public static String inviteTextD = ShareTextProvider.resolveText("");
}
