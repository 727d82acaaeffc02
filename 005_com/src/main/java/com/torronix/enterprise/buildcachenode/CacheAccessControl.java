package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheCredentials_3;
import com.torronix.buildcache.node.config.file.model.model.NodeCacheUser_3;
import com.torronix.enterprise.edgenode.AccessLevel;
import com.torronix.enterprise.edgenode.AccessPermission2;
import com.torronix.enterprise.edgenode.UserPassAuthenticator;

import java.util.Map;
import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Puts the cache access control of the node settings (the anonymous level, the users and their
 * hashed passwords) into the cache control that the build tool cache routes read, whenever settings
 * are applied (NodeConfigurationService.applyState: at start through NodeConfigurator, and from the
 * UI's settings routes).
 */
@Singleton
public final class CacheAccessControl implements ConfiguredOperation.OperationListener {

    private final BooleanFlag<CacheControl> controlRef;

    @Inject
    CacheAccessControl(BooleanFlag<CacheControl> controlRef) {
        this.controlRef = controlRef;
    }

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
