package unnamed;

/**
 * Hidden-string decoder of ConfigLoader's constants: hands its argument back unchanged.
 */
public class ConfigStrings {
    public static String decode(String s) {
        return s;
    }
}
