package com.torronix.edge.edge2controller.v1;

/**
 * <pre>
 * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
 * Edge.
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class Edge2EdgeSessionServiceGrpc {

  private Edge2EdgeSessionServiceGrpc() {}

  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2controller.v1.Edge2EdgeSessionService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<StartSessionRequest,
      StartSessionResponse> getStartMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Start",
      requestType = StartSessionRequest.class,
      responseType = StartSessionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<StartSessionRequest,
      StartSessionResponse> getStartMethod() {
    io.grpc.MethodDescriptor<StartSessionRequest, StartSessionResponse> getStartMethod;
    // Double-checked lazy init: the volatile field is read once into a local, and the lock is
    // taken only while it is still null. Every caller then gets the same descriptor instance, and
    // after the first build the lock is never touched again.
    if ((getStartMethod = Edge2EdgeSessionServiceGrpc.getStartMethod) == null) {
      synchronized (Edge2EdgeSessionServiceGrpc.class) {
        // Re-read under the lock, because another thread may have built the descriptor between the
        // first check and acquiring the lock.
        if ((getStartMethod = Edge2EdgeSessionServiceGrpc.getStartMethod) == null) {
          // Assign the local and the volatile field together so the method returns what it
          // published. The volatile write makes the fully built descriptor visible to threads that
          // skip the lock.
          Edge2EdgeSessionServiceGrpc.getStartMethod = getStartMethod =
              io.grpc.MethodDescriptor.<StartSessionRequest, StartSessionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Start"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StartSessionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StartSessionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new Edge2EdgeSessionServiceMethodDescriptorSupplier("Start"))
              .build();
        }
      }
    }
    return getStartMethod;
  }

  private static volatile io.grpc.MethodDescriptor<ValidateSessionRequest,
      ValidateSessionResponse> getValidateMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Validate",
      requestType = ValidateSessionRequest.class,
      responseType = ValidateSessionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ValidateSessionRequest,
      ValidateSessionResponse> getValidateMethod() {
    io.grpc.MethodDescriptor<ValidateSessionRequest, ValidateSessionResponse> getValidateMethod;
    // Same double-checked pattern as the Start descriptor. Both getters lock on the class object,
    // so they also serialize with getServiceDescriptor.
    if ((getValidateMethod = Edge2EdgeSessionServiceGrpc.getValidateMethod) == null) {
      synchronized (Edge2EdgeSessionServiceGrpc.class) {
        // Second check under the lock prevents two threads from each building and publishing a
        // separate Validate descriptor.
        if ((getValidateMethod = Edge2EdgeSessionServiceGrpc.getValidateMethod) == null) {
          Edge2EdgeSessionServiceGrpc.getValidateMethod = getValidateMethod =
              io.grpc.MethodDescriptor.<ValidateSessionRequest, ValidateSessionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Validate"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ValidateSessionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ValidateSessionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new Edge2EdgeSessionServiceMethodDescriptorSupplier("Validate"))
              .build();
        }
      }
    }
    return getValidateMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static Edge2EdgeSessionServiceStub newStub(io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceStub>() {
        @java.lang.Override
        public Edge2EdgeSessionServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new Edge2EdgeSessionServiceStub(channel, callOptions);
        }
      };
    // The factory lets the stub base class create instances of this exact stub type with the
    // channel and default call options.
    return Edge2EdgeSessionServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static Edge2EdgeSessionServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceBlockingV2Stub>() {
        @java.lang.Override
        public Edge2EdgeSessionServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new Edge2EdgeSessionServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return Edge2EdgeSessionServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static Edge2EdgeSessionServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceBlockingStub>() {
        @java.lang.Override
        public Edge2EdgeSessionServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new Edge2EdgeSessionServiceBlockingStub(channel, callOptions);
        }
      };
    return Edge2EdgeSessionServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static Edge2EdgeSessionServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<Edge2EdgeSessionServiceFutureStub>() {
        @java.lang.Override
        public Edge2EdgeSessionServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new Edge2EdgeSessionServiceFutureStub(channel, callOptions);
        }
      };
    return Edge2EdgeSessionServiceFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
   * Edge.
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     * Starts a new edge session, creating a session key which can be used for future requests.
     * </pre>
     */
    default void start(StartSessionRequest request,
        io.grpc.stub.StreamObserver<StartSessionResponse> responseObserver) {
      // A service that does not override start answers each call with an UNIMPLEMENTED status
      // instead of leaving the call open.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStartMethod(), responseObserver);
    }

    /**
     * <pre>
     * Validate the session key for the provided Edge Node ID.
     * </pre>
     */
    default void validate(ValidateSessionRequest request,
        io.grpc.stub.StreamObserver<ValidateSessionResponse> responseObserver) {
      // Default for validate, which likewise replies UNIMPLEMENTED when it is not overridden.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getValidateMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service Edge2EdgeSessionService.
   * <pre>
   * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
   * Edge.
   * </pre>
   */
  public static abstract class Edge2EdgeSessionServiceImplBase
      implements AsyncService, io.grpc.BindableService {

    /**
     * Final so subclasses cannot register a different method table. Binding always goes through
     * the static bindService with this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return Edge2EdgeSessionServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service Edge2EdgeSessionService.
   * <pre>
   * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
   * Edge.
   * </pre>
   */
  public static final class Edge2EdgeSessionServiceStub
      extends io.grpc.stub.AbstractAsyncStub<Edge2EdgeSessionServiceStub> {
    Edge2EdgeSessionServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected Edge2EdgeSessionServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new Edge2EdgeSessionServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Starts a new edge session, creating a session key which can be used for future requests.
     * </pre>
     */
    public void start(StartSessionRequest request,
        io.grpc.stub.StreamObserver<StartSessionResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStartMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Validate the session key for the provided Edge Node ID.
     * </pre>
     */
    public void validate(ValidateSessionRequest request,
        io.grpc.stub.StreamObserver<ValidateSessionResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getValidateMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service Edge2EdgeSessionService.
   * <pre>
   * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
   * Edge.
   * </pre>
   */
  public static final class Edge2EdgeSessionServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<Edge2EdgeSessionServiceBlockingV2Stub> {
    Edge2EdgeSessionServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected Edge2EdgeSessionServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new Edge2EdgeSessionServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * <pre>
     * Starts a new edge session, creating a session key which can be used for future requests.
     * </pre>
     */
    public StartSessionResponse start(StartSessionRequest request) throws io.grpc.StatusException {
      // The V2 blocking call reports failure as a checked StatusException, while the older
      // blocking stub below throws unchecked exceptions.
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getStartMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Validate the session key for the provided Edge Node ID.
     * </pre>
     */
    public ValidateSessionResponse validate(ValidateSessionRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getValidateMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service Edge2EdgeSessionService.
   * <pre>
   * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
   * Edge.
   * </pre>
   */
  public static final class Edge2EdgeSessionServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<Edge2EdgeSessionServiceBlockingStub> {
    Edge2EdgeSessionServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected Edge2EdgeSessionServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new Edge2EdgeSessionServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Starts a new edge session, creating a session key which can be used for future requests.
     * </pre>
     */
    public StartSessionResponse start(StartSessionRequest request) {
      // Blocks the calling thread until the single response arrives or the call fails.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getStartMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Validate the session key for the provided Edge Node ID.
     * </pre>
     */
    public ValidateSessionResponse validate(ValidateSessionRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getValidateMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service Edge2EdgeSessionService.
   * <pre>
   * Service implemented by the controller to support the edge session, defining methods which can be invoked by an
   * Edge.
   * </pre>
   */
  public static final class Edge2EdgeSessionServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<Edge2EdgeSessionServiceFutureStub> {
    Edge2EdgeSessionServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected Edge2EdgeSessionServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new Edge2EdgeSessionServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Starts a new edge session, creating a session key which can be used for future requests.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StartSessionResponse> start(
        StartSessionRequest request) {
      // The returned future completes with the single response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getStartMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Validate the session key for the provided Edge Node ID.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<ValidateSessionResponse> validate(
        ValidateSessionRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getValidateMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids tie each bound method to its branch in MethodHandlers.invoke. They must stay
   * distinct, and each must match a case there.
   */
  private static final int METHODID_START = 0;
  private static final int METHODID_VALIDATE = 1;

  /**
   * One handler class serves every method and dispatches on methodId. It implements all four call
   * shapes, but only the unary path is bound below.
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
      // The casts are unchecked but hold because bindService pairs each id with the descriptor of
      // matching request and response types. An unknown id means the table and the switch
      // disagree.
      switch (methodId) {
        case METHODID_START:
          serviceImpl.start((StartSessionRequest) request,
              (io.grpc.stub.StreamObserver<StartSessionResponse>) responseObserver);
          break;
        case METHODID_VALIDATE:
          serviceImpl.validate((ValidateSessionRequest) request,
              (io.grpc.stub.StreamObserver<ValidateSessionResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming methods exist in this service, so this entry point is never reached through
      // bindService. Any call here fails with AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Each method is added with the same descriptor instance that getServiceDescriptor lists, and
    // the id passed here selects the branch in MethodHandlers.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getStartMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              StartSessionRequest,
              StartSessionResponse>(
                service, METHODID_START)))
        .addMethod(
          getValidateMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              ValidateSessionRequest,
              ValidateSessionResponse>(
                service, METHODID_VALIDATE)))
        .build();
  }

  static abstract class Edge2EdgeSessionServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    Edge2EdgeSessionServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return Edge2EdgeSessionServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Resolves by the service's simple name inside the file descriptor. A null result follows if
      // the name no longer matches the proto.
      return getFileDescriptor().findServiceByName("Edge2EdgeSessionService");
    }
  }

  static final class Edge2EdgeSessionServiceFileDescriptorSupplier
      extends Edge2EdgeSessionServiceBaseDescriptorSupplier {
    Edge2EdgeSessionServiceFileDescriptorSupplier() {}
  }

  static final class Edge2EdgeSessionServiceMethodDescriptorSupplier
      extends Edge2EdgeSessionServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    Edge2EdgeSessionServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks up the method by the name given at construction, such as "Start" or "Validate",
      // within the service descriptor.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Double-checked lazy build of the service descriptor. It calls the method getters, which take
    // the same class lock, and Java monitors are reentrant so this cannot deadlock.
    if (result == null) {
      synchronized (Edge2EdgeSessionServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists both methods. A method added to the proto would need a getter, an id, a handler
          // case and an entry here to be served.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new Edge2EdgeSessionServiceFileDescriptorSupplier())
              .addMethod(getStartMethod())
              .addMethod(getValidateMethod())
              .build();
        }
      }
    }
    return result;
  }
}
