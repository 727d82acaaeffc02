/*
 * Marker interface adding no members to the enterprise extension; both the session-backed and the
 * local extensions implement it.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.obfuscation.KeepMethods;
import com.torronix.obfuscation.KeepName;

@KeepName
@KeepMethods
public interface GradleEnterpriseExtensionWithHiddenFeatures extends GradleEnterpriseExtension {
}
