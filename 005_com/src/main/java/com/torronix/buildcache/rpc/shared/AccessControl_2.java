/*
 * Holds a cache's access settings: an anonymous level and a list of users with hashed passwords.
 * The class-level ValidAccessControl constraint checks the list as a whole, while the field
 * constraints check each entry. When validation runs in group b.a, it is converted to Default for
 * each list element, so every User_2's own Default constraints run in that same pass.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multiset;
import com.torronix.e.c;
import com.torronix.ratpack.validation.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.groups.ConvertGroup;
import javax.validation.groups.Default;

@c
@AccessControl_2.ValidAccessControl
@com.torronix.ratpack.validation.a(a = b.class)
public final class AccessControl_2 {

    public final com.torronix.buildcache.rpc.shared.a anonymousLevel;
    @NotNull(groups = b.a.class)
    public final List<@NotNull(groups = b.a.class) @Valid @ConvertGroup(from = b.a.class, to = Default.class) User_2> users;

    @JsonCreator
    public AccessControl_2(com.torronix.buildcache.rpc.shared.a anonymousLevel, List<User_2> users) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    @com.torronix.e.a
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @Constraint(validatedBy = ValidAccessControl.Validator.class)
    public @interface ValidAccessControl {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class Validator implements ConstraintValidator<ValidAccessControl, AccessControl_2> {

            @Override
            public void initialize(ValidAccessControl constraintAnnotation) {
                configure(constraintAnnotation);
            }

            public void configure(ValidAccessControl constraintAnnotation) {
            }

            @Override
            public boolean isValid(AccessControl_2 cacheCredentials, ConstraintValidatorContext context) {
                return check(cacheCredentials, context);
            }

            public boolean check(AccessControl_2 cacheCredentials, ConstraintValidatorContext context) {
                // A null object passes here and is left for other constraints to handle.
                if (cacheCredentials == null) {
                    return true;
                }
                List<User_2> cacheUsers = cacheCredentials.users;
                // Rejects a null anonymous level combined with an empty user list, and replaces
                // the default empty message with a specific one.
                if (cacheCredentials.anonymousLevel == null && cacheUsers.isEmpty()) {
                    context.disableDefaultConstraintViolation();
                    context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials").addConstraintViolation();
                    return false;
                }
                // Check for duplicate usernames
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(cacheUsers).transform(u -> u.username).toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement).toList();
                if (duplicateUsernames.isEmpty()) {
                    return true;
                } else {
                    context.disableDefaultConstraintViolation();
                    // Backslash, braces and dollar signs are escaped because the text is used as a
                    // message template, where they would start interpolation. The backslash is
                    // replaced first so that escapes added by the later replaces are not doubled.
                    context.buildConstraintViolationWithTemplate("Duplicate usernames: " + duplicateUsernames.toString().replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}").replace("$", "\\$")).addConstraintViolation();
                    return false;
                }
            }

        }

    }

}
