/*
 * Checks how PublishFailureReporter reports a rejection whose only reason is one it does not know.
 * The reporter writes through a print-stream logger into memory, and the captured text must name
 * the unknown reason. The URL, request id, connection spec and versions are fixed values, and the
 * assertion looks only at the reason.
 */
package com.torronix.scan.plugin.internal.publish;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.agent.common.http.ConnectionMode;
import com.torronix.scan.agent.common.http.ConnectionSpec;
import com.torronix.scan.agent.common.http.response.RequestContext;
import com.torronix.scan.agent.common.scan.api.Rejection;
import com.torronix.scan.plugin.internal.logging.PrintStreamScanLogger;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertTrue;

class PublishFailureReporterTest {

    @Test
    void aRejectionWithOnlyAnUnknownReasonShowsThatReason() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on and the stream writes UTF-8, matching how the captured bytes are decoded
        // below.
        PublishFailureReporter reporter = new PublishFailureReporter(new PrintStreamScanLogger(new PrintStream(out, true, "UTF-8")),
            BuildAgentToolVersion.gradle(BuildToolVersion.parse("8.10.2"), BuildAgentVersion.parse("3.6.2")));
        URL url = URI.create("https://scans.example.com/scans/publish").toURL();
        ConnectionSpec connectionSpec = new ConnectionSpec(ConnectionMode.parse("https://scans.example.com"), Collections.emptyList(), false, false, null);

        // A rejection built from only an unknown reason code, with an empty set and an empty
        // Optional for the remaining arguments.
        reporter.reportRejection(new RequestContext(url, "req-1", Collections.singletonList(url)), Rejection.ofUnknownReason("QUOTA_EXCEEDED", null),
            Collections.emptySet(), connectionSpec, Optional.empty());

        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Passing the printed text as the failure message shows the whole output when the phrase
        // is missing.
        assertTrue(printed.contains("The build was rejected with an unexpected reason: QUOTA_EXCEEDED"), printed);
    }
}
