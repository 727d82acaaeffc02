/*
 * Periodically forwards the newest recorded progress to a broker channel. start() stores the
 * channel and schedules reportProgress at a fixed rate. Each run drains the recorder and, if a
 * message was waiting, evaluates its supplier and sends it as a status message with the recorded
 * instant.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.progress;

import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentMessage;
import com.torronix.enterprise.testdistribution.agent.obfuscated.messages.AgentStatusMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageChannel;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProgressReportScheduler {

    private static final Logger LOG = LoggerFactory.getLogger(ProgressReportScheduler.class);

    private final LatestProgressRecorder recorder;
    private final ScheduledExecutorService scheduler;
    private final Duration initialDelay;
    private final Duration period;

    @Nullable
    private MessageChannel<AgentMessage> brokerChannel;

    public ProgressReportScheduler(LatestProgressRecorder progressRecorder, ScheduledExecutorService scheduler, Duration initialDelay, Duration period) {
        this.recorder = progressRecorder;
        this.scheduler = scheduler;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    public void start(MessageChannel<AgentMessage> brokerChannel) {
        // Stored before scheduling, so the first run already sees it. Submitting the task to the
        // executor makes this write visible to the thread that runs it.
        this.brokerChannel = brokerChannel;
        scheduler.scheduleAtFixedRate(this::reportProgress, initialDelay.toMillis(), period.toMillis(), TimeUnit.MILLISECONDS);
    }

    private void reportProgress() {
        try {
            recorder.drainLatest().ifPresent(this::sendProgress);
        } catch (Exception e) {
            LOG.error("Failed to report progress", e);
        }
    }

    private void sendProgress(ProgressMessage progress) {
        AgentStatusMessage message = AgentStatusMessage.create(progress.instant(), progress.message().get());
        Objects.requireNonNull(brokerChannel).send(message);
    }
}
