/*
 * Guice module that loads the HTTP server section of the configuration, overlays values from
 * EdgeNodeSettings, and provides both the wrapped ConfigValue and the plain HttpServerConfig as
 * singletons.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.develocity.app.http.server.HttpServerConfig;

public final class HttpServerModule extends BaseModule {

    /**
     * Read from the ConfigPath annotation when the class initializes; if the annotation were
     * absent, getAnnotation returns null and class loading fails.
     */
    private static final String configName = HttpServerConfig.class.getAnnotation(ConfigPath.class).value();
    private static final TypeToken<HttpServerConfig> configType = TypeToken.of(HttpServerConfig.class);

    @Override
    protected void configure() {
        // nothing to configure, provider methods are enough
    }

    @Provides
    @Singleton
    static ConfigValue<HttpServerConfig> bindHttpServerConfig(ConfigProvider configBinder, EdgeNodeSettings context) {
        var binding = configBinder.loadRequired(configName, configType);
        // Only the value is replaced by the resolved config; faults from loading are passed on
        // unchanged.
        return new ConfigValue<>(resolveHttpServerConfig(binding.value, context), binding.faults);
    }

    @Provides
    @Singleton
    static HttpServerConfig provideHttpServerConfig(ConfigValue<HttpServerConfig> binding) {
        // Unwraps the singleton binding, so both providers share one resolved instance.
        return binding.value;
    }

    static HttpServerConfig resolveHttpServerConfig(HttpServerConfig yaml, EdgeNodeSettings context) {
        // Ports and SSL flags always come from the settings, overriding the YAML; the key and cert
        // files fall back to the YAML values only when the settings' Optionals are empty.
        return BuildableValue.newBuilder(HttpServerConfig.class).from(yaml)
                .setHttpPort(context.httpsPort())
                .setGrpcPort(context.adminPort())
                .setUseSelfSignedCert(context.isGenerateSelfSignedCert())
                .setForceJavaSsl(context.isForceJavaSsl())
                .setKeyFile(context.getKeyFile().orElseGet(yaml::getKeyFile))
                .setCertFile(context.getCertFile().orElseGet(yaml::getCertFile))
                .build();
    }

}
