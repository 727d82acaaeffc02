package com.torronix.enterprise.edgenode;

import com.github.packageurl.MalformedPackageURLException;
import com.github.packageurl.PackageURL;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parsing and producing of the entry identity header values.
 * <p>
 * An entry identity header value is defined in the following way.
 * In the first segment, separated by `;`, comes an identity string in the form of a package URL, which must have a version.
 * After the identity string, further segments may follow, each also separated by a `;` and of the form `name=value`.
 * <ul>
 * <li>
 * digests - a comma separated list of unpadded URL-safe Base64 encoded digests of the entry, allowed at most once.
 * </li>
 * </ul>
 * Unknown segments and digests of unknown length are ignored with a warning.
 * Besides these, the parsing of the header value is strict.
 * Lowercase and capitalized variations of the `digests` segment name are always rejected.
 *
 * @see EntryIdentity
 */
public final class EntryIdentityHeaders {

    /**
     * The upper limit for entry identity header length, in UTF-8 bytes.
     */
    public static final int MAX_HEADER_BYTES = 4096;

    /**
     * The upper limit for the number of entry identity header segment digests.
     */
    public static final int MAX_DIGESTS = 64;

    private static final Logger LOG = LoggerFactory.getLogger(EntryIdentityHeaders.class);

    private static final String DIGESTS_KEY = "digests";
    private static final String DIGESTS_PARAM = DIGESTS_KEY + "=";

    /**
     * ASCII letters, digits, '.', '_' and '-' only.
     */
    private static final Pattern SEGMENT_PATTERN = Pattern.compile("[A-Za-z0-9._-]+");

    private static final LogThrottle warningThrottle = LogThrottle.create();
    private static final Base64.Encoder BASE64_ENCODER = Base64.getUrlEncoder().withoutPadding();

    private EntryIdentityHeaders() {}

    /**
     * The status of the parsed entry identity header.
     */
    public enum ParseStatus {
        ABSENT, VALID, INVALID;
    }

    public static final class ParseResult {

        /**
         * Shared instances; their identity is always null.
         */
        static final ParseResult ABSENT_RESULT = new ParseResult(ParseStatus.ABSENT, null);
        static final ParseResult INVALID_RESULT = new ParseResult(ParseStatus.INVALID, null);

        private final ParseStatus status;

        @MaybeNull
        final EntryIdentity identity;

        ParseResult(ParseStatus status, @MaybeNull EntryIdentity identity) {
            this.status = status;
            this.identity = identity;
        }

        public ParseStatus getStatus() {
            return this.status;
        }

        public boolean isAbsent() {
            return this.status == ParseStatus.ABSENT;
        }

        public boolean isInvalid() {
            return this.status == ParseStatus.INVALID;
        }

        public Optional<EntryIdentity> getIdentity() {
            return Optional.ofNullable(this.identity);
        }

    }

    /**
     * The upper limit for the package URL namespace and name together, in UTF-8 bytes.
     */
    public static final int MAX_IDENTITY_BYTES = 1024;

    /**
     * The upper limit for the PURL package type, in UTF-8 bytes.
     */
    public static final int MAX_TYPE_BYTES = 64;

    /**
     * Parses the entry identity header.
     *
     * @param headerValue the entry identity header value
     *
     * @return the parse result status, together with the parsed entry identity, when the status is VALID
     */
    public static ParseResult parse(@MaybeNull String headerValue) {
        if (headerValue == null || headerValue.isBlank()) {
            return ParseResult.ABSENT_RESULT;
        }
        String header = headerValue.strip();
        // Measured in UTF-8 bytes, so multibyte characters count more than once: 2048 two-byte
        // characters reach the limit. Checked before splitting to bound the parsing work.
        if (header.getBytes(StandardCharsets.UTF_8).length > MAX_HEADER_BYTES) {
            return ParseResult.INVALID_RESULT;
        }
        // Limit -1 keeps trailing empty segments, so a header ending in ";" yields an empty
        // segment with no '=' and is rejected.
        String[] segments = header.split(";", -1);
        PackageURL url = parseUrl(segments[0].strip());
        if (url == null || url.getType().getBytes(StandardCharsets.UTF_8).length > MAX_TYPE_BYTES || identityLength(url) > MAX_IDENTITY_BYTES) {
            return ParseResult.INVALID_RESULT;
        }
        boolean digestsSegmentAlreadyParsed = false;
        ArrayList<String> digestValues = new ArrayList<>();
        for (int i = 1; i < segments.length; i += 1) {
            String segment = segments[i].strip();
            // Only the name is validated, so "foo=" passes; "digests=" gives one empty digest,
            // which decodeDigest rejects.
            int equalSign = segment.indexOf('=');
            if (equalSign < 0) {
                return ParseResult.INVALID_RESULT;
            }
            String segmentName = segment.substring(0, equalSign);
            // An empty name, as in "=x", fails since the pattern needs at least one character.
            if (!SEGMENT_PATTERN.matcher(segmentName).matches()) {
                return ParseResult.INVALID_RESULT;
            }
            if (segmentName.equals(DIGESTS_KEY)) {
                if (digestsSegmentAlreadyParsed) {
                    return ParseResult.INVALID_RESULT;
                }
                digestsSegmentAlreadyParsed = true;
                String digestsValue = segment.substring(equalSign + 1);
                String[] segmentDigestValues = digestsValue.split(",", -1);
                digestValues.addAll(Arrays.asList(segmentDigestValues));
            } else if (segmentName.equalsIgnoreCase(DIGESTS_KEY)) {
                // Case variants of the digests name are rejected rather than ignored as unknown.
                return ParseResult.INVALID_RESULT;
            } else {
                // Unknown segments are skipped and parsing continues.
                logWarning("unknown segment", () -> LOG.warn("Ignoring the unknown segment '{}' of an entry identity", segmentName));
            }
        }
        // Counted after all segments are read and before any decoding; empty and duplicate entries
        // count too.
        if (digestValues.size() > MAX_DIGESTS) {
            return ParseResult.INVALID_RESULT;
        }
        // Duplicate digests collapse while header order is kept, but duplicates still counted
        // toward MAX_DIGESTS above.
        LinkedHashSet<Digest> digests = new LinkedHashSet<>();
        for (String base64Digest : digestValues) {
            byte[] digestBytes = decodeDigest(base64Digest.strip());
            if (digestBytes == null) {
                return ParseResult.INVALID_RESULT;
            }
            // Digests of unsupported length are dropped, so a VALID identity may end up with no
            // digests.
            Digest.tryFromBytes(digestBytes)
                .ifPresentOrElse(digests::add, () -> logWarning(
                    "unknown digest length",
                    () -> LOG.warn("Ignoring an entry identity digest of {} bytes, of no supported algorithm", digestBytes.length)));
        }
        EntryIdentity identity = new EntryIdentity(url.getType(), url.getNamespace(), url.getName(), url.getVersion(), digests);
        // The identity is re-formatted into its canonical text, which may differ from the input,
        // and that text must also fit MAX_HEADER_BYTES.
        if (!isWithinHeaderLimit(identity)) {
            return ParseResult.INVALID_RESULT;
        }
        return new ParseResult(ParseStatus.VALID, identity);
    }

    public static Optional<EntryIdentity> parseIdentity(@MaybeNull String headerValue) {
        // Present only when the status is VALID.
        return Optional.ofNullable(parse(headerValue).identity);
    }

    /**
     * Parses the entry identity header value only for supported entry types.
     *
     * @param headerValue the entry identity header value
     * @param entryType the entry's type
     *
     * @return the identity of the entry, when its type is supported and the header value is valid
     */
    public static Optional<EntryIdentity> parseIfEntryType(@MaybeNull String headerValue, @MaybeNull String entryType) {
        // A null or unsupported type gives empty without parsing the header.
        if (isSupportedEntryType(entryType)) {
            return parseIdentity(headerValue);
        }
        return Optional.empty();
    }

    public static boolean isSupportedEntryType(@MaybeNull String entryType) {
        return entryType != null && EntryTypes.fromName(entryType).isPresent();
    }

    public static String format(EntryIdentity identity) {
        String identityString;
        try {
            identityString = PackageUrls.toCanonicalString(
                identity.getType(), identity.getNamespace(), identity.getName(), identity.getVersion());
        } catch (MalformedPackageURLException e) {
            // Wrapped as IllegalArgumentException, which formatOrEmpty catches.
            throw new IllegalArgumentException("Cannot format entry identity " + identity, e);
        }
        // No digests means no digests segment, only the package URL.
        if (identity.getDigests().isEmpty()) {
            return identityString;
        }
        // Same unpadded URL-safe encoding and comma separation that parse accepts.
        return identityString + ";" + DIGESTS_PARAM + identity.getDigests().stream()
            .map(digest -> BASE64_ENCODER.encodeToString(digest.toBytes()))
            .collect(Collectors.joining(","));
    }

    public static Optional<String> formatOrEmpty(@MaybeNull EntryIdentity identity) {
        if (identity == null) {
            return Optional.empty();
        }
        try {
            return Optional.of(format(identity));
        } catch (IllegalArgumentException e) {
            return Optional.empty();
        }
    }

    private static boolean isWithinHeaderLimit(EntryIdentity identity) {
        // An identity that cannot be formatted counts as over the limit.
        return formatOrEmpty(identity)
            .map(formatted -> formatted.getBytes(StandardCharsets.UTF_8).length <= MAX_HEADER_BYTES)
            .orElse(false);
    }

    @MaybeNull
    private static PackageURL parseUrl(String identityString) {
        try {
            PackageURL url = PackageUrls.parse(identityString);
            // A blank version is rejected the same way as a missing one.
            if (url.getVersion() == null || url.getVersion().isBlank()) {
                return null;
            }
            return url;
        } catch (MalformedPackageURLException e) {
            return null;
        }
    }

    private static int identityLength(PackageURL purl) {
        // The namespace is optional and counts as zero when absent; the type has its own limit.
        return (purl.getNamespace() == null ? 0 : purl.getNamespace().getBytes(StandardCharsets.UTF_8).length)
            + purl.getName().getBytes(StandardCharsets.UTF_8).length;
    }

    // Accepts only the canonical unpadded encoding, so that each digest has a single textual form
    @MaybeNull
    private static byte[] decodeDigest(String base64Digest) {
        // Empty entries come from input like "a,,b" or a trailing comma.
        if (base64Digest.isEmpty() || base64Digest.indexOf('=') >= 0) {
            return null;
        }
        try {
            byte[] decoded = Base64.getUrlDecoder().decode(base64Digest);
            // Re-encoding and comparing rejects any text the decoder accepts that differs from the
            // encoder's exact output.
            if (!MessageDigest.isEqual(
                BASE64_ENCODER.encode(decoded),
                base64Digest.getBytes(StandardCharsets.US_ASCII))) {
                return null;
            }
            return decoded;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void logWarning(String warningIdentifier, Runnable log) {
        // Throttled per warning identifier; the second callback reports how many warnings were
        // held back.
        warningThrottle.log(warningIdentifier, log, deniedCount -> LOG.warn(
            "Ignored {} more entry identities with an {}",
            deniedCount,
            warningIdentifier));
    }

}
