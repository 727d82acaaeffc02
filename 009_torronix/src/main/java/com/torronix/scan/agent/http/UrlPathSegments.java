package com.torronix.scan.agent.http;

import com.torronix.maven.extension.internal.dep.com.google.common.net.UrlEscapers;

/**
 * Percent-encodes one URL path segment: unreserved characters and the sub-delimiters allowed in a
 * segment stay as they are; every other byte of the UTF-8 form, '/' included, becomes %XX.
 */
public final class UrlPathSegments {

    private UrlPathSegments() {
    }

    public static String encode(String segment) {
        return UrlEscapers.urlPathSegmentEscaper().escape(segment);
    }
}
