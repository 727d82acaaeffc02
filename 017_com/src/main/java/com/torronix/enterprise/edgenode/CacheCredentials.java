/*
 * Holds a node's anonymous access level and a list of hashed users, converts both to and from an
 * API access-control shape, and folds updates into the current user list. merge and applyUpdate
 * work the same way. They index the current users by username, then walk the update's users in
 * order. A new user must bring a password, and an existing user keeps its stored hash when the
 * update gives none. The result list is built only from the update, so current users it leaves out
 * are dropped. A class-level constraint reports repeated usernames, and Maps.uniqueIndex in both
 * merge methods throws IllegalArgumentException on such repeats, so the current list must already
 * be valid.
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
@CacheCredentials.ValidCacheCredentials
@ValidationGroups(groups = ValidationSequence.class)
public final class CacheCredentials {

    @NotNull
    public final NodeAccessLevel anonymousLevel;

    /**
     * The list and each element must be non-null in FirstGroup, and the cascade into each
     * CacheUser then runs that user's Default-group constraints.
     */
    @NotNull(groups = {ValidationSequence.FirstGroup.class})
    public final List<@Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) @NotNull(groups = {ValidationSequence.FirstGroup.class}) CacheUser> users;

    @JsonCreator
    public CacheCredentials(
        NodeAccessLevel anonymousLevel,
        List<CacheUser> users
    ) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    /**
     * Lists.transform returns a lazy view, so CacheUser::fromUser runs again on every element
     * access rather than once here. A missing API level becomes NONE through ofUsers.
     */
    public static CacheCredentials fromAccessControl(CacheCredentialsAnon accessControl) {
        List<CacheUser> users = Lists.transform(accessControl.users, CacheUser::fromUser);
        if (accessControl.anonymousLevel == null) {
            return CacheCredentials.ofUsers(users);
        } else {
            return new CacheCredentials(NodeAccessLevel.fromApiLevel(accessControl.anonymousLevel), users);
        }
    }

    /**
     * With no users and READWRITE, every request is allowed without credentials.
     */
    public static CacheCredentials defaults() {
        return new CacheCredentials(NodeAccessLevel.READWRITE, Collections.<CacheUser>emptyList());
    }

    /**
     * Used only when no anonymous level was sent, and it forces NONE instead of keeping null.
     */
    private static CacheCredentials ofUsers(List<CacheUser> users) {
        return new CacheCredentials(NodeAccessLevel.NONE, users);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CacheCredentials other = (CacheCredentials) o;
        // The levels are compared by reference, and the users lists are compared element by
        // element with CacheUser.equals.
        return anonymousLevel == other.anonymousLevel && Objects.equal(users, other.users);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anonymousLevel, users);
    }

    /**
     * anonymousLevel must be non-null here, and the users list is again a lazy view calling
     * CacheUser::toUser on each access.
     */
    public CacheCredentialsAnon toAccessControl() {
        return new CacheCredentialsAnon(anonymousLevel.toApiLevel(), Lists.transform(users, CacheUser::toUser));
    }

    /**
     * Worked example: the current list is [alice(hashA)] and the update is [alice(no hash, READ),
     * bob(hashB)]. The result is [alice(hashA, READ), bob(hashB)]. An update of [carol(no hash)]
     * throws ValidationException instead.
     */
    public CacheCredentials merge(CacheCredentials update) {
        ImmutableMap<String, CacheUser> existingUsersByUsername = Maps.uniqueIndex(users, u -> u.username);
        ImmutableList<CacheUser> mergedUsers = FluentIterable.from(update.users)
            .transform(user -> {
                CacheUser existingUser = existingUsersByUsername.get(user.username);
                // Only null counts as missing here, unlike applyUpdate, which also treats an empty
                // string as missing.
                boolean noPasswordProvided = user.password == null;
                if (existingUser == null) {
                    if (noPasswordProvided) {
                        throw new ValidationException("Cannot create user " + user.username + " as no password was provided");
                    }
                    return user;
                } else {
                    // Level and note always come from the update, and only the hash can be
                    // inherited.
                    SecretHash password = noPasswordProvided ? existingUser.password : user.password;
                    return new CacheUser(user.username, password, user.level, user.note);
                }
            })
            .toList();
        // The anonymous level is taken from the update as is, with no fallback to the current one.
        return new CacheCredentials(update.anonymousLevel, mergedUsers);
    }

    /**
     * Same flow as merge, but the update carries plaintext passwords. Each given password is
     * hashed with SecretHash.fromPassword, and null or empty means keep the stored hash.
     */
    public CacheCredentials applyUpdate(UserListCommand update) {
        ImmutableMap<String, CacheUser> existingUsersByUsername = Maps.uniqueIndex(users, u -> u.username);
        ImmutableList<CacheUser> mergedUsers = FluentIterable.from(update.getUsers())
            .transform(userUpdate -> {
                CacheUser existingUser = existingUsersByUsername.get(userUpdate.username);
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
        return new CacheCredentials(update.anonymousLevel, mergedUsers);
    }

    @KeepMethodNames
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = ValidCacheCredentials.CacheCredentialsValidator.class)
    public @interface ValidCacheCredentials {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CacheCredentialsValidator implements ConstraintValidator<CacheCredentials.ValidCacheCredentials, CacheCredentials> {

            @Override
            public void initialize(ValidCacheCredentials constraintAnnotation) {
            }

            @Override
            public boolean isValid(CacheCredentials cacheCredentials, ConstraintValidatorContext context) {
                // Usernames are counted in a multiset, and each name with a count above one is
                // reported once. For example, [a, b, a, a] yields [a].
                List<String> duplicateNames = FluentIterable.from(FluentIterable.from(cacheCredentials.users).transform(u -> u.username).toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();
                if (duplicateNames.isEmpty()) {
                    return true;
                }
                // Replaces the empty default message with one naming the duplicates, which are
                // escaped so they are not read as template expressions.
                context.disableDefaultConstraintViolation();
                context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateNames)).addConstraintViolation();
                return false;
            }

        }

    }

}
