/*
 * Defines the sign-in/v7 node API endpoint, which takes a Node2ControllerSignInRequest_2 and
 * answers with a SignInV7Response holding either a session or a failure code. A class-level
 * constraint requires exactly one of the two, and the factories set one and leave the other null.
 * The session config matches v6 with two required KeyBytesV7 values, k and fK, but holds an
 * EnumSet of CacheToolTypeExtended rather than CacheToolType. @Valid marks carry validation
 * through the session and config into each key.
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

public class SignInV7Endpoint extends NodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV7Endpoint.SignInV7Response> {

    /**
     * Package-private; the string passed to NodeApiEndpoint marks this as the v7 sign-in version.
     */
    SignInV7Endpoint() {
        super("sign-in/v7");
    }

    /**
     * Links OneOfSessionOrFailureValidatorV7 to the class so the check can compare both fields.
     */
    @SignInV7Response.OneOfSessionOrFailureV7
    @KeepProperties
    public static final class SignInV7Response {

        @Nullable
        @Valid
        public final SessionV7 session;
        @Nullable
        public final CallbackErrorCode failure;

        /**
         * Private, so other code builds responses through the two factories; JSON reading may
         * supply both or neither value, and only the constraint rejects that.
         */
        @JsonCreator
        private SignInV7Response(SessionV7 session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInV7Response ofFailure(CallbackErrorCode failure) {
            return new SignInV7Response(null, failure);
        }

        public static SignInV7Response ofSession(SessionV7 session) {
            return new SignInV7Response(session, null);
        }

        @Override
        public String toString() {
            // Shows the failure when there is no session, else the token; with both null it prints
            // null.
            return "Node2ControllerSignIn_7.Response(" + (session == null ? failure : session.token) + ")";
        }

        @KeepProperties
        public static final class SessionV7 extends TokenizedConfig<SessionV7.SessionConfigV7> {

            @NotNull
            public final String gradleEnterpriseVersion;

            /**
             * Passes token, page address and config to TokenizedConfig and keeps only the version
             * string locally.
             */
            public SessionV7(String token, URI nodePageAddress, String gradleEnterpriseVersion, SessionConfigV7 config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

            @KeepProperties
            public static final class SessionConfigV7 {
                @NotNull
                @Valid
                public final KeyBytesV7 k;
                /**
                 * Second required key pair, checked the same way as k.
                 */
                @NotNull
                @Valid
                public final KeyBytesV7 fK;
                public final EnumSet<CacheToolTypeExtended> buildCacheFeatures;

                /**
                 * Lets Jackson create the config through this constructor from k, fK and the
                 * feature set.
                 */
                @JsonCreator
                public SessionConfigV7(@NotNull @Valid KeyBytesV7 k, @NotNull @Valid KeyBytesV7 fK, EnumSet<CacheToolTypeExtended> buildCacheFeatures) {
                    this.k = k;
                    this.fK = fK;
                    this.buildCacheFeatures = buildCacheFeatures;
                }
            }
        }

        @KeepProperties
        public static final class KeyBytesV7 {

            @NotNull
            public final byte[] n;
            @NotNull
            public final byte[] d;

            public KeyBytesV7(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

        @Target({ElementType.TYPE})
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = OneOfSessionOrFailureV7.OneOfSessionOrFailureValidatorV7.class)
        @KeepMethodNames
        public @interface OneOfSessionOrFailureV7 {

            // Never reported, since the validator disables the default violation.
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            // Overrides only isValid and keeps the interface's default initialize.
            public static class OneOfSessionOrFailureValidatorV7 implements ConstraintValidator<OneOfSessionOrFailureV7, SignInV7Response> {

                @Override
                public boolean isValid(SignInV7Response response, ConstraintValidatorContext context) {
                    // Equal null tests mean both are missing or both are present, and both cases
                    // fail; for example a failure with no session gives true == false and passes.
                    if ((response.session == null) == (response.failure == null)) {
                        // Drops the default violation so that only the text built below is
                        // reported.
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
