/*
 * Registers an execution-event handler that runs when the Maven session starts. It applies two
 * system properties to the lifecycle-aware API, then marks the session started, which locks both
 * settings against later change.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.maven.scan.extension.internal.capture.listener.EventHandlerRegistry;

import org.apache.maven.execution.ExecutionEvent;

public final class SessionPropertiesCapture {

  private static final String CAPTURE_GOAL_INPUT_FILES_PROPERTY = "gradle.scan.captureGoalInputFiles";

  public static final String UPLOAD_IN_BACKGROUND_PROPERTY = "gradle.scan.uploadInBackground";

  public static void register(EventHandlerRegistry eventSubscribers, LifecycleAwareBuildScanApi lifecycleAwareBuildScanApi) {
    eventSubscribers.register(ExecutionEvent.class, (executionEvent, timestamp, eventListenerContext) -> {
      if (executionEvent.getType() == ExecutionEvent.Type.SessionStarted) {
        // Checking containsKey first means an absent property leaves the API value and its was-set
        // flag untouched. A present property with any value other than "true" (case-insensitive)
        // sets false, e.g. "yes" gives false.
        if (System.getProperties().containsKey(CAPTURE_GOAL_INPUT_FILES_PROPERTY)) {
          String value = System.getProperty(CAPTURE_GOAL_INPUT_FILES_PROPERTY);
          lifecycleAwareBuildScanApi.setCaptureGoalInputFiles(Boolean.parseBoolean(value));
        }

        if (System.getProperties().containsKey(UPLOAD_IN_BACKGROUND_PROPERTY)) {
          String value = System.getProperty(UPLOAD_IN_BACKGROUND_PROPERTY);
          lifecycleAwareBuildScanApi.setUploadInBackground(Boolean.parseBoolean(value));
        }
        // Must come after both setters, because they throw once the state is SESSION_STARTED.
        lifecycleAwareBuildScanApi.markSessionStarted();
      }
    });
  }

  private SessionPropertiesCapture() {}

}
