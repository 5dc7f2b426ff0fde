package com.cashfree.pg.network;

import java.util.Map;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import com.cashfree.pg.base.MapConvertible;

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
                // The library's scheduler looks the backend up (an unregistered one is reported to
                // the callback as an IllegalArgumentException), decorates the event, stores it
                // under its synchronization guard and then reports null to the callback.
                DefaultScheduler scheduler = (DefaultScheduler) this.target;
                TransportContext eventContext = (TransportContext) this.firstArg;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.secondArg;
                EventInternal rawEvent = (EventInternal) this.thirdArg;
                scheduler.schedule(eventContext, rawEvent, callback);
                return;
        }
    }
}
