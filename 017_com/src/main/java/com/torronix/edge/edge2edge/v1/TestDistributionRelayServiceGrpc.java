/*
 * Client stubs, a server binding and descriptors for one bidirectional streaming RPC, Relay, in
 * which both sides exchange RelayMessage values over a single call. getRelayMethod supplies the
 * shared descriptor that every path uses. The async stub opens the stream and returns an observer
 * for outgoing messages, the V2 blocking stub returns a BlockingClientCall, and bindService sends
 * each incoming call through MethodHandlers to AsyncService.relay. Descriptors are built lazily
 * once under the class lock and cached in volatile static fields. The schema suppliers resolve the
 * service from TestDistributionClusterProto's file descriptor.
 */
package com.torronix.edge.edge2edge.v1;

@io.grpc.stub.annotations.GrpcGenerated
public final class TestDistributionRelayServiceGrpc {

  private TestDistributionRelayServiceGrpc() {}

  /**
   * Fully qualified proto service name. Both the client route and the server binding are derived
   * from it, so Relay is addressed as SERVICE_NAME + "/Relay".
   */
  public static final java.lang.String SERVICE_NAME = "com.torronix.edge.edge2edge.v1.TestDistributionRelayService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.RelayMessage,
      com.torronix.edge.edge2edge.v1.RelayMessage> getRelayMethod;

  /**
   * Returns the shared Relay descriptor, built once with double-checked locking so that later
   * calls take no lock. It is typed BIDI_STREAMING and uses RelayMessage as both request and
   * response, so one protobuf marshaller made from the default instance serves both directions.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Relay",
      requestType = com.torronix.edge.edge2edge.v1.RelayMessage.class,
      responseType = com.torronix.edge.edge2edge.v1.RelayMessage.class,
      methodType = io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
  public static io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.RelayMessage,
      com.torronix.edge.edge2edge.v1.RelayMessage> getRelayMethod() {
    // Local copy, so the fast path reads the volatile field only once.
    io.grpc.MethodDescriptor<com.torronix.edge.edge2edge.v1.RelayMessage, com.torronix.edge.edge2edge.v1.RelayMessage> getRelayMethod;
    if ((getRelayMethod = TestDistributionRelayServiceGrpc.getRelayMethod) == null) {
      synchronized (TestDistributionRelayServiceGrpc.class) {
        // Re-check under the lock, because another thread may have built the descriptor after the
        // first read.
        if ((getRelayMethod = TestDistributionRelayServiceGrpc.getRelayMethod) == null) {
          // The volatile write publishes the fully built descriptor to threads that skip the lock.
          TestDistributionRelayServiceGrpc.getRelayMethod = getRelayMethod =
              io.grpc.MethodDescriptor.<com.torronix.edge.edge2edge.v1.RelayMessage, com.torronix.edge.edge2edge.v1.RelayMessage>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Relay"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.RelayMessage.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.torronix.edge.edge2edge.v1.RelayMessage.getDefaultInstance()))
              .setSchemaDescriptor(new TestDistributionRelayServiceMethodDescriptorSupplier("Relay"))
              .build();
        }
      }
    }
    return getRelayMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TestDistributionRelayServiceStub newStub(io.grpc.Channel channel) {
    // The async stub is the observer-based way to open Relay; the factory gives it default call
    // options, and build makes later copies.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceStub>() {
        @java.lang.Override
        public TestDistributionRelayServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionRelayServiceStub(channel, callOptions);
        }
      };
    return TestDistributionRelayServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionRelayServiceBlockingV2Stub newBlockingV2Stub(
      io.grpc.Channel channel) {
    // Same factory pattern; this stub's relay returns a handle for blocking reads and writes on
    // the stream.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceBlockingV2Stub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceBlockingV2Stub>() {
        @java.lang.Override
        public TestDistributionRelayServiceBlockingV2Stub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionRelayServiceBlockingV2Stub(channel, callOptions);
        }
      };
    return TestDistributionRelayServiceBlockingV2Stub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TestDistributionRelayServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The stub returned here declares only its constructor and build, so it can carry call options
    // but cannot start Relay.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceBlockingStub>() {
        @java.lang.Override
        public TestDistributionRelayServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionRelayServiceBlockingStub(channel, callOptions);
        }
      };
    return TestDistributionRelayServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TestDistributionRelayServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same as the blocking stub: this class declares no Relay method.
    io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TestDistributionRelayServiceFutureStub>() {
        @java.lang.Override
        public TestDistributionRelayServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TestDistributionRelayServiceFutureStub(channel, callOptions);
        }
      };
    return TestDistributionRelayServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. relay receives responseObserver for messages going back to the client
   * and must return an observer that receives the client's messages; each direction stays open
   * until its sender calls onCompleted or onError.
   */
  public interface AsyncService {

    default io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.RelayMessage> relay(
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.RelayMessage> responseObserver) {
      // Reply used when relay is not overridden: the call ends with UNIMPLEMENTED, and the
      // returned observer ignores anything the client still sends.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getRelayMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service TestDistributionRelayService.
   */
  public static abstract class TestDistributionRelayServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so every subclass binds through the static bindService with itself as the
     * AsyncService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return TestDistributionRelayServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service TestDistributionRelayService.
   */
  public static final class TestDistributionRelayServiceStub
      extends io.grpc.stub.AbstractAsyncStub<TestDistributionRelayServiceStub> {
    /**
     * Package-private; instances come from newStub or from with... copies made through build.
     */
    TestDistributionRelayServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this to copy the stub with new CallOptions, for example a deadline, on
     * the same channel.
     */
    @java.lang.Override
    protected TestDistributionRelayServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionRelayServiceStub(channel, callOptions);
    }

    public io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.RelayMessage> relay(
        io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.RelayMessage> responseObserver) {
      // Starts the call at once and returns the request observer: messages passed to its onNext go
      // to the server, and server messages arrive on responseObserver. The server sees no end of
      // the client stream until the caller calls onCompleted or onError on that observer.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getRelayMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service TestDistributionRelayService.
   */
  public static final class TestDistributionRelayServiceBlockingV2Stub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionRelayServiceBlockingV2Stub> {
    TestDistributionRelayServiceBlockingV2Stub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionRelayServiceBlockingV2Stub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionRelayServiceBlockingV2Stub(channel, callOptions);
    }

    /**
     * Returns a handle through which the caller writes and reads RelayMessage values with blocking
     * calls; the library marks this API as experimental.
     */
    @io.grpc.ExperimentalApi("https://github.com/grpc/grpc-java/issues/10918")
    public io.grpc.stub.BlockingClientCall<com.torronix.edge.edge2edge.v1.RelayMessage, com.torronix.edge.edge2edge.v1.RelayMessage>
        relay() {
      return io.grpc.stub.ClientCalls.blockingBidiStreamingCall(
          getChannel(), getRelayMethod(), getCallOptions());
    }
  }

  /**
   * A stub to allow clients to do limited synchronous rpc calls to service TestDistributionRelayService.
   */
  public static final class TestDistributionRelayServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<TestDistributionRelayServiceBlockingStub> {
    /**
     * Constructor and build only; copies keep the channel and take new call options.
     */
    TestDistributionRelayServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionRelayServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionRelayServiceBlockingStub(channel, callOptions);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service TestDistributionRelayService.
   */
  public static final class TestDistributionRelayServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<TestDistributionRelayServiceFutureStub> {
    /**
     * Constructor and build only, as in the blocking stub.
     */
    TestDistributionRelayServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TestDistributionRelayServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TestDistributionRelayServiceFutureStub(channel, callOptions);
    }
  }

  /**
   * Id that MethodHandlers uses to pick relay; it must match a case in the streaming invoke
   * switch, or the call ends in AssertionError.
   */
  private static final int METHODID_RELAY = 0;

  /**
   * One adapter that implements every server handler interface; the methodId set at bind time
   * decides which AsyncService method runs. For this service only the streaming invoke has a live
   * case.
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
      // Unary and server-streaming entry point; Relay is bidirectional, so no registered id
      // reaches this method and any call throws AssertionError.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Bidi and client-streaming entry point, called once per new call with the observer for
      // outgoing messages.
      switch (methodId) {
        case METHODID_RELAY:
          // Returns the implementation's request observer to the library, which feeds it the
          // client's messages. The unchecked casts hold because bindService pairs this id with
          // RelayMessage for both types.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.relay(
              (io.grpc.stub.StreamObserver<com.torronix.edge.edge2edge.v1.RelayMessage>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers Relay as a bidirectional streaming call whose handler forwards to service through
   * METHODID_RELAY. Builder.build checks that the added methods match the service descriptor, and
   * they do because both use getRelayMethod.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getRelayMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              com.torronix.edge.edge2edge.v1.RelayMessage,
              com.torronix.edge.edge2edge.v1.RelayMessage>(
                service, METHODID_RELAY)))
        .build();
  }

  /**
   * Schema lookups for reflection: the file descriptor comes from TestDistributionClusterProto,
   * and the service is found in it by the name "TestDistributionRelayService", with null if no
   * service has that name.
   */
  static abstract class TestDistributionRelayServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TestDistributionRelayServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("TestDistributionRelayService");
    }
  }

  /**
   * Supplier attached to the service descriptor; it uses the base lookups unchanged.
   */
  static final class TestDistributionRelayServiceFileDescriptorSupplier
      extends TestDistributionRelayServiceBaseDescriptorSupplier {
    TestDistributionRelayServiceFileDescriptorSupplier() {}
  }

  /**
   * Supplier attached to the Relay method descriptor; it resolves the proto method by the stored
   * name and returns null if none matches.
   */
  static final class TestDistributionRelayServiceMethodDescriptorSupplier
      extends TestDistributionRelayServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    TestDistributionRelayServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, shared by getServiceDescriptor and bindService.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once with double-checked locking. getRelayMethod may lock the
   * same class again while this thread holds its monitor, which is safe because Java monitors are
   * reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TestDistributionRelayServiceGrpc.class) {
        // Re-read under the lock in case another thread built the descriptor first.
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TestDistributionRelayServiceFileDescriptorSupplier())
              .addMethod(getRelayMethod())
              .build();
        }
      }
    }
    return result;
  }
}
