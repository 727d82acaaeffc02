package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.ResponseHeadersBuilder;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.netty.util.AttributeKey;

import java.util.Optional;

/**
 * Utility for the per-request trust classification stored in {@link ServiceRequestContext} attributes.
 */
public final class TrustClassificationAttributes {

  /**
   * Absent attribute means no classification was applied, which is distinct from false.
   */
  private static final AttributeKey<Boolean> APPLIED_CLASSIFICATION =
      AttributeKey.valueOf(TrustClassificationAttributes.class, "APPLIED_CLASSIFICATION");

  private TrustClassificationAttributes() {
  }

  /**
   * Stores whether a trust classification was applied to this request. An empty value stores nothing.
   */
  public static void setAppliedClassification(ServiceRequestContext ctx, Optional<Boolean> trusted) {
    // An empty value leaves any earlier stored value as it was.
    trusted.ifPresent(value -> ctx.setAttr(APPLIED_CLASSIFICATION, value));
  }

  public static Optional<Boolean> getAppliedClassification(ServiceRequestContext ctx) {
    return Optional.ofNullable(ctx.attr(APPLIED_CLASSIFICATION));
  }

  /**
   * Adds an {@code X-Trust-Class-Applied} header reflecting the trust classification only when one
   * is present.
   */
  public static void addClassificationHeader(ResponseHeadersBuilder builder, Optional<Boolean> trusted) {
    // true maps to TRUSTED and false to UNTRUSTED; no header is added when empty.
    trusted.ifPresent(value -> builder.add(
        "X-Trust-Class-Applied",
        value ? "TRUSTED" : "UNTRUSTED"));
  }
}
