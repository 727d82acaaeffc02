/*
 * Carries the anonymous access level and hashed user credentials that a settings request holds as
 * its accessControl value. A null anonymousLevel turns anonymous access off, while the user list
 * and its entries must be non-null under ValidationSequence.FirstGroup, and each
 * HashedUserCredentials entry is validated under Default. The class-level
 * ValidUserCacheCredentials constraint checks two rules in order: anonymous access may be off only
 * when at least one user is listed, and no username may repeat.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multiset;
import com.torronix.enterprise.edgenode.BeanValidator;
import com.torronix.enterprise.edgenode.ValidationSequence;
import com.torronix.enterprise.edgenode.ValidationGroups;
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

@KeepProperties
@UserCacheCredentials.ValidUserCacheCredentials
@ValidationGroups(groups = ValidationSequence.class)
public final class UserCacheCredentials {
  /**
   * Access level for anonymous access to build cache. Can be {@code null} to disable anonymous access.
   */
  public final CacheAccessLevel anonymousLevel;

  /**
   * List of users with access to the cache.
   */
  @NotNull(groups = ValidationSequence.FirstGroup.class)
  public final List<@NotNull(groups = ValidationSequence.FirstGroup.class) @Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) HashedUserCredentials> users;

  /**
   * Stores the list reference as passed; the rules hold only after a validator has checked the
   * object.
   */
  @JsonCreator
  public UserCacheCredentials(CacheAccessLevel anonymousLevel, List<HashedUserCredentials> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  @Constraint(validatedBy = ValidUserCacheCredentials.UserCacheCredentialsValidator.class)
  @KeepMethodNames
  public @interface ValidUserCacheCredentials {
    String message() default "";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class UserCacheCredentialsValidator implements ConstraintValidator<ValidUserCacheCredentials, UserCacheCredentials> {
      @Override
      public void initialize(ValidUserCacheCredentials constraintAnnotation) {
        // no-op
      }

      @Override
      public boolean isValid(UserCacheCredentials cacheCredentials, ConstraintValidatorContext context) {
        // A null object counts as valid; requiring a value is left to @NotNull on the referencing
        // field, such as a request's accessControl.
        if (cacheCredentials == null) {
          return true;
        }

        List<HashedUserCredentials> users = cacheCredentials.users;
        // Example: level null with users [] fails with the message below; level READ with users []
        // passes. This returns before the duplicate scan, so a call adds at most one violation.
        if (cacheCredentials.anonymousLevel == null && users.isEmpty()) {
          context.disableDefaultConstraintViolation();
          context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
            .addConstraintViolation();
          return false;
        }

        // Counts usernames in a multiset and keeps each one seen more than once, listed once;
        // names a, b, a, a give [a].
        List<String> usernamesDuplicatedTwoOrMoreTimes = FluentIterable
          .from(FluentIterable.from(users)
            .transform(u -> u.username)
            .toMultiset()
            .entrySet()
          )
          .filter(e -> e.getCount() > 1)
          .transform(Multiset.Entry::getElement)
          .toList();
        if (usernamesDuplicatedTwoOrMoreTimes.isEmpty()) {
          return true;
        } else {
          // Drops the empty default message so only the duplicate-names violation is reported,
          // with the names passed through BeanValidator.escapeMessageTemplate because the text is
          // used as a template.
          context.disableDefaultConstraintViolation();
          context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(usernamesDuplicatedTwoOrMoreTimes))
            .addConstraintViolation();
          return false;
        }
      }
    }
  }
}
