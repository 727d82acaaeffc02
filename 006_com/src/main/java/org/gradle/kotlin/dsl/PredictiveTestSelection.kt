/*
 * Gives Gradle Test tasks Kotlin DSL accessors for PredictiveTestSelectionExtension, read by type
 * or configured through a block.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test

val Test.predictiveSelection: PredictiveTestSelectionExtension
    get() = (this as ExtensionAware).the<PredictiveTestSelectionExtension>()

/**
 * Finds the extension by the name "predictiveSelection", so it must be registered under exactly
 * that name.
 */
fun Test.predictiveSelection(configure: PredictiveTestSelectionExtension.() -> Unit) {
    (this as ExtensionAware).extensions.configure("predictiveSelection", configure)
}
