/*
 * Wraps a failure raised while dispatching a build operation notification. Its message names the
 * notification and lists the operation's ancestry from the root down to the failing operation.
 * Each ancestor line shows the details class, the operation id and a description of the details.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.operations.api.OperationNode;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;
import java.util.Map;
import java.util.TreeMap;

final class OperationDispatchException extends RuntimeException {
    OperationDispatchException(String messagePrefix, OperationNode context, Throwable throwable) {
        super(describeContext(messagePrefix, context), throwable);
    }

    private static String describeContext(String messagePrefix, OperationNode node) {
        StringBuilder sb = new StringBuilder("Build operation dispatch of ").append(messagePrefix).append(" failed.")
            .append(System.lineSeparator())
            .append("Operation context: ");

        Deque<OperationNode> nodes = new ArrayDeque<>();
        nodes.addFirst(node);
        // Each parent is pushed onto the front, so the root ends up at the head; for a chain A, B,
        // C with C failing, the deque holds A, B, C and prints in that order.
        node = nodes.getFirst().parent();
        while (node != null) {
            nodes.push(node);
            node = node.parent();
        }

        while (!nodes.isEmpty()) {
            sb.append(System.lineSeparator());
            sb.append("\t");
            node = nodes.pop();
            sb.append(node.details().getClass().getName());
            sb.append(" (");
            sb.append(node.id());
            sb.append("): ");
            Object operationDetails = node.details();
            sb.append(describeDetails(operationDetails));
        }

        return sb.toString();
    }

    private static String describeDetails(Object operationDetails) {
        String result;
        if (operationDetails instanceof Map) {
            result = operationDetails.toString();
        } else if (operationDetails instanceof Collection) {
            result = operationDetails.toString();
        } else {
            try {
                Class<?> aClass = operationDetails.getClass();
                try {
                    // A details object offering this no-argument method is described by the model
                    // it returns, recursively.
                    Method method = aClass.getMethod("getCustomOperationTraceSerializableModel");
                    result = describeDetails(method.invoke(operationDetails));
                } catch (NoSuchMethodException e) {
                    // Otherwise, every public no-argument method not declared by Object is invoked
                    // and listed by name. The TreeMap sorts the entries alphabetically, so the
                    // output order is stable.
                    Map<String, String> detailsDesc = new TreeMap<>();
                    for (Method method : aClass.getMethods()) {
                        if (method.getParameterCount() == 0 && !method.getDeclaringClass().equals(Object.class)) {
                            method.setAccessible(true);
                            detailsDesc.put(method.getName(), String.valueOf(method.invoke(operationDetails)));
                        }
                    }
                    result = detailsDesc.toString();
                }
            } catch (ReflectiveOperationException e) {
                result = "{describe error: " + e + "}";
            }
        }
        return result;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // no stack trace is captured for this exception
        return this;
    }
}
