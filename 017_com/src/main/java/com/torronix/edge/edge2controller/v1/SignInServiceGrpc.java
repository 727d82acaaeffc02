/*
 * Provides the gRPC plumbing for a service with one unary call, SignIn, that takes a SignInRequest
 * and returns a SignInResponse. getSignInMethod builds the shared method descriptor, which carries
 * the protobuf marshallers, and every client stub and the server binding go through it. Clients
 * get async, blocking, blocking-V2 or future stubs over a Channel. On the server, bindService
 * wraps an AsyncService in MethodHandlers, which dispatches by method id. Both static descriptors
 * are built lazily under the class lock, and each is built at most once.
 */
package com.torronix.edge.edge2controller.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class SignInServiceGrpc {

  private SignInServiceGrpc() {}

  /**
   * Joined with "SignIn" to form the full method name carried on each call, and used as the name
   * of the service descriptor, so client and server must agree on this exact string.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2controller.v1.SignInService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.SignInRequest,
      com.torronix.edge.edge2controller.v1.SignInResponse> getSignInMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SignIn",
      requestType = com.torronix.edge.edge2controller.v1.SignInRequest.class,
      responseType = com.torronix.edge.edge2controller.v1.SignInResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.SignInRequest,
      com.torronix.edge.edge2controller.v1.SignInResponse> getSignInMethod() {
    // A local copy of the volatile field is read once on the fast path. The second read inside the
    // lock stops two racing threads from each building a descriptor, and volatile makes the fully
    // built descriptor visible to threads that skip the lock.
    io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.SignInRequest, com.torronix.edge.edge2controller.v1.SignInResponse> getSignInMethod;
    if ((getSignInMethod = SignInServiceGrpc.getSignInMethod) == null) {
      synchronized (SignInServiceGrpc.class) {
        if ((getSignInMethod = SignInServiceGrpc.getSignInMethod) == null) {
          // The chained assignment fills the shared field and the local that is returned. The
          // marshallers serialize and parse with the default instances as prototypes, and the
          // supplier lets reflection look up the proto method named "SignIn".
          SignInServiceGrpc.getSignInMethod = getSignInMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2controller.v1.SignInRequest, com.torronix.edge.edge2controller.v1.SignInResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SignIn"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.SignInRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.SignInResponse.getDefaultInstance()))
              .setSchemaDescriptor(new SignInServiceMethodDescriptorSupplier("SignIn"))
              .build();
        }
      }
    }
    return getSignInMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SignInServiceStub newStub(io.grpc.Channel channel) {
    // The factory only tells AbstractStub how to build this concrete stub class from a channel and
    // call options, starting from default CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<SignInServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SignInServiceStub>() {
        @java.lang.Override
        public SignInServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SignInServiceStub(channel, callOptions);
        }
      };
    return SignInServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SignInServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<SignInServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SignInServiceBlockingV2Stub>() {
        @java.lang.Override
        public SignInServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SignInServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return SignInServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SignInServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<SignInServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SignInServiceBlockingStub>() {
        @java.lang.Override
        public SignInServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SignInServiceBlockingStub(channel, callOptions);
        }
      };
    return SignInServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SignInServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<SignInServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<SignInServiceFutureStub>() {
        @java.lang.Override
        public SignInServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new SignInServiceFutureStub(channel, callOptions);
        }
      };
    return SignInServiceFutureStub.newStub(factory, channel);
  }

  public interface AsyncService {

    default void signIn(com.torronix.edge.edge2controller.v1.SignInRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.SignInResponse> responseObserver) {
      // Unless an implementation overrides this, the client receives an UNIMPLEMENTED status
      // instead of a response.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSignInMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service SignInService.
   */
  public static abstract class SignInServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so subclasses supply only signIn, while the method table always comes from the static
     * bindService below.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return SignInServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service SignInService.
   */
  public static final class SignInServiceStub
      extends io.grpc.stub.AbstractAsyncStub<SignInServiceStub> {
    SignInServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever options change, for example withDeadline, and returns a
     * new stub with the new CallOptions instead of changing this one.
     */
    @java.lang.Override
    protected SignInServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SignInServiceStub(channel, callOptions);
    }

    public void signIn(com.torronix.edge.edge2controller.v1.SignInRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.SignInResponse> responseObserver) {
      // Returns at once. The response or an error status is later delivered to responseObserver
      // through onNext/onCompleted or onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSignInMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service SignInService.
   */
  public static final class SignInServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<SignInServiceBlockingV2Stub> {
    SignInServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected SignInServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SignInServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Waits for the reply and reports a non-OK status as the checked StatusException, so callers
     * are forced to handle failure.
     */
    public com.torronix.edge.edge2controller.v1.SignInResponse signIn(com.torronix.edge.edge2controller.v1.SignInRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getSignInMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service SignInService.
   */
  public static final class SignInServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<SignInServiceBlockingStub> {
    SignInServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected SignInServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SignInServiceBlockingStub(channel, callOptions);
    }

    public com.torronix.edge.edge2controller.v1.SignInResponse signIn(com.torronix.edge.edge2controller.v1.SignInRequest request) {
      // Waits for the reply and reports a non-OK status as an unchecked StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSignInMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service SignInService.
   */
  public static final class SignInServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<SignInServiceFutureStub> {
    SignInServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected SignInServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SignInServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2controller.v1.SignInResponse> signIn(
        com.torronix.edge.edge2controller.v1.SignInRequest request) {
      // The returned future completes with the response, or fails with the call's status if the
      // RPC does not succeed.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSignInMethod(), getCallOptions()), request);
    }
  }

  /**
   * Id that MethodHandlers switches on to pick the service method. SignIn is the only method, so 0
   * is the only id in use.
   */
  private static final int METHODID_SIGN_IN = 0;

  /**
   * Implements all four gRPC handler shapes so that one class can serve any call type. Which
   * service method runs is decided by methodId, not by the interface called.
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
      // The unchecked casts hold because bindService creates this handler with METHODID_SIGN_IN
      // and with types SignInRequest/SignInResponse. Any other id reaches the AssertionError.
      switch (methodId) {
        case METHODID_SIGN_IN:
          serviceImpl.signIn((com.torronix.edge.edge2controller.v1.SignInRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.SignInResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This overload serves streaming calls. No streaming method exists here, so every id ends in
      // AssertionError, and bindService registers the handler only as a unary call.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Registers the SignIn descriptor with a unary handler that forwards each request to
    // service.signIn. The descriptor comes from getSignInMethod, so the server uses the same name
    // and marshallers as the client stubs.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getSignInMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2controller.v1.SignInRequest,
              com.torronix.edge.edge2controller.v1.SignInResponse>(
                service, METHODID_SIGN_IN)))
        .build();
  }

  static abstract class SignInServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    SignInServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // The protobuf file descriptor that the schema suppliers hand to reflection-based tools.
      return com.torronix.edge.edge2controller.v1.SignInServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file declares no service with this exact name, so
      // the string must match the proto.
      return getFileDescriptor().findServiceByName("SignInService");
    }
  }

  static final class SignInServiceFileDescriptorSupplier
      extends SignInServiceBaseDescriptorSupplier {
    SignInServiceFileDescriptorSupplier() {}
  }

  static final class SignInServiceMethodDescriptorSupplier
      extends SignInServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The proto method name to resolve. Lookup is deferred until reflection asks for it, rather
     * than done when the supplier is constructed.
     */
    private final java.lang.String methodName;

    SignInServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves by name inside the service, and returns null if the service has no method of that
      // name.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Built lazily by getServiceDescriptor using the same double-checked pattern as the method
   * descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (SignInServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // getSignInMethod may lock the same class monitor while this lock is held. Java monitors
          // are reentrant, so this nesting does not deadlock. The descriptor lists SignIn as its
          // only method.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new SignInServiceFileDescriptorSupplier())
              .addMethod(getSignInMethod())
              .build();
        }
      }
    }
    return result;
  }
}
