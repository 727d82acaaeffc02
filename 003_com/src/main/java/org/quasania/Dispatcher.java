/*
 * Declares an interface for submitting jobs and running a task with service names; it contains no
 * implementation.
 */
package org.quasania;

import org.app.core.job.Job;

public interface Dispatcher {

    void submit(Job job);

    void runAll(Iterable<String> services, Runnable task);

}
