/*
 * Models the reply of the sign-in/v4 node endpoint, which takes Node2ControllerSignInRequest_2
 * requests and answers with the nested response. A response holds either a SignInV4Session or a
 * CallbackErrorCode, built by ofSession or ofFailure, each of which leaves the other field null.
 * The session extends NodeEnvelope with a required version string and carries a config holding one
 * key pair and a boolean flag. Since Jackson can create responses from JSON with any mix of
 * fields, the SignInV4ExactlyOneOf class constraint makes Bean Validation accept only responses
 * that have exactly one of session or failure.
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
public final class SignInV4Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV4Endpoint.Node2ControllerSignIn_3Response> {

    /**
     * Package-private, so only code in this package creates the endpoint; the sign-in/v4 name is
     * the only thing it supplies to the base class.
     */
    SignInV4Endpoint() {
        super("sign-in/v4");
    }


    @KeepProperties
    @Node2ControllerSignIn_3Response.SignInV4ExactlyOneOf
    public static final class Node2ControllerSignIn_3Response {


        /**
         * Leaves session null; the result passes validation only if the failure code given is
         * non-null.
         */
        public static Node2ControllerSignIn_3Response ofFailure(CallbackErrorCode failure) {
            return new Node2ControllerSignIn_3Response(null, failure);
        }


        /**
         * Leaves failure null; a null session makes both fields null, which fails validation.
         */
        public static Node2ControllerSignIn_3Response ofSession(SignInV4Session session) {
            return new Node2ControllerSignIn_3Response(session, null);
        }


        @Nullable
        @Valid
        public final SignInV4Session session;


        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson can call this private constructor with both fields or neither set, so the
         * invariant rests on validation, not on the constructor.
         */
        @JsonCreator
        private Node2ControllerSignIn_3Response(SignInV4Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Prints the token for a session and otherwise the failure code, which shows as "null" if
         * both are absent; the label reads Node2ControllerSignIn_3 even in this class.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_3.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * Adds the version string to what NodeEnvelope stores; token, page URI and config stay in
         * the base class.
         */
        @KeepProperties
        public static final class SignInV4Session extends NodeEnvelope<SignInV4Session.SignInV4SessionConfig> {

            /**
             * Required only at validation time; the constructor accepts null without complaint.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            @KeepProperties
            public static final class SignInV4SessionConfig {
                public SignInV4SessionConfig(@NotNull @Valid SignInV4Keys k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }

                @NotNull
                @Valid
                public final SignInV4Keys k;

                /**
                 * A primitive flag, so it always has a value and needs no null constraint.
                 */
                public final boolean acceptMavenRequests;

            }

            /**
             * Passes token, URI and config to NodeEnvelope before setting the version string, and
             * checks none of them.
             */
            public SignInV4Session(String token, URI nodePageAddress, String gradleEnterpriseVersion, SignInV4SessionConfig config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV4Keys {
            /**
             * Stores the caller's arrays directly, so the caller and this object share them and a
             * later change to either shows in both.
             */
            public SignInV4Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * Retained at runtime so Bean Validation can discover it on the response class and run
         * SignInV4Validator.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV4ExactlyOneOf.SignInV4Validator.class)
        @KeepMethodNames
        public @interface SignInV4ExactlyOneOf {
            /**
             * The validator always disables the default violation, so this empty message is never
             * shown.
             */
            String message() default "";

            /**
             * groups and payload are the elements Bean Validation expects on every constraint
             * annotation.
             */
            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class SignInV4Validator implements ConstraintValidator<SignInV4ExactlyOneOf, Node2ControllerSignIn_3Response> {
                /**
                 * The annotation has no custom elements, so there is nothing to read here.
                 */
                @Override
                public void initialize(SignInV4ExactlyOneOf constraintAnnotation) {
                }

                @Override
                public boolean isValid(Node2ControllerSignIn_3Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // True only for exactly one present field: session alone gives true != false,
                    // which is true, while both null or both set give false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // Swapping the default violation for this template means a failed check
                    // records exactly one message that names the rule.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the flag itself, so the result and the recorded violation cannot
                    // disagree.
                    return hasOneOf;
                }
            }
        }
    }
}
