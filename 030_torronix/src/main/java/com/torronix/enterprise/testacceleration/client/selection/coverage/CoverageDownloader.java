/*
 * Defines how coverage downloads run in the background. downloadCoverage starts the fetches for a
 * test target, awaitDownload blocks until that target's fetches have finished, and close releases
 * the downloader's resources. The static create method picks the implementation from the server
 * options.
 */
package com.torronix.enterprise.testacceleration.client.selection.coverage;

import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.testacceleration.client.output.OutputHandler;
import com.torronix.enterprise.testacceleration.client.selection.SelectionServerOptions;
import com.torronix.enterprise.testacceleration.client.target.TestTargetIdentifier;
import com.torronix.maven.extension.internal.dep.org.apache.http.impl.client.CloseableHttpClient;

public interface CoverageDownloader extends AutoCloseable {

    /**
     * Inert implementation whose methods do nothing, so callers can run the same
     * request-then-await sequence when no selection server is configured.
     */
    CoverageDownloader NO_OP = new CoverageDownloader() {

        @Override
        public void downloadCoverage(CoverageRequest request, OutputHandler outputHandler) {
        }

        @Override
        public void awaitDownload(TestTargetIdentifier testTargetIdentifier, CoverageRequestConfig config) {
        }

        @Override
        public void close() {
        }
    };

    /**
     * A null server yields NO_OP; any other value yields a PartialCoverageDownloader that shares
     * the given HTTP client.
     */
    static CoverageDownloader create(CloseableHttpClient httpClient, SelectionServerOptions selectionServerOptions, ClientInfo clientInfo) {
        if (selectionServerOptions.server() == null) {
            return NO_OP;
        } else {
            return new PartialCoverageDownloader(selectionServerOptions, httpClient, clientInfo);
        }
    }

    void downloadCoverage(CoverageRequest request, OutputHandler outputHandler);

    /**
     * Callers invoke this after downloadCoverage for the same target; failures reach the caller
     * wrapped in CodeCoverageDownloadException.
     */
    void awaitDownload(TestTargetIdentifier testTargetIdentifier, CoverageRequestConfig config) throws CodeCoverageDownloadException;
}
