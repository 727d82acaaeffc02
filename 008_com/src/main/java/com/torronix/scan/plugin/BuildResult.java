package com.torronix.scan.plugin;

/**
 * Outcome handed to buildFinished actions; a null failure means the build succeeded.
 */
public interface BuildResult {

  /**
   * The Throwable that describes the build failure, if the build failed.
   * <p>
   * If {@code null}, the build succeeded.
   * </p>
   *
   * @return The build failure, if the build failed
   */
  Throwable getFailure();

}
