/*
 * Forwards each GradleEnterpriseExtensionCore call either to the plugin-backed extension, while it
 * reports the plugin available, or to a no-op fallback, choosing again on every call. Most methods
 * are one-line forwards, but getBuildScan routes through getDelegate.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.capture.config.CaptureConfig;

import javax.inject.Inject;

import org.gradle.api.Action;

public class DelegatingGradleEnterpriseExtension implements GradleEnterpriseExtensionCore {

    private final PluginGradleEnterpriseExtension functional;
    private final GradleEnterpriseExtensionCore noop;

    @Keep
    @Inject
    public DelegatingGradleEnterpriseExtension(PluginGradleEnterpriseExtension functional, GradleEnterpriseExtensionCore noop) {
        this.functional = functional;
        this.noop = noop;
    }

    /**
     * The choice rests on isPluginAvailable() rather than on an enabled flag, and no result is
     * cached, so availability is read again on each call.
     */
    private GradleEnterpriseExtensionCore delegate() {
        if (functional.isPluginAvailable()) {
            return functional;
        } else {
            return noop;
        }
    }

    @Override
    public void buildScan(Action<? super BuildScanExtension> action) {
        delegate().buildScan(action);
    }

    @Override
    public void setServer(String server) {
        delegate().setServer(server);
    }

    @Override
    public String getServer() {
        return delegate().getServer();
    }

    @Override
    public void setAllowUntrustedServer(boolean allow) {
        delegate().setAllowUntrustedServer(allow);
    }

    @Override
    public boolean getAllowUntrustedServer() {
        return delegate().getAllowUntrustedServer();
    }

    @Override
    public void setAccessKey(String accessKey) {
        delegate().setAccessKey(accessKey);
    }

    @Override
    public String getAccessKey() {
        return delegate().getAccessKey();
    }

    @Override
    public CaptureConfig getCaptureConfig() {
        return delegate().getCaptureConfig();
    }

    /**
     * Returns the BuildScanFeatures held by the current target; getBuildScan hands this value out
     * as its BuildScanExtension, so the two types must stay compatible.
     */
    @Override
    public BuildScanFeatures getDelegate() {
        return delegate().getDelegate();
    }

    @Override
    public void rootProjectEvaluated() {
        delegate().rootProjectEvaluated();
    }

    @Override
    public BuildScanExtension getBuildScan() {
        // Goes through getDelegate(), so the returned extension comes from the target current at
        // this call.
        return getDelegate();
    }
}
