package dev.resteasy.embedded.server;

import java.io.Serializable;
import java.util.Locale;

import org.jboss.logging.Logger;

/**
 * <p>
 * A Logging Tools <code>Logger</code> implementation for logging messages for the
 * {@link org.jboss.logging.Logger.Level#WARN} and {@link org.jboss.logging.Logger.Level#ERROR} Log Levels.
 * </p>
 *
 * <p>
 * This file is using the message IDs 900001 through 900010. The format for the IDs is {@code SUBSYSTEM######}, where
 * {@code SUBSYSTEM} is an upper case abbreviation for the subsystem (e.g. {@code RESTEASY}).
 * </p>
 */
public class LogMessages_$logger implements LogMessages, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Passed to each logf call so the logging backend skips this class's frames when finding the
     * caller location.
     */
    private static final String FQCN = LogMessages_$logger.class.getName();

    protected final Logger log;

    public LogMessages_$logger(final Logger log) {
        this.log = log;
    }

    /**
     * The root locale keeps formatting independent of the host's default locale.
     */
    private static final Locale LOCALE = Locale.ROOT;

    protected Locale getLoggingLocale() {
        return LOCALE;
    }

    @Override
    public final void invalidProperty(final String propertyName, final String foundType, final String expectedType) {
        // No throwable for this warning; the three arguments fill the three %s placeholders in
        // order.
        log.logf(FQCN, Logger.Level.WARN, null, invalidProperty$str(), propertyName, foundType, expectedType);
    }

    /**
     * Format string used to create the warning message when the property's type is not correct.
     *
     * @return the format string.
     */
    protected String invalidProperty$str() {
        return "RESTEASY900001: Property %s is of type %s and expected to be of type %s";
    }

    @Override
    public final void failedToStopDeploymentManager(final Throwable cause, final String servletName) {
        // The cause goes in the throwable slot, not the format arguments, so its stack trace is
        // logged with the message.
        log.logf(FQCN, Logger.Level.ERROR, cause, failedToStopDeploymentManager$str(), servletName);
    }

    /**
     * Format string used to create the error message when the deployment manager for a servlet could not be stopped.
     *
     * @return the format string.
     */
    protected String failedToStopDeploymentManager$str() {
        return "RESTEASY900010: Failed to stop the deployment manager for servlet %s";
    }
}
