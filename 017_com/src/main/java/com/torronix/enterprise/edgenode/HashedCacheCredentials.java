/*
 * Credential set whose anonymous level may be null, meaning anonymous access is off, with hashed
 * users. It converts from plaintext credentials and to and from an API access-control shape, and
 * applies form updates. applyUpdate indexes current users by username, then rebuilds the list
 * solely from the update's parsed users. Each update user either inherits the stored hash when it
 * gives no password or gets a new hash. The validator rejects a null anonymous level with an empty
 * user list, then rejects repeated usernames.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;
import jakarta.validation.Valid;
import jakarta.validation.ValidationException;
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
@HashedCacheCredentials.ValidHashedCacheCredentials
@SequencedValidation(sequence = ValidationSequence.class)
public final class HashedCacheCredentials {

    /**
     * Null is kept through every conversion here, and toAccessControl maps it back to a null API
     * level.
     */
    @Nullable
    public final ReducedAccessLevel anonymousLevel;

    @NotNull(groups = {ValidationSequence.FirstGroup.class})
    public final List<@Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) @NotNull(groups = {ValidationSequence.FirstGroup.class}) CacheUser> users;

    @JsonCreator
    public HashedCacheCredentials(
        @Nullable ReducedAccessLevel anonymousLevel,
        List<CacheUser> users
    ) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    /**
     * The users list is a lazy view, so SecretHash.fromPassword runs again on every element access
     * or iteration rather than once.
     */
    public static HashedCacheCredentials fromPlain(PlainCacheCredentials potentiallyPlaintextCredentials) {
        return new HashedCacheCredentials(
            potentiallyPlaintextCredentials.anonymousLevel,
            Lists.transform(potentiallyPlaintextCredentials.users, plainCacheUser -> new CacheUser(
                plainCacheUser.username,
                SecretHash.fromPassword(plainCacheUser.password),
                plainCacheUser.level,
                plainCacheUser.note
            ))
        );
    }

    public static HashedCacheCredentials fromAccessControl(CacheCredentialsExt accessControl) {
        List<CacheUser> users = Lists.transform(accessControl.users, CacheUser::fromUser);
        // A missing API level becomes null through ofUsers, leaving anonymous access off.
        if (accessControl.anonymousLevel == null) {
            return HashedCacheCredentials.ofUsers(users);
        } else {
            return new HashedCacheCredentials(ReducedAccessLevel.fromApiLevel(accessControl.anonymousLevel), users);
        }
    }

    public static HashedCacheCredentials defaults() {
        // Anonymous read-write with no users, which is the one valid combination with an empty
        // list.
        return new HashedCacheCredentials(ReducedAccessLevel.READWRITE, Collections.emptyList());
    }

    public static HashedCacheCredentials ofUsers(List<CacheUser> users) {
        // Paired with an empty list, this yields an instance the validator rejects.
        return new HashedCacheCredentials(null, users);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HashedCacheCredentials other = (HashedCacheCredentials) o;
        return anonymousLevel == other.anonymousLevel && Objects.equal(users, other.users);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anonymousLevel, users);
    }

    public CacheCredentialsExt toAccessControl() {
        return new CacheCredentialsExt(
            anonymousLevel == null ? null : anonymousLevel.toApiLevel(),
            Lists.transform(users, CacheUser::toUser)
        );
    }

    /**
     * parseUsers throws IllegalArgumentException on an unknown level name, so the update should
     * pass its validator first. Worked example: the current list is [alice(hashA)] and the update
     * is username[0]=alice with an empty password and level[0]=READ. The result is [alice(hashA,
     * READ)], and any other current users are removed.
     */
    public HashedCacheCredentials applyUpdate(CacheCredentialsUpdate update) {
        ImmutableMap<String, CacheUser> existingUsersByUsername = Maps.uniqueIndex(users, u -> u.username);
        ImmutableList<CacheUser> mergedUsers = FluentIterable.from(update.parseUsers())
            .transform(userUpdate -> {
                CacheUser existingUser = existingUsersByUsername.get(userUpdate.username);
                // Null and empty both count as no password, so an existing user cannot be given an
                // empty password.
                boolean noPasswordProvided = Strings.isNullOrEmpty(userUpdate.password);
                if (existingUser == null) {
                    if (noPasswordProvided) {
                        throw new ValidationException("Cannot create user " + userUpdate.username + " as no password was provided");
                    }
                    return new CacheUser(userUpdate.username, SecretHash.fromPassword(userUpdate.password), userUpdate.level, userUpdate.note);
                } else {
                    SecretHash password = noPasswordProvided ? existingUser.password : SecretHash.fromPassword(userUpdate.password);
                    return new CacheUser(userUpdate.username, password, userUpdate.level, userUpdate.note);
                }
            })
            .toList();
        // A null anonymous level in the update turns anonymous access off in the result.
        return new HashedCacheCredentials(update.anonymousLevel, mergedUsers);
    }

    @KeepMethodNames
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = HashedCacheCredentialsValidator.class)
    public @interface ValidHashedCacheCredentials {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class HashedCacheCredentialsValidator implements ConstraintValidator<ValidHashedCacheCredentials, HashedCacheCredentials> {

            @Override
            public void initialize(ValidHashedCacheCredentials constraintAnnotation) {
            }

            @Override
            public boolean isValid(HashedCacheCredentials cacheCredentials, ConstraintValidatorContext context) {
                List<CacheUser> users = cacheCredentials.users;
                // Checked before duplicates, so for null and [] only the anonymous-access message
                // is reported.
                if (cacheCredentials.anonymousLevel == null && users.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
                        .addConstraintViolation();
                    return false;
                }
                // Counts usernames in a multiset and keeps those seen more than once. For example,
                // [a, b, a] gives [a].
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
