/*
 * Kotlin DSL accessors for Settings that reach the gradleEnterprise extension by casting Settings
 * to ExtensionAware, one reading it by type and one configuring it by name.
 */
package org.gradle.kotlin.dsl

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension
import org.gradle.api.initialization.Settings

/**
 * Resolved by type through the(), so reading it before the plugin has registered the extension
 * fails instead of returning null.
 */
val Settings.`gradleEnterprise`: GradleEnterpriseExtension
    get() = (this as org.gradle.api.plugins.ExtensionAware).the()

/**
 * Configure the [com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension] provided by the 'gradle-enterprise' plugin.
 */
fun Settings.`gradleEnterprise`(configure: GradleEnterpriseExtension.() -> Unit) =
    (this as org.gradle.api.plugins.ExtensionAware).extensions.configure("gradleEnterprise", configure)
