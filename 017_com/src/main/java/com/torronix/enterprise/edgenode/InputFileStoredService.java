/*
 * Handles a peer node's gRPC notice that it stored an input file. The notice is rejected while the
 * node is inactive, when the hash does not parse, or when the sender's address is unknown.
 * Otherwise the handler replies at once with an empty response. A forked execution then checks the
 * local store and, only on a miss, fetches the file from the notifying node. Fetch failures are
 * only logged and never reach the caller.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.edge.edge2edge.v1.InputFileStoredRequest;
import com.torronix.edge.edge2edge.v1.InputFileStoredResponse;
import com.torronix.edge.edge2edge.v1.TestDistributionFilesServiceGrpc;
import com.torronix.edge.node.testdistribution.peer.SameEdgePeers;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.net.URI;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.ExecController;
import ratpack.exec.Promise;

/**
 * Handles the gRPC {@link #inputFileStored notification} of a peer Edge node that it stored an
 * input file, fetching the file from the notifying node unless it is already cached here.
 */
@Singleton
public class InputFileStoredService extends TestDistributionFilesServiceGrpc.TestDistributionFilesServiceImplBase {

	private static final Logger log = LoggerFactory.getLogger(InputFileStoredService.class);

	private final ActivationGate activation;

	private final ContentStore fileCache;

	private final SameEdgePeers peers;

	private final PeerFileFetcher peerFiles;

	private final ExecController execController;

	@Inject
	public InputFileStoredService(
		ActivationGate activation,
		ContentStore fileCache,
		SameEdgePeers peers,
		PeerFileFetcher peerFiles,
		ExecController execController
	) {
		this.activation = activation;
		this.fileCache = fileCache;
		this.peers = peers;
		this.peerFiles = peerFiles;
		this.execController = execController;
	}

	@Override
	public void inputFileStored(InputFileStoredRequest request, StreamObserver<InputFileStoredResponse> responseObserver) {
		// An inactive node answers with the error from PeerRoutes.unavailableError() and starts no
		// fetch.
		if (!activation.isActive()) {
			responseObserver.onError(PeerRoutes.unavailableError());
			return;
		}
		FileHash hash;
		// Any RuntimeException from parsing, not only IllegalArgumentException, becomes
		// INVALID_ARGUMENT.
		try {
			hash = FileHash.of(request.getNamespace(), request.getHash());
		} catch (RuntimeException invalidFileHash) {
			responseObserver.onError(Status.INVALID_ARGUMENT.withDescription("Not a file hash").asRuntimeException());
			return;
		}
		// Look up the notifying node's address by its node key
		Optional<URI> nodeUri = Optional.ofNullable(
			ServiceRequestContext.current().request().headers().get("X-Edge-Node-Key")
		).flatMap(peers::addressOf);
		// A missing node key header and a key that peers cannot resolve both end here as
		// FAILED_PRECONDITION.
		if (nodeUri.isEmpty()) {
			responseObserver.onError(
				Status.FAILED_PRECONDITION.withDescription("The address of the notifying Edge node is not known").asRuntimeException()
			);
			return;
		}
		// Fetch the file in the background and answer immediately
		execController.fork()
			.onError(error -> log.warn(
				"Could not fetch input file {} that a build of this node uploaded to another node",
				hash, error
			))
			.start(fileCache.readContent(hash, content -> Promise.value(content.isPresent())).flatMap(inCache -> inCache
					? Promise.value(true)
					: peerFiles.fetchFromNode(nodeUri.get(), hash))
				.operation(fromOrigin -> {
					// The value is true when the file was already cached; otherwise it is the
					// fetch result, so false means the peer fetch did not store it.
					if (!fromOrigin) {
						log.warn("Could not fetch input file {} from {}, which a build of this node uploaded it to", hash, nodeUri.get());
					}
				}));
		// The reply goes out before the forked check and fetch finish, so the notifying node
		// learns nothing of their outcome.
		responseObserver.onNext(InputFileStoredResponse.getDefaultInstance());
		responseObserver.onCompleted();
	}
}
