package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.ui.UiAccessResolver;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;
import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.UserPassAuthenticator;
import com.torronix.enterprise.java.storage.StorageSize;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.service.Service;
import ratpack.service.StartEvent;

/**
 * Puts the cache access control of the config file (the anonymous level, the users and their
 * hashed passwords) and its maximum artifact size into the cache control that the build tool
 * cache routes read, and its target size into the store manager that eviction follows; then registers
 * the node with the file's registration (as NodeConfigurator does after applying the cache state).
 * The file is loaded once, through the holder the UI's settings routes update, with the UI access
 * it gives (NodeConfigurator.start).
 */
@Singleton
public final class CacheAccessControl implements Service, ConfiguredOperation.OperationListener {

    private final BooleanFlag<CacheControl> controlRef;
    private final FileStoreManager storeManager;
    private final RegistrationConfigService registrationConfigService;
    private final ConfigHolder holder;
    private final UiSession uiSession;
    private final UiAccessResolver uiAccessResolver;

    @Inject
    CacheAccessControl(BooleanFlag<CacheControl> controlRef, FileStoreManager storeManager, RegistrationConfigService registrationConfigService,
                       ConfigHolder holder, UiSession uiSession, UiAccessResolver uiAccessResolver) {
        this.controlRef = controlRef;
        this.storeManager = storeManager;
        this.registrationConfigService = registrationConfigService;
        this.holder = holder;
        this.uiSession = uiSession;
        this.uiAccessResolver = uiAccessResolver;
    }

    /**
     * Loads the config file of the node's layout into the holder (017's file persistence); without
     * one, the default model (no anonymous access, no users).
     */
    @Override
    public void onStart(StartEvent event) throws Exception {
        holder.loadConfig(model -> Operation.of(() -> {
            uiSession.setUiSession(uiAccessResolver.produceEffectiveUiAccess(model.getUiAccess()));
            start(model);
        })).operation().then();
    }

    private void start(NodeConfigurationFileModel_5 model) {
        apply(model.getCache().getAccessControl());
        // The entry limit and maximum entry age, as NodeConfigurationService.applyState sets them from the config file's
        // maxArtifactSize (MiB) and maxEntryAgeInHours.
        Optional<Duration> maxEntryAge = model.getCache().getMaxEntryAgeInHours().map(Duration::ofHours);
        controlRef.update(control -> ImmutableCacheControl.copyOf(control).withMaxEntrySize(StorageSize.ofMebibytes(model.getCache().getMaxArtifactSize()))
            .withMaxEntryAge(maxEntryAge));
        // A fixed target size (MiB) is kept by eviction; "maxAvailable" leaves it empty, as NodeConfigurationService.toCacheModel does.
        storeManager.setConfig(ImmutableFileStoreManagerConfig.copyOf(storeManager.getConfig()).withTargetSize(model.getCache().getTargetSize() instanceof TargetSizeFixed fixed
            ? Optional.of(StorageSize.ofMebibytes(fixed.getSize())) : Optional.empty()).withMaxEntryAge(maxEntryAge));
        model.getRegistration().ifPresent(registration -> registrationConfigService.register(ConfigurationMapper.fromModelRegistration(registration)).then());
    }

    /**
     * Settings applied from the UI's routes (NodeConfigurationService.applyState) reach the cache's
     * access control.
     */
    @Override
    public Operation createOperation(ConfiguredOperation configured) {
        return Operation.of(() -> apply(configured.config.getAccessControl()));
    }

    /**
     * An unknown user name and a wrong password both give NONE; the token authenticator is kept.
     */
    public void apply(NodeCacheCredentials_3 accessControl) {
        Map<String, NodeCacheUser_3> users = accessControl.getUsers();
        UserPassAuthenticator credentialsAuthenticator = credentials -> Promise.value(
            Optional.ofNullable(users.get(credentials.getUsername()))
                .filter(user -> user.getPassword().secret.matches(credentials.getPassword()))
                .map(NodeCacheUser_3::getLevel)
                .orElse(AccessLevel.NONE)
        );
        controlRef.update(control -> ImmutableCacheControl.copyOf(control).withAuthentication(
            BuildToolInterfaceUserAccessControl.builder()
                .from(control.authentication())
                .setAnonymousAccess(ImmutableAccessPermission.builder().allData(toLevel(accessControl.getAnonymousLevel())).build())
                .setCredentialsAuthenticator(credentialsAuthenticator)
                .build()
        ));
    }

    private static AccessLevel toLevel(AccessPermission2 level) {
        return switch (level) {
            case NONE -> AccessLevel.NONE;
            case READ -> AccessLevel.READ;
            case READWRITE -> AccessLevel.READ_WRITE;
        };
    }
}
