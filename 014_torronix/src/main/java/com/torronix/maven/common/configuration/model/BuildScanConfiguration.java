package com.torronix.maven.common.configuration.model;

import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BuildScanConfiguration extends BuildScanUserData {
    public @Nullable PublishMode publish;
    public final TermsOfUse termsOfUse = new TermsOfUse();
    public boolean backgroundBuildScanUpload = true;
    public boolean publishIfAuthenticated;
    public boolean warnIfMissingAuthenticationRequired;
    public final BuildScanObfuscation obfuscation = new BuildScanObfuscation();
    public final BuildScanCaptureSettings capture = new BuildScanCaptureSettings();
    /**
     * Not final, unlike the nested objects, so the whole list can be replaced.
     */
    public List<String> publishing = new ArrayList<>();
}
