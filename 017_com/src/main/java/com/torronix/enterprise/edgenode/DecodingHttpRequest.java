/*
 * Passes a request through unchanged while changing how its body is decoded. Every HTTP object
 * goes through filter and filterHttpObject untouched, and decode swaps in a DelegatingHttpDecoder.
 * That decoder forwards each callback to the caller's decoder, but hands process and
 * processOnComplete a DelegatingDecoderInput around the stream input. The wrapped decoder
 * therefore sees the same bytes, except that readUnsignedShort is built from two readByte calls.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.FilteredHttpRequest;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpHeaders;
import com.linecorp.armeria.common.HttpObject;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.stream.HttpDecoder;
import com.linecorp.armeria.common.stream.StreamDecoderInput;
import com.linecorp.armeria.common.stream.StreamDecoderOutput;
import com.linecorp.armeria.common.stream.StreamMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

/**
 * A pass-through {@link HttpRequest} whose {@link #decode} wraps the given decoder, so that the
 * decoder reads its input through {@link DelegatingDecoderInput}, which builds unsigned shorts from
 * two single-byte reads.
 */
final class DecodingHttpRequest extends FilteredHttpRequest {

    DecodingHttpRequest(HttpRequest delegate) {
        super(delegate, true);
    }

    /**
     * Identity filter: filter calls this for each object, so headers, data and trailers reach
     * subscribers as they came.
     */
    protected HttpObject filterHttpObject(HttpObject obj) {
        return obj;
    }

    @Override
    public <T> StreamMessage<T> decode(HttpDecoder<T> decoder, ByteBufAllocator alloc) {
        // The base decode then drives the wrapper rather than the caller's decoder, and the
        // allocator is passed on as given.
        return super.decode(new DelegatingHttpDecoder<>(decoder), alloc);
    }

    @Override
    protected HttpObject filter(HttpObject obj) {
        return filterHttpObject(obj);
    }

    record DelegatingHttpDecoder<T>(HttpDecoder<T> delegate) implements HttpDecoder<T> {

        @Override
        public ByteBuf toByteBuf(HttpData in) {
            return this.delegate.toByteBuf(in);
        }

        @Override
        public void processInformationalHeaders(ResponseHeaders in, StreamDecoderOutput<T> out) throws Exception {
            this.delegate.processInformationalHeaders(in, out);
        }

        @Override
        public void processHeaders(HttpHeaders in, StreamDecoderOutput<T> out) throws Exception {
            this.delegate.processHeaders(in, out);
        }

        @Override
        public void processTrailers(HttpHeaders in, StreamDecoderOutput<T> out) throws Exception {
            this.delegate.processTrailers(in, out);
        }

        @Override
        public void process(StreamDecoderInput in, StreamDecoderOutput<T> out) throws Exception {
            // A fresh input wrapper is made on each call. It keeps no state of its own, so all
            // reads go to the same underlying input and nothing is carried between calls.
            this.delegate.process(new DelegatingDecoderInput(in), out);
        }

        @Override
        public void processOnComplete(StreamDecoderInput in, StreamDecoderOutput<T> out) throws Exception {
            this.delegate.processOnComplete(new DelegatingDecoderInput(in), out);
        }

        @Override
        public void processOnError(Throwable cause) {
            this.delegate.processOnError(cause);
        }
    }

    record DelegatingDecoderInput(StreamDecoderInput input) implements StreamDecoderInput {

        @Override
        public int readUnsignedShort() {
            // The value is big-endian: the left operand is evaluated first, so the first byte read
            // is the high byte. Masking with 0xff stops a byte such as 0xAB (-85 as a byte) from
            // sign-extending. For the bytes 0x12 then 0xAB the result is 0x1200 | 0xAB = 0x12AB =
            // 4779, always within 0..65535.
            return (this.readByte() & 0xff) << 8 | this.readByte() & 0xff;
        }

        @Override
        public int readableBytes() {
            return this.input.readableBytes();
        }

        @Override
        public byte readByte() {
            return this.input.readByte();
        }

        @Override
        public int readInt() {
            return this.input.readInt();
        }

        @Override
        public long readLong() {
            return this.input.readLong();
        }

        @Override
        public ByteBuf readBytes(int length) {
            return this.input.readBytes(length);
        }

        @Override
        public void readBytes(byte[] dst) {
            this.input.readBytes(dst);
        }

        @Override
        public byte getByte(int index) {
            return this.input.getByte(index);
        }

        @Override
        public void skipBytes(int length) {
            this.input.skipBytes(length);
        }

        @Override
        public void close() {
            this.input.close();
        }
    }
}
