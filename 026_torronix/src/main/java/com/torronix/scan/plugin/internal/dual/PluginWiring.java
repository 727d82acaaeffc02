/*
 * Wires this plugin into Gradle so that two applications of it share one check-in. The first
 * application checks in with a paired factory, fails on an unsupported message, and publishes a
 * function as a settings extension. A later application finds that function by type and hands it
 * its own factory. The function creates the secondary service from the saved creation arguments,
 * attaches it to the paired service so buffered notifications are replayed, and returns a
 * reference resolving to that secondary. Each application gets back a holder that reaches its own
 * plugin services through the shared reference.
 */
package com.torronix.scan.plugin.internal.dual;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.session.PluginServiceImpl;
import com.torronix.scan.plugin.internal.session.PluginServices;
import com.torronix.scan.plugin.internal.session.PluginServicesFactory;
import com.torronix.scan.plugin.internal.session.PluginServicesRef;
import com.torronix.scan.plugin.internal.wiring.PluginWiringResult;

import java.util.Objects;
import java.util.function.Function;

import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.reflect.TypeOf;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInResult;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInService;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceRef;

public final class PluginWiring {
    /**
     * Full generic type under which the wiring function is both registered and looked up, so the
     * first and later applications must use this same TypeOf.
     */
    private static final TypeOf<Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>> functionType = new TypeOf<Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>>() {
    };

    public static PluginWiringResult wire(BuildAgentToolVersion buildAgentToolVersion, GradleServices gradleServices, ExtensionContainer settingsExtensions, boolean isFirst, PluginServicesFactory pluginServicesFactory) {
        com.torronix.scan.plugin.internal.session.PluginServiceFactory serviceFactory = new com.torronix.scan.plugin.internal.session.PluginServiceFactory(buildAgentToolVersion.toolVersion, pluginServicesFactory);
        if (isFirst) {
            DualPluginServiceFactory dualFactory = new DualPluginServiceFactory(serviceFactory);
            GradleEnterprisePluginCheckInResult result = gradleServices.getService(GradleEnterprisePluginCheckInService.class).checkIn(buildAgentToolVersion.agentVersion::asString, dualFactory);

            String unsupportedMessage = result.getUnsupportedMessage();
            if (unsupportedMessage != null) {
                throw new IllegalStateException("Unsupported plugin: " + unsupportedMessage);
            }

            GradleEnterprisePluginServiceRef pluginServiceRef = result.getPluginServiceRef();
            // Fetched once here; the function below casts it to DualPluginService, the type the
            // paired factory creates.
            GradleEnterprisePluginService service = pluginServiceRef.get();
            registerMultiWiring(settingsExtensions, factory -> {
                // The factory step comes first because it creates the secondary service from the
                // saved arguments. The paired service then needs that service to replay its
                // buffered listener notifications.
                GradleEnterprisePluginService secondaryService = dualFactory.attachSecondary(factory);
                ((DualPluginService) service).attachSecondary(secondaryService);
                return new SecondaryServiceRef(pluginServiceRef);
            });
            return PluginWiringResult.of(new PrimaryServiceHolder(pluginServiceRef));
        } else {
            // a later application attaches itself through the function registered by the first one
            GradleEnterprisePluginServiceRef serviceRef = settingsExtensions.getByType(functionType).apply(serviceFactory);
            return PluginWiringResult.of(new SingleServiceHolder(serviceRef));
        }
    }

    private static void registerMultiWiring(ExtensionContainer settingsExtensions, Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef> function) {
        settingsExtensions.add(functionType, "gradleEnterpriseMultiWiring", function);
    }

    static final class PrimaryServiceHolder implements PluginServicesRef {
        private final GradleEnterprisePluginServiceRef serviceRef;

        private PrimaryServiceHolder(GradleEnterprisePluginServiceRef serviceRef) {
            this.serviceRef = serviceRef;
        }

        @Override
        public PluginServices get() {
            // Goes through the paired service to its primary, then casts that to PluginServiceImpl
            // to read its plugin services.
            return ((PluginServiceImpl) ((DualPluginService) serviceRef.get()).primary).pluginService;
        }
    }

    static final class SecondaryServiceRef implements GradleEnterprisePluginServiceRef {
        private final GradleEnterprisePluginServiceRef serviceRef;

        private SecondaryServiceRef(GradleEnterprisePluginServiceRef serviceRef) {
            this.serviceRef = serviceRef;
        }

        @Override
        public GradleEnterprisePluginService get() {
            // Resolves lazily through the shared reference to the secondary set by the function;
            // requireNonNull fails if none is set.
            return Objects.requireNonNull(((DualPluginService) serviceRef.get()).secondary);
        }
    }

    static final class SingleServiceHolder implements PluginServicesRef {
        private final GradleEnterprisePluginServiceRef serviceRef;

        SingleServiceHolder(GradleEnterprisePluginServiceRef serviceRef) {
            this.serviceRef = serviceRef;
        }

        @Override
        public PluginServices get() {
            // In the wiring above, the reference is the SecondaryServiceRef returned by the
            // function, so this reads the secondary's plugin services.
            return ((PluginServiceImpl)serviceRef.get()).pluginService;
        }
    }
}
