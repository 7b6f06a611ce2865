package dev.resteasy.embedded.server;

import org.jboss.logging.Logger;

/**
 * The messages of the embedded Undertow server.
 */
public interface LogMessages {

    /**
     * The logger.
     */
    LogMessages LOGGER = Logger.getMessageLogger(LogMessages.class, "dev.resteasy.embedded.server");

    /**
     * Warns of a property of the wrong type.
     */
    void invalidProperty(String propertyName, String foundType, String expectedType);

    /**
     * Logs a failure to stop the deployment manager.
     */
    void failedToStopDeploymentManager(Throwable cause, String servletName);
}
