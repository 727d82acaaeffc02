/*
 * Connects this plugin to Gradle's enterprise plugin service so that several applications of the
 * plugin in one build share a single check-in. The first application checks in with a
 * MultiWiringServiceFactory and then publishes a function as a settings extension. Each later
 * application looks that function up and applies it with its own ServiceFactory; the function
 * creates a service through the same check-in factory, attaches it as secondary to the checked-in
 * MultiWiringService, and returns a ref to that secondary. The first application reads its
 * BuildSession from the primary and later ones from the secondary, so the first application must
 * run before any later one.
 */
package com.torronix.scan.plugin.internal.wiring;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.Services;
import com.torronix.scan.plugin.internal.bootstrap.BuildSession;
import com.torronix.scan.plugin.internal.bootstrap.PluginBootstrap;
import com.torronix.scan.plugin.internal.bootstrap.ScanPluginService;
import com.torronix.scan.plugin.internal.bootstrap.ServiceFactory;
import com.torronix.scan.plugin.internal.bootstrap.ServiceProvider;
import com.torronix.scan.plugin.internal.service.ServiceHandle;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Function;

import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.reflect.TypeOf;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInResult;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInService;
import org.gradle.internal.enterprise.GradleEnterprisePluginMetadata;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceRef;

/**
 * Wires the Gradle Enterprise plugin service, sharing the service checked in by the first
 * application of the plugin with any later application through a settings extension.
 */
public final class PluginServiceWiring {

    /**
     * The anonymous subclass captures the full parameterized Function type. Registration in
     * registerWiring and lookup with getByType therefore match on the same generic type.
     */
    private static final TypeOf<Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>> FACTORY_TYPE =
            new TypeOf<Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>>() {
            };

    public static ServiceHandle create(BuildAgentToolVersion buildAgentToolVersion,
                                       Services gradleServices,
                                       ExtensionContainer settingsExtensions,
                                       boolean isFirstApplication,
                                       PluginBootstrap pluginServiceFactory) {
        ServiceFactory serviceFactory = new ServiceFactory(buildAgentToolVersion.toolVersion, pluginServiceFactory);

        if (isFirstApplication) {
            // Reused inside the extension function, so services for later applications come from
            // the same factory that was given to the check-in.
            MultiWiringServiceFactory pluginCheckIn = new MultiWiringServiceFactory(serviceFactory);

            GradleEnterprisePluginCheckInResult result = gradleServices.get(GradleEnterprisePluginCheckInService.class)
                    .checkIn((GradleEnterprisePluginMetadata & Serializable) buildAgentToolVersion.agentVersion::asString, pluginCheckIn);

            String unsupportedMessage = result.getUnsupportedMessage();
            // A non-null message means the check-in was refused. Throwing here stops before the
            // extension is registered.
            if (unsupportedMessage != null) {
                throw new IllegalStateException("Unsupported plugin: " + unsupportedMessage);
            }

            GradleEnterprisePluginServiceRef pluginServiceRef = result.getPluginServiceRef();
            // Resolved once here and captured by the function below, which casts it to
            // MultiWiringService on each later application.
            GradleEnterprisePluginService service = pluginServiceRef.get();

            registerWiring(settingsExtensions, (Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef> & Serializable) factory -> {
                GradleEnterprisePluginService factoryService = pluginCheckIn.createService(factory);
                MultiWiringService multiWiringService = (MultiWiringService) service;
                multiWiringService.attachSecondary(factoryService);
                // Returns a delegate instead of pluginServiceRef itself, so the later application
                // resolves to the secondary rather than the primary.
                return new ServiceRefDelegate(pluginServiceRef);
            });

            return ServiceHandle.of(new SharedServiceProvider(pluginServiceRef));
        } else {
            // getByType throws if the first application registered no extension in these settings.
            @SuppressWarnings("unchecked")
            Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef> factory =
                    (Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>) settingsExtensions.getByType(FACTORY_TYPE);
            GradleEnterprisePluginServiceRef pluginServiceRef = factory.apply(serviceFactory);
            // The ref here is the ServiceRefDelegate returned by the extension function, so this
            // provider reads its session from the secondary service.
            return ServiceHandle.of(new ExistingServiceProvider(pluginServiceRef));
        }
    }

    private static void registerWiring(ExtensionContainer settingsExtensions,
                                       Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef> function) {
        settingsExtensions.add(FACTORY_TYPE, "gradleEnterpriseMultiWiring", function);
    }

    static final class SharedServiceProvider implements ServiceProvider {
        private final GradleEnterprisePluginServiceRef ref;

        private SharedServiceProvider(GradleEnterprisePluginServiceRef ref) {
            this.ref = ref;
        }

        @Override
        public BuildSession get() {
            // The ref is resolved on every call rather than cached.
            MultiWiringService service = (MultiWiringService) ref.get();
            ScanPluginService scanPluginService = (ScanPluginService) service.primary;
            return scanPluginService.pluginService;
        }
    }

    static final class ServiceRefDelegate implements GradleEnterprisePluginServiceRef {
        private final GradleEnterprisePluginServiceRef ref;

        private ServiceRefDelegate(GradleEnterprisePluginServiceRef ref) {
            this.ref = ref;
        }

        @Override
        public GradleEnterprisePluginService get() {
            MultiWiringService service = (MultiWiringService) ref.get();
            // Throws NullPointerException if the MultiWiringService has no secondary set.
            return Objects.requireNonNull(service.secondary);
        }
    }

    static final class ExistingServiceProvider implements ServiceProvider {

        private final GradleEnterprisePluginServiceRef ref;

        ExistingServiceProvider(GradleEnterprisePluginServiceRef ref) {
            this.ref = ref;
        }

        @Override
        public BuildSession get() {
            ScanPluginService service = (ScanPluginService) ref.get();
            return service.pluginService;
        }
    }

}
