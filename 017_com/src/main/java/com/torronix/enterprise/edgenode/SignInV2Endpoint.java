/*
 * Defines the sign-in/v2 node API endpoint, which takes the same NodeRegistration3 request as v1.
 * Its response holds exactly one of a Session2 and a NodeRegistrationError, as its class-level
 * constraint checks. A Session2 is a NodeEnvelope built from a token, a node page address and a
 * SessionConfig. The SessionConfig holds SecretKeys and a flag named acceptMavenRequests. The
 * @Valid marks carry validation from the response down into those keys.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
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
public final class SignInV2Endpoint extends AbstractNodeApiEndpoint<NodeRegistration3, SignInV2Endpoint.SignInResponse2> {

    SignInV2Endpoint() {
        super("sign-in/v2");
    }

    @SignInResponse2.ResponseValid
    @KeepProperties
    public static final class SignInResponse2 {

        @Nullable
        @Valid
        public final Session2 session;

        @Nullable
        public final NodeRegistrationError failure;

        /**
         * Used by Jackson; it accepts any combination of values and leaves the exactly-one rule to
         * ResponseValid.
         */
        @JsonCreator
        private SignInResponse2(Session2 session, NodeRegistrationError failure) {
            this.session = session;
            this.failure = failure;
        }

        public static SignInResponse2 ofFailure(NodeRegistrationError error) {
            return new SignInResponse2(null, error);
        }

        public static SignInResponse2 ofSession(Session2 session) {
            return new SignInResponse2(session, null);
        }

        @Override
        public String toString() {
            // Prints the session token when a session is present, and the failure otherwise.
            return "Node2ControllerSignIn_2.Response(" + (session == null ? failure : session.token) + ")";
        }

        @KeepProperties
        public static final class Session2 extends NodeEnvelope<Session2.SessionConfig> {

            public Session2(String token, URI nodePageAddress, SessionConfig config) {
                super(token, nodePageAddress, config);
            }

            @KeepProperties
            public static final class SessionConfig {

                @NotNull
                @Valid
                public final SecretKeys k;
                public final boolean acceptMavenRequests;

                public SessionConfig(@NotNull @Valid SecretKeys k, boolean acceptMavenRequests) {
                    this.k = k;
                    this.acceptMavenRequests = acceptMavenRequests;
                }
            }

        }

        @KeepProperties
        public static final class SecretKeys {

            @NotNull
            public final byte[] n;
            @NotNull
            public final byte[] d;

            /**
             * Keeps references to the given arrays; nothing is copied.
             */
            public SecretKeys(byte[] n, byte[] d) {
                this.n = n;
                this.d = d;
            }

        }

        /**
         * Same wiring as in sign-in v1: runtime retention on the type lets bean validation call
         * ResponseValidator.
         */
        @KeepMethodNames
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(
            validatedBy = {
                ResponseValid.ResponseValidator.class
            }
        )
        public @interface ResponseValid {

            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            class ResponseValidator implements ConstraintValidator<ResponseValid, SignInResponse2> {

                @Override
                public void initialize(ResponseValid responseValid) {
                }

                @Override
                public boolean isValid(SignInResponse2 response, ConstraintValidatorContext context) {
                    // Comparing the two null tests rejects both cases where the fields match. Both
                    // null gives true == true, and both set gives false == false. Only exactly one
                    // set passes.
                    if (((response.session == null) == (response.failure == null))) {
                        context.disableDefaultConstraintViolation();
                        context
                            .buildConstraintViolationWithTemplate("one of config or failure are required")
                            .addConstraintViolation();
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

    }
}
