/*
 * Asynchronously produces an answer to a client's challenge string, wrapped in a ChallengeResult
 * that either holds a value or is empty.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

public interface ChallengeResponder {
  Promise<ChallengeResult> respondTo(String challenge, ClientDescriptor clientDescriptor);

  /**
   * Answers every challenge with the empty result, so no result header is ever set.
   */
  ChallengeResponder NO_CHALLENGE = (challenge, client) -> Promise.value(ChallengeResult.empty());

  final class ChallengeResult {
    public static ChallengeResult of(String value) {
      return new ChallengeResult(value);
    }

    public static ChallengeResult empty() {
      return EMPTY;
    }

    /**
     * Shared empty instance; a null value is what marks a result as absent.
     */
    static final ChallengeResult EMPTY = new ChallengeResult(null);

    private final String value;

    private ChallengeResult(String value) {
      this.value = value;
    }

    public boolean isPresent() {
      return value != null;
    }

    /**
     * Throws on an empty result, so callers check isPresent first.
     */
    public String getValue() {
      if (isPresent()) return value;
      throw new UnsupportedOperationException();
    }
  }
}
