/*
 * Defines the sign-in/v1 node API endpoint, which takes a NodeRegistration3. It answers either
 * with a token plus a node page address or with a NodeRegistrationError. A class-level constraint
 * on the response enforces that shape. Two factories build the two intended forms, while Jackson
 * reads responses through the private constructor.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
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
public final class SignInV1Endpoint extends AbstractNodeApiEndpoint<NodeRegistration3, SignInV1Endpoint.SignInResponse2> {

    SignInV1Endpoint() {
        super("sign-in/v1");
    }

    @SignInResponse2.ResponseValid
    @KeepProperties
    public static final class SignInResponse2 {

        @Nullable
        public final String token;
        @Nullable
        public final URI nodePageAddress;
        @Nullable
        public final NodeRegistrationError failure;

        /**
         * Jackson creates instances through this constructor, which checks no argument, so the
         * response's shape is left to ResponseValid validation.
         */
        @JsonCreator
        private SignInResponse2(String token, URI nodePageAddress, NodeRegistrationError failure) {
            this.token = token;
            this.nodePageAddress = nodePageAddress;
            this.failure = failure;
        }

        public static SignInResponse2 ofFailure(NodeRegistrationError error) {
            return new SignInResponse2(null, null, error);
        }

        /**
         * Passing a null nodePageAddress here yields a response that ResponseValid rejects.
         */
        public static SignInResponse2 ofSuccess(String token, URI nodePageAddress) {
            return new SignInResponse2(token, nodePageAddress, null);
        }

        @Override
        public String toString() {
            // Prints the token when present and the failure otherwise; token abc gives
            // Node2ControllerSignIn_1.Response(abc).
            return "Node2ControllerSignIn_1.Response(" + (token == null ? failure : token) + ")";
        }

        /**
         * RUNTIME retention and the TYPE target let bean validation find this constraint on the
         * class and run ResponseValidator on the whole response.
         */
        @KeepMethodNames
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(
            validatedBy = {
                ResponseValid.ResponseValidator.class
            }
        )
        public @interface ResponseValid {

            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class ResponseValidator implements ConstraintValidator<ResponseValid, SignInResponse2> {

                @Override
                public void initialize(ResponseValid responseValid) {
                }

                @Override
                public boolean isValid(SignInResponse2 response, ConstraintValidatorContext context) {
                    // Rules are checked in order: at least one of token and failure must be set,
                    // and a token needs an address. A token with a null address fails the second
                    // rule. A failure alone passes, and so does token, address and failure all
                    // set.
                    if (response.token == null && response.failure == null) {
                        // Replaces the default violation, whose message is empty, with a specific
                        // one.
                        context.disableDefaultConstraintViolation();
                        context
                            .buildConstraintViolationWithTemplate("token and failure cannot both be null")
                            .addConstraintViolation();
                        return false;
                    } else if (response.token != null && response.nodePageAddress == null) {
                        context.disableDefaultConstraintViolation();
                        context
                            .buildConstraintViolationWithTemplate("cannot have a token without a node page address")
                            .addConstraintViolation();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }
}
