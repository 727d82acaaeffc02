/*
 * Credential set with plaintext passwords, with the same shape and validation rules as
 * HashedCacheCredentials, which turns it into hashed form through fromPlain. A null anonymous
 * level means anonymous access is off. The validator rejects that case when no users are given,
 * then rejects repeated usernames.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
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
import java.util.Collections;
import java.util.List;

@KeepProperties
@PlainCacheCredentials.ValidPlainCacheCredentials
@SequencedValidation(sequence = ValidationSequence.class)
public final class PlainCacheCredentials {

    /**
     * Null means anonymous access is disabled, and it then requires at least one user.
     */
    @Nullable
    public final ReducedAccessLevel anonymousLevel;

    /**
     * The list and its elements are checked for null in FirstGroup. Each PlainCacheUser's Default
     * constraints then run through the group conversion.
     */
    @NotNull(groups = {ValidationSequence.FirstGroup.class})
    public final List<@Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) @NotNull(groups = {ValidationSequence.FirstGroup.class}) PlainCacheUser> users;

    @JsonCreator
    public PlainCacheCredentials(
        @Nullable ReducedAccessLevel anonymousLevel,
        List<PlainCacheUser> users
    ) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    public static PlainCacheCredentials defaults() {
        // READWRITE with an empty list is the default that passes validation without any users.
        return new PlainCacheCredentials(ReducedAccessLevel.READWRITE, Collections.emptyList());
    }

    public static PlainCacheCredentials ofUsers(List<PlainCacheUser> users) {
        // Leaves anonymousLevel null, so the list passed in must be non-empty to validate.
        return new PlainCacheCredentials(null, users);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlainCacheCredentials other = (PlainCacheCredentials) o;
        // Plaintext passwords take part in equality through PlainCacheUser.equals.
        return anonymousLevel == other.anonymousLevel && Objects.equal(users, other.users);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anonymousLevel, users);
    }

    @KeepMethodNames
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = PlainCacheCredentialsValidator.class)
    public @interface ValidPlainCacheCredentials {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class PlainCacheCredentialsValidator implements ConstraintValidator<PlainCacheCredentials.ValidPlainCacheCredentials, PlainCacheCredentials> {

            @Override
            public void initialize(ValidPlainCacheCredentials constraintAnnotation) {
            }

            @Override
            public boolean isValid(PlainCacheCredentials cacheCredentials, ConstraintValidatorContext context) {
                List<PlainCacheUser> users = cacheCredentials.users;
                // Checked first, so an empty list with null access gets this message and no
                // duplicate check.
                if (cacheCredentials.anonymousLevel == null && users.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
                        .addConstraintViolation();
                    return false;
                }
                // Counts usernames and reports each one that occurs more than once, escaped for
                // the message template.
                List<String> duplicateNames = FluentIterable.from(FluentIterable.from(users).transform(u -> u.username).toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();
                if (duplicateNames.isEmpty()) {
                    return true;
                }
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateNames)).addConstraintViolation();
                return false;
            }

        }

    }

}
