/*
 * Models request validation failures as a sealed set of cases, each building its description from
 * the values it carries when constructed. toStatus and toGrpcStatus pair that description with a
 * code the caller chooses, giving an io.grpc Status or a google.rpc Status message.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.Digest
import com.torronix.enterprise.java.storage.StorageSize

sealed class ValidationError(val description: String) {
    /**
     * The message is passed through unchanged as the description.
     */
    data class Unstructured(val message: String) : ValidationError(message)
    data class AdvertisedSizeMismatch(val advertisedBytes: Long, val actualBytes: Long) : ValidationError("Data in request is of size $actualBytes which does not match size of $advertisedBytes in digest")
    data class ExceedsMaxArtifactSize(val digest: Digest, val maxArtifactSize: StorageSize) : ValidationError("Size of '${digest.hash}/${digest.sizeBytes}' exceeds the max artifact size of $maxArtifactSize")
    data class ExceedsMaxBatchBlobSizeWrite(val maxSize: StorageSize, val actualBytes: Long) : ValidationError("Batch write size $actualBytes is larger than max batch blob size $maxSize")
    data class ExceedsMaxBatchBlobSizeRead(val maxSize: StorageSize, val actualBytes: Long) : ValidationError("Batch read size $actualBytes is larger than max batch blob size $maxSize")

    fun toStatus(code: io.grpc.Status.Code): io.grpc.Status = io.grpc.Status.fromCode(code).withDescription(description)

    /**
     * Stores the enum's numeric value, since google.rpc.Status holds its code as an int.
     */
    fun toGrpcStatus(code: com.google.rpc.Code): com.google.rpc.Status = com.google.rpc.Status.newBuilder().setCode(code.number).setMessage(description).build()
}
