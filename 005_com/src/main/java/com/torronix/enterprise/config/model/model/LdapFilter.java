/*
 * Wraps an LDAP search filter string that has been checked by the Apache Directory FilterParser.
 * The only way in is of, which Jackson also uses to read a filter from a plain JSON string. The
 * value is written back out unchanged through the JsonValue field.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.KeepName;

import java.text.ParseException;

import org.apache.directory.api.ldap.model.filter.FilterParser;

@KeepName
@Description("LDAP search filter expression.")
public class LdapFilter {

    @JsonValue
    public final String value;

    private LdapFilter(String value) {
        this.value = value;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static LdapFilter of(String value) {
        // Rejecting the filter here means every instance holds text that parsed. A string like
        // "(cn=admin" with no closing parenthesis fails in isValid and throws here instead.
        if (!isValid(value)) {
            throw new IllegalArgumentException("invalid LDAP search filter");
        }
        return new LdapFilter(value);
    }

    public static boolean isValid(String value) {
        try {
            // The parsed result is thrown away, because only whether parsing succeeds matters.
            FilterParser.parse(value);
            return true;
        }
        catch (ParseException e) {
            return false;
        }
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LdapFilter that = (LdapFilter) o;

        // Equality compares the raw text, so two filters that mean the same thing but differ in
        // spacing or order are not equal.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
