/*
 * Carries two username/password pairs, a primary and an alternate, and turns them into a b object
 * holding two PasswordCredentials. The class-level NoPartialCredentials constraint checks both
 * pairs and reports its default message when it fails.
 */
package com.torronix.buildcache.common.operation;

import com.torronix.e.c;
import com.torronix.ratpack.auth.impl.PasswordCredentials;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@c
@PrimaryAlternateCredentialsCommand.NoPartialCredentials
public final class PrimaryAlternateCredentialsCommand {

    public String primaryUsername;
    public String primaryPassword;

    public String alternateUsername;

    public String alternatePassword;

    /**
     * New PasswordCredentials are built on each call from the current field values, any of which
     * may be null.
     */
    public b toCredentials() {
        return new b(
            new PasswordCredentials(primaryUsername, primaryPassword),
            new PasswordCredentials(alternateUsername, alternatePassword)
        );
    }

    /**
     * Ensures that there are no partial credentials in this command. E.g. the user must enter both username and password
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = NoPartialCredentials.NoPartialCredentialsValidator.class)
    @com.torronix.e.a
    @interface NoPartialCredentials {

        String message() default "Partial credentials are not allowed";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class NoPartialCredentialsValidator implements ConstraintValidator<NoPartialCredentials, PrimaryAlternateCredentialsCommand> {

            @Override
            public void initialize(NoPartialCredentials constraintAnnotation) {
            }

            @Override
            public boolean isValid(PrimaryAlternateCredentialsCommand value, ConstraintValidatorContext context) {
                PasswordCredentials primary = new PasswordCredentials(value.primaryUsername, value.primaryPassword);
                PasswordCredentials alternate = new PasswordCredentials(value.alternateUsername, value.alternatePassword);
                // Builds the same two pairs as toCredentials and passes only when b() is false for
                // both. If b() is true for either pair, the command is rejected with the default
                // message.
                return !primary.b() && !alternate.b();
            }
        }
    }

}
