package com.torronix.enterprise.testdistribution.broker.protocol.commands;

import com.torronix.enterprise.testdistribution.broker.protocol.model.types.SubscriptionId;
import com.torronix.enterprise.testdistribution.common.wire.FileHash;

import com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Generated(from="UploadInputFileToBrokerCommand", generator="Immutables")
@Immutable
final class ImmutableUploadInputFileToBrokerCommand implements UploadInputFileToBrokerCommand {
    @TaggedFieldSerializer.Tag(value=1)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=1, annexed=false)
    private final SubscriptionId subscriptionId;
    @TaggedFieldSerializer.Tag(value=2)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=2, annexed=false)
    private final FileHash hash;
    @TaggedFieldSerializer.Tag(value=3)
    @com.torronix.scan.plugin.internal.dep.com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag(value=3, annexed=false)
    private final String token;

    private ImmutableUploadInputFileToBrokerCommand() {
        this.subscriptionId = null;
        this.hash = null;
        this.token = null;
    }
    @Override
    public SubscriptionId getSubscriptionId() {
        return subscriptionId;
    }
    @Override
    public FileHash getHash() {
        return hash;
    }
    /**
     * @return The value of the {@code token} attribute
     */
    @Override
    public String getToken() {
        return token;
    }
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableUploadInputFileToBrokerCommand
            && fieldsEqual(0, (ImmutableUploadInputFileToBrokerCommand) another);
    }
    private boolean fieldsEqual(int synthetic, ImmutableUploadInputFileToBrokerCommand another) {
        return subscriptionId.equals(another.subscriptionId)
            && hash.equals(another.hash)
            && token.equals(another.token);
    }
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + subscriptionId.hashCode();
        h += (h << 5) + hash.hashCode();
        h += (h << 5) + token.hashCode();
        return h;
    }
    @Override
    public String toString() {
        return "UploadInputFileToBrokerCommand{"
            + "subscriptionId=" + subscriptionId
            + ", hash=" + hash
            + ", token=<redacted>"
        + "}";
    }
}
