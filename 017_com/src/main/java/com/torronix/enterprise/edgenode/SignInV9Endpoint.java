/*
 * Models the reply of the sign-in/v9 node endpoint, pairing Node2ControllerSignInRequest_2
 * requests with SignInV9Response. A response holds a SignInV9Session or a CallbackErrorCode, built
 * by ofSession or ofFailure, each of which leaves the other field null. The session adds a
 * required version string to NodeEnvelope, and its config holds required key pairs k and fK, an
 * optional third pair k3, and an EnumSet of CacheFeature values. Jackson may build any combination
 * of fields from JSON, so the SignInV9ExactlyOneOf class constraint makes Bean Validation reject
 * responses unless exactly one of session or failure is present.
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

public class SignInV9Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV9Endpoint.SignInV9Response> {

    /**
     * Package-private, so only code in this package can create the endpoint; only the sign-in/v9
     * name is passed up.
     */
    SignInV9Endpoint() {
        super("sign-in/v9");
    }


    @KeepProperties
    @SignInV9Response.SignInV9ExactlyOneOf
    public static final class SignInV9Response {


        /**
         * Session stays null; validation succeeds only with a non-null failure code.
         */
        public static SignInV9Response ofFailure(CallbackErrorCode failure) {
            return new SignInV9Response(null, failure);
        }


        /**
         * Failure stays null; a null session gives the both-null case that the validator rejects.
         */
        public static SignInV9Response ofSession(SignInV9Session session) {
            return new SignInV9Response(session, null);
        }


        /**
         * Session of valid config and token, or failure
         */
        @Nullable
        @Valid
        public final SignInV9Session session;


        /**
         * The class-level validator requires this field to be set exactly when session is null.
         */
        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson creates responses through this private constructor with whatever fields the JSON
         * holds, so the exactly-one rule is enforced only by validation.
         */
        @JsonCreator
        private SignInV9Response(SignInV9Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Prints the token when a session is present, else the failure code, giving "null" if both
         * are absent; none of the three key pairs is printed.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_9.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * NodeEnvelope stores token, page URI and config; this subclass adds only the version
         * string.
         */
        @KeepProperties
        public static final class SignInV9Session extends NodeEnvelope<SignInV9Session.SignInV9SessionConfig> {

            /**
             * Checked only during validation; the constructor accepts null.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            @KeepProperties
            public static final class SignInV9SessionConfig {
                /**
                 * Jackson builds the config through this constructor; k and fK must be present
                 * while k3 may be null, and these annotations act only if parameters are
                 * validated.
                 */
                @JsonCreator
                public SignInV9SessionConfig(@NotNull @Valid SignInV9Keys k, @NotNull @Valid SignInV9Keys fK, @Nullable @Valid SignInV9Keys k3, EnumSet<CacheFeature> buildCacheFeatures) {
                    this.k = k;
                    this.fK = fK;
                    this.k3 = k3;
                    this.buildCacheFeatures = buildCacheFeatures;
                }

                /**
                 * k and fK are both required and validated field by field, so an absent or
                 * incomplete pair fails the config.
                 */
                @NotNull
                @Valid
                public final SignInV9Keys k;

                @NotNull
                @Valid
                public final SignInV9Keys fK;

                @Nullable
                @Valid
                public final SignInV9Keys k3;

                public final EnumSet<CacheFeature> buildCacheFeatures;

            }

            /**
             * Forwards token, URI and config to NodeEnvelope, then stores the version string,
             * without checking any argument.
             */
            public SignInV9Session(String token, URI nodePageAddress, String gradleEnterpriseVersion, SignInV9SessionConfig config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV9Keys {
            /**
             * Stores the given arrays by reference, so later changes the caller makes to them show
             * through n and d.
             */
            public SignInV9Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * RUNTIME retention is needed for Bean Validation to discover this constraint on the
         * response class and run SignInV9Validator.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV9ExactlyOneOf.SignInV9Validator.class)
        @KeepMethodNames
        public @interface SignInV9ExactlyOneOf {
            /**
             * Never reported, since the validator disables the default violation and adds its own
             * message.
             */
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            /**
             * Uses the default initialize from ConstraintValidator, as the annotation has nothing
             * to configure.
             */
            class SignInV9Validator implements ConstraintValidator<SignInV9ExactlyOneOf, SignInV9Response> {

                @Override
                public boolean isValid(SignInV9Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // Exclusive or: session alone gives true != false, which is true; both null or
                    // both set give false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // The default violation is dropped so a failed check records one message, the
                    // template text.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the flag that decided the violation, so the boolean result and the
                    // recorded message always agree.
                    return hasOneOf;
                }
            }
        }
    }
}
