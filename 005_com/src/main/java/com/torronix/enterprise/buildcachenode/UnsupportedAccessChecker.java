/*
 * Implements Authorizer with overrides that each throw UnsupportedOperationException. Each
 * override matches an abstract method of AccessChecker or CredentialAuthorizer, and in those
 * interfaces the default overloads route to these methods. It fits places where an Authorizer must
 * be supplied but none of its methods is expected to run.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.credential.Credential;
import com.torronix.enterprise.auth.credential.CredentialSpec;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.resource.AuthResource;

import java.util.Set;

import ratpack.exec.Promise;

public final class UnsupportedAccessChecker implements Authorizer {

    @Override
    public <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Principal principal, A action, R1 primaryResource, R2 secondaryResource, RequestMetadata metadata) {
        // The exception is thrown synchronously rather than returned as a failed Promise, so it
        // reaches the caller before any promise exists.
        throw new UnsupportedOperationException("Not intended to be called");
    }

    @Override
    public <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> filterPrimaryAccess(Principal principal, A action, R2 secondaryResource, RequestMetadata metadata) {
        // Filtering throws as well, so the ResourceScope-based checkAccess defaults, which build
        // on filterPrimaryAccess, fail here too.
        throw new UnsupportedOperationException("Not intended to be called");
    }

    @Override
    public Promise<ExpiringFlag> checkAccess(Principal principal, Set<AuthCheck<?, ?, ?>> authChecks, RequestMetadata metadata) {
        // Batch checks over a set of AuthCheck pairs are equally unsupported, even when the set is
        // empty.
        throw new UnsupportedOperationException("Not intended to be called");
    }

    @Override
    public <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<ExpiringFlag> checkAccess(Authentication authentication, A action, R1 primaryResource, R2 secondaryResource, RequestMetadata metadata) {
        // The Authentication-based variants mirror the Principal-based ones and throw in the same
        // way.
        throw new UnsupportedOperationException("Not intended to be called");
    }

    @Override
    public <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Promise<TimedResources<R1>> filterPrimaryAccess(Authentication authentication, A action, R2 secondaryResource, RequestMetadata metadata) {
        throw new UnsupportedOperationException("Not intended to be called");
    }

    @Override
    public Promise<ExpiringFlag> checkAccess(Authentication authentication, Set<AuthCheck<?, ?, ?>> authChecks, RequestMetadata metadata) {
        throw new UnsupportedOperationException("Not intended to be called");
    }

    /**
     * Credential authorization throws too, including the no-metadata default that passes an empty
     * RequestMetadata.
     */
    @Override
    public Promise<AuthResult2> authorize(Credential credential, RequestMetadata metadata) {
        throw new UnsupportedOperationException("Not intended to be called");
    }

    @Override
    public Promise<LegacyAuthResult> authorize(CredentialSpec credentialSpec, RequestMetadata metadata) {
        // Legacy CredentialSpec authorization ends in the same exception with the same message.
        throw new UnsupportedOperationException("Not intended to be called");
    }
}
