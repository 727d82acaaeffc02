/*
 * Client stubs, a server binding and descriptors for one unary RPC, GetDurations, which takes a
 * GetDurationsRequest and returns a GetDurationsResponse. Every path goes through
 * getGetDurationsMethod. The four stub kinds build calls from it on a Channel, and bindService
 * pairs it with a MethodHandlers instance that sends each incoming request to an AsyncService
 * implementation. The method and service descriptors are built lazily once, under the class lock,
 * and cached in volatile static fields that all callers share. The schema suppliers link both
 * descriptors back to the protobuf file descriptor, so reflection tools can find the proto
 * definition by name.
 */
package com.torronix.edge.edge2edge.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class TestDistributionHistoryServiceGrpc {

  private TestDistributionHistoryServiceGrpc() {}

  /**
   * Fully qualified proto service name. Client calls and the server binding both derive their
   * routes from it, so GetDurations is addressed as SERVICE_NAME + "/GetDurations", and changing
   * it changes the path for both sides at once.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2edge.v1.TestDistributionHistoryService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.GetDurationsRequest,
      com.torronix.edge.edge2edge.v1.GetDurationsResponse> getGetDurationsMethod;

  /**
   * Returns the shared descriptor for GetDurations, built on first use with double-checked
   * locking, so concurrent first callers still create only one instance and later calls take no
   * lock. The descriptor marks the call UNARY and sets protobuf marshallers made from each
   * message's default instance. It also attaches a schema supplier that resolves the proto method
   * by the name "GetDurations".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetDurations",
      requestType = com.torronix.edge.edge2edge.v1.GetDurationsRequest.class,
      responseType = com.torronix.edge.edge2edge.v1.GetDurationsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.GetDurationsRequest,
      com.torronix.edge.edge2edge.v1.GetDurationsResponse> getGetDurationsMethod() {
    // Local copy, so the fast path reads the volatile field once and returns exactly the value it
    // tested.
    io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.GetDurationsRequest, com.torronix.edge.edge2edge.v1.GetDurationsResponse> getGetDurationsMethod;
    if ((getGetDurationsMethod = TestDistributionHistoryServiceGrpc.getGetDurationsMethod) == null) {
      synchronized (TestDistributionHistoryServiceGrpc.class) {
        // Second check under the lock: another thread may have published the descriptor between
        // the first read and taking the lock.
        if ((getGetDurationsMethod = TestDistributionHistoryServiceGrpc.getGetDurationsMethod) == null) {
          // Assigns the field and the local in one expression; because the field is volatile,
          // threads on the unlocked path see the fully built descriptor.
          TestDistributionHistoryServiceGrpc.getGetDurationsMethod = getGetDurationsMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2edge.v1.GetDurationsRequest, com.torronix.edge.edge2edge.v1.GetDurationsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetDurations"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.GetDurationsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.GetDurationsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TestDistributionHistoryServiceMethodDescriptorSupplier("GetDurations"))
              .build();
        }
      }
    }
    return getGetDurationsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TestDistributionHistoryServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the library's AbstractStub.newStub create the stub with default
    // call options; the stub's own build method makes the later copies when options change.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceStub>() {
        @java.lang.Override
        public TestDistributionHistoryServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionHistoryServiceStub(channel, callOptions);
        }
      };
    return TestDistributionHistoryServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionHistoryServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub's getDurations waits for the reply and reports a failed call
    // as a checked StatusException.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceBlockingV2Stub>() {
        @java.lang.Override
        public TestDistributionHistoryServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionHistoryServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return TestDistributionHistoryServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionHistoryServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern; unlike the V2 stub, its getDurations reports a failed call as an
    // unchecked StatusRuntimeException.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceBlockingStub>() {
        @java.lang.Override
        public TestDistributionHistoryServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionHistoryServiceBlockingStub(channel, callOptions);
        }
      };
    return TestDistributionHistoryServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TestDistributionHistoryServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern; its getDurations returns at once with a ListenableFuture that
    // completes with the response or fails with the call's status.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionHistoryServiceFutureStub>() {
        @java.lang.Override
        public TestDistributionHistoryServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionHistoryServiceFutureStub(channel, callOptions);
        }
      };
    return TestDistributionHistoryServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. Implementers override getDurations and answer through responseObserver,
   * either with onNext once followed by onCompleted, or with onError.
   */
  public interface AsyncService {

    default void getDurations(com.torronix.edge.edge2edge.v1.GetDurationsRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.GetDurationsResponse> responseObserver) {
      // Reply used when an implementation does not override the method: the call ends with status
      // UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetDurationsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service TestDistributionHistoryService.
   */
  public static abstract class TestDistributionHistoryServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so every subclass binds through the static bindService, which registers this object
     * as the AsyncService behind GetDurations.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return TestDistributionHistoryServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service TestDistributionHistoryService.
   */
  public static final class TestDistributionHistoryServiceStub
      extends io.grpc.stub.AbstractAsyncStub<TestDistributionHistoryServiceStub> {
    /**
     * Package-private; callers get instances from newStub or from with... copies, which go through
     * build.
     */
    TestDistributionHistoryServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when a with... method such as withDeadline needs a copy with new
     * CallOptions; the copy shares the channel and this stub is left unchanged.
     */
    @java.lang.Override
    protected TestDistributionHistoryServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionHistoryServiceStub(channel, callOptions);
    }

    public void getDurations(com.torronix.edge.edge2edge.v1.GetDurationsRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.GetDurationsResponse> responseObserver) {
      // Starts the call without waiting; the single response, or an error status, arrives later
      // through responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetDurationsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service TestDistributionHistoryService.
   */
  public static final class TestDistributionHistoryServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionHistoryServiceBlockingV2Stub> {
    TestDistributionHistoryServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionHistoryServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionHistoryServiceBlockingV2Stub(channel, callOptions);
    }

    public com.torronix.edge.edge2edge.v1.GetDurationsResponse getDurations(com.torronix.edge.edge2edge.v1.GetDurationsRequest request) throws io.grpc.StatusException {
      // Blocks until the single response arrives; a non-OK status is thrown as StatusException,
      // which callers must catch or declare.
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getGetDurationsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service TestDistributionHistoryService.
   */
  public static final class TestDistributionHistoryServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionHistoryServiceBlockingStub> {
    TestDistributionHistoryServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionHistoryServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionHistoryServiceBlockingStub(channel, callOptions);
    }

    public com.torronix.edge.edge2edge.v1.GetDurationsResponse getDurations(com.torronix.edge.edge2edge.v1.GetDurationsRequest request) {
      // Blocks until the single response arrives; a non-OK status surfaces as
      // StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetDurationsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service TestDistributionHistoryService.
   */
  public static final class TestDistributionHistoryServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<TestDistributionHistoryServiceFutureStub> {
    TestDistributionHistoryServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionHistoryServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionHistoryServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2edge.v1.GetDurationsResponse> getDurations(
        com.torronix.edge.edge2edge.v1.GetDurationsRequest request) {
      // Returns immediately; the future fails with the call's status instead of throwing, and
      // cancelling the future cancels the RPC.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetDurationsMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that MethodHandlers uses to choose the service method; each id needs a matching case in the
   * handler switch, or the call ends in AssertionError.
   */
  private static final int METHODID_GET_DURATIONS = 0;

  /**
   * A single adapter that implements all four server handler interfaces, so the library can call
   * it for any call type; the stored methodId decides which AsyncService method runs. For this
   * service only the unary invoke has a live case.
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
      // Dispatches on the id fixed at bind time; GetDurations is the only id, so any other value
      // means the handler was wired wrongly.
      switch (methodId) {
        case METHODID_GET_DURATIONS:
          // The unchecked casts hold because bindService pairs this id with GetDurationsRequest
          // and GetDurationsResponse.
          serviceImpl.getDurations((com.torronix.edge.edge2edge.v1.GetDurationsRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.GetDurationsResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Entry point for client-streaming and bidi calls; this service registers no such method, so
      // any id here throws AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers GetDurations as a unary call whose handler forwards to service through
   * METHODID_GET_DURATIONS. Builder.build checks that the added methods match the service
   * descriptor, and they do because both sides use getGetDurationsMethod.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetDurationsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2edge.v1.GetDurationsRequest,
              com.torronix.edge.edge2edge.v1.GetDurationsResponse>(
                service, METHODID_GET_DURATIONS)))
        .build();
  }

  /**
   * Gives reflection access to the proto schema: the file descriptor comes from
   * TestDistributionHistoryProto, and the service is looked up in it by name, which yields null if
   * no service has that name.
   */
  static abstract class TestDistributionHistoryServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TestDistributionHistoryServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2edge.v1.TestDistributionHistoryProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("TestDistributionHistoryService");
    }
  }

  /**
   * Supplier attached to the service descriptor; it adds nothing to the base lookups.
   */
  static final class TestDistributionHistoryServiceFileDescriptorSupplier
      extends TestDistributionHistoryServiceBaseDescriptorSupplier {
    TestDistributionHistoryServiceFileDescriptorSupplier() {}
  }

  /**
   * Supplier attached to the method descriptor; it finds the proto method by the stored name
   * within the service and returns null if no method has that name.
   */
  static final class TestDistributionHistoryServiceMethodDescriptorSupplier
      extends TestDistributionHistoryServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    TestDistributionHistoryServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, published the same way as the method descriptor field.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Lazily builds the service descriptor with the same double-checked locking as
   * getGetDurationsMethod. The inner call to getGetDurationsMethod may lock the same class again
   * while this thread already holds its monitor; Java monitors are reentrant, so this cannot
   * deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TestDistributionHistoryServiceGrpc.class) {
        // Re-read under the lock in case another thread built the descriptor first.
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TestDistributionHistoryServiceFileDescriptorSupplier())
              .addMethod(getGetDurationsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
