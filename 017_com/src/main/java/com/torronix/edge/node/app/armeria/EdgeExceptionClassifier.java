/*
 * Tells Armeria which exceptions count as expected: only a decoder failure caused by non-TLS data
 * arriving on a TLS connection, or an HTTP/2 error caused by an already closed stream.
 */
package com.torronix.edge.node.app.armeria;

import com.torronix.obfuscation.Keep;
import com.linecorp.armeria.common.stream.ClosedStreamException;
import com.linecorp.armeria.internal.common.util.ExceptionClassifier;

import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.http2.Http2Exception;
import io.netty.handler.ssl.NotSslRecordException;

@Keep
public class EdgeExceptionClassifier implements ExceptionClassifier {

    @Override
    public boolean isExpected(Throwable cause) {
        return (cause instanceof DecoderException && ((DecoderException) cause).getCause() instanceof NotSslRecordException)
            || (cause instanceof Http2Exception && ((Http2Exception) cause).getCause() instanceof ClosedStreamException);
    }

}
