/*
 * Kotlin DSL accessors exposing a test task's predictive selection extension as a property and a
 * configuration block.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test

/** Configures Predictive Test Selection configuration on a test task */
val Test.`predictiveSelection`: PredictiveTestSelectionExtension get() =
  (this as ExtensionAware).extensions.getByType<PredictiveTestSelectionExtension>()

/**
 * Resolves by name, not type, so registration must use predictiveSelection.
 */
fun Test.`predictiveSelection`(configure: PredictiveTestSelectionExtension.() -> Unit) = extensions.configure("predictiveSelection", configure)
