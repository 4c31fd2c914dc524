/*
 * Global on/off flag that every network loader's canLoad returns; it starts enabled.
 */
package unnamed;

/** Global switch of the ad networks. */
public class AdConfig {
    public static boolean enabled = true;
}
