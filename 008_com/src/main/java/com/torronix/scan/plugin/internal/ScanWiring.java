/*
 * Sets up build scan support for one build: configure first creates the extension, then wires it
 * into the root project through a ProjectConfigurer. A top-level build checks in, through
 * MultiWiring when the mode is multi and through PluginCheckInFactory otherwise. A supported build
 * gets a delegating extension plus a state extension on the Gradle object; nested or unsupported
 * builds get a no-op extension. Wiring registers the buildScan and gradleEnterprise project
 * extensions, two tasks and the Callbacks actions. Every name takes the mode's suffix, so a
 * secondary wiring can sit beside a primary one, and InitResult carries the check-in outcome back
 * to the caller.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.gradleplugin.GradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.BuildScanExtensionAdapter;
import com.torronix.enterprise.gradleplugin.internal.extension.DelegatingBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.DelegatingGradleEnterpriseExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.FunctionalBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.GradleEnterpriseExtensionCore;
import com.torronix.enterprise.gradleplugin.internal.extension.NoOpBuildScanExtension;
import com.torronix.enterprise.gradleplugin.internal.extension.PluginGradleEnterpriseExtension;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.test.TestTaskConfiguration_1_0;
import com.torronix.scan.plugin.BuildScanExtension;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.checkin.PluginCheckInFactory;
import com.torronix.scan.plugin.internal.checkin.PluginCheckInResult;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;
import com.torronix.scan.plugin.internal.multiwiring.MultiWiring;
import com.torronix.scan.plugin.internal.service.PluginBootstrap;
import com.torronix.scan.plugin.internal.service.PluginServiceProvider;
import com.torronix.scan.plugin.internal.publish.BuildScanPublishPreviousTask;
import com.torronix.scan.plugin.internal.publish.ProvisionKeyTask;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.session.BuildSession;
import com.torronix.scan.plugin.internal.session.PluginServices;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.taskevents.TaskKey;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.gradle.api.Action;
import org.gradle.api.Project;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.logging.Logging;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.ExtensionContainer;
import org.gradle.api.specs.Specs;

public final class ScanWiring {

  /**
   * multi selects the check-in path. FIRST_OF_FIRST and FIRST_OF_MULTI share the unsuffixed names,
   * while SECOND_OF_MULTI appends "Secondary", giving for example "buildScanSecondary".
   */
  public enum Mode {
    FIRST_OF_FIRST("", false, true),
    FIRST_OF_MULTI("", true, true),
    SECOND_OF_MULTI("Secondary", true, false);

    public final String identifierSuffix;
    public final boolean multi;
    public final boolean primary;

    Mode(String identifierSuffix, boolean multi, boolean primary) {
      this.identifierSuffix = identifierSuffix;
      this.multi = multi;
      this.primary = primary;
    }
  }

  /**
   * What the wiring hands on to the test-acceleration setup (022's PluginBootstrap.InitResult):
   * the mode and whether check-in found the build supported.
   */
  public static final class InitResult {

    public final Mode buildType;
    public final Callbacks callbacks = new Callbacks();
    /**
     * Assigned in createExtension before the extension is built; it stays null for nested builds.
     */
    @Nullable
    private PluginCheckInResult checkInResult;

    InitResult(Mode buildType) {
      this.buildType = buildType;
    }

    /**
     * Nested builds do not check in, so they count as unsupported.
     */
    public boolean isSupported() {
      return checkInResult != null && checkInResult.getUnsupportedMessage() == null;
    }

    /**
     * True when Gradle applied the plugin itself (the session's auto-applied flag), the case the
     * setup leaves to whoever applied it.
     */
    public boolean isStateEnabled() {
      // The service reference is read only after a supported check-in, and null services give
      // false.
      PluginServices services = isSupported() ? checkInResult.getPluginServiceRef().get() : null;
      return services != null && services.getBuild().autoApplied;
    }
  }

  /**
   * Actions run on the root project when the wiring configures it, and after it is evaluated.
   */
  public static final class Callbacks {
    /**
     * Both lists run in insertion order: pre-evaluate actions run after the extensions and tasks
     * are registered, and after-evaluate actions run after rootProjectEvaluated.
     */
    public final List<Action<? super Project>> preEvaluateActions = new ArrayList<>();
    public final List<Action<? super Project>> afterEvaluateActions = new ArrayList<>();
  }

  /**
   * Base task names: wireExtension appends the mode suffix, and the task-graph listener looks the
   * names up as root-project tasks.
   */
  public static final String PUBLISH_PREVIOUS_TASK = "buildScanPublishPrevious";
  public static final String PROVISION_KEY_TASK = "provisionGradleEnterpriseAccessKey";

  private ScanWiring() {
  }

  public static InitResult configure(
    Mode type,
    BuildAgentToolVersion buildAgentVersion,
    Gradle gradle,
    File rootDir,
    @Nullable ExtensionContainer settingsExtensions,
    PluginFacade pluginFacade,
    ProjectConfigurer projectConfigApplicator
  ) {
    // Supplies the default key-provisioning task name and the default task group.
    return configure(type, buildAgentVersion, gradle, rootDir, settingsExtensions, pluginFacade, projectConfigApplicator, PROVISION_KEY_TASK, "Gradle Enterprise");
  }

  /**
   * As above, with the plugin's own name for the key provisioning task and group for its tasks (the
   * Develocity plugin's, 014's PluginBootstrap.createPluginTasks).
   */
  public static InitResult configure(
    Mode type,
    BuildAgentToolVersion buildAgentVersion,
    Gradle gradle,
    File rootDir,
    @Nullable ExtensionContainer settingsExtensions,
    PluginFacade pluginFacade,
    ProjectConfigurer projectConfigApplicator,
    String provisionKeyTask,
    String taskGroup
  ) {
    // Prints the test stack trace only when the scan.exception property is set.
    DebugSupport.printTestException();

    // The result is created first so createExtension can store the check-in outcome on it.
    InitResult result = new InitResult(type);
    GradleEnterpriseExtensionCore gradleEnterpriseExtension = createExtension(buildAgentVersion, gradle, rootDir, pluginFacade, settingsExtensions, result);
    // Wiring registers the finished extension, so it must come after creation.
    wireExtension(gradleEnterpriseExtension, gradle, projectConfigApplicator, type, result.callbacks, provisionKeyTask, taskGroup);
    return result;
  }

  private static GradleEnterpriseExtensionCore createExtension(
    BuildAgentToolVersion buildAgentVersion,
    Gradle gradle,
    File rootDir,
    PluginFacade pluginFacade,
    @Nullable ExtensionContainer settingsExtensions,
    InitResult result
  ) {
    Mode type = result.buildType;
    GradleServices gradleServices = GradleServices.forGradle(gradle);

    // A build with a parent Gradle is nested. It gets a no-op extension, never checks in, and
    // leaves result.checkInResult null.
    boolean isTopLevelBuild = gradle.getParent() == null;
    if (!isTopLevelBuild) {
      GradleEnterpriseExtensionCore noopExtension = createNoopExtension(gradleServices);
      // A settings container is present only when the caller applies from settings;
      // BuildScanPlugin passes null, so this is skipped for it.
      if (settingsExtensions != null) {
        settingsExtensions.add(GradleEnterpriseExtension.class, "gradleEnterprise" + type.identifierSuffix, noopExtension);
      }
      return noopExtension;
    }

    // The bootstrap gets the Gradle home, the user home, the root directory and the multi flag
    // from the mode.
    PluginBootstrap pluginServiceFactory = new PluginBootstrap(buildAgentVersion, pluginFacade, gradle.getGradleHomeDir(), gradle.getGradleUserHomeDir(), rootDir, type.multi);

    PluginCheckInResult checkInResult;

    // Multi modes check in through MultiWiring, which is told whether this is the first wiring;
    // FIRST_OF_FIRST checks in directly with the Gradle instance and both versions.
    if (type.multi) {
      checkInResult = MultiWiring.create(buildAgentVersion, gradleServices, settingsExtensions, type == Mode.FIRST_OF_MULTI, pluginServiceFactory);
    } else {
      checkInResult = PluginCheckInFactory.create(gradle, gradleServices, buildAgentVersion.toolVersion, buildAgentVersion.agentVersion, pluginServiceFactory);
    }
    result.checkInResult = checkInResult;
    // A null unsupported message means the build is supported; only then is the state extension
    // registered, so an unsupported build has no state to look up.
    if (checkInResult.getUnsupportedMessage() == null) {
      registerState(gradle, type, checkInResult.getPluginServiceRef());
    }

    return createCheckedExtension(type, gradleServices, settingsExtensions, checkInResult, pluginFacade);
  }

  private static GradleEnterpriseExtensionCore createCheckedExtension(Mode type, GradleServices gradleServices, @Nullable ExtensionContainer settingsExtensions, PluginCheckInResult checkInResult, PluginFacade pluginFacade) {
    GradleEnterpriseExtensionCore noopExtension = createNoopExtension(gradleServices);
    GradleEnterpriseExtensionCore extension;
    // For an unsupported build, the message is logged as a warning under the plugin class's logger
    // and the no-op extension stands in.
    if (checkInResult.getUnsupportedMessage() != null) {
      Logging.getLogger(pluginFacade.pluginClass).warn(checkInResult.getUnsupportedMessage());
      extension = noopExtension;
    } else {
      extension = createDelegatingExtension(gradleServices, checkInResult.getPluginServiceRef(), noopExtension);
    }
    if (settingsExtensions != null) {
      // The settings extension is registered in both cases, named "gradleEnterprise" for the
      // primary modes and "gradleEnterpriseSecondary" for SECOND_OF_MULTI.
      settingsExtensions.add(GradleEnterpriseExtension.class, "gradleEnterprise" + type.identifierSuffix, extension);
    }
    return extension;
  }

  private static GradleEnterpriseExtensionCore createDelegatingExtension(GradleServices gradleServices, PluginServiceProvider pluginServiceRef, GradleEnterpriseExtensionCore noopExtension) {
    ObjectFactory objectFactory = gradleServices.get(ObjectFactory.class);
    FunctionalBuildScanExtension functionalBuildScanExtension = new FunctionalBuildScanExtension(pluginServiceRef);
    // ObjectFactory.newInstance passes the extra arguments to the constructor; here the functional
    // extension and the no-op extension's build scan delegate go to the delegating build scan
    // extension.
    DelegatingBuildScanExtension delegatingBuildScanExtension = objectFactory.newInstance(DelegatingBuildScanExtension.class, functionalBuildScanExtension, noopExtension.getDelegate());
    PluginGradleEnterpriseExtension pluginGradleEnterpriseExtension = new PluginGradleEnterpriseExtension(pluginServiceRef, delegatingBuildScanExtension);
    return objectFactory.newInstance(DelegatingGradleEnterpriseExtension.class, pluginGradleEnterpriseExtension, noopExtension);
  }

  /**
   * The plugin's state for this build, on the Gradle object, where the build cache connector and
   * the plugin's tasks look it up by type (the other version registers its state access there
   * under this name).
   */
  private static void registerState(Gradle gradle, Mode type, PluginServiceProvider pluginServiceRef) {
    ((ExtensionAware) gradle).getExtensions().add(InternalExtension.class, "gradleEnterpriseStateAccess" + type.identifierSuffix, new InternalExtension() {
      @Override
      public ConnectionSettings getConnectionSettings() {
        // Each getter calls session() at call time, so the session comes from the service
        // reference when used, not when the extension is registered.
        BuildScanServer server = session().userConfig.getServerSettingsProvider();
        ConnectionSettings connectionSettings = ConnectionSettings.create();
        // The server URL is copied only when configured, while the untrusted-server flag is always
        // copied.
        if (server.getServer() != null) {
          connectionSettings.setServerUrl(server.getServer());
        }
        connectionSettings.setAllowUntrustedServer(server.isAllowUntrusted());
        return connectionSettings;
      }

      @Override
      public AccessKeyRegistry getAccessKeys() {
        return session().accessKeys;
      }

      @Override
      public AccessKeyProvisioning getAccessKeyProvisioner() {
        return session().keyProvisioner;
      }

      @Override
      public Initializer previousBuildPublisher() {
        return session().previousBuildHandler;
      }

      /**
       * The test task's configuration event, as 022's TestDistributionRecorder.reportExecutorCounts sends
       * it (the task's scan id); the time taken here, the event sent on the worker, as the session's
       * test-selection reporter does.
       */
      @Override
      public TestTaskRecorder getServerConfig() {
        // The timestamp is read before submit, so any queueing delay on the worker does not shift
        // the event's time; the event id comes from the build path, task path and task id.
        return (buildPath, taskPath, taskId, maxParallelForks, forkEvery) -> {
          BuildSession session = session();
          Timestamp timestamp = session.clock.now();
          session.worker.submit(() -> session.eventSink.send(timestamp, new TestTaskConfiguration_1_0(
            session.services.eventQueue.getId(TaskKey.of(buildPath, taskPath, taskId)), maxParallelForks, forkEvery)));
        };
      }

      // Resolves the current build session through the provider on every call.
      private BuildSession session() {
        return pluginServiceRef.get().getBuild();
      }
    });
  }

  /**
   * Each call builds two instances through ObjectFactory: a no-op build scan extension, wrapped in
   * an adapter.
   */
  private static GradleEnterpriseExtensionCore createNoopExtension(GradleServices gradleServices) {
    ObjectFactory objectFactory = gradleServices.get(ObjectFactory.class);
    NoOpBuildScanExtension noOpBuildScanExtension = objectFactory.newInstance(NoOpBuildScanExtension.class);
    return objectFactory.newInstance(BuildScanExtensionAdapter.class, noOpBuildScanExtension);
  }

  private static void wireExtension(GradleEnterpriseExtensionCore extension, Gradle gradle, ProjectConfigurer projectConfigApplicator, Mode type, Callbacks callbacks, String provisionKeyTask, String taskGroup) {
    // The names take the mode suffix, for example "buildScanPublishPrevious", or
    // "buildScanPublishPreviousSecondary" for SECOND_OF_MULTI.
    String provisionTaskName = provisionKeyTask + type.identifierSuffix;
    String publishPreviousTaskName = PUBLISH_PREVIOUS_TASK + type.identifierSuffix;

    projectConfigApplicator.apply(project -> {
      String buildScanExtensionName = "buildScan" + type.identifierSuffix;
      String gradleEnterpriseExtensionName = "gradleEnterprise" + type.identifierSuffix;
      // The buildScan name exposes the inner build scan delegate and the gradleEnterprise name
      // exposes the outer extension, both built in createExtension.
      project.getExtensions().add(BuildScanExtension.class, buildScanExtensionName, extension.getDelegate());
      project.getExtensions().add(GradleEnterpriseExtension.class, gradleEnterpriseExtensionName, extension);

      // TaskRegistrar registers lazily where Gradle offers register and creates the task eagerly
      // otherwise.
      TaskRegistrar.register(project.getTasks(), provisionTaskName, ProvisionKeyTask.class, new Action<ProvisionKeyTask>() {
        @Override
        public void execute(ProvisionKeyTask task) {
          task.setGroup(taskGroup);
          task.setDescription("Provisions a new access key for this build environment.");
          // SATISFIES_NONE means the outputs are never up to date, so the task runs whenever it is
          // requested.
          task.getOutputs().upToDateWhen(Specs.SATISFIES_NONE);
        }
      });

      TaskRegistrar.register(project.getTasks(), publishPreviousTaskName, BuildScanPublishPreviousTask.class, new Action<BuildScanPublishPreviousTask>() {
        @Override
        public void execute(BuildScanPublishPreviousTask task) {
          task.setGroup(taskGroup);
          task.setDescription("Publishes the data captured by the last build.");
          task.getOutputs().upToDateWhen(Specs.SATISFIES_NONE);
        }
      });

      // The lists are read here, so actions added once configure has returned still run.
      for (Action<? super Project> action : callbacks.preEvaluateActions) {
        action.execute(project);
      }

      //noinspection Convert2Lambda
      project.afterEvaluate(new Action<Project>() {
        @Override
        public void execute(Project project) {
          // rootProjectEvaluated runs before any of the caller's after-evaluate actions.
          extension.rootProjectEvaluated();
          for (Action<? super Project> action : callbacks.afterEvaluateActions) {
            action.execute(project);
          }
        }
      });
    });

    // Once the task graph is ready, finishBuild is called on the build scan delegate if either
    // task is in the graph; the leading colon makes these root-project task paths.
    gradle.getTaskGraph().addTaskExecutionGraphListener(taskExecutionGraph -> {
      if (taskExecutionGraph.hasTask(":" + publishPreviousTaskName) || taskExecutionGraph.hasTask(":" + provisionTaskName)) {
        extension.getDelegate().finishBuild();
      }
    });
  }

  /**
   * Parses the running Gradle's version string and pairs it with this agent's version;
   * BuildScanPlugin checks compatibility against this result.
   */
  public static BuildAgentToolVersion createBuildAgentVersion(Gradle gradle) {
    BuildToolVersion buildToolVersion = BuildToolVersion.parse(gradle.getGradleVersion());
    return new BuildAgentToolVersion(BuildTool.GRADLE, buildToolVersion, CurrentBuildAgentVersion.get());
  }

}
