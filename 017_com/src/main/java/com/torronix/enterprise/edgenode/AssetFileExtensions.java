/*
 * Picks an extension for an asset: first from the quoted filename in Content-Disposition, then
 * from the Content-Type subtype, otherwise the caller's fallback.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpHeaderNames;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Derives asset file extensions from response headers or a media type.
 */
final class AssetFileExtensions {

    /**
     * Greedy matching captures the one to eight letters or digits after the last dot in a quoted
     * filename, e.g. filename="a.b.jar" yields jar.
     */
    private static final Pattern FILENAME_PATTERN = Pattern.compile("filename=\"[^\"]*\\.([A-Za-z0-9]{1,8})\"");

    private AssetFileExtensions() {
    }

    static String extensionFromHeaders(ResponseHeaders headers, String fallback) {
        String contentDisposition = headers.get(HttpHeaderNames.CONTENT_DISPOSITION);
        if (contentDisposition != null) {
            Matcher matcher = FILENAME_PATTERN.matcher(contentDisposition);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return extensionFromMediaType(headers.contentType(), fallback);
    }

    static String extensionFromMediaType(@Nullable MediaType contentType, String fallback) {
        if (contentType == null) {
            return fallback;
        }
        // Strips non-alphanumerics before validating, so java-archive becomes javaarchive, which
        // exceeds eight characters and returns the fallback.
        String subtype = contentType.subtype().replaceAll("[^A-Za-z0-9]", "");
        return AssetKey.isValidExtension(subtype) ? subtype : fallback;
    }
}
