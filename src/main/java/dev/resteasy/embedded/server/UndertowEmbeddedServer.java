/*
 * Runs a RESTEasy deployment on Undertow behind one async servlet mapped to every path under the
 * base URI's path. start builds the servlet deployment from the configuration, then deploys and
 * starts it through a deployment manager. It mounts the result at that path on an HTTP listener,
 * lets each UndertowBuilderConfigurator found by ServiceLoader adjust the builder, and starts the
 * server. stop needs start to have run first, since it uses the server and manager fields that
 * start sets.
 */
package dev.resteasy.embedded.server;

import java.util.Map;
import java.util.ServiceLoader;

import io.undertow.Handlers;
import io.undertow.Undertow;
import io.undertow.servlet.Servlets;
import io.undertow.servlet.api.DeploymentInfo;
import io.undertow.servlet.api.DeploymentManager;
import jakarta.servlet.ServletException;
import jakarta.ws.rs.SeBootstrap;
import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.plugins.server.embedded.EmbeddedServer;
import org.jboss.resteasy.plugins.server.servlet.HttpServlet30Dispatcher;
import org.jboss.resteasy.spi.ResteasyDeployment;

/**
 * The embedded Undertow server that {@code SeBootstrap} starts.
 */
public class UndertowEmbeddedServer implements EmbeddedServer, UndertowConfigurationOptions {

    /**
     * The same object returned by getDeployment is handed to the servlet as a context attribute
     * keyed by ResteasyDeployment's class name.
     */
    private final ResteasyDeployment deployment = new ResteasyDeploymentImpl();
    private Undertow server;
    private DeploymentManager manager;

    @Override
    public void start(final SeBootstrap.Configuration configuration) {
        final String path = configuration.baseUri().getPath();
        final DeploymentInfo info = property(configuration, DEPLOYMENT_INFO, DeploymentInfo.class, Servlets.deployment());
        // Keys and values become init parameters through toString; a property that is not a Map is
        // logged and ignored.
        property(configuration, CONTEXT_PARAMETERS, Map.class, Map.of())
                .forEach((name, value) -> info.addInitParameter(name.toString(), value.toString()));
        info.setClassLoader(getClass().getClassLoader()).setContextPath(path).setDeploymentName(path)
                .addServletContextAttribute(ResteasyDeployment.class.getName(), deployment)
                .addServlet(Servlets.servlet("ResteasyServlet", HttpServlet30Dispatcher.class).setAsyncSupported(true).addMapping("/*"));
        manager = Servlets.defaultContainer().addDeployment(info);
        manager.deploy();
        final Undertow.Builder builder = Undertow.builder().addHttpListener(configuration.port(), configuration.host());
        try {
            // manager.start() must follow deploy and throws a checked ServletException, which is
            // wrapped because start declares none.
            builder.setHandler(Handlers.path().addPrefixPath(path, manager.start()));
        } catch (ServletException e) {
            throw new IllegalStateException(e);
        }
        // Configurators run after the listener and handler are set, so they can add further
        // listeners or replace the handler.
        ServiceLoader.load(UndertowBuilderConfigurator.class).forEach(c -> c.configure(builder));
        server = builder.build();
        server.start();
    }

    @Override
    public void stop() {
        server.stop();
        try {
            manager.stop();
        } catch (ServletException e) {
            LogMessages.LOGGER.failedToStopDeploymentManager(e, "ResteasyServlet");
        }
        // Runs even when stopping the manager failed, since that failure is only logged.
        manager.undeploy();
    }

    @Override
    public ResteasyDeployment getDeployment() {
        return deployment;
    }

    /**
     * Returns the value if it is an instance of type. A non-null value of another type is logged
     * and, like an absent one, yields defaultValue, so a String given for DEPLOYMENT_INFO gives a
     * fresh Servlets.deployment().
     */
    private static <T> T property(final SeBootstrap.Configuration configuration, final String name, final Class<T> type, final T defaultValue) {
        final Object value = configuration.property(name);
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (value != null) {
            LogMessages.LOGGER.invalidProperty(name, value.getClass().getName(), type.getName());
        }
        return defaultValue;
    }
}
