/*
 * Converts RPC payloads to and from JSON and Smile using two shared Jackson mappers configured the
 * same way. Writes validate the value first, then serialize into a String, byte array or
 * allocator-provided ByteBuf; reads deserialize first and validate the result. Validation runs
 * only while the validation feature is enabled, and its failures are not wrapped into the codec's
 * exceptions. Jackson write failures become RpcSerializationException and read failures
 * RpcWrapperException, while the Base64 Smile helpers carry the binary form as text.
 */
package com.torronix.enterprise.edgenode;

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
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializationValidationFeature;
import com.torronix.enterprise.buildcachenode.ByteBufUtils;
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

public class RpcPayloadCodec {

    private final BeanValidator validator;
    private final RpcPayloadSerializationValidationFeature validationFeature;

    @Inject
    RpcPayloadCodec(RpcPayloadSerializationValidationFeature validationFeature, BeanValidator validator) {
        this.validationFeature = validationFeature;
        this.validator = validator;
    }


    /**
     * Returns a buffer the caller owns and must release; on any failure the buffer is released
     * before the exception leaves.
     */
    public ByteBuf toJsonBuffer(Object value, ByteBufAllocator allocator) throws RpcSerializationException, ConstraintViolationException {
        return writeToBuffer(value, PayloadFormat.JSON.writer, allocator);
    }

    public String toJson(Object value) throws RpcSerializationException, ConstraintViolationException {
        return writeJson(value, PayloadFormat.JSON.writer);
    }

    /**
     * Same validate-then-write order as writeToStream, but serializes straight to a String with no
     * buffer.
     */
    private String writeJson(Object value, ObjectWriter mapper) {
        validate(value);
        try {
            return mapper.writeValueAsString(value);
        } catch (Exception e) {
            throw new RpcSerializationException(e);
        }
    }

    public ByteBuf toSmileBuffer(Object value, ByteBufAllocator allocator) throws RpcSerializationException, ConstraintViolationException {
        return writeToBuffer(value, PayloadFormat.SMILE.writer, allocator);
    }

    public byte[] toSmile(Object value) throws RpcSerializationException, ConstraintViolationException {
        return writeToBytes(value, PayloadFormat.SMILE.writer);
    }

    /**
     * Encodes the Smile bytes as Base64 without line breaks, and each intermediate buffer goes
     * through applyAndRelease. Base64 output is pure ASCII, so reading it as ISO-8859-1 gives the
     * same text.
     */
    public String toBase64Smile(Object value, ByteBufAllocator allocator) {
        return ByteBufUtils.applyAndRelease(toSmileBuffer(value, allocator), valueBuffer ->
            ByteBufUtils.applyAndRelease(Base64.encode(valueBuffer, false), base64Buffer ->
                base64Buffer.toString(StandardCharsets.ISO_8859_1)
            )
        );
    }

    /**
     * Inverse of toBase64Smile: copies the text into an ASCII buffer, decodes the Base64, then
     * reads and validates Smile, with each intermediate buffer passed through applyAndRelease.
     */
    public <T> T fromBase64Smile(TypeToken<T> type, String value) {
        return ByteBufUtils.applyAndRelease(Unpooled.copiedBuffer(value, StandardCharsets.US_ASCII), base64Buffer ->
            ByteBufUtils.applyAndRelease(Base64.decode(base64Buffer), valueBuffer ->
                fromSmileBuffer(type, valueBuffer)
            )
        );
    }

    /**
     * Validation and serialization errors are rethrown as they are and any other throwable is
     * unchecked, but every failure releases the buffer first so it cannot leak.
     */
    private ByteBuf writeToBuffer(Object value, ObjectWriter mapper, ByteBufAllocator allocator) throws RpcSerializationException, ConstraintViolationException {
        ByteBuf buffer = allocator.buffer();
        try {
            writeToStream(value, mapper, new ByteBufOutputStream(buffer));
            return buffer;
        } catch (RpcSerializationException | ConstraintViolationException e) {
            buffer.release();
            throw e;
        } catch (Throwable e) {
            buffer.release();
            throw Exceptions.uncheck(e);
        }
    }

    /**
     * Heap-only path for toSmile; nothing pooled is allocated, so there is nothing to release.
     */
    private byte[] writeToBytes(Object value, ObjectWriter mapper) throws RpcSerializationException, ConstraintViolationException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        writeToStream(value, mapper, buffer);
        return buffer.toByteArray();
    }

    /**
     * Validation runs before writing, so an invalid value produces no partial output; any Jackson
     * exception, including I/O errors from the stream, becomes RpcSerializationException.
     */
    private void writeToStream(Object value, ObjectWriter mapper, OutputStream outputStream) throws RpcSerializationException, ConstraintViolationException {
        validate(value);
        try {
            mapper.writeValue(outputStream, value);
        } catch (Exception e) {
            throw new RpcSerializationException(e);
        }
    }


    /**
     * Reading advances the buffer's reader index, and the caller still owns the buffer and must
     * release it.
     */
    public <T> T fromJsonBuffer(TypeToken<T> type, ByteBuf buffer) throws RpcWrapperException, ConstraintViolationException {
        return readFromBuffer(type, buffer, PayloadFormat.JSON.mapper);
    }

    public <T> T fromJson(TypeToken<T> type, String value) throws RpcWrapperException, ConstraintViolationException {
        return readFromString(type, value, PayloadFormat.JSON.mapper);
    }

    public <T> T fromSmileBuffer(TypeToken<T> type, ByteBuf buffer) throws RpcWrapperException, ConstraintViolationException {
        return readFromBuffer(type, buffer, PayloadFormat.SMILE.mapper);
    }

    public <T> T fromSmile(TypeToken<T> type, byte[] value) throws RpcWrapperException, ConstraintViolationException {
        return readFromBytes(type, value, PayloadFormat.SMILE.mapper);
    }

    /**
     * Wraps the array without copying and releases only the wrapper after reading; the array stays
     * with the caller.
     */
    private <T> T readFromBytes(TypeToken<T> type, byte[] value, ObjectMapper mapper) throws RpcWrapperException, ConstraintViolationException {
        return ByteBufUtils.applyAndRelease(Unpooled.wrappedBuffer(value), byteBuf ->
            readFromBuffer(type, byteBuf, mapper)
        );
    }

    /**
     * Unlike writes, reads deserialize first and validate the resulting object afterwards, so
     * Jackson errors surface as RpcWrapperException before any constraint check.
     */
    private <T> T readFromBuffer(TypeToken<T> type, ByteBuf buffer, ObjectMapper mapper) throws RpcWrapperException, ConstraintViolationException {
        T value = readValueFromBuffer(type, buffer, mapper);
        validate(value);
        return value;
    }

    private <T> T readFromString(TypeToken<T> type, String value, ObjectMapper mapper) throws RpcWrapperException, ConstraintViolationException {
        T typeInstance = readValueFromString(type, value, mapper);
        validate(typeInstance);
        return typeInstance;
    }


    private static <T> T readValueFromBuffer(TypeToken<T> type, ByteBuf buffer, ObjectMapper mapper) {
        ByteBufInputStream input = new ByteBufInputStream(buffer);
        try {
            // ByteBufInputStream is also a DataInput, so the InputStream overload is chosen explicitly
            return mapper.readValue((InputStream) input, toJavaType(type, mapper));
        } catch (Exception e) {
            throw new RpcWrapperException(e);
        }
    }


    private static <T> T readValueFromString(TypeToken<T> type, String value, ObjectMapper mapper) {
        try {
            return mapper.readValue(value, toJavaType(type, mapper));
        } catch (Exception e) {
            throw new RpcWrapperException(e);
        }
    }


    /**
     * Keeps the full generic type from the TypeToken, so a TypeToken of List<Foo> yields Foo
     * elements rather than plain maps.
     */
    private static <T> JavaType toJavaType(TypeToken<T> type, ObjectMapper mapper) {
        return mapper
            .getTypeFactory()
            .constructType(type.getType());
    }

    /**
     * The feature is read on every call rather than cached, so validation follows its current
     * state.
     */
    private void validate(Object value) {
        if (validationFeature.isEnabled()) {
            this.validator.validate(value);
        }
    }

    /**
     * Each constant holds one configured mapper shared by every codec instance, plus a writer made
     * from it; JSON uses the default factory, SMILE the binary Smile factory.
     */
    enum PayloadFormat {

        JSON(new ObjectMapper()),
        SMILE(new ObjectMapper(new SmileFactory()));

        final ObjectMapper mapper;
        final ObjectWriter writer;

        PayloadFormat(ObjectMapper mapper) {
            // configureMapper changes and returns the same mapper, and the writer must be created
            // afterwards because an ObjectWriter takes the mapper's settings at creation.
            this.mapper = configureMapper(mapper);
            this.writer = mapper.writer();
        }

        /**
         * ParameterNamesModule lets creators bind properties by constructor parameter name, and
         * FAIL_ON_MISSING_CREATOR_PROPERTIES then requires each of those properties in the input.
         */
        private static ObjectMapper configureMapper(ObjectMapper mapper) {
            return mapper
                .setDefaultPrettyPrinter(new MinimalPrettyPrinter()) // Disables line breaks in JSON
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS) // Empty beans are serialized as "{}"
                .enable(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES) // JsonCreator parameters must be present
                .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS) // Date timestamps are serialized as millis since epoch
                .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS) // Date timestamps are deserialized as millis since epoch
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
