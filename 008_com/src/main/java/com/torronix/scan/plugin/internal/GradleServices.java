/*
 * Wraps the service registry of a Gradle instance, which it reaches by casting to Gradle's
 * internal type, and looks services up by class. getOrNull turns an UnknownServiceException into
 * null and wraps any other lookup failure in an IllegalStateException. get builds on getOrNull and
 * throws an IllegalStateException when the result is null, so callers of get never see null.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.nullability.Nullable;

import org.gradle.api.internal.GradleInternal;
import org.gradle.api.invocation.Gradle;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.internal.service.UnknownServiceException;

public final class GradleServices {

  private final ServiceRegistry registry;

  GradleServices(ServiceRegistry registry) {
    this.registry = registry;
  }

  public static GradleServices forGradle(Gradle gradle) {
    GradleInternal internal = (GradleInternal) gradle;
    ServiceRegistry registry = internal.getServices();
    return new GradleServices(registry);
  }

  @Nullable
  public <T> T getOrNull(Class<T> type) {
    try {
      return registry.get(type);
    } catch (UnknownServiceException ignored) {
      return null;
    } catch (Exception e) {
      throw new IllegalStateException("Failed to load Gradle service of type '" + type + "'.", e);
    }
  }

  public <T> T get(Class<T> type) {
    T service = getOrNull(type);
    if (service == null) {
      throw new IllegalStateException("No Gradle service of type '" + type + "' was available.");
    }
    return service;
  }
}
