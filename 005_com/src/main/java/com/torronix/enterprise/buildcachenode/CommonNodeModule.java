package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.FeatureModule;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.core.guice.ProvidedFileStore;

/**
 * What the node's gRPC services share: the node's cache store, and how they authenticate a call and check its
 * permissions: the principal from the
 * cache control's credentials, the permissions from the principal's access (a node has no project
 * access control, so requests of anonymous projects are accepted).
 */
public final class CommonNodeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new FeatureModule());
        Feature3.of(AcceptAnonymousProjectsFeature.class, binder(), spec -> spec.defaultEnabled());
        bind(AuthenticationService.class).to(ControlAuthenticator.class);
        bind(ResourceAuthorizer.class).to(ProjectAccessChecker.class);
        bind(FileStore.class).annotatedWith(ProvidedFileStore.class).to(FileStore.class);
    }
}
