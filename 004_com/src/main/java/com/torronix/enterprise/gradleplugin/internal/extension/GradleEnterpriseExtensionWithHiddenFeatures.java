/*
 * Extends the public extension interface with one extra operation that takes an HTTP header name
 * and value.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.obfuscation.Keep;

@Keep
public interface GradleEnterpriseExtensionWithHiddenFeatures extends GradleEnterpriseExtension {

    void addHttpHeader(String name, String value);

}
