/*
 * Immutable, JSON-mapped settings for choosing which tests run. The generated
 * ImmutableSelectionOptions_2 builds, serializes and deserializes instances, defaults fill any
 * value left unset, and a check rejects asking for code coverage outside REMAINING_TESTS mode.
 */
package com.torronix.enterprise.testselection.common.model.api.v2;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.testselection.common.model.api.base.SelectionProfile;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableSelectionOptions_2.class)
@JsonSerialize(as = ImmutableSelectionOptions_2.class)
public interface SelectionOptions_2 {

  enum SelectionMode {
    RELEVANT_TESTS, REMAINING_TESTS
  }

  /**
   * The builder gets nothing set, so every default applies: flaky tests selected, RELEVANT_TESTS
   * mode, no profile and no coverage.
   */
  static SelectionOptions_2 createDefault() {
    return ImmutableSelectionOptions_2.builder().build();
  }

  /**
   * Arguments go to the generated factory in the same order, and the profile may be null.
   */
  static SelectionOptions_2 create(boolean alwaysSelectFlakyTests, SelectionMode selectionMode, @Nullable SelectionProfile selectionProfile, boolean isCodeCoverageRequired) {
    return ImmutableSelectionOptions_2.of(alwaysSelectFlakyTests , selectionMode ,  selectionProfile, isCodeCoverageRequired);
  }

  @Value.Default
  default boolean getAlwaysSelectFlakyTests() {
    return true;
  }

  @Value.Default
  default SelectionMode getSelectionMode() {
    return SelectionMode.RELEVANT_TESTS;
  }

  @Nullable
  SelectionProfile getSelectionProfile();

  @Value.Default
  default boolean getIsCodeCoverageRequired() {
    return false;
  }

  @Value.Check
  default void check() {
    // Coverage requires REMAINING_TESTS. For example, create(true, RELEVANT_TESTS, null, true)
    // fails here, while the same call with REMAINING_TESTS passes.
    Preconditions.checkArgument(
      !getIsCodeCoverageRequired() || getSelectionMode() == SelectionMode.REMAINING_TESTS,
      () -> "Code coverage is only supported for REMAINING_TESTS selection mode"
    );
  }

}
