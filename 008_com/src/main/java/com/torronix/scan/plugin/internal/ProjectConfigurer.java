/*
 * Decides how an action reaches the root project; BuildScanPlugin runs each action directly on its
 * target.
 */
package com.torronix.scan.plugin.internal;

import org.gradle.api.Action;
import org.gradle.api.Project;

public interface ProjectConfigurer {
  void apply(Action<? super Project> action);
}
