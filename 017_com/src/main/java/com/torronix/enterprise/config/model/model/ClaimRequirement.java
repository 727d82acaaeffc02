/*
 * Describes one rule a claim value must satisfy: a match type plus the value to compare against.
 * Three Immutables checks run when a value is built. They require the value to be non-blank and at
 * most VALUE_MAX_LENGTH characters long, and under REGEX they require it to compile as a Java
 * regular expression.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ClaimMatchType;
import com.torronix.enterprise.edgenode.ClaimRequirementValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Preconditions;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.ValueLengthException;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.immutables.value.Value;

@KeepNameAndProperties
@ValueStyle
public interface ClaimRequirement extends BuildableValue<ClaimRequirement, ClaimRequirementValue, ClaimRequirementValue.Builder>
{
    /**
     * Measured with String.length. A 1025-character value fails validateValueLength with a
     * ValueLengthException carrying 1024 and 1025.
     */
    int VALUE_MAX_LENGTH = 1024;

    int CLAIM_NAME_MAX_LENGTH = 512;

    @Description("How the claim's value is compared against `value`: EQUALS requires an exact match; " +
        "STARTS_WITH and ENDS_WITH require `value` to be a prefix or suffix; " +
        "CONTAINS requires `value` to occur as a substring; " +
        "REGEX requires the entire claim value to match `value` as a regular expression.")
    ClaimMatchType getMatchType();

    @Description("The value to match the claim against")
    String getValue();

    /**
     * Compiles only non-blank REGEX values that are within the length limit. Blank or oversized
     * values are left to the other two checks, so they fail with their own messages and an
     * oversized pattern is never compiled. A syntax error such as an unclosed "[" is rethrown as
     * IllegalArgumentException, with the PatternSyntaxException kept as its cause.
     */
    @Value.Check
    default void validateValueRegex() {
        if (getMatchType() == ClaimMatchType.REGEX && !getValue().isBlank() && getValue().length() <= VALUE_MAX_LENGTH) {
            try {
                Pattern.compile(getValue());
            } catch (PatternSyntaxException e) {
                throw new IllegalArgumentException("claimRequirements value is not a valid regular expression: " + e.getMessage(), e);
            }
        }
    }

    @Value.Check
    default void validateValueNotBlank() {
        // A whitespace-only value such as "   " counts as blank and is rejected here.
        Preconditions.checkArgument(!getValue().isBlank(), () -> "value must not be blank.");
    }

    @Value.Check
    default void validateValueLength() {
        if (getValue().length() > VALUE_MAX_LENGTH) {
            throw new ValueLengthException("Claim requirement", "value", VALUE_MAX_LENGTH, getValue().length());
        }
    }

    interface Builder extends ValueBuilder<ClaimRequirement, ClaimRequirementValue.Builder> {}
}
