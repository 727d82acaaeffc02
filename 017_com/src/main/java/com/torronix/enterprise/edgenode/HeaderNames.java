/*
 * Request and response header names, the refusal content type and the plain-text bodies shared by
 * the client handlers.
 */
package com.torronix.enterprise.edgenode;

public final class HeaderNames {
  /**
   * Request header holding the name/version text parsed by ClientDescriptor.
   */
  public static final String HEADER_DESCRIPTOR = "X-Gradle-Client-Descriptor";
  public static final String CONTENT_TYPE_REASON = "text/vnd.gradle.client-not-accepted-reason";
  public static final String MSG_PARSE_FAILED = "Could not parse client descriptor.";
  public static final String MSG_NO_DESCRIPTOR = "No client descriptor provided.";
  public static final String HEADER_CHALLENGE = "X-Gradle-Client-Challenge";
  /**
   * Response header that carries a present ChallengeResult value.
   */
  public static final String HEADER_CHALLENGE_RESULT = "X-Gradle-Client-Challenge-Result";
}
