package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.settings.BuildScanSettings;

import javax.inject.Inject;

import org.gradle.api.Action;

/**
 * Same forwarding as the build scan variant: each call goes to functional while it reports
 * enabled, otherwise to noop, and no state is held here.
 */
public class DelegatingGradleEnterpriseExtension implements GradleEnterpriseExtension {

    private final FunctionalGradleEnterpriseExtension functional;
    private final GradleEnterpriseExtension noop;

    @Keep
    @Inject
    public DelegatingGradleEnterpriseExtension(FunctionalGradleEnterpriseExtension functional, GradleEnterpriseExtension noop) {
        this.functional = functional;
        this.noop = noop;
    }

    private GradleEnterpriseExtension delegate() {
        if (functional.isEnabled()) {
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
    public BuildScanSettings settings() {
        return delegate().settings();
    }

    @Override
    public InternalBuildScanExtension buildScanWithHiddenFeatures() {
        return delegate().buildScanWithHiddenFeatures();
    }

    @Override
    public void refresh() {
        delegate().refresh();
    }

    @Override
    public BuildScanExtension getBuildScan() {
        // Goes through buildScanWithHiddenFeatures(), so the returned extension comes from the
        // target current at this call.
        return buildScanWithHiddenFeatures();
    }
}
