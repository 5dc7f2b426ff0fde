/*
 * Sets up a Play services API object for client telemetry and sends telemetry data through it. The
 * static API pairs the name ClientTelemetry.API with a TelemetryClientBuilder and a fresh client
 * key. sendTelemetryRequest wraps its q_2 argument into a request built by l_2.a_2 and passes it
 * to c with the value 2.
 */
package telemetry.client;

import android.content.Context;

import androidx.appcompat.app.b0_2;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;

import f9.f;

import q8.l_2;

import s8.q_2;
import s8.r_2;

import t9.s_2;

public final class ClientTelemetry extends c_2 {
    public static final a_2<r_2> API;

    static {
        // Created once when the class loads, so every ClientTelemetry instance shares the same key
        // and API object.
        a_2.f<TelemetryServiceClient> clientKey = new a_2.f<>();
        a_2<r_2> telemetryApi = new a_2<>("ClientTelemetry.API", new TelemetryClientBuilder(), clientKey);
        API = telemetryApi;
    }

    public ClientTelemetry(Context context) {
        super(context, API, r_2.d, c_2.a_2.c);
    }

    public final s_2 sendTelemetryRequest(q_2 data) {
        l_2.a_2 builder = new l_2.a_2();
        builder.c = new p8.d_2[]{f.a};
        builder.b = false;
        builder.a = new b0_2(12, data);
        // All three builder fields are set before a() builds the request, and the s_2 returned by
        // c is handed straight back to the caller.
        return c(2, builder.a());
    }
}
