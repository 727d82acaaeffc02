package com.torronix.enterprise.sbt
package build
package identifiers

import com.torronix.enterprise.sbt.build.BuildContext

import com.torronix.enterprise.sbt.build.events._
import sbt.BasicCommandStrings._

/**
  * Manages the state of the build scan listener so the listener doesn't need to concern itself with the different
  * cycles a build can be in and out of (e.g. long-running sbt shell sessions).
  */
@SuppressWarnings(Array("org.wartremover.warts.Var", "org.wartremover.warts.Null"))
class BatchBuildScanManager(ctx: BuildContext) extends Listener[BuildScanEvent] {
  /**
    * Internal State
    */
  private var state: BuildScanListener = _
  /**
   * Replaced on BuildReloaded.
   */
  private var context: BuildContext = ctx

  /**
    * Ignored commands
    *
    * These are helper commands in the sbt shell that we don't ever want to show up as applicable to a build scan
    */
  private val ignoredCommands = Set(
    s"$IfLast $Shell",
    StashOnFailure,
    PopOnFailure,
    FailureWall,
    "notifyUsersAboutShell"
  )

  def handleEvent(event: BuildScanEvent): Unit = {
    event match {
      // Must arrive before TaskEngineStart, TaskEngineStop or SbtExit, which all dereference
      // state.
      case PluginInitialized =>
        // Keep only the commands that were not queued by sbt internally
        state =
          // Commands are matched against ignoredCommands by exact command-line text.
          new BuildScanListener(context.getSbtState.remainingCommands.filter(exec => !ignoredCommands.contains(exec.commandLine)).map(_.commandLine), context)
        // BuildScanStart is delivered directly, before subscribing, so the listener sees it ahead
        // of any bus event.
        state.accept(BuildScanStart)

        context.getMessageBus.addListener(state)
      case event: BuildReloaded =>
        // The existing state is not rebuilt; the new context is used when the next
        // PluginInitialized creates one.
        context = event.newCtx
      case _: TaskEngineStart =>
        state.publishBuild()
      case _: TaskEngineStop =>
        state.publishPreviousBuild()
      case SbtExit =>
        state.accept(BuildScanEnd)
        // Runs only after BuildScanEnd has been accepted.
        state.awaitPublish()
      case _ =>
        ()
    }
  }

  override def handle(event: BuildScanEvent): Unit = handleEvent(event)
  override def toString: String = "BatchBuildScanManager"
}
