/*
 * Defines one workload identity rule. It holds the issuer and audience a token must carry, extra
 * claim requirements keyed by claim name, and the role and project group config ids it grants. It
 * also holds optional claim names whose values grant further roles or project groups, and optional
 * Universal Cache read and write isolation levels. Every @Value.Check runs when an instance is
 * built, and any failing check stops the build. A built rule therefore has a non-blank issuer and
 * audience of at most 2048 chars each, non-blank claim names of at most 512 chars, and claim
 * fields that are either empty or non-blank.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.LengthLimitException;
import com.torronix.enterprise.edgenode.UniversalCacheReadIsolationLevel;
import com.torronix.enterprise.edgenode.UniversalCacheWriteIsolationLevel;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Validation;
import com.torronix.enterprise.edgenode.WorkloadIdentityRuleImpl;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Criteria matching OIDC JWT tokens and the Develocity roles, project groups, and Universal Cache isolation levels to grant against them.
 */
@KeepNameAndProperties
@ValueStyle
public interface WorkloadIdentityRule extends BuildableValue<WorkloadIdentityRule, WorkloadIdentityRuleImpl, WorkloadIdentityRuleImpl.WorkloadIdentityRuleBuilder> {

    /**
     * All limits are counted with String.length, in UTF-16 chars. ID_MAX_LENGTH is not used in
     * this interface. WorkloadIdentity applies it to its rule map keys.
     */
    int ISSUER_MAX_LENGTH = 2048;
    int AUDIENCE_MAX_LENGTH = 2048;
    int ID_MAX_LENGTH = 256;

    /**
     * The OIDC {@code iss} claim to check.
     */
    @Description("The issuer (`iss` claim) that tokens presented for this workload identity rule must be issued by")
    String getIssuer();

    /**
     * The OIDC {@code aud} claim to check.
     */
    @Description("The audience (`aud` claim) that tokens presented for this workload identity rule must be issued for")
    String getAudience();

    @Description("Role config ids to grant to a token that matches this workload identity rule")
    Set<String> getRoles();

    @Description("Project group config ids to grant to a token that matches this workload identity rule")
    Set<String> getProjectGroups();

    /**
     * The claim key whose values should be compared to identity provider attributes on roles.
     */
    @Description("A claim whose values are matched against roles' identity provider attribute values to additionally grant those roles")
    Optional<String> getRolesClaim();

    /**
     * The claim key whose values should be compared to identity provider attributes on project groups.
     */
    @Description("A claim whose values are matched against project groups' identity provider attribute values to additionally grant those project groups")
    Optional<String> getProjectGroupsClaim();

    /**
     * The keys are claim names, and checkClaimNameLength and checkClaimNamesNotBlank check them.
     * The ClaimRequirement values are not checked here.
     */
    @Description("Additional claims a token must satisfy to match this workload identity rule")
    Map<String, ClaimRequirement> getClaimRequirements();

    /**
     * The Universal Cache read isolation level to apply to tokens that match this rule.
     */
    @Description("The Universal Cache read isolation level to apply to a token that matches this workload identity rule")
    Optional<UniversalCacheReadIsolationLevel> getUniversalCacheReadIsolationLevel();

    /**
     * The Universal Cache write isolation level to apply to tokens that match this rule.
     */
    @Description("The Universal Cache write isolation level to apply to a token that matches this workload identity rule")
    Optional<UniversalCacheWriteIsolationLevel> getUniversalCacheWriteIsolationLevel();

    @Value.Check
    default void checkRolesClaimNotBlank() {
        // An empty Optional means no mapping and passes. A present value must hold a
        // non-whitespace char, so Optional.of(" ") fails.
        Validation.check(getRolesClaim().isEmpty() || !getRolesClaim().get().isBlank(),
                () -> "rolesClaim must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkProjectGroupsClaimNotBlank() {
        Validation.check(getProjectGroupsClaim().isEmpty() || !getProjectGroupsClaim().get().isBlank(),
                () -> "projectGroupsClaim must not be blank - use Optional.empty for no mapping.");
    }

    @Value.Check
    default void checkIssuerNotBlank() {
        Validation.check(!getIssuer().isBlank(),
                () -> "issuer must not be blank.");
    }

    @Value.Check
    default void issuerLength() {
        // An issuer of 2049 chars throws LengthLimitException carrying 2048 and 2049. Exactly 2048
        // chars passes.
        if (getIssuer().length() > ISSUER_MAX_LENGTH) {
            throw new LengthLimitException("Workload identity rule", "issuer", ISSUER_MAX_LENGTH, getIssuer().length());
        }
    }

    @Value.Check
    default void checkAudienceNotBlank() {
        Validation.check(!getAudience().isBlank(),
                () -> "audience must not be blank.");
    }

    @Value.Check
    default void checkAudienceLength() {
        // This follows the issuer rule: 2048 chars passes and 2049 throws.
        if (getAudience().length() > AUDIENCE_MAX_LENGTH) {
            throw new LengthLimitException("Workload identity rule", "audience", AUDIENCE_MAX_LENGTH, getAudience().length());
        }
    }

    @Value.Check
    default void checkClaimNameLength() {
        getClaimRequirements().keySet().forEach(claimName -> {
            // Only the map keys are limited. The 512 is a literal in two places, so any change has
            // to update both the comparison and the exception arguments.
            if (claimName.length() > 512) {
                throw new LengthLimitException("Claim requirement", "claimName", 512, claimName.length());
            }
        });
    }

    @Value.Check
    default void checkIsolationLevels() {
        // orElse(null) turns an empty Optional into null, and null equals neither enum constant.
        // So only write TRUSTED together with read PREFER_TRUSTED fails. Write TRUSTED with no
        // read level passes.
        Validation.check(!(getUniversalCacheWriteIsolationLevel().orElse(null) == UniversalCacheWriteIsolationLevel.TRUSTED &&
                        getUniversalCacheReadIsolationLevel().orElse(null) == UniversalCacheReadIsolationLevel.PREFER_TRUSTED),
                () -> "A trusted write isolation level must not be combined with a preferTrusted read isolation level, because the workload could then read untrusted content and write it back as trusted.");
    }

    @Value.Check
    default void checkClaimNamesNotBlank() {
        // The first blank claim name found stops the build, and any later keys are not checked.
        getClaimRequirements().keySet().forEach(claimName ->
                Validation.check(!claimName.isBlank(), () -> "Claim requirement claimName must not be blank."));
    }

    interface Builder extends ValueBuilder<WorkloadIdentityRule, WorkloadIdentityRuleImpl.WorkloadIdentityRuleBuilder> {}
}
