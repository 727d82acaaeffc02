/*
 * Actions whose primary resource type is NoAuthResource and whose secondary type is
 * DevelocityAuthResource, so primaryResourceType() resolves to NoAuthResource for each constant.
 */
package com.torronix.enterprise.auth.action;

import com.torronix.enterprise.auth.resource.DevelocityAuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.obfuscation.Keep;

@Keep
public enum GlobalAuthAction implements AuthAction<NoAuthResource, DevelocityAuthResource> {
    READ_VERSION, MY_SETTINGS,
    GENERATE_SUPPORT_BUNDLE,
    LIST_SCANS, UPLOAD_SCANS,
    LIST_EXPORT_BUILDS,
    /**
     * These legacy cache names also exist in UserProjectAuthAction, but the two enums' constants
     * are distinct values and never equal each other.
     */
    LEGACY_READ_CACHE, LEGACY_WRITE_CACHE, LEGACY_BAZEL_WRITE_CACHE
}
