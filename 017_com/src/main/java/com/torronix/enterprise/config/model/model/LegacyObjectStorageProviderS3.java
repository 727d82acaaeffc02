/*
 * Describes the "s3" legacy provider variant. Its JSON type name ties an object whose "type" is
 * "s3" to this interface when the object is read as LegacyObjectStorageProvider. The variant holds
 * a bucket name, a region and AwsCredentials. It is built through
 * LegacyS3ObjectStorageProvider.Builder, the same builder the parent selector's s3() returns.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.LegacyS3ObjectStorageProvider;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("s3")
public interface LegacyObjectStorageProviderS3 extends LegacyObjectStorageProvider, BuildableValue<LegacyObjectStorageProviderS3, LegacyS3ObjectStorageProvider, LegacyS3ObjectStorageProvider.Builder> {

    @Description("The name of the bucket to store the scan payloads")
    String getBucket();

    @Description("The region of the bucket")
    String getRegion();

    @Description("The aws credentials")
    AwsCredentials getCredentials();

    interface LegacyObjectStorageProviderS3Builder extends
        ValueBuilder<LegacyObjectStorageProviderS3, LegacyS3ObjectStorageProvider.Builder> {
    }
}
