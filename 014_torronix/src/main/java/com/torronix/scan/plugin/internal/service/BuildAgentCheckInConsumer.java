/*
 * Turns a check-in result into a BuildAgentCheckInFinished_1_0 event and hands the sending of it
 * to a background worker. accept casts each incoming message and passes it to handleCheckInResult.
 * That method registers any failure with the exception store, converts any preferred edge, reads
 * the current time and then queues the send.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.checkin.edge.Edge;
import com.torronix.scan.eventmodel.gradle.servercallback.BuildAgentCheckInFinished_1_0;
import com.torronix.scan.eventmodel.gradle.servercallback.Edge_1_0;
import com.torronix.scan.plugin.internal.background.BackgroundExecutor;
import com.torronix.scan.plugin.internal.capture.exceptions.ExceptionDataStore;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.timestamp.TimestampSource;

import java.util.Optional;
import java.util.function.Consumer;

class BuildAgentCheckInConsumer implements Consumer {
    private final TimestampSource eventClock;
    private final EventSink eventSink;
    private final ExceptionDataStore exceptionDataStore;
    private final BackgroundExecutor worker;

    BuildAgentCheckInConsumer(TimestampSource eventClock, EventSink eventSink, ExceptionDataStore exceptionDataStore, BackgroundExecutor worker) {
        this.eventClock = eventClock;
        this.eventSink = eventSink;
        this.exceptionDataStore = exceptionDataStore;
        this.worker = worker;
    }

    public void handleCheckInResult(CheckinResult checkinResult) {
        // A failure is registered with the exception store, and only the id it returns goes into
        // the event. When there is no failure, the id stays null.
        Long exceptionId = Optional.ofNullable(checkinResult.getFailure())
            .map(exceptionDataStore::register)
            .orElse(null);
        Edge_1_0 edge = Optional.ofNullable(checkinResult.getUserPreferredEdge())
            .map(BuildAgentCheckInConsumer::convertEdge)
            .orElse(null);

        // The time is read here on the calling thread, so the event records when the result was
        // handled rather than when the worker gets round to sending it.
        Timestamp timestamp = eventClock.now();
        worker.execute(() -> eventSink.send(timestamp, new BuildAgentCheckInFinished_1_0(edge, exceptionId)));
    }

    private static Edge_1_0 convertEdge(Edge edge) {
        // The public address is turned into its string form, because that is the form the event
        // model takes.
        return new Edge_1_0(edge.getIdentifier(),
            edge.getPublicAddress().toString(),
            edge.getLocationName());
    }

    @Override
    public void accept(Object message) {
        // A message that is not a CheckinResult fails here with a ClassCastException.
        this.handleCheckInResult((CheckinResult)message);
    }
}
