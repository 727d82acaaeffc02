package com.torronix.enterprise.sbt.build

import java.io.File

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry
import com.torronix.enterprise.sbt.api.configuration.GradleEnterpriseConfiguration
import com.torronix.enterprise.sbt.build.events.EventBus
import com.torronix.enterprise.sbt.build.support.storage.DataDirectory
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion
import com.torronix.enterprise.version.buildagent.{BuildTool => ToolType}
import com.torronix.scan.plugin.internal.events.time.Clock
import com.torronix.scan.plugin.internal.g.BuildFacade
import sbt.{ProjectRef, ResolvedProject, State}
import sbt.util.Logger

/**
 * Per-build view of sbt state and plugin configuration that the publishing and logging classes
 * read from.
 */
private[enterprise] trait BuildContext {
  def getConfiguration: GradleEnterpriseConfiguration
  def getDataDirectory: DataDirectory
  def getLogger: Logger
  def getBuildFacade: BuildFacade
  def isLastCommandShell: Boolean
  def isOffline: Boolean
  def getProjectName: String
  def getProjectPairs: Seq[(ResolvedProject, ProjectRef)]
  def getSbtState: State
  def getStorageDirectory: File
  def getBaseDirectory: File
  def getClock: Clock
  def getMessageBus: EventBus
  def getToolVersion: BuildAgentToolVersion

  /**
   * Drops the cached access key registry so the next getOrCreateAccessKeyRegistry loads it again.
   */
  def clearAccessKeyRegistryCache(): Unit
  /**
   * Returns the cached access key registry, loading and caching it first when none is held.
   */
  def getOrCreateAccessKeyRegistry: AccessKeyRegistry

  def getToolType: ToolType
  /**
   * Holds build settings read once per context, such as coursier, offline, turbo and the shell
   * flag.
   */
  def getBuildOptions: Switches
  def getPluginVersion: String

  def buildModes: BuildModes
  def hostnameResolver: HostnameResolver.type = HostnameResolver
  /**
   * The publish settings of the plugin itself: whether publishing needs an access key and prints
   * hints.
   */
  def publishSettings: com.torronix.scan.plugin.internal.config.publish.PublishSettings
  /**
   * False once the JVM shuts down, when sbt's loggers are closed.
   */
  def getLoggersAvailable: Boolean
}
