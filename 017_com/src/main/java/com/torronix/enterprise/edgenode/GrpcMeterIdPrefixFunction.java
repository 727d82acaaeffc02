/*
 * Builds Armeria meter id prefixes for gRPC requests; all prefixes share one meter name and differ
 * only in their tags. Active requests are tagged by service and method only. Completed requests
 * also carry the gRPC status, HTTP status, payload size bucket, entry source and session protocol.
 * Tags that have a small fixed set of values are built once in static maps and reused, so common
 * requests do not allocate new Tag objects.
 */
package com.torronix.enterprise.edgenode;

import static java.util.Objects.requireNonNull;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.linecorp.armeria.common.HttpHeaders;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.grpc.protocol.GrpcHeaderNames;
import com.linecorp.armeria.common.grpc.protocol.GrpcWebTrailers;
import com.linecorp.armeria.common.logging.RequestLog;
import com.linecorp.armeria.common.logging.RequestLogProperty;
import com.linecorp.armeria.common.logging.RequestOnlyLog;
import com.linecorp.armeria.common.metric.MeterIdPrefix;
import com.linecorp.armeria.common.metric.MeterIdPrefixFunction;

import io.grpc.Status;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Tag;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class GrpcMeterIdPrefixFunction implements MeterIdPrefixFunction {
    /**
     * Keyed by the numeric code as text, for example "5" for NOT_FOUND.
     */
    private static final Map<String, Tag> grpcStatusTags = getGrpcStatusTags();
    private static final Map<PayloadSize, Tag> payloadSizeTags = getPayloadTags();
    private static final Tag unknownPayloadSizeTag = Tag.of("payload.size", "unknown");
    private static final Tag okStatusTag = Tag.of("grpc.status", Integer.toString(Status.Code.OK.value()));
    private static final Tag unknownStatusTag = Tag.of("grpc.status", Integer.toString(Status.Code.UNKNOWN.value()));
    /**
     * One shared classifier; the buckets it returns are the keys of payloadSizeTags.
     */
    private static final PayloadSizeClassifier payloadSizeClassifier = new SizeBucketClassifier();

    public static GrpcMeterIdPrefixFunction create(String name) {
        return new GrpcMeterIdPrefixFunction(name);
    }

    private final String name;

    private GrpcMeterIdPrefixFunction(String name) {
        // A null name fails here at creation rather than later, when a prefix is built.
        this.name = requireNonNull(name, "name");
    }

    @Override
    public MeterIdPrefix activeRequestPrefix(MeterRegistry registry, RequestOnlyLog log) {
        // Holds two tags: svc.method, then svc.name.
        ImmutableList.Builder<Tag> builder = ImmutableList.builderWithExpectedSize(3);
        addActiveRequestTags(builder, log);
        return new MeterIdPrefix(name, builder.build());
    }

    private static void addActiveRequestTags(ImmutableList.Builder<Tag> tagListBuilder, RequestOnlyLog log) {
        requireNonNull(tagListBuilder, "tagListBuilder");
        requireNonNull(log, "log");
        addServiceTags(tagListBuilder, log);
    }

    @Override
    public MeterIdPrefix completeRequestPrefix(MeterRegistry registry, RequestLog log) {
        // Holds seven tags in this order: grpc.status, http.status, payload.size, entry.source,
        // svc.method, svc.name, protocol.
        ImmutableList.Builder<Tag> grpcTagListBuilder = ImmutableList.builderWithExpectedSize(7);
        addGrpcStatusTags(grpcTagListBuilder, log);
        addRequestTags(grpcTagListBuilder, log);
        grpcTagListBuilder.add(Tag.of("protocol", protocolName(log)));
        return new MeterIdPrefix(name, grpcTagListBuilder.build());
    }

    private static String protocolName(RequestLog log) {
        // The session property is checked first because reading a property the log has not yet
        // recorded would fail. A log without it is tagged "unknown".
        return log.isAvailable(RequestLogProperty.SESSION) && log.sessionProtocol() != null?
            log.sessionProtocol().name() : "unknown";
    }

    private static void addRequestTags(ImmutableList.Builder<Tag> tagListBuilder, RequestLog log) {
        requireNonNull(tagListBuilder, "tagListBuilder");
        requireNonNull(log, "log");
        addHttpStatusTags(tagListBuilder, log);
        addEntrySourceTag(tagListBuilder, log);
        addServiceTags(tagListBuilder, log);
    }

    private static void addGrpcStatusTags(ImmutableList.Builder<Tag> tagListBuilder, RequestLog log) {
        // The status is looked up in three places, stopping at the first hit. First the response
        // headers (a trailers-only response), then the response trailers, then the gRPC-Web
        // trailers stored on the request context. If none of them holds a status, UNKNOWN's code
        // is used.
        String grpcStatus = log.responseHeaders().get(GrpcHeaderNames.GRPC_STATUS);
        if (grpcStatus != null) {
            tagListBuilder.add(grpcStatusTag(grpcStatus));
            return;
        }
        grpcStatus = log.responseTrailers().get(GrpcHeaderNames.GRPC_STATUS);
        if (grpcStatus != null) {
            tagListBuilder.add(grpcStatusTag(grpcStatus));
            return;
        }
        HttpHeaders trailers = GrpcWebTrailers.get(log.context());
        if (trailers != null) {
            grpcStatus = trailers.get(GrpcHeaderNames.GRPC_STATUS);
            if (grpcStatus != null) {
                tagListBuilder.add(grpcStatusTag(grpcStatus));
                return;
            }
        }
        tagListBuilder.add(unknownStatusTag);
    }

    private static Tag grpcStatusTag(String grpcStatus) {
        // OK is matched directly and skips the map lookup.
        if ("0".equals(grpcStatus)) {
            return okStatusTag;
        }
        Tag tag = grpcStatusTags.get(grpcStatus);
        if (tag != null) {
            return tag;
        } else {
            // A code outside the known set still gets a tag, built on demand from the raw text.
            return Tag.of("grpc.status", grpcStatus);
        }
    }

    private static void addHttpStatusTags(ImmutableList.Builder<Tag> tagListBuilder, RequestLog log) {
        requireNonNull(tagListBuilder, "tagListBuilder");
        requireNonNull(log, "log");
        final HttpStatus status;
        // Without recorded response headers, the status is tagged with HttpStatus.UNKNOWN's code
        // text.
        if (log.isAvailable(RequestLogProperty.RESPONSE_HEADERS)) {
            status = log.responseHeaders().status();
        } else {
            status = HttpStatus.UNKNOWN;
        }
        tagListBuilder.add(Tag.of("http.status", status.codeAsText()));

        // add payload size tag, if possible
        Tag payloadTag = unknownPayloadSizeTag;
        HttpMethod method = log.requestHeaders().method();
        // Only transfers with a body are sized: GET by response length, PUT and POST by request
        // length. Any other method, or a length that was not recorded, keeps the "unknown" bucket.
        if (log.isAvailable(RequestLogProperty.RESPONSE_LENGTH)
                && method == HttpMethod.GET)
        {
            PayloadSize payloadSize = payloadSizeClassifier.classify(log.responseLength());
            payloadTag = payloadSizeTags.get(payloadSize);
        } else if (log.isAvailable(RequestLogProperty.REQUEST_LENGTH)
                && (method == HttpMethod.PUT
                    || method == HttpMethod.POST))
        {
            PayloadSize payloadSize = payloadSizeClassifier.classify(log.requestLength());
            payloadTag = payloadSizeTags.get(payloadSize);
        }
        tagListBuilder.add(payloadTag);
    }

    private static void addEntrySourceTag(ImmutableList.Builder<Tag> tagListBuilder, RequestLog log) {
        requireNonNull(tagListBuilder, "tagListBuilder");
        requireNonNull(log, "log");
        // The attribute is null when no entry source was set on the context, and that case is
        // tagged "node".
        var entrySource = log.context().attr(PeerLogTags.ENTRY_SOURCE_KEY);
        tagListBuilder.add(Tag.of("entry.source", entrySourceName(entrySource)));
    }

    private static String entrySourceName(@Nullable PeerLogTags.FileStoreEntrySource entrySource) {
        // Switching on a value that may be null needs the explicit null case; without it a null
        // source would throw NullPointerException.
        return switch (entrySource) {
            case null -> "node";
            case PEER -> "peer";
            case DEVELOCITY -> "dv";
        };
    }

    private static void addServiceTags(ImmutableList.Builder<Tag> tagListBuilder, RequestOnlyLog log) {
        // 'svc.method' contains the short name of the grpc function, e.g. 'Get' rather than
        // fully qualified 'com.example.foo.ProtoSvc/Get'
        tagListBuilder.add(Tag.of("svc.method", log.name()));

        // 'svc.name' contains only the simple class name and not the entire fully qualified class path
        String serviceName = MoreObjects.firstNonNull(log.serviceName(), "none");
        // Strips the package prefix, so "com.example.foo.ProtoSvc" becomes "ProtoSvc". A name
        // without dots, including the "none" fallback, is kept whole.
        int lastPackageIdx = serviceName.lastIndexOf(".");
        if (lastPackageIdx != -1) {
            serviceName = serviceName.substring(lastPackageIdx + 1);
        }

        tagListBuilder.add(Tag.of("svc.name", serviceName));
    }

    private static ImmutableMap<String, Tag> getGrpcStatusTags() {
        // Built once at class load from every Status.Code, with the numeric value as a string for
        // both key and tag value.
        return Arrays.stream(Status.Code.values())
                     .map(v -> Integer.toString(v.value()))
                     .collect(ImmutableMap.toImmutableMap(Function.identity(), v -> Tag.of("grpc.status", v)));
    }

    private static ImmutableMap<PayloadSize, Tag> getPayloadTags() {
        // Tag values are lower-cased enum names, so MEDIUM becomes "medium". The root locale keeps
        // the result independent of the default locale.
        return Arrays
            .stream(PayloadSize.values())
            .collect(ImmutableMap.toImmutableMap(Function.identity(),
                (PayloadSize bucket) -> Tag.of("payload.size", requireNonNull(bucket).toString().toLowerCase(Locale.ROOT))
            ));
    }
}
