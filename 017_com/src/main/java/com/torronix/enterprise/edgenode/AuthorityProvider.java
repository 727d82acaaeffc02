/*
 * Declares the asynchronous hook that turns a principal's details into its set of authorities. It
 * also provides Guice helpers that register implementations with ExtensionBinder under the
 * AuthorityProvider type.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.torronix.enterprise.auth.user.PrincipalDetails;

import java.util.Set;

import ratpack.exec.Promise;

@FunctionalInterface
public interface AuthorityProvider {
    Promise<Set<Authority>> loadAuthorities(PrincipalDetails userDetails);

    static void bindProvider(Binder binder, Class<? extends AuthorityProvider> providerClass) {
        ExtensionBinder.bindTypes(binder, AuthorityProvider.class, new Class[]{providerClass});
    }

    /**
     * This form registers a provider object that already exists instead of a class.
     */
    static void bindProvider(Binder binder, AuthorityProvider provider) {
        ExtensionBinder.bindInstances(binder, AuthorityProvider.class, new AuthorityProvider[]{provider});
    }
}
