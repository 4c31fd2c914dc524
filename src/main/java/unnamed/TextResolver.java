/*
 * Returns the decoded string, and keeps the first decoded value if the second decode throws.
 */
package unnamed;

import static com.support.adc.StringDecoder.decode;

/**
 * 解码字符串，出错时返回预先解码的默认值
 */
public class TextResolver {
    public static String resolve() {
        String str = decode("");
        try {
            str = decode("");
        } catch (Throwable ignore) {
        }
        return str;
    }
}
