/*
 * Wraps one email address string that is checked once, when it is created, so every instance holds
 * text that InternetAddress parsed and validated. Jackson reads it through of and writes it as a
 * bare JSON string from the value field. Equality and hashing use that string alone.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.RegexPattern;
import com.torronix.obfuscation.KeepName;

import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;

@KeepName
@Description("Internet email address conforming to most of RFC 822 syntax rules and by that allowing a majority of internalized email addresses as well.")
public final class EmailAddress {
    /**
     * Looser than isValid: it needs only some text on both sides of an at sign.
     */
    public static final RegexPattern PATTERN = RegexPattern.compile(".+@.+");

    @JsonValue
    public final String value;

    private EmailAddress(String value) {
        this.value = value;
    }

    /**
     * Jackson's delegating creator, so a malformed address in JSON fails binding with the
     * IllegalArgumentException below.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static EmailAddress of(String value) {
        if (isValid(value)) {
            return new EmailAddress(value);
        } else {
            throw new IllegalArgumentException("invalid email address");
        }
    }

    /**
     * A parse failure in the InternetAddress constructor and a failure in validate() both arrive
     * as AddressException, and both turn into false.
     */
    public static boolean isValid(String string) {
        try {
            new InternetAddress(string).validate();
            return true;
        } catch (AddressException e) {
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
        EmailAddress that = (EmailAddress) o;
        // The comparison is case-sensitive, so two addresses that differ only in letter case are
        // unequal.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
