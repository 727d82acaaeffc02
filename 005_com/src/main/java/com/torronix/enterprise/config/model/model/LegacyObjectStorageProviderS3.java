/*
 * Configures an S3 provider for LegacyObjectStorageProvider with a bucket, a region and
 * AwsCredentials. The "s3" type name is what JSON carries in the "type" property for Jackson to
 * select this variant.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@JsonTypeName("s3")
public interface LegacyObjectStorageProviderS3 extends Buildable<LegacyObjectStorageProviderS3, ImmutableLegacyObjectStorageProviderS3, ImmutableLegacyObjectStorageProviderS3.Builder>, LegacyObjectStorageProvider {
    @Description("The name of the bucket to store the scan payloads")
    String getBucket();

    @Description("The region of the bucket")
    String getRegion();

    @Description("The aws credentials")
    AwsCredentials getCredentials();

    /**
     * Binds ConfigBuilder to ImmutableLegacyObjectStorageProviderS3.Builder, the same builder
     * named in the Buildable type arguments above.
     */
    interface LegacyObjectStorageProviderS3Builder extends ConfigBuilder<LegacyObjectStorageProviderS3, ImmutableLegacyObjectStorageProviderS3.Builder> {
    }
}
