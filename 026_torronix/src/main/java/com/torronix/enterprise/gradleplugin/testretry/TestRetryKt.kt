/*
 * Kotlin DSL accessors that reach a Test task's TestRetryExtension, looked up by type or by the
 * name "retry".
 */
package com.torronix.enterprise.gradleplugin.testretry

import org.gradle.api.plugins.ExtensionAware
import org.gradle.api.tasks.testing.Test
import org.gradle.kotlin.dsl.getByType

val Test.retry: TestRetryExtension
    get() = (this as ExtensionAware).extensions.getByType()

/**
 * Looks the extension up by the name "retry" and runs the block on it.
 */
fun Test.retry(configure: TestRetryExtension.() -> Unit) =
    extensions.configure("retry", configure)
