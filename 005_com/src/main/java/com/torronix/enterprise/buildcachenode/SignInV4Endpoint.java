/*
 * Defines the sign-in/v4 node API endpoint, which takes a Node2ControllerSignInRequest_2 and
 * answers with a SignInV4Response. A response holds a session or a failure code, and each factory
 * sets one and leaves the other null. When Bean Validation runs, the class-level constraint checks
 * that exactly one of the two is present. @Valid on the nested fields carries validation from the
 * response into the session and then into its config and KeyBytesV4, where @NotNull rejects
 * missing values.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.buildcache.rpc.shared.CallbackErrorCode;
import com.torronix.buildcache.rpc.shared.Node2ControllerSignInRequest_2;
import com.torronix.buildcache.rpc.shared.TokenizedConfig;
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
public final class SignInV4Endpoint extends NodeApiEndpoint<Node2ControllerSignInRequest_2, SignInV4Endpoint.SignInV4Response> {

    /**
     * Package-private; the string passed to NodeApiEndpoint tells this version apart from the v5
     * to v7 sign-in endpoints.
     */
    SignInV4Endpoint() {
        super("sign-in/v4");
    }

    /**
     * Attaches OneOfSessionOrFailureValidatorV4 to the whole object, because the rule spans two
     * fields and cannot be put on either one alone.
     */
    @SignInV4Response.OneOfSessionOrFailureV4
    @KeepProperties
    public static final class SignInV4Response {

        @Nullable
        @Valid
        public final SessionV4 session;
        @Nullable
        public final CallbackErrorCode failure;

        /**
         * Private, so other code builds responses only through ofFailure or ofSession; Jackson may
         * still call it when reading JSON, where both or neither value can arrive and only the
         * constraint catches that.
         */
        @JsonCreator
        private SignInV4Response(SessionV4 session, CallbackErrorCode failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInV4Response ofFailure(CallbackErrorCode failure) {
            return new SignInV4Response(null, failure);
        }

        public static SignInV4Response ofSession(SessionV4 session) {
            return new SignInV4Response(session, null);
        }

        @Override
        public String toString() {
            // Prints the failure when there is no session, otherwise the session token; when both
            // are null it prints null.
            return "Node2ControllerSignIn_3.Response(" + (session == null ? failure : session.token) + ")";
        }

        @KeepProperties
        public static final class SessionV4 extends TokenizedConfig<SessionV4.SessionConfigV4> {

            /**
             * Required by validation, but the constructor stores whatever it is given.
             */
            @NotNull
            public final String gradleEnterpriseVersion;

            public SessionV4(String token, URI nodePageAddress, String gradleEnterpriseVersion, SessionConfigV4 config) {
                super(token, nodePageAddress, config);
                this.gradleEnterpriseVersion = gradleEnterpriseVersion;
            }

            @KeepProperties
            public static final class SessionConfigV4 {
                @NotNull
                @Valid
                public final KeyBytesV4 k;
                public final boolean acceptMavenRequests;

                /**
                 * The parameter marks add no runtime check here; the values are assigned as passed
                 * and are only checked when a validator visits the fields.
                 */
                public SessionConfigV4(@NotNull @Valid KeyBytesV4 k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }
            }
        }

        @KeepProperties
        public static final class KeyBytesV4 {

            @NotNull
            public final byte[] n;
            @NotNull
            public final byte[] d;

            /**
             * Both arrays must be non-null for validation to pass; the constructor does not check
             * them itself.
             */
            public KeyBytesV4(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }
        }

        @Target({ElementType.TYPE})
        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = OneOfSessionOrFailureV4.OneOfSessionOrFailureValidatorV4.class)
        @KeepMethodNames
        public @interface OneOfSessionOrFailureV4 {

            // Never shown, because the validator below drops the default violation and reports its
            // own text.
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            public static class OneOfSessionOrFailureValidatorV4 implements ConstraintValidator<OneOfSessionOrFailureV4, SignInV4Response> {

                /**
                 * Needs no setup, as the annotation has no attributes that affect the check.
                 */
                @Override
                public void initialize(OneOfSessionOrFailureV4 constraintAnnotation) {
                }

                @Override
                public boolean isValid(SignInV4Response response, ConstraintValidatorContext context) {
                    // Compares the two null tests: both null gives true == true and both set gives
                    // false == false, so both are rejected; only a session without a failure, or a
                    // failure without a session, makes them differ and passes.
                    if ((response.session == null) == (response.failure == null)) {
                        // Drops the violation built from message(), so only the explicit text
                        // below is reported.
                        context.disableDefaultConstraintViolation();
                        context
                            .buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                        return false;
                    }
                    return true;
                }
            }
        }
    }
}
