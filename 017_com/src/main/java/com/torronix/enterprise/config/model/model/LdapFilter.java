/*
 * Wraps an LDAP search filter string that must pass Apache Directory's FilterParser before an
 * instance exists, since the constructor is private and only of() calls it. Jackson builds it from
 * a bare string through of() and writes it back as that same string. Equality and hashing depend
 * on the string alone.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.KeepName;

import java.text.ParseException;

import org.apache.directory.api.ldap.model.filter.FilterParser;

@KeepName
@PropertyDescription(value = "LDAP search filter expression.")
public class LdapFilter {

    @JsonValue
    public final String value;


    private LdapFilter(String value) {
        this.value = value;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static LdapFilter of(String value) {
        if (!isValid(value)) {
            throw new IllegalArgumentException("invalid LDAP search filter");
        }
        return new LdapFilter(value);
    }

    /**
     * Only ParseException is caught, so any other exception from the parser reaches the caller
     * unchanged.
     */
    public static boolean isValid(String value) {
        try {
            FilterParser.parse(value);
            return true;
        } catch (ParseException e) {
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
        LdapFilter filter = (LdapFilter) o;
        return value.equals(filter.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
