/*
 * Declares the sign-in/v2 RPC, which uses the same request type as v1 but answers a successful
 * sign-in with a Session (token, node page address and Config) instead of a bare token. Response
 * is built through ofSession or ofFailure, or by Jackson via the private constructor. The
 * ValidResponse constraint requires exactly one of session and failure. @Valid on session and on
 * Config.k cascades validation into the nested objects.
 */
package com.torronix.buildcache.rpc.node2controller;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInFailure_1;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_1;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInResponseSession_1;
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
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import ratpack.api.Nullable;

/**
 * This version of the sign in request returns a session with its configuration.
 */
@c
public final class Node2ControllerSignIn_2 extends b<Node2ControllerSignInRequest_1, Node2ControllerSignIn_2.Response> {

    Node2ControllerSignIn_2() {
        super("sign-in/v2");
    }

    /**
     * This version of the response provides either a session or a failure.
     */
    @ValidResponse
    @c
    public static final class Response {

        /**
         * Session created for this node.
         */
        @Nullable
        @Valid
        public final Session session;

        /**
         * If the login request failed, this is the reason it failed.
         */
        @Nullable
        public final Node2ControllerSignInFailure_1 failure;

        /**
         * Jackson may fill both fields or neither. ValidResponse catches those cases at validation
         * time.
         */
        @JsonCreator
        private Response(Session session, Node2ControllerSignInFailure_1 failure) {
            this.session = session;
            this.failure = failure;
        }

        public static Response ofFailure(Node2ControllerSignInFailure_1 failure) {
            return new Response(null, failure);
        }

        /**
         * Passing null here leaves both fields null, a case the validator rejects.
         */
        public static Response ofSession(Session session) {
            return new Response(session, null);
        }

        @Override
        public String toString() {
            // Uses the session's token field, which Session inherits from the shared session base
            // class.
            return "Node2ControllerSignIn_2.Response(" + ((session == null) ? failure : session.token) + ")";
        }

        /**
         * Binds the shared session base type to this version's Config. The constructor only
         * forwards the token, the address and the config.
         */
        @c
        public static final class Session extends Node2ControllerSignInResponseSession_1<Session.Config> {

            /**
             * Configuration for this node session.
             */
            @c
            public static final class Config {

                /**
                 * Key associated with the current session.
                 */
                @NotNull
                @Valid
                public final Key k;

                /**
                 * Whether the node accepts Maven requests.
                 */
                public final boolean acceptMavenRequests;

                /**
                 * acceptMavenRequests is a primitive, so under Jackson's default settings a
                 * missing JSON value leaves it false rather than null.
                 */
                public Config(@NotNull @Valid Key k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }
            }

            public Session(String token, URI nodePageAddress, Config config) {
                super(token, nodePageAddress, config);
            }
        }

        /**
         * Key material of the session.
         */
        @c
        public static final class Key {

            /**
             * Both arrays are checked only for null, so a zero-length array passes.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;

            /**
             * Stores the arrays as given without copying, so later changes the caller makes to
             * them show through.
             */
            public Key(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

        /**
         * Asserts that the response from the controller is correct. If there is no session, then a failure must exist and vice-versa.
         */
        @Target(ElementType.TYPE)
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = ValidResponse.Validator.class)
        @a
        public @interface ValidResponse {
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
                    // True when both are null or both are set. For example, a session with no
                    // failure gives false == true, which is false and therefore valid. Both null
                    // gives true == true, which is invalid.
                    boolean bothEmptyNoLogin = (response.session == null) == (response.failure == null);
                    if (bothEmptyNoLogin) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required").addConstraintViolation();
                        return false;
                    }
                    return true;
                }
            }
        }
    }


}
