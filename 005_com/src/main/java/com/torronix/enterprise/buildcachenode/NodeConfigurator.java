/*
 * Applies each configuration model that the holder loads, in a fixed order: warn about an ignored
 * target size, set the UI session from the resolved UI access, apply the cache settings, register
 * with the registration options, then enable UI access in the shared control flag and log. The
 * steps after the UI session are chained with Operation.next, so a failure stops the chain and UI
 * access stays unchanged.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.toolarge.BuildCacheNodeTooLargeConfig;
import com.torronix.buildcache.common.node.ui.UiAccessResolver;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

/**
 * Applies the node configuration file model: UI access, cache settings and registration.
 */
@Singleton
final class NodeConfigurator {

    private static final Logger log = LoggerFactory.getLogger(NodeConfigurator.class);

    private final UiSession configService;
    private final RegistrationConfigService registrationConfigService;
    private final BooleanFlag<CacheControl> controlRef;
    private final CacheNodeConfig appContext;
    private final ConfigHolder holder;
    private final UiAccessResolver credentialsFactory;
    private final BuildCacheNodeTooLargeConfig tooLargeConfig;

    @Inject
    NodeConfigurator(
        UiSession configurationService,
        RegistrationConfigService registrationConfigService,
        BooleanFlag<CacheControl> controlRef,
        CacheNodeConfig appContext,
        ConfigHolder holder,
        UiAccessResolver credentialsFactory,
        BuildCacheNodeTooLargeConfig tooLargeConfig
    ) {
        this.configService = configurationService;
        this.registrationConfigService = registrationConfigService;
        this.controlRef = controlRef;
        this.appContext = appContext;
        this.holder = holder;
        this.credentialsFactory = credentialsFactory;
        this.tooLargeConfig = tooLargeConfig;
    }

    Operation start() {
        // Operation.flatten runs the body when the operation executes, so an exception from the
        // warning or UI session step fails the returned operation.
        return holder.loadConfig(model -> Operation.flatten(() -> {
            warnIfTargetSizeIgnored(model);
            configService.setUiSession(credentialsFactory.produceEffectiveUiAccess(model.getUiAccess()));
            return applyConfig(model);
        })).operation();
    }

    private Operation applyConfig(NodeConfigurationFileModel_5 config) {
        return registerNode(config)
            .next(this::enableUi)
            .next(() -> log.info("Configuration loaded"));
    }

    private Operation registerNode(NodeConfigurationFileModel_5 config) {
        return configService.applyState(cacheConfig(config))
            .next(() -> registrationConfigService.register(ConfigurationMapper.fromModelRegistrationOptional(config.getRegistration())));
    }

    private void enableUi() {
        // The builder copies every field of the current control and overrides only the access
        // status and the maximum request size, taken from the too-large config.
        controlRef.update(control -> {
            ImmutableCacheControl.Builder builder = ImmutableCacheControl.builder().from(control)
                .accessStatus(UiAccessMode.ENABLED)
                .maxRequestSize(tooLargeConfig.consumeThreshold());
            return builder.build();
        });
    }

    private void warnIfTargetSizeIgnored(NodeConfigurationFileModel_5 config) {
        // The warning fires only when a max size is present and the file asks for anything other
        // than max available; loading continues either way.
        if (appContext.getMaxSize().isPresent()) {
            if (!(config.getCache().getTargetSize() instanceof TargetSizeMaxAvailable)) {
                log.warn("Config file had non-max available target cache size, but using exclusive volume. " +
                    "Config file setting will be ignored.");
            }
        }
    }

    private CacheNodeSettings cacheConfig(NodeConfigurationFileModel_5 config) {
        // The max size is passed alongside the file's cache section, so both feed the resulting
        // settings.
        return ConfigurationMapper.fromModelSettings(config.getCache(), appContext.getMaxSize());
    }

}
