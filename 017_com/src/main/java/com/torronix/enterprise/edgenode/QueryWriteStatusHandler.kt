/*
 * Answers a ByteStream QueryWriteStatus call for one resource, building the response inside
 * sendSuspendResult on the given observer. An upload still registered in the service's active
 * writes reports zero committed and incomplete. Otherwise the backend's exists check chooses
 * between a complete response and NOT_FOUND.
 */
package com.torronix.enterprise.edgenode

import com.google.bytestream.ByteStreamProto.QueryWriteStatusRequest
import com.google.bytestream.ByteStreamProto.QueryWriteStatusResponse
import io.grpc.Status
import io.grpc.stub.StreamObserver

class QueryWriteStatusHandler(
    private val observer: StreamObserver<QueryWriteStatusResponse>,
    private val request: QueryWriteStatusRequest,
    private val service: BuildCacheByteStreamService
) : suspend () -> Unit {

    override suspend fun invoke() {
        observer.sendSuspendResult {
            val resource = ByteStreamResource.writeResource(request.resourceName)

            if (service.activeWrites[resource] == null) {
                val exists = service.backend.exists(resource.blob)
                if (exists) {
                    // Committed size comes from the size named in the resource, not from the
                    // stored blob.
                    QueryWriteStatusResponse.newBuilder()
                        .setCommittedSize(resource.blobSize)
                        .setComplete(true)
                        .build()
                } else {
                    throw Status.NOT_FOUND.asRuntimeException()
                }
            } else {
                // A write still in progress reports nothing committed yet
                QueryWriteStatusResponse.newBuilder()
                    .setCommittedSize(0)
                    .setComplete(false)
                    .build()
            }
        }
    }
}
