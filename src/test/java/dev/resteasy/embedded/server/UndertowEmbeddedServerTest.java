/*
 * Tests the server end to end, with one class acting as JAX-RS application, root resource and
 * Undertow configurator. Each start boots SeBootstrap on port 8090 under /root, and the test
 * expects the configure hook to have added a second listener on 8091. The resource replies with
 * the servlet context's init parameters a and b, which shows which configuration properties took
 * effect.
 */
package dev.resteasy.embedded.server;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Map;
import java.util.Set;

import io.undertow.Undertow;
import io.undertow.servlet.Servlets;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.SeBootstrap;
import jakarta.ws.rs.core.Application;
import jakarta.ws.rs.core.Context;
import org.junit.Test;

/**
 * Tests the server; also the application, resource and configurator.
 */
@Path("/")
public class UndertowEmbeddedServerTest extends Application implements UndertowBuilderConfigurator, UndertowConfigurationOptions {

    @Override
    public Set<Class<?>> getClasses() {
        // This class is the only resource.
        return Set.of(getClass());
    }

    @Override
    public void configure(final Undertow.Builder undertow) {
        undertow.addHttpListener(8091, "localhost");
    }

    /**
     * Answers parameters a and b.
     */
    @GET
    public String get(@Context final HttpServletRequest request) {
        // A missing parameter concatenates as the text "null", so when neither is set the reply is
        // "nullnull".
        return request.getServletContext().getInitParameter("a") + request.getServletContext().getInitParameter("b");
    }

    /**
     * Serves on both listeners, stops, starts with wrong types.
     */
    @Test
    public void start() throws Exception {
        // Parameter a comes from the supplied DeploymentInfo and b from the context parameter map,
        // so the reply "12" shows both properties were applied.
        final SeBootstrap.Instance instance = start(Servlets.deployment().addInitParameter("a", "1"), Map.of("b", "2"));
        assertEquals("12", get(8090));
        assertEquals("12", get(8091));
        instance.stop().toCompletableFuture().get();
        // Both properties are Strings of the wrong type, so the server falls back to its defaults
        // and neither parameter is set.
        start("a", "b");
        assertEquals("nullnull", get(8090));
    }

    private static SeBootstrap.Instance start(final Object info, final Object parameters) throws Exception {
        return SeBootstrap.start(new UndertowEmbeddedServerTest(), SeBootstrap.Configuration.builder().port(8090).rootPath("/root")
                .property(DEPLOYMENT_INFO, info).property(CONTEXT_PARAMETERS, parameters).build()).toCompletableFuture().get();
    }

    private static String get(final int port) throws Exception {
        return new String(new URL("http://localhost:" + port + "/root").openStream().readAllBytes());
    }
}
