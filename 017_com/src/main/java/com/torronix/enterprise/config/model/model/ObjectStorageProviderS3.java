/*
 * Describes the "s3" object-storage provider variant. An object whose "type" is "s3" becomes this
 * interface when read as ObjectStorageProvider. It holds a bucket name, a region and
 * AwsCredentials, and it is built through ImmutableObjectStorageProviderS3.Builder, which the
 * parent selector's s3() also returns.
 */
package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableObjectStorageProviderS3;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ValueStyle
@JsonTypeName("s3")
public interface ObjectStorageProviderS3 extends ObjectStorageProvider, BuildableValue<ObjectStorageProviderS3, ImmutableObjectStorageProviderS3, ImmutableObjectStorageProviderS3.Builder> {

    @Description("The name of the bucket to store the scan payloads")
    String getBucket();

    @Description("The region of the bucket")
    String getRegion();

    @Description("The aws credentials")
    AwsCredentials getCredentials();

    interface ObjectStorageProviderS3BuilderView extends
            ValueBuilder<ObjectStorageProviderS3, ImmutableObjectStorageProviderS3.Builder> {
    }
}
