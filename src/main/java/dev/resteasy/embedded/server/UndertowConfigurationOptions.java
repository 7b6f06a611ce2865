package dev.resteasy.embedded.server;

/**
 * Names of configuration properties for the embedded Undertow server, all prefixed
 * dev.resteasy.embedded.undertow.
 */
public interface UndertowConfigurationOptions {

    /**
     * A property that can be used to pass a {@code DeploymentInfo} object to the embedded Undertow server.
     */
    String DEPLOYMENT_INFO = "dev.resteasy.embedded.undertow.deployment";

    /**
     * A property used to set the context parameters of the deployment.
     */
    String CONTEXT_PARAMETERS = "dev.resteasy.embedded.undertow.context.parameters";

}
