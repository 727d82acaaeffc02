package com.torronix.enterprise.edgenode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Structured client self-identification carried in the {@code X-Develocity-Client} header (see
 * {@link #HEADER_NAME}).
 *
 * <h2>Wire format</h2>
 *
 * <pre>
 *     component/version api=N caps=a,b,c
 * </pre>
 *
 * <p>The {@code caps} part is optional.
 *
 * @param component Client name
 * @param version Client version string
 * @param apiVersion Client API version, see {@link ApiVersion2}.
 * @param capabilities Client-side capability identifiers (may be empty)
 */
@SuppressFBWarnings(
    value = "SECRD",
    justification =
        "HEADER_PATTERN's quantified character classes are pairwise disjoint from what "
            + "follows them (component excludes '/', version/api/caps exclude whitespace), so no "
            + "input position can be matched by more than one split; manually confirmed no "
            + "catastrophic backtracking is possible.")
public record ClientIdentity(
    String component, String version, ApiVersion2 apiVersion, List<String> capabilities) {

    public static final String HEADER_NAME = "X-Develocity-Client";

    private static final Logger log = LoggerFactory.getLogger(ClientIdentity.class);

    /**
     * Characters excluded from every field: Unicode control ({@code Cc}) and format ({@code Cf})
     * code points, plus the line and paragraph separators U+2028 and U+2029.
     */
    private static final String UNSAFE_CHARS = "\\p{Cc}\\p{Cf}\\u2028\\u2029";
    /** A non-empty token without '/', whitespace or unsafe characters. */
    private static final String COMPONENT_CHARS = "[^/\\s" + UNSAFE_CHARS + "]+";
    /** A non-empty token without whitespace or unsafe characters. */
    private static final String VERSION_CHARS = "[^\\s" + UNSAFE_CHARS + "]+";
    /** A non-empty token without ',', whitespace or unsafe characters. */
    private static final String CAPABILITY_CHARS = "[^,\\s" + UNSAFE_CHARS + "]+";
    private static final Pattern COMPONENT_PATTERN = Pattern.compile(COMPONENT_CHARS);
    private static final Pattern VERSION_PATTERN = Pattern.compile(VERSION_CHARS);
    private static final Pattern CAPABILITY_PATTERN = Pattern.compile(CAPABILITY_CHARS);

    /** {@code component/version api=N} with an optional {@code caps=...} suffix. */
    private static final Pattern HEADER_PATTERN =
        Pattern.compile(
            "(?<component>"
                + COMPONENT_CHARS
                + ")/(?<version>"
                + VERSION_CHARS
                + ")"
                + "\\s+api=(?<api>"
                + VERSION_CHARS
                + ")"
                + "(?:\\s+caps=(?<caps>"
                + VERSION_CHARS
                + "))?");

    /** Maximum length of an inbound header value written to the debug log. */
    private static final int MAX_LOG_LENGTH = 200;

    /**
     * Validating compact constructor. Rejects {@code null} values and any value that could not be
     * rendered by {@link #toHeaderValue()} unchanged: the component, version and every capability
     * entry must match its token pattern. {@code apiVersion} must additionally be
     * {@linkplain ApiVersion2#requireValid() valid}. {@code capabilities} is copied into an
     * unmodifiable list and each entry checked individually.
     */
    public ClientIdentity {
        Objects.requireNonNull(component);
        Objects.requireNonNull(version);
        Objects.requireNonNull(apiVersion);
        Objects.requireNonNull(capabilities);

        // The API version is checked first, so an invalid one fails before any field is checked.
        apiVersion.requireValid();
        validateField(COMPONENT_PATTERN, "component", component);
        validateField(VERSION_PATTERN, "version", version);

        // Copying first means later changes to the caller's list cannot affect this record.
        // List.copyOf also rejects null entries.
        final List<String> copiedCaps = List.copyOf(capabilities);
        for (final String cap : copiedCaps) {
            validateField(CAPABILITY_PATTERN, "capability", cap);
        }
        // The field is reassigned to the checked copy, so the record holds exactly the list that
        // was validated.
        capabilities = copiedCaps;
    }

    private static void validateField(
        final Pattern pattern, final String fieldName, final String value) {
        // matches() requires the whole value to fit the token pattern, so a value with embedded
        // whitespace or control characters is rejected.
        if (!pattern.matcher(value).matches()) {
            throw new IllegalArgumentException(
                "ClientIdentity "
                    + fieldName
                    + " \""
                    + value
                    + "\" cannot be encoded losslessly into the "
                    + HEADER_NAME
                    + " header format");
        }
    }

    /**
     * Parses a {@link #HEADER_NAME} header value. Returns {@link Optional#empty()} on a
     * {@code null}/empty input, a string that does not match the
     * {@code name/version api=N [caps=A,B]} format, an invalid {@code api}, or a blank capability
     * entry. A header with no {@code caps} group yields an empty capabilities list.
     */
    public static Optional<ClientIdentity> parse(@Nullable final String rawHeaderValue) {
        if (rawHeaderValue == null || rawHeaderValue.isEmpty()) {
            return Optional.empty();
        }
        // Surrounding whitespace is dropped before matching; inner fields are still split on
        // whitespace runs.
        final Matcher matcher = HEADER_PATTERN.matcher(rawHeaderValue.trim());
        if (!matcher.matches()) {
            log.debug(
                "Ignoring {} header that does not match the expected format: {}",
                HEADER_NAME,
                LogSanitizer.truncate(rawHeaderValue, MAX_LOG_LENGTH));
            return Optional.empty();
        }
        final ApiVersion2 apiVersion = ApiVersion2.parse(matcher.group("api"));
        final Optional<List<String>> capabilities =
            apiVersion.isValid() ? parseCapabilities(matcher.group("caps")) : Optional.empty();
        if (capabilities.isEmpty()) {
            log.debug(
                "Ignoring {} header with an invalid api version or malformed caps: {}",
                HEADER_NAME,
                LogSanitizer.truncate(rawHeaderValue, MAX_LOG_LENGTH));
            return Optional.empty();
        }
        // The constructor checks the same token rules as the pattern, so a matched header should
        // not throw here; fields are taken from matcher groups that matched.
        return Optional.of(
            new ClientIdentity(
                matcher.group("component"),
                matcher.group("version"),
                apiVersion,
                capabilities.get()));
    }

    /**
     * Parses the optional {@code caps} group. Absent → empty list. Returns
     * {@link Optional#empty()} if any comma-separated entry is blank.
     */
    private static Optional<List<String>> parseCapabilities(@Nullable final String capsGroup) {
        if (capsGroup == null) {
            return Optional.of(List.of());
        }
        // Limit -1 keeps empty trailing entries, so "a," yields a blank entry and the header is
        // rejected rather than silently trimmed.
        final String[] raw = capsGroup.split(",", -1);
        for (final String entry : raw) {
            if (entry.isBlank()) {
                return Optional.empty();
            }
        }
        return Optional.of(List.of(raw));
    }

    /**
     * Renders this identity as a single header value. The capabilities section is omitted entirely
     * when the list is empty.
     */
    public String toHeaderValue() {
        final StringBuilder sb = new StringBuilder();
        sb.append(component)
            .append('/')
            .append(version)
            .append(" api=")
            .append(apiVersion.asString());
        // An empty list writes no caps section, and parse reads a missing section back as an empty
        // list, so the round trip holds.
        if (!capabilities.isEmpty()) {
            sb.append(" caps=").append(String.join(",", capabilities));
        }
        return sb.toString();
    }
}
