package com.torronix.maven.scan.extension.internal.session;

import com.torronix.develocity.agent.maven.lifecycle.hook.BuildEventSpyHook;

import javax.inject.Singleton;

import org.apache.maven.execution.MavenSession;

/**
 * Registers 'com.torronix' as a plugin group of the session's request.
 */
@Singleton
public final class GradlePluginGroupConfigurer implements BuildEventSpyHook {

  public GradlePluginGroupConfigurer() {
  }

  @Override
  public void configureSession(MavenSession mavenSession) {
    // Adding the group lets Maven resolve plugins of the com.torronix group by their short prefix
    // during this session.
    mavenSession.getRequest().addPluginGroup("com.torronix");
  }

}
