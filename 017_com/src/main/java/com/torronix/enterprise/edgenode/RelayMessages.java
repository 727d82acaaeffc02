/*
 * Converts between the broker's agent registrations and outcomes and the edge-to-edge RelayMessage
 * protobuf, and wraps raw frame bytes. Offers go out field by field, with capabilities, protocol
 * version, agent id and subscription carried as strings; fromOffer rebuilds a registration from
 * those fields, parsing them back. Answers leave by enum name and come back case by case, with
 * unknown outcomes logged through a throttle and read as FAILED.
 */
package com.torronix.enterprise.edgenode;

import com.google.protobuf.ByteString;
import com.torronix.edge.edge2edge.v1.RelayAnswer;
import com.torronix.edge.edge2edge.v1.RelayHeartbeat;
import com.torronix.edge.edge2edge.v1.RelayMessage;
import com.torronix.edge.edge2edge.v1.RelayOffer;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts agent offers, answers and WebSocket frames to {@link RelayMessage}s and back.
 */
final class RelayMessages {

    private static final Logger LOG = LoggerFactory.getLogger(RelayMessages.class);

    /**
     * One throttle for the whole class, used under the "unknown answer" key.
     */
    private static final LogThrottle rateLimitedReporter = LogThrottle.create();

    /**
     * A single prebuilt heartbeat message, reused for every send.
     */
    static final RelayMessage HEARTBEAT = RelayMessage.newBuilder()
        .setHeartbeat(RelayHeartbeat.getDefaultInstance())
        .build();

    private RelayMessages() {
    }

    /**
     * The protocol version travels as its enum name and the agent id as UUID text.
     */
    static RelayMessage toOfferMessage(AgentRegistration offer, ProtocolVersion2 protocolVersion) {
        return RelayMessage.newBuilder()
            .setOffer(RelayOffer.newBuilder()
                .setAgentName(offer.token())
                .setHostname(offer.location())
                .setPool(offer.poolId().getValue())
                .addAllCapabilities(offer.capabilities().getCapabilities().stream()
                    .map(AgentCapability::asString)
                    .toList())
                .setClientVersion(offer.settings().version())
                .setProtocolVersion(protocolVersion.name())
                .setBuildSessionId(offer.agentId().toString())
                .setSubscriptionId(offer.status().getValue())
            ).build();
    }

    /**
     * UUID.fromString throws IllegalArgumentException when the build session id is not valid UUID
     * text.
     */
    static AgentRegistration fromOffer(RelayOffer offer) {
        return new AgentRegistration(
            offer.getAgentName(),
            offer.getHostname(),
            PoolId.of(offer.getPool()),
            new AgentCapabilitySet(offer.getCapabilitiesList().stream()
                .map(AgentCapability::of)
                .collect(Collectors.toSet())),
            new ClientVersion(offer.getClientVersion()),
            UUID.fromString(offer.getBuildSessionId()),
            SubscriptionId.create(offer.getSubscriptionId())
        );
    }

    /**
     * A failed offer has no answer, so it cannot be sent as one.
     */
    static RelayMessage toAnswerMessage(DeficitOutcome outcome) {
        // Every other outcome must have a RelayAnswer.Outcome of the same name; for example
        // ACCEPTED maps to ACCEPTED, and a name with no match makes valueOf throw
        // IllegalArgumentException.
        if (outcome == DeficitOutcome.FAILED) {
            throw new IllegalArgumentException("A failed offer is not an answer");
        }
        return RelayMessage.newBuilder()
            .setAnswer(RelayAnswer.newBuilder()
                .setOutcome(RelayAnswer.Outcome.valueOf(outcome.name())))
            .build();
    }

    static DeficitOutcome fromAnswer(RelayAnswer answer) {
        return switch (answer.getOutcome()) {
            case ACCEPTED -> DeficitOutcome.ACCEPTED;
            case REJECTED_NO_DEFICIT -> DeficitOutcome.REJECTED_NO_DEFICIT;
            case REJECTED_INCOMPATIBLE -> DeficitOutcome.REJECTED_INCOMPATIBLE;
            case REJECTED_UNKNOWN_SUBSCRIPTION -> DeficitOutcome.REJECTED_UNKNOWN_SUBSCRIPTION;
            // OUTCOME_UNSPECIFIED is the protobuf default, and UNRECOGNIZED covers numbers this
            // schema does not know. Either way the raw number is logged, or, when throttled, a
            // count of the answers held back.
            case OUTCOME_UNSPECIFIED, UNRECOGNIZED -> {
                rateLimitedReporter.log(
                    "unknown answer",
                    () -> LOG.warn(
                        "Another node answered an agent offer with an unknown outcome ({}), treating the offer as failed",
                        answer.getOutcomeValue()
                    ),
                    quiet -> LOG.warn(
                        "Other nodes answered {} more agent offers with an unknown outcome since the last report",
                        quiet
                    )
                );
                yield DeficitOutcome.FAILED;
            }
        };
    }

    static RelayMessage toFrameMessage(ByteBuf frame) {
        // copyFrom copies the readable bytes, so the message holds no reference to the ByteBuf,
        // and nioBuffer leaves the buffer's indexes unchanged.
        return RelayMessage.newBuilder()
            .setFrame(ByteString.copyFrom(frame.nioBuffer()))
            .build();
    }
}
