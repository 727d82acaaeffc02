/*
 * Holds plain user credentials and an optional anonymous access level for the build cache. A null
 * anonymousLevel turns anonymous access off, so it carries no @NotNull, while the user list and
 * its entries do under ValidationSequence.FirstGroup, with each entry validated under Default. The
 * class-level ValidCacheCredentials constraint checks two rules in order: anonymous access may be
 * off only when at least one user is listed, and no username may appear twice.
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
@CacheCredentials.ValidCacheCredentials
@ValidationGroups(groups = ValidationSequence.class)
public final class CacheCredentials {
  /**
   * Access level for anonymous access to build cache. Can be {@code null} to disable anonymous access.
   */
  public final CacheAccessLevel anonymousLevel;

  /**
   * List of user credentials with access to the cache.
   */
  @NotNull(groups = ValidationSequence.FirstGroup.class)
  public final List<@NotNull(groups = ValidationSequence.FirstGroup.class) @Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) UserCredentials> users;

  /**
   * Keeps the passed list reference; nothing is checked until a validator runs on the object.
   */
  @JsonCreator
  public CacheCredentials(CacheAccessLevel anonymousLevel, List<UserCredentials> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  @Constraint(validatedBy = ValidCacheCredentials.CacheCredentialsValidator.class)
  @KeepMethodNames
  public @interface ValidCacheCredentials {
    String message() default "";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class CacheCredentialsValidator implements ConstraintValidator<ValidCacheCredentials, CacheCredentials> {
      @Override
      public void initialize(ValidCacheCredentials constraintAnnotation) {
        // no-op
      }

      @Override
      public boolean isValid(CacheCredentials cacheCredentials, ConstraintValidatorContext context) {
        // Null objects count as valid here; any non-null requirement belongs on the field that
        // refers to this object.
        if (cacheCredentials == null) {
          return true;
        }

        List<UserCredentials> users = cacheCredentials.users;
        // Example: a null level with an empty list fails with the message below, while READ with
        // an empty list passes. Returning here skips the duplicate scan, so at most one violation
        // is added per call.
        if (cacheCredentials.anonymousLevel == null && users.isEmpty()) {
          context.disableDefaultConstraintViolation();
          context.buildConstraintViolationWithTemplate("Cannot disable anonymous access, but provide no credentials")
            .addConstraintViolation();
          return false;
        }

        // Builds a multiset of usernames and keeps each name counted more than once, listed once;
        // users named a, b, a give [a].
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
          // Replaces the empty default message with one naming the duplicates, passed through
          // BeanValidator.escapeMessageTemplate because the text is used as a message template.
          context.disableDefaultConstraintViolation();
          context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(usernamesDuplicatedTwoOrMoreTimes))
            .addConstraintViolation();
          return false;
        }
      }
    }
  }
}
