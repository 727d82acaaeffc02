package com.torronix.enterprise.sbt

import java.io.{PrintWriter, StringWriter}
import java.net.URI

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test
import sbt._
import sbt.Keys._
import sbt.internal.util.{AttributeMap, ConsoleAppender, GlobalLogging}

class GradleEnterprisePluginTest {

  @Test def onAnSbtOlderThanTheMinimumTheLoadWarnsAndThePluginStaysOff(): Unit = {
    // The plugin's global settings, scoped and evaluated as sbt's loader does, on a build that says it runs sbt 1.3.13.
    val build = new URI("file:/build/")
    val settings = Project.transform(Scope.resolveScope(Scope.GlobalScope, build, _ => "root"),
      Seq(Global / sbtVersion := "1.3.13", Global / onLoad := identity[State], LocalRootProject / isMetaBuild := false) ++
        GradleEnterprisePlugin.globalSettings.filter(_.key.key == onLoad.key))
    val data = Def.make(settings)(s => Seq(s, Scope.GlobalScope), _ => Nil, Def.showFullKey)

    val out = new StringWriter
    val log = sbt.internal.util.a.a.AppenderLogger(ConsoleAppender(new PrintWriter(out)))
    val state = State(null, Nil, Set.empty, None, Nil, State.newHistory, AttributeMap.empty,
      GlobalLogging(log, null, null, null, null), None, State.Continue)

    val loaded = (Global / onLoad).get(data).get(state)

    // Under CI=true sbt colours its output; the text is read without the colour codes.
    val text = out.toString.replaceAll("\u001b\\[[0-9;]*m", "")
    assertTrue(text.contains("[warn] Version 1.0 of the Gradle Enterprise sbt plugin requires sbt 1.4.0 or later."), text)
    assertNull(GradleEnterprisePlugin.ctx)
    assertSame(log, loaded.globalLogging.full)
  }
}
