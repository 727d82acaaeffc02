/*
 * Defines the client and server wiring for a gRPC service with one unary method, AuthorizeAction,
 * which takes an AuthorizeActionRequest and returns an AuthorizeActionResponse. The method
 * descriptor and the service descriptor are each built on first use and then cached in volatile
 * static fields. Every stub and the server binding read them through getAuthorizeActionMethod and
 * getServiceDescriptor. Clients get one of four stub styles from a Channel, and each style issues
 * the same call through the matching ClientCalls helper. On the server, bindService wraps an
 * AsyncService implementation and routes incoming calls through MethodHandlers, by method id, into
 * authorizeAction.
 */
package com.torronix.edge.edge2controller.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class AuthServiceGrpc {

  private AuthServiceGrpc() {}

  /**
   * Every method path starts with this name, e.g.
   * "com.torronix.edge.edge2controller.v1.AuthService/AuthorizeAction"; if it changes, clients and
   * servers using the old name can no longer reach each other.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2controller.v1.AuthService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.AuthorizeActionRequest,
      com.torronix.edge.edge2controller.v1.AuthorizeActionResponse> getAuthorizeActionMethod;

  /**
   * Returns the one shared descriptor for the unary AuthorizeAction call, building it lazily with
   * double-checked locking on the class monitor.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "AuthorizeAction",
      requestType = com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.class,
      responseType = com.torronix.edge.edge2controller.v1.AuthorizeActionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.AuthorizeActionRequest,
      com.torronix.edge.edge2controller.v1.AuthorizeActionResponse> getAuthorizeActionMethod() {
    io.grpc.MethodDescriptor<com.torronix.edge.edge2controller.v1.AuthorizeActionRequest, com.torronix.edge.edge2controller.v1.AuthorizeActionResponse> getAuthorizeActionMethod;
    // Reads the volatile field once into a local, so the fast path costs a single volatile read. A
    // non-null value means another thread already published a fully built descriptor.
    if ((getAuthorizeActionMethod = AuthServiceGrpc.getAuthorizeActionMethod) == null) {
      synchronized (AuthServiceGrpc.class) {
        // Checks again under the lock, because another thread may have built the descriptor
        // between the first check and acquiring the lock. Without this second check, two separate
        // descriptor instances could be created and published.
        if ((getAuthorizeActionMethod = AuthServiceGrpc.getAuthorizeActionMethod) == null) {
          // Writes both the static field and the local, so the return below needs no extra
          // volatile read. The marshallers use each message type's default instance to parse and
          // serialise payloads. The schema supplier links the method to its protobuf descriptor by
          // the name "AuthorizeAction".
          AuthServiceGrpc.getAuthorizeActionMethod = getAuthorizeActionMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2controller.v1.AuthorizeActionRequest, com.torronix.edge.edge2controller.v1.AuthorizeActionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "AuthorizeAction"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2controller.v1.AuthorizeActionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new AuthServiceMethodDescriptorSupplier("AuthorizeAction"))
              .build();
        }
      }
    }
    return getAuthorizeActionMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AuthServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub build the stub with default CallOptions. The
    // same pattern repeats for each stub style below, differing only in the class constructed.
    io.grpc.stub.AbstractStub.StubFactory<AuthServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthServiceStub>() {
        @java.lang.Override
        public AuthServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthServiceStub(channel, callOptions);
        }
      };
    return AuthServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AuthServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Produces the blocking style whose call reports failures as a checked exception.
    io.grpc.stub.AbstractStub.StubFactory<AuthServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthServiceBlockingV2Stub>() {
        @java.lang.Override
        public AuthServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return AuthServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AuthServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Produces the older blocking style whose call reports failures as an unchecked exception.
    io.grpc.stub.AbstractStub.StubFactory<AuthServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthServiceBlockingStub>() {
        @java.lang.Override
        public AuthServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthServiceBlockingStub(channel, callOptions);
        }
      };
    return AuthServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AuthServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Produces the style whose call returns a Guava ListenableFuture.
    io.grpc.stub.AbstractStub.StubFactory<AuthServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AuthServiceFutureStub>() {
        @java.lang.Override
        public AuthServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AuthServiceFutureStub(channel, callOptions);
        }
      };
    return AuthServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. The default authorizeAction replies with UNIMPLEMENTED status, so an
   * implementation that does not override it still binds, but every call to it fails.
   */
  public interface AsyncService {

    default void authorizeAction(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.AuthorizeActionResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAuthorizeActionMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service AuthService.
   */
  public static abstract class AuthServiceImplBase
      implements AsyncService, io.grpc.BindableService {

    /**
     * Final, so subclasses cannot change how they are bound. It passes this object, as the
     * AsyncService, to the static bindService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return AuthServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service AuthService.
   */
  public static final class AuthServiceStub
      extends io.grpc.stub.AbstractAsyncStub<AuthServiceStub> {
    AuthServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this when methods such as withDeadline return a copy with new
     * CallOptions. Each stub class overrides it so that the copy keeps its own type.
     */
    @java.lang.Override
    protected AuthServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Check if client is authorized for an action.
     * </pre>
     */
    public void authorizeAction(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.AuthorizeActionResponse> responseObserver) {
      // Starts the call and returns immediately. The single response, or the error, is delivered
      // later to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAuthorizeActionMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service AuthService.
   */
  public static final class AuthServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<AuthServiceBlockingV2Stub> {
    AuthServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AuthServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * <pre>
     * Check if client is authorized for an action.
     * </pre>
     */
    public com.torronix.edge.edge2controller.v1.AuthorizeActionResponse authorizeAction(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest request) throws io.grpc.StatusException {
      // Blocks until the response arrives. A failed call surfaces as the checked StatusException
      // declared here.
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getAuthorizeActionMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service AuthService.
   */
  public static final class AuthServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<AuthServiceBlockingStub> {
    AuthServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AuthServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Check if client is authorized for an action.
     * </pre>
     */
    public com.torronix.edge.edge2controller.v1.AuthorizeActionResponse authorizeAction(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest request) {
      // Blocks the calling thread. A failed call is thrown as an unchecked StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAuthorizeActionMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service AuthService.
   */
  public static final class AuthServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<AuthServiceFutureStub> {
    AuthServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected AuthServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AuthServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Check if client is authorized for an action.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2controller.v1.AuthorizeActionResponse> authorizeAction(
        com.torronix.edge.edge2controller.v1.AuthorizeActionRequest request) {
      // Returns at once with a future that completes with the response or fails with the call's
      // status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAuthorizeActionMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch key that bindService passes to MethodHandlers. It must equal the case label in the
   * unary invoke.
   */
  private static final int METHODID_AUTHORIZE_ACTION = 0;

  /**
   * One adapter implements every ServerCalls handler shape. Only the unary invoke is reachable,
   * because bindService registers the handler through asyncUnaryCall.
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
      // Covers an id that no case handles. That is an impossible state, so it is signalled with
      // AssertionError rather than a call status.
      switch (methodId) {
        case METHODID_AUTHORIZE_ACTION:
          serviceImpl.authorizeAction((com.torronix.edge.edge2controller.v1.AuthorizeActionRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2controller.v1.AuthorizeActionResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The service has no streaming methods, so every id falls through to AssertionError.
      // bindService never registers this overload.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition from the cached service descriptor and registers AuthorizeAction
   * with a unary handler that forwards to service.authorizeAction. The method added here must be
   * the very one inside the service descriptor. That holds because both come from
   * getAuthorizeActionMethod.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getAuthorizeActionMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2controller.v1.AuthorizeActionRequest,
              com.torronix.edge.edge2controller.v1.AuthorizeActionResponse>(
                service, METHODID_AUTHORIZE_ACTION)))
        .build();
  }

  /**
   * Supplies protobuf descriptors from AuthServiceProto. The service is looked up by the literal
   * name "AuthService". If the schema uses a different name, findServiceByName returns null.
   */
  static abstract class AuthServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    AuthServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2controller.v1.AuthServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("AuthService");
    }
  }

  static final class AuthServiceFileDescriptorSupplier
      extends AuthServiceBaseDescriptorSupplier {
    AuthServiceFileDescriptorSupplier() {}
  }

  /**
   * Adds a lookup of one method by its name. The name passed in getAuthorizeActionMethod must
   * match the schema, or getMethodDescriptor returns null.
   */
  static final class AuthServiceMethodDescriptorSupplier
      extends AuthServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    AuthServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, published under the same class lock as the method descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same double-checked locking as getAuthorizeActionMethod. Calling that method inside
    // this lock cannot deadlock, because Java monitors are reentrant and both methods lock
    // AuthServiceGrpc.class.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AuthServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new AuthServiceFileDescriptorSupplier())
              .addMethod(getAuthorizeActionMethod())
              .build();
        }
      }
    }
    return result;
  }
}
