/*
 * Applies only to mojos whose class is SurefirePlugin or one of its subtypes. A plugin version
 * outside SurefireVersion.SUREFIRE is reported as unsupported with its requirement, and the check
 * stops there. Otherwise only the exact SurefirePlugin class has failOnFlakeCount ignored as an
 * input and is marked cacheable; subtypes are left unchanged by this check.
 */
package com.torronix.maven.cache.extension.surefire;

import com.torronix.maven.cache.extension.plugins.support.ClassNames;
import com.torronix.maven.cache.extension.plugins.support.PluginCheck;
import com.torronix.maven.cache.extension.plugins.support.PluginContext;
import com.torronix.maven.cache.extension.plugins.support.SurefireVersion;

import org.apache.maven.plugin.Mojo;

class SurefireFlakeCountCheck implements PluginCheck {

    private static final String surefirePluginClassName = "org.apache.maven.plugin.surefire.SurefirePlugin";

    @Override
    public void check(PluginContext<Mojo> context) {
        if (!ClassNames.isSubtypeOf(surefirePluginClassName, context.getMojo().getClass())) {
            return;
        }

        if (!SurefireVersion.SUREFIRE.isSupported(context.getPlugin().getVersion())) {
            context.getCacheability().unsupportedVersion(SurefireVersion.SUREFIRE.versionRequirement());
            return;
        }

        if (surefirePluginClassName.equals(context.getMojo().getClass().getName())) {
            context.getInputs().ignore("failOnFlakeCount");
            context.getCacheability().cacheable();
        }
    }

}
