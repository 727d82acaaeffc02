/*
 * Describes S3 storage for build scan payloads: the bucket, the region, the credentials, a key
 * prefix and an optional endpoint. A check that runs when a value is built makes sure any endpoint
 * that is given parses as a URI and passes the scheme precondition.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.obfuscation.Keep;

import java.net.URI;
import java.util.Optional;

import org.immutables.value.Value;

@Keep
@ApiDto
public interface BuildScanS3Storage extends Buildable<BuildScanS3Storage, ImmutableBuildScanS3Storage, ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder> {
    @Description("The name of the bucket to store the scan payloads")
    String getBucket();

    @Description("The region of the bucket")
    String getRegion();

    @Description("The aws credentials")
    AwsCredentials getCredentials();

    @Description("The prefix")
    default String getPrefix() {
        // Returns this fixed prefix when none is configured.
        return "build-scans";
    }

    /**
     * When this is empty, the endpoint check below does nothing.
     */
    Optional<String> getEndpoint();

    @Value.Check
    default void endpointHasScheme() {
        getEndpoint().ifPresent(endpoint -> Preconditions2.requireScheme(URI.create(endpoint)));
    }

    interface Builder extends ConfigBuilder<BuildScanS3Storage, ImmutableBuildScanS3Storage.ImmutableBuildScanS3StorageBuilder> {}
}
