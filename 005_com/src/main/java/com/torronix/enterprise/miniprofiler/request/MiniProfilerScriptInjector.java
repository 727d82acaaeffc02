/*
 * Render decorator that rebuilds each UiBasePageModel with MiniProfiler style overrides and a
 * script fragment while ProfileRequestFeature is enabled, and otherwise passes the model through
 * unchanged. decorate hands the page model to injectProfilerScript, which does the work inside
 * Promise.sync.
 */
package com.torronix.enterprise.miniprofiler.request;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.jdev.miniprofiler.ProfilerProvider;
import io.jdev.miniprofiler.ScriptTagWriter;

import com.torronix.enterprise.uibase.UiBasePageModel;
import com.torronix.ratpack.rocker.Fragment;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.render.RenderableDecoratorSupport;

@Singleton
final class MiniProfilerScriptInjector extends RenderableDecoratorSupport {

    private final ProfilerProvider profilerProvider;

    private final ProfileRequestFeature profileRequestFeature;

    @Inject
    MiniProfilerScriptInjector(ProfilerProvider profilerProvider, ProfileRequestFeature profileRequestFeature) {
        this.profilerProvider = profilerProvider;
        this.profileRequestFeature = profileRequestFeature;
    }

    public Promise<UiBasePageModel> injectProfilerScript(Context ctx, UiBasePageModel model) {
        return Promise.sync(() -> {
            if (profileRequestFeature.isEnabled()) {
                return model.toBuilder()
                    .addStyles(MiniProfilerStyleOverrides.create())
                    .addScripts(Fragment.fromString(
                        "<script>window.miniprofilerSavedFetch = window.fetch;</script>\n" +
                        new ScriptTagWriter(profilerProvider).printScriptTag("/miniprofiler") + "\n" +
                        "<script>document.addEventListener('DOMContentLoaded', () => { window.fetch = window.miniprofilerSavedFetch; });</script>"
                    ))
                    .build();
            } else {
                return model;
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public Promise decorate(Context context, Object originalData) {
        // A value of any type other than UiBasePageModel fails here with ClassCastException.
        return injectProfilerScript(context, (UiBasePageModel)originalData);
    }
}
