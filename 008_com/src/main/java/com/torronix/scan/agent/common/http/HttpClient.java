/*
 * Runs a request over HttpURLConnection, retrying only failures that carry a network error.
 * executeOnce opens and configures the connection, streams any body with a fixed length and reads
 * the status; an IOException up to that point becomes a network-error failure. The response then
 * goes to the request's reader. An UnexpectedResponseException becomes an unexpected-response
 * failure, while stream and other exceptions count as network errors and so are retried too.
 * execute keeps calling executeOnce until it succeeds, fails without a network error, or runs out
 * of retries.
 */
package com.torronix.scan.agent.common.http;

import com.torronix.scan.agent.common.http.request.Request;
import com.torronix.scan.agent.common.http.request.TypedPayload;
import com.torronix.scan.agent.common.http.response.Failure;
import com.torronix.scan.agent.common.http.response.HttpResponse;
import com.torronix.scan.agent.common.http.response.RequestContext;
import com.torronix.scan.agent.common.http.response.ResponseStreamException;
import com.torronix.scan.agent.common.http.response.Result;
import com.torronix.scan.agent.common.http.response.UnexpectedResponseException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.UUID;

/**
 * Sends a request to the server and reads its response; network errors are retried as the request
 * config says, each retry reported to its listener.
 */
public final class HttpClient {

    public <T> Result<T> execute(Request<T> request) {
        // With retries at 2 there are up to three attempts, and the listener sees counts 2 and
        // then 1 before the second and third.
        int retriesLeft = request.base.retries;
        while (true) {
            Result<T> result = executeOnce(request);
            // A success, a failure with no network error, or an exhausted count ends the loop with
            // the last result.
            if (!result.isFailure() || result.getFailure().networkError == null || retriesLeft == 0) {
                return result;
            }
            request.base.retryListener.onRetry(result.getFailure().networkError.exception, retriesLeft--);
        }
    }

    private static <T> Result<T> executeOnce(Request<T> request) {
        // A fresh id for each attempt, so every retry goes out with its own X-Request-Id.
        RequestContext context = new RequestContext(request.destination, UUID.randomUUID().toString(), Collections.singletonList(request.destination));
        HttpURLConnection connection;
        int status;
        try {
            connection = (HttpURLConnection) request.destination.openConnection();
            connection.setConnectTimeout((int) request.base.connectTimeout.toMillis());
            connection.setReadTimeout((int) request.base.readTimeout.toMillis());
            connection.setUseCaches(false);
            connection.setRequestMethod(request.method.name());
            connection.addRequestProperty("X-Request-Id", context.requestId);
            connection.addRequestProperty("Accept-Encoding", "gzip");
            request.base.headers.forEach(connection::addRequestProperty);
            if (request.body.isPresent()) {
                TypedPayload body = request.body.get();
                connection.addRequestProperty("Content-Type", body.contentType);
                connection.setDoOutput(true);
                // Fixed-length mode sends the length up front, and the write fails with an
                // IOException if the payload writes a different number of bytes.
                connection.setFixedLengthStreamingMode(body.payload.length());
                try (OutputStream out = connection.getOutputStream()) {
                    body.payload.writeTo(out);
                }
            }
            // getResponseCode sends the request if it has not gone out yet and waits for the
            // status; a failure here also lands in the catch below.
            status = connection.getResponseCode();
        } catch (IOException e) {
            return Result.failure(Failure.networkError(context, e));
        }
        // Closing the response after the reader returns or throws releases the connection's
        // stream.
        try (HttpResponse response = new HttpResponse(context, status, connection)) {
            return Result.success(context, request.responseReader.read(response));
        } catch (UnexpectedResponseException e) {
            return Result.failure(Failure.unexpectedResponse(context, e.response));
        } catch (ResponseStreamException e) {
            return Result.failure(Failure.networkError(context, e.ioException));
        } catch (Exception e) {
            // Any other reader exception, runtime ones included, is treated as a network error and
            // is therefore retried by execute.
            return Result.failure(Failure.networkError(context, e));
        }
    }
}
