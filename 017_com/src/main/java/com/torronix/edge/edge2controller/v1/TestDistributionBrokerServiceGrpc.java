/*
 * Provides the gRPC client and server bindings for a service with two unary calls, Register and
 * PushStatus. Clients get one of four stub styles (async, blocking, blocking with checked
 * exceptions, future), and each call opens a new call on the channel using a shared method
 * descriptor. On the server, bindService wraps an AsyncService implementation in MethodHandlers,
 * which pick the target method by an integer id. The method descriptors and the service descriptor
 * are static volatile fields, each built on first use under the class monitor and then shared by
 * every stub and server binding.
 */
package com.torronix.edge.edge2controller.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class TestDistributionBrokerServiceGrpc {

  private TestDistributionBrokerServiceGrpc() {}

  /**
   * Both client and server build full method names from this string, as SERVICE_NAME + "/" +
   * "Register", so peers using different values cannot reach each other's methods.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2controller.v1.TestDistributionBrokerService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.RegisterBrokerRequest,
      com.torronix.edge.edge2controller.v1.RegisterBrokerResponse> getRegisterMethod;

  /**
   * Returns the one shared Register descriptor, building it on first call; stubs, the server
   * binding and the service descriptor all go through this getter, never the field.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Register",
      requestType = com.torronix.edge.edge2controller.v1.RegisterBrokerRequest.class,
      responseType = com.torronix.edge.edge2controller.v1.RegisterBrokerResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.RegisterBrokerRequest,
      com.torronix.edge.edge2controller.v1.RegisterBrokerResponse> getRegisterMethod() {
    // Reads the volatile field into a local once, so the common path after initialisation costs a
    // single volatile read.
    io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.RegisterBrokerRequest, com.torronix.edge.edge2controller.v1.RegisterBrokerResponse> getRegisterMethod;
    if ((getRegisterMethod = TestDistributionBrokerServiceGrpc.getRegisterMethod) == null) {
      // The second null check inside the lock covers a thread that built the descriptor between
      // the first check and acquiring the monitor, so only one instance is ever published.
      synchronized (TestDistributionBrokerServiceGrpc.class) {
        if ((getRegisterMethod = TestDistributionBrokerServiceGrpc.getRegisterMethod) == null) {
          // The field is written only after build() returns, and because it is volatile, readers
          // on the unlocked path never see a half-built descriptor. The marshallers use the
          // messages' default instances as prototypes for parsing bytes into RegisterBrokerRequest
          // and RegisterBrokerResponse.
          TestDistributionBrokerServiceGrpc.getRegisterMethod = getRegisterMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2controller.v1.RegisterBrokerRequest, com.torronix.edge.edge2controller.v1.RegisterBrokerResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Register"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.RegisterBrokerRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.RegisterBrokerResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TestDistributionBrokerServiceMethodDescriptorSupplier("Register"))
              .build();
        }
      }
    }
    return getRegisterMethod;
  }

  /**
   * Lazily set by getPushStatusMethod; null until the first call of that getter.
   */
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.BrokerStatusRequest,
      com.torronix.edge.edge2controller.v1.BrokerStatusResponse> getPushStatusMethod;

  /**
   * Same double-checked pattern as getRegisterMethod; only the method name "PushStatus" and the
   * BrokerStatusRequest and BrokerStatusResponse types differ.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "PushStatus",
      requestType = com.torronix.edge.edge2controller.v1.BrokerStatusRequest.class,
      responseType = com.torronix.edge.edge2controller.v1.BrokerStatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.BrokerStatusRequest,
      com.torronix.edge.edge2controller.v1.BrokerStatusResponse> getPushStatusMethod() {
    io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.BrokerStatusRequest, com.torronix.edge.edge2controller.v1.BrokerStatusResponse> getPushStatusMethod;
    if ((getPushStatusMethod = TestDistributionBrokerServiceGrpc.getPushStatusMethod) == null) {
      synchronized (TestDistributionBrokerServiceGrpc.class) {
        if ((getPushStatusMethod = TestDistributionBrokerServiceGrpc.getPushStatusMethod) == null) {
          // Published only after full construction, like the Register descriptor above.
          TestDistributionBrokerServiceGrpc.getPushStatusMethod = getPushStatusMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2controller.v1.BrokerStatusRequest, com.torronix.edge.edge2controller.v1.BrokerStatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PushStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.BrokerStatusRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.BrokerStatusResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TestDistributionBrokerServiceMethodDescriptorSupplier("PushStatus"))
              .build();
        }
      }
    }
    return getPushStatusMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TestDistributionBrokerServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub construct this concrete stub type without a
    // public constructor.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceStub>() {
        @java.lang.Override
        public TestDistributionBrokerServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionBrokerServiceStub(channel, callOptions);
        }
      };
    // The stub starts with default call options; callers derive variants such as deadlines through
    // the stub's with-methods, which go through build().
    return TestDistributionBrokerServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking v2-style stub that supports all types of calls on the service
   */
  public static TestDistributionBrokerServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory approach as newStub, for the variant whose calls throw checked StatusException.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceBlockingV2Stub>() {
        @java.lang.Override
        public TestDistributionBrokerServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionBrokerServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return TestDistributionBrokerServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionBrokerServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory approach, for the variant whose calls throw unchecked exceptions on failure.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceBlockingStub>() {
        @java.lang.Override
        public TestDistributionBrokerServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionBrokerServiceBlockingStub(channel, callOptions);
        }
      };
    return TestDistributionBrokerServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TestDistributionBrokerServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory approach, for the variant that returns ListenableFuture results.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionBrokerServiceFutureStub>() {
        @java.lang.Override
        public TestDistributionBrokerServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionBrokerServiceFutureStub(channel, callOptions);
        }
      };
    return TestDistributionBrokerServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract; both methods have defaults, so an implementation overrides only the
   * calls it supports and the rest answer with an error status.
   */
  public interface AsyncService {

    default void register(com.torronix.edge.edge2controller.v1.RegisterBrokerRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.RegisterBrokerResponse> responseObserver) {
      // Completes the call at once with status UNIMPLEMENTED for Register instead of leaving the
      // client waiting.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRegisterMethod(), responseObserver);
    }

    default void pushStatus(com.torronix.edge.edge2controller.v1.BrokerStatusRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.BrokerStatusResponse> responseObserver) {
      // Same unimplemented reply, for PushStatus.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPushStatusMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service TestDistributionBrokerService.
   */
  public static abstract class TestDistributionBrokerServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change the method table; binding goes through the static
     * bindService, which dispatches to this object's register and pushStatus.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return TestDistributionBrokerServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service TestDistributionBrokerService.
   */
  public static final class TestDistributionBrokerServiceStub
      extends io.grpc.stub.AbstractAsyncStub<TestDistributionBrokerServiceStub> {
    /**
     * Package-private; callers obtain stubs only through the static factory methods or build().
     */
    TestDistributionBrokerServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub base class whenever call options change, producing a new stub so the
     * existing one keeps its options.
     */
    @java.lang.Override
    protected TestDistributionBrokerServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionBrokerServiceStub(channel, callOptions);
    }

    public void register(com.torronix.edge.edge2controller.v1.RegisterBrokerRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.RegisterBrokerResponse> responseObserver) {
      // Each invocation opens a fresh ClientCall with this stub's options; the response or the
      // failure status arrives only through responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRegisterMethod(), getCallOptions()), request, responseObserver);
    }

    public void pushStatus(com.torronix.edge.edge2controller.v1.BrokerStatusRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.BrokerStatusResponse> responseObserver) {
      // Same async pattern for PushStatus; the request is sent once and the observer receives one
      // response or an error.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPushStatusMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service TestDistributionBrokerService.
   */
  public static final class TestDistributionBrokerServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionBrokerServiceBlockingV2Stub> {
    TestDistributionBrokerServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionBrokerServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionBrokerServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the reply arrives; a non-OK status surfaces as a checked
     * StatusException the caller must handle.
     */
    public com.torronix.edge.edge2controller.v1.RegisterBrokerResponse register(com.torronix.edge.edge2controller.v1.RegisterBrokerRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getRegisterMethod(), getCallOptions(), request);
    }

    /**
     * Blocking PushStatus; failure surfaces as StatusException, as with register.
     */
    public com.torronix.edge.edge2controller.v1.BrokerStatusResponse pushStatus(com.torronix.edge.edge2controller.v1.BrokerStatusRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getPushStatusMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service TestDistributionBrokerService.
   */
  public static final class TestDistributionBrokerServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionBrokerServiceBlockingStub> {
    TestDistributionBrokerServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionBrokerServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionBrokerServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply; a failed call throws the unchecked StatusRuntimeException, so the
     * compiler does not force callers to handle it.
     */
    public com.torronix.edge.edge2controller.v1.RegisterBrokerResponse register(com.torronix.edge.edge2controller.v1.RegisterBrokerRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRegisterMethod(), getCallOptions(), request);
    }

    /**
     * Blocking PushStatus with the same unchecked failure behaviour as register above.
     */
    public com.torronix.edge.edge2controller.v1.BrokerStatusResponse pushStatus(com.torronix.edge.edge2controller.v1.BrokerStatusRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPushStatusMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service TestDistributionBrokerService.
   */
  public static final class TestDistributionBrokerServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<TestDistributionBrokerServiceFutureStub> {
    TestDistributionBrokerServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionBrokerServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionBrokerServiceFutureStub(channel, callOptions);
    }

    /**
     * Returns immediately; the future completes with the response, or fails with the call's status
     * exception.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2controller.v1.RegisterBrokerResponse> register(
        com.torronix.edge.edge2controller.v1.RegisterBrokerRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRegisterMethod(), getCallOptions()), request);
    }

    /**
     * Future-style PushStatus; cancelling the returned future cancels the underlying call.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2controller.v1.BrokerStatusResponse> pushStatus(
        com.torronix.edge.edge2controller.v1.BrokerStatusRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPushStatusMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids link bindService to the switch in MethodHandlers.invoke; each id must appear in both
   * places with the matching request and response types.
   */
  private static final int METHODID_REGISTER = 0;
  private static final int METHODID_PUSH_STATUS = 1;

  /**
   * One class implements all four handler shapes so a single type can serve any call kind; only
   * the unary path is reached here, since bindService wraps every handler with asyncUnaryCall.
   */
  static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's service implementation that each call is forwarded to.
     */
    private final AsyncService serviceImpl;
    /**
     * Selects which service method invoke calls; fixed per handler at bind time.
     */
    private final int methodId;

    MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Example: bindService pairs PushStatus with id 1, so a PushStatus call arrives with
      // methodId 1, takes the METHODID_PUSH_STATUS case, and casts the request to
      // BrokerStatusRequest. The unchecked casts hold only because each id is bound to the
      // descriptor with those exact types.
      switch (methodId) {
        case METHODID_REGISTER:
          serviceImpl.register((com.torronix.edge.edge2controller.v1.RegisterBrokerRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.RegisterBrokerResponse>) responseObserver);
          break;
        case METHODID_PUSH_STATUS:
          serviceImpl.pushStatus((com.torronix.edge.edge2controller.v1.BrokerStatusRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.BrokerStatusResponse>) responseObserver);
          break;
        default:
          // Reached only if a handler were built with an id outside the two constants.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point; the service defines no streaming methods, so every id falls to the
     * default and throws.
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
   * Pairs each method descriptor with a unary handler carrying its id. The builder checks the
   * added methods against the service descriptor, so adding a method to one but not the other
   * makes build() fail.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getRegisterMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2controller.v1.RegisterBrokerRequest,
              com.torronix.edge.edge2controller.v1.RegisterBrokerResponse>(
                service, METHODID_REGISTER)))
        .addMethod(
          getPushStatusMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2controller.v1.BrokerStatusRequest,
              com.torronix.edge.edge2controller.v1.BrokerStatusResponse>(
                service, METHODID_PUSH_STATUS)))
        .build();
  }

  /**
   * Exposes the protobuf schema of the service, used by tools such as server reflection; the file
   * descriptor comes from the outer proto class.
   */
  static abstract class TestDistributionBrokerServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TestDistributionBrokerServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2controller.v1.TestDistributionBrokerServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looked up by the plain service name inside the file; findServiceByName returns null if the
      // file has no service of that name.
      return getFileDescriptor().findServiceByName("TestDistributionBrokerService");
    }
  }

  /**
   * Adds nothing to the base; gives the service-level schema descriptor its own type, separate
   * from the per-method supplier.
   */
  static final class TestDistributionBrokerServiceFileDescriptorSupplier
      extends TestDistributionBrokerServiceBaseDescriptorSupplier {
    TestDistributionBrokerServiceFileDescriptorSupplier() {}
  }

  /**
   * Per-method supplier; stores only the name and resolves the protobuf descriptor when asked, not
   * at construction.
   */
  static final class TestDistributionBrokerServiceMethodDescriptorSupplier
      extends TestDistributionBrokerServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    TestDistributionBrokerServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // findMethodByName returns null for a name not declared in the service, so the name passed
      // in must match the proto method name exactly.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily built and shared; null until getServiceDescriptor first runs.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Double-checked initialisation like the method getters. Calling getRegisterMethod and
   * getPushStatusMethod while holding the same class monitor is allowed because Java monitors are
   * reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TestDistributionBrokerServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists both method descriptors; bindService relies on this list matching the methods it
          // adds.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TestDistributionBrokerServiceFileDescriptorSupplier())
              .addMethod(getRegisterMethod())
              .addMethod(getPushStatusMethod())
              .build();
        }
      }
    }
    // Returns the local so the volatile field is read at most twice on any path.
    return result;
  }
}
