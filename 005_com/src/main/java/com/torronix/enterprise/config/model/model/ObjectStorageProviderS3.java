/*
 * Configures an S3 provider for ObjectStorageProvider with a bucket, a region and AwsCredentials.
 * Its "s3" type name is what Jackson matches in the "type" property. It builds through
 * ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder.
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
public interface ObjectStorageProviderS3 extends Buildable<ObjectStorageProviderS3, ImmutableObjectStorageProviderS3, ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder>, ObjectStorageProvider {
    @Description("The name of the bucket to store the scan payloads")
    String getBucket();

    @Description("The region of the bucket")
    String getRegion();

    @Description("The aws credentials")
    AwsCredentials getCredentials();

    /**
     * Binds ConfigBuilder to the ObjectStorageProviderS3Builder type named in the Buildable type
     * arguments above.
     */
    interface ObjectStorageProviderS3Builder extends ConfigBuilder<ObjectStorageProviderS3, ImmutableObjectStorageProviderS3.ObjectStorageProviderS3Builder> {
    }
}
