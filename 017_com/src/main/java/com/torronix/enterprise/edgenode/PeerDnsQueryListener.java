package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.endpoint.dns.DnsQueryListener;

import io.netty.handler.codec.dns.DnsRecord;

import java.net.UnknownHostException;
import java.time.Duration;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs DNS query failures for the peer endpoint group. The first failed attempt
 * is logged at WARN without a stack trace (the failure details follow at DEBUG
 * unless no peer endpoint is resolvable yet); later retries are logged at DEBUG.
 */
public final class PeerDnsQueryListener implements DnsQueryListener {

    private static final Logger LOG = LoggerFactory.getLogger(PeerDnsQueryListener.class);

    // Attempts beyond the first are logged at DEBUG only.
    private static final int FIRST_ATTEMPT = 1;

    @Override
    public void onSuccess(
        List<DnsRecord> oldAddresses,
        List<DnsRecord> newAddresses,
        String groupLogPrefix) {
    }

    @Override
    public void onFailure(
        List<DnsRecord> oldAddresses,
        Throwable cause,
        String groupLogPrefix,
        long nextDelayMillis,
        int attemptsSoFar) {
        Duration nextDelay = Duration.ofMillis(nextDelayMillis);
        // The root cause is checked because the UnknownHostException may be wrapped.
        boolean unknownHost = ExceptionUtils.getRootCause(cause) instanceof UnknownHostException;
        // Only the first attempt is logged at WARN. Later ones go to DEBUG, where the cause and
        // its stack trace are attached.
        if (attemptsSoFar > FIRST_ATTEMPT) {
            LOG.debug("{} {} retrying in {} (attempt {})",
                groupLogPrefix,
                unknownHost ? "no peer endpoints resolvable yet;" : "DNS query failed;",
                nextDelay,
                attemptsSoFar,
                cause);
        } else if (unknownHost) {
            // No stack trace is logged when the host is unknown, because a peer that does not
            // resolve yet is expected.
            LOG.warn("{} no peer endpoints resolvable yet; retrying in {} (attempt {})",
                groupLogPrefix,
                nextDelay,
                attemptsSoFar);
        } else {
            LOG.warn("{} DNS query failed; retrying in {} (attempt {})",
                groupLogPrefix,
                nextDelay,
                attemptsSoFar);
            LOG.debug("{} DNS query failure details", groupLogPrefix, cause);
        }
    }
}
