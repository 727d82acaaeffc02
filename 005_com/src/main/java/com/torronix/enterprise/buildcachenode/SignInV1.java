/*
 * Defines the first sign-in call of the node API, at sign-in/v1. The request is a
 * NodeRegistration2, and the response carries either a token with a node page URI or a
 * NodeErrorCode. Code builds responses through ofFailure or ofSession, which fill the matching
 * fields and leave the rest null. A class-level constraint, ValidSignInV1Response, checks how the
 * fields combine, which no single field annotation can express.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.NodeErrorCode;
import com.torronix.buildcache.rpc.shared.NodeRegistration2;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URI;

import ratpack.api.Nullable;

@KeepProperties
public final class SignInV1 extends NodeApiEndpoint<NodeRegistration2, SignInV1.SignInV1Response> {

    SignInV1() {
        super("sign-in/v1");
    }

    @SignInV1Response.ValidSignInV1Response
    @KeepProperties
    public static final class SignInV1Response {

        @Nullable
        public final String token;

        @Nullable
        public final URI nodePageAddress;

        @Nullable
        public final NodeErrorCode failure;

        /**
         * Jackson still calls this private constructor when reading JSON, so a decoded response
         * may hold any mix of fields; ValidSignInV1Response is what rejects bad combinations.
         */
        @JsonCreator
        private SignInV1Response(String token, URI nodePageAddress, NodeErrorCode failure) {
            this.token = token;
            this.nodePageAddress = nodePageAddress;
            this.failure = failure;
        }

        public static SignInV1Response ofFailure(NodeErrorCode failure) {
            return new SignInV1Response(null, null, failure);
        }

        public static SignInV1Response ofSession(String token, URI nodePageAddress) {
            return new SignInV1Response(token, nodePageAddress, null);
        }

        @Override
        public String toString() {
            // Shows the token if present, otherwise the failure code, which is null when both are
            // missing.
            return "Node2ControllerSignIn_1.Response(" + (token == null ? failure : token) + ")";
        }

        @Retention(value = RetentionPolicy.RUNTIME)
        @Target({ElementType.TYPE})
        @Constraint(validatedBy = ValidSignInV1Response.ValidSignInV1ResponseValidator.class)
        @KeepMethodNames
        public @interface ValidSignInV1Response {
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class ValidSignInV1ResponseValidator implements ConstraintValidator<ValidSignInV1Response, SignInV1Response> {
                @Override
                public void initialize(final ValidSignInV1Response constraintAnnotation) {
                }

                @Override
                public boolean isValid(final SignInV1Response signInResponse, final ConstraintValidatorContext context) {
                    // Rejects a response that is neither a session nor a failure. Having both a
                    // token and a failure passes this check, unlike in SignInV2 and SignInV3,
                    // which reject that case.
                    if (signInResponse.token == null && signInResponse.failure == null) {
                        // The annotation's default message is empty, so it is replaced with the
                        // specific one built below.
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("token and failure cannot both be null")
                            .addConstraintViolation();
                        return false;
                    }

                    // A token must come with the page address; for example, ofSession(t, null)
                    // builds a response that fails here.
                    if (signInResponse.token != null && signInResponse.nodePageAddress == null) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("cannot have a token without a node page address")
                            .addConstraintViolation();
                        return false;
                    }

                    return true;
                }
            }
        }
    }
}
