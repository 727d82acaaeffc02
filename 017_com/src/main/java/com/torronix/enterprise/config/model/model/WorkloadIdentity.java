/*
 * Holds the workload identity rules as a map from rule id to rule, as an immutable value whose map
 * is empty by default. The two @Value.Check methods run when an instance is built and go over the
 * map keys only. One rejects ids longer than WorkloadIdentityRule.ID_MAX_LENGTH, and the other
 * rejects blank ids. Each rule's own fields are checked by WorkloadIdentityRule.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableValue;
import com.torronix.enterprise.edgenode.LengthLimitException;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.WorkloadIdentityImpl;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;

import org.immutables.value.Value;

/**
 * The workload identity configuration, mapping workload identity tokens matched from OIDC token claims to Develocity roles and project groups.
 */
@KeepNameAndProperties
@ImmutableValue
public interface WorkloadIdentity extends BuildableValue<WorkloadIdentity, WorkloadIdentityImpl, WorkloadIdentityImpl.WorkloadIdentityBuilder> {

    /**
     * Map of workload identity rule identifier to the definition of the workload identity rule.
     */
    @JsonPropertyOrder(alphabetic = true)
    @Description("The workload identity rules that match an OIDC token's claims to Develocity roles and project groups")
    default Map<String, WorkloadIdentityRule> getRules() {
        // With an empty map both checks have no keys to inspect and so pass.
        return Map.of();
    }

    @Value.Check
    default void checkRuleIdLength() {
        getRules().keySet().forEach(id -> {
            // Length counts UTF-16 chars, so a 256-char id passes and a 257-char id throws
            // LengthLimitException with the limit and the actual length.
            if (id.length() > WorkloadIdentityRule.ID_MAX_LENGTH) {
                throw new LengthLimitException("Workload identity rule", "id", WorkloadIdentityRule.ID_MAX_LENGTH, id.length());
            }
        });
    }

    @Value.Check
    default void checkRuleIdNotBlank() {
        getRules().keySet().forEach(id -> {
            // isBlank is true for an empty id and for one made only of whitespace, and either case
            // stops the build.
            if (id.isBlank()) {
                throw new IllegalStateException("Workload identity rule id must not be blank.");
            }
        });
    }

    interface Builder extends ValueBuilder<WorkloadIdentity, WorkloadIdentityImpl.WorkloadIdentityBuilder> {}
}
