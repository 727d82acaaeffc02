/*
 * Carries out store transfers over Armeria HTTP: downloads send GET and uploads send PUT. They go
 * either to node-relative routes built from a store key on the internal client, or to a full URL
 * on the external client. Uploads stream the entry's content as a publisher of HttpData, with the
 * content length taken from the entry and an octet-stream type. Each method returns the
 * HttpResponse from execute as soon as the request is started. Every request carries one of two
 * shared option sets, one for downloads and one for uploads.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.client.RequestOptions;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.RequestHeaders;
import com.linecorp.armeria.common.RequestHeadersBuilder;
import com.linecorp.armeria.common.RequestTarget;

import java.net.URI;
import java.util.function.Consumer;

import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;

/**
 * Transfers payloads using the Armeria client.
 */
@Singleton
public class ArmeriaStoreTransferClient implements StoreTransferClient {

    /**
     * The full store key is added after these prefixes without any encoding, so a key a/b gives
     * the path /edge/controller-api/download/a/b.
     */
    private static final String DOWNLOAD_PATH_PREFIX = "/edge/controller-api/download/";
    private static final String UPLOAD_PATH_PREFIX = "/edge/controller-api/upload/";
    /**
     * Built once and shared by both download methods. It sets a service-name attribute under the
     * key that EdgeNodeClientFactories defines; the upload options below use a different value.
     */
    private static final RequestOptions DOWNLOAD_OPTIONS = RequestOptions.builder()
        .attr(EdgeNodeClientFactories.SERVICE_NAME_ATTRIBUTE, "FsDl")
        .build();
    private static final RequestOptions UPLOAD_OPTIONS = RequestOptions.builder()
        .attr(EdgeNodeClientFactories.SERVICE_NAME_ATTRIBUTE, "FsUl")
        .build();

    private final EdgeNodeWebClients webClientService;

    @Inject
    public ArmeriaStoreTransferClient(EdgeNodeWebClients webClientService) {
        this.webClientService = webClientService;
    }

    @Override
    public HttpResponse download(StoreKey storeKey, Consumer<? super RequestHeadersBuilder> headersSpec) {
        String downloadPath = DOWNLOAD_PATH_PREFIX + storeKey.getFullKey();
        RequestHeadersBuilder headers = RequestHeaders.builder()
            .method(HttpMethod.GET)
            .path(downloadPath);
        // The caller's spec runs after method and path are set, so it can add headers and can also
        // overwrite those defaults.
        headersSpec.accept(headers);
        HttpRequest downloadRequest = HttpRequest.of(headers.build());
        // The request has only a path and no scheme or authority, so it relies on the internal
        // client to supply the target.
        return webClientService.internalClient().execute(downloadRequest, DOWNLOAD_OPTIONS);
    }

    @Override
    public HttpResponse downloadFromUrl(URI downloadUrl) {
        final RequestTarget requestTarget = RequestTarget.forClient(downloadUrl.toString());
        // forClient returns null when the URL string cannot be parsed as a client request target.
        // That case fails fast with an IllegalStateException that names the URL.
        if (requestTarget == null) {
            throw new IllegalStateException("Invalid location: " + downloadUrl);
        }
        // Scheme and authority are copied from the URI itself, so the external client sends the
        // request to whatever host the URL names.
        HttpRequest downloadRequest = HttpRequest.of(RequestHeaders.builder()
            .method(HttpMethod.GET)
            .scheme(downloadUrl.getScheme())
            .authority(downloadUrl.getAuthority())
            .path(requestTarget.toString())
            .build());
        return webClientService.externalClient().execute(downloadRequest, DOWNLOAD_OPTIONS);
    }

    @Override
    public HttpResponse upload(StoreKey storeKey, StoreEntry storeEntry, Consumer<? super RequestHeadersBuilder> headersSpec) {
        String uploadPath = UPLOAD_PATH_PREFIX + storeKey.getFullKey();
        // The length declared here comes from the entry before any bytes are read, so the streamed
        // body is expected to have exactly that many bytes. The caller's spec runs afterwards and
        // may replace this length.
        RequestHeadersBuilder headers = RequestHeaders.builder()
            .method(HttpMethod.PUT)
            .path(uploadPath)
            .contentType(MediaType.OCTET_STREAM)
            .contentLength(storeEntry.getContentLength());
        headersSpec.accept(headers);
        // Each item from the entry's stream is wrapped as HttpData. bindExec ties the publisher's
        // signals to the current Ratpack execution.
        TransformablePublisher<HttpData> requestPublisher = Streams.transformable(storeEntry.openStream())
            .map(HttpData::wrap)
            .bindExec();
        HttpRequest publisherBasedUploadRequest = HttpRequest.of(headers.build(), requestPublisher);
        return webClientService.internalClient().execute(publisherBasedUploadRequest, UPLOAD_OPTIONS);
    }

    @Override
    public HttpResponse uploadToUrl(URI uploadUrl, StoreEntry storeEntry) {
        final RequestTarget requestTarget = RequestTarget.forClient(uploadUrl.toString());
        if (requestTarget == null) {
            throw new IllegalStateException("Invalid location: " + uploadUrl);
        }
        // Same as upload, but the scheme and authority come from the URL, the external client is
        // used, and no header customizer is accepted.
        RequestHeadersBuilder headers = RequestHeaders.builder()
            .method(HttpMethod.PUT)
            .scheme(uploadUrl.getScheme())
            .authority(uploadUrl.getAuthority())
            .path(requestTarget.toString())
            .contentType(MediaType.OCTET_STREAM)
            .contentLength(storeEntry.getContentLength());
        TransformablePublisher<HttpData> requestPublisher = Streams.transformable(storeEntry.openStream())
            .map(HttpData::wrap)
            .bindExec();
        HttpRequest publisherBasedUploadRequest = HttpRequest.of(headers.build(), requestPublisher);
        return webClientService.externalClient().execute(publisherBasedUploadRequest, UPLOAD_OPTIONS);
    }
}
