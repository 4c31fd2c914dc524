/*
 * Unchecked exception carrying a message for errors raised by the UI code.
 */
package com.braviria;

/** A failure of the UI framework: a missing component, a node added twice. */
public class FuiException extends RuntimeException {
    public FuiException(String message) {
        super(message);
    }
}
