/*
 * Validated UI access credentials: an access type plus an optional username and password. A
 * class-level constraint runs a validator that checks username and password only when the access
 * type is SECURE. It then needs a non-empty username and a password that PasswordRules accepts.
 * Each failure replaces the default violation with its own message.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.PasswordRules;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;
import jakarta.validation.constraints.NotNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.commons.lang3.StringUtils;

@KeepProperties
@UserCredentials.CredentialsConstraint
public final class UserCredentials {
    @NotNull
    public UiAccessType uiAccessType;

    @Nullable
    public String username;

    @Nullable
    public String password;

    @Constraint(validatedBy = CredentialsConstraint.CredentialsConstraintValidator.class)
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @KeepMethodNames
    public @interface CredentialsConstraint {
        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CredentialsConstraintValidator implements ConstraintValidator<CredentialsConstraint, UserCredentials> {
            @Override
            public void initialize(CredentialsConstraint constraintAnnotation) {
                // initialize forwards to acceptAnnotation, which ignores the annotation, so the
                // validator keeps no state.
                this.acceptAnnotation(constraintAnnotation);
            }

            public void acceptAnnotation(CredentialsConstraint annotation) {
            }

            @Override
            public boolean isValid(UserCredentials value, ConstraintValidatorContext context) {
                return validateCredentials(value, context);
            }

            /**
             * Checks both rules without returning early, so a SECURE value with an empty username
             * and a rejected password reports two violations. Any other access type is valid
             * whatever the username and password hold.
             */
            public boolean validateCredentials(UserCredentials cmd, ConstraintValidatorContext context) {
                boolean valid = true;
                if (cmd.uiAccessType == UiAccessType.SECURE) {
                    if (StringUtils.isEmpty(cmd.username)) {
                        // Disabling the default violation keeps its empty message from being
                        // reported; the password branch does the same, so either failure on its
                        // own suppresses the default.
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("Username must not be empty")
                            .addConstraintViolation();
                        valid = false;
                    }

                    // The password is passed as it is and may be null; PasswordRules decides what
                    // counts as acceptable.
                    if (!PasswordRules.validate(cmd.password)) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("Password does not satisfy the requirements")
                            .addConstraintViolation();
                        valid = false;
                    }
                }
                return valid;
            }
        }
    }
}
