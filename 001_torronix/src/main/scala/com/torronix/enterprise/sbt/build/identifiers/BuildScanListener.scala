/*
 * Converts sbt build events into build-scan events, sends them to a capture sink, and then drives
 * publishing of the captured scan. Each event reaches handle with its timestamp and thread. Build
 * start emits environment, project, command, user-data and upload-setting events. Task start and
 * finish use an identity from TaskHashes, which gets a numeric id from taskIdIndex and is
 * announced once before first use. Failures and log lines become failure and styled-text events,
 * and build end emits leftover failures, memory stats, exception data and the finished flag.
 * awaitPublish must run off the worker thread: it finishes the capture and then publishes with
 * settings taken from configuration and a system property.
 */
package com.torronix.enterprise.sbt
package build.identifiers

import com.torronix.enterprise.sbt.GradleEnterprisePlugin.autoImport.gradleEnterpriseBuildScanPublishPrevious
import com.torronix.enterprise.sbt.api.configuration.PublishConfig
import com.torronix.enterprise.sbt.build.{BuildContext => PluginContext, TaskNames => TaskKeys}
import com.torronix.enterprise.sbt.build.events.{AllTasksCompleted, BuildScanEnd, BuildScanEvent, BuildScanStart, LogMessage, TaskComplete, TaskRegistered, TaskWorkFinished, TaskWorkStarting, ThreadedHandler}
import com.torronix.enterprise.sbt.build.support.exception.{ExceptionFactoryHolder => ExceptionCollectorFactory}
import com.torronix.enterprise.sbt.build.config.ConnectionSettingsBuilder
import com.torronix.enterprise.sbt.build.logging.{SbtUtilLogger => ScanLoggerAdapter, XsbtiLogger => PluginLogger}
import com.torronix.enterprise.sbt.impl.settings.PluginConstants
import com.torronix.scan.plugin.internal.config.publish.{DefaultPublishSettings, DualPublishConfig, PublishDecider, PublishSettings}
import com.torronix.enterprise.sbt.internal.dep.com.google.common.base.Charsets
import com.torronix.enterprise.sbt.internal.dep.net.rubygrapefruit.ansi.AnsiParser
import com.torronix.scan.eventmodel.sbt._
import com.torronix.scan.eventmodel.sbt.output.SbtOutputStyledText_1_0
import com.torronix.scan.plugin.internal.timestamp.Timestamp
import com.torronix.scan.plugin.internal.hashing.{HashBasedIdStore, HashSink, Hashable, IdStore}
import com.torronix.scan.eventmodel.sbt.task.{SbtReference_1_0, SbtScope_1_0, SbtTaskFinished_1_0, SbtTaskId_1_0, SbtTaskStarted_1_0}
import _root_.sbt.internal.util.Init
import _root_.sbt.{BuildRef, Inc, Incomplete, Keys, ProjectRef, Scope, Select, Task, This, Zero}

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import java.util.{Locale, TimeZone}
import scala.collection.JavaConverters._
import scala.collection.mutable

object BuildScanListener {
  /**
   * A task identity that can be hashed for id assignment and turned into the task-id event, which
   * is emitted the first time it receives an id.
   */
  trait HashableTask extends Hashable {
    def taskId(ts: Timestamp, seq: Long): SbtTaskId_1_0
  }
}

/**
 * requestedCommands feeds three things: the requested-commands event, the message for unknown
 * failures, and the check for a publish-previous request.
 */
class BuildScanListener(requestedCommands: List[String], val pluginContext: PluginContext)
extends ThreadedHandler[BuildScanEvent](pluginContext) with ProjectIdReporter {
  import BuildScanListener._

  /**
   * Created lazily on first use, which is the first event emitted through eventSink or the call to
   * awaitPublish.
   */
  private lazy val scanCapture =
    com.torronix.scan.plugin.internal.d.c.ScanCapture.start(pluginContext.getPluginVersion, pluginContext.getStorageDirectory, pluginContext.getBuildFacade)

  override lazy val eventSink: com.torronix.scan.plugin.internal.d.EventSink =
    new com.torronix.scan.plugin.internal.d.CaptureEventSink(scanCapture, eventClass => com.torronix.scan.agent.serialization.scan.a.EventSerializer.forClass(eventClass))

  private lazy val exceptionFactory = ExceptionCollectorFactory.create(pluginContext)

  /**
   * True when any requested command contains the publish-previous key label as a substring. In
   * that case publishBuild and publishPreviousBuild do nothing, and awaitPublish disables the
   * publish decider.
   */
  private lazy val publishPreviousRequested: Boolean =
    requestedCommands.exists(_.contains(gradleEnterpriseBuildScanPublishPrevious.key.label))

  /**
   * Set by every failing task completion and never cleared. It is reported in the build-finished
   * event and passed to publishing.
   */
  @volatile private var buildFailed: Boolean = false

  /**
   * \R matches any line-break sequence, so each console line becomes its own styled-text event.
   */
  private val lineBreakPattern = Pattern.compile("\\R")

  private val ansiParser = new AnsiParser()

  /**
   * Ids are assigned by hash, so equal identities share one id even when they come from different
   * Task objects.
   */
  private val taskIdIndex: IdStore[HashableTask] = HashBasedIdStore.createDefault()
  // thread names mapped to the numbers reported with task start and finish events
  @volatile private var threadIds: ThreadIdAllocator = new ThreadIdAllocator()

  /**
   * Maps a keyless pending dependency to the task that registered it. TaskHashes falls back to
   * this when a task has neither a name nor a key.
   */
  val resolvedTasks = new ConcurrentHashMap[Task[_], Task[_]]()
  /**
   * Maps each follow-on task reported when work finishes to the task it came from, as a second
   * fallback after resolvedTasks.
   */
  val delegatedTasks = new ConcurrentHashMap[Task[_], Task[_]]()
  /**
   * Memoised identities per Task; putIfAbsent keeps the first value stored.
   */
  val hashCache = new ConcurrentHashMap[Task[_], HashableTask]()

  private val publisher = new BuildScanPublisher(pluginContext)

  /** The worker that handles the events; work queued on it runs after every event before it. */
  private def worker = getExecutor

  /**
   * Holds failures with no causes whose task has no defining key. Each stays until it is matched
   * as a root cause of a keyed failure or is reported at build end.
   */
  val incompleteFailures: mutable.Set[Incomplete] = ConcurrentHashMap.newKeySet[Incomplete]().asScala
  /**
   * Once any failure has been reported against a task, the generic unknown-failure events at build
   * end are suppressed.
   */
  @volatile private var rootCauseReported = false

  object TaskHashes {

    /**
     * Two threads may both resolve a missing entry. The map keeps the first value, but each caller
     * returns its own, and these are equal because every resolved identity is a case class.
     */
    def forTask(task: Task[_]): HashableTask = {
      val cached = hashCache.get(task)
      if (cached == null) {
        val created = resolve(task)
        hashCache.putIfAbsent(task, created)
        created
      } else cached
    }

    private def resolve(task: Task[_]): HashableTask = {
      def byName(task: Task[_]): Option[HashableTask] =
        task.info.name.map(name => new NamedTask(name))

      def byScopedKey(task: Task[_]): Option[HashableTask] =
        TaskKeys.getTaskKey(task).map(key => new ScopedTask(key))

      def byOriginatingTask(task: Task[_]): Option[HashableTask] =
        Option(resolvedTasks.get(task)).orElse(Option(delegatedTasks.get(task))).map(TaskHashes.forTask)

      def byFallbackName(task: Task[_]): HashableTask =
        new NamedTask(TaskKeys.getAnonymousTaskName(task))

      // Tries in order: the explicit task name, the scoped key, the identity of the originating
      // task (registration before delegation), and finally a generated anonymous name, which
      // always yields a result.
      byName(task).orElse(byScopedKey(task)).orElse(byOriginatingTask(task)).getOrElse(byFallbackName(task))
    }

    /**
     * Hashes only the name, and its task-id event carries a null scope.
     */
    private case class NamedTask(name: String) extends HashableTask {
      override def hashInto(spec: HashSink): Unit =
        spec.hashString(name)

      override def taskId(ts: Timestamp, id: Long): SbtTaskId_1_0 = {
        new SbtTaskId_1_0(id, null, name)
      }
    }

    private case class ScopedTask(scopedKey: Init[Scope]#ScopedKey[_]) extends HashableTask {

      /**
       * Hashes the key label, then the project, config and task axes. Zero and This hash fixed,
       * different strings. A project reference that is neither ProjectRef nor BuildRef adds
       * nothing to the hash.
       */
      override def hashInto(spec: HashSink): Unit = {
        spec.hashString(scopedKey.key.label)
        val scope = scopedKey.scope
        scope.project.fold[Unit]({
          case ProjectRef(build, project) =>
            spec.hashString(build.toString)
            spec.hashString(project)
          case BuildRef(build) =>
            spec.hashString(build.toString)
          case _ =>
        }, spec.hashString("Zero"), spec.hashString("This"))
        scope.config.fold[Unit](configKey => spec.hashString(configKey.name), spec.hashString("Zero"), spec.hashString("This"))
        scope.task.fold[Unit](key => spec.hashString(key.label), spec.hashString("Zero"), spec.hashString("This"))
      }

      override def taskId(ts: Timestamp, id: Long): SbtTaskId_1_0 =
        new SbtTaskId_1_0(id, resolveScope(ts, scopedKey.scope), scopedKey.key.label)

      /**
       * Accepts only Select and Zero axes. This, or a project reference other than BuildRef or
       * ProjectRef, throws IllegalStateException.
       */
      private def resolveScope(ts: Timestamp, scope: Scope): SbtScope_1_0 = {
        def unexpectedScope(name: String): Nothing =
          throw new IllegalStateException(s"Unexpected unresolved $name scope: $scope")

        val (project, buildNum) = scope.project match {
          case Select(ref) => ref match {
            // getBuildIds and getProjectIds come from ProjectIdReporter. A ProjectRef not yet
            // known is reported first, and the id returned from that is used.
            case br: BuildRef => (SbtReference_1_0.BUILD, getBuildIds.getId(br): java.lang.Long)
            case pr: ProjectRef => (SbtReference_1_0.PROJECT, {
              if (getProjectIds.asMap.containsKey(pr))
                getProjectIds.getId(pr)
              else {
                // project not reported yet
                reportProject(ts, pr)
              }
            }: java.lang.Long)
            case _ => unexpectedScope("project")
          }
          // A Zero project means a build-level scope with a null build number.
          case Zero => (SbtReference_1_0.BUILD, null)
          case _ => unexpectedScope("project")
        }
        val config = scope.config match {
          case Select(k) => k.name
          case Zero => null
          case This => unexpectedScope("config")
        }
        val task = scope.task match {
          case Select(k) => k.label
          case Zero => null
          case This => unexpectedScope("task")
        }
        new SbtScope_1_0(project, buildNum, config, task)
      }
    }
  }

  override def handle(event: BuildScanEvent, info: ThreadedHandler.Info): Unit = {
    // Looks up or assigns the id for an identity. On first assignment, the task-id event is
    // emitted before the caller's event, so the definition precedes its use.
    def newTaskId(timestamp: Timestamp, hashableTask: HashableTask): Long = {
      val entry = taskIdIndex.assignIdWithStatus(hashableTask)
      if (entry.assigned) {
        eventSink.emit(timestamp, hashableTask.taskId(timestamp, entry.id))
      }
      entry.id
    }

    event match {
      case BuildScanStart => onBuildStarted(info)
      case BuildScanEnd => onBuildFinished(info)
      case TaskRegistered(task, pendingDeps) =>
        // Only dependencies without a task key are recorded, because keyed ones already resolve
        // through their scoped key.
        pendingDeps.foreach(pendingTask => if (TaskKeys.getTaskKey(pendingTask).isEmpty) resolvedTasks.put(pendingTask, task))

      case TaskWorkStarting(task) =>
        val id = threadIds.threadId(info.thread.getName)
        val key = TaskHashes.forTask(task)
        eventSink.emit(info.timestamp, new SbtTaskStarted_1_0(newTaskId(info.timestamp, key), id))

      case TaskWorkFinished(task, next) =>
        val id = threadIds.threadId(info.thread.getName)
        val key = TaskHashes.forTask(task)
        // Uses getId instead of newTaskId, so it relies on the matching start event having
        // assigned this identity's id.
        eventSink.emit(info.timestamp, new SbtTaskFinished_1_0(taskIdIndex.getId(key), id))
        // Follow-on tasks that have no name or key inherit this task's identity.
        next.foreach(delegatedTasks.put(_, task))

      // Every failing completion marks the build failed, even when no failure event is emitted for
      // it.
      case TaskComplete(task, Inc(cause)) =>
        buildFailed = true
        if (shouldReportFailure(task, cause)) {
          val exception = findDirectCause(cause).map(exceptionFactory.exceptionId)
          rootCauseReported = true
          val key = TaskHashes.forTask(task)
          // The task id is included only if this identity was ever started and given an id;
          // otherwise it is null.
          eventSink.emit(info.timestamp, new SbtFailure_1_0(
            if (taskIdIndex.asMap.containsKey(key)) (taskIdIndex.getId(key): java.lang.Long) else null,
            cause.message.orNull,
            exception.orNull))
        }

      // A fresh allocator after each task run restarts the thread numbering.
      case _: AllTasksCompleted => threadIds = new ThreadIdAllocator()
      case LogMessage(text) => reportConsoleLine(info.timestamp, text)

      case _ =>
    }
  }

  /**
   * Does nothing when publish-previous was requested.
   */
  def publishBuild(): Unit = if (!publishPreviousRequested) publisher.publish()

  def publishPreviousBuild(): Unit = if (!publishPreviousRequested) publisher.publishPrevious(worker)

  /**
   * A leaf failure (one with no causes) whose task has no defining key is remembered. A leaf is
   * reported directly only if its task has a defining key and was not skipped. A keyed failure
   * with causes is reported only when some of its root leaves were remembered, and those leaves
   * are removed. Example: keyless leaf L is stored, then keyed task T fails with causes [L]; the
   * intersection is {L}, so L is removed and true is returned.
   */
  def shouldReportFailure(task: Task[_], incomplete: Incomplete): Boolean = {
    val definingKey = task.info.get(Keys.taskDefinitionKey)
    if (definingKey.isEmpty && incomplete.causes.isEmpty) {
      incompleteFailures += incomplete
    }
    if (incomplete.causes.isEmpty) {
      definingKey.isDefined && incomplete.tpe != Incomplete.Skipped
    }
    else if (definingKey.isDefined && incompleteFailures.nonEmpty) {
      val rootFailures = findRootCauses(incomplete).toSet intersect incompleteFailures
      if (rootFailures.nonEmpty) {
        rootFailures.foreach(incompleteFailures.remove)
        true
      }
      else false
    }
    else false
  }

  /**
   * Breadth-first walk that collects leaf failures; a leaf reachable by several paths appears more
   * than once. iterations counts the inner nodes expanded, and a warning is logged when the walk
   * takes more than 500 ms.
   */
  def findRootCauses(incomplete: Incomplete): Seq[Incomplete] = {
    var iterations = 0
    val queue = mutable.Queue(incomplete)
    val causes = mutable.ListBuffer.empty[Incomplete]
    val ts = System.currentTimeMillis()
    while (queue.nonEmpty) {
      val current = queue.dequeue()
      if (current.causes.isEmpty) {
        causes += current
      }
      else {
        iterations += 1
        queue ++= current.causes
      }
    }
    val delay = System.currentTimeMillis() - ts
    if (delay > 500) {
      pluginContext.getLogger.warn(s"BuildScanListener.findRootCause visited $iterations nodes in $delay ms.")
    }
    causes.toList
  }

  /**
   * Depth-first: returns this node's direct cause, otherwise the first one found among its causes
   * in order, or None if there is none anywhere.
   */
  private def findDirectCause(incomplete: Incomplete): Option[Throwable] =
    incomplete.directCause.orElse(incomplete.causes.flatMap(cause => findDirectCause(cause)).headOption)

  /**
   * Each line gets a fresh span collector and parser. An IOException from parsing is rethrown
   * unchecked, and an empty span list is sent as null.
   */
  private def reportConsoleLine(timestamp: Timestamp, text: String): Unit = {
    lineBreakPattern.split(text).foreach { line =>
      val collector = new AnsiSpanVisitor()
      try {
        val parser = ansiParser.newParser(Charsets.UTF_8.displayName(), collector)
        parser.write(line.getBytes(StandardCharsets.UTF_8))
      } catch {
        case e: IOException =>
          throw new RuntimeException("Cannot parse console log line.", e)
      }
      val list = collector.getSpanList
      eventSink.emit(timestamp, new SbtOutputStyledText_1_0(if (list.isEmpty) null else list.asJava))
    }
  }

  /**
   * Emission order: build start and environment, all projects, requested commands, user data, then
   * upload settings.
   */
  def onBuildStarted(info: ThreadedHandler.Info): Unit = {
    reportEnvironment(info)
    reportAllProjects(info.timestamp, pluginContext.getProjectPairs)
    reportRequestedCommands(info)
    reportUserData(info)
    reportUploadSettings(info)
  }

  /**
   * Unknown failures come first, then memory stats, then exception data if any was collected, and
   * the build-finished event last.
   */
  def onBuildFinished(info: ThreadedHandler.Info): Unit = {
    reportFailures(info)
    val ts = info.timestamp
    reportMemoryStats(ts)
    val exceptionData = exceptionFactory.exceptionData()
    if (exceptionData != null) {
      eventSink.emit(ts, exceptionData)
    }
    eventSink.emit(ts, new SbtBuildFinished_1_0(buildFailed))
  }

  /**
   * Runs only when no task-level failure was reported. Each remembered keyless leaf becomes a
   * failure with no task id and a message naming the requested commands joined by a comma and a
   * space.
   */
  private def reportFailures(info: ThreadedHandler.Info): Unit = if (!rootCauseReported) {
    incompleteFailures.foreach { f =>
      eventSink.emit(info.timestamp, new SbtFailure_1_0(
        null,
        "Unknown failure executing \"" + requestedCommands.mkString(", ") + "\"",
        f.directCause.map(exceptionFactory.exceptionId).orNull
      ))
    }
  }

  private def reportRequestedCommands(info: ThreadedHandler.Info): Unit = {
    val commands = new SbtRequestedCommands_1_0(requestedCommands.asJava)
    eventSink.emit(info.timestamp, commands)
  }

  /**
   * Collects version, OS, build modes, processor count, JVM properties, locale and time zone, and
   * the build agent. The zone offset is taken at the current instant.
   */
  private def reportEnvironment(info: ThreadedHandler.Info): Unit = {
    val ts = info.timestamp
    eventSink.emit(ts, new SbtBuildStarted_1_0(pluginContext.getToolVersion.toolVersion.toString))
    val si = com.torronix.scan.plugin.internal.b.c.b.SystemInfo()
    val os = si.os()
    eventSink.emit(ts, new SbtOs_1_0(os.getFamily(), os.getName(), os.getVersion(), os.getArch()))
    val modes = pluginContext.buildModes
    eventSink.emit(ts, new SbtBuildModes_1_0(modes.interactive, modes.batch, modes.continuous, modes.offline, modes.client, modes.server))
    eventSink.emit(ts, new SbtHardware_1_0(Runtime.getRuntime.availableProcessors()))
    eventSink.emit(ts, new SbtJvm_1_0(si.systemProperty("java.version"), si.systemProperty("java.vendor"), si.systemProperty("java.runtime.name"), si.systemProperty("java.runtime.version"),
      si.systemProperty("java.class.version"), si.systemProperty("java.vm.info"), si.systemProperty("java.vm.name"), si.systemProperty("java.vm.version"), si.systemProperty("java.vm.vendor")))
    val locale = Locale.getDefault
    val zone = TimeZone.getDefault
    eventSink.emit(ts, new SbtLocality_1_0(locale.getLanguage, locale.getCountry, locale.getVariant, zone.getID, zone.getOffset(System.currentTimeMillis())))
    val obfuscation = pluginContext.getConfiguration.buildScan.obfuscation

    // Addresses pass through the configured ipAddresses transform. Null or empty input or output
    // gives Nil, and null entries are dropped.
    def obfuscatedIpAddresses: Seq[String] = {
      val list = si.networkAddresses()
      if (list != null && !list.isEmpty) {
        val seq = obfuscation.ipAddresses.apply(list.asScala)
        if (seq != null && !seq.isEmpty) {
          seq.filter(_ != null)
        }
        else Nil
      } else Nil
    }

    val publicIpAddresses = obfuscatedIpAddresses
    // User name, local host name and resolved host name each pass through their configured
    // transform. A null input or a null result becomes null. Resolver warnings go to the plugin
    // logger.
    val buildAgent = new SbtBuildAgent_1_0(
      Option(si.userName).flatMap(username => Option(obfuscation.username.apply(username))).orNull,
      Option(si.hostName).flatMap(hostname => Option(obfuscation.hostname.apply(hostname))).orNull,
      Option(pluginContext.hostnameResolver.resolve((message: String) => pluginContext.getLogger.warn(message)))
        .flatMap(hostname => Option(obfuscation.hostname.apply(hostname))).orNull,
      if (publicIpAddresses.isEmpty) null else publicIpAddresses.asJava
    )
    eventSink.emit(ts, buildAgent)
  }

  /**
   * Emits one event per configured tag, link and named value. Links are sent as their string form.
   */
  private def reportUserData(info: ThreadedHandler.Info): Unit = {
    val ts = info.timestamp
    pluginContext.getConfiguration.buildScan.tags.foreach(tag => eventSink.emit(ts, new SbtUserTag_1_0(tag)))
    for ((name, url) <- pluginContext.getConfiguration.buildScan.links) eventSink.emit(ts, new SbtUserLink_1_0(name, url.toString))
    for ((name, value) <- pluginContext.getConfiguration.buildScan.values) eventSink.emit(ts, new SbtUserNamedValue_1_0(name, value))
  }

  private def reportUploadSettings(info: ThreadedHandler.Info): Unit = {
    val ts = info.timestamp
    eventSink.emit(ts, new SbtBuildScanUploadSettings_1_0(pluginContext.getConfiguration.buildScan.backgroundUpload))
  }

  private def reportMemoryStats(buildFinishedTimestamp: Timestamp): Unit = {
    eventSink.emit(buildFinishedTimestamp, new SbtBasicMemoryStats_1_0(Runtime.getRuntime.maxMemory))
  }

  /**
   * Blocks until the worker has finished its queued work, so the require rejects any thread whose
   * name starts with the worker prefix.
   */
  def awaitPublish(): Unit = {
    require(!Thread.currentThread.getName.startsWith("gradle-enterprise-worker-"),
      "Called on the worker thread. This method blocks for all work to finish on the worker thread, and needs to be called in a different thread.")
    val buildInvocationId = scanCapture.buildInvocationId
    val buildFacade: com.torronix.scan.plugin.internal.g.BuildFacade =
      // When plugin loggers are unavailable, both the facade and the logger write to a console
      // logger on standard output.
      if (pluginContext.getLoggersAvailable) pluginContext.getBuildFacade else new ScanLoggerAdapter(_root_.sbt.ConsoleLogger(System.out))
    val pluginLogger = if (pluginContext.getLoggersAvailable) new PluginLogger(pluginContext.getLogger) else new PluginLogger(_root_.sbt.ConsoleLogger(System.out))
    // Finishes the capture using the worker, so events handled so far are included in the scan
    // file.
    val scanFile = com.torronix.scan.plugin.internal.d.c.ScanCompletion.finishCapture(worker, scanCapture)
    val stackTraceSanitizer = com.torronix.scan.plugin.internal.e.StackTraceSanitizer.messageOnly
    val publishFailureListener = com.torronix.scan.plugin.internal.i.PublishFailureListener.ignore
    val previousScanStore = BuildScanFactory.createPreviousScanStore(buildInvocationId, buildFacade, pluginContext)
    val dumpWriter = BuildScanFactory.createDumpWriter(buildFacade, pluginContext)
    val uploader = BuildScanFactory.createUploader(buildFacade, stackTraceSanitizer, publishFailureListener, pluginContext)
    val publishDecider = BuildScanFactory.createPublishDecider(buildFacade, pluginContext)
    // A publish-previous request stops this build's scan from being published.
    if (publishPreviousRequested) {
      publishDecider.disable()
    }
    val buildPublishSettings = new DefaultPublishSettings()
    // Always and OnFailure raise the build's publish condition, while OnDemand leaves it
    // unspecified.
    val publishCondition = pluginContext.getConfiguration.buildScan.publishConfig match {
      case PublishConfig.Always => PublishSettings.PublishCondition.ALWAYS
      case PublishConfig.OnFailure => PublishSettings.PublishCondition.ON_FAILURE
      case PublishConfig.OnDemand => PublishSettings.PublishCondition.UNSPECIFIED
    }
    buildPublishSettings.raiseCondition(publishCondition)
    // If the override system property is absent, the invocation-time request stays unspecified.
    publishDecider.setInvocationTimeRequest(
      if (!sys.props.contains(PluginConstants.publishOverrideProperty)) PublishDecider.PublishRequest.UNSPECIFIED
      else if (sys.BooleanProp.keyExists(PluginConstants.publishOverrideProperty)) PublishDecider.PublishRequest.YES
      else PublishDecider.PublishRequest.NO)
    // Hands every assembled part, together with the build-failed flag, to the shared completion
    // and publish routine.
    com.torronix.scan.plugin.internal.d.c.ScanCompletion.publish(PluginConstants.product, pluginLogger, pluginContext.publishSettings, scanFile,
      previousScanStore, dumpWriter, stackTraceSanitizer, publishFailureListener, uploader,
      buildInvocationId, publishDecider, buildFacade, pluginContext.getPluginVersion, ConnectionSettingsBuilder.buildSettings(pluginContext.getConfiguration),
      buildPublishSettings, DualPublishConfig.defaults(), TermsOfServiceCheckFactory.create(pluginContext.getConfiguration), buildFailed)
  }

  override def toString = "BuildScanListener"
}
