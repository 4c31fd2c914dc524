// Stand-in for Vungle SDK 6.x com.vungle.warren.error.VungleException.
package com.vungle.warren.error;

public class VungleException extends Exception {
    private final int code;

    public VungleException(int code) {
        // The message here only carries the code, whereas the Vungle SDK describes each code in
        // words.
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
