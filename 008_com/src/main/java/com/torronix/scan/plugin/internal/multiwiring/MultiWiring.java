/*
 * Lets a second application of the plugin share the check-in made by the first. On the first
 * application, it checks in with a FanOutPluginServiceFactory and stores a function as a settings
 * extension. A later application calls that function with its own factory. The function attaches
 * that factory and its service to the fan-out wrappers and returns a ref that resolves to the
 * secondary service. Each path returns a provider that yields that application's PluginServices,
 * or null when the service is disabled.
 */
package com.torronix.scan.plugin.internal.multiwiring;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.checkin.PluginCheckInResult;
import com.torronix.scan.plugin.internal.service.DisabledPluginService;
import com.torronix.scan.plugin.internal.service.PluginBootstrap;
import com.torronix.scan.plugin.internal.service.PluginServiceProvider;
import com.torronix.scan.plugin.internal.session.PluginServiceFactory;
import com.torronix.scan.plugin.internal.session.PluginServiceImpl;
import com.torronix.scan.plugin.internal.session.PluginServices;

import java.util.Objects;
import java.util.function.Function;

import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.reflect.TypeOf;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInResult;
import org.gradle.internal.enterprise.GradleEnterprisePluginCheckInService;
import org.gradle.internal.enterprise.GradleEnterprisePluginService;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceFactory;
import org.gradle.internal.enterprise.GradleEnterprisePluginServiceRef;

/**
 * Allows up to two Gradle Enterprise plugins to be used simultaneously.
 */
public final class MultiWiring {

    /**
     * Name under which the first application stores the attach function in the settings
     * extensions.
     */
    private static final String EXTENSION_NAME = "gradleEnterpriseMultiWiring";
    /**
     * The TypeOf keeps the full generic type, so getByType in a later application finds the
     * function registered here.
     */
    private static final TypeOf<Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>> MULTI_WIRING_TYPE
        = new TypeOf<Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef>>() {};

    public static PluginCheckInResult create(
        BuildAgentToolVersion buildAgentToolVersion,
        GradleServices gradleServices,
        ExtensionContainer settingsExtensions,
        boolean isFirstApplication,
        PluginBootstrap pluginServiceFactory
    ) {
        GradleEnterprisePluginServiceFactory gradleEnterprisePluginServiceFactory = new PluginServiceFactory(buildAgentToolVersion.toolVersion, pluginServiceFactory);
        // The first application checks in with Gradle; a later one only looks up the function the
        // first registered.
        if (isFirstApplication) {
            FanOutPluginServiceFactory multiPluginServiceFactory = new FanOutPluginServiceFactory(gradleEnterprisePluginServiceFactory);

            GradleEnterprisePluginCheckInService checkInService = gradleServices.get(GradleEnterprisePluginCheckInService.class);
            GradleEnterprisePluginCheckInResult result = checkInService.checkIn(buildAgentToolVersion.agentVersion::asString, multiPluginServiceFactory);
            String unsupportedMessage = result.getUnsupportedMessage();
            if (unsupportedMessage != null) {
                // An unsupported result makes the plugin application fail instead of continuing
                // without a service.
                throw new IllegalStateException("Unsupported plugin: " + unsupportedMessage);
            }

            GradleEnterprisePluginServiceRef pluginServiceRef = result.getPluginServiceRef();
            // Fetched once here and captured by the function below, which needs it to tell whether
            // the service is disabled.
            GradleEnterprisePluginService pluginService = pluginServiceRef.get();

            // The body runs only when a later application calls the function, with that
            // application's factory as the argument.
            MultiWiring.register(settingsExtensions, secondApplicationPluginServiceFactory -> {
                if (pluginService instanceof DisabledPluginService) {
                    // A disabled primary is returned unwrapped by the factory, so the second
                    // application shares the disabled service.
                    return pluginServiceRef;
                }
                // The secondary factory creates its service with the arguments the fan-out factory
                // kept from the first create.
                GradleEnterprisePluginService secondary = multiPluginServiceFactory.attachSecondary(secondApplicationPluginServiceFactory);
                // Past the check above, the service is the fan-out wrapper.
                FanOutPluginService multiPluginService = (FanOutPluginService) pluginService;
                // This makes the buffered notification listener replay to the secondary and then
                // forward to it.
                multiPluginService.attachSecondary(secondary);
                // The second application gets a ref that resolves to the secondary service, not to
                // the wrapper.
                return new SecondaryPluginServiceRef(pluginServiceRef);
            });

            // The first application's provider unwraps the primary service from the fan-out
            // wrapper.
            return PluginCheckInResult.withServiceRef(new MultiWiringProvider(pluginServiceRef));
        } else {
            // Calls the function stored by the first application; getByType fails if no extension
            // of that type was registered.
            return PluginCheckInResult.withServiceRef(new SingleWiringProvider(
                settingsExtensions.getByType(MULTI_WIRING_TYPE).apply(gradleEnterprisePluginServiceFactory)
            ));
        }
    }

    private static void register(
        ExtensionContainer settingsExtensions,
        Function<GradleEnterprisePluginServiceFactory, GradleEnterprisePluginServiceRef> function
    ) {
        settingsExtensions.add(MULTI_WIRING_TYPE, EXTENSION_NAME, function);
    }

    private MultiWiring() {
    }

    /**
     * Provider for a later application; its ref resolves either to the secondary service or to the
     * shared disabled service.
     */
    private static final class SingleWiringProvider implements PluginServiceProvider {

        private final GradleEnterprisePluginServiceRef pluginServiceRef;

        SingleWiringProvider(GradleEnterprisePluginServiceRef pluginServiceRef) {
            this.pluginServiceRef = pluginServiceRef;
        }

        @Override
        public PluginServices get() {
            GradleEnterprisePluginService pluginService = pluginServiceRef.get();
            if (pluginService instanceof DisabledPluginService) {
                return null;
            }
            // Anything other than a disabled service is expected to be a PluginServiceImpl, and
            // its pluginService field is returned.
            return ((PluginServiceImpl) pluginService).pluginService;
        }
    }

    /**
     * Provider for the first application; it reaches through the fan-out wrapper to the primary
     * service.
     */
    private static final class MultiWiringProvider implements PluginServiceProvider {

        private final GradleEnterprisePluginServiceRef pluginServiceRef;

        private MultiWiringProvider(GradleEnterprisePluginServiceRef pluginServiceRef) {
            this.pluginServiceRef = pluginServiceRef;
        }

        @Override
        public PluginServices get() {
            GradleEnterprisePluginService pluginService = pluginServiceRef.get();
            if (pluginService instanceof DisabledPluginService) {
                return null;
            }
            FanOutPluginService multiPluginService = (FanOutPluginService) pluginService;
            GradleEnterprisePluginService primaryPluginService = multiPluginService.primary;
            // Also yields null when the primary held inside the wrapper is disabled.
            if (primaryPluginService instanceof DisabledPluginService) {
                return null;
            }
            return ((PluginServiceImpl) primaryPluginService).pluginService;
        }
    }

    /**
     * Resolves the secondary through the first application's ref on every get, not once at
     * creation.
     */
    private static final class SecondaryPluginServiceRef implements GradleEnterprisePluginServiceRef {

        private final GradleEnterprisePluginServiceRef pluginServiceRef;

        private SecondaryPluginServiceRef(GradleEnterprisePluginServiceRef pluginServiceRef) {
            this.pluginServiceRef = pluginServiceRef;
        }

        @Override
        public GradleEnterprisePluginService get() {
            FanOutPluginService multiPluginService = (FanOutPluginService) pluginServiceRef.get();
            // Throws if no secondary service has been attached yet.
            return Objects.requireNonNull(multiPluginService.secondary);
        }
    }

}
