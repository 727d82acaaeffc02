/*
 * Collects a user list sent as indexed properties such as username[0], password[0], level[0] and
 * note[0], plus a required anonymous access level. Jackson puts every unmatched property into
 * settings, and getUsers turns consecutive indices into entries. A class-level validator checks
 * the parsed list and stops at the first rule that fails. The rules run in this order: unknown
 * level, index beyond the parsed users, missing level, duplicate username, password policy.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import ratpack.func.Pair;

@KeepProperties
@UserListCommand.UserListConstraint
public final class UserListCommand {

    // Collects the indexed username[n], password[n], level[n] and note[n] properties that getUsers() parses
    Map<String, String> settings = Maps.newHashMap();

    /**
     * Jackson calls this for each property without a matching field or setter; a later value for
     * the same name overwrites an earlier one.
     */
    @JsonAnySetter
    public void add(String name, String value) {
        settings.put(name, value);
    }

    @NotNull
    public NodeAccessLevel anonymousLevel;

    /**
     * Reads indices from 0 upward and stops at the first index whose username is missing or empty,
     * so a gap ends the list. With username[0] and username[2], only user 0 is returned. A level
     * string that names no ReducedAccessLevel constant makes valueOf throw
     * IllegalArgumentException.
     */
    public List<UserEntry> getUsers() {
        List<UserEntry> users = Lists.newArrayList();
        for (int n = 0; ; n++) {
            String username = settings.get("username[" + n + "]");
            String password = settings.get("password[" + n + "]");
            String level = settings.get("level[" + n + "]");
            String note = settings.get("note[" + n + "]");
            if (Strings.isNullOrEmpty(username)) {
                break;
            }
            // A missing level is stored as null instead of failing here; the validator later
            // reports it by username. Password and note may also be null.
            users.add(new UserEntry(
                username,
                password,
                level == null ? null : ReducedAccessLevel.valueOf(level),
                note
            ));
        }
        return users;
    }

    /**
     * Matches only the four indexed names with one to nine digits; nine digits keep the index, for
     * example 999999999, within int range for Integer.parseInt.
     */
    static final Pattern indexedKeyPattern = Pattern.compile("^(?:username|password|level|note)\\[(\\d{1,9})]$");

    /**
     * Holds one parsed user; username is never empty, while the other fields may be null.
     */
    public static final class UserEntry {

        UserEntry(String username, String password, ReducedAccessLevel level, String note) {
            this.username = username;
            this.password = password;
            this.level = level;
            this.note = note;
        }

        public final String username;
        public final String password;
        public final ReducedAccessLevel level;
        public final String note;
    }

    @Constraint(validatedBy = UserListConstraint.UserListConstraintValidator.class)
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @KeepMethodNames
    public @interface UserListConstraint {
        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class UserListConstraintValidator implements ConstraintValidator<UserListConstraint, UserListCommand> {

            @Override
            public void initialize(UserListConstraint constraintAnnotation) {
                this.acceptAnnotation(constraintAnnotation);
            }

            /**
             * Empty, so initialize keeps nothing from the annotation.
             */
            public void acceptAnnotation(UserListConstraint annotation) {
            }

            @Override
            public boolean isValid(UserListCommand value, ConstraintValidatorContext context) {
                return this.validateUsers(value, context);
            }

            public boolean validateUsers(UserListCommand cmd, ConstraintValidatorContext context) {
                List<UserEntry> users;
                // ReducedAccessLevel.valueOf inside getUsers throws IllegalArgumentException when
                // a level string names no constant, and that becomes the unknown-level violation.
                try {
                    users = cmd.getUsers();
                } catch (IllegalArgumentException e) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Unknown access level").addConstraintViolation();
                    return false;
                }
                // An indexed key at or beyond the parsed count means a user with no username, or a
                // user after a gap. For example, username[0] with password[1] gives one user, and
                // index 1 >= 1 fails. Keys that do not match the pattern are ignored.
                if (cmd.settings.keySet().stream().map(indexedKeyPattern::matcher).anyMatch(matcher ->
                    matcher.matches() && Integer.parseInt(matcher.group(1)) >= users.size()
                )) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Every user requires a username")
                        .addConstraintViolation();
                    return false;
                }
                // Gathers every username whose level property was absent, so all of them are
                // reported in one message.
                List<String> missingLevels = FluentIterable.from(users)
                    .filter(user -> user.level == null)
                    .transform(input -> input.username)
                    .toList();
                if (!missingLevels.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Access level missing for usernames: " + missingLevels)
                        .addConstraintViolation();
                    return false;
                }
                // Counts usernames in a multiset and keeps those seen more than once, listing each
                // once; the names are escaped before they go into the message template.
                List<String> duplicateUsers = FluentIterable.from(
                        FluentIterable.from(users)
                            .transform(input -> input.username)
                            .toMultiset().entrySet())
                    .filter(entry -> entry.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();
                if (!duplicateUsers.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateUsers))
                        .addConstraintViolation();
                    return false;
                }
                // Only users with a non-empty password are checked, so an empty or absent password
                // passes. Usernames are unique by this point, so each user that fails
                // PasswordRules appears once in the list.
                List<String> invalidPasswordUsers = FluentIterable.from(
                    FluentIterable.from(users)
                        .filter(user -> StringUtils.isNotEmpty(user.password))
                        .transform(input -> Pair.of(input.username, PasswordRules.validate(input.password)))
                        .toMultiset().entrySet()
                )
                    .filter(entry -> !entry.getElement().right)
                    .transform(entry -> entry.getElement().left)
                    .toList();
                if (!invalidPasswordUsers.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Password policy not satisfied for usernames: " + invalidPasswordUsers)
                        .addConstraintViolation();
                    return false;
                }
                return true;
            }
        }
    }
}
