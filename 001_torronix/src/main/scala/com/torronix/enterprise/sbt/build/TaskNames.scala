/*
 * Names sbt tasks by the scoped key in their definition info, or by an identity-hash label.
 */
package com.torronix.enterprise.sbt.build

import sbt.Keys._
import sbt._
import sbt.Def.ScopedKey

object TaskNames {

  def getTaskKey(task: Task[_]): Option[ScopedKey[_]] =
    task.info.get(taskDefinitionKey)

  def getAnonymousTaskName(task: Task[_]): String = {
    s"<anon-${System.identityHashCode(task).toHexString}>"
  }

}
