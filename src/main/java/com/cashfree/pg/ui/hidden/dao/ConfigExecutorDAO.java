package com.cashfree.pg.ui.hidden.dao;

import java.util.concurrent.ExecutorService;

/**
 * Runs the checkout's config tasks (the payment options to show) one at a time on its executor.
 */
public class ConfigExecutorDAO {
    public final ExecutorService executor;

    public ConfigExecutorDAO(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Told when a config task has prepared what the checkout shows.
     */
    public interface TaskCallback {
    }
}
