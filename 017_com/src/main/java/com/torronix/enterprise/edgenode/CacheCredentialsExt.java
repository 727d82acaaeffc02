/*
 * Pairs hashed user accounts with an optional anonymous access level and validates the pair
 * through a class-level constraint. The validator first rejects a null anonymousLevel together
 * with an empty users list, since that leaves neither anonymous access nor any account. It then
 * rejects usernames that appear more than once. The users list is @NotNull in FirstGroup, and each
 * account is cascaded with FirstGroup converted to Default.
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
@CacheCredentialsExt.CredentialsConstraintExt
@SequencedValidation(sequence = ValidationSequence.class)
public final class CacheCredentialsExt {

    /**
     * The user accounts.
     */
    @NotNull(groups = ValidationSequence.FirstGroup.class)
    public final List<@NotNull(groups = ValidationSequence.FirstGroup.class) @Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) HashedUserAccount> users;

    /**
     * The access level for the anonymous user.
     * <p>
     * The {@code null} value means that anonymous access is not permitted,
     * and credentials are required for authentication.
     * </p>
     */
    public final AccessLevel2 anonymousLevel;

    /**
     * Used by Jackson for deserialization; both arguments are stored as given, and anonymousLevel
     * may be null.
     */
    @JsonCreator
    public CacheCredentialsExt(AccessLevel2 anonymousLevel, List<HashedUserAccount> users) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    /**
     * Validates credentials by making sure usernames are unique & that
     * anonymous access is not disabled when no users are given.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Constraint(validatedBy = CredentialsConstraintExt.CredentialsValidatorExt.class)
    @KeepMethodNames
    public @interface CredentialsConstraintExt {

        /**
         * message, groups and payload are the attributes Bean Validation requires of every
         * constraint annotation.
         */
        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CredentialsValidatorExt implements ConstraintValidator<CredentialsConstraintExt, CacheCredentialsExt> {

            @Override
            public void initialize(CredentialsConstraintExt constraintAnnotation) {
                // configure ignores the annotation, since it defines no custom attributes.
                configure(constraintAnnotation);
            }

            public void configure(CredentialsConstraintExt ignored) {
                // NO-OP
            }

            @Override
            public boolean isValid(CacheCredentialsExt cacheCredentials, ConstraintValidatorContext context) {
                return validateCredentials(cacheCredentials, context);
            }

            public boolean validateCredentials(CacheCredentialsExt cacheCredentials, ConstraintValidatorContext context) {
                if (cacheCredentials == null) {
                    // Null input is accepted, as constraint validators conventionally leave
                    // nullness to @NotNull.
                    return true;
                }

                List<HashedUserAccount> users = cacheCredentials.users;
                // Checked before duplicates so this case gets its own message: with anonymousLevel
                // null and users empty, the method returns false at once.
                if (cacheCredentials.anonymousLevel == null && users.isEmpty()) {
                    addViolation(context, "Cannot disable anonymous access, but provide no credentials");
                    return false;
                }

                // Builds a multiset of usernames and keeps entries with a count above one; for
                // carol, dan, carol the list is [carol]. Names are compared with String.equals, so
                // case matters.
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(users)
                    .transform(ca -> ca.username)
                    .toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();

                if (duplicateUsernames.isEmpty()) {
                    return true;
                }

                // The message is treated as a template, so the names go through
                // BeanValidator.escapeMessageTemplate first.
                addViolation(context, "Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateUsernames));
                return false;
            }

            private static void addViolation(ConstraintValidatorContext context, String message) {
                // Disabling the default violation means the context reports only the message built
                // below.
                context.disableDefaultConstraintViolation();
                context
                    .buildConstraintViolationWithTemplate(message)
                    .addConstraintViolation();
            }
        }
    }
}
