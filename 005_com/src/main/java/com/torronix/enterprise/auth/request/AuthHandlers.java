/*
 * Declares factories for Ratpack handlers that gate a request on authorization checks, plus login,
 * logout and identity lookups for the current request. The resource and resources overloads build
 * one AuthCheck from an action and up to two resources, fill an unused resource slot with
 * NoAuthResource.INSTANCE, and hand it to the abstract accessHandler. Implementers therefore
 * supply only the abstract methods and the overloads follow. Overloads without a config pass a
 * no-op consumer. AuthSpecConfigurer lets callers tune a produced handler, including how a token
 * string is turned into bytes.
 */
package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.principal.Principal;
import com.torronix.enterprise.auth.principal.UserPrincipal;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.enterprise.auth.resource.ProjectAuthResource;
import com.torronix.enterprise.buildcachenode.AuthCheck;
import com.torronix.enterprise.buildcachenode.AuthenticationContext;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Status;

public interface AuthHandlers extends AuthenticationContext {

    default Handler handler(Consumer<? super AuthHandlers.AuthSpecConfigurer> config) {
        // Asks accessHandler for a handler with no AuthCheck entries, so only the given config
        // shapes it.
        return accessHandler(Set.of(), config);
    }

    default Handler defaultHandler() {
        return handler(config -> {});
    }

    Handler principalHandler(Optional<UserPrincipal> principal, Consumer<? super AuthHandlers.AuthSpecConfigurer> config);

    /**
     * Defines a configured handler for the current user principal, if any.
     * @param config a builder that customizes authorization behaviors such as output
     * @return a handler
     */
    default Handler defaultAccessHandler(Consumer<? super AuthHandlers.AuthSpecConfigurer> config) {
        // The principal comes from getUserPrincipal on AuthenticationContext. An empty Optional is
        // passed on unchanged, so principalHandler has to cope with there being no user.
        return principalHandler(getUserPrincipal(), config);
    }

    <P extends Principal> Handler principalAccessHandler(P principal, Set<AuthCheck<?, ?, ?>> authChecks, Consumer<? super AuthHandlers.AuthSpecConfigurer> config);

    Handler accessHandler(Set<AuthCheck<?, ?, ?>> authChecks, Consumer<? super AuthHandlers.AuthSpecConfigurer> config);

    default Handler accessHandler(Set<AuthCheck<?, ?, ?>> accessRequests) {
        return accessHandler(accessRequests, config -> {});
    }

    Handler projectAccessHandler(Set<AuthAction<ProjectAuthResource, NoAuthResource>> actions, Consumer<? super AuthHandlers.AuthSpecConfigurer> config);

    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Handler resourceHandler(A action, R resource, Consumer<? super AuthHandlers.AuthSpecConfigurer> config) {
        // The resource fills the primary slot and NoAuthResource the secondary, which matches an
        // action typed AuthAction<R, NoAuthResource>.
        return resourcesHandler(action, resource, NoAuthResource.INSTANCE, config);
    }

    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Handler reverseResourceHandler(A action, R resource, Consumer<? super AuthHandlers.AuthSpecConfigurer> config) {
        // This mirrors resourceHandler. The resource goes in the secondary slot, for actions whose
        // primary resource type is NoAuthResource.
        return resourcesHandler(action, NoAuthResource.INSTANCE, resource, config);
    }

    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Handler resourcesHandler(A action, R1 primaryResource, R2 secondaryResource, Consumer<? super AuthHandlers.AuthSpecConfigurer> config) {
        // Wraps exactly one check in Set.of, so each resource and resources overload ends in
        // accessHandler with a one-element set.
        return accessHandler(Set.of(AuthCheck.of(action, primaryResource, secondaryResource)), config);
    }

    <R2 extends AuthResource> Handler projectActionHandler(AuthAction<ProjectAuthResource, R2> action, R2 resourcePart2, Consumer<? super AuthHandlers.AuthSpecConfigurer> config);

    default Handler projectActionHandler(AuthAction<ProjectAuthResource, NoAuthResource> action, Consumer<? super AuthHandlers.AuthSpecConfigurer> config) {
        // Fills the second resource with NoAuthResource.INSTANCE and defers to the abstract
        // three-argument form.
        return projectActionHandler(action, NoAuthResource.INSTANCE, config);
    }

    default <A extends AuthAction<R, NoAuthResource>, R extends AuthResource> Handler resourceHandler(A action, R resource) {
        return resourcesHandler(action, resource, NoAuthResource.INSTANCE, config -> {});
    }

    default <A extends AuthAction<NoAuthResource, R>, R extends AuthResource> Handler reverseResourceHandler(A action, R resource) {
        return resourcesHandler(action, NoAuthResource.INSTANCE, resource, config -> {});
    }

    default <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> Handler resourcesHandler(A action, R1 primaryResource, R2 secondaryResource) {
        return resourcesHandler(action, primaryResource, secondaryResource, config -> {});
    }

    default Handler projectActionHandler(AuthAction<ProjectAuthResource, NoAuthResource> action) {
        return projectActionHandler(action, config -> {});
    }

    boolean isEnabled();

    void login(Context ctx);

    void logout(Context ctx);

    Optional<Identity> currentIdentity();

    /**
     * Options for a handler created by {@link AuthHandlers}.
     */
    interface AuthSpecConfigurer {
        AuthSpecConfigurer withEncoding(TokenEncoding encoding);
        AuthSpecConfigurer withToken(String token);
        AuthSpecConfigurer withDefaultHeaders();
        AuthSpecConfigurer withStatus(Status status);
        AuthSpecConfigurer withRedirect();
        AuthSpecConfigurer build();

        /**
         * Turns a configured token string into bytes; each constant supplies its own encode.
         */
        enum TokenEncoding {
            PLAIN {
                @Override
                public byte[] encode(String token) {
                    // Plain UTF-8 bytes of the token. BASE64_ENCODED also falls back to this.
                    return token.getBytes(StandardCharsets.UTF_8);
                }
            },
            BASE64_ENCODED {
                @Override
                public byte[] encode(String token) {
                    try {
                        // The basic decoder throws IllegalArgumentException for characters outside
                        // the base64 alphabet, such as a token containing '!'. The catch below
                        // turns that case into PLAIN bytes.
                        var decodedToken = Base64.getDecoder().decode(token);
                        // The decoded bytes are kept only when commons-codec judges them to be
                        // base64 characters themselves. Otherwise the original token's UTF-8 bytes
                        // are returned, not the decoded ones.
                        if (org.apache.commons.codec.binary.Base64.isBase64(decodedToken)) {
                            // the decoded bytes are themselves base64, so use them
                            return decodedToken;
                        }
                        // fallback to using the bytes of the passed token
                        return PLAIN.encode(token);
                    } catch (IllegalArgumentException e) {
                        // failed to decode as base64, so fallback to using the exact bytes passed
                        return PLAIN.encode(token);
                    }
                }
            };

            public abstract byte[] encode(String token);
        }
    }

    /**
     * Minimal view of who is logged in, as returned by currentIdentity.
     */
    interface Identity {
        String subjectId();
        String displayName();
    }
}
