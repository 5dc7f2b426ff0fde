/*
 * Wraps a remote IBinder for the telemetry service, passing the same interface descriptor that
 * TelemetryServiceClient uses.
 */
package telemetry.client;

import android.os.IBinder;

public final class TelemetryServiceProxy extends f9.a_2 {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
