/*
 * Adds Kotlin DSL accessors on Test tasks that read or configure the
 * PredictiveTestSelectionExtension.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension

import org.gradle.api.Action
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test

/**
 * The lookup is by type, so Gradle throws on a task without this extension.
 */
val Test.predictiveSelection: PredictiveTestSelectionExtension get() = (this as ExtensionAware).extensions.getByType()

/**
 * The extension must be registered under exactly the name "predictiveSelection".
 */
fun Test.predictiveSelection(configure: PredictiveTestSelectionExtension.() -> Unit) = extensions.configure("predictiveSelection", Action<PredictiveTestSelectionExtension>(configure))
