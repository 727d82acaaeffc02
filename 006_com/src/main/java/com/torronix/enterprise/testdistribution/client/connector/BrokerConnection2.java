package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketChannel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;
import com.torronix.enterprise.testdistribution.obfuscated.agent.Payload;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "BrokerConnection", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class BrokerConnection2 implements BrokerConnection {
  private final WebSocketConnection connection;
  private final WebSocketChannel<Payload> brokerChannel;

  private BrokerConnection2() {
    this.connection = null;
    this.brokerChannel = null;
  }

  private BrokerConnection2(
      WebSocketConnection connection,
      WebSocketChannel<Payload> brokerChannel) {
    this.connection = Objects.requireNonNull(connection, "connection");
    this.brokerChannel = Objects.requireNonNull(brokerChannel, "brokerChannel");
  }

  /**
   * @return The value of the {@code connection} attribute
   */
  @Override
  public WebSocketConnection connection() {
    return connection;
  }

  /**
   * @return The value of the {@code brokerChannel} attribute
   */
  @Override
  public WebSocketChannel<Payload> brokerChannel() {
    return brokerChannel;
  }

  /**
   * This instance is equal to all instances of {@code BrokerConnection} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof BrokerConnection2
        && isEqualTo(0, (BrokerConnection2) another);
  }

  private boolean isEqualTo(int noOfHashAttributes, BrokerConnection2 another) {
    return connection.equals(another.connection)
        && brokerChannel.equals(another.brokerChannel);
  }

  /**
   * Computes a hash code from attributes: {@code connection}, {@code brokerChannel}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + connection.hashCode();
    h += (h << 5) + brokerChannel.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code BrokerConnection} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BrokerConnection{"
        + "connection=" + connection
        + ", brokerChannel=" + brokerChannel
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link BrokerConnection} value.
   * @param connection The value for the {@code connection} attribute
   * @param brokerChannel The value for the {@code brokerChannel} attribute
   * @return An immutable BrokerConnection instance
   */
  public static BrokerConnection of(WebSocketConnection connection, WebSocketChannel<Payload> brokerChannel) {
    return new BrokerConnection2(connection, brokerChannel);
  }
}
