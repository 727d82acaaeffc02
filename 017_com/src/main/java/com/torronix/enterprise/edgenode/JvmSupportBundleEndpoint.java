/*
 * Serves GET /support-bundle/jvm: it builds the bundle through SupportBundle.createBundle and
 * writes it as a UTF-8 JSON body with status 200, using the injected ObjectMapper for both steps.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.annotation.Blocking;
import com.linecorp.armeria.server.annotation.Get;

/**
 * The {@code GET /support-bundle/jvm} endpoint, exposing {@link SupportBundle}.
 */
@Singleton
final class JvmSupportBundleEndpoint implements ActuatorMarker {
  private final ObjectMapper objectMapper;

  @Inject
  JvmSupportBundleEndpoint(ObjectMapper objectMapper) {
    this.objectMapper = objectMapper;
  }

  /**
   * Runs on a blocking executor because building the bundle reads the JDK trust store file and JVM
   * management beans; if they cannot be read, an exception ends the request.
   */
  @Blocking
  @Get("/support-bundle/jvm")
  public HttpResponse jvmBundleResponse() throws JsonProcessingException {
    return HttpResponse.of(HttpStatus.OK, MediaType.JSON_UTF_8, objectMapper.writeValueAsString(SupportBundle.createBundle(objectMapper)));
  }
}
