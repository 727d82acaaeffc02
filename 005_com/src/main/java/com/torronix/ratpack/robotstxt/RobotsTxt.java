/*
 * Builds an immutable robots.txt text: a wildcard User-agent line followed by Disallow lines;
 * disallowAll blocks every path.
 */
package com.torronix.ratpack.robotstxt;

import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;
import java.util.TreeSet;

public final class RobotsTxt {

    public final String content;

    private RobotsTxt(String content) {
        this.content = content;
    }

    /**
     * Generates robots.txt content that disallows crawling of the given paths.
     */
    public static RobotsTxt ofDisallows(String... disallowedPaths) {
        // TreeSet sorts the paths and drops duplicates, so ("/b", "/a", "/a") gives "Disallow:
        // /a\nDisallow: /b"; with no paths the content is just "User-agent: *\n", and a null path
        // throws.
        String content = "User-agent: *\n" + FluentIterable.from(new TreeSet<>(Arrays.asList(disallowedPaths)))
            .transform(disallow -> "Disallow: " + disallow)
            .join(Joiner.on("\n"));
        return new RobotsTxt(content);
    }

    public static RobotsTxt disallowAll() {
        return ofDisallows("/");
    }
}
