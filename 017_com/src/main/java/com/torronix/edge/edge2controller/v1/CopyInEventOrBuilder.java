/*
 * Read-only view shared by CopyInEvent and its Builder, so code can read the key, size, duration,
 * node and optional project id from either one without building a message.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.StringValue;
import com.google.protobuf.StringValueOrBuilder;

public interface CopyInEventOrBuilder extends MessageOrBuilder {
    String getKey();

    ByteString getKeyBytes();

    long getSize();

    long getDuration();

    String getNode();

    ByteString getNodeBytes();

    boolean hasProjectId();

    StringValue getProjectId();

    StringValueOrBuilder getProjectIdOrBuilder();
}
