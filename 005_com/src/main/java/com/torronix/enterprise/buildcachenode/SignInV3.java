/*
 * Defines sign-in/v3 of the node API. It has the same response layout as SignInV2, but takes a
 * Node2ControllerSignInRequest_2 request and reports failures as CallbackErrorCode. A valid
 * response holds exactly one of a session (token, node page URI and config) or a failure, as the
 * class-level ValidSignInV3Response constraint enforces. @Valid on the session and on the config's
 * k field cascades validation down to the @NotNull key material arrays. Callers build responses
 * through ofSession or ofFailure, since the constructor is private.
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

import ratpack.api.Nullable;

@KeepProperties
public final class SignInV3 extends NodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV3.SignInV3Response>  {

    SignInV3() {
        super("sign-in/v3");
    }

    @SignInV3Response.ValidSignInV3Response
    @KeepProperties
    public static final class SignInV3Response {
        @Nullable
        @Valid
        public final SignInV3Session session;

        @Nullable
        public final CallbackErrorCode failure;

        @JsonCreator
        private SignInV3Response(SignInV3Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInV3Response ofFailure(CallbackErrorCode failure) {
            return new SignInV3Response(null, failure);
        }

        public static SignInV3Response ofSession(SignInV3Session session) {
            return new SignInV3Response(session, null);
        }

        @Override
        public String toString() {
            // Shows the session token when a session is present, otherwise the failure code.
            return "Node2ControllerSignIn_3.Response(" + (session == null ? failure : session.token) + ")";
        }

        @Retention(value = RetentionPolicy.RUNTIME)
        @Target({ElementType.TYPE})
        @Constraint(validatedBy = ValidSignInV3Response.ValidSignInV3ResponseValidator.class)
        @KeepMethodNames
        public @interface ValidSignInV3Response {
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class ValidSignInV3ResponseValidator implements ConstraintValidator<ValidSignInV3Response, SignInV3Response> {
                @Override
                public void initialize(final ValidSignInV3Response constraintAnnotation) {
                }

                @Override
                public boolean isValid(final SignInV3Response signInResponse, final ConstraintValidatorContext context) {
                    // Equal null checks mean either both fields are missing or both are set, and
                    // both cases fail. For example, ofFailure(c) gives (true)==(false), which
                    // passes, while a decoded response with neither field gives (true)==(true),
                    // which fails.
                    if ((signInResponse.session == null) == (signInResponse.failure == null)) {
                        // Replaces the empty default message with the specific one built below.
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
        public static final class SignInV3Session extends TokenizedConfig<SignInV3Session.SignInV3SessionConfig> {

            public SignInV3Session(String token, URI nodePageAddress, SignInV3SessionConfig config) {
                super(token, nodePageAddress, config);
            }

            @KeepProperties
            public static final class SignInV3SessionConfig {

                @NotNull
                @Valid
                public final SignInV3KeyMaterial k;
                public final boolean acceptMavenRequests;

                public SignInV3SessionConfig(@NotNull @Valid SignInV3KeyMaterial k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }
            }
        }
        @KeepProperties
        public static final class SignInV3KeyMaterial {

            /**
             * Each array must be non-null, but its length and contents are not checked, and the
             * constructor stores both arrays as passed, without copying.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;

            public SignInV3KeyMaterial(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

    }
}
