/*
 * Resolves help link URLs keyed by an enum for the running application distribution. A subclass
 * lists its links in defineLinks, each with the distributions it applies to. The constructor keeps
 * only the links for the current distribution and replaces ${version} with a short form of the
 * application version. helpLinkFor then looks up a link and fails when the key has none.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.torronix.enterprise.edgenode.Checks;
import com.torronix.ratpack.appmeta.distribution.ApplicationDistribution;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.core.lookup.RuntimeStrSubstitutor;

public abstract class HelpLinks<T extends Enum<T>> {
    private final Map<T, String> urls;

    /**
     * defineLinks is called here, before a subclass's own fields are set, so its code must not
     * depend on them.
     */
    protected HelpLinks(Class<T> keyType, ApplicationIdentity appIdentity, ApplicationDistribution appDistribution) {
        EnumMap<T, String> helpLinks = Maps.newEnumMap(keyType);
        // the application version is substituted into the help links
        RuntimeStrSubstitutor urlSub = new RuntimeStrSubstitutor(Collections.singletonMap("version", versionOf(appIdentity)));

        // only links defined for the current distribution are kept
        defineLinks((key, forDists, url) -> {
            if (forDists.stream().anyMatch(it -> appDistribution == it)) {
                // If a key is defined more than once for the current distribution, the later URL
                // replaces the earlier one.
                helpLinks.put(key, urlSub.replace(url));
            }
        });

        this.urls = ImmutableMap.copyOf(helpLinks);
    }

    /**
     * Keys with no link for this distribution have no entry, so the lookup yields null and
     * Checks.require gets the missing-link message.
     */
    public String helpLinkFor(T key) {
        return Checks.require(
            urls.get(key),
            () -> "Missing help link for " + key
        );
    }

    protected abstract void defineLinks(LinkCollector<T> collector);

    /**
     * add is the only abstract method, so a lambda can implement the collector; the defaults build
     * the distribution set for all distributions, one or two.
     */
    protected interface LinkCollector<T> {
        default void addForAll(T key, String url) {
            add(key, EnumSet.allOf(ApplicationDistribution.class), url);
        }

        default void addFor(T key, ApplicationDistribution forDist, String url) {
            add(key, EnumSet.of(forDist), url);
        }

        default void addForBoth(T key, ApplicationDistribution forDist1, ApplicationDistribution forDist2, String url) {
            add(key, EnumSet.of(forDist1, forDist2), url);
        }

        void add(T key, Set<ApplicationDistribution> forDists, String url);
    }

    /**
     * Keeps four digits, a dot and the digits after it; for example, version 1234.5.6 yields
     * 1234.5.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d{4}\\.\\d+).*");

    private static String versionOf(ApplicationIdentity appIdentity) {
        if (appIdentity.version != null) {
            Matcher versionMatcher = VERSION_PATTERN.matcher(appIdentity.version);
            if (versionMatcher.matches()) {
                return versionMatcher.group(1);
            }
        }
        // A null version, or one that does not match, such as 1.2.3, gives current.
        return "current";
    }
}
