/*
 * Wires termination messages. The sink interface is served by the file writer, and the feature is
 * turned on only when the invocation's environment contains KUBERNETES_SERVICE_HOST, so in other
 * environments writes do nothing.
 */
package com.torronix.ratpack.terminationmessage;

import com.torronix.enterprise.buildcachenode.AppInvocation;
import com.torronix.enterprise.buildcachenode.InvocationModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.feature.ConfigurableFeature;
import com.torronix.ratpack.feature.FeatureContext;

import java.util.function.Predicate;

public final class TerminationMessageModule extends BaseModule {

    private static final String KUBERNETES_HOST_ENV = "KUBERNETES_SERVICE_HOST";

    @Override
    protected void configure() {
        install(new InvocationModule());

        bind(TerminationMessageSink.class).to(TerminationMessageWriter.class);

        // The context predicate reads the environment map of the AppInvocation instance; only the
        // presence of the key counts, not its value.
        ConfigurableFeature.of(TerminationMessageFeature.class, binder(), builder -> builder
            .enabled()
            .whenContext((Predicate<FeatureContext>) context ->
                context.instanceOf(AppInvocation.class).env.containsKey(KUBERNETES_HOST_ENV)));
    }
}
