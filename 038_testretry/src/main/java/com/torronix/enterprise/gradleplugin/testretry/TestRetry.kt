/*
 * Gives Gradle Test tasks Kotlin accessors to read or configure their registered
 * TestRetryExtension.
 */
package com.torronix.enterprise.gradleplugin.testretry

import org.gradle.api.tasks.testing.Test
import org.gradle.kotlin.dsl.getByType

/**
 * Looks the extension up by type, so getByType fails if none is registered.
 */
val Test.retry: TestRetryExtension
    get() = extensions.getByType()

/**
 * Looks the extension up by the name "retry", so it must be registered under that name.
 */
fun Test.retry(configure: TestRetryExtension.() -> Unit) =
    extensions.configure("retry", configure)
