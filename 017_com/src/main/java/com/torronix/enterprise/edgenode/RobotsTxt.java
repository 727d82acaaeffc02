/*
 * Holds robots.txt text that applies one set of rules to every user agent.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;
import java.util.TreeSet;

public final class RobotsTxt {

    public final String content;

    private RobotsTxt(String content) {
        this.content = content;
    }

    public static RobotsTxt withDisallows(String... disallows) {
        // The TreeSet sorts the paths and drops duplicates. For example, ("/b", "/a", "/b") gives
        // "Disallow: /a" then "Disallow: /b". With no arguments, only the User-agent line and its
        // newline remain.
        final String content = "User-agent: *\n"
            + FluentIterable.from(new TreeSet<>(Arrays.asList(disallows)))
            .transform(disallow -> "Disallow: " + disallow)
            .join(Joiner.on("\n"));
        return new RobotsTxt(content);
    }

    public static RobotsTxt defaultRobotsTxt() {
        return RobotsTxt.withDisallows("/");
    }
}
