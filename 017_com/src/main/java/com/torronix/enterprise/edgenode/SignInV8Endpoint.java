/*
 * Models the reply of the sign-in/v8 node endpoint, answering Node2ControllerSignInRequest_2
 * requests with SignInV8Response. A response carries a SignInV8Session or a CallbackErrorCode, set
 * by ofSession or ofFailure, each of which leaves the other field null. The session adds a
 * required version string to NodeEnvelope, and its config holds required key pairs k and fK and an
 * EnumSet of CacheFeature values. Because Jackson can fill the response from JSON with any mix of
 * fields, the SignInV8ExactlyOneOf class constraint makes Bean Validation accept only responses
 * with exactly one of session or failure.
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
import java.util.EnumSet;

import ratpack.api.Nullable;

public class SignInV8Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV8Endpoint.SignInV8Response> {

    /**
     * Package-private, so only code in this package creates the endpoint; the sign-in/v8 name is
     * all it supplies.
     */
    SignInV8Endpoint() {
        super("sign-in/v8");
    }


    @KeepProperties
    @SignInV8Response.SignInV8ExactlyOneOf
    public static final class SignInV8Response {


        /**
         * Session left null; valid only if the failure code given is non-null.
         */
        public static SignInV8Response ofFailure(CallbackErrorCode failure) {
            return new SignInV8Response(null, failure);
        }


        /**
         * Failure left null; a null argument gives a response with neither field, which fails
         * validation.
         */
        public static SignInV8Response ofSession(SignInV8Session session) {
            return new SignInV8Response(session, null);
        }


        /**
         * Session of valid config and token, or failure
         */
        @Nullable
        @Valid
        public final SignInV8Session session;


        /**
         * Its presence is meaningful only together with session: the validator requires exactly
         * one of the two.
         */
        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson uses this private constructor, which accepts both fields or neither, so the
         * invariant holds only after validation.
         */
        @JsonCreator
        private SignInV8Response(SignInV8Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Shows the token for a session, else the failure code, and "null" when both are missing;
         * nothing from the config is printed.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_8.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * Stores token, page URI and config through NodeEnvelope and adds only the version string.
         */
        @KeepProperties
        public static final class SignInV8Session extends NodeEnvelope<SignInV8Session.SignInV8SessionConfig> {

            /**
             * Enforced only when validation runs; the constructor stores null without complaint.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            @KeepProperties
            public static final class SignInV8SessionConfig {
                /**
                 * Jackson builds the config through this constructor; the parameter annotations
                 * take effect only under parameter validation.
                 */
                @JsonCreator
                public SignInV8SessionConfig(@NotNull @Valid SignInV8Keys k, @NotNull @Valid SignInV8Keys fK, EnumSet<CacheFeature> buildCacheFeatures) {
                    this.k = k;
                    this.fK = fK;
                    this.buildCacheFeatures = buildCacheFeatures;
                }

                /**
                 * k and fK are both required, so a config that lacks either fails validation, and
                 * each pair is then checked field by field.
                 */
                @NotNull
                @Valid
                public final SignInV8Keys k;

                @NotNull
                @Valid
                public final SignInV8Keys fK;

                public final EnumSet<CacheFeature> buildCacheFeatures;

            }

            /**
             * Hands token, URI and config to NodeEnvelope, then records the version string,
             * checking nothing.
             */
            public SignInV8Session(String token, URI nodePageAddress, String gradleEnterpriseVersion, SignInV8SessionConfig config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV8Keys {
            /**
             * Does not copy the arrays, so the caller and this object share them and later edits
             * show through n and d.
             */
            public SignInV8Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            /**
             * Checks presence only; a zero-length array passes.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * RUNTIME retention lets Bean Validation find this annotation on the response class and
         * run SignInV8Validator.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV8ExactlyOneOf.SignInV8Validator.class)
        @KeepMethodNames
        public @interface SignInV8ExactlyOneOf {
            /**
             * Empty and unused, since the validator always supplies its own message in place of
             * the default.
             */
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            /**
             * Inherits the default initialize from ConstraintValidator, because the annotation
             * carries no settings.
             */
            class SignInV8Validator implements ConstraintValidator<SignInV8ExactlyOneOf, SignInV8Response> {

                @Override
                public boolean isValid(SignInV8Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // Exclusive or: session only gives true != false, which is true; both null or
                    // both set give equal operands and so false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // Replaces the default violation so the recorded message is the template,
                    // recorded once per failed check.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the decision flag itself, matching the violation added above.
                    return hasOneOf;
                }
            }
        }
    }
}
