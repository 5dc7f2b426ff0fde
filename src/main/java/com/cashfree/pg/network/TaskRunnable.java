package com.cashfree.pg.network;

import java.util.Map;
import java.util.logging.Logger;

import backends.EventBackend;
import callbacks.ScheduleCallback;
import scheduling.EventScheduler;
import transport.EventContext;
import transport.PreparedEvent;
import transport.RawEvent;

import com.cashfree.pg.base.MapConvertible;
import com.tellefen.android.auth.ui.navigation.loginSignup.CriticalSectionTask;

/**
 * One Runnable serves two jobs, chosen by taskType. The three arguments are untyped and cast in
 * run(), so a mismatched set fails with ClassCastException on the executor thread.
 */
public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The type code comes last, after the target and the three arguments.
     */
    public TaskRunnable(Object obj, Object firstArg, Object secondArg, Object thirdArg, int i) {
        this.taskType = i;
        this.target = obj;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        // Type 0 runs a network request; any other type schedules an event on its backend.
        switch (this.taskType) {
            // firstArg is the endpoint, secondArg the header map and thirdArg the request model,
            // the same order invokeExecute takes.
            case 0:
                NetworkRequest.invokeExecute((NetworkRequest) this.target, (String) this.firstArg,
                        (Map) this.secondArg, (MapConvertible) this.thirdArg);

                return;

            default:
                EventScheduler scheduler = (EventScheduler) this.target;
                EventContext eventContext = (EventContext) this.firstArg;
                ScheduleCallback callback = (ScheduleCallback) this.secondArg;
                RawEvent rawEvent = (RawEvent) this.thirdArg;

                Logger logger = EventScheduler.LOGGER;

                try {
                    EventBackend backend = scheduler.backendRegistry.get(eventContext.getBackendName());
                    // An unregistered backend is reported to the callback as an
                    // IllegalArgumentException, not thrown.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", eventContext.getBackendName());
                        logger.warning(format);
                        callback.onScheduled(new IllegalArgumentException(format));
                        return;
                    }
                    PreparedEvent preparedEvent = backend.prepare(rawEvent);
                    // The callback gets null only after the guarded hand-off returns.
                    scheduler.guard.runCriticalSection(new CriticalSectionTask(1, scheduler, eventContext, preparedEvent));

                    callback.onScheduled(null);
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onScheduled(e);
                    return;
                }
        }
    }
}
