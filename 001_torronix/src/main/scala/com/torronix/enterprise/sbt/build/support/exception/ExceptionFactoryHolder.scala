/*
 * Builds the ExceptionFactory for one build: exception ids come from a store hashing with
 * ExceptionHasher, and stack traces come from a factory derived from the context.
 */
package com.torronix.enterprise.sbt.build.support.exception

import com.torronix.enterprise.sbt.build.BuildContext
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore
import com.torronix.enterprise.sbt.build.support.exception.ExceptionFactory.ExceptionHasher

object ExceptionFactoryHolder {

  def create(ctx: BuildContext): ExceptionFactory = new ExceptionFactory(
    HashBasedIdStore.create(ExceptionHasher),
    StackTraceFactoryBuilder.build(ctx))

}
