/*
 * Defines the sign-in endpoint between cache nodes. The request carries a key, a secret and a node
 * version. The response carries a node version plus either a session token or a failure reason.
 * Each factory method sets one of the two, and a class-level constraint rejects a response where
 * both are null, which also covers responses decoded from JSON through the private creator.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.buildcache.rpc.shared.NodeVersion;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ratpack.api.Nullable;

@KeepProperties
public final class SignInEndpoint extends NodeEndpoint<SignInEndpoint.SignInRequest, SignInEndpoint.SignInResponse> {

    SignInEndpoint() {
        super("sign-in/v1");
    }

    @KeepProperties
    public static final class SignInRequest {
        /**
         * All three fields are required, so a blank key or secret, or a missing version, fails
         * validation.
         */
        @NotBlank public final String key;
        @NotBlank public final String secret;
        @NotNull public final NodeVersion version;

        @JsonCreator
        public SignInRequest(String key, String secret, NodeVersion version) {
            this.key = key;
            this.secret = secret;
            this.version = version;
        }
    }

    @SignInResponse.SignInResponseCheck
    @KeepProperties
    public static final class SignInResponse {

        @Nullable
        public final String sessionToken;

        @Nullable
        public final SignInFailure failure;

        @NotNull
        public final NodeVersion version;

        @JsonCreator
        private SignInResponse(String sessionToken, SignInFailure failure, NodeVersion version) {
            this.sessionToken = sessionToken;
            this.failure = failure;
            this.version = version;
        }

        public static SignInResponse ofSession(String sessionToken, NodeVersion nodeVersion) {
            return new SignInResponse(sessionToken, null, nodeVersion);
        }

        public static SignInResponse ofFailure(SignInFailure failure, NodeVersion nodeVersion) {
            return new SignInResponse(null, failure, nodeVersion);
        }

        /**
         * Kept out of JSON so it is not written as an extra property; the failure field alone
         * decides it.
         */
        @JsonIgnore
        public boolean isFailed() {
            return failure != null;
        }

        @KeepProperties
        public enum SignInFailure {
            UNSPECIFIED, INCORRECT_SECRET, NOT_ENABLED, UNKNOWN_NODE, UNAVAILABLE, UNSUPPORTED_VERSION
        }

        @Override
        public String toString() {
            // Shows the token when present and otherwise the failure; for example,
            // ofFailure(NOT_ENABLED, v) prints Node2NodeSignIn_1.Response(NOT_ENABLED).
            return "Node2NodeSignIn_1.Response(" + (sessionToken == null ? failure : sessionToken) + ')';
        }

        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInResponseCheck.SignInResponseValidator.class)
        @KeepMethodNames // Bean Validation reads message(), groups() and payload() by name.
        public @interface SignInResponseCheck {
            String message() default "";
            Class<?>[] groups() default {};
            Class<? extends Payload>[] payload() default {};

            class SignInResponseValidator implements ConstraintValidator<SignInResponseCheck, SignInResponse> {
                /**
                 * No per-annotation setup is needed, since the check reads only the response
                 * fields.
                 */
                @Override
                public void initialize(SignInResponseCheck constraintAnnotation) {
                }

                @Override
                public boolean isValid(SignInResponse value, ConstraintValidatorContext context) {
                    // At least one must be not null.
                    if (value.sessionToken == null && value.failure == null) {
                        // The default template is the empty message() default, so it is replaced
                        // with a specific message.
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("sessionToken and failure cannot both be null").addConstraintViolation();
                        return false;
                    }
                    // A response with both a token and a failure also passes, since the check only
                    // rules out both being null.
                    return true;
                }
            }
        }
    }
}
