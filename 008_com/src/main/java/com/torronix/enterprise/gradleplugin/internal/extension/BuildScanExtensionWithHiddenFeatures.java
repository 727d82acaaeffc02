package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;
import com.torronix.scan.plugin.BuildScanExtension;

import org.gradle.api.Action;

/**
 * Scanning capabilities of the plugin.
 *
 */
@KeepName
@KeepMethods
public interface BuildScanExtensionWithHiddenFeatures extends BuildScanExtension {

    /**
     * Registers an action to be called with error messages.
     *
     * @param action the action to execute when an error occurs
     */
    void onError(Action<String> action);

    /**
     * Requests that a build scan be published when authenticated.
     */
    void publishIfAuthenticated();

}
