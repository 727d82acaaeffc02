/*
 * Registers a task through TaskContainer.register when that method exists, found once by
 * reflection, and falls back to TaskContainer.create otherwise. The lookup lives in a holder
 * class, so it runs on the first register call rather than when TaskRegistrar loads. registerWith
 * takes the invoker as a parameter, so a caller can choose either path directly.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.reflect.MethodInvoker;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;

import org.gradle.api.Action;
import org.gradle.api.Task;
import org.gradle.api.tasks.TaskContainer;

public final class TaskRegistrar {

  // Invoker for TaskContainer.register, if that method is available
  private static final class Holder {
    private static final MethodInvoker<Object> invoker =
      ReflectionUtils.tryMethodInvoker(TaskContainer.class, "register", Object.class, String.class, Class.class, Action.class);
  }

  public static <T extends Task> void register(TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
    registerWith(Holder.invoker, tasks, name, type, conf);
  }

  private static <T extends Task> void registerDirect(TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
    tasks.create(name, type, conf);
  }

  static <T extends Task> void registerWith(MethodInvoker<Object> invoker, TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
    if (invoker == null) {
      registerDirect(tasks, name, type, conf);
    } else {
      invoker.invokeOn(tasks, new Object[]{name, type, conf});
    }
  }

  private TaskRegistrar() {
  }

}
