/*
 * Gives Gradle Test tasks a Kotlin DSL accessor for their test distribution extension, usable as a
 * property or a configuring block.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension

/**
 * Looks the extension up by type; getByType throws if none is registered.
 */
val org.gradle.api.tasks.testing.Test.`distribution`: TestDistributionExtension get() =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.getByType(typeOf<TestDistributionExtension>())

/**
 * Finds the extension by the name "distribution", not by type, then applies the block.
 */
fun org.gradle.api.tasks.testing.Test.`distribution`(
    configure: TestDistributionExtension.() -> Unit
) {
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("distribution", configure)
}
