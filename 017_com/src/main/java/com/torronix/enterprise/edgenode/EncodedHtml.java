/*
 * Holds HTML-encoded text in a single value field, which Jackson writes and reads as a bare JSON
 * string. Instances come from escaping raw input with Guava's HTML escaper, from formatting with
 * escaped parameters, from appending pieces to a builder, or from wrapping text as it is.
 * Equality, hashing and toString depend only on that value.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.common.html.HtmlEscapers;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;

/**
 * Represents HTML that has been encoded, and can be safely inserted into an HTML context.
 */
public final class EncodedHtml {

    @JsonValue
    public final String value;

    private EncodedHtml(String value) {
        this.value = value;
    }

    /**
     * Wraps a string that is already HTML-encoded, without escaping it again.
     * The caller is responsible for making sure the string comes from a trustworthy source.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static EncodedHtml unsafeOf(String alreadyEncodedHtml) {
        // Jackson also deserializes through this method, so strings read from JSON are wrapped
        // without escaping.
        return new EncodedHtml(alreadyEncodedHtml);
    }

    public static EncodedHtml escape(String value) {
        return new EncodedHtml(HtmlEscapers.htmlEscaper().escape(value));
    }

    @SuppressFBWarnings(
        value = "FORMAT_STRING_MANIPULATION",
        justification = "Format string is not actually manipulated"
    )
    public static EncodedHtml format(String literalFormatString, String ... params) {
        // Only the parameters are escaped and the format string is used as given, so
        // format("<b>%s</b>", "a<b") gives "<b>a&lt;b</b>".
        String[] escaped = Arrays.stream(params).map(HtmlEscapers.htmlEscaper().asFunction()).toArray(String[]::new);
        return new EncodedHtml(String.format(literalFormatString, (Object[]) escaped));
    }

    public static EncodedHtmlBuilder builder() {
        return new EncodedHtmlBuilder();
    }

    public static final class EncodedHtmlBuilder {
        private final StringBuilder content = new StringBuilder();

        private EncodedHtmlBuilder() {
        }

        /** @see EncodedHtml#unsafeOf */
        public EncodedHtmlBuilder appendEncoded(String alreadyEncodedHtml) {
            content.append(alreadyEncodedHtml);
            return this;
        }

        public EncodedHtmlBuilder appendEscaped(String toEncode) {
            // Each piece is escaped before it is appended, so escaped and pre-encoded pieces can
            // be mixed in any order.
            return appendEncoded(HtmlEscapers.htmlEscaper().escape(toEncode));
        }

        public EncodedHtml build() {
            // The buffer is not cleared, so appending after build and building again gives a
            // longer value.
            return new EncodedHtml(content.toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EncodedHtml that = (EncodedHtml) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        return "EncodedHtml{" +
            "value='" + value + '\'' +
            '}';
    }
}
