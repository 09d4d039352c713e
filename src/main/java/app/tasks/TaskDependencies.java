/*
 * Groups the executor, network client, cancel listener and scheduler that tasks need, so they
 * travel together as one holder with final fields set once in the constructor.
 */
package app.tasks;

import app.network.NetworkClient;
import app.scheduling.Scheduler;

import java.util.concurrent.Executor;

public final class TaskDependencies {
    public final Executor executor;
    public final NetworkClient network;
    public final CancelListener store;
    public final Scheduler scheduler;

    public TaskDependencies(Executor executor, NetworkClient network, CancelListener store, Scheduler scheduler) {
        this.executor = executor;
        this.network = network;
        this.store = store;
        this.scheduler = scheduler;
    }
}
