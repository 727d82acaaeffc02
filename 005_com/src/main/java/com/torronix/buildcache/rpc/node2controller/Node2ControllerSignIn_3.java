/*
 * Declares the sign-in/v3 RPC, which follows v2's structure but uses the second versions of the
 * shared request and failure types. Its Response, Session, Config, Key and ValidResponse are
 * separate copies of v2's. A change to one version's types therefore does not alter the other
 * versions.
 */
package com.torronix.buildcache.rpc.node2controller;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInFailure_2;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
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
 * This is the third version. It provides the same information as v2, using the second versions of the request and failure types.
 */
@c
public final class Node2ControllerSignIn_3 extends b<Node2ControllerSignInRequest_2, Node2ControllerSignIn_3.Response> {

    Node2ControllerSignIn_3() {
        super("sign-in/v3");
    }

    /**
     * @see Node2ControllerSignIn_2.Response
     */
    @ValidResponse
    @c
    public static final class Response {

        /**
         * Cascaded validation into the session runs only when it is set. ValidResponse decides
         * whether its absence is allowed.
         */
        @Nullable
        @Valid
        public final Session session;

        /**
         * Holds the v2 failure type, which sets this response apart from
         * Node2ControllerSignIn_2.Response.
         */
        @Nullable
        public final Node2ControllerSignInFailure_2 failure;

        @JsonCreator
        private Response(Session session, Node2ControllerSignInFailure_2 failure) {
            this.session = session;
            this.failure = failure;
        }

        public static Response ofFailure(Node2ControllerSignInFailure_2 failure) {
            return new Response(null, failure);
        }

        public static Response ofSession(Session session) {
            return new Response(session, null);
        }

        @Override
        public String toString() {
            // Prints the session token when there is a session and the failure otherwise. With
            // both null it prints null.
            return "Node2ControllerSignIn_3.Response(" + ((session == null) ? failure : session.token) + ")";
        }

        @c
        public static final class Session extends Node2ControllerSignInResponseSession_1<Session.Config> {

            @c
            public static final class Config {

                @NotNull
                @Valid
                public final Key k;

                /**
                 * A primitive, so it can never be null and needs no constraint.
                 */
                public final boolean acceptMavenRequests;

                public Config(@NotNull @Valid Key k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }
            }

            /**
             * Forwards token, address and config unchanged to the shared base constructor.
             */
            public Session(String token, URI nodePageAddress, Config config) {
                super(token, nodePageAddress, config);
            }
        }

        /**
         * @see Node2ControllerSignIn_2.Response.Key
         */
        @c
        public static final class Key {

            /**
             * Only null is rejected, so zero-length arrays pass validation.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;

            public Key(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

        /**
         * @see Node2ControllerSignIn_2.Response.ValidResponse
         */
        @Target(ElementType.TYPE)
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = ValidResponse.Validator.class)
        @a
        public @interface ValidResponse {
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class Validator implements ConstraintValidator<ValidResponse, Node2ControllerSignIn_3.Response> {

                @Override
                public void initialize(Node2ControllerSignIn_3.Response.ValidResponse constraintAnnotation) {
                    // nothing to do
                }

                @Override
                public boolean isValid(Node2ControllerSignIn_3.Response response, ConstraintValidatorContext context) {
                    // Exactly-one rule: the response is invalid when both are null or both are
                    // set. For example, a session together with a failure gives false == false,
                    // which is true and fails validation.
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
