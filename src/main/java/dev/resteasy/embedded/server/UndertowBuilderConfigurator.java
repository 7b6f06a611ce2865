package dev.resteasy.embedded.server;

import io.undertow.Undertow;

/**
 * An interface that can be implemented to configure an {@link Undertow.Builder} instance.
 */
public interface UndertowBuilderConfigurator {

    /**
     * Configures the given builder.
     *
     * @param undertow the undertow builder.
     */
    void configure(Undertow.Builder undertow);

}
