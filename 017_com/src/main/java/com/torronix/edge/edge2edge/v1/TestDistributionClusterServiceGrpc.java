/*
 * Binds one unary remote call, which sends a NodeState and gets back a PublishNodeStateResponse,
 * to gRPC for both clients and servers. The method descriptor and the service descriptor are each
 * built lazily, with double-checked locking on the class, and cached in volatile statics, so every
 * stub and every server binding shares the same instances. Clients get one of four stub types from
 * the factory methods; each stub makes a call on its channel using its own call options. Servers
 * implement AsyncService or extend the ImplBase class, and bindService wraps the implementation in
 * MethodHandlers, which dispatches by a numeric method id. Schema reflection goes through
 * suppliers that read the file descriptor from the proto class.
 */
package com.torronix.edge.edge2edge.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class TestDistributionClusterServiceGrpc {

  private TestDistributionClusterServiceGrpc() {}

  /**
   * The full method name is this string plus a slash plus the method name, for example this name
   * followed by "/PublishNodeState"; both peers must agree on it for calls to be routed.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2edge.v1.TestDistributionClusterService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.NodeState,
      com.torronix.edge.edge2edge.v1.PublishNodeStateResponse> getPublishNodeStateMethod;

  /**
   * The annotation records the name, types and call kind for tools; the body below builds the
   * descriptor that is actually used at run time.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PublishNodeState",
      requestType = com.torronix.edge.edge2edge.v1.NodeState.class,
      responseType = com.torronix.edge.edge2edge.v1.PublishNodeStateResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.NodeState,
      com.torronix.edge.edge2edge.v1.PublishNodeStateResponse> getPublishNodeStateMethod() {
    // Reads the volatile field once into a local on the fast path; the second check inside the
    // lock stops two threads that both saw null from each building a descriptor.
    io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.NodeState, com.torronix.edge.edge2edge.v1.PublishNodeStateResponse> getPublishNodeStateMethod;
    if ((getPublishNodeStateMethod = TestDistributionClusterServiceGrpc.getPublishNodeStateMethod) == null) {
      synchronized (TestDistributionClusterServiceGrpc.class) {
        if ((getPublishNodeStateMethod = TestDistributionClusterServiceGrpc.getPublishNodeStateMethod) == null) {
          // The marshallers come from default instances, which supply each message's parser. The
          // supplier lets reflection find this method in the schema by name. The descriptor is
          // published to the field only after build() returns.
          TestDistributionClusterServiceGrpc.getPublishNodeStateMethod = getPublishNodeStateMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2edge.v1.NodeState, com.torronix.edge.edge2edge.v1.PublishNodeStateResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PublishNodeState"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.NodeState.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.PublishNodeStateResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TestDistributionClusterServiceMethodDescriptorSupplier("PublishNodeState"))
              .build();
        }
      }
    }
    return getPublishNodeStateMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TestDistributionClusterServiceStub newStub(io.grpc.Channel channel) {
    // AbstractStub.newStub calls this factory with the channel and default call options; later
    // copies made through the with... methods go through each stub's build() instead.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceStub>() {
        @java.lang.Override
        public TestDistributionClusterServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionClusterServiceStub(channel, callOptions);
        }
      };
    return TestDistributionClusterServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionClusterServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub type reports failures as a checked exception instead of a
    // runtime one.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceBlockingV2Stub>() {
        @java.lang.Override
        public TestDistributionClusterServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionClusterServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return TestDistributionClusterServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionClusterServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as the other stub types; only the class that gets created differs.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceBlockingStub>() {
        @java.lang.Override
        public TestDistributionClusterServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionClusterServiceBlockingStub(channel, callOptions);
        }
      };
    return TestDistributionClusterServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TestDistributionClusterServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern; calls made on this stub return futures instead of blocking or taking
    // an observer.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionClusterServiceFutureStub>() {
        @java.lang.Override
        public TestDistributionClusterServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionClusterServiceFutureStub(channel, callOptions);
        }
      };
    return TestDistributionClusterServiceFutureStub.newStub(factory, channel);
  }

  /**
   * The default body answers with an UNIMPLEMENTED status, so a server that does not override
   * publishNodeState still registers the method, but every call to it fails.
   */
  public interface AsyncService {

    default void publishNodeState(com.torronix.edge.edge2edge.v1.NodeState request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.PublishNodeStateResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPublishNodeStateMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service TestDistributionClusterService.
   */
  public static abstract class TestDistributionClusterServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so a subclass cannot change the wiring; it hands itself to the static
     * bindService, which registers the single method.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return TestDistributionClusterServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service TestDistributionClusterService.
   */
  public static final class TestDistributionClusterServiceStub
      extends io.grpc.stub.AbstractAsyncStub<TestDistributionClusterServiceStub> {
    /**
     * The constructor is package-private, so clients obtain stubs through the static factory
     * methods.
     */
    TestDistributionClusterServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with... method changes the options; it returns a new stub,
     * which leaves the original stub as it was.
     */
    @java.lang.Override
    protected TestDistributionClusterServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionClusterServiceStub(channel, callOptions);
    }

    /**
     * Returns at once; the response or the error arrives later on responseObserver. Each call
     * creates a new ClientCall with the stub's current options.
     */
    public void publishNodeState(com.torronix.edge.edge2edge.v1.NodeState request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.PublishNodeStateResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPublishNodeStateMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service TestDistributionClusterService.
   */
  public static final class TestDistributionClusterServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionClusterServiceBlockingV2Stub> {
    /**
     * Built only by the newBlockingV2Stub factory or by build(), like the other stub types.
     */
    TestDistributionClusterServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionClusterServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionClusterServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives; a failed call throws the checked
     * StatusException.
     */
    public com.torronix.edge.edge2edge.v1.PublishNodeStateResponse publishNodeState(com.torronix.edge.edge2edge.v1.NodeState request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getPublishNodeStateMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service TestDistributionClusterService.
   */
  public static final class TestDistributionClusterServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionClusterServiceBlockingStub> {
    TestDistributionClusterServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionClusterServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionClusterServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives; failures come back as an unchecked StatusRuntimeException,
     * so nothing forces callers to handle them.
     */
    public com.torronix.edge.edge2edge.v1.PublishNodeStateResponse publishNodeState(com.torronix.edge.edge2edge.v1.NodeState request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPublishNodeStateMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service TestDistributionClusterService.
   */
  public static final class TestDistributionClusterServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<TestDistributionClusterServiceFutureStub> {
    TestDistributionClusterServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionClusterServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionClusterServiceFutureStub(channel, callOptions);
    }

    /**
     * Starts the call right away and returns a future that completes with the response or fails
     * with the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2edge.v1.PublishNodeStateResponse> publishNodeState(
        com.torronix.edge.edge2edge.v1.NodeState request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPublishNodeStateMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers uses this id to choose the method; it must equal the case label in invoke and
   * the value that bindService passes.
   */
  private static final int METHODID_PUBLISH_NODE_STATE = 0;

  /**
   * One handler class implements every call shape, so it can be given to whichever ServerCalls
   * adapter fits; only the unary shape has a working case.
   */
  static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation that calls are dispatched to; bindService sets it once, together with the
     * method id.
     */
    private final AsyncService serviceImpl;
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts are valid because bindService registers this id only with the
      // NodeState and PublishNodeStateResponse types; any other id is a wiring error and throws
      // AssertionError.
      switch (methodId) {
        case METHODID_PUBLISH_NODE_STATE:
          serviceImpl.publishNodeState((com.torronix.edge.edge2edge.v1.NodeState) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.PublishNodeStateResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming method exists, so every id reaches default; bindService registers the single
      // method as unary, so this overload is never called.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Each call builds a new definition that binds the given implementation to the cached method
   * descriptor under the shared service descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getPublishNodeStateMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2edge.v1.NodeState,
              com.torronix.edge.edge2edge.v1.PublishNodeStateResponse>(
                service, METHODID_PUBLISH_NODE_STATE)))
        .build();
  }

  /**
   * Gives reflection the proto file descriptor and finds the service in it by name;
   * findServiceByName returns null if the schema's service name differs.
   */
  static abstract class TestDistributionClusterServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TestDistributionClusterServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("TestDistributionClusterService");
    }
  }

  /**
   * Adds no state of its own; getServiceDescriptor attaches one instance of it to the service
   * descriptor.
   */
  static final class TestDistributionClusterServiceFileDescriptorSupplier
      extends TestDistributionClusterServiceBaseDescriptorSupplier {
    TestDistributionClusterServiceFileDescriptorSupplier() {}
  }

  /**
   * Adds a lookup of a single method by name on top of the service lookup; the method descriptor
   * is given a new instance of this class.
   */
  static final class TestDistributionClusterServiceMethodDescriptorSupplier
      extends TestDistributionClusterServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    TestDistributionClusterServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup runs again on every call instead of being cached: it finds the file, then the
      // service, then the method by name, and returns null if the name is not found.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Filled lazily by getServiceDescriptor, under the same class lock that the method descriptor
   * uses.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked pattern; getPublishNodeStateMethod is called while the class lock
   * is held, which is safe because Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TestDistributionClusterServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TestDistributionClusterServiceFileDescriptorSupplier())
              .addMethod(getPublishNodeStateMethod())
              .build();
        }
      }
    }
    // Returns the local variable, which holds either the value read on the fast path or the one
    // just built, so the volatile field is not read again.
    return result;
  }
}
