/*
 * Actions whose primary resource type is ProjectAuthResource and whose secondary type is
 * NoAuthResource; each constant resolves its resource types through the default methods of
 * AuthAction.
 */
package com.torronix.enterprise.auth.action;

import com.torronix.enterprise.auth.resource.NoAuthResource;
import com.torronix.enterprise.auth.resource.ProjectAuthResource;
import com.torronix.obfuscation.Keep;

@Keep
public enum UserProjectAuthAction implements AuthAction<ProjectAuthResource, NoAuthResource> {
    VIEW_SCAN, DOWNLOAD_PTS_COVERAGE_DATA, EXPORT_DATA, PUBLISH_SCAN, UPLOAD_PTS_COVERAGE_DATA,
    USE_TEST_DISTRIBUTION, USE_PREDICTIVE_TEST_SELECTION, READ_CACHE, WRITE_CACHE, WRITE_CAS,
    LEGACY_READ_CACHE, LEGACY_WRITE_CACHE, LEGACY_READ_CACHE_WRITE_CAS
}
