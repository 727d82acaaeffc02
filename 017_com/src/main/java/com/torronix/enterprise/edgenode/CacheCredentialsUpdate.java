/*
 * Collects a form-style credentials update whose user fields arrive as flat indexed keys, and
 * rebuilds them into an ordered list of user updates. Jackson binds the public anonymousLevel
 * field directly and sends every other property to add, which stores it in one map. parseUsers
 * reads that map from index 0 upward and stops at the first index with no username. The validator
 * parses first, then checks in order for an unknown level, repeated usernames and password policy,
 * and returns at the first failure.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import ratpack.func.Pair;

@KeepProperties
@CacheCredentialsUpdate.ValidCacheCredentialsUpdate
public final class CacheCredentialsUpdate {

    /**
     * Passed through unchanged as the new anonymous level by HashedCacheCredentials.applyUpdate.
     */
    @Nullable
    public ReducedAccessLevel anonymousLevel;

    // Indexed user fields, keyed as username[0], password[0], level[0], note[0], ...
    private final Map<String, String> entries = Maps.newHashMap();

    /**
     * A later value for the same key overwrites the earlier one, so the last submitted field wins.
     */
    @JsonAnySetter
    public void add(String key, String value) {
        entries.put(key, value);
    }

    /**
     * Builds a new list on every call and does not cache it. The validator and applyUpdate each
     * parse the map again.
     */
    List<CacheUserUpdate> parseUsers() {
        List<CacheUserUpdate> users = Lists.newArrayList();
        int count = 0;
        while (true) {
            String username = entries.get("username[" + count + "]");
            String password = entries.get("password[" + count + "]");
            String level = entries.get("level[" + count + "]");
            String note = entries.get("note[" + count + "]");
            // A gap ends the list. With username[0] and username[2] only, index 2 and all fields
            // of index 1 are ignored. An empty username also stops parsing.
            if (Strings.isNullOrEmpty(username)) {
                return users;
            }
            // A missing level stays null, while an unrecognised level name makes valueOf throw
            // IllegalArgumentException. The validator reports that as an unknown access level.
            users.add(new CacheUserUpdate(username, password, level == null ? null : ReducedAccessLevel.valueOf(level), note));
            count++;
        }
    }

    /**
     * Inner class with no validation of its own. Password and note may be null, and level is null
     * when no level key was sent.
     */
    class CacheUserUpdate {
        final String username;
        final String password; // | null
        final ReducedAccessLevel level;
        final String note; // | null

        CacheUserUpdate(
            String username,
            String password,
            ReducedAccessLevel level,
            String note
        ) {
            this.username = username;
            this.password = password;
            this.level = level;
            this.note = note;
        }
    }

    @KeepMethodNames
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = CacheCredentialsUpdateValidator.class)
    public @interface ValidCacheCredentialsUpdate {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CacheCredentialsUpdateValidator implements ConstraintValidator<ValidCacheCredentialsUpdate, CacheCredentialsUpdate> {

            @Override
            public void initialize(ValidCacheCredentialsUpdate constraintAnnotation) {
            }

            @Override
            public boolean isValid(CacheCredentialsUpdate command, ConstraintValidatorContext context) {
                List<CacheUserUpdate> users;
                try {
                    // Parsing runs first because the later checks need the parsed list.
                    users = command.parseUsers();
                } catch (IllegalArgumentException e) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Unknown access level").addConstraintViolation();
                    return false;
                }
                // Counts usernames the same way as the credential validators, so [a, b, a] reports
                // [a].
                List<String> duplicateNames = FluentIterable.from(FluentIterable.from(users).transform(u -> u.username).toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();
                if (!duplicateNames.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateNames)).addConstraintViolation();
                    return false;
                }
                // Only users that provide a password are checked against the policy.
                List<String> missingPasswordPolicyUsers = FluentIterable.from(FluentIterable.from(users).filter(u -> StringUtils.isNotEmpty(u.password)).transform(u -> Pair.of(u.username, Password.satisfiesPolicy(u.password))).toMultiset().entrySet())
                    .filter(e -> e.getElement().right.equals(false))
                    .transform(e -> e.getElement().left)
                    .toList();
                if (!missingPasswordPolicyUsers.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Password policy not satisfied for usernames: " + missingPasswordPolicyUsers).addConstraintViolation();
                    return false;
                }
                return true;
            }

        }

    }

}
