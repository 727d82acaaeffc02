/*
 * Holds the stored form of the cache's access settings, shaped like CacheCredentials but with each
 * password kept as a SerializedCryptoHashedValue. fromCredentials hashes plaintext passwords with
 * the given factory and serializer. The two merge methods fold an update into the current set: one
 * takes another hashed set, and one takes a SetCredentialsCommand whose new passwords are hashed
 * on the way in. toCredentialSet builds the h object from the anonymous level and each user. The
 * nested constraint applies the same empty-set and duplicate-username rules as CacheCredentials.
 */
package com.torronix.buildcache.common.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
import com.torronix.buildcache.core.a.h;
import com.torronix.buildcache.rpc.shared.AccessControl_2;
import com.torronix.e.c;
import com.torronix.ratpack.hashedvalue.SerializedCryptoHashedValue;
import com.torronix.ratpack.hashedvalue.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.List;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;
import javax.validation.Valid;
import javax.validation.ValidationException;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;
import javax.validation.groups.Default;

/**
 * Credentials present a "complete set" of all credentials for Artifact Cache.
 */
@c
@HashedCacheCredentials.ValidCacheCredentials
@com.torronix.ratpack.validation.a(a = com.torronix.ratpack.validation.b.class)
public final class HashedCacheCredentials {

    // Off when not specified
    public final a anonymousLevel;

    /**
     * Validated as in CacheCredentials: the list and its elements must be non-null under group
     * b.a, then HashedCacheUser's own constraints apply via the Default group.
     */
    @NotNull(groups = com.torronix.ratpack.validation.b.a.class)
    public final List<@NotNull(groups = com.torronix.ratpack.validation.b.a.class) @Valid @ConvertGroup(from = com.torronix.ratpack.validation.b.a.class, to = Default.class) HashedCacheUser> users;

    @JsonCreator
    public HashedCacheCredentials(
            a anonymousLevel
            , List<HashedCacheUser> users) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    public static HashedCacheCredentials fromCredentials(CacheCredentials credentials, com.torronix.ratpack.hashedvalue.b hashValueFactory, d hashedValueSerializer) {
        // Each password goes through hashValueFactory.a and the result through
        // hashedValueSerializer.a. Lists.transform is lazy, so that step runs again whenever an
        // element is read, not once here. The anonymous level is copied as is.
        return new HashedCacheCredentials(
                credentials.anonymousLevel,
                Lists.transform(credentials.users, u -> new HashedCacheUser(u.username, hashedValueSerializer.a(hashValueFactory.a(u.password)), u.level, u.note))
        );
    }

    public static HashedCacheCredentials fromAccessControl(AccessControl_2 accessControl) {
        // A lazy view over accessControl.users built with HashedCacheUser.fromUser; a null level
        // stays null.
        List<HashedCacheUser> users = Lists.transform(accessControl.users, HashedCacheUser::fromUser);
        if (accessControl.anonymousLevel == null) {
            return withUsers(users);
        } else {
            return new HashedCacheCredentials(a.a(accessControl.anonymousLevel), users);
        }
    }

    public static HashedCacheCredentials readWriteAnonymous() {
        return new HashedCacheCredentials(a.READWRITE, Collections.emptyList());
    }

    public static HashedCacheCredentials withUsers(List<HashedCacheUser> users) {
        return new HashedCacheCredentials(null, users);
    }

    @JsonIgnore
    public boolean hasAnonymousLevel() {
        return anonymousLevel != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HashedCacheCredentials that = (HashedCacheCredentials) o;
        return anonymousLevel == that.anonymousLevel && Objects.equal(users, that.users);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anonymousLevel, users);
    }

    /**
     * Builds h through a callback on its builder s. The anonymous level is added only when set.
     * Then each user is added with its name and the serializer's a applied to the stored password,
     * together with the user's level converted by a().
     */
    public h toCredentialSet(d cryptoHashedValueSerializer) {
        return h.a(s -> {
            if (anonymousLevel != null) {
                s.a(anonymousLevel.a());
            }
            users.forEach(u ->
                    s.a(new com.torronix.ratpack.auth.impl.c(u.username, cryptoHashedValueSerializer.a(u.password)), u.level.a())
            );
        });
    }

    public AccessControl_2 toAccessControl() {
        // A null level stays null; users are mapped lazily with HashedCacheUser.toUser.
        return new AccessControl_2(anonymousLevel == null ? null : anonymousLevel.b(),
                Lists.transform(users, HashedCacheUser::toUser));
    }

    /**
     * Merges two credentials.
     *
     * There are two things that should be considered while merging. First, we need to make sure that
     * if a password is omitted that we don't override the currently set password. Second, we need to
     * update the users' level and note.
     *
     * @param update credentials with the updated levels and notes
     */
    public HashedCacheCredentials merge(HashedCacheCredentials update) {
        // Fails with IllegalArgumentException if current usernames repeat; the validator's
        // duplicate check is what prevents that.
        ImmutableMap<String, HashedCacheUser> usersByUsername = Maps.uniqueIndex(users, u -> u.username);

        // Users missing from update are dropped and the anonymous level is taken from update, as
        // in CacheCredentials.merge.
        List<HashedCacheUser> updatedUsers = FluentIterable.from(update.users)
                .transform(u -> {
                    HashedCacheUser existing = usersByUsername.get(u.username);
                    // Only null counts as omitted here, since the password is already a hashed
                    // value and not a string that could be empty.
                    boolean noPassword = u.password == null;
                    if (existing == null) {
                        if (noPassword) {
                            // A user not in the current set must bring a hash, or the merge fails.
                            throw new ValidationException("Cannot create user " + u.username + " as no password was provided");
                        }
                        return u;
                    } else {
                        SerializedCryptoHashedValue password = noPassword ? existing.password : u.password;
                        return new HashedCacheUser(u.username, password, u.level, u.note);
                    }
                })
                .toList();
        return new HashedCacheCredentials(update.anonymousLevel, updatedUsers);
    }

    public HashedCacheCredentials merge(SetCredentialsCommand update, com.torronix.ratpack.hashedvalue.b hashedValueFactory, d hashedValueSerializer) {
        // Uses the same indexing, dropping and anonymous-level rules as the other merge. Here the
        // update's users come from the command's indexed properties and carry plaintext passwords.
        ImmutableMap<String, HashedCacheUser> usersByUsername = Maps.uniqueIndex(users, u -> u.username);

        // buildUsers reparses the command's property map on each call, so it yields the same
        // entries the validator saw as long as the map is unchanged.
        List<HashedCacheUser> updatedUsers = FluentIterable.from(update.buildUsers())
                .transform(u -> {
                    HashedCacheUser existing = usersByUsername.get(u.username);
                    // Null or empty plaintext keeps the stored hash for an existing user and is
                    // refused for a new one.
                    boolean noPassword = Strings.isNullOrEmpty(u.password);
                    if (existing == null) {
                        if (noPassword) {
                            throw new ValidationException("Cannot create user " + u.username + " as no password was provided");
                        }
                        // A new user's password is hashed and serialized once here. Level and note
                        // are copied from the entry, and the level is null when the command gave
                        // none.
                        com.torronix.ratpack.hashedvalue.a hash = hashedValueFactory.a(u.password);
                        SerializedCryptoHashedValue serialized = hashedValueSerializer.a(hash);
                        return new HashedCacheUser(u.username, serialized, u.level, u.note);
                    } else {
                        // Example: stored alice has hash H. Entry alice with password "" keeps H,
                        // while entry alice with password "p" replaces H with the serialized hash
                        // of p.
                        SerializedCryptoHashedValue password = noPassword
                                ? existing.password
                                : hashedValueSerializer.a(hashedValueFactory.a(u.password));
                        return new HashedCacheUser(u.username, password, u.level, u.note);
                    }
                })
                .toList();
        // A null anonymous level on the command turns anonymous access off.
        return new HashedCacheCredentials(update.anonymousLevel, updatedUsers);
    }


    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = ValidCacheCredentials.CacheCredentialsValidator.class)
    @com.torronix.e.a
    public @interface ValidCacheCredentials {
        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CacheCredentialsValidator implements ConstraintValidator<ValidCacheCredentials, HashedCacheCredentials> {

            @Override
            public void initialize(ValidCacheCredentials constraintAnnotation) {

            }

            @Override
            public boolean isValid(HashedCacheCredentials cacheCredentials, ConstraintValidatorContext context) {
                List<HashedCacheUser> cacheUsers = cacheCredentials.users;
                // Same rule as the CacheCredentials validator: anonymous access off with no users
                // is rejected, with a specific message replacing the empty default.
                if (cacheCredentials.anonymousLevel == null && cacheUsers.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
                            .addConstraintViolation();
                    return false;
                }

                // Names counted more than once are reported once each, e.g. [a, a, b] gives [a].
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(cacheUsers)
                        .transform(u -> u.username)
                        .toMultiset().entrySet())
                        .filter(e -> e.getCount() > 1)
                        .transform(Multiset.Entry::getElement)
                        .toList();
                if (!duplicateUsernames.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    // Escaping keeps backslash, braces and dollar signs in usernames from being
                    // read as message parameters or expressions.
                    context.buildConstraintViolationWithTemplate("Duplicate usernames: " + duplicateUsernames.toString().replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}").replace("$", "\\$"))
                            .addConstraintViolation();
                    return false;
                }

                return true;
            }
        }
    }

}
