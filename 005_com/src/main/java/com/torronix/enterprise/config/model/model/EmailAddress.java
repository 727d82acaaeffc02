/*
 * Wraps an email address accepted by the jakarta.mail parser. Jackson reads and writes it as a
 * plain string, and equality is by exact string.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.PatternValue;
import com.torronix.obfuscation.KeepName;

import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;

@KeepName
@Description("Internet email address conforming to most of RFC 822 syntax rules and by that allowing a majority of internalized email addresses as well.")
public final class EmailAddress {
    /**
     * The factory never checks this pattern; validity is decided by isValid alone.
     */
    public static final PatternValue PATTERN = PatternValue.anchored(".+@.+");

    @JsonValue
    public final String value;

    private EmailAddress(String value) {
        this.value = value;
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static EmailAddress of(String value) {
        // Unlike the other value types, the message leaves out the rejected input.
        if (!isValid(value)) {
            throw new IllegalArgumentException("invalid email address");
        }
        return new EmailAddress(value);
    }

    /**
     * Parsing and validating through InternetAddress means any AddressException yields false
     * instead of propagating. For example, "user@host" returns true, while an input with
     * unbalanced angle brackets returns false.
     */
    public static boolean isValid(String string) {
        try {
            InternetAddress emailAddr = new InternetAddress(string);
            emailAddr.validate();
            return true;
        } catch (AddressException ex) {
            return false;
        }
    }

    public String asString() {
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
        EmailAddress that = (EmailAddress) o;
        // The comparison is case-sensitive across the whole string, so addresses differing only in
        // domain case are not equal.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
