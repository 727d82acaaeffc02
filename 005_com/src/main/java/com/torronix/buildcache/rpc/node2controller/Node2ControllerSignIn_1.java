/*
 * Declares the sign-in/v1 RPC, which takes the shared sign-in request type and answers with either
 * a token plus a node page address or a failure. The response is built only through ofToken or
 * ofFailure, or by Jackson via the private constructor. The class-level ValidResponse constraint
 * then checks which fields are set when the response is validated.
 */
package com.torronix.buildcache.rpc.node2controller;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInFailure_1;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_1;
import com.torronix.e.a;
import com.torronix.e.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.net.URI;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

import ratpack.api.Nullable;

/**
 * The first version sign-in request.
 */
@c
public final class Node2ControllerSignIn_1 extends b<Node2ControllerSignInRequest_1, Node2ControllerSignIn_1.Response> {

    Node2ControllerSignIn_1() {
        super("sign-in/v1");
    }

    /**
     * This is the first version of the response.
     */
    @ValidResponse
    @c
    public static final class Response {

        /**
         * Token used for communication between the node and controller.
         */
        @Nullable
        public final String token;

        /**
         * The address of the node's page.
         */
        @Nullable
        public final URI nodePageAddress;

        /**
         * If the above token is null, the failure will show why it failed.
         */
        @Nullable
        public final Node2ControllerSignInFailure_1 failure;

        /**
         * Private, so other code goes through the two factories. Jackson can still fill any
         * combination of fields, and only the validator catches bad ones.
         */
        @JsonCreator
        private Response(String token, URI nodePageAddress, Node2ControllerSignInFailure_1 failure) {
            this.token = token;
            this.nodePageAddress = nodePageAddress;
            this.failure = failure;
        }

        /**
         * Token and address stay null, so the validator's token check passes and the failure
         * supplies the reason.
         */
        public static Response ofFailure(Node2ControllerSignInFailure_1 failure) {
            return new Response(null, null, failure);
        }

        /**
         * A null token here leaves all three fields null, which the first check rejects. A token
         * with a null address, as in ofToken("t", null), fails the second check.
         */
        public static Response ofToken(String token, URI nodePageAddress) {
            return new Response(token, nodePageAddress, null);
        }

        @Override
        public String toString() {
            // Shows the failure when there is no token and otherwise the token itself, so the
            // token value becomes part of the string.
            return "Node2ControllerSignIn_1.Response(" + ((token == null) ? failure : token) + ")";
        }

        /**
         * Asserts that the response is valid, meaning, the token and the failure aren't both null, and a token comes with a node page address.
         */
        @Target(ElementType.TYPE)
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = ValidResponse.Validator.class)
        @a
        public @interface ValidResponse {
            /**
             * The empty default message is never used for a failing response, because each failing
             * branch swaps in its own template.
             */
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class Validator implements ConstraintValidator<ValidResponse, Response> {

                @Override
                public void initialize(ValidResponse constraintAnnotation) {
                    // nothing to do
                }

                @Override
                public boolean isValid(Response response, ConstraintValidatorContext context) {
                    // First rule: a response must carry a token or a failure. The default
                    // violation is disabled so only the specific message is reported.
                    if (response.token == null && response.failure == null) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("token and failure cannot both be null").addConstraintViolation();
                        return false;
                    }
                    // Second rule: a token needs an address. A response with both a token and a
                    // failure passes, because neither check forbids that case.
                    if (response.token != null && response.nodePageAddress == null) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("cannot have a token without a node page address").addConstraintViolation();
                        return false;
                    }

                    return true;
                }
            }
        }
    }

}
