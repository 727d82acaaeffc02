/*
 * Decides whether a request may use a project, turning the registration state, the
 * anonymous-access switch, the requested project ID and the presented credential into an
 * AccessResult. The checks run in a fixed order inside the registration promise, and the first one
 * that fails decides the result. Only a request that passes every local check reaches
 * CredentialAuthorizer, whose ProjectAuthorization is then mapped to Granted or Denied.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.auth.project.RequestProject;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;
import com.torronix.enterprise.testdistribution.broker.authentication.AnonymousBuildAccessFeature;

import java.util.Optional;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

@Singleton
public class AccessGate {

    private static final Logger LOG = LoggerFactory.getLogger(AccessGate.class);

    private final RegistrationSource registrationService;
    private final AnonymousBuildAccessFeature anonymousBuildAccess;
    private final CredentialAuthorizer credentialAuthorizer;

    @Inject
    AccessGate(RegistrationSource registrationService, AnonymousBuildAccessFeature anonymousBuildAccess, CredentialAuthorizer credentialAuthorizer) {
        this.registrationService = registrationService;
        this.anonymousBuildAccess = anonymousBuildAccess;
        this.credentialAuthorizer = credentialAuthorizer;
    }

    public Promise<AccessResult> authorize(
        @Nullable String credential,
        Supplier<ProjectIdentifier> requestedProject,
        Optional<String> clientAddress
    ) {
        // Nothing else is checked until the registration arrives, so without a registration every
        // request is denied with ENTITLEMENT_MISSING, even in anonymous mode.
        return registrationService.getRegistration().flatMap(registration -> {
            if (registration.isEmpty()) {
                return Promise.value(new AccessResult.Denied(ProjectAuthorization.Rejection.ENTITLEMENT_MISSING));
            }

            // Anonymous mode grants access before the project supplier is called or the credential
            // is looked at, so even a request with no credential and a malformed project ID is
            // granted.
            if (anonymousBuildAccess.isEnabled()) {
                LOG.warn("Anonymous build access enabled for local testing.");
                return Promise.value(new AccessResult.Granted(ProjectIdentifier.ANONYMOUS, Optional.empty()));
            }

            final RequestProject project;
            try {
                // The supplier is invoked only here, after the first two checks; an ID that
                // RequestProject rejects with IllegalArgumentException becomes INVALID_PROJECT_ID.
                project = new RequestProject(requestedProject.get());
            } catch (IllegalArgumentException e) {
                return Promise.value(new AccessResult.Denied(ProjectAuthorization.Rejection.INVALID_PROJECT_ID));
            }

            // Checked after the project ID, so a request with a malformed project and no
            // credential gets INVALID_PROJECT_ID (400), not AUTHENTICATION_REQUIRED (401).
            if (credential == null) {
                return Promise.value(new AccessResult.Denied(ProjectAuthorization.Rejection.AUTHENTICATION_REQUIRED));
            }
            return credentialAuthorizer.authorize(credential, project, clientAddress)
                .map(authorization -> switch (authorization) {
                    case ProjectAuthorization.Authorized authorized -> new AccessResult.Granted(authorized.projectId(), authorized.displayName());
                    case ProjectAuthorization.Rejection rejection -> new AccessResult.Denied(rejection);
                });
        });
    }
}
