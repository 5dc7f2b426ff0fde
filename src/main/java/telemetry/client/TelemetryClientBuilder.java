/*
 * Creates a TelemetryServiceClient for the API defined in ClientTelemetry, casting the generic
 * options argument to r_2; options of any other type fail with ClassCastException.
 */
package telemetry.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;

import q8.i_2;

import s8.r_2;

public final class TelemetryClientBuilder extends a_2.a_3 {
    @Override
    public final a_2.e_2 b(Context context, Looper looper, s8.c_2 settings, a_2.c_2 options, q8.c_2 callbacks, i_2 failureListener) {
        r_2 telemetryOptions = (r_2) options;
        return new TelemetryServiceClient(context, looper, settings, telemetryOptions, callbacks, failureListener);
    }
}
