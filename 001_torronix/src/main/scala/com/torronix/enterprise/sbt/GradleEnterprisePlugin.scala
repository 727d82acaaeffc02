/*
 * Defines an sbt auto-plugin that enables itself on every project that has the JVM plugin, and
 * adds a configuration setting and two tasks. Its global settings extend onLoad. On a supported
 * sbt version, each load first checks that the progress reporter is registered and then
 * initializes a shared build context kept in a volatile field. The first load creates the context
 * and its message bus. Later loads copy the context and announce the reload. Log output reaches
 * that bus through an appender added to every key and through a wrapped global logger, so ctx must
 * be set by onLoad before tasks or appenders read it.
 */
package com.torronix.enterprise.sbt

import com.torronix.common.io.AppenderWriter
import com.torronix.enterprise.sbt.api.configuration.{GradleEnterpriseConfiguration => Config}
import com.torronix.enterprise.sbt.build.logging.AnsiColors
import com.torronix.enterprise.sbt.build.{MessageBusTextSink, PublishAction, PublishFailureReporter, SbtBuildContext}
import com.torronix.enterprise.sbt.build.config.{ScanConfig, SystemPropertyConfigurer}
import com.torronix.enterprise.sbt.build.events._
import com.torronix.enterprise.sbt.build.identifiers.{BatchBuildScanManager, InteractiveBuildScanManager}
import com.torronix.enterprise.version.Version
import com.torronix.enterprise.version.constants.BuildAgentVersions
import com.torronix.obfuscation.Keep
import com.torronix.scan.plugin.BuildScanException
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion
import sbt.Keys._
import sbt._
import sbt.internal._
import sbt.internal.util.ConsoleAppender
import sbt.plugins.JvmPlugin

@Keep
object GradleEnterprisePlugin extends AutoPlugin {

  @Keep
  object autoImport {

    val gradleEnterpriseConfiguration
      : SettingKey[Config] =
      settingKey("Stores the Gradle Enterprise configuration.")

    val gradleEnterpriseProvisionAccessKey: TaskKey[Unit] =
      taskKey("Provisions a new access key for this build environment.")

    val gradleEnterpriseBuildScanPublishPrevious: TaskKey[Unit] =
      taskKey("Publishes the build scan captured by the last build.")

    // Companions of the configuration API, made available to build definitions
    val GradleEnterpriseConfiguration = Config
    val Server                        = com.torronix.enterprise.sbt.api.configuration.Server
    val BuildScan                     = com.torronix.enterprise.sbt.api.configuration.BuildScan
    val PublishConfig                 = com.torronix.enterprise.sbt.api.configuration.PublishConfig
    val Obfuscation                   = com.torronix.enterprise.sbt.api.configuration.Obfuscation
    val ProjectId                     = com.torronix.enterprise.sbt.api.configuration.ProjectId
  }

  override def requires: Plugins = JvmPlugin

  override def trigger: PluginTrigger = allRequirements

  private val MinSbtSupportedVersion: Version = BuildAgentVersions.MinSbtSupported

  /**
   * Stays null until the first load. It is read by tasks, by appenders and by the shutdown hook on
   * other threads, which is why it is volatile.
   */
  @volatile var ctx: SbtBuildContext = _

  /**
   * The by-name argument lets an IncompatibleClassChangeError raised while building the settings
   * be caught, so an incompatible sbt gets a warning and no settings instead of a crash.
   */
  override def globalSettings: Seq[Setting[_]] = gracefullyFailOnBinaryIncompatibility(internalGlobalSettings)

  private def internalGlobalSettings: Seq[Setting[_]] = {
    import autoImport._
    Seq(
      gradleEnterpriseBuildScanPublishPrevious := throwIfUnsupported(new PublishFailureReporter(ctx).reportPublishFailure()).value,
      gradleEnterpriseConfiguration := Config(),
      gradleEnterpriseProvisionAccessKey := throwIfUnsupported(new PublishAction(ctx).publish()).value,
      excludeLintKeys ++= Set(progressReports, gradleEnterpriseConfiguration),
      progressReports += TaskProgress(new BuildScanTaskReporter),
      extraAppenders := {
        val appenders = extraAppenders.value
        // The publishing appender is placed ahead of each key's existing appenders. It is created
        // per call, so it captures the ctx current at that moment.
        key => messagePublishingAppender +: appenders(key)
      },
      onLoad := {
        // A meta-build gets the plain onLoad unless the meta-build system property key is present.
        if (metaBuild.value && !sys.BooleanProp.keyExists(ScanConfig.metaBuildProperty)) {
          onLoad.value
        } else {
          if (isSupportedSbtVersion.value) {
            // The existing onLoad runs first, then the reporter check, then initialization.
            onLoad.value andThen checkProgressReporter andThen initializePlugin
          }
          else {
            onLoad.value andThen promptIncompatibleSbtVersion
          }
        }
      }
    )
  }

  private lazy val metaBuild = Def.setting {
    (LocalRootProject / isMetaBuild).value
  }

  private lazy val isSupportedSbtVersion = Def.setting {
    Version.parse((Global / sbtVersion).value).isAtLeast(MinSbtSupportedVersion)
  }

  private def gracefullyFailOnBinaryIncompatibility(settings: => Seq[Setting[_]]): Seq[Setting[_]] = {
    try {
      settings
    } catch {
      case _: IncompatibleClassChangeError =>
        scala.Console.err.println(s"[${AnsiColors.yellow("warn")}] $incompatibleSbtVersion")
        Nil
    }
  }

  /**
   * Def.ifS is selective, so the body runs only when the version check passes. Otherwise the task
   * fails with BuildScanException.
   */
  private def throwIfUnsupported[R](body: => R): Def.Initialize[Task[R]] = Def.ifS(Def.task(isSupportedSbtVersion.value))(Def.task(body))(Def.task(throw new BuildScanException(s"Task failed to execute. $incompatibleSbtVersion")))

  private def initializePlugin(state: State): State = {
    val extracted = new ProjectNavigation(state).extracted

    // System property values are applied over the configuration read from the setting.
    val configuration = SystemPropertyConfigurer.applySystemProperties(extracted.get(autoImport.gradleEnterpriseConfiguration), SystemPropertyConfigurer.systemProperties)

    if (ctx eq null) {
      ctx = new SbtBuildContext(configuration, new EventBus(state.log), state)
      // A shell session gets the interactive scan manager, and any other last command gets the
      // batch manager.
      ctx.getMessageBus.addListener(if (ctx.isLastCommandShell) new InteractiveBuildScanManager(ctx) else new BatchBuildScanManager(ctx))
      ctx.getMessageBus.dispatch(PluginInitialized)
      // The shutdown hook is registered once, on the first load only.
      sys.addShutdownHook(ctx.getMessageBus.dispatch(SbtExit))
    } else {
      // Reloads keep the existing message bus view, so registered listeners survive.
      ctx = ctx.copy(configuration, ctx.getMessageBusView, state)
      ctx.getMessageBus.dispatch(new BuildReloaded(ctx))
    }

    IO.createDirectory(ctx.getStorageDirectory)

    state.globalLogging.full match {
      // A logger that is already a ManagedMultiLogger was wrapped on an earlier load, so it is not
      // wrapped again and output is not duplicated.
      case _: sbt.internal.util.ManagedMultiLogger => state // already applied
      case original =>
        val appenderLogger = sbt.internal.util.a.a.AppenderLogger(messagePublishingAppender)
        state.copy(globalLogging = state.globalLogging.copy(full = new sbt.internal.util.ManagedMultiLogger(Seq(original, appenderLogger))))
    }
  }

  private def messagePublishingAppender =
    ConsoleAppender(new AppenderWriter(new MessageBusTextSink(ctx)))

  private def checkProgressReporter(state: State): State = {
    // If progressReports was overwritten with :=, the reporter is missing. This only logs an
    // error, and loading continues.
    if (!Project.extract(state).get(Global / progressReports).exists(_.progress.isInstanceOf[BuildScanTaskReporter])) {
      state.log.error(
        """Couldn't find Gradle Enterprise event progress reporter in the list of registered reporters. Events won't be reported.
          |
          |Check that progressReports is not directly assigned to in your build. You can append your reporter with += instead.
          |""".stripMargin)
    }
    state
  }

  private def promptIncompatibleSbtVersion(state: State): State = {
    state.log.warn(incompatibleSbtVersion)
    state
  }

  private def incompatibleSbtVersion: String = {
    s"Version ${CurrentBuildAgentVersion.get} of the Gradle Enterprise sbt plugin requires sbt $MinSbtSupportedVersion or later."
  }
}
