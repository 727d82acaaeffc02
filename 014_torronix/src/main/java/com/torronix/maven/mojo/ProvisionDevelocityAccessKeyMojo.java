/*
 * Exposes access-key provisioning as a Maven goal by delegating to an injected, nullable
 * MvnAccessKeyProvisioner. When none is injected, execute fails with a MojoExecutionException that
 * asks for the extension to be registered. Otherwise all of the work is left to provision().
 */
package com.torronix.maven.mojo;

import com.google.inject.Inject;
import com.torronix.nullability.Nullable;

import jakarta.inject.Named;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;

@Named("develocity-provision-access-key-mojo")
@javax.inject.Named("develocity-provision-access-key-mojo")
public final class ProvisionDevelocityAccessKeyMojo extends AbstractMojo {

    @Nullable
    private final MvnAccessKeyProvisioner provisioner;

    @Inject
    @javax.inject.Inject
    @jakarta.inject.Inject
    public ProvisionDevelocityAccessKeyMojo(@Nullable MvnAccessKeyProvisioner provisioner) {
        this.provisioner = provisioner;
    }

    @Override
    public void execute() throws MojoExecutionException {
        if (provisioner == null) {
            throw new MojoExecutionException("Please register the Develocity Maven extension to provision an access key (see https://help.example/maven-extension).");
        }
        provisioner.provision();
    }
}
