/*
 * Models the reply of the sign-in/v6 node endpoint, answering Node2ControllerSignInRequest_2
 * requests with SignInV6Response. A response holds a SignInV6Session or a CallbackErrorCode, set
 * by ofSession or ofFailure, and each of these leaves the other field null. The session adds a
 * required version string to NodeEnvelope, and its config carries two required key pairs, k and
 * fK, plus an EnumSet of LimitedBuildTool values. The SignInV6ExactlyOneOf class constraint makes
 * Bean Validation accept only responses with exactly one field set, which matters because Jackson
 * can build any combination from JSON.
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

public class SignInV6Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV6Endpoint.SignInV6Response> {

    /**
     * Package-private, so creation is limited to this package; only the sign-in/v6 name goes to
     * the base class.
     */
    SignInV6Endpoint() {
        super("sign-in/v6");
    }


    @KeepProperties
    @SignInV6Response.SignInV6ExactlyOneOf
    public static final class SignInV6Response {


        /**
         * Session is left null; validation passes only if the failure code is non-null.
         */
        public static SignInV6Response ofFailure(CallbackErrorCode failure) {
            return new SignInV6Response(null, failure);
        }


        /**
         * Failure is left null; a null session gives the both-null case that the validator
         * rejects.
         */
        public static SignInV6Response ofSession(SignInV6Session session) {
            return new SignInV6Response(session, null);
        }


        /**
         * Session of valid config and token, or failure
         */
        @Nullable
        @Valid
        public final SignInV6Session session;


        /**
         * Nullable on its own; the class-level validator ties it to session so that exactly one of
         * the two is present.
         */
        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson uses this private constructor and may pass both values or neither; the invariant
         * is enforced only by validation.
         */
        @JsonCreator
        private SignInV6Response(SignInV6Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Shows the token for a session, else the failure code, printed as "null" when both are
         * missing; neither key pair is printed.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_6.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * NodeEnvelope keeps token, page URI and config; this subclass adds only the version
         * string.
         */
        @KeepProperties
        public static final class SignInV6Session extends NodeEnvelope<SignInV6Session.SignInV6SessionConfig> {

            /**
             * Checked only during validation; the constructor lets a null value through.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            @KeepProperties
            public static final class SignInV6SessionConfig {
                @JsonCreator
                public SignInV6SessionConfig(@NotNull @Valid SignInV6Keys k, @NotNull @Valid SignInV6Keys fK, EnumSet<LimitedBuildTool> buildCacheFeatures) {
                    this.k = k;
                    this.fK = fK;
                    this.buildCacheFeatures = buildCacheFeatures;
                }

                /**
                 * Both k and fK are required, so a config that is missing either key pair fails
                 * validation.
                 */
                @NotNull
                @Valid
                public final SignInV6Keys k;

                @NotNull
                @Valid
                public final SignInV6Keys fK;

                public final EnumSet<LimitedBuildTool> buildCacheFeatures;

            }

            /**
             * Forwards token, URI and config to NodeEnvelope, then sets the version string,
             * checking nothing.
             */
            public SignInV6Session(String token, URI nodePageAddress, String gradleEnterpriseVersion, SignInV6SessionConfig config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV6Keys {
            /**
             * Stores the caller's arrays without copying, so both sides see any later change to
             * their contents.
             */
            public SignInV6Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * Runtime retention lets Bean Validation discover this constraint on the response class
         * and invoke SignInV6Validator.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV6ExactlyOneOf.SignInV6Validator.class)
        @KeepMethodNames
        public @interface SignInV6ExactlyOneOf {
            /**
             * Replaced by the validator's own template, so this empty default never reaches a
             * caller.
             */
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            /**
             * Relies on the default initialize from ConstraintValidator, because the annotation
             * carries nothing to configure.
             */
            class SignInV6Validator implements ConstraintValidator<SignInV6ExactlyOneOf, SignInV6Response> {

                @Override
                public boolean isValid(SignInV6Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // Exclusive or: session alone gives true != false, which is true, while both
                    // null or both set give equal operands and so false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // Replaces the empty default message with the template so a failure records
                    // one violation that states the rule.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the same flag used to decide on the violation, so the two always
                    // match.
                    return hasOneOf;
                }
            }
        }
    }
}
