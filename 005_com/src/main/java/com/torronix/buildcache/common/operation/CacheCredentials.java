/*
 * Holds the plaintext access settings for the cache: an optional anonymous level and a list of
 * CacheUser entries. Instances come from the Jackson creator, the static factories,
 * AccessControl_1 or merge. The nested constraint rejects a set with anonymous access off and no
 * users, and a set with any repeated username. merge assumes that check has passed, because
 * indexing users by name fails on duplicates. Conversions to and from AccessControl_1 return lazy
 * list views built with CacheUser's converters.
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
import com.torronix.buildcache.rpc.shared.AccessControl_1;
import com.torronix.e.c;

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
@CacheCredentials.ValidCacheCredentials
@com.torronix.ratpack.validation.a(a = com.torronix.ratpack.validation.b.class)
public final class CacheCredentials {

    // Off when not specified
    public final a anonymousLevel;

    @NotNull(groups = com.torronix.ratpack.validation.b.a.class)
    public final List<@NotNull(groups = com.torronix.ratpack.validation.b.a.class) @Valid @ConvertGroup(from = com.torronix.ratpack.validation.b.a.class, to = Default.class) CacheUser> users;

    @JsonCreator
    public CacheCredentials(
            a anonymousLevel
            , List<CacheUser> users) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    @JsonIgnore
    public boolean hasAnonymousLevel() {
        return anonymousLevel != null;
    }

    public static CacheCredentials fromAccessControl(AccessControl_1 accessControl) {
        // Lists.transform gives a lazy view, so CacheUser.fromUser runs on each element read and
        // changes to accessControl.users show through.
        List<CacheUser> users = Lists.transform(accessControl.users, CacheUser::fromUser);
        // A null source level is kept null rather than passed to a.a.
        if (accessControl.anonymousLevel == null) {
            return withUsers(users);
        } else {
            return new CacheCredentials(a.a(accessControl.anonymousLevel), users);
        }
    }

    public static CacheCredentials readWriteAnonymous() {
        return new CacheCredentials(a.READWRITE, Collections.emptyList());
    }

    public static CacheCredentials withUsers(List<CacheUser> users) {
        return new CacheCredentials(null, users);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheCredentials that = (CacheCredentials) o;
        // The users lists compare element by element in order, so the same users in another order
        // make the credentials unequal.
        return anonymousLevel == that.anonymousLevel && Objects.equal(users, that.users);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(anonymousLevel, users);
    }

    public AccessControl_1 toAccessControl() {
        return new AccessControl_1(anonymousLevel == null ? null : anonymousLevel.b(),
                Lists.transform(users, CacheUser::toUser));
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
    public CacheCredentials merge(CacheCredentials update) {
        // Maps.uniqueIndex throws IllegalArgumentException on a repeated username, so the current
        // users must already satisfy the duplicate check.
        ImmutableMap<String, CacheUser> usersByUsername = Maps.uniqueIndex(users, u -> u.username);

        // Only users named in update survive. A current user missing from update is removed, so
        // update must carry the full list.
        List<CacheUser> updatedUsers = FluentIterable.from(update.users)
                .transform(u -> {
                    CacheUser existing = usersByUsername.get(u.username);
                    boolean noPassword = Strings.isNullOrEmpty(u.password);
                    if (existing == null) {
                        if (noPassword) {
                            // A new user with a null or empty password aborts the whole merge.
                            throw new ValidationException("Cannot create user " + u.username + " as no password was provided");
                        }
                        return u;
                    } else {
                        // Example: current alice has password x, and update alice has an empty
                        // password and a new level. The result is alice with password x, the new
                        // level and the new note.
                        String password = noPassword ? existing.password : u.password;
                        return new CacheUser(u.username, password, u.level, u.note);
                    }
                })
                .toList();
        // The anonymous level comes from update only, so null there turns anonymous access off
        // whatever the current value.
        return new CacheCredentials(update.anonymousLevel, updatedUsers);
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = ValidCacheCredentials.CacheCredentialsValidator.class)
    @com.torronix.e.a
    public @interface ValidCacheCredentials {
        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CacheCredentialsValidator implements ConstraintValidator<ValidCacheCredentials, CacheCredentials> {

            @Override
            public void initialize(ValidCacheCredentials constraintAnnotation) {

            }

            @Override
            public boolean isValid(CacheCredentials cacheCredentials, ConstraintValidatorContext context) {
                List<CacheUser> cacheUsers = cacheCredentials.users;
                // Fails when anonymous access is off and no user exists. Disabling the default
                // violation keeps the empty annotation message out of the report.
                if (cacheCredentials.anonymousLevel == null && cacheUsers.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
                            .addConstraintViolation();
                    return false;
                }

                // Usernames go into a multiset, and those counted more than once are kept, each
                // listed once; [a, b, a, a] gives [a].
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(cacheUsers)
                        .transform(u -> u.username)
                        .toMultiset().entrySet())
                        .filter(e -> e.getCount() > 1)
                        .transform(Multiset.Entry::getElement)
                        .toList();
                if (!duplicateUsernames.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    // Backslash, braces and dollar signs are escaped, backslash first, so that
                    // message interpolation prints usernames literally instead of reading them as
                    // parameters or expressions.
                    context.buildConstraintViolationWithTemplate("Duplicate usernames: " + duplicateUsernames.toString().replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}").replace("$", "\\$"))
                            .addConstraintViolation();
                    return false;
                }

                return true;
            }
        }
    }

}
