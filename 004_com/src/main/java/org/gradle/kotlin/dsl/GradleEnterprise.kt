/*
 * Adds Kotlin DSL accessors on Settings that read or configure the registered
 * GradleEnterpriseExtension.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension

import org.gradle.api.Action
import org.gradle.api.initialization.Settings
import org.gradle.api.plugins.ExtensionAware

/**
 * Looks the extension up by type, so Gradle throws if none is registered.
 */
val Settings.gradleEnterprise: GradleEnterpriseExtension get() = (this as ExtensionAware).extensions.getByType()

/**
 * Finds the extension by the name "gradleEnterprise" and wraps the receiver lambda as an Action.
 */
fun Settings.gradleEnterprise(configure: GradleEnterpriseExtension.() -> Unit) = (this as ExtensionAware).extensions.configure("gradleEnterprise", Action<GradleEnterpriseExtension>(configure))
