/*
 * Wraps a Profiler chosen by delegate() and forwards nearly every Profiler call to it, while
 * starting sessions and creating children through the ProfilerSource held in adapter. Subclasses
 * decide which Profiler delegate() returns, so the same wrapper can follow whatever the source
 * currently holds or stay on one fixed profiler. Beyond forwarding, it adds Ratpack support: it
 * names a child profiler for each execution, attaches a child to an execution forked from a given
 * one, and reports activity by comparing the delegate with the no-op NullProfiler.
 */
package com.torronix.enterprise.edgenode;

import io.jdev.miniprofiler.CustomTiming;
import io.jdev.miniprofiler.ProfileLevel;
import io.jdev.miniprofiler.Profiler;
import io.jdev.miniprofiler.Timing;
import io.jdev.miniprofiler.internal.NullProfiler;

import java.util.UUID;
import java.util.concurrent.Callable;

import javax.annotation.Nullable;

import ratpack.exec.Execution;
import ratpack.func.Action;
import ratpack.func.Function;

abstract class AdapterProfiler implements RatpackProfiler {
    /**
     * Source used by start and addChild; the delegate itself always comes from the subclass.
     */
    public final ProfilerSource adapter;

    AdapterProfiler(ProfilerSource adapter) {
        this.adapter = adapter;
    }

    /**
     * Called anew on every forwarded method, so each call sees whatever Profiler the subclass
     * returns at that moment.
     */
    public abstract Profiler delegate();

    @Override
    public String getName() {
        return delegate().getName();
    }

    @Override
    public Timing step(String name) {
        return delegate().step(name);
    }

    @Override
    public Timing step(String name, ProfileLevel level) {
        return delegate().step(name, level);
    }

    @Override
    public void step(String name, Runnable runnable) {
        delegate().step(name, runnable);
    }

    @Override
    public void step(String name, ProfileLevel level, Runnable runnable) {
        delegate().step(name, level, runnable);
    }

    @Override
    public <T> T step(String name, Callable<T> callable) throws Exception {
        return delegate().step(name, callable);
    }

    @Override
    public <T> T step(String name, ProfileLevel level, Callable<T> callable) throws Exception {
        return delegate().step(name, level, callable);
    }

    @Override
    public void addCustomTiming(String type, String executeType, String command, long durationMillis) {
        delegate().addCustomTiming(type, executeType, command, durationMillis);
    }

    @Override
    public CustomTiming customTiming(String type, String executeType, String command) {
        return delegate().customTiming(type, executeType, command);
    }

    @Override
    public void customTiming(String type, String executeType, String command, Runnable action) {
        delegate().customTiming(type, executeType, command, action);
    }

    @Override
    public <T> T customTiming(String type, String executeType, String command, Callable<T> action) throws Exception {
        return delegate().customTiming(type, executeType, command, action);
    }

    @Override
    public void stop() {
        delegate().stop();
    }

    @Override
    public void stop(boolean discardResults) {
        delegate().stop(discardResults);
    }

    @Override
    public void close() {
        delegate().close();
    }

    @Override
    public UUID getId() {
        return delegate().getId();
    }

    @Override
    public Timing getHead() {
        return delegate().getHead();
    }

    @Override
    public Timing getRoot() {
        return delegate().getRoot();
    }

    @Override
    public void setUser(String user) {
        delegate().setUser(user);
    }

    @Override
    public String getUser() {
        return delegate().getUser();
    }

    @Override
    public Profiler addChild(String name) {
        // Uses the source's current profiler rather than delegate(), so in this base class a child
        // hangs off whatever profiler the source reports at the time of the call.
        return adapter.current().addChild(name);
    }

    @Override
    public String asUiJson() {
        return delegate().asUiJson();
    }

    @Override
    public String asPlainText() {
        return delegate().asPlainText();
    }

    @Override
    public Action<Execution> executionNamer(Function<? super Execution, String> nameFunction) {
        // The parent profiler is fixed here, when the namer is built, not when an execution later
        // runs it; every execution it is applied to gets its own child of that same profiler,
        // registered under Profiler.class.
        Profiler profiler = delegate();
        return execution -> execution.add(Profiler.class, profiler.addChild(nameFunction.apply(execution)));
    }

    @Override
    public void attachToExecution(Execution originalExecution, String name) {
        Execution current = Execution.current();
        // Only attach when no profiler is present yet and the current execution was forked from the original one
        Boolean shouldAttach = !current.maybeGet(Profiler.class).isPresent()
                && current.maybeParent().map(ref -> ref.equals(originalExecution.getRef())).orElse(false);
        if (!shouldAttach) {
            return;
        }
        // The child comes from addChild, so it follows the subclass's choice of parent.
        current.add(Profiler.class, addChild(name));
    }

    @Override
    public boolean isActive() {
        // Identity test: active means the delegate is anything other than the shared no-op
        // instance.
        return delegate() != NullProfiler.INSTANCE;
    }

    @Override
    public void start(@Nullable UUID uuid, @Nullable String rootName, @Nullable ProfileLevel profileLevel) {
        // The Profiler returned by the source is discarded here; forwarded calls see the new
        // session only through delegate().
        adapter.start(uuid, rootName, profileLevel);
    }
}
