/*
 * Describes where build scan payloads are stored in S3: bucket, region and credentials are
 * required, the key prefix has a default, and a custom endpoint is optional. An Immutables check
 * validates the endpoint whenever one is set, so a value with a malformed endpoint cannot be
 * built.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildScanS3StorageValue;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.Preconditions;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.net.URI;
import java.util.Optional;

import org.immutables.value.Value;

@Keep
@ValueStyle
public interface BuildScanS3Storage extends BuildableValue<
        BuildScanS3Storage,
        BuildScanS3StorageValue,
        BuildScanS3StorageValue.Builder
> {
    @Description("The name of the bucket to store the scan payloads")
    String getBucket();

    @Description("The region of the bucket")
    String getRegion();

    @Description("The aws credentials")
    AwsCredentials getCredentials();

    /**
     * The default implementation returns "build-scans".
     */
    @Description("The prefix")
    default String getPrefix() {
        return "build-scans";
    }

    Optional<String> getEndpoint();

    /**
     * Runs only when an endpoint is present. URI.create throws IllegalArgumentException on bad URI
     * syntax, and the scheme check then rejects an endpoint written without a leading "scheme:"
     * part, such as a bare host name.
     */
    @Value.Check
    default void endpointHasScheme() {
        getEndpoint().ifPresent(endpoint -> Preconditions.checkUriHasScheme(URI.create(endpoint)));
    }

    interface Builder extends ValueBuilder<BuildScanS3Storage, BuildScanS3StorageValue.Builder> {
    }
}
