/*
 * Kotlin DSL accessors exposing a test task's distribution extension as a property and a
 * configuration block.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test

/** Configures Test Distribution configuration on a test task */
val Test.`distribution`: TestDistributionExtension get() =
  (this as ExtensionAware).extensions.getByType<TestDistributionExtension>()

/**
 * Resolves by name, not type, so registration must use distribution.
 */
fun Test.`distribution`(configure: TestDistributionExtension.() -> Unit) = extensions.configure("distribution", configure)
