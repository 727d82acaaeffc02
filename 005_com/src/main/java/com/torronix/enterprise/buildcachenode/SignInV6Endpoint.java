/*
 * Defines the sign-in/v6 node API endpoint, which takes a Node2ControllerSignInRequest_2 and
 * returns a SignInV6Response holding either a session or a failure code. The class-level
 * constraint makes exactly one of them required, and each factory fills one and leaves the other
 * null. Compared with v5, the session config holds two KeyBytesV6 values, k and fK, both marked
 * required and validated, next to the CacheToolType set. Validation cascades from the response
 * through the session and config into both key objects.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
import com.torronix.buildcache.rpc.shared.TokenizedConfig;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URI;
import java.util.EnumSet;

import ratpack.api.Nullable;

public class SignInV6Endpoint extends NodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV6Endpoint.SignInV6Response> {

    /**
     * Package-private; the string passed to NodeApiEndpoint marks this as the v6 sign-in version.
     */
    SignInV6Endpoint() {
        super("sign-in/v6");
    }

    /**
     * Places OneOfSessionOrFailureValidatorV6 on the class, since the rule compares two fields.
     */
    @SignInV6Response.OneOfSessionOrFailureV6
    @KeepProperties
    public static final class SignInV6Response {

        @Nullable
        @Valid
        public final SessionV6 session;
        @Nullable
        public final CallbackErrorCode failure;

        /**
         * Private, so code outside uses ofFailure or ofSession; when JSON is read, both or neither
         * value may arrive and only the constraint catches that.
         */
        @JsonCreator
        private SignInV6Response(SessionV6 session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInV6Response ofFailure(CallbackErrorCode failure) {
            return new SignInV6Response(null, failure);
        }

        public static SignInV6Response ofSession(SessionV6 session) {
            return new SignInV6Response(session, null);
        }

        @Override
        public String toString() {
            // Shows the token when a session exists, otherwise the failure code, which prints as
            // null if it is missing too.
            return "Node2ControllerSignIn_6.Response(" + (session == null ? failure : session.token) + ")";
        }

        @KeepProperties
        public static final class SessionV6 extends TokenizedConfig<SessionV6.SessionConfigV6> {

            @NotNull
            public final String gradleEnterpriseVersion;

            /**
             * Hands token, page address and config to TokenizedConfig; only the version string is
             * stored here.
             */
            public SessionV6(String token, URI nodePageAddress, String gradleEnterpriseVersion, SessionConfigV6 config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

            @KeepProperties
            public static final class SessionConfigV6 {
                @NotNull
                @Valid
                public final KeyBytesV6 k;
                /**
                 * A second key pair of the same type as k, held to the same non-null and
                 * nested-validation rules.
                 */
                @NotNull
                @Valid
                public final KeyBytesV6 fK;
                public final EnumSet<CacheToolType> buildCacheFeatures;

                /**
                 * Lets Jackson build the config from its three JSON fields through this
                 * constructor.
                 */
                @JsonCreator
                public SessionConfigV6(@NotNull @Valid KeyBytesV6 k, @NotNull @Valid KeyBytesV6 fK, EnumSet<CacheToolType> buildCacheFeatures) {
                    this.k = k;
                    this.fK = fK;
                    this.buildCacheFeatures = buildCacheFeatures;
                }
            }
        }

        @KeepProperties
        public static final class KeyBytesV6 {

            @NotNull
            public final byte[] n;
            @NotNull
            public final byte[] d;

            public KeyBytesV6(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

        @Target({ElementType.TYPE})
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = OneOfSessionOrFailureV6.OneOfSessionOrFailureValidatorV6.class)
        @KeepMethodNames
        public @interface OneOfSessionOrFailureV6 {

            // Not used in practice, as the validator swaps the default violation for its own text.
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            // Overrides only isValid and relies on the interface's default initialize.
            public static class OneOfSessionOrFailureValidatorV6 implements ConstraintValidator<OneOfSessionOrFailureV6, SignInV6Response> {

                @Override
                public boolean isValid(SignInV6Response response, ConstraintValidatorContext context) {
                    // Rejects both-null and both-set alike, because each makes the two null tests
                    // equal; exactly one present makes them differ and passes.
                    if ((response.session == null) == (response.failure == null)) {
                        // Without this call the default violation from the empty message() would
                        // be reported next to the custom one.
                        context.disableDefaultConstraintViolation();
                        context
                            .buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                        return false;
                    }
                    return true;
                }
            }
        }
    }
}
