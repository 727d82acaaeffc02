/*
 * Holds hashed user accounts and an anonymous access level, and attaches a class-level constraint
 * whose validator rejects only repeated usernames. Anonymous access is turned off through the NONE
 * level rather than null, and the validator never reads anonymousLevel, so an empty users list is
 * accepted. Each account is cascaded with FirstGroup converted to Default.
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
@CacheCredentialsAnon.CredentialsConstraintAnon
@ValidationGroups(groups = ValidationSequence.class)
public final class CacheCredentialsAnon {

    /**
     * The user accounts.
     */
    @NotNull(groups = ValidationSequence.FirstGroup.class)
    public final List<@NotNull(groups = ValidationSequence.FirstGroup.class) @Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) HashedUserAccount> users;

    /**
     * The access level for the anonymous user.
     */
    public final AnonymousAccessLevel anonymousLevel;

    /**
     * Jackson creates instances here; the users list is stored by reference without a copy.
     */
    @JsonCreator
    public CacheCredentialsAnon(AnonymousAccessLevel anonymousLevel, List<HashedUserAccount> users) {
        this.anonymousLevel = anonymousLevel;
        this.users = users;
    }

    /**
     * Validates credentials by making sure usernames are unique.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    @Constraint(validatedBy = CredentialsConstraintAnon.CredentialsValidatorAnon.class)
    @KeepMethodNames
    public @interface CredentialsConstraintAnon {

        String message() default "";

        Class<?>[] groups() default {};

        Class<? extends Payload>[] payload() default {};

        class CredentialsValidatorAnon implements ConstraintValidator<CredentialsConstraintAnon, CacheCredentialsAnon> {

            @Override
            public void initialize(CredentialsConstraintAnon constraintAnnotation) {
                // No annotation attributes need reading, so configuration does nothing.
                configure(constraintAnnotation);
            }

            public void configure(CredentialsConstraintAnon ignored) {
                // NO-OP
            }

            @Override
            public boolean isValid(CacheCredentialsAnon cacheCredentials, ConstraintValidatorContext context) {
                // Delegates to the public validateCredentials, which holds the actual check.
                return validateCredentials(cacheCredentials, context);
            }

            public boolean validateCredentials(CacheCredentialsAnon cacheCredentials, ConstraintValidatorContext context) {
                if (cacheCredentials == null) {
                    // A null object passes; its absence is left to other constraints.
                    return true;
                }

                // Groups usernames into a Guava multiset, whose entries keep first-occurrence
                // order, and keeps those counted more than once: bob, ann, bob, ann, cy yields
                // [bob, ann].
                List<String> duplicateUsernames = FluentIterable.from(FluentIterable.from(cacheCredentials.users)
                    .transform(ca -> ca.username)
                    .toMultiset().entrySet())
                    .filter(e -> e.getCount() > 1)
                    .transform(Multiset.Entry::getElement)
                    .toList();

                // An empty result, including the one from zero users, means every username is
                // unique.
                if (duplicateUsernames.isEmpty()) {
                    return true;
                }

                // The duplicates go through BeanValidator.escapeMessageTemplate because the text
                // becomes a violation message template.
                addViolation(context, "Duplicate usernames: " + BeanValidator.escapeMessageTemplate(duplicateUsernames));
                return false;
            }

            private static void addViolation(ConstraintValidatorContext context, String message) {
                // Turning off the default violation keeps the message() default from being
                // reported alongside the custom message.
                context.disableDefaultConstraintViolation();
                context
                    .buildConstraintViolationWithTemplate(message)
                    .addConstraintViolation();
            }
        }
    }
}
