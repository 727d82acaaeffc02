/*
 * Holds user accounts plus an anonymous access level, and attaches a class-level Bean Validation
 * constraint. Its validator rejects a configuration with neither anonymous access nor any user, or
 * one that repeats a username. The users list is @NotNull in FirstGroup, and each account is
 * cascaded with FirstGroup converted to Default, so account checks run under the default group. A
 * null anonymousLevel means no anonymous access.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multiset;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;
import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;
import jakarta.validation.groups.Default;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Represents Build Cache credentials.
 */
@KeepProperties
@CacheCredentials2.CredentialsConstraint
@SequencedValidation(sequence = ValidationSequence.class)
public final class CacheCredentials2 {

    /**
     * The user accounts.
     */
    @NotNull(groups = ValidationSequence.FirstGroup.class)
    public final List<@NotNull(groups = ValidationSequence.FirstGroup.class) @Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) UserAccount> users;

    /**
     * The access level for the anonymous user.
     * <p>
     * The {@code null} value means that anonymous access is not permitted,
     * and credentials are required for authentication.
     * </p>
     */
    public final AccessLevel2 anonymousLevel;

    /**
     * Jackson builds instances through this constructor; the list reference is kept as passed, not
     * copied.
     */
    @JsonCreator
    public CacheCredentials2(AccessLevel2 anonymousLevel, List<UserAccount> users) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    /**
     * Validates credentials by making sure usernames are unique & that
     * anonymous access is not disabled when no users are given.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Constraint(validatedBy = CredentialsConstraint.CredentialsValidator.class)
    @KeepMethodNames
    public @interface CredentialsConstraint {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CredentialsValidator implements ConstraintValidator<CredentialsConstraint, CacheCredentials2> {

            @Override
            public void initialize(CredentialsConstraint constraintAnnotation) {
                // The annotation carries no settings of its own, so configure has nothing to read.
                configure(constraintAnnotation);
            }

            public void configure(CredentialsConstraint ignored) {
                // NO-OP
            }

            @Override
            public boolean isValid(CacheCredentials2 cacheCredentials, ConstraintValidatorContext context) {
                // Delegates to the public validateCredentials, which holds the actual check.
                return validateCredentials(cacheCredentials, context);
            }

            public boolean validateCredentials(CacheCredentials2 cacheCredentials, ConstraintValidatorContext context) {
                if (cacheCredentials == null) {
                    // Null is treated as valid, leaving nullness to other constraints as Bean
                    // Validation convention expects.
                    return true;
                }

                List<UserAccount> users = cacheCredentials.users;
                // A null anonymousLevel with zero users leaves no way to authenticate, so this
                // fails before the duplicate check and gets its own message.
                if (cacheCredentials.anonymousLevel == null && users.isEmpty()) {
                    addViolation(context, "Cannot disable anonymous access, but provide no credentials");
                    return false;
                }

                // Counts usernames in a Guava multiset and keeps those seen more than once; for
                // alice, bob, alice the result is [alice]. Names are compared with String.equals,
                // so names that differ only in case count as distinct.
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(users)
                    .transform(ca -> ca.username)
                    .toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();

                if (duplicateUsernames.isEmpty()) {
                    return true;
                }

                // Bean Validation reads the message as a template, so the names pass through
                // BeanValidator.escapeMessageTemplate before being appended.
                addViolation(context, "Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateUsernames));
                return false;
            }

            private static void addViolation(ConstraintValidatorContext context, String message) {
                // Suppresses the default violation built from message(), so only the custom
                // message is reported.
                context.disableDefaultConstraintViolation();
                context
                    .buildConstraintViolationWithTemplate(message)
                    .addConstraintViolation();
            }
        }
    }
}
