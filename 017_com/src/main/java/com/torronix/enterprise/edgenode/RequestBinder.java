/*
 * Turns query parameters, form bodies and JSON bodies into typed objects, then checks a CSRF token
 * and bean-validates the result. Query and form input are first merged into a map and converted by
 * a lenient mapper into a BoundPayload wrapper. In that wrapper the _csrf_mitigation property
 * holds the token and the remaining properties form the payload. JSON bodies are read straight
 * into the same wrapper. finishBinding is the common last step for every path, and parse or
 * conversion failures become UnprocessableEntityException (422).
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;
import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Preconditions2;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.error.ClientErrorLoggingFeature;

import jakarta.validation.ConstraintViolationException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.form.Form;
import ratpack.form.UploadedFile;
import ratpack.func.Action;
import ratpack.handling.Context;
import ratpack.http.ClientErrorException;
import ratpack.http.HttpMethod;
import ratpack.http.Request;
import ratpack.http.Status;

@Singleton
public final class RequestBinder {

    private static final Logger log = LoggerFactory.getLogger(RequestBinder.class);

    /**
     * Lenient mapper for query and form maps: it wraps single values into arrays, ignores unknown
     * fields and understands UploadedFile values. It also builds the wrapper's JavaType for the
     * JSON path.
     */
    private final ObjectMapper jsonMapper;

    /**
     * Reads JSON bodies and ignores unknown fields, but unlike jsonMapper it does not accept a
     * single value where an array is expected and has no UploadedFile support.
     */
    private final ObjectMapper bodyMapper;

    private final BeanValidator validator;

    private final ClientErrorLoggingFeature clientErrorLogging;

    @Inject
    public RequestBinder(
        ObjectMapper baseMapper,
        BeanValidator validator,
        ClientErrorLoggingFeature clientErrorLoggingFeature
    ) {
        // Both mappers are copies, so these feature changes leave the shared base mapper
        // untouched.
        this.jsonMapper = baseMapper.copy()

            // Accept single values where arrays are expected ('foo' -> ['foo'])
            .enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY)

            // Ignore unknown properties
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            // Enable deserialization of UploadedFile
            .registerModule(new UploadedFileModule());

        // Mapper for deserializing request body coming from users.
        this.bodyMapper = baseMapper.copy()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        this.validator = validator;
        this.clientErrorLogging = clientErrorLoggingFeature;
    }

    /**
     * Has no properties; because unknown properties are ignored, any submitted fields are dropped
     * and only the CSRF check and validation remain.
     */
    @KeepProperties
    static final class EmptyForm {

        private EmptyForm() {
        }

    }

    /**
     * Parses the form body only for its CSRF token and validation, and discards the bound object
     * by returning an Operation.
     */
    public Operation bindEmpty(Context ctx) {
        return this.bindForm(ctx, EmptyForm.class).operation();
    }

    /**
     * Binds with no defaults and with validation on; a CSRF token is required only for
     * state-changing methods.
     */
    public <T> Promise<T> bindQuery(Context ctx, Class<T> bindType) {
        return this.bindQueryDefaults(ctx, bindType, Action.noop(), true);
    }

    public <T> Promise<T> bindQueryDefaults(Context ctx, Class<T> bindType, Action<? super ImmutableMap.Builder<String, Object>> defaults, boolean validate) {
        return this.bindQueryOptions(ctx, bindType, defaults, validate, true);
    }

    /**
     * Parameters starting with "feature." never reach the bound type. A CSRF token is demanded
     * only when requested and the method is POST, PUT, PATCH or DELETE, so a GET never needs one.
     * The query is already in memory, so the work runs synchronously.
     */
    public <T> Promise<T> bindQueryOptions(Context ctx, Class<T> bindType, Action<? super ImmutableMap.Builder<String, Object>> defaults,
                                           boolean validate, boolean requireCsrfProtection) {
        return Promise.sync(() -> {
            Request request = ctx.getRequest();
            Multimap<String, String> queryParams = request.getQueryParams().asMultimap();
            Map<String, Object> body = collectParams(queryParams, ImmutableMultimap.of(), defaults, RequestBinder::isFeatureParam);
            BoundPayload<T> converted = convertParams(body, bindType);
            boolean finaRequireCsrfProtection = requireCsrfProtection && isStateChanging(ctx);
            return finishBinding(ctx, converted, bindType, finaRequireCsrfProtection, validate);
        });
    }

    public <T> Promise<T> bindJson(Context ctx, Class<T> bindType) {
        return this.bindJsonBody(ctx, bindType, true);
    }

    public <T> Promise<T> bindJsonNoCsrf(Context ctx, Class<T> bindType) {
        return this.bindJsonBody(ctx, bindType, false);
    }

    public <T> Promise<T> bindFormNoCsrf(Context ctx, Class<T> bindType) {
        return this.bindFormBody(ctx, bindType, false, Action.noop());
    }

    public <T> Promise<T> bindQueryNoCsrf(Context ctx, Class<T> bindType, boolean validate) {
        return this.bindQueryOptions(ctx, bindType, Action.noop(), validate, false);
    }

    /**
     * Reads the whole body before parsing; on failure the raw form text is logged and included in
     * the 422 message.
     */
    private static Promise<Form> parseForm(Context ctx, Class<?> bindType) {
        return ctx.getRequest()
            .getBody()
            .map(data -> {
                try {
                    return ctx.parse(data, Form.form());
                } catch (Exception e) {
                    String formData = data.getText();
                    String message = "Unable to parse form data while binding type " + bindType.getCanonicalName() + " [formData: " + formData + "]";
                    log.error(message, e);
                    throw new UnprocessableEntityException(message, e);
                }
            });
    }

    /**
     * Form binding always requires a CSRF token whatever the HTTP method, unlike query binding.
     */
    public <T> Promise<T> bindForm(Context ctx, Class<T> bindType) {
        return this.bindFormBody(ctx, bindType, true, Action.noop());
    }

    public <T> Promise<T> bindForm(Context ctx, Class<T> bindType, Action<? super ImmutableMap.Builder<String, Object>> defaults) {
        return this.bindFormBody(ctx, bindType, true, defaults);
    }

    /**
     * Wrapper shared by all binding paths: csrfToken comes from _csrf_mitigation and every other
     * property is unwrapped into payload, so the bound type's fields sit at the top level of the
     * input.
     */
    static final class BoundPayload<T> {

        @JsonProperty("_csrf_mitigation")
        public String csrfToken;

        @JsonUnwrapped
        @JsonProperty("value")
        public T payload;

        private BoundPayload() {
        }

        /**
         * Builds the fully parameterized type BoundPayload<bindType> with Guava TypeToken so that
         * Jackson knows the payload's concrete class despite erasure.
         */
        static <T> Type payloadType(Class<T> bindType) {
            return new TypeToken<BoundPayload<T>>() {
            }.where(new TypeParameter<T>() {
            }, bindType).getType();
        }

    }

    /**
     * Merges form fields and uploaded files into one map with no key filtered, and always
     * validates. Client errors from parsing or binding are logged when the feature is enabled,
     * then rethrown so the response status stays the same.
     */
    private <T> Promise<T> bindFormBody(Context ctx, Class<T> bindType, boolean requireCsrfProtection,
                                        Action<? super ImmutableMap.Builder<String, Object>> defaults) {

        return parseForm(ctx, bindType).map(form -> {
                Multimap<String, String> values = form.asMultimap();
                Multimap<String, UploadedFile> files = form.files().asMultimap();
                Map<String, Object> mapped = collectParams(values, files, defaults, s -> false);
                BoundPayload<T> converted = convertParams(mapped, bindType);
                return finishBinding(ctx, converted, bindType, requireCsrfProtection, true);
            })
            .onError(ClientErrorException.class, e -> {
                if (clientErrorLogging.isEnabled()) {
                    log.warn("Client error while binding form", e);
                }
                throw e;
            });
    }

    @SuppressWarnings("unchecked")
    private <T> Promise<T> bindJsonBody(Context ctx, Class<T> bindType, boolean requireCsrfProtection) {
        // A non-JSON content type sends a 415 and yields a null value instead of failing the
        // promise.
        if (!ctx.getRequest().getContentType().isJson()) {
            ctx.clientError(Status.UNSUPPORTED_MEDIA_TYPE.getCode());
            return Promise.ofNull();
        } else {
            return ctx.getRequest().getBody().map(data -> {
                String json = data.getText();
                try {
                    // The type is built with jsonMapper, but the text is read with bodyMapper, so
                    // only bodyMapper's features apply to JSON input.
                    JavaType hackJavaType = jsonMapper.constructType(BoundPayload.payloadType(bindType));
                    Object o = bodyMapper.readValue(json, hackJavaType);
                    return (BoundPayload<T>) o;
                } catch (Exception e) {
                    // Unlike the form path, this failure is not logged here; the raw JSON travels
                    // only in the exception message.
                    String message = "Unable to parse json data while binding type " + bindType.getCanonicalName() + " [jsonData: " + json + "]";
                    throw new UnprocessableEntityException(message, e);
                }
            }).map(p -> finishBinding(ctx, p, bindType, requireCsrfProtection, true));
        }
    }

    /**
     * Converting through jsonMapper lets a single string fill a list field and lets UploadedFile
     * values pass through as embedded objects. Any conversion error becomes a 422 that names the
     * target type.
     */
    @SuppressWarnings("unchecked")
    private <T> BoundPayload<T> convertParams(Map<String, Object> params, Class<T> bindType) {
        try {
            JavaType boundPayloadJavaType = jsonMapper.constructType(BoundPayload.payloadType(bindType));
            return (BoundPayload<T>) jsonMapper.convertValue(params, boundPayloadJavaType);
        } catch (Exception e) {
            throw new UnprocessableEntityException("Failed to convert input to " + bindType.getName(), e);
        }
    }

    /**
     * Builds the map in order: defaults, then request values, then files, with a file overwriting
     * a same-named value. For example, a default page=1 with query "page=" keeps 1, "page=2"
     * replaces it, and "page=2&page=" gives the list ["2", ""]. A blank key with no default is
     * kept as blank.
     */
    private static Map<String, Object> collectParams(Multimap<String, String> input,
                                                     Multimap<String, UploadedFile> files,
                                                     Action<? super ImmutableMap.Builder<String, Object>> defaults,
                                                     Predicate<String> paramFilter
    ) throws Exception {

        // defaults fills a fresh builder, and copying the result into a HashMap makes it mutable.
        // A key added twice in defaults makes build() throw.
        Map<String, Object> result = new HashMap<>(defaults.with(ImmutableMap.builder()).build());
        input.asMap().forEach((key, inputValues) -> {
            if (!paramFilter.test(key)) {
                // we retain blank values, but we don't override defined defaults with blank values (like "")
                if (!Iterables.all(inputValues, StringUtils::isBlank) || !result.containsKey(key)) {
                    result.put(key, singleOrList(inputValues));
                }
            }
        });

        files.asMap().forEach((key, inputValues) -> {
            if (!paramFilter.test(key)) {
                // Files are stored as their whole collection even when there is only one, matching
                // the one-element array that the UploadedFile deserializer reads.
                result.put(key, inputValues);
            }
        });

        return result;
    }

    /**
     * The CSRF check runs before validation and receives null when the token property was absent.
     * A validation failure becomes a 422 whose cause is the ConstraintViolationException, which
     * unwrapConstraintViolations can rethrow.
     */
    private <T> T finishBinding(Context ctx, BoundPayload<T> input, Class<T> bindType, boolean requireCsrfProtection, boolean validate) {
        if (requireCsrfProtection) {
            CsrfGuard.verifyToken(ctx, input.csrfToken);
        }

        if (validate) {
            try {
                validator.validate(input.payload);
            } catch (ConstraintViolationException e) {
                throw new UnprocessableEntityException("Validation failure for " + bindType.getName(), e);
            }
        }

        return input.payload;
    }

    private static boolean isStateChanging(Context ctx) {
        HttpMethod method = ctx.getRequest().getMethod();
        // GET, HEAD, OPTIONS and any other method count as not state-changing.
        return method.isPost() ||
            method.isPut() ||
            method.isPatch() ||
            method.isDelete();
    }

    /**
     * Applied only in query binding; for example, feature.x=1 is dropped before conversion.
     */
    private static boolean isFeatureParam(String key) {
        return key.startsWith("feature.");
    }

    /**
     * One value stays a scalar and several become an immutable list: [a] gives a, and [a, b] gives
     * [a, b].
     */
    private static Object singleOrList(Collection<?> list) {
        if (list.size() == 1) {
            return list.iterator().next(); // return the single value
        } else {
            return ImmutableList.copyOf(list);
        }
    }

    /**
     * Lets UploadedFile survive convertValue: serialization writes the file as an embedded object,
     * and deserialization reads it back from a one-element array.
     */
    static class UploadedFileModule extends SimpleModule {
        UploadedFileModule() {
            addDeserializer(UploadedFile.class, new StdDeserializer<UploadedFile>(UploadedFile.class) {
                @Override
                public UploadedFile deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                    // The deserializer is entered at the array start, so the next token must be
                    // the embedded file; anything else raises an AssertionError.
                    JsonToken token = p.nextToken();
                    if (token != JsonToken.VALUE_EMBEDDED_OBJECT) {
                        throw new AssertionError("Expected " + JsonToken.VALUE_EMBEDDED_OBJECT + " but found " + p.currentToken());
                    }

                    Object embeddedObject = p.getEmbeddedObject();
                    if (embeddedObject instanceof UploadedFile) {
                        token = p.nextToken();
                        // The token after the file must close the array, so a second file under
                        // the same name fails this check.
                        Preconditions2.checkState(token == JsonToken.END_ARRAY, p::currentName);
                        return (UploadedFile) embeddedObject;
                    } else {
                        throw new IllegalStateException(embeddedObject + " is not an UploadedFile");
                    }
                }
            });

            addSerializer(new StdSerializer<UploadedFile>(UploadedFile.class) {
                @Override
                public void serialize(UploadedFile value, JsonGenerator gen, SerializerProvider provider) throws IOException {
                    gen.writeEmbeddedObject(value);
                }
            });
        }
    }
}
