package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;

/**
 * Extension with additional features hidden from the end user.
 */
@KeepName
@KeepMethods
public interface GradleEnterpriseExtensionWithHiddenFeatures extends GradleEnterpriseExtension {

    /**
     * Configures the Gradle Enterprise access key.
     *
     * @param accessKey the access key
     */
    void setAccessKey(String accessKey);

    /**
     * Returns the configured Gradle Enterprise access key.
     *
     * @return the access key
     */
    String getAccessKey();
}
