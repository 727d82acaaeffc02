/*
 * Writes the request side of a streamed RPC call. configure serializes the body's metadata into
 * the X-Rpc-Metadata header, using the serializer and buffer allocator of the client that the
 * captured stream configurer holds, then attaches the body's publisher as the request body.
 * contentLength reports the body's declared length as an int.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.app.rpc.serialize.RpcSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.RawStream;

import io.netty.buffer.ByteBufAllocator;

import ratpack.http.MutableHeaders;
import ratpack.http.client.RequestSpec;

class AEClosure implements HttpRpcClient.RequestConfigurer.RequestWriter {
    final /* synthetic */ HttpRpcClient.StreamConfigurer this$0;
    final /* synthetic */ RawStream.StreamBody val$body;

    AEClosure(final HttpRpcClient.StreamConfigurer this$0, final RawStream.StreamBody val$body) {
        this.this$0 = this$0;
        this.val$body = val$body;
    }

    @Override
    public void configure(final RequestSpec requestSpec) {
        final Object metadata = this.val$body.getBody();
        // EmptyBody metadata means there is nothing to put in the header, so the header is left
        // unset.
        if (!(metadata instanceof RawStream.EmptyBody)) {
            final MutableHeaders headers = requestSpec.getHeaders();
            final HttpRpcClient client = this.this$0.client;
            final RpcSerializer serializer = client.serializer;
            final ByteBufAllocator byteBufAllocator = this.this$0.client.byteBufAllocator;
            headers.set("X-Rpc-Metadata", serializer.toHeaderValue(metadata, byteBufAllocator));
        }
        final long contentLength = this.val$body.getContentLength();
        // a zero length means there is no body to send
        if (contentLength != 0L) {
            // A positive length is streamed with that length declared. A negative one, such as -1,
            // is streamed as unknown length.
            if (contentLength > 0L) {
                requestSpec.getBody().stream(this.val$body.getPublisher(), contentLength);
            }
            else {
                requestSpec.getBody().streamUnknownLength(this.val$body.getPublisher());
            }
        }
    }

    @Override
    public int contentLength() {
        // The cast keeps -1 as -1, so an unknown length looks the same here as it does in
        // configure.
        return (int)this.val$body.getContentLength();
    }
}
