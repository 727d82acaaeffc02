package com.torronix.enterprise.edgenode;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public final class LicenseConstants {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Line width for MIME Base64 output in the payload section.
     */
    static final int MIME_LINE_LENGTH = 76;

    public static final String GRADLE_HEADER = "====================== GRADLE ENTERPRISE LICENSE V1.0 ======================";
    public static final String DEVELOCITY_HEADER = "========================= DEVELOCITY LICENSE V1.0 ==========================";
    /**
     * Accepts any product name and version, so both header constants, and others of the same
     * shape, count as a full license.
     */
    public static final Pattern HEADER_PATTERN = Pattern.compile("=+ ([\\w\\s]+?) LICENSE V([0-9.]+) =+", Pattern.MULTILINE);

    public static final String SEPARATOR = "============================================================================";

    public static final String GRADLE_FOOTER = "====================== END GRADLE ENTERPRISE LICENSE =======================";
    public static final String DEVELOCITY_FOOTER = "========================= END DEVELOCITY LICENSE ===========================";
    /**
     * Matches either footer constant for the same reason, so parsing does not depend on which
     * header was written.
     */
    public static final Pattern FOOTER_PATTERN = Pattern.compile("=+ END ([\\w\\s]+?) LICENSE =+", Pattern.MULTILINE);

    public static final String NEWLINE = "\n";
    /**
     * Passed to the MIME encoder so wrapped Base64 lines end with the same newline as the rest of
     * the text.
     */
    static final byte[] NEWLINE_BYTES = NEWLINE.getBytes(CHARSET);

    private LicenseConstants() {}

}
