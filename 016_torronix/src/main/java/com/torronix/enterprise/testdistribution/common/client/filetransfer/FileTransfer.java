/*
 * Starts an asynchronous upload or download for a request, reporting to a listener and returning a
 * future that ends with the transfer.
 */
package com.torronix.enterprise.testdistribution.common.client.filetransfer;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

public interface FileTransfer {

    CompletableFuture<Void> upload(FileTransferRequest request, UploadListener listener);

    CompletableFuture<Path> download(FileTransferRequest request, DownloadListener listener);

}
