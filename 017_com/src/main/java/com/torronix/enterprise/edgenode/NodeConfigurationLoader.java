/*
 * Applies each configuration file model that NodeConfigHolder hands over. It warns about an
 * ignored target size, publishes the effective UI access, and applies the cache settings, then the
 * registration. It then turns on too-large mode and logs success. Each step in that chain starts
 * only after the previous operation completes, so the registration is applied after the settings.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.toolarge.BuildCacheNodeTooLargeConfig;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;
import com.torronix.enterprise.buildcachenode.BooleanFlag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;

/**
 * This class is just a bridge between configuration service and a couple of other
 * collaborators that need to be aligned with configuration changes. It does not manage
 * any state itself.
 */
@Singleton
final class NodeConfigurationLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeConfigurationLoader.class);

    private final ConfigurationService configService;
    private final RegistrationStore registrationService;
    private final BooleanFlag<CacheConfig> controlRef;
    private final NodeConfig appContext;
    private final NodeConfigHolder holder;
    private final UiAccessProducer credentialsFactory;
    private final BuildCacheNodeTooLargeConfig tooLargeConfig;

    @Inject
    NodeConfigurationLoader(
        ConfigurationService configurationService,
        RegistrationStore registrationConfigService,
        BooleanFlag<CacheConfig> controlRef,
        NodeConfig appContext,
        NodeConfigHolder holder,
        UiAccessProducer credentialsFactory,
        BuildCacheNodeTooLargeConfig tooLargeConfig
    ) {
        this.configService = configurationService;
        this.registrationService = registrationConfigService;
        this.controlRef = controlRef;
        this.appContext = appContext;
        this.holder = holder;
        this.credentialsFactory = credentialsFactory;
        this.tooLargeConfig = tooLargeConfig;
    }

    Operation load() {
        // The callback receives the model. The warning and the UI access update happen
        // synchronously before the settings chain is returned.
        return holder.load(model -> Operation.flatten(() -> {
            warnOnTargetSize(model);
            configService.setEffectiveUiAccess(credentialsFactory.produceEffectiveUiAccess(model.getUiAccess()));
            return loadConfig(model);
        })).operation();
    }

    private Operation loadConfig(NodeConfigurationFileModel_5 config) {
        return applyRegistration(config)
            .next(this::enableTooLargeMode)
            .next(() -> LOGGER.info("Configuration loaded"));
    }

    private Operation applyRegistration(NodeConfigurationFileModel_5 config) {
        // Registration is applied only after the settings operation succeeds. A failure there
        // skips the registration and every step after it.
        return configService.applySettings(toCacheConfig(config))
            .next(() -> registrationService.applyRegistration(NodeConfigMapper.toOptionalRegistration(config.getRegistration())));
    }

    /**
     * Runs after settings and registration. It marks the control as enabled and uses the
     * configured threshold as the minimum size.
     */
    private void enableTooLargeMode() {
        controlRef.update(control -> control.newBuilder()
            .setStatus(ControlState.ENABLED)
            .setMinimumSize(tooLargeConfig.consumeThreshold())
            .build());
    }

    private void warnOnTargetSize(NodeConfigurationFileModel_5 config) {
        // A present storageSize signals an exclusive volume. A max-available target is the only
        // value that does not trigger the warning.
        if (appContext.storageSize().isPresent() && !(config.getCache().getTargetSize() instanceof TargetSizeMaxAvailable)) {
            LOGGER.warn("Config file had non-max available target cache size, but using exclusive volume. Config file setting will be ignored.");
        }
    }

    private NodeSettings toCacheConfig(NodeConfigurationFileModel_5 config) {
        // The node's storage size is passed to the mapper together with the file's cache section.
        return NodeConfigMapper.fromNodeSettingsModel(config.getCache(), appContext.storageSize());
    }
}
