/*
 * Holds the anonymous access level and hashed user list for the build cache as public final fields
 * set through the Jackson creator constructor. Field constraints in ValidationSequence.FirstGroup
 * reject a null level, a null list or null entries, and each HashedUserCredentials entry is
 * validated under Default. The class-level ValidAnonymousCacheCredentials constraint then rejects
 * any repeated username. The level may not be null here, so turning anonymous access off is
 * expressed with AnonymousAccessLevel.NONE, and NONE with an empty list passes.
 */
package com.torronix.buildcache.rpc.shared;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multiset;
import com.torronix.enterprise.edgenode.BeanValidator;
import com.torronix.enterprise.edgenode.ValidationGroups;
import com.torronix.enterprise.edgenode.ValidationSequence;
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
@AnonymousCacheCredentials.ValidAnonymousCacheCredentials
@ValidationGroups(groups = ValidationSequence.class)
public final class AnonymousCacheCredentials {
  /**
   * Access level for anonymous access to build cache.
   */
  @NotNull(groups = ValidationSequence.FirstGroup.class)
  public final AnonymousAccessLevel anonymousLevel;

  /**
   * List of users with access to the cache.
   */
  @NotNull(groups = ValidationSequence.FirstGroup.class)
  public final List<@NotNull(groups = ValidationSequence.FirstGroup.class) @Valid @ConvertGroup(from = ValidationSequence.FirstGroup.class, to = Default.class) HashedUserCredentials> users;

  /**
   * Stores the given list reference as is; the rules apply only when a validator runs, so a new
   * instance may still hold duplicates.
   */
  @JsonCreator
  public AnonymousCacheCredentials(AnonymousAccessLevel anonymousLevel, List<HashedUserCredentials> users) {
    this.anonymousLevel = anonymousLevel;
    this.users = users;
  }

  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  @Constraint(validatedBy = ValidAnonymousCacheCredentials.AnonymousCacheCredentialsValidator.class)
  @KeepMethodNames
  public @interface ValidAnonymousCacheCredentials {
    String message() default "";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    class AnonymousCacheCredentialsValidator implements ConstraintValidator<ValidAnonymousCacheCredentials, AnonymousCacheCredentials> {
      @Override
      public void initialize(ValidAnonymousCacheCredentials constraintAnnotation) {
        // no-op
      }

      @Override
      public boolean isValid(AnonymousCacheCredentials cacheCredentials, ConstraintValidatorContext context) {
        // A null object counts as valid, following the Jakarta convention of leaving null checks
        // to @NotNull on the referencing field.
        if (cacheCredentials == null) {
          return true;
        }

        List<HashedUserCredentials> users = cacheCredentials.users;

        // Counts each username in a multiset and keeps every name whose count exceeds one, listing
        // it once; names a, b, a, a give [a].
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
          // Suppresses the default violation, whose message is the empty default, so only the
          // duplicate-names message is reported.
          context.disableDefaultConstraintViolation();
          context.buildConstraintViolationWithTemplate("Duplicate usernames: " + BeanValidator.escapeMessageTemplate(usernamesDuplicatedTwoOrMoreTimes))
            .addConstraintViolation();
          return false;
        }
      }
    }
  }
}
