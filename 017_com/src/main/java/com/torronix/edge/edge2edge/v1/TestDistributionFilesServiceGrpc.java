/*
 * Wires a single unary RPC, InputFileStored, between clients and servers using gRPC. A lazily
 * built, shared MethodDescriptor carries the full method name and the protobuf marshallers for
 * both message types. Each client stub kind (async, blocking, blocking-v2, future) sends calls
 * through that descriptor. On the server, bindService pairs the same descriptor with a
 * MethodHandlers dispatcher, which routes the request to an AsyncService implementation.
 * Descriptor suppliers link the service back to the protobuf schema held by
 * TestDistributionFilesProto, so reflection-based tooling can read it.
 */
package com.torronix.edge.edge2edge.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class TestDistributionFilesServiceGrpc {

  private TestDistributionFilesServiceGrpc() {}

  /**
   * Must equal the service's full name in the schema. Full method names are built from it, e.g.
   * "com.torronix.edge.edge2edge.v1.TestDistributionFilesService/InputFileStored".
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2edge.v1.TestDistributionFilesService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.InputFileStoredRequest,
      com.torronix.edge.edge2edge.v1.InputFileStoredResponse> getInputFileStoredMethod;

  /**
   * Returns the one shared descriptor for the unary call, building it on first use. Every stub
   * call and bindService go through here, so all of them agree on the name, type and marshallers.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "InputFileStored",
      requestType = com.torronix.edge.edge2edge.v1.InputFileStoredRequest.class,
      responseType = com.torronix.edge.edge2edge.v1.InputFileStoredResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.InputFileStoredRequest,
      com.torronix.edge.edge2edge.v1.InputFileStoredResponse> getInputFileStoredMethod() {
    io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.InputFileStoredRequest, com.torronix.edge.edge2edge.v1.InputFileStoredResponse> getInputFileStoredMethod;
    // Fast path: this reads the volatile field once into a local, so after initialization no lock
    // is taken.
    if ((getInputFileStoredMethod = TestDistributionFilesServiceGrpc.getInputFileStoredMethod) == null) {
      synchronized (TestDistributionFilesServiceGrpc.class) {
        // The second check inside the lock stops two threads that both saw null from each building
        // a descriptor.
        if ((getInputFileStoredMethod = TestDistributionFilesServiceGrpc.getInputFileStoredMethod) == null) {
          // The marshallers are derived from the default instances, so requests and responses are
          // parsed and serialized as those exact message types. The schema supplier lets
          // reflection find the protobuf method by its name.
          TestDistributionFilesServiceGrpc.getInputFileStoredMethod = getInputFileStoredMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2edge.v1.InputFileStoredRequest, com.torronix.edge.edge2edge.v1.InputFileStoredResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "InputFileStored"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.InputFileStoredRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.InputFileStoredResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TestDistributionFilesServiceMethodDescriptorSupplier("InputFileStored"))
              .build();
        }
      }
    }
    return getInputFileStoredMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TestDistributionFilesServiceStub newStub(io.grpc.Channel channel) {
    // AbstractStub.newStub calls this factory with the channel and default call options. Later
    // option changes produce copies through the stub's build method.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceStub>() {
        @java.lang.Override
        public TestDistributionFilesServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionFilesServiceStub(channel, callOptions);
        }
      };
    // The returned stub delivers results to a StreamObserver without blocking the calling thread.
    return TestDistributionFilesServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking v2-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionFilesServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceBlockingV2Stub>() {
        @java.lang.Override
        public TestDistributionFilesServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionFilesServiceBlockingV2Stub(channel, callOptions);
        }
      };
    // The v2 blocking stub reports failures as a checked StatusException instead of an unchecked
    // one.
    return TestDistributionFilesServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionFilesServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceBlockingStub>() {
        @java.lang.Override
        public TestDistributionFilesServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionFilesServiceBlockingStub(channel, callOptions);
        }
      };
    // This stub blocks the calling thread until the single response arrives or the call fails.
    return TestDistributionFilesServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TestDistributionFilesServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionFilesServiceFutureStub>() {
        @java.lang.Override
        public TestDistributionFilesServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionFilesServiceFutureStub(channel, callOptions);
        }
      };
    // This stub returns a ListenableFuture, which completes with the response or fails with the
    // call's status.
    return TestDistributionFilesServiceFutureStub.newStub(factory, channel);
  }

  /**
   * The server-side contract. Implementers override inputFileStored and complete the observer with
   * one response or an error.
   */
  public interface AsyncService {

    default void inputFileStored(com.torronix.edge.edge2edge.v1.InputFileStoredRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.InputFileStoredResponse> responseObserver) {
      // The default body answers the call with an UNIMPLEMENTED status, so a server that does not
      // override it still replies rather than hanging.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getInputFileStoredMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service TestDistributionFilesService.
   */
  public static abstract class TestDistributionFilesServiceImplBase
      implements AsyncService, io.grpc.BindableService {

    /**
     * Final, so every subclass registers through the static bindService and keeps the same method
     * table.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return TestDistributionFilesServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service TestDistributionFilesService.
   */
  public static final class TestDistributionFilesServiceStub
      extends io.grpc.stub.AbstractAsyncStub<TestDistributionFilesServiceStub> {
    /**
     * Package-private: clients obtain instances through newStub, not by direct construction.
     */
    TestDistributionFilesServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's option methods, such as deadlines, call this to return a new stub that
     * carries the changed options.
     */
    @java.lang.Override
    protected TestDistributionFilesServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionFilesServiceStub(channel, callOptions);
    }

    public void inputFileStored(com.torronix.edge.edge2edge.v1.InputFileStoredRequest request,
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.InputFileStoredResponse> responseObserver) {
      // Opens a new call with this stub's options. The single response, or an error, is delivered
      // to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getInputFileStoredMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service TestDistributionFilesService.
   */
  public static final class TestDistributionFilesServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionFilesServiceBlockingV2Stub> {
    TestDistributionFilesServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionFilesServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionFilesServiceBlockingV2Stub(channel, callOptions);
    }

    public com.torronix.edge.edge2edge.v1.InputFileStoredResponse inputFileStored(com.torronix.edge.edge2edge.v1.InputFileStoredRequest request) throws io.grpc.StatusException {
      // Blocks until completion. A non-OK status surfaces as a StatusException thrown from this
      // method.
      return io.grpc.stub.ClientCalls.blockingV2UnaryCall(
          getChannel(), getInputFileStoredMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service TestDistributionFilesService.
   */
  public static final class TestDistributionFilesServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionFilesServiceBlockingStub> {
    TestDistributionFilesServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionFilesServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionFilesServiceBlockingStub(channel, callOptions);
    }

    public com.torronix.edge.edge2edge.v1.InputFileStoredResponse inputFileStored(com.torronix.edge.edge2edge.v1.InputFileStoredRequest request) {
      // Blocks until completion. A non-OK status is thrown as an unchecked StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getInputFileStoredMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service TestDistributionFilesService.
   */
  public static final class TestDistributionFilesServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<TestDistributionFilesServiceFutureStub> {
    TestDistributionFilesServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionFilesServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionFilesServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torronix.edge.edge2edge.v1.InputFileStoredResponse> inputFileStored(
        com.torronix.edge.edge2edge.v1.InputFileStoredRequest request) {
      // Starts the call and returns at once. The future carries the response, or fails with the
      // call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getInputFileStoredMethod(), getCallOptions()), request);
    }
  }

  /**
   * Identifies the method inside MethodHandlers. It must match the switch case there and the id
   * passed in bindService.
   */
  private static final int METHODID_INPUT_FILE_STORED = 0;

  /**
   * One object serves all four server handler shapes, and methodId picks the target method at call
   * time. Only the unary path is used, since bindService registers it through asyncUnaryCall.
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
      switch (methodId) {
        case METHODID_INPUT_FILE_STORED:
          // The casts hold because bindService creates this handler with the InputFileStored
          // request and response types.
          serviceImpl.inputFileStored((com.torronix.edge.edge2edge.v1.InputFileStoredRequest) request,
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.InputFileStoredResponse>) responseObserver);
          break;
        default:
          // Reached only if a handler was created with an unknown id.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The streaming entry point has no cases, so any call to it throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition by pairing the shared method descriptor with a handler that
   * forwards to the given service. The method's name and marshallers are taken from that same
   * descriptor.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getInputFileStoredMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torronix.edge.edge2edge.v1.InputFileStoredRequest,
              com.torronix.edge.edge2edge.v1.InputFileStoredResponse>(
                service, METHODID_INPUT_FILE_STORED)))
        .build();
  }

  /**
   * Gives reflection-based tooling access to the protobuf file and service descriptors behind this
   * gRPC service.
   */
  static abstract class TestDistributionFilesServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TestDistributionFilesServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2edge.v1.TestDistributionFilesProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its short name in the schema. If no service matches, the protobuf
      // lookup returns null.
      return getFileDescriptor().findServiceByName("TestDistributionFilesService");
    }
  }

  static final class TestDistributionFilesServiceFileDescriptorSupplier
      extends TestDistributionFilesServiceBaseDescriptorSupplier {
    TestDistributionFilesServiceFileDescriptorSupplier() {}
  }

  /**
   * Adds a per-method lookup, keyed by the method's name in the schema.
   */
  static final class TestDistributionFilesServiceMethodDescriptorSupplier
      extends TestDistributionFilesServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    TestDistributionFilesServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method through the service descriptor, so it depends on the service lookup
      // above succeeding.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached once built. It is volatile so the double-checked locking below publishes a fully built
   * object.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TestDistributionFilesServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Built under the lock after a second null check. It reuses getInputFileStoredMethod, so
          // the service and the stubs share one method descriptor.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TestDistributionFilesServiceFileDescriptorSupplier())
              .addMethod(getInputFileStoredMethod())
              .build();
        }
      }
    }
    return result;
  }
}
