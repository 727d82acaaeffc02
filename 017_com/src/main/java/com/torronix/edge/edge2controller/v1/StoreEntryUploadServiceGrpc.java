/*
 * Defines the client and server plumbing for a unary RPC service with two calls, GetUploadUrl and
 * CompleteUpload. The method descriptors and the service descriptor are built lazily on first use
 * and cached in volatile static fields, so every stub, the server binding and the schema lookup
 * share the same instances. Clients get one of four stub kinds (async, blocking, blocking V2,
 * future) from a Channel, and each sends its calls through those cached descriptors. On the
 * server, bindService pairs each descriptor with a MethodHandlers instance whose integer method id
 * routes the decoded request to the matching AsyncService method.
 */
package com.torronix.edge.edge2controller.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class StoreEntryUploadServiceGrpc {

  private StoreEntryUploadServiceGrpc() {}

  /**
   * Joined with each method name as "service/method" to form the call path that client and server
   * must agree on, so changing it stops calls from matching peers that still use the old name.
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2controller.v1.StoreEntryUploadService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<UploadUrlRequest,
      UploadUrlResponse> getGetUploadUrlMethod;

  /**
   * Returns the descriptor for GetUploadUrl, building it on first call; later calls from any
   * thread get the same instance.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetUploadUrl",
      requestType = UploadUrlRequest.class,
      responseType = UploadUrlResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<UploadUrlRequest,
      UploadUrlResponse> getGetUploadUrlMethod() {
    // The local copy lets the fast path read the volatile field only once when the descriptor
    // already exists.
    io.grpc.MethodDescriptor<UploadUrlRequest, UploadUrlResponse> getGetUploadUrlMethod;
    if ((getGetUploadUrlMethod = StoreEntryUploadServiceGrpc.getGetUploadUrlMethod) == null) {
      synchronized (StoreEntryUploadServiceGrpc.class) {
        // Checked again under the class lock because another thread may have built the descriptor
        // between the first check and taking the lock; without this two different descriptors
        // could be published.
        if ((getGetUploadUrlMethod = StoreEntryUploadServiceGrpc.getGetUploadUrlMethod) == null) {
          // Assigns the field only after the builder has finished, and the field is volatile, so
          // other threads never see a half-built descriptor.
          StoreEntryUploadServiceGrpc.getGetUploadUrlMethod = getGetUploadUrlMethod =
              io.grpc.MethodDescriptor.<UploadUrlRequest, UploadUrlResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetUploadUrl"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UploadUrlRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  UploadUrlResponse.getDefaultInstance()))
              .setSchemaDescriptor(new StoreEntryUploadServiceMethodDescriptorSupplier("GetUploadUrl"))
              .build();
        }
      }
    }
    return getGetUploadUrlMethod;
  }

  /**
   * Lazily filled cache for the CompleteUpload descriptor, guarded by the same class lock as the
   * other descriptors.
   */
  private static volatile io.grpc.MethodDescriptor<CompleteUploadRequest,
      CompleteUploadResponse> getCompleteUploadMethod;

  /**
   * Same double-checked lazy build as getGetUploadUrlMethod, keyed to the CompleteUpload method
   * name and its own request and response types.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CompleteUpload",
      requestType = CompleteUploadRequest.class,
      responseType = CompleteUploadResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<CompleteUploadRequest,
      CompleteUploadResponse> getCompleteUploadMethod() {
    io.grpc.MethodDescriptor<CompleteUploadRequest, CompleteUploadResponse> getCompleteUploadMethod;
    if ((getCompleteUploadMethod = StoreEntryUploadServiceGrpc.getCompleteUploadMethod) == null) {
      synchronized (StoreEntryUploadServiceGrpc.class) {
        if ((getCompleteUploadMethod = StoreEntryUploadServiceGrpc.getCompleteUploadMethod) == null) {
          StoreEntryUploadServiceGrpc.getCompleteUploadMethod = getCompleteUploadMethod =
              io.grpc.MethodDescriptor.<CompleteUploadRequest, CompleteUploadResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CompleteUpload"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CompleteUploadRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CompleteUploadResponse.getDefaultInstance()))
              .setSchemaDescriptor(new StoreEntryUploadServiceMethodDescriptorSupplier("CompleteUpload"))
              .build();
        }
      }
    }
    return getCompleteUploadMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static StoreEntryUploadServiceStub newStub(io.grpc.Channel channel) {
    // The factory gives the base stub class a way to build this concrete type; the static newStub
    // call then pairs it with the channel and default call options.
    io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceStub>() {
        @java.lang.Override
        public StoreEntryUploadServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new StoreEntryUploadServiceStub(channel, callOptions);
        }
      };
    return StoreEntryUploadServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static StoreEntryUploadServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceBlockingV2Stub>() {
        @java.lang.Override
        public StoreEntryUploadServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new StoreEntryUploadServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return StoreEntryUploadServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static StoreEntryUploadServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceBlockingStub>() {
        @java.lang.Override
        public StoreEntryUploadServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new StoreEntryUploadServiceBlockingStub(channel, callOptions);
        }
      };
    return StoreEntryUploadServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static StoreEntryUploadServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<StoreEntryUploadServiceFutureStub>() {
        @java.lang.Override
        public StoreEntryUploadServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new StoreEntryUploadServiceFutureStub(channel, callOptions);
        }
      };
    return StoreEntryUploadServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Each default method answers with an UNIMPLEMENTED status, so a server implementation only has
   * to override the calls it supports.
   */
  public interface AsyncService {

    default void getUploadUrl(UploadUrlRequest request,
        io.grpc.stub.StreamObserver<UploadUrlResponse> responseObserver) {
      // Closes the call with an UNIMPLEMENTED status naming this method instead of leaving the
      // client waiting.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetUploadUrlMethod(), responseObserver);
    }

    default void completeUpload(CompleteUploadRequest request,
        io.grpc.stub.StreamObserver<CompleteUploadResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCompleteUploadMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service StoreEntryUploadService.
   */
  public static abstract class StoreEntryUploadServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so a subclass cannot change how calls are routed; it always delegates to the shared
     * static binding below.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return StoreEntryUploadServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service StoreEntryUploadService.
   */
  public static final class StoreEntryUploadServiceStub
      extends io.grpc.stub.AbstractAsyncStub<StoreEntryUploadServiceStub> {
    /**
     * Package-private, so callers obtain stubs through the static factory methods rather than
     * constructing them directly.
     */
    StoreEntryUploadServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the base stub when options such as a deadline are changed, producing a new stub of
     * this type on the same channel.
     */
    @java.lang.Override
    protected StoreEntryUploadServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new StoreEntryUploadServiceStub(channel, callOptions);
    }

    public void getUploadUrl(UploadUrlRequest request,
        io.grpc.stub.StreamObserver<UploadUrlResponse> responseObserver) {
      // Returns at once; the single response or the error status is delivered later through the
      // observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetUploadUrlMethod(), getCallOptions()), request, responseObserver);
    }

    public void completeUpload(CompleteUploadRequest request,
        io.grpc.stub.StreamObserver<CompleteUploadResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCompleteUploadMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service StoreEntryUploadService.
   */
  public static final class StoreEntryUploadServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<StoreEntryUploadServiceBlockingV2Stub> {
    StoreEntryUploadServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected StoreEntryUploadServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new StoreEntryUploadServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives and reports failure as a checked StatusException.
     */
    public UploadUrlResponse getUploadUrl(UploadUrlRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getGetUploadUrlMethod(), getCallOptions(), request);
    }

    public CompleteUploadResponse completeUpload(CompleteUploadRequest request) throws io.grpc.StatusException {
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getCompleteUploadMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service StoreEntryUploadService.
   */
  public static final class StoreEntryUploadServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<StoreEntryUploadServiceBlockingStub> {
    StoreEntryUploadServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected StoreEntryUploadServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new StoreEntryUploadServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives; failure surfaces as an unchecked StatusRuntimeException
     * rather than a declared exception.
     */
    public UploadUrlResponse getUploadUrl(UploadUrlRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetUploadUrlMethod(), getCallOptions(), request);
    }

    public CompleteUploadResponse completeUpload(CompleteUploadRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCompleteUploadMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service StoreEntryUploadService.
   */
  public static final class StoreEntryUploadServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<StoreEntryUploadServiceFutureStub> {
    StoreEntryUploadServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected StoreEntryUploadServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new StoreEntryUploadServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<UploadUrlResponse> getUploadUrl(
        UploadUrlRequest request) {
      // The returned future completes with the response, or fails with the call's status if the
      // call fails.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetUploadUrlMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CompleteUploadResponse> completeUpload(
        CompleteUploadRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCompleteUploadMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids select the branch in MethodHandlers.invoke; each must match the id that bindService pairs
   * with the same method's descriptor.
   */
  private static final int METHODID_GET_UPLOAD_URL = 0;
  private static final int METHODID_COMPLETE_UPLOAD = 1;

  /**
   * One class serves every call kind the server library can dispatch, but only the unary invoke
   * has live cases here.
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
      // The unchecked casts rely on bindService passing the id together with the descriptor whose
      // request and response types match this branch.
      switch (methodId) {
        case METHODID_GET_UPLOAD_URL:
          serviceImpl.getUploadUrl((UploadUrlRequest) request,
              (io.grpc.stub.StreamObserver<UploadUrlResponse>) responseObserver);
          break;
        case METHODID_COMPLETE_UPLOAD:
          serviceImpl.completeUpload((CompleteUploadRequest) request,
              (io.grpc.stub.StreamObserver<CompleteUploadResponse>) responseObserver);
          break;
        default:
          // Reached only if an id with no branch is bound, which would mean the ids and this
          // switch have drifted apart.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point; the service declares no streaming calls, so every id reaches the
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
   * Wraps each handler as a unary server call and registers it under its descriptor, producing the
   * definition a server registers for this service.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetUploadUrlMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              UploadUrlRequest,
              UploadUrlResponse>(
                service, METHODID_GET_UPLOAD_URL)))
        .addMethod(
          getCompleteUploadMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CompleteUploadRequest,
              CompleteUploadResponse>(
                service, METHODID_COMPLETE_UPLOAD)))
        .build();
  }

  /**
   * Gives reflection-based tools the protobuf file and service descriptors, read from
   * StoreEntryUploadServiceProto.
   */
  static abstract class StoreEntryUploadServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    StoreEntryUploadServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return StoreEntryUploadServiceProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its short name in the file descriptor; if that name is not in the
      // file, the lookup finds nothing.
      return getFileDescriptor().findServiceByName("StoreEntryUploadService");
    }
  }

  static final class StoreEntryUploadServiceFileDescriptorSupplier
      extends StoreEntryUploadServiceBaseDescriptorSupplier {
    StoreEntryUploadServiceFileDescriptorSupplier() {}
  }

  /**
   * Adds the per-method lookup on top of the file and service lookups, using the method name fixed
   * at construction.
   */
  static final class StoreEntryUploadServiceMethodDescriptorSupplier
      extends StoreEntryUploadServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    StoreEntryUploadServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Lazily filled cache for the service descriptor, guarded by the same class lock as the method
   * descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor listing both methods on first call using the same double-checked
   * locking; the method getters it calls take the same class monitor, which a thread may re-enter
   * while holding it.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (StoreEntryUploadServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new StoreEntryUploadServiceFileDescriptorSupplier())
              .addMethod(getGetUploadUrlMethod())
              .addMethod(getCompleteUploadMethod())
              .build();
        }
      }
    }
    return result;
  }
}
