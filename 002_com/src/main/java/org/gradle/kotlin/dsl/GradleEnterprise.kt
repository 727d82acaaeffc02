/*
 * Kotlin DSL accessors for the gradleEnterprise settings extension.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension
import org.gradle.api.initialization.Settings
import org.gradle.api.plugins.ExtensionAware

/**
 * Resolved by type; throws if none is registered.
 */
val Settings.`gradleEnterprise`: GradleEnterpriseExtension
  get() = (this as ExtensionAware).extensions.getByType<GradleEnterpriseExtension>()

/**
 * Resolved by name, so registration must use gradleEnterprise.
 */
fun Settings.`gradleEnterprise`(configure: GradleEnterpriseExtension.() -> Unit) =
  (this as ExtensionAware).extensions.configure("gradleEnterprise", configure)
