/*
 * Ties a build scan session to each task-engine run it receives from the message bus. On start it
 * makes a new BuildScanListener seeded with the last shell history command, subscribes it to the
 * bus and publishes. On stop it closes the scan, unsubscribes, publishes the previous build and
 * waits for publishing to finish. BuildReloaded swaps the context that later events use.
 */
package com.torronix.enterprise.sbt.build
package identifiers

import scala.io.Source
import scala.util.Using
import sbt.Keys
import com.torronix.enterprise.sbt.build.BuildContext
import com.torronix.enterprise.sbt.build.events._

class InteractiveBuildScanManager(ctx: BuildContext) extends Listener[BuildScanEvent] {

  private var context: BuildContext = ctx
  private var session: BuildScanListener = _

  /**
   * Maps each engine run id to the handle returned by addListener, so the matching stop can remove
   * that same listener.
   */
  private val subscriptions = scala.collection.concurrent.TrieMap.empty[Long, AnyRef]

  override def handle(msg: BuildScanEvent): Unit = onEvent(msg)

  def onEvent(event: BuildScanEvent): Unit = {
    event match {
      case TaskEngineStart(id) =>
        session = new BuildScanListener(readHistoryEntry(), context)
        session.accept(BuildScanStart)
        val subscription = context.getMessageBus.addListener(session)
        subscriptions.update(id, subscription)
        session.publishBuild()
      case BuildReloaded(ctx) =>
        context = ctx
      case TaskEngineStop(id) =>
        session.accept(BuildScanEnd)
        // subscriptions(id) throws if no start with this id was seen.
        context.getMessageBus.removeListener(subscriptions(id))
        session.publishPreviousBuild()
        session.awaitPublish()
      case _ =>
    }
  }

  /**
   * Example: a last non-empty line of "12:compile" gives List("compile"). An empty file, a line
   * without a digits-and-colon prefix, or a read failure gives Nil.
   */
  private def readHistoryEntry(): List[String] = {
    val regex = """\d+:(.*)$""".r
    context.getSbtState.attributes.get[Option[java.io.File]](Keys.historyPath.key).flatten match {
      case Some(file) if file.exists() =>
        // last non-empty history line, without its numeric prefix
        Using(Source.fromFile(file)) { source =>
          source.getLines().foldLeft("") { case (last, line) =>
            if (line.nonEmpty) line else last
          } match {
            case regex(line) => List(line)
            case _ => Nil
          }
        }.getOrElse(Nil)
      case _ => Nil
    }
  }

  override def toString = "InteractiveBuildScanManager"
}
