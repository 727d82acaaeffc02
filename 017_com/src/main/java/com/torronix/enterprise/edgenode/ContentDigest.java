/*
 * Represents one digest taken from a Content-Digest style header of the form algorithm=:base64:,
 * limited to MessageDigest algorithms the running JVM provides. Values come from create, which
 * rejects unknown algorithms, or from parse, which skips unusable items. A value can then open a
 * MessageDigest, compare a computed hash and render itself back into header syntax.
 */
package com.torronix.enterprise.edgenode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class ContentDigest {

  public static final String HEADER = "Content-Digest";
  public static final String ACTUAL_DIGEST_HEADER = "X-Gradle-Enterprise-Actual-Content-Digest";

  /**
   * Matches the whole of one list item, e.g. sha-256=:abcd:. The digest part is base64 characters
   * plus at most two padding characters; whether it really decodes is checked later in tryBuild.
   */
  private static final Pattern DIGEST_PATTERN = Pattern.compile(
    "(?<algorithm>[\\w/-]+)=:(?<digest>[A-Za-z\\d+/]++={0,2}):");
  /**
   * The set of MessageDigest algorithm names known to the installed security providers, read once
   * when the class loads.
   */
  private static final Set<String> SUPPORTED_ALGORITHMS = Security.getAlgorithms("MessageDigest");

  private final String algorithm;
  private final byte[] digest;

  private ContentDigest(String algorithm, byte[] digest) {
    this.algorithm = algorithm;
    this.digest = digest;
  }

  public static ContentDigest create(String algorithm, byte[] digest) {
    ContentDigest result = build(algorithm, digest);
    Checks.checkArgument(result.isSupported(), () -> "Algorithm '" + result.algorithm + "' is not supported");
    return result;
  }

  private static ContentDigest build(String algorithm, byte[] digest) {
    // Upper-casing gives one spelling per algorithm, e.g. sha-256 becomes SHA-256, which is the
    // form looked up in SUPPORTED_ALGORITHMS.
    String upper = algorithm.toUpperCase(Locale.ROOT);
    return new ContentDigest(upper, digest);
  }

  /**
   * Splits on commas, trims each item and keeps the first item that fully matches, decodes as
   * base64 and names a supported algorithm. For "foo=:abcd:, sha-256=:abcd:" it yields SHA-256
   * when foo is unavailable; an empty Optional means no item qualified.
   */
  public static Optional<ContentDigest> parse(String header) {
    return Arrays.stream(header.split(","))
      .map(String::trim)
      .map(DIGEST_PATTERN::matcher)
      .filter(Matcher::matches)
      .flatMap(ContentDigest::tryBuild)
      .filter(ContentDigest::isSupported)
      .findFirst();
  }

  private static Stream<ContentDigest> tryBuild(Matcher m) {
    try {
      // Malformed base64 makes the decoder throw IllegalArgumentException, which drops this item
      // instead of failing the whole parse.
      return Stream.of(build(m.group("algorithm"), Base64.getDecoder().decode(m.group("digest"))));
    } catch (IllegalArgumentException e) {
      return Stream.empty();
    }
  }

  public MessageDigest newMessageDigest() {
    try {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  public boolean isSupported() {
    return SUPPORTED_ALGORITHMS.contains(algorithm);
  }

  public String getAlgorithm() {
    return algorithm;
  }

  public boolean matches(byte[] hash) {
    // Compares in time that does not depend on where the bytes first differ; arrays of different
    // lengths give false.
    return MessageDigest.isEqual(digest, hash);
  }

  @Override
  public String toString() {
    return "ContentDigest{" +
      "algorithm='" + algorithm + '\'' +
      ", digest=" + encodedDigest() +
      '}';
  }

  public String toHeaderValue() {
    // Writes the algorithm in lower case; parse upper-cases it again, so a round trip keeps the
    // same algorithm name.
    return String.format("%s=:%s:", algorithm.toLowerCase(Locale.ROOT), encodedDigest());
  }

  private String encodedDigest() {
    return Base64.getEncoder().encodeToString(digest);
  }
}
