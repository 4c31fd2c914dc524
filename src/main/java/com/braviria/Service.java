/*
 * Marker interface for services, with a nested no-argument factory interface that makes one.
 */
package com.braviria;

/** An application service made at setup from AppConfig.serviceFactories. */
public interface Service {
    interface Factory {
        Service create();
    }
}
