package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.LicenseConstants.CHARSET;
import static com.torronix.enterprise.edgenode.LicenseConstants.GRADLE_FOOTER;
import static com.torronix.enterprise.edgenode.LicenseConstants.GRADLE_HEADER;
import static com.torronix.enterprise.edgenode.LicenseConstants.MIME_LINE_LENGTH;
import static com.torronix.enterprise.edgenode.LicenseConstants.NEWLINE;
import static com.torronix.enterprise.edgenode.LicenseConstants.NEWLINE_BYTES;
import static com.torronix.enterprise.edgenode.LicenseConstants.SEPARATOR;

import com.torronix.enterprise.license.model.Entitlement;
import com.torronix.enterprise.license.model.LicenseFileDetails;

import java.util.Base64;
import java.util.Set;

public interface LicenseEncoder {

    /**
     * Serialize a license file into license text in the given format
     *
     * @param details the license file to serialize
     * @param format the output format
     */
    String serialize(LicenseFileDetails details, LicenseFormat format);

    String serializePayload(LicensePayload payload, LicenseFormat format);

    /**
     * Describe a license file in text form.
     *
     * @param details the license file to describe
     * @return the resulting description of the license file
     */
    static String describeDetails(LicenseFileDetails details) {
        StringBuilder builder = new StringBuilder();

        appendHeader(builder, details);
        details.seatCount().ifPresent(seatCount ->
            builder.append("Seat count: ").append(seatCount).append(NEWLINE)
        );
        appendEntitlements(builder, details);

        return builder.toString();
    }

    private static String encodeFull(LicensePayload payload, LicenseFileDetails licenseFileDetails) {
        StringBuilder builder = new StringBuilder();

        builder.append(GRADLE_HEADER).append(NEWLINE);
        appendEntitlementsSection(builder, licenseFileDetails);
        builder.append(SEPARATOR).append(NEWLINE);
        // Wraps the Base64 payload at 76 characters per line; for example, a 114-byte payload
        // becomes 152 characters, split into lines of 76 and 76.
        builder.append(new String(Base64.getMimeEncoder(MIME_LINE_LENGTH, NEWLINE_BYTES).encode(payload.bytes), CHARSET)).append(NEWLINE);
        builder.append(GRADLE_FOOTER).append(NEWLINE);

        return builder.toString();
    }

    /**
     * Details may be null only for COMPACT; for STANDARD they are required and checked below.
     */
    static String encode(LicensePayload payload, LicenseFormat format, @Nullable LicenseFileDetails details) {
        return
            switch (format) {
                case STANDARD -> {
                    // Fails with a state error when details are null instead of writing a full
                    // license without its readable section.
                    Checks.checkState(details != null, () -> "License details required to generate full license");
                    yield encodeFull(payload, details);
                }
                // Compact output is one unwrapped Base64 string with no header, footer or
                // newlines.
                case COMPACT -> Base64.getEncoder().encodeToString(payload.bytes);
            };
    }

    private static void appendEntitlementsSection(StringBuilder result, LicenseFileDetails details) {
        appendHeader(result, details);
        // Expiry and entitlements are only listed for airgap and build feature licenses
        if (containsAirgap(details.entitlements()) || hasBuildFeatures(details.entitlements())) {
            appendEntitlements(result, details);
        }
    }

    private static void appendHeader(StringBuilder result, LicenseFileDetails details) {
        result.append("License file ID: ").append(details.id().asString()).append(NEWLINE);
        details.customerId().ifPresent(customerId ->
            result.append("Customer ID: ").append(customerId.asString()).append(NEWLINE)
        );
        result.append("Issued to: ").append(details.issuedTo()).append(NEWLINE);
        result.append("Issued at: ").append(details.issuedAt()).append(NEWLINE);
    }

    private static void appendEntitlements(StringBuilder result, LicenseFileDetails details) {
        result.append("Expires at: ").append(details.expiresAt()).append(NEWLINE);
        // The Entitlements label is written only when at least one entitlement exists; the expiry
        // line is always written.
        if (!details.entitlements().isEmpty()) {
            result.append("Entitlements:").append(NEWLINE);
            // Entitlements are sorted so the text is the same for the same set, whatever the set's
            // iteration order.
            details.entitlements().stream()
                .sorted()
                .forEach(e ->
                    result.append("  ").append(formatEntitlement(e)).append(NEWLINE)
                );
        }
    }

    private static String formatEntitlement(Entitlement e) {
        // Simple entitlements print by name only; others use their full string form.
        return e.isSimple() ? e.name : e.asString();
    }

    private static boolean containsAirgap(Set<Entitlement> entitlements) {
        // Matches by name alone, so an airgap entitlement of any form counts.
        return entitlements.stream().anyMatch(e -> "airgap".equals(e.name));
    }

    private static boolean hasBuildFeatures(Set<Entitlement> entitlements) {
        return entitlements.stream().anyMatch(e -> "build_validation_scripts".equals(e.name) || "develocity_parallel_compilation".equals(e.name));
    }

    /**
     * Writer and reader share one registry so both encoding and reading use the same keys.
     */
    static LicenseEncoder createDefault() {
        EmbeddedLicenseKeyLookup keyRegistry = new EmbeddedLicenseKeyLookup();
        return new PayloadLicenseEncoder(
            new LicenseFileWriter(keyRegistry),
            new LicenseFileReader(keyRegistry)
        );
    }

}
