package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.project.AcceptAnonymousProjectsFeature;
import com.torronix.enterprise.edgenode.Feature3;
import com.torronix.enterprise.edgenode.FeatureModule;

/**
 * How the node's gRPC services authenticate a call and check its permissions: the principal from the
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
    }
}
