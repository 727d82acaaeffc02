/*
 * Builds AuthHandler instances for Basic authentication, choosing the authenticator, whether
 * failures get a 401 challenge, and whether anonymous requests pass. The credential-based
 * factories first run password validation. Default or privileged credentials go to the
 * configuration's production check, and other PasswordCredentials must pass a strength check. The
 * anonymous factory enables that validation outside the DEV environment. When no credentials are
 * configured, it admits only requests that the anonymous predicate lets through.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Predicates;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.http.auth.basic.PasswordCredentials;

import java.util.Collections;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
public final class AuthHandlers {

    private final ApplicationConfig2 applicationMode;

    @Inject
    public AuthHandlers(ApplicationConfig2 applicationMode) {
        this.applicationMode = applicationMode;
    }

    private static <P> Handler buildHandler(
        String realm, PasswordAuthenticator<P> authenticator, Predicate<? super Context> challengePredicate, Function<? super Context, ? extends Optional<P>> anonymousAuthenticator
    ) {
        return new AuthHandler<>(realm, authenticator, challengePredicate, anonymousAuthenticator);
    }

    /**
     * With this overload anonymous requests are never admitted, and every failure gets a 401
     * challenge.
     */
    public Handler createHandler(String realm, PasswordAuthenticator<?> authenticator) {
        return buildHandler(realm, authenticator, Predicates.alwaysTrue(), ctx -> Optional.empty());
    }

    /**
     * Validation runs once, here when the handler is built, not on each request.
     */
    public Handler createHandler(String realm, PasswordCredentials passwordCredentials, PasswordValidation passwordValidation) {
        validateDefaults(realm, passwordCredentials, passwordValidation);
        return createHandler(realm, authenticatorFor(passwordCredentials));
    }

    public Handler createHandler(String realm, PasswordCredential passwordCredentials, PasswordValidation passwordValidation) {
        validateDefaults(realm, passwordCredentials, passwordValidation);
        return createHandler(realm, authenticatorFor(passwordCredentials));
    }

    private static PasswordAuthenticator<AuthenticatedUser> authenticatorFor(Credentials credentials) {
        return CredentialAuthenticator.of(Collections.singleton(credentials));
    }

    private static PasswordAuthenticator<AuthenticatedUser> emptyAuthenticator() {
        return CredentialAuthenticator.of(Collections.emptySet());
    }


    /**
     * The predicate is consulted only for requests with no Basic credentials; a match yields the
     * shared ANONYMOUS user.
     */
    public Handler createAnonymousHandler(String realm, PasswordCredentials passwordCredentials, Predicate<? super Context> allowAnonymousPredicate) {
        Function<Context, Optional<AuthenticatedUser>> allowAnonymous = (ctx) ->
            allowAnonymousPredicate.test(ctx)
                ? Optional.of(AuthenticatedUser.ANONYMOUS)
                : Optional.empty();

        // With no configured credentials nothing can authenticate, so the always-false challenge
        // predicate turns every rejected request into a 404 instead of a 401.
        if (passwordCredentials.isEmpty()) {
            return buildHandler(realm, emptyAuthenticator(), Predicates.alwaysFalse(), allowAnonymous);
        }

        // Example: in DEV, validation is DISABLED and default or weak credentials are accepted;
        // any other environment runs rejectDefaults.
        validateDefaults(realm, passwordCredentials, applicationMode.env == RunEnvironment.DEV ? PasswordValidation.DISABLED : PasswordValidation.ENABLED);
        return buildHandler(realm, authenticatorFor(passwordCredentials), Predicates.alwaysTrue(), allowAnonymous);
    }

    private void validateDefaults(String realm, PasswordCredentials passwordCredentials, PasswordValidation passwordValidation) {
        passwordValidation.runIfEnabled(() -> rejectDefaults(realm, passwordCredentials));
    }

    private void rejectDefaults(String realm, PasswordCredentials passwordCredentials) {
        // Default credentials skip the strength check; whether they are allowed is left to
        // checkNotProduction, which is given a message naming the realm and environment.
        if (passwordCredentials.isDefaultCredentials()) {
            applicationMode.checkNotProduction(config -> String.format("Cannot use any default values for %s credentials in %s environment.", realm, config.env));
        } else {
            PasswordStrength.checkStrength(realm, passwordCredentials.getPassword());
        }
    }

    private void validateDefaults(String realm, PasswordCredential passwordCredentials, PasswordValidation passwordValidation) {
        passwordValidation.runIfEnabled(() -> rejectDefaults(realm, passwordCredentials));
    }

    /**
     * Unlike the PasswordCredentials variant, no strength check runs here; only privileged
     * credentials reach the production check.
     */
    private void rejectDefaults(String realm, PasswordCredential passwordCredentials) {
        if (passwordCredentials.isPrivileged()) {
            applicationMode.checkNotProduction(config -> String.format("Cannot use any default values for %s credentials in %s environment.", realm, config.env));
        }
    }

    public enum PasswordValidation {
        ENABLED(true),
        DISABLED(false);

        private final boolean enabled;

        PasswordValidation(boolean enabled) {
            this.enabled = enabled;
        }

        void runIfEnabled(Runnable r) {
            if (enabled) {
                r.run();
            }
        }
    }

}
