/*
 * Registers tasks lazily through TaskContainer.register, which is found reflectively, and uses the
 * eager create call when no invoker is available.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.reflect.MethodInvoker;
import com.torronix.scan.plugin.internal.reflect.ReflectionUtils;

import org.gradle.api.Action;
import org.gradle.api.Task;
import org.gradle.api.tasks.TaskContainer;

public final class TaskRegistrar {

    /**
     * The holder class delays the reflective lookup until the first register call and runs it
     * once, through JVM class initialization.
     */
    private static final class RegisterMethodHolder {
        private static final MethodInvoker<Object> registerMethod = ReflectionUtils.findMethod(
            TaskContainer.class,
            "register",
            Object.class,
            String.class,
            Class.class,
            Action.class
        );
    }

    public static <T extends Task> void register(TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
        registerWith(RegisterMethodHolder.registerMethod, tasks, name, type, conf);
    }

    @SuppressWarnings("deprecation")
    private static <T extends Task> void createDirectly(TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
        tasks.create(name, type, conf);
    }

    /**
     * Takes the invoker as a parameter, so callers can supply another one; a null invoker always
     * leads to create.
     */
    @SuppressWarnings("unchecked")
    static <T extends Task> void registerWith(MethodInvoker<Object> registerMethod, TaskContainer tasks, String name, Class<T> type, Action<? super T> conf) {
        if (registerMethod == null) {
            createDirectly(tasks, name, type, conf);
        } else {
            registerMethod.invoke(tasks, name, type, conf);
        }
    }

}
