/*
 * Binds TerminationMessageWriter2 to TerminationMessageWriter and registers the termination
 * message feature.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.terminationmessage.TerminationMessageFeature;

public final class TerminationMessageModule extends BaseModule {

    private static final String KUBERNETES_HOST_VAR = "KUBERNETES_SERVICE_HOST";

    @Override
    protected void configure() {
        install(new DefaultsModule());

        bind(TerminationMessageWriter2.class).to(TerminationMessageWriter.class);

        // Enabled only when the process environment contains KUBERNETES_SERVICE_HOST, which
        // Kubernetes sets inside pods, so the feature stays off elsewhere.
        AutoRegister.of(TerminationMessageFeature.class, binder(),
                options -> options.enabledWhen().context((FeatureContext c) ->
                        c.service(AppInvocation.class).env.containsKey(KUBERNETES_HOST_VAR)));
    }
}
