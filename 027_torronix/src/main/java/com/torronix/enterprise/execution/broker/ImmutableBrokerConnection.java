package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.broker.protocol.messages.BrokerMessage;
import com.torronix.enterprise.testdistribution.common.websocket.client.Channel;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketConnection;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "BrokerConnection", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableBrokerConnection implements BrokerConnection {
  private final WebSocketConnection connection;
  private final Channel<BrokerMessage> brokerChannel;

  private ImmutableBrokerConnection() {
    this.connection = null;
    this.brokerChannel = null;
  }

  private ImmutableBrokerConnection(
      WebSocketConnection connection,
      Channel<BrokerMessage> brokerChannel) {
    this.connection = Objects.requireNonNull(connection, "connection");
    this.brokerChannel = Objects.requireNonNull(brokerChannel, "brokerChannel");
  }

  @Override
  public WebSocketConnection connection() {
    return connection;
  }

  @Override
  public Channel<BrokerMessage> brokerChannel() {
    return brokerChannel;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBrokerConnection
        && equalTo((ImmutableBrokerConnection) another);
  }

  private boolean equalTo(ImmutableBrokerConnection another) {
    return connection.equals(another.connection)
        && brokerChannel.equals(another.brokerChannel);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + connection.hashCode();
    h += (h << 5) + brokerChannel.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BrokerConnection{"
        + "connection=" + connection
        + ", brokerChannel=" + brokerChannel
        + "}";
  }

  public static BrokerConnection of(WebSocketConnection connection, Channel<BrokerMessage> brokerChannel) {
    return new ImmutableBrokerConnection(connection, brokerChannel);
  }
}
