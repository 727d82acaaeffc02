/*
 * Defines sign-in/v2 of the node API: a NodeRegistration2 request answered by either a session or
 * a NodeErrorCode. The session extends TokenizedConfig with a token, a node page URI and a config
 * that holds key material and a flag for accepting Maven requests. @Valid on the session and on
 * the config's k field makes Bean Validation cascade into the nested objects, so the @NotNull byte
 * arrays are checked when the response is validated. ofSession and ofFailure each set one side and
 * leave the other null, which is what the class-level validator demands.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.NodeErrorCode;
import com.torronix.buildcache.rpc.shared.NodeRegistration2;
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

import ratpack.api.Nullable;

@KeepProperties
public final class SignInV2 extends NodeApiEndpoint<NodeRegistration2, SignInV2.SignInV2Response> {

    SignInV2() {
        super("sign-in/v2");
    }

    @SignInV2Response.ValidSignInV2Response
    @KeepProperties
    public static final class SignInV2Response {

        @Nullable
        @Valid
        public final SignInV2Session session;

        @Nullable
        public final NodeErrorCode failure;

        @JsonCreator
        private SignInV2Response(SignInV2Session session, NodeErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInV2Response ofFailure(NodeErrorCode failure) {
            return new SignInV2Response(null, failure);
        }

        public static SignInV2Response ofSession(SignInV2Session session) {
            return new SignInV2Response(session, null);
        }

        @Override
        public String toString() {
            // Shows the session token when there is a session, otherwise the failure code.
            return "Node2ControllerSignIn_2.Response(" + (session == null ? failure : session.token) + ")";
        }

        @Retention(value = RetentionPolicy.RUNTIME)
        @Target({ElementType.TYPE})
        @Constraint(validatedBy = ValidSignInV2Response.ValidSignInV2ResponseValidator.class)
        @KeepMethodNames
        public @interface ValidSignInV2Response {
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class ValidSignInV2ResponseValidator implements ConstraintValidator<ValidSignInV2Response, SignInV2Response> {
                @Override
                public void initialize(final ValidSignInV2Response constraintAnnotation) {
                }

                @Override
                public boolean isValid(final SignInV2Response signInResponse, final ConstraintValidatorContext context) {
                    // Comparing the two null checks catches both bad cases at once: both null and
                    // both set fail, and exactly one set passes. For example, ofSession(s) gives
                    // (false)==(true), which passes; a response with both fields gives
                    // (false)==(false), which fails.
                    if ((signInResponse.session == null) == (signInResponse.failure == null)) {
                        // Replaces the empty default message with the specific one below.
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                        return false;
                    }
                    return true;
                }
            }
        }

        @KeepProperties
        public static final class SignInV2Session extends TokenizedConfig<SignInV2Session.SignInV2SessionConfig> {

            public SignInV2Session(String token, URI nodePageAddress, SignInV2SessionConfig config) {
                super(token, nodePageAddress, config);
            }

            @KeepProperties
            public static final class SignInV2SessionConfig {

                @NotNull
                @Valid
                public final SignInV2KeyMaterial k;
                public final boolean acceptMavenRequests;

                public SignInV2SessionConfig(@NotNull @Valid SignInV2KeyMaterial k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }
            }
        }

        @KeepProperties
        public static final class SignInV2KeyMaterial {

            /**
             * Both arrays must be non-null, but their length and contents are not checked, and the
             * constructor stores the arrays as passed, without copying.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;

            public SignInV2KeyMaterial(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }
    }
}
