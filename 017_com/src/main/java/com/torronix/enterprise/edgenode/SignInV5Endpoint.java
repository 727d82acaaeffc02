/*
 * Models the reply of the sign-in/v5 node endpoint, pairing Node2ControllerSignInRequest_2
 * requests with SignInV5Response. A response carries either a SignInV5Session or a
 * CallbackErrorCode, created by ofSession or ofFailure, each of which leaves the other field null.
 * The session adds a required version string to NodeEnvelope, and its config holds one key pair
 * and an EnumSet of LimitedBuildTool values instead of a single boolean. Jackson may build any mix
 * of fields from JSON, so the SignInV5ExactlyOneOf class constraint makes Bean Validation reject a
 * response unless exactly one of session or failure is present.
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

public class SignInV5Endpoint extends AbstractNodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV5Endpoint.SignInV5Response> {

    /**
     * Package-private constructor, so only code in this package can create the endpoint; it
     * supplies only the sign-in/v5 name.
     */
    SignInV5Endpoint() {
        super("sign-in/v5");
    }


    @KeepProperties
    @SignInV5Response.SignInV5ExactlyOneOf
    public static final class SignInV5Response {


        /**
         * Session stays null; the response is valid only when the given failure code is non-null.
         */
        public static SignInV5Response ofFailure(CallbackErrorCode failure) {
            return new SignInV5Response(null, failure);
        }


        /**
         * Failure stays null; a null session here produces the both-null case that validation
         * rejects.
         */
        public static SignInV5Response ofSession(SignInV5Session session) {
            return new SignInV5Response(session, null);
        }


        @Nullable
        @Valid
        public final SignInV5Session session;


        @Nullable
        public final CallbackErrorCode failure;


        /**
         * Jackson reaches this private constructor, so JSON can set both fields or neither, and
         * only the class-level validator rejects that.
         */
        @JsonCreator
        private SignInV5Response(SignInV5Session session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }


        /**
         * Shows the token when there is a session, else the failure code, printed as "null" if
         * both are absent; config contents are not printed.
         */
        @Override
        public String toString() {
            return "Node2ControllerSignIn_5.Response(" + (session == null ? failure : session.token) + ")";
        }


        /**
         * Token, page URI and config are stored by NodeEnvelope; this subclass only adds the
         * version string.
         */
        @KeepProperties
        public static final class SignInV5Session extends NodeEnvelope<SignInV5Session.SignInV5SessionConfig> {

            /**
             * Enforced only by validation; the constructor stores a null version unchecked.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            @KeepProperties
            public static final class SignInV5SessionConfig {
                @JsonCreator
                public SignInV5SessionConfig(@NotNull @Valid SignInV5Keys k, EnumSet<LimitedBuildTool> buildCacheFeatures) {
                    this.k = k;
                    this.buildCacheFeatures = buildCacheFeatures;
                }

                @NotNull
                @Valid
                public final SignInV5Keys k;

                public final EnumSet<LimitedBuildTool> buildCacheFeatures;

            }

            /**
             * Passes token, URI and config to NodeEnvelope, then sets the version string, with no
             * checks on any argument.
             */
            public SignInV5Session(String token, URI nodePageAddress, String gradleEnterpriseVersion, SignInV5SessionConfig config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

        }

        // Key pair given as modulus (n) and private exponent (d)
        @KeepProperties
        public static final class SignInV5Keys {
            /**
             * Keeps references to the caller's arrays rather than copies, so a later change to
             * those arrays is seen through n and d.
             */
            public SignInV5Keys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

            /**
             * Checks presence only; a zero-length array is accepted.
             */
            @NotNull
            public final byte[] n;

            @NotNull
            public final byte[] d;
        }


        /**
         * RUNTIME retention lets Bean Validation read the constraint from the response class and
         * run SignInV5Validator.
         */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = SignInV5ExactlyOneOf.SignInV5Validator.class)
        @KeepMethodNames
        public @interface SignInV5ExactlyOneOf {
            /**
             * Never surfaced, because the validator disables the default violation and adds its
             * own message.
             */
            String message() default "";

            /**
             * Bean Validation requires groups and payload on every constraint annotation.
             */
            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            /**
             * No initialize override; the default from ConstraintValidator is used, since there is
             * nothing to configure.
             */
            class SignInV5Validator implements ConstraintValidator<SignInV5ExactlyOneOf, SignInV5Response> {

                @Override
                public boolean isValid(SignInV5Response response, ConstraintValidatorContext context) {
                    boolean isConfigPresent = response.session != null;
                    boolean isFailurePresent = response.failure != null;
                    // Exclusive or: session only gives true != false, which is true; both null or
                    // both set compare equal values and give false.
                    boolean hasOneOf = isConfigPresent != isFailurePresent;

                    // The default violation is disabled first so the empty message is replaced and
                    // one violation with this template is recorded.
                    if (!hasOneOf) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                    }
                    // Returns the flag that decided the message, keeping the result and the
                    // violation consistent.
                    return hasOneOf;
                }
            }
        }
    }
}
