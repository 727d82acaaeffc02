/*
 * Base class for a per-enum table of documentation links, filtered by product distribution. The
 * constructor calls the subclass's defineLinks and keeps only entries whose allowed distributions
 * include the running distribution. It substitutes the version into each kept link and freezes the
 * result. getLink then fails for any key that was not kept.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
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

    private final Map<T, String> links;

    /**
     * defineLinks runs inside this constructor, before subclass field initializers, so it must not
     * read subclass instance fields.
     */
    protected HelpLinks(Class<T> keyType, ApplicationIdentity appIdentity, ApplicationDistribution distribution) {
        EnumMap<T, String> verifiedLinks = Maps.newEnumMap(keyType);

        // The substitutor's only lookup entry is "version", set to the major.minor text or
        // "current".
        Map<String, String> lookup = Collections.singletonMap("version", extractMajorMinor(appIdentity));
        RuntimeStrSubstitutor substitutor = new RuntimeStrSubstitutor(lookup);

        // A key registered more than once keeps the last matching link, because later puts
        // overwrite earlier ones.
        defineLinks((key, distributions, link) -> {
            if (distributions.stream().anyMatch(allowedDistribution -> distribution == allowedDistribution)) {
                verifiedLinks.put(key, substitutor.replace(link));
            }
        });

        this.links = ImmutableMap.copyOf(verifiedLinks);
    }

    public String getLink(T key) {
        return Checks.checkNotNull(links.get(key), () -> "Missing help link for " + key);
    }

    protected abstract void defineLinks(HelpLinkRegistrar<T> registrar);

    protected interface HelpLinkRegistrar<T> {
        void add(T key, Set<ApplicationDistribution> allowedDistributions, String link);

        default void addForAll(T key, String link) {
            add(key, EnumSet.allOf(ApplicationDistribution.class), link);
        }

        default void addFor(T key, ApplicationDistribution distribution, String link) {
            add(key, EnumSet.of(distribution), link);
        }

        default void addForBoth(T key, ApplicationDistribution distribution1, ApplicationDistribution distribution2, String link) {
            add(key, EnumSet.of(distribution1, distribution2), link);
        }
    }

    /**
     * Example: "2024.1.3" yields "2024.1", while "1.2" or a null version has no four-digit major
     * and yields "current".
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d{4}\\.\\d+).*");

    private static String extractMajorMinor(ApplicationIdentity appIdentity) {
        if (appIdentity.version != null) {
            Matcher matcher = VERSION_PATTERN.matcher(appIdentity.version);
            if (matcher.matches()) {
                return matcher.group(1);
            }
        }

        return "current";
    }

}
