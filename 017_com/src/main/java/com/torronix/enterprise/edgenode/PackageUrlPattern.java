/*
 * Holds exact package URL coordinates and tests other package URLs against them. The factories
 * parse a string or take a PackageURL, and they reject a missing name or version and any asterisk.
 * They keep the type, namespace, name and version, and matching and toString use only these four
 * parts.
 */
package com.torronix.enterprise.edgenode;

import com.github.packageurl.MalformedPackageURLException;
import com.github.packageurl.PackageURL;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * A package URL pattern with exact coordinates
 * (e.g. {@code pkg:maven/org.example/library@1.0.0}).
 *
 * <p>The type, namespace, name and version are matched case-insensitively.
 * Wildcards are not supported.
 */
public final class PackageUrlPattern {

  /**
   * Used only to reject patterns; no matching step treats it specially.
   */
  private static final String WILDCARD = "*";

  private final String type;
  @Nullable
  private final String namespace;
  private final String name;
  private final String version;

  private PackageUrlPattern(String type, @Nullable String namespace, String name, String version) {
    this.type = type;
    // An empty namespace becomes null here, so equals, hashCode and toString give the same result
    // whether the namespace was "" or null.
    this.namespace = StringUtils.isEmpty(namespace) ? null : namespace;
    this.name = name;
    this.version = version;
  }

  public static PackageUrlPattern fromPackageUrl(PackageURL purl) {
    String name = purl.getName();
    String version = purl.getVersion();

    // The checks run in a fixed order, and the first problem found decides the message. A name of
    // "*" reports the wildcard, while "pkg:maven/org.example/lib" with no version reports the
    // missing version.
    if (StringUtils.isEmpty(name)) {
      throw new IllegalArgumentException("The package URL pattern " + purl + " has no name");
    }

    // Null parts are skipped rather than rejected, so a pattern with no namespace passes this
    // check.
    boolean hasWildcard = Stream.of(purl.getType(), purl.getNamespace(), name)
        .anyMatch(part -> part != null && part.contains(WILDCARD));
    if (hasWildcard) {
      throw new IllegalArgumentException("The package URL pattern " + purl + " has a wildcard type, namespace or name, which is not supported");
    }

    if (StringUtils.isEmpty(version)) {
      throw new IllegalArgumentException("The package URL pattern " + purl + " has no version: give an exact version");
    }
    if (version.contains(WILDCARD)) {
      throw new IllegalArgumentException("The package URL pattern " + purl + " has a version wildcard, which is not supported: give an exact version");
    }

    return new PackageUrlPattern(purl.getType(), purl.getNamespace(), name, version);
  }

  public static PackageUrlPattern fromString(String purl) {
    PackageURL parsed;
    try {
      parsed = PackageUrls.parse(purl);
    } catch (MalformedPackageURLException e) {
      // A parse failure becomes an IllegalArgumentException with the parse error as its cause, so
      // both factories fail with the same exception type.
      throw new IllegalArgumentException("Invalid package URL pattern: " + purl, e);
    }
    return fromPackageUrl(parsed);
  }

  /**
   * Returns whether the given package URL's coordinates are matched by this pattern.
   * The qualifiers are ignored.
   */
  public boolean matches(PackageURL value) {
    return matchesComponents(value.getType(), value.getNamespace(), value.getName(), value.getVersion());
  }

  /**
   * Returns whether the given coordinates are matched by this pattern.
   *
   * <p>All parts are compared case-insensitively; an empty namespace counts as no namespace.
   */
  public boolean matchesComponents(String valueType, @Nullable String valueNamespace, @Nullable String valueName, @Nullable String valueVersion) {
    if (!this.type.equalsIgnoreCase(valueType)) {
      return false;
    }

    @Nullable
    String normalizedValueNamespace = StringUtils.isEmpty(valueNamespace) ? null : valueNamespace;
    // If either namespace is null, both must be, so a pattern without a namespace never matches a
    // value that has one, and the reverse. The reference test is enough here because at least one
    // side is null.
    if (this.namespace == null || normalizedValueNamespace == null) {
      if (this.namespace != normalizedValueNamespace) {
        return false;
      }
    } else if (!this.namespace.equalsIgnoreCase(normalizedValueNamespace)) {
      return false;
    }

    // A null valueName or valueVersion makes equalsIgnoreCase return false, so such values never
    // match.
    if (!this.name.equalsIgnoreCase(valueName)) {
      return false;
    }

    return this.version.equalsIgnoreCase(valueVersion);
  }

  public String getType() {
    return type;
  }

  @Nullable
  public String getNamespace() {
    return namespace;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PackageUrlPattern)) {
      return false;
    }
    PackageUrlPattern that = (PackageUrlPattern) o;
    // Unlike matchesComponents, equals compares case-sensitively, so two patterns that differ only
    // in case match the same values yet are not equal.
    return type.equals(that.type)
        && Objects.equals(namespace, that.namespace)
        && name.equals(that.name)
        && version.equals(that.version);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, namespace, name, version);
  }

  @Override
  public String toString() {
    return "pkg:" + type + "/" + (namespace == null ? "" : namespace + "/") + name + "@" + version;
  }
}
