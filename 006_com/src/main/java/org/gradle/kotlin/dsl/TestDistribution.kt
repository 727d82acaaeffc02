/*
 * Gives Gradle Test tasks Kotlin DSL accessors for TestDistributionExtension, read by type or
 * configured through a block.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.testdistribution.TestDistributionExtension
import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test

/**
 * The getter finds the extension by type, while the function below finds it by the name
 * "distribution".
 */
val Test.distribution: TestDistributionExtension
    get() = (this as ExtensionAware).the<TestDistributionExtension>()

fun Test.distribution(configure: TestDistributionExtension.() -> Unit) {
    (this as ExtensionAware).extensions.configure("distribution", configure)
}
