/*
 * Forwards each InternalBuildScanExtension call to one of two injected implementations, choosing
 * again on every call: the functional extension while it reports itself enabled, otherwise the
 * no-op one. Every method is a single forward through delegate() with the same arguments and the
 * same return value, so the class keeps no state beyond the two references. Nothing is cached, so
 * a setting written while functional is disabled lands on the no-op instance. A later read, made
 * after functional becomes enabled, is answered by functional instead.
 */
package com.torronix.enterprise.gradleplugin.internal.extension;

import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildResult;
import com.torronix.scan.plugin.BuildScanCaptureSettings;
import com.torronix.scan.plugin.BuildScanDataObfuscation;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.PublishedBuildScan;
import com.torronix.scan.plugin.internal.PreviousBuildHandler;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.gradle.api.Action;
import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;

public class DelegatingBuildScanExtension implements InternalBuildScanExtension {

    /**
     * Real implementation; its isEnabled() result decides, on each call, whether it receives that
     * call.
     */
    private final FunctionalBuildScanExtension functional;
    /**
     * Fallback that receives every call while functional reports itself disabled; it is typed as
     * the interface, so any implementation can be injected here.
     */
    private final InternalBuildScanExtension noop;

    /**
     * Both collaborators come from the injector and the constructor only stores them; it does not
     * consult isEnabled(), so building this object does not depend on the enabled state.
     */
    @Keep
    @Inject
    public DelegatingBuildScanExtension(FunctionalBuildScanExtension functional, InternalBuildScanExtension noop) {
        this.functional = functional;
        this.noop = noop;
    }

    /**
     * Picks the target for a single call. For example, if isEnabled() returns false and then true,
     * a tag() call followed by getServer() sends the tag to noop and reads the server from
     * functional, so a sequence of calls is not guaranteed to reach one target.
     */
    private InternalBuildScanExtension delegate() {
        if (functional.isEnabled()) {
            return functional;
        } else {
            return noop;
        }
    }

    @Override
    public void rootProjectAfterEvaluate() {
        delegate().rootProjectAfterEvaluate();
    }

    /**
     * The handler returned belongs to whichever delegate is active at this moment; a caller that
     * keeps it goes on using that object even if the enabled state later changes.
     */
    @Override
    public PreviousBuildHandler getPreviousBuildHandler() {
        return delegate().getPreviousBuildHandler();
    }

    @Override
    public void willExecutePublishPrevious() {
        delegate().willExecutePublishPrevious();
    }

    @Override
    public void onError(Action<String> action) {
        delegate().onError(action);
    }

    @Override
    public void publishIfAuthenticated() {
        delegate().publishIfAuthenticated();
    }

    @Override
    public void background(Action<? super BuildScanExtension> action) {
        delegate().background(action);
    }

    @Override
    public void tag(String tag) {
        delegate().tag(tag);
    }

    @Override
    public void value(String name, String value) {
        delegate().value(name, value);
    }

    @Override
    public void link(String name, String url) {
        delegate().link(name, url);
    }

    @Override
    public void buildFinished(Action<? super BuildResult> action) {
        delegate().buildFinished(action);
    }

    @Override
    public void buildScanPublished(Action<? super PublishedBuildScan> action) {
        delegate().buildScanPublished(action);
    }

    @Override
    public void setTermsOfServiceUrl(String termsOfServiceUrl) {
        delegate().setTermsOfServiceUrl(termsOfServiceUrl);
    }

    @Override
    public String getTermsOfServiceUrl() {
        return delegate().getTermsOfServiceUrl();
    }

    @Override
    public void setTermsOfServiceAgree(String agree) {
        delegate().setTermsOfServiceAgree(agree);
    }

    @Override
    public String getTermsOfServiceAgree() {
        return delegate().getTermsOfServiceAgree();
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
    public void publishAlways() {
        delegate().publishAlways();
    }

    @Override
    public void publishAlwaysIf(boolean condition) {
        delegate().publishAlwaysIf(condition);
    }

    @Override
    public void publishOnFailure() {
        delegate().publishOnFailure();
    }

    @Override
    public void publishOnFailureIf(boolean condition) {
        delegate().publishOnFailureIf(condition);
    }

    @Override
    public void setUploadInBackground(boolean uploadInBackground) {
        delegate().setUploadInBackground(uploadInBackground);
    }

    @Override
    public boolean isUploadInBackground() {
        return delegate().isUploadInBackground();
    }

    @Override
    public void setCaptureTaskInputFiles(boolean capture) {
        delegate().setCaptureTaskInputFiles(capture);
    }

    @Override
    public boolean isCaptureTaskInputFiles() {
        return delegate().isCaptureTaskInputFiles();
    }

    /**
     * Returns the nested object of the current delegate, so a caller that configures the returned
     * value while functional is disabled edits noop's object rather than functional's.
     */
    @Override
    public BuildScanDataObfuscation getObfuscation() {
        return delegate().getObfuscation();
    }

    @Override
    public void obfuscation(Action<? super BuildScanDataObfuscation> action) {
        delegate().obfuscation(action);
    }

    @Override
    public BuildScanCaptureSettings getCapture() {
        return delegate().getCapture();
    }

    @Override
    public void capture(Action<? super BuildScanCaptureSettings> action) {
        delegate().capture(action);
    }

    @Override
    public BuildScanExtensionWithHiddenFeatures.DualPublish getDualPublish() {
        return delegate().getDualPublish();
    }

    @Override
    public void dualPublish(Action<? super BuildScanExtensionWithHiddenFeatures.DualPublish> action) {
        delegate().dualPublish(action);
    }

    /**
     * The lookup by build path, task path and task id is answered by the current delegate, and the
     * Optional it returns is passed back unchanged.
     */
    @Override
    public Optional<SnapshotTaskInputsBuildOperationType.Result> getTestTaskInputs(String buildPath, String taskPath, long taskId) {
        return delegate().getTestTaskInputs(buildPath, taskPath, taskId);
    }

    @Override
    public Map<String, String> getRootPaths() {
        return delegate().getRootPaths();
    }

    @Override
    public void onTestSelectionStarted(String buildPath, String taskPath, long taskId) {
        delegate().onTestSelectionStarted(buildPath, taskPath, taskId);
    }

    @Override
    public void onTestSelectionFinishedSuccessfully(String buildPath, String taskPath, long taskId, Map<String, Integer> selectedTestClasses, Map<String, Integer> notSelectedTestClasses, Map<String, Duration> notSelectedTestClassDurations) {
        delegate().onTestSelectionFinishedSuccessfully(buildPath, taskPath, taskId, selectedTestClasses, notSelectedTestClasses, notSelectedTestClassDurations);
    }

    /**
     * failure may be null, as the annotation marks, and is forwarded as is; this method adds no
     * null check of its own.
     */
    @Override
    public void onTestSelectionFinishedWithFailure(String buildPath, String taskPath, long taskId, String failureType, @Nullable Throwable failure) {
        delegate().onTestSelectionFinishedWithFailure(buildPath, taskPath, taskId, failureType, failure);
    }

    @Override
    public String getBuildLogicPublishingSetting() {
        return delegate().getBuildLogicPublishingSetting();
    }
}
