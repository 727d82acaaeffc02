/*
 * Checks and builds the three kinds of build scan custom data: tags, named values and named links.
 * A null tag, name or link URL raises BuildScanException with a fixed message, while a value's own
 * text may be null. Link URLs must also parse as a java.net.URI whose scheme is http, https or
 * mailto.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataLink;
import com.torronix.scan.plugin.internal.publishing.userdata.UserDataTag;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public final class CustomDataFactory {

    /**
     * List.contains matches case-sensitively, so a URL starting HTTP: is rejected.
     */
    private static final List<String> ALLOWED_SCHEMES = Arrays.asList("http", "https", "mailto");

    public static UserDataTag tag(@Nullable String tag) {
        requireNonNull(tag, "Build scan custom tag cannot be null.");
        return new UserDataTag(tag);
    }

    public static UserDataValue value(@Nullable String name, @Nullable String value) {
        requireNonNull(name, "Build scan custom value name cannot be null.");
        return new UserDataValue(name, value);
    }

    public static UserDataLink link(@Nullable String name, @Nullable String url) {
        requireNonNull(name, "Build scan custom link name cannot be null.");
        requireNonNull(url, "Build scan custom link url cannot be null.");
        // The message repeats the name and url so the rejected link can be identified.
        requireWellFormedUrl(url, "Build scan custom link url must be a well-formed http, https, or mailto URL (name: " + name + ", value: " + url + ").");
        return new UserDataLink(name, url);
    }

    private static void requireNonNull(String value, String errorMessage) {
        if (value == null) {
            throw new BuildScanException(errorMessage);
        }
    }

    private static void requireWellFormedUrl(String url, String errorMessage) {
        URI wellFormedUrl;
        try {
            // A URISyntaxException gets the same message as a disallowed scheme.
            wellFormedUrl = new URI(url);
        } catch (URISyntaxException e) {
            throw new BuildScanException(errorMessage);
        }

        // A relative URI such as docs/page has a null scheme, which the list does not contain, so
        // it is rejected too.
        String protocol = wellFormedUrl.getScheme();
        if (!ALLOWED_SCHEMES.contains(protocol)) {
            throw new BuildScanException(errorMessage);
        }
    }
}
