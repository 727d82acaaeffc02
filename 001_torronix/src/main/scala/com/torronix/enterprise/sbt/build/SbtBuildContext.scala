/*
 * Serves the build context from one sbt State: settings are read once through Project.extract at
 * construction, while values derived from commands or the build structure are lazy. The tool
 * version, made from the parsed sbt version and the agent version, also gives the data directory,
 * plugin version and tool type. The access key registry sits in a volatile field that loading
 * fills and clearing empties.
 */
package com.torronix.enterprise.sbt.build

import java.io.File

import com.torronix.enterprise.agent.accesskey.{AccessKeyRegistry, AccessKeyLoader}
import com.torronix.enterprise.sbt.api.configuration.GradleEnterpriseConfiguration
import com.torronix.enterprise.sbt.build.SbtBuildContext._
import com.torronix.enterprise.sbt.build.logging.SbtUtilLogger
import com.torronix.enterprise.sbt.build.events.EventBus
import com.torronix.enterprise.sbt.build.support.storage.{DataDirectory, DataDirectoryLocator}
import com.torronix.enterprise.version.buildagent.{BuildAgentToolVersion, BuildToolVersion}
import com.torronix.enterprise.version.buildagent.{BuildTool => ToolType}
import com.torronix.scan.plugin.internal.events.time.{Clock, TimestampGenerator}
import com.torronix.scan.plugin.internal.g.BuildFacade
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion
import sbt.Keys._
import sbt.internal.ProjectNavigation
import sbt.util.Logger
import sbt.{ProjectRef, ResolvedProject, State, _}

private[enterprise] case class SbtBuildContext(configuration: GradleEnterpriseConfiguration,
                                               messageBus: EventBus,
                                               sbtState: State) extends BuildContext {

  /**
   * Every extracted.get below reads from this one snapshot, so a context keeps the settings of the
   * state it was created with.
   */
  private val extracted: Extracted = Project.extract(sbtState)

  val sbtVersion: String = extracted.get(Keys.sbtVersion)
  private val toolVersion = new BuildAgentToolVersion(ToolType.SBT, BuildToolVersion.parse(sbtVersion), CurrentBuildAgentVersion.get())

  def getMessageBusView: EventBus = this.messageBus

  override def getConfiguration: GradleEnterpriseConfiguration = this.configuration

  override def getMessageBus: EventBus = this.messageBus

  override def getSbtState: State = this.sbtState

  override def getToolVersion: BuildAgentToolVersion = toolVersion

  override lazy val getLogger: Logger = sbtState.log

  override lazy val getBuildFacade: BuildFacade = new SbtUtilLogger(getLogger)

  override lazy val getProjectName: String = {
    val navigation = new ProjectNavigation(sbtState)
    sbtState
      .get(stateBuildStructure)
      .map(bs => navigation.getRoot(bs.root))
      .getOrElse(navigation.extracted.currentRef.project)
  }

  override lazy val getBaseDirectory: File =
    sbtState.baseDir

  /**
   * True only when the last queued command is a shell command; with no remaining commands this is
   * false.
   */
  override lazy val isLastCommandShell: Boolean =
    sbtState.remainingCommands.lastOption.exists(isShellCommand)

  override lazy val getProjectPairs: Seq[(ResolvedProject, ProjectRef)] =
    getExtracted.structure.allProjectPairs

  override lazy val getBuildOptions: Switches =
    new Switches(
      extracted.get(ThisBuild / useCoursier),
      isOffline,
      extracted.get(ThisBuild / turbo),
      extracted.get(ThisBuild / parallelExecution),
      extracted.get(ThisBuild / semanticdbEnabled),
      isLastCommandShell)

  /**
   * getBuildOptions reads isOffline lazily, so it sees this value even though this val is declared
   * later; a strict val in its place would read false before initialisation.
   */
  private val offline: Boolean = extracted.get(ThisBuild / sbt.Keys.offline)

  override def isOffline: Boolean = this.offline

  override val getStorageDirectory: File =
    configuration.storageDirectory.getOrElse(BuildPaths.getGlobalBase(sbtState) / ".gradle-enterprise")

  /**
   * Must stay after getStorageDirectory, which it reads during construction.
   */
  override val getDataDirectory: DataDirectory =
    DataDirectoryLocator.locate(getStorageDirectory, toolVersion.agentVersion)

  private val clock: Clock = new TimestampGenerator()

  private val toolType: ToolType = toolVersion.toolType

  override def getClock: Clock = clock

  override def getToolType: ToolType = toolType

  override def getPluginVersion: String = toolVersion.agentVersion.toString

  /**
   * Example: remaining commands "~test" then "shell" give continuous true and isLastCommandShell
   * true, so the second flag is false. The last flag also needs Global autoStartServer. Client
   * mode needs the current command's source channel name to start with "network".
   */
  override lazy val buildModes: BuildModes = {
    val continuous = sbtState.remainingCommands.exists(_.commandLine.trim.startsWith("~"))
    val client = sbtState.currentCommand.exists(_.source.exists(_.channelName.startsWith("network")))
    BuildModes(isLastCommandShell, !isLastCommandShell, continuous, isOffline, client, isLastCommandShell && extracted.get(Global / autoStartServer))
  }

  override val publishSettings: com.torronix.scan.plugin.internal.config.publish.PublishSettings =
    new com.torronix.scan.plugin.internal.config.publish.DefaultPublishSettings()

  /**
   * Adding a shutdown hook throws IllegalStateException once the JVM has begun shutting down, so
   * false means shutdown has started; the unstarted probe thread is removed at once and never run.
   */
  override def getLoggersAvailable: Boolean =
    try {
      val probe = new Thread()
      java.lang.Runtime.getRuntime.addShutdownHook(probe)
      java.lang.Runtime.getRuntime.removeShutdownHook(probe)
      true
    } catch {
      case _: IllegalStateException => false
    }

  /**
   * Volatile so a reset by clearAccessKeyRegistryCache on one thread is seen by readers on others.
   */
  @volatile private var accessKeyRegistry: AccessKeyRegistry = null

  private def getExtracted: Extracted = this.extracted

  private def getAccessKeyRegistryCache: AccessKeyRegistry = this.accessKeyRegistry

  private def setAccessKeyRegistryCache(value: AccessKeyRegistry): Unit = accessKeyRegistry = value

  override def clearAccessKeyRegistryCache(): Unit = setAccessKeyRegistryCache(null)

  /**
   * Loads only when the cache is null, so after a clear the next call reads keys.properties again;
   * a failed load throws and leaves the cache empty.
   */
  override def getOrCreateAccessKeyRegistry: AccessKeyRegistry = {
    if (getAccessKeyRegistryCache eq null) {
      setAccessKeyRegistryCache(loadAccessKeyRegistryFromKeys())
    }
    getAccessKeyRegistryCache
  }

  private def loadAccessKeyRegistryFromKeys(): AccessKeyRegistry = {
    val file = getStorageDirectory / "keys.properties"
    // An unset environment variable is passed as null. A failed result becomes a thrown exception
    // built from the variable name and the file, not an empty registry.
    val result = AccessKeyLoader.load(sys.env.get("GRADLE_ENTERPRISE_ACCESS_KEY").orNull, file)
    if (result.isFailure) {
      throw result.getFailure.toException("GRADLE_ENTERPRISE_ACCESS_KEY", file)
    }
    result.getRegistry
  }

  /**
   * Sets the case class's toString prefix, so it prints as Context(...) instead of
   * SbtBuildContext(...).
   */
  override def productPrefix: String = "Context"

}

object SbtBuildContext {

  /**
   * Compares whole command lines without trimming: the shell command alone, the if-last command
   * and a space before shell, or the IDE line with any port number.
   */
  private def isShellCommand(cmd: Exec): Boolean = {
    cmd.commandLine == (BasicCommandStrings.IfLast + " " + BasicCommandStrings.Shell) ||
    cmd.commandLine == BasicCommandStrings.Shell ||
    // shell command line sent by IntelliJ IDEA
    cmd.commandLine.matches("^; set ideaPort in Global := \\d+ ; idea-shell$")
  }

}
