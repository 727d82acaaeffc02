/*
 * Models the reply of the sign-in/v3 node endpoint, which hands its name to
 * AbstractNodeApiEndpoint and pairs Node2ControllerSignInRequest_2 requests with the nested
 * response type. A response carries either a SignInV3Session or a CallbackErrorCode, and ofSession
 * and ofFailure each fill one field and leave the other null. The session wraps a token, a page
 * URI and a config made of one key pair and a boolean flag. Because Jackson can also build a
 * response straight from JSON, the class-level SignInV3ExactlyOneOf constraint is what makes Bean
 * Validation reject a response with both fields null or both set.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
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
public final class SignInV3Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV3Endpoint.Node2ControllerSignIn_3Response> {

    /**
     * Package-private, so only code in this package can create the endpoint; it passes the
     * sign-in/v3 name up and keeps no state of its own.
     */
    SignInV3Endpoint() {
        super("sign-in/v3");
    }


    @KeepProperties
    @Node2ControllerSignIn_3Response.SignInV3ExactlyOneOf
    public static final class Node2ControllerSignIn_3Response {


        /**
         * Leaves session null, so the exactly-one rule holds only if failure is non-null;
         * ofFailure(null) gives a both-null response that the validator rejects.
         */
        public static Node2ControllerSignIn_3Response ofFailure(CallbackErrorCode failure) {
            return new Node2ControllerSignIn_3Response(null, failure);
        }


        /**
         * Leaves failure null; passing a null session gives the both-null case that the validator
         * rejects.
         */
        public static Node2ControllerSignIn_3Response ofSession(SignInV3Session session) {
            return new Node2ControllerSignIn_3Response(session, null);
        }


        @Nullable
        @Valid
        public final SignInV3Session session;


        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson builds responses from JSON through this private constructor, so a payload may
         * set both fields or neither, and only the class-level validator catches that.
         */
        @JsonCreator
        private Node2ControllerSignIn_3Response(SignInV3Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Shows the token when a session is present and otherwise the failure code, which is
         * printed as "null" when both fields are empty; key bytes from the config never appear.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_3.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * NodeEnvelope stores the token, page URI and config, and this version adds no fields of
         * its own.
         */
        @KeepProperties
        public static final class SignInV3Session extends NodeEnvelope<SignInV3Session.SignInV3SessionConfig> {

            @KeepProperties
            public static final class SignInV3SessionConfig {
                public SignInV3SessionConfig(@NotNull @Valid SignInV3Keys k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }

                @NotNull
                @Valid
                public final SignInV3Keys k;

                /**
                 * A primitive, so unlike the key pair it can never be null and needs no
                 * constraint.
                 */
                public final boolean acceptMavenRequests;

            }

            /**
             * Passes all three values to NodeEnvelope unchanged and checks nothing, so a null
             * argument is caught only if validation runs later.
             */
            public SignInV3Session(String token, URI nodePageAddress, SignInV3SessionConfig config) {
                super(token, nodePageAddress, config);
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV3Keys {
            /**
             * Keeps the given arrays themselves, not copies, so later changes the caller makes to
             * those arrays show through n and d.
             */
            public SignInV3Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * RUNTIME retention lets Bean Validation find this constraint on the response class by
         * reflection and run SignInV3Validator on it.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV3ExactlyOneOf.SignInV3Validator.class)
        @KeepMethodNames
        public @interface SignInV3ExactlyOneOf {
            /**
             * Never reported: the validator disables the default violation and supplies its own
             * text.
             */
            String message() default "";

            /**
             * Bean Validation requires groups and payload on every constraint annotation, even
             * when neither is used.
             */
            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class SignInV3Validator implements ConstraintValidator<SignInV3ExactlyOneOf, Node2ControllerSignIn_3Response> {
                /**
                 * Nothing to set up, since the annotation has no elements beyond the standard
                 * ones.
                 */
                @Override
                public void initialize(SignInV3ExactlyOneOf constraintAnnotation) {
                }

                @Override
                public boolean isValid(Node2ControllerSignIn_3Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // Exclusive or: session only gives true != false, which is true; both null
                    // gives false != false and both set gives true != true, and both of those are
                    // false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // Disabling the default violation replaces the empty message, so one violation
                    // carrying the template text is recorded.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the same flag that chose the message, so the result and the recorded
                    // violation always agree.
                    return hasOneOf;
                }
            }
        }
    }
}
