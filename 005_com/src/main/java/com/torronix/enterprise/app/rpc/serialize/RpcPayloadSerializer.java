/*
 * Converts RPC payload objects to and from JSON and Smile, with strings, byte arrays, Netty
 * buffers or Base64 text on the wire side. Every write path validates before encoding and every
 * read path validates after decoding, but only while the injected feature is enabled. Each format
 * has one preconfigured ObjectMapper and ObjectWriter, held in the WireFormat enum and reused by
 * all calls. Encoding and decoding failures are wrapped in SerializationException, while
 * validation failures surface as ConstraintViolationException.
 */
package com.torronix.enterprise.app.rpc.serialize;

import com.fasterxml.jackson.core.util.MinimalPrettyPrinter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.blackbird.BlackbirdModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.torronix.enterprise.buildcachenode.ByteBufUtils;
import com.torronix.enterprise.edgenode.BeanValidator;
import com.torronix.enterprise.edgenode.ConfigJacksonModule;
import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.base64.Base64;

import jakarta.validation.ConstraintViolationException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import ratpack.util.Exceptions;

public class RpcPayloadSerializer {

    private final BeanValidator validator;
    private final RpcPayloadSerializationValidationFeature validationFeature;

    @Inject
    RpcPayloadSerializer(RpcPayloadSerializationValidationFeature validationFeature, BeanValidator validator) {
        this.validationFeature = validationFeature;
        this.validator = validator;
    }

    /**
     * The returned buffer belongs to the caller, who must release it; this class releases it only
     * when writing fails.
     */
    public ByteBuf toJsonBuffer(Object obj, ByteBufAllocator allocator) throws SerializationException, ConstraintViolationException {
        return writeToBuffer(obj, WireFormat.JSON.writer, allocator);
    }

    public String toJson(Object obj) throws SerializationException, ConstraintViolationException {
        return writeToString(obj, WireFormat.JSON.writer);
    }

    /**
     * Validation runs before encoding, so an invalid object raises ConstraintViolationException
     * and no text is produced; any Jackson failure becomes SerializationException.
     */
    private String writeToString(Object obj, ObjectWriter writer) {
        validate(obj);
        try {
            return writer.writeValueAsString(obj);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    public ByteBuf toSmileBuffer(Object object, ByteBufAllocator allocator) throws SerializationException, ConstraintViolationException {
        return writeToBuffer(object, WireFormat.SMILE.writer, allocator);
    }

    public byte[] toSmile(Object object) throws SerializationException, ConstraintViolationException {
        return writeToBytes(object, WireFormat.SMILE.writer);
    }

    /**
     * Encodes to Smile, Base64-encodes those bytes without line breaks (the false argument), then
     * reads the Base64 buffer as ISO-8859-1 text, which maps the ASCII Base64 alphabet one byte
     * per char. Each intermediate buffer is passed to ByteBufUtils.applyAndRelease together with
     * the step that consumes it.
     */
    public String toSmileBase64(Object object, ByteBufAllocator allocator) {
        return ByteBufUtils.applyAndRelease(toSmileBuffer(object, allocator), buf -> (
            ByteBufUtils.applyAndRelease(Base64.encode(buf, false), b64 -> b64.toString(StandardCharsets.ISO_8859_1))
        ));
    }

    /**
     * Reverses toSmileBase64: the text is copied into an ASCII buffer, Base64-decoded, then read
     * as Smile, so the result is validated like any other Smile read. The input must be Base64 of
     * Smile bytes.
     */
    public <T> T fromBase64(TypeToken<T> type, String data) {
        return ByteBufUtils.applyAndRelease(Unpooled.copiedBuffer(data, StandardCharsets.US_ASCII), buf -> (
            ByteBufUtils.applyAndRelease(Base64.decode(buf), smileBuf -> fromSmileBuffer(type, smileBuf))
        ));
    }

    /**
     * Writes straight into a buffer taken from the given allocator. On success ownership passes to
     * the caller; on any failure the buffer is released before rethrowing. Serialization and
     * validation exceptions pass through unchanged, while any other throwable is rethrown
     * unchecked via Exceptions.uncheck.
     */
    private ByteBuf writeToBuffer(Object obj, ObjectWriter writer, ByteBufAllocator allocator) throws SerializationException, ConstraintViolationException {
        ByteBuf buf = allocator.buffer();
        try {
            writeToStream(obj, writer, new ByteBufOutputStream(buf));
            return buf;
        } catch (SerializationException | ConstraintViolationException ex) {
            buf.release();
            throw ex;
        } catch (Throwable throwable) {
            buf.release();
            throw Exceptions.uncheck(throwable);
        }
    }

    /**
     * Heap-only variant with nothing to release; the bytes are copied out of the stream after
     * writing.
     */
    private byte[] writeToBytes(Object obj, ObjectWriter writer) throws SerializationException, ConstraintViolationException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeToStream(obj, writer, out);
        return out.toByteArray();
    }

    /**
     * Shared by the buffer and byte-array paths; because validation comes first, nothing is
     * written for an invalid object.
     */
    private void writeToStream(Object obj, ObjectWriter writer, OutputStream out) throws SerializationException, ConstraintViolationException {
        validate(obj);
        try {
            writer.writeValue(out, obj);
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    /**
     * Reads through a ByteBufInputStream, so the buffer's reader index advances as Jackson
     * consumes it; these methods do not release content.
     */
    public <T> T fromJsonBuffer(TypeToken<T> type, ByteBuf content) throws SerializationException, ConstraintViolationException {
        return readFromBuffer(type, content, WireFormat.JSON.mapper);
    }

    public <T> T fromJsonString(TypeToken<T> type, String content) throws SerializationException, ConstraintViolationException {
        return readFromString(type, content, WireFormat.JSON.mapper);
    }

    public <T> T fromSmileBuffer(TypeToken<T> type, ByteBuf content) throws SerializationException, ConstraintViolationException {
        return readFromBuffer(type, content, WireFormat.SMILE.mapper);
    }

    public <T> T fromSmileBytes(TypeToken<T> type, byte[] content) throws SerializationException, ConstraintViolationException {
        return readFromBytes(type, content, WireFormat.SMILE.mapper);
    }

    /**
     * Wraps the array in an unpooled buffer without copying, so byte input reuses the buffer read
     * path.
     */
    private <T> T readFromBytes(TypeToken<T> type, byte[] content, ObjectMapper mapper) throws SerializationException, ConstraintViolationException {
        return ByteBufUtils.applyAndRelease(Unpooled.wrappedBuffer(content), buf -> readFromBuffer(type, buf, mapper));
    }

    /**
     * Decode, then validate: a payload that parses but breaks constraints raises
     * ConstraintViolationException and is never returned.
     */
    private <T> T readFromBuffer(TypeToken<T> type, ByteBuf content, ObjectMapper mapper) throws SerializationException, ConstraintViolationException {
        T obj = readValueFromBuffer(type, content, mapper);
        validate(obj);
        return obj;
    }

    private <T> T readFromString(TypeToken<T> type, String content, ObjectMapper mapper) throws SerializationException, ConstraintViolationException {
        T obj = readValueFromString(type, content, mapper);
        validate(obj);
        return obj;
    }

    /**
     * The InputStream cast selects the stream overload of readValue, since ByteBufInputStream also
     * implements DataInput. Parse and mapping errors, including a missing creator property, become
     * SerializationException.
     */
    private static <T> T readValueFromBuffer(TypeToken<T> type, ByteBuf content, ObjectMapper mapper) {
        ByteBufInputStream stream = new ByteBufInputStream(content);
        try {
            return mapper.readValue((InputStream) stream, toJavaType(type, mapper));
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    private static <T> T readValueFromString(TypeToken<T> type, String content, ObjectMapper mapper) {
        try {
            return mapper.readValue(content, toJavaType(type, mapper));
        } catch (Exception ex) {
            throw new SerializationException(ex);
        }
    }

    /**
     * Converts Guava's TypeToken into a Jackson JavaType, so generic targets such as List<Foo>
     * keep their element type.
     */
    private static <T> JavaType toJavaType(TypeToken<T> type, ObjectMapper mapper) {
        return mapper.getTypeFactory().constructType(type.getType());
    }

    /**
     * The feature is checked on each call; when it is disabled, no validation runs in either
     * direction.
     */
    private void validate(Object obj) {
        if (validationFeature.isEnabled()) {
            validator.validate(obj);
        }
    }

    /**
     * One mapper and one writer per wire format, built once when the enum initializes; the two
     * formats differ only in their underlying factory.
     */
    private enum WireFormat {

        JSON(new ObjectMapper()),
        SMILE(new ObjectMapper(new SmileFactory()));

        private final ObjectMapper mapper;
        private final ObjectWriter writer;

        WireFormat(ObjectMapper mapper) {
            // The writer is taken from the configured mapper, so it inherits every setting applied
            // there.
            this.mapper = configureMapper(mapper);
            this.writer = this.mapper.writer();
        }

        /**
         * Both formats share this configuration. Empty beans serialize instead of failing, and
         * creator parameters missing from the input fail deserialization instead of taking
         * defaults. Nanosecond timestamps are off in both directions, so numeric java.time values
         * are written and read as milliseconds. The registered modules add java.time, Optional,
         * Guava and parameter-name support, plus Blackbird's generated accessors.
         */
        private static ObjectMapper configureMapper(ObjectMapper mapper) {
            return mapper
                .setDefaultPrettyPrinter(new MinimalPrettyPrinter())
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)

                .enable(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES)

                .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
                .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS)

                .registerModule(new ObfuscationSafetyVerificationModule())
                .registerModule(new JavaTimeModule())
                .registerModule(new Jdk8Module())
                .registerModule(new BlackbirdModule())
                .registerModule(new ConfigJacksonModule())
                .registerModule(new GuavaModule())
                .registerModule(new ParameterNamesModule());
        }

    }

}
