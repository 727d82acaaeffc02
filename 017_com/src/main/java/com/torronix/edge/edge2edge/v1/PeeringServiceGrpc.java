/*
 * Defines the client and server bindings for one server-streaming RPC, StreamLatestCatalogChunk,
 * which takes a StreamLatestCatalogChunkRequest and answers with a stream of CatalogChunk
 * messages. The method descriptor and the service descriptor are each built on first use and
 * cached in volatile static fields with double-checked locking. The service descriptor contains
 * the method descriptor, and both link back to the protobuf schema through supplier objects.
 * Clients turn a Channel into one of four stub kinds, and the async and both blocking stubs start
 * the call through the shared method descriptor. Servers extend PeeringServiceImplBase or
 * implement AsyncService, and bindService routes incoming calls through MethodHandlers to the
 * implementation by integer method id.
 */
package com.torronix.edge.edge2edge.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class PeeringServiceGrpc {

  /**
   * The private constructor stops instantiation, because the class only carries static members and
   * nested types.
   */
  private PeeringServiceGrpc() {}

  /**
   * Serves as the prefix of the full method name, for example
   * "com.torronix.edge.edge2edge.v1.PeeringService/StreamLatestCatalogChunk", and as the name of
   * the service descriptor, so clients and servers must agree on it.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2edge.v1.PeeringService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest,
      com.torronix.edge.edge2edge.v1.CatalogChunk> getStreamLatestCatalogChunkMethod;

  /**
   * Returns the single cached descriptor for the streaming RPC and builds it on the first call;
   * every stub and bindService obtain it here, so all of them share one instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StreamLatestCatalogChunk",
      requestType = com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest.class,
      responseType = com.torronix.edge.edge2edge.v1.CatalogChunk.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest,
      com.torronix.edge.edge2edge.v1.CatalogChunk> getStreamLatestCatalogChunkMethod() {
    io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest, com.torronix.edge.edge2edge.v1.CatalogChunk> getStreamLatestCatalogChunkMethod;
    // Double-checked locking: the volatile field is read into a local, and the class lock is taken
    // only while it is still null. The field is read again inside the lock so that two concurrent
    // first callers do not both build a descriptor.
    if ((getStreamLatestCatalogChunkMethod = PeeringServiceGrpc.getStreamLatestCatalogChunkMethod) == null) {
      synchronized (PeeringServiceGrpc.class) {
        if ((getStreamLatestCatalogChunkMethod = PeeringServiceGrpc.getStreamLatestCatalogChunkMethod) == null) {
          // Assigning the field and the local in one expression lets the method return the new
          // value without another volatile read. The marshallers serialize and parse messages
          // based on the default instances, and the supplier lets reflection look up this method
          // in the proto schema by name.
          PeeringServiceGrpc.getStreamLatestCatalogChunkMethod = getStreamLatestCatalogChunkMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest, com.torronix.edge.edge2edge.v1.CatalogChunk>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "StreamLatestCatalogChunk"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.CatalogChunk.getDefaultInstance()))
              .setSchemaDescriptor(new PeeringServiceMethodDescriptorSupplier("StreamLatestCatalogChunk"))
              .build();
        }
      }
    }
    // Returns the local copy, which is never null at this point, instead of reading the volatile
    // field again.
    return getStreamLatestCatalogChunkMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static PeeringServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets AbstractStub.newStub create the stub with the given channel and default
    // call options; stubs derived later with changed options go through build instead.
    io.grpc.stub.AbstractStub.StubFactory<PeeringServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PeeringServiceStub>() {
        @java.lang.Override
        public PeeringServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PeeringServiceStub(channel, callOptions);
        }
      };
    return PeeringServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking stub that supports unary and streaming output calls on the service
   */
  public static PeeringServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same pattern as newStub, but it yields the stub whose streaming call returns a
    // BlockingClientCall.
    io.grpc.stub.AbstractStub.StubFactory<PeeringServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PeeringServiceBlockingV2Stub>() {
        @java.lang.Override
        public PeeringServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PeeringServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return PeeringServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking stub that supports unary and streaming output calls on the service
   */
  public static PeeringServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same pattern again, for the stub whose streaming call returns a blocking Iterator.
    io.grpc.stub.AbstractStub.StubFactory<PeeringServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PeeringServiceBlockingStub>() {
        @java.lang.Override
        public PeeringServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PeeringServiceBlockingStub(channel, callOptions);
        }
      };
    return PeeringServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static PeeringServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The resulting stub has no RPC methods, because the future style covers only unary calls and
    // this service's single RPC is server-streaming.
    io.grpc.stub.AbstractStub.StubFactory<PeeringServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<PeeringServiceFutureStub>() {
        @java.lang.Override
        public PeeringServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new PeeringServiceFutureStub(channel, callOptions);
        }
      };
    return PeeringServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. The default body answers with an UNIMPLEMENTED status, so an
   * implementation that does not override the method still compiles and fails each call cleanly.
   */
  public interface AsyncService {

    default void streamLatestCatalogChunk(com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.CatalogChunk> responseObserver) {
      // Closes the given observer with an UNIMPLEMENTED error; for a server-streaming method this
      // means the client gets no chunks.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStreamLatestCatalogChunkMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service PeeringService.
   */
  public static abstract class PeeringServiceImplBase
      implements AsyncService, io.grpc.BindableService {

    /**
     * Final so that subclasses cannot change how they are registered; it delegates to the static
     * bindService with this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return PeeringServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service PeeringService.
   */
  public static final class PeeringServiceStub
      extends io.grpc.stub.AbstractAsyncStub<PeeringServiceStub> {
    /**
     * Package-private, so clients obtain instances only through the static factory methods.
     */
    PeeringServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with... method derives a copy with new call options, so the
     * copy keeps the concrete stub type.
     */
    @java.lang.Override
    protected PeeringServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PeeringServiceStub(channel, callOptions);
    }

    public void streamLatestCatalogChunk(com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.CatalogChunk> responseObserver) {
      // Returns at once. The request is sent as the only message, each arriving CatalogChunk is
      // passed to onNext, and the stream ends with onCompleted or onError.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getStreamLatestCatalogChunkMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service PeeringService.
   */
  public static final class PeeringServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<PeeringServiceBlockingV2Stub> {
    PeeringServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected PeeringServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PeeringServiceBlockingV2Stub(channel, callOptions);
    }

    @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/10918")
    public io.grpc.stub.BlockingClientCall<?, com.torronix.edge.edge2edge.v1.CatalogChunk>
        streamLatestCatalogChunk(com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest request) {
      // The request type is a wildcard because the client sends nothing after the initial request;
      // the caller pulls chunks one at a time from the returned call.
      return io.grpc.stub.ClientCalls.blockingV2ServerStreamingCall(
          getChannel(), getStreamLatestCatalogChunkMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service PeeringService.
   */
  public static final class PeeringServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<PeeringServiceBlockingStub> {
    PeeringServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected PeeringServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PeeringServiceBlockingStub(channel, callOptions);
    }

    public java.util.Iterator<com.torronix.edge.edge2edge.v1.CatalogChunk> streamLatestCatalogChunk(
        com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest request) {
      // Reading from the returned iterator blocks until the next chunk arrives or the stream ends;
      // a failed call surfaces as a StatusRuntimeException during iteration.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getStreamLatestCatalogChunkMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service PeeringService.
   */
  public static final class PeeringServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<PeeringServiceFutureStub> {
    PeeringServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected PeeringServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new PeeringServiceFutureStub(channel, callOptions);
    }
  }

  /**
   * Only method id; MethodHandlers switches on it, and bindService pairs it with the
   * StreamLatestCatalogChunk descriptor.
   */
  private static final int METHODID_STREAM_LATEST_CATALOG_CHUNK = 0;

  /**
   * Implements all four handler shapes so that a single class can back any call type; the stored
   * method id picks which service method is called.
   */
  static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Serves unary and server-streaming calls. The unchecked casts match because bindService
     * registers this id only with the request and response types of the StreamLatestCatalogChunk
     * descriptor.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_STREAM_LATEST_CATALOG_CHUNK:
          serviceImpl.streamLatestCatalogChunk((com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.CatalogChunk>) responseObserver);
          break;
        default:
          // Reached only if a handler is created with an id that has no case here.
          throw new AssertionError();
      }
    }

    /**
     * Serves client-streaming and bidirectional calls; the service has none, so every id falls to
     * the default and throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the definition that is passed to a gRPC server. It uses the shared service descriptor
   * and registers the streaming RPC with a handler that carries method id 0.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getStreamLatestCatalogChunkMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              com.torronix.edge.edge2edge.v1.StreamLatestCatalogChunkRequest,
              com.torronix.edge.edge2edge.v1.CatalogChunk>(
                service, METHODID_STREAM_LATEST_CATALOG_CHUNK)))
        .build();
  }

  /**
   * Gives reflection-based tools access to the protobuf file and service descriptors; they are
   * obtained on request from PeeringServiceProto.
   */
  static abstract class PeeringServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    PeeringServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2edge.v1.PeeringServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the service by its simple name inside the file descriptor; findServiceByName
      // returns null if no service of that name exists there.
      return getFileDescriptor().findServiceByName("PeeringService");
    }
  }

  /**
   * Concrete supplier attached to the service descriptor; it needs nothing beyond the base class
   * lookups.
   */
  static final class PeeringServiceFileDescriptorSupplier
      extends PeeringServiceBaseDescriptorSupplier {
    PeeringServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor, and adds a lookup of the protobuf method by its stored
   * name.
   */
  static final class PeeringServiceMethodDescriptorSupplier
      extends PeeringServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    PeeringServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for getServiceDescriptor; it is null until the first call and then keeps the instance it
   * built.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as getStreamLatestCatalogChunkMethod. That method is
   * called while this lock is held, which is fine because Java monitors are reentrant on the same
   * thread.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (PeeringServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new PeeringServiceFileDescriptorSupplier())
              .addMethod(getStreamLatestCatalogChunkMethod())
              .build();
        }
      }
    }
    return result;
  }
}
