package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.LicenseConstants.FOOTER_PATTERN;
import static com.torronix.enterprise.edgenode.LicenseConstants.HEADER_PATTERN;
import static com.torronix.enterprise.edgenode.LicenseConstants.SEPARATOR;

import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LicenseTextParser {

    private static final Base64.Decoder BASE64_DECODER = Base64.getDecoder();
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*");

    private LicenseTextParser() {}

    /**
     * Any header match selects full-license parsing; otherwise the whole input must be bare
     * Base64.
     */
    static LicensePayload parse(String input) {
        Matcher m = HEADER_PATTERN.matcher(input);
        if (m.find()) {
            return parseFullLicense(input);
        } else {
            try {
                return parseBase64(input, "base64 license data");
            } catch (IllegalArgumentException e) {
                // Replaces the Base64-specific message with a general one when the text is neither
                // form.
                throw new IllegalArgumentException("Malformed license - does not look like a Develocity license");
            }
        }
    }

    private static LicensePayload parseFullLicense(String input) {
        Matcher beginMatch = HEADER_PATTERN.matcher(input);
        Checks.checkState(beginMatch.find(), () -> "Begin line not found");

        // The separator is searched for only after the header, so separator-like lines before it
        // are ignored.
        int separatorMatchIndex = input.indexOf(SEPARATOR, beginMatch.start());
        Checks.checkArgument(separatorMatchIndex != -1, () -> "Malformed full license file - no middle separator line");

        Matcher endMatch = FOOTER_PATTERN.matcher(input);
        // The footer is searched from the start of the input; if it comes before the separator,
        // substring throws.
        Checks.checkArgument(endMatch.find(), () -> "Malformed full license file - no end line");

        // Takes exactly the text between the separator and the footer as the Base64 body.
        String base64Text = input.substring(separatorMatchIndex + SEPARATOR.length(), endMatch.start());
        return parseBase64(base64Text, "full license file");
    }

    private static LicensePayload parseBase64(String input, String fileDesc) {
        // Removes every whitespace character, including MIME line breaks, before strict Base64
        // decoding.
        String strippedInput = WHITESPACE_PATTERN.matcher(input).replaceAll("");
        try {
            return validateAndWrap(BASE64_DECODER.decode(strippedInput), fileDesc);
        } catch (IllegalArgumentException e) {
            // The cause is kept, and the message names the kind of input being parsed.
            throw new IllegalArgumentException("Malformed " + fileDesc + " - data was not a valid Base64 stream", e);
        }
    }

    private static LicensePayload validateAndWrap(byte[] data, String fileDesc) {
        // Decoded bytes that do not look like license data are rejected here, before a payload is
        // created.
        Checks.checkArgument(LicenseFileReader.isLicenseData(data), () -> "Malformed " + fileDesc + " - binary data does not look like a Develocity license");
        return new LicensePayload(data);
    }

}
