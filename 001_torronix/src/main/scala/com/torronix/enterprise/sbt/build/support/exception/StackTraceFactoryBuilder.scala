/*
 * Collects the directories that stack-trace file paths can be expressed relative to and hands them
 * to a new StackTraceFactory. They are read from the sbt state, the system properties and sbt's
 * Maven-local resolver.
 */
package com.torronix.enterprise.sbt.build.support.exception

import java.nio.file.{Path, Paths}

import com.torronix.enterprise.sbt.build.BuildContext
import com.torronix.enterprise.sbt.build.support.exception.StackTraceFactory.FileRefFactory
import com.torronix.scan.eventmodel.sbt.file.SbtFileRefRootType_1_0
import sbt.{BuildPaths, Keys, Project}
import sbt.io.syntax.url
import sbt.librarymanagement.Resolver
import sbt.librarymanagement.ivy.IvyPaths

object StackTraceFactoryBuilder {

  def build(ctx: BuildContext): StackTraceFactory = {
    val extracted = Project.extract(ctx.getSbtState)

    // The local helpers reassign this immutable map, so every entry must be added before the map
    // is passed on at the end.
    var rootPaths = Map.empty[SbtFileRefRootType_1_0, Path]

    rootPaths += SbtFileRefRootType_1_0.BASEDIR -> ctx.getBaseDirectory.getAbsoluteFile.toPath

    rootPaths += SbtFileRefRootType_1_0.MAVEN_LOCAL_REPOSITORY -> getMavenLocalRepository

    rootPaths += SbtFileRefRootType_1_0.SBT_HOME -> BuildPaths.getGlobalBase(ctx.getSbtState).getAbsoluteFile.toPath

    def addIvyPaths(ivyPaths: IvyPaths): Unit = ivyPaths.ivyHome.foreach(addIvyHome)

    def addIvyHome(ivyHome: java.io.File): Unit = {
      rootPaths += SbtFileRefRootType_1_0.IVY_HOME -> ivyHome.getAbsoluteFile.toPath
    }

    def addUserHome(userHome: String): Unit = {
      rootPaths += SbtFileRefRootType_1_0.USER_HOME -> Paths.get(userHome)
    }

    // both the ivyPaths setting and its Ivy home are optional
    extracted.getOpt(Keys.ivyPaths).foreach(addIvyPaths)
    // Without user.home, no USER_HOME entry is added. Unlike the other entries, this path is used
    // as given and is not made absolute.
    sys.props.get("user.home").foreach(addUserHome)

    new StackTraceFactory(
      new FileRefFactory(rootPaths)
    )
  }

  private def getMavenLocalRepository: Path = {
    Paths.get(url(Resolver.mavenLocal.root).toURI)
  }

}
