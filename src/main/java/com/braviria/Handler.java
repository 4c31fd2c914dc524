/*
 * Marker type for application handlers, with the factory that creates them.
 */
package com.braviria;

/** An application handler made at setup from AppConfig.handlerFactories. */
public interface Handler {
    interface Factory {
        Handler create();
    }
}
