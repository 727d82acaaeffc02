/*
 * Registers tasks through a reflective register invoker when one is available; otherwise creates
 * them eagerly with TaskContainer.create.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.reflect.MethodInvokers;
import com.torronix.scan.plugin.internal.reflect.TaskRegisterInvoker;

import org.gradle.api.Action;
import org.gradle.api.Task;
import org.gradle.api.tasks.TaskContainer;

public final class TaskRegistrar {

    /**
     * A holder class, so the invoker lookup runs only on the first registerTask call, through lazy
     * class initialization.
     */
    private static final class InvokerHolder {
        private static final TaskRegisterInvoker<Object> taskRegisterInvoker = MethodInvokers.invokerFor(TaskContainer.class,
            "register",
            Object.class,
            String.class, Class.class, Action.class
        );
    }

    public static <T extends Task> void registerTask(TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
        registerTaskWithInvoker(InvokerHolder.taskRegisterInvoker, tasks, name, type, conf);
    }

    private static <T extends Task> void createTaskDirectly(TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
        tasks.create(name, type, conf);
    }

    /**
     * Takes the invoker as a parameter instead of reading the holder. Both branches pass the same
     * name, type and configuration action to the container.
     */
    static <T extends Task> void registerTaskWithInvoker(TaskRegisterInvoker<Object> invoker, TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
        // Without a register invoker the task is created eagerly
        if (invoker == null) {
            createTaskDirectly(tasks, name, type, conf);
        } else {
            invoker.register(tasks, name, type, conf);
        }
    }

}
