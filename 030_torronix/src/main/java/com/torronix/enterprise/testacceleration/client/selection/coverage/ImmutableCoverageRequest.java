package com.torronix.enterprise.testacceleration.client.selection.coverage;

import com.torronix.enterprise.testacceleration.client.target.TestTargetIdentifier;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.enterprise.testselection.common.model.api.base.PublicBuildId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link CoverageRequest}.
 * <p>
 * Use the static factory methods to create immutable instances:
 * {@code ImmutableCoverageRequest.of(...)}
 */
@Generated(from = "DownloadPartialCodeCoverageRequest", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableCoverageRequest implements CoverageRequest {
  private final Path jacocoDestinationFile;
  private final List<List<PublicBuildId>> buildIdsForCoverage;
  private final TestTargetIdentifier testTargetIdentifier;
  private final InputFingerprint inputFingerprint;
  private final CoverageRequestConfig config;

  private ImmutableCoverageRequest(
      Path jacocoDestinationFile,
      Iterable<? extends List<PublicBuildId>> buildIdsForCoverage,
      TestTargetIdentifier testTargetIdentifier,
      InputFingerprint inputFingerprint,
      CoverageRequestConfig config) {
    this.jacocoDestinationFile = Objects.requireNonNull(jacocoDestinationFile, "jacocoDestinationFile");
    this.buildIdsForCoverage = createUnmodifiableList(false, createSafeList(buildIdsForCoverage, true, false));
    this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
    this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
    this.config = Objects.requireNonNull(config, "config");
  }

  private ImmutableCoverageRequest() {
    this.jacocoDestinationFile = null;
    this.buildIdsForCoverage = null;
    this.testTargetIdentifier = null;
    this.inputFingerprint = null;
    this.config = null;
  }

  /**
   * @return The value of the {@code jacocoDestinationFile} attribute
   */
  @Override
  public Path jacocoDestinationFile() {
    return jacocoDestinationFile;
  }

  /**
   * @return The value of the {@code buildIdsForCoverage} attribute
   */
  @Override
  public List<List<PublicBuildId>> buildIdsForCoverage() {
    return buildIdsForCoverage;
  }

  /**
   * @return The value of the {@code testTargetIdentifier} attribute
   */
  @Override
  public TestTargetIdentifier testTargetIdentifier() {
    return testTargetIdentifier;
  }

  /**
   * @return The value of the {@code inputFingerprint} attribute
   */
  @Override
  public InputFingerprint inputFingerprint() {
    return inputFingerprint;
  }

  /**
   * @return The value of the {@code config} attribute
   */
  @Override
  public CoverageRequestConfig config() {
    return config;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableCoverageRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableCoverageRequest
        && equalTo(0, (ImmutableCoverageRequest) another);
  }

  private boolean equalTo(int synthetic, ImmutableCoverageRequest another) {
    return jacocoDestinationFile.equals(another.jacocoDestinationFile)
        && buildIdsForCoverage.equals(another.buildIdsForCoverage)
        && testTargetIdentifier.equals(another.testTargetIdentifier)
        && inputFingerprint.equals(another.inputFingerprint)
        && config.equals(another.config);
  }

  /**
   * Computes a hash code from attributes: {@code jacocoDestinationFile}, {@code buildIdsForCoverage}, {@code testTargetIdentifier}, {@code inputFingerprint}, {@code config}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + jacocoDestinationFile.hashCode();
    h += (h << 5) + buildIdsForCoverage.hashCode();
    h += (h << 5) + testTargetIdentifier.hashCode();
    h += (h << 5) + inputFingerprint.hashCode();
    h += (h << 5) + config.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DownloadPartialCodeCoverageRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DownloadPartialCodeCoverageRequest{"
        + "jacocoDestinationFile=" + jacocoDestinationFile
        + ", buildIdsForCoverage=" + buildIdsForCoverage
        + ", testTargetIdentifier=" + testTargetIdentifier
        + ", inputFingerprint=" + inputFingerprint
        + ", config=" + config
        + "}";
  }

  /**
   * Construct a new immutable {@code ImmutableCoverageRequest} instance.
   * @param jacocoDestinationFile The value for the {@code jacocoDestinationFile} attribute
   * @param buildIdsForCoverage The value for the {@code buildIdsForCoverage} attribute
   * @param testTargetIdentifier The value for the {@code testTargetIdentifier} attribute
   * @param inputFingerprint The value for the {@code inputFingerprint} attribute
   * @param config The value for the {@code config} attribute
   * @return An immutable ImmutableCoverageRequest instance
   */
  public static CoverageRequest of(Path jacocoDestinationFile, List<List<PublicBuildId>> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier, InputFingerprint inputFingerprint, CoverageRequestConfig config) {
    return create(jacocoDestinationFile, buildIdsForCoverage, testTargetIdentifier, inputFingerprint, config);
  }

  /**
   * Construct a new immutable {@code ImmutableCoverageRequest} instance from any iterable of build id lists.
   * @param jacocoDestinationFile The value for the {@code jacocoDestinationFile} attribute
   * @param buildIdsForCoverage The elements for the {@code buildIdsForCoverage} attribute
   * @param testTargetIdentifier The value for the {@code testTargetIdentifier} attribute
   * @param inputFingerprint The value for the {@code inputFingerprint} attribute
   * @param config The value for the {@code config} attribute
   * @return An immutable ImmutableCoverageRequest instance
   */
  public static CoverageRequest create(Path jacocoDestinationFile, Iterable<? extends List<PublicBuildId>> buildIdsForCoverage, TestTargetIdentifier testTargetIdentifier, InputFingerprint inputFingerprint, CoverageRequestConfig config) {
    return new ImmutableCoverageRequest(jacocoDestinationFile, buildIdsForCoverage, testTargetIdentifier, inputFingerprint, config);
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
