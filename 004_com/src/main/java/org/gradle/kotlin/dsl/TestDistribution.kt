/*
 * Adds Kotlin DSL accessors on Test tasks that read or configure the TestDistributionExtension.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension

import org.gradle.api.Action
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test

/**
 * The lookup is by type, so Gradle throws if the task lacks it.
 */
val Test.distribution: TestDistributionExtension get() = (this as ExtensionAware).extensions.getByType()

/**
 * Configures by the name "distribution", which must match the registered extension name.
 */
fun Test.distribution(configure: TestDistributionExtension.() -> Unit) = extensions.configure("distribution", Action<TestDistributionExtension>(configure))
