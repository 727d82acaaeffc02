/*
 * Feeds build scan tags, custom values and links into a UserDataListener from three sources: the
 * build-level configuration, the session's system properties, and each project's own
 * configuration. register adds two listeners for Maven execution events. The first acts only on
 * the first ExecutionEvent seen and reads the build-level data and system properties once. The
 * second maps each event to a project result, and for ProjectSucceeded and ProjectFailed it reads
 * that project's configuration, turning a read failure into a BuildScanException.
 */
package com.torronix.maven.scan.extension.internal.capture.userdata;

import com.torronix.annotations.Nullable;
import com.torronix.maven.common.configuration.ProjectConfigurationReader;
import com.torronix.maven.common.configuration.model.BuildScanUserData;
import com.torronix.maven.common.configuration.model.CustomLink;
import com.torronix.maven.common.configuration.model.CustomValue;
import com.torronix.maven.common.configuration.model.GradleEnterpriseProjectXmlConfiguration;
import com.torronix.maven.scan.extension.internal.capture.event.EventListenerRegistry;
import com.torronix.maven.scan.extension.internal.settings.ScanSettings;
import com.torronix.scan.plugin.internal.buildscan.userdata.SystemPropertyUserData;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataEvents;
import com.torronix.scan.plugin.internal.buildscan.userdata.UserDataListener;
import com.torronix.scan.plugin.internal.events.time.EventTimestamp;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.maven.execution.ExecutionEvent;

public final class UserDataCapturer {

  public static void register(
    UserDataListener userDataCapturer,
    EventListenerRegistry eventListenerRegistry,
    ScanSettings configurationFactory
  ) {
    // Guards the one-time capture; compareAndSet lets only the first ExecutionEvent through, even
    // across threads.
    AtomicBoolean capturedDSL = new AtomicBoolean(false);

    eventListenerRegistry
      .onEvent(ExecutionEvent.class, (executionEvent, t, output) -> {
        if (capturedDSL.compareAndSet(false, true)) {
          // Build-level configuration is added before system-property data, so the listener
          // receives it first, with the same timestamp.
          captureUserData(configurationFactory.getBuildScanConfiguration().getUserData(), userDataCapturer, t);
          SystemPropertyUserData.read(executionEvent.getSession().getSystemProperties(), new SystemPropertyUserData.Callback() {
            @Override
            public void tag(String tag) {
              userDataCapturer.add(t, UserDataEvents.tag(tag));
            }

            @Override
            public void value(String name, String value) {
              userDataCapturer.add(t, UserDataEvents.value(name, value));
            }

            @Override
            public void link(String label, String url) {
              userDataCapturer.add(t, UserDataEvents.link(label, url));
            }
          });
        }
      })
      .onMappedEvent(ExecutionEvent.class, ProjectConfigResult::fromExecutionEvent,
        (projectConfigResultOption, eventTimestamp, eventSink) -> {
          // A non-null message means reading the project configuration failed; it stops the build
          // by rethrowing that message as a BuildScanException.
          if (projectConfigResultOption.failureMessage != null) {
            throw new com.torronix.scan.plugin.BuildScanException(projectConfigResultOption.failureMessage);
          }
          captureUserData(projectConfigResultOption.buildScan, userDataCapturer, eventTimestamp);
        });
  }

  /**
   * Adds tags, then links, then values, in list order. The lists are not null-checked here, so
   * BuildScanUserData must supply them.
   */
  private static void captureUserData(BuildScanUserData buildScanUserData, UserDataListener userDataCapturer,
                                      EventTimestamp eventTimestamp) {
    for (String tag : buildScanUserData.tags) {
      userDataCapturer.add(eventTimestamp, UserDataEvents.tag(tag));
    }
    for (CustomLink link : buildScanUserData.links) {
      // A null URL is passed on as null; otherwise the URI's ASCII string form is used.
      userDataCapturer.add(eventTimestamp, UserDataEvents.link(link.name, (link.url != null) ? link.url.toASCIIString() : null));
    }
    for (CustomValue customValue : buildScanUserData.values) {
      userDataCapturer.add(eventTimestamp, UserDataEvents.value(customValue.name, customValue.value));
    }
  }

  /**
   * Holds either a project's user data or a failure message. fromExecutionEvent sets exactly one
   * of the two.
   */
  private static final class ProjectConfigResult {

    private final BuildScanUserData buildScan;
    @Nullable
    private final String failureMessage;

    private ProjectConfigResult(BuildScanUserData buildScan, String errorMessage) {
      this.buildScan = buildScan;
      this.failureMessage = errorMessage;
    }

    private static Optional<ProjectConfigResult> fromExecutionEvent(ExecutionEvent executionEvent) {
      // Only project-finished events yield a result; every other type maps to an empty Optional.
      switch (executionEvent.getType()) {
        case ProjectSucceeded:
        case ProjectFailed:
          try {
            GradleEnterpriseProjectXmlConfiguration buildScan = ProjectConfigurationReader.read(executionEvent.getProject(), executionEvent.getSession());
            return Optional.of(new ProjectConfigResult(buildScan.buildScan, null));
          } catch (IllegalArgumentException e) {
            return Optional.of(new ProjectConfigResult(null, e.getMessage()));
          }
        default:
          return Optional.empty();
      }
    }
  }

  private UserDataCapturer() {
  }
}
