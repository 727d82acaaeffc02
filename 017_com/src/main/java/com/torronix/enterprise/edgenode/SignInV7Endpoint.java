/*
 * Models the reply of the sign-in/v7 node endpoint, pairing Node2ControllerSignInRequest_2
 * requests with SignInV7Response. A response holds a SignInV7Session or a CallbackErrorCode, built
 * by ofSession or ofFailure, and each of these leaves the other field null. The session adds a
 * required version string to NodeEnvelope, and its config carries required key pairs k and fK and
 * an EnumSet of BuildTool values instead of LimitedBuildTool. Jackson may create any field
 * combination from JSON, so the SignInV7ExactlyOneOf class constraint makes Bean Validation reject
 * responses unless exactly one of session or failure is set.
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

public class SignInV7Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV7Endpoint.SignInV7Response> {

    /**
     * Package-private, so only this package can create the endpoint; it contributes only the
     * sign-in/v7 name.
     */
    SignInV7Endpoint() {
        super("sign-in/v7");
    }


    @KeepProperties
    @SignInV7Response.SignInV7ExactlyOneOf
    public static final class SignInV7Response {


        /**
         * Session stays null; the result is valid only with a non-null failure code.
         */
        public static SignInV7Response ofFailure(CallbackErrorCode failure) {
            return new SignInV7Response(null, failure);
        }


        /**
         * Failure stays null; passing null yields a response with neither field, which validation
         * rejects.
         */
        public static SignInV7Response ofSession(SignInV7Session session) {
            return new SignInV7Response(session, null);
        }


        /**
         * Session of valid config and token, or failure
         */
        @Nullable
        @Valid
        public final SignInV7Session session;


        /**
         * The class-level validator requires this to be null whenever session is set and non-null
         * whenever session is null.
         */
        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson calls this private constructor with whatever the JSON holds, so both or neither
         * field may be set until validation runs.
         */
        @JsonCreator
        private SignInV7Response(SignInV7Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Prints the token when a session exists, else the failure code, giving "null" if both are
         * absent; key bytes are never included.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_7.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * NodeEnvelope carries token, page URI and config, and this subclass adds the version
         * string.
         */
        @KeepProperties
        public static final class SignInV7Session extends NodeEnvelope<SignInV7Session.SignInV7SessionConfig> {

            /**
             * The constraint is checked only by validation; the constructor does not reject null.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            @KeepProperties
            public static final class SignInV7SessionConfig {
                /**
                 * Jackson creates the config through this constructor; the parameter constraints
                 * only take effect if parameters are validated.
                 */
                @JsonCreator
                public SignInV7SessionConfig(@NotNull @Valid SignInV7Keys k, @NotNull @Valid SignInV7Keys fK, EnumSet<BuildTool> buildCacheFeatures) {
                    this.k = k;
                    this.fK = fK;
                    this.buildCacheFeatures = buildCacheFeatures;
                }

                /**
                 * Missing k or fK makes validation fail, and each present pair is validated for
                 * its own fields.
                 */
                @NotNull
                @Valid
                public final SignInV7Keys k;

                @NotNull
                @Valid
                public final SignInV7Keys fK;

                public final EnumSet<BuildTool> buildCacheFeatures;

            }

            /**
             * Passes token, URI and config to NodeEnvelope and then sets the version string,
             * checking none of them.
             */
            public SignInV7Session(String token, URI nodePageAddress, String gradleEnterpriseVersion, SignInV7SessionConfig config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV7Keys {
            /**
             * Holds the caller's arrays by reference, so changes made to them after construction
             * show through n and d.
             */
            public SignInV7Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            /**
             * Presence only: an empty array still passes.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * Retained at runtime so Bean Validation can find the constraint on the response class and
         * run SignInV7Validator.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV7ExactlyOneOf.SignInV7Validator.class)
        @KeepMethodNames
        public @interface SignInV7ExactlyOneOf {
            /**
             * Never used, because the validator disables the default violation before it adds its
             * own.
             */
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            /**
             * Uses the default initialize from ConstraintValidator, as there is nothing to
             * configure.
             */
            class SignInV7Validator implements ConstraintValidator<SignInV7ExactlyOneOf, SignInV7Response> {

                @Override
                public boolean isValid(SignInV7Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // Exclusive or: session only gives true != false, which is true; both null or
                    // both set give false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // Disabling the default first makes the template text the only message
                    // recorded for a failed check.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the flag that chose whether to add the violation, so result and
                    // violation stay in step.
                    return hasOneOf;
                }
            }
        }
    }
}
