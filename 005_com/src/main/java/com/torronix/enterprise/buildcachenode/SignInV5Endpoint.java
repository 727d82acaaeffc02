/*
 * Defines the sign-in/v5 node API endpoint, which takes a Node2ControllerSignInRequest_2 and
 * replies with a SignInV5Response holding a session or a failure code. A class-level constraint
 * requires exactly one of the two, and the factories set one and leave the other null. The session
 * config pairs one KeyBytesV5 with an EnumSet of CacheToolType in place of v4's Maven flag. @Valid
 * marks carry validation from the response through the session into the config and its key.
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

public class SignInV5Endpoint extends NodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV5Endpoint.SignInV5Response> {

    /**
     * Package-private; the string given to NodeApiEndpoint marks this as the v5 sign-in version.
     */
    SignInV5Endpoint() {
        super("sign-in/v5");
    }

    /**
     * Binds OneOfSessionOrFailureValidatorV5 to the class, so the check sees both fields at once.
     */
    @SignInV5Response.OneOfSessionOrFailureV5
    @KeepProperties
    public static final class SignInV5Response {

        @Nullable
        @Valid
        public final SessionV5 session;
        @Nullable
        public final CallbackErrorCode failure;

        /**
         * Private, so callers must go through the two factories; JSON reading may still fill both
         * or neither, which is left to the constraint to reject.
         */
        @JsonCreator
        private SignInV5Response(SessionV5 session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInV5Response ofFailure(CallbackErrorCode failure) {
            return new SignInV5Response(null, failure);
        }

        public static SignInV5Response ofSession(SessionV5 session) {
            return new SignInV5Response(session, null);
        }

        @Override
        public String toString() {
            // Falls back to the failure code when there is no session, otherwise shows the token.
            return "Node2ControllerSignIn_5.Response(" + (session == null ? failure : session.token) + ")";
        }

        @KeepProperties
        public static final class SessionV5 extends TokenizedConfig<SessionV5.SessionConfigV5> {

            @NotNull
            public final String gradleEnterpriseVersion;

            /**
             * Passes token, page address and config to TokenizedConfig and keeps only the version
             * string here.
             */
            public SessionV5(String token, URI nodePageAddress, String gradleEnterpriseVersion, SessionConfigV5 config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

            @KeepProperties
            public static final class SessionConfigV5 {
                @NotNull
                @Valid
                public final KeyBytesV5 k;
                public final EnumSet<CacheToolType> buildCacheFeatures;

                /**
                 * Lets Jackson build the config through this constructor from its JSON fields.
                 */
                @JsonCreator
                public SessionConfigV5(@NotNull @Valid KeyBytesV5 k, EnumSet<CacheToolType> buildCacheFeatures) {
                    this.k = k;
                    this.buildCacheFeatures = buildCacheFeatures;
                }
            }
        }

        @KeepProperties
        public static final class KeyBytesV5 {

            @NotNull
            public final byte[] n;
            @NotNull
            public final byte[] d;

            public KeyBytesV5(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

        @Target({ElementType.TYPE})
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = OneOfSessionOrFailureV5.OneOfSessionOrFailureValidatorV5.class)
        @KeepMethodNames
        public @interface OneOfSessionOrFailureV5 {

            // Not shown in practice, because the validator replaces the default violation with its
            // own message.
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            // Overrides only isValid and keeps the interface's default initialize, as the
            // annotation has no attributes to read.
            public static class OneOfSessionOrFailureValidatorV5 implements ConstraintValidator<OneOfSessionOrFailureV5, SignInV5Response> {

                @Override
                public boolean isValid(SignInV5Response response, ConstraintValidatorContext context) {
                    // True only when both are null or both are set; for example a session with no
                    // failure gives false == true, so it is accepted.
                    if ((response.session == null) == (response.failure == null)) {
                        // Removes the violation built from message() so that the message below is
                        // the only one reported.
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
