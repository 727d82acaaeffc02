package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by SignInResponse and its builder. failure and session sit in the "result"
 * oneof, so at most one of them is set; failure_details lies outside the oneof and can be set next
 * to either.
 */
public interface SignInResponseOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
   * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
   * @return Whether the failure field is set.
   */
  @java.lang.Deprecated
  boolean hasFailure();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
   * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
   * @return The enum numeric value on the wire for failure.
   */
  @java.lang.Deprecated int getFailureValue();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
   * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
   * @return The failure.
   */
  @java.lang.Deprecated com.torronix.edge.edge2controller.v1.SignInFailureReason getFailure();

  /**
   * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
   * @return Whether the session field is set.
   */
  boolean hasSession();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
   * @return The session.
   */
  com.torronix.edge.edge2controller.v1.Session getSession();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
   */
  com.torronix.edge.edge2controller.v1.SessionOrBuilder getSessionOrBuilder();

  /**
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
   * @return Whether the failureDetails field is set.
   */
  boolean hasFailureDetails();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
   * @return The failureDetails.
   */
  com.torronix.edge.edge2controller.v1.SignInFailureDetails getFailureDetails();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
   */
  com.torronix.edge.edge2controller.v1.SignInFailureDetailsOrBuilder getFailureDetailsOrBuilder();

  /**
   * Tells which oneof member is set, failure or session, or that neither is; check this before
   * reading a member so a default instance is not mistaken for a real value.
   */
  com.torronix.edge.edge2controller.v1.SignInResponse.ResultCase getResultCase();
}
