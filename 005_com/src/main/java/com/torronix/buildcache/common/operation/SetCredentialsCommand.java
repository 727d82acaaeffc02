/*
 * Collects a credentials update whose users arrive as indexed properties such as username[0],
 * password[0], level[0] and note[0], alongside an optional anonymous level. The any-setter stores
 * every unknown property in a map, and buildUsers parses that map into UserEntry objects each time
 * it is called. The ValidCredentials constraint parses the map to check the update.
 * HashedCacheCredentials.merge parses it again to apply the entries and hashes their passwords
 * there.
 */
package com.torronix.buildcache.common.operation;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
import com.torronix.e.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;
import java.util.Map;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

@c
@SetCredentialsCommand.ValidCredentials
public final class SetCredentialsCommand {

    public com.torronix.buildcache.common.operation.a anonymousLevel;

    private Map<String, String> properties = Maps.newHashMap();

    @JsonAnySetter
    public void put(String key, String value) {
        properties.put(key, value);
    }

    List<UserEntry> buildUsers() {
        List<UserEntry> ret = Lists.newArrayList();

        int i = 0;
        while (true) {
            String username = properties.get("username[" + i + "]");
            String password = properties.get("password[" + i + "]");
            String levelString = properties.get("level[" + i + "]");
            String note = properties.get("note[" + i + "]");
            // Unlike IndexedCredentialsCommand, the scan ends at the first index whose username is
            // null or empty, and any password, level or note at that index is ignored. Usernames
            // at 0 and 1 with an empty username[2] give two entries.
            if (Strings.isNullOrEmpty(username)) {
                // we reached the end
                break;
            }
            // A missing level becomes null instead of failing here.
            com.torronix.buildcache.common.operation.a level = levelString == null ? null : com.torronix.buildcache.common.operation.a.valueOf(levelString);
            ret.add(new UserEntry(username, password, level, note));
            i++;
        }

        return ret;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = ValidCredentials.CredentialsValidator.class)
    @com.torronix.e.a
    public @interface ValidCredentials {
        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CredentialsValidator implements ConstraintValidator<ValidCredentials, SetCredentialsCommand> {

            @Override
            public void initialize(ValidCredentials constraintAnnotation) {

            }

            @Override
            public boolean isValid(SetCredentialsCommand command, ConstraintValidatorContext context) {
                List<UserEntry> users = command.buildUsers();
                // Rejects disabling anonymous access with no users. An entry with an empty
                // username never counts as a user, because parsing stops there.
                if (command.anonymousLevel == null && users.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
                            .addConstraintViolation();
                    return false;
                }

                // Repeated usernames are collected once each, e.g. [a, b, a] gives [a].
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(users)
                        .transform(u -> u.username)
                        .toMultiset().entrySet())
                        .filter(e -> e.getCount() > 1)
                        .transform(Multiset.Entry::getElement)
                        .toList();
                if (!duplicateUsernames.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    // Escapes interpolation characters so usernames appear literally in the
                    // message.
                    context.buildConstraintViolationWithTemplate("Duplicate usernames: " + duplicateUsernames.toString().replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}").replace("$", "\\$"))
                            .addConstraintViolation();
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Holds the plaintext password, level and note of one parsed entry. Its constructor is
     * private, so only buildUsers creates instances.
     */
    class UserEntry {
        final String username;
        final String password;
        final com.torronix.buildcache.common.operation.a level;
        final String note;

        private UserEntry(String username, String password, com.torronix.buildcache.common.operation.a level, String note) {
            this.username = username;
            this.password = password;
            this.level = level;
            this.note = note;
        }
    }
}
