/*
 * Holds the client and server plumbing for a gRPC service with two server-streaming calls:
 * GetCatalog, which turns one GetCatalogRequest into a stream of CatalogEntries, and
 * StreamCatalogEvents, which turns one StreamCatalogEventsRequest into a stream of CatalogEvents.
 * Both method descriptors and the service descriptor are built lazily, once, under double-checked
 * locking on the class, and stubs, server binding and reflection all share them. Clients pick one
 * of four stub styles from static factories over a Channel, and each stub call opens a new call
 * with the stub's call options. Servers implement AsyncService, and bindService wraps it in
 * MethodHandlers that dispatch on an integer method id.
 */
package com.torronix.edge.edge2controller.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class ReplicationServiceGrpc {

  private ReplicationServiceGrpc() {}

  /**
   * Full method names are this value, a slash and the method name, for example SERVICE_NAME +
   * "/GetCatalog"; it must match the package and service in the proto schema or calls will not
   * route.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2controller.v1.ReplicationService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.GetCatalogRequest,
      com.torronix.edge.edge2controller.v1.CatalogEntries> getGetCatalogMethod;

  /**
   * Returns the one shared GetCatalog descriptor and builds it on first use; the field is volatile
   * so other threads see only a fully built descriptor, and the local copy lets the common path
   * read that field just once.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetCatalog",
      requestType = com.torronix.edge.edge2controller.v1.GetCatalogRequest.class,
      responseType = com.torronix.edge.edge2controller.v1.CatalogEntries.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.GetCatalogRequest,
      com.torronix.edge.edge2controller.v1.CatalogEntries> getGetCatalogMethod() {
    io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.GetCatalogRequest, com.torronix.edge.edge2controller.v1.CatalogEntries> getGetCatalogMethod;
    // Fast path: once the descriptor exists, no lock is taken.
    if ((getGetCatalogMethod = ReplicationServiceGrpc.getGetCatalogMethod) == null) {
      synchronized (ReplicationServiceGrpc.class) {
        // A second check under the lock is needed because another thread may have built the
        // descriptor between the first check and entering the lock; without it two different
        // instances could be published.
        if ((getGetCatalogMethod = ReplicationServiceGrpc.getGetCatalogMethod) == null) {
          // The SERVER_STREAMING type must agree with the streaming call helpers that the stubs
          // and bindService use. The marshallers serialize and parse through the protobuf default
          // instances, and the schema supplier lets reflection find the proto method by name.
          ReplicationServiceGrpc.getGetCatalogMethod = getGetCatalogMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2controller.v1.GetCatalogRequest, com.torronix.edge.edge2controller.v1.CatalogEntries>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetCatalog"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.GetCatalogRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.CatalogEntries.getDefaultInstance()))
              .setSchemaDescriptor(new ReplicationServiceMethodDescriptorSupplier("GetCatalog"))
              .build();
        }
      }
    }
    return getGetCatalogMethod;
  }

  /**
   * Lazily built descriptor for StreamCatalogEvents, cached under the same volatile and lock rules
   * as the GetCatalog one.
   */
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest,
      com.torronix.edge.edge2controller.v1.CatalogEvents> getStreamCatalogEventsMethod;

  /**
   * Mirrors getGetCatalogMethod but uses StreamCatalogEvents types and name; it locks the same
   * class monitor, so builds of different descriptors never run at the same time.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StreamCatalogEvents",
      requestType = com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest.class,
      responseType = com.torronix.edge.edge2controller.v1.CatalogEvents.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest,
      com.torronix.edge.edge2controller.v1.CatalogEvents> getStreamCatalogEventsMethod() {
    io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest, com.torronix.edge.edge2controller.v1.CatalogEvents> getStreamCatalogEventsMethod;
    if ((getStreamCatalogEventsMethod = ReplicationServiceGrpc.getStreamCatalogEventsMethod) == null) {
      synchronized (ReplicationServiceGrpc.class) {
        if ((getStreamCatalogEventsMethod = ReplicationServiceGrpc.getStreamCatalogEventsMethod) == null) {
          ReplicationServiceGrpc.getStreamCatalogEventsMethod = getStreamCatalogEventsMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest, com.torronix.edge.edge2controller.v1.CatalogEvents>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "StreamCatalogEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.CatalogEvents.getDefaultInstance()))
              .setSchemaDescriptor(new ReplicationServiceMethodDescriptorSupplier("StreamCatalogEvents"))
              .build();
        }
      }
    }
    return getStreamCatalogEventsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ReplicationServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the library create this stub type; AbstractStub.newStub uses
    // default call options, and the stub's with* methods later make copies through build.
    io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceStub>() {
        @java.lang.Override
        public ReplicationServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new ReplicationServiceStub(channel, options);
        }
      };
    return ReplicationServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ReplicationServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern, for the stub whose streaming calls return a BlockingClientCall handle.
    io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceBlockingV2Stub>() {
        @java.lang.Override
        public ReplicationServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new ReplicationServiceBlockingV2Stub(channel, options);
        }
      };
    return ReplicationServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ReplicationServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern, for the stub whose streaming calls return a blocking Iterator.
    io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceBlockingStub>() {
        @java.lang.Override
        public ReplicationServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new ReplicationServiceBlockingStub(channel, options);
        }
      };
    return ReplicationServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ReplicationServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub style offers no RPC methods here because both RPCs are
    // server-streaming.
    io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ReplicationServiceFutureStub>() {
        @java.lang.Override
        public ReplicationServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new ReplicationServiceFutureStub(channel, options);
        }
      };
    return ReplicationServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract: each default replies with an UNIMPLEMENTED status through the observer,
   * so an implementation that overrides only one method still answers the other with that error.
   */
  public interface AsyncService {

    default void getCatalog(com.torronix.edge.edge2controller.v1.GetCatalogRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.CatalogEntries> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCatalogMethod(), responseObserver);
    }

    default void streamCatalogEvents(com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.CatalogEvents> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStreamCatalogEventsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service ReplicationService.
   */
  public static abstract class ReplicationServiceImplBase
      implements AsyncService, io.grpc.BindableService {

    /**
     * bindService is final, so subclasses cannot change which handlers are registered; they only
     * override the two RPC methods.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return ReplicationServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service ReplicationService.
   */
  public static final class ReplicationServiceStub
      extends io.grpc.stub.AbstractAsyncStub<ReplicationServiceStub> {
    /**
     * The constructor is package-private, so clients obtain instances through
     * ReplicationServiceGrpc.newStub.
     */
    ReplicationServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The library calls this to make a copy when call options change, for example a new deadline;
     * the copy keeps the same channel.
     */
    @java.lang.Override
    protected ReplicationServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReplicationServiceStub(channel, callOptions);
    }

    public void getCatalog(com.torronix.edge.edge2controller.v1.GetCatalogRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.CatalogEntries> responseObserver) {
      // Sends the single request, half-closes, and then delivers each CatalogEntries message to
      // onNext, ending with onCompleted or onError; the call returns at once.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetCatalogMethod(), getCallOptions()), request, responseObserver);
    }

    public void streamCatalogEvents(com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.CatalogEvents> responseObserver) {
      // Same flow as getCatalog, with CatalogEvents messages delivered to the observer.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getStreamCatalogEventsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service ReplicationService.
   */
  public static final class ReplicationServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<ReplicationServiceBlockingV2Stub> {
    ReplicationServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ReplicationServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReplicationServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Returns a call handle; the caller pulls CatalogEntries from it one at a time, blocking while
     * waiting.
     */
    @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/10918")
    public io.grpc.stub.BlockingClientCall<?, com.torronix.edge.edge2controller.v1.CatalogEntries>
        getCatalog(com.torronix.edge.edge2controller.v1.GetCatalogRequest request) {
      return io.grpc.stub.ClientCalls.blockingV2ServerStreamingCall(
          getChannel(), getGetCatalogMethod(), getCallOptions(), request);
    }

    /**
     * Handle-based blocking form for the event stream, consumed the same way as getCatalog.
     */
    @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/10918")
    public io.grpc.stub.BlockingClientCall<?, com.torronix.edge.edge2controller.v1.CatalogEvents>
        streamCatalogEvents(com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest request) {
      return io.grpc.stub.ClientCalls.blockingV2ServerStreamingCall(
          getChannel(), getStreamCatalogEventsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service ReplicationService.
   */
  public static final class ReplicationServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<ReplicationServiceBlockingStub> {
    ReplicationServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ReplicationServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ReplicationServiceBlockingStub(channel, callOptions);
    }

    /**
     * The returned Iterator blocks in hasNext and next until the next message arrives, and ends
     * when the server completes; a failed call surfaces as a StatusRuntimeException from the
     * iterator.
     */
    public java.util.Iterator<com.torronix.edge.edge2controller.v1.CatalogEntries> getCatalog(
        com.torronix.edge.edge2controller.v1.GetCatalogRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getGetCatalogMethod(), getCallOptions(), request);
    }

    public java.util.Iterator<com.torronix.edge.edge2controller.v1.CatalogEvents> streamCatalogEvents(
        com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest request) {
      // Same blocking iterator behavior, over CatalogEvents.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getStreamCatalogEventsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service ReplicationService.
   */
  public static final class ReplicationServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<ReplicationServiceFutureStub> {
    ReplicationServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ReplicationServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      // Copies keep the channel and take the new call options.
      return new ReplicationServiceFutureStub(channel, callOptions);
    }
  }

  /**
   * These ids are the switch keys in MethodHandlers.invoke; each must be distinct and must match
   * the id passed for the same method in bindService.
   */
  private static final int METHODID_GET_CATALOG = 0;
  private static final int METHODID_STREAM_CATALOG_EVENTS = 1;

  /**
   * One instance is made per RPC. It implements every handler interface so the same class fits any
   * call type, but here only the single-request invoke is ever reached.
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

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts hold because bindService builds each handler with the type parameters
      // of the descriptor whose id it carries.
      switch (methodId) {
        case METHODID_GET_CATALOG:
          serviceImpl.getCatalog((com.torronix.edge.edge2controller.v1.GetCatalogRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.CatalogEntries>) responseObserver);
          break;
        case METHODID_STREAM_CATALOG_EVENTS:
          serviceImpl.streamCatalogEvents((com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.CatalogEvents>) responseObserver);
          break;
        default:
          // Reached only for an id with no case above, which bindService never passes.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This form serves client-streaming and bidirectional calls; neither RPC here has a streamed
      // request, so every id falls to the AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Each descriptor is paired with a server-streaming wrapper around a handler for its id. A new
    // RPC must be added here, in getServiceDescriptor and in the ids, because the builder checks
    // that every method in the service descriptor has a handler.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetCatalogMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              com.torronix.edge.edge2controller.v1.GetCatalogRequest,
              com.torronix.edge.edge2controller.v1.CatalogEntries>(
                service, METHODID_GET_CATALOG)))
        .addMethod(
          getStreamCatalogEventsMethod(),
          io.grpc.stub.ServerCalls.asyncServerStreamingCall(
            new MethodHandlers<
              com.torronix.edge.edge2controller.v1.StreamCatalogEventsRequest,
              com.torronix.edge.edge2controller.v1.CatalogEvents>(
                service, METHODID_STREAM_CATALOG_EVENTS)))
        .build();
  }

  /**
   * Supplies protobuf schema objects for reflection; the service lookup by name returns null if
   * the file descriptor has no service called ReplicationService.
   */
  static abstract class ReplicationServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ReplicationServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2controller.v1.ReplicationServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("ReplicationService");
    }
  }

  /**
   * Schema supplier attached to the service descriptor as a whole; it adds nothing to the base
   * lookups.
   */
  static final class ReplicationServiceFileDescriptorSupplier
      extends ReplicationServiceBaseDescriptorSupplier {
    ReplicationServiceFileDescriptorSupplier() {}
  }

  /**
   * Schema supplier for one method, keyed by the name given at construction, such as "GetCatalog".
   */
  static final class ReplicationServiceMethodDescriptorSupplier
      extends ReplicationServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    ReplicationServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup goes file, then service, then method each time it is asked; it returns null for
      // a name missing from the proto.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, built on first request and then shared.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Same double-checked pattern as the method getters: one volatile read when the cache is set,
    // and a re-read under the lock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ReplicationServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The build calls both method getters while this thread already holds the class monitor;
          // Java monitors are reentrant, so those nested locks do not deadlock.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ReplicationServiceFileDescriptorSupplier())
              .addMethod(getGetCatalogMethod())
              .addMethod(getStreamCatalogEventsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
