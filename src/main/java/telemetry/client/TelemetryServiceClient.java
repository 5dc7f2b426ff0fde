/*
 * Client for a Play services telemetry service, found through the action string from z() and the
 * interface name from y(). It keeps the r_2 options and passes them on as a Bundle from v(). r()
 * turns the bound IBinder into a TelemetryServiceProxy, reusing a local interface of that type
 * when the binder supplies one. The other overrides return fixed values: true from A(), a fixed
 * int from h() and the feature array f9.f.b from t().
 */
package telemetry.client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import q8.i_2;

import s8.c_2;
import s8.f;
import s8.r_2;

public final class TelemetryServiceClient extends f {
    public final r_2 options;

    public TelemetryServiceClient(Context context, Looper looper, c_2 settings, r_2 options, q8.c_2 callbacks, i_2 failureListener) {
        // The value 270, the settings, the callbacks and the failure listener go straight to the
        // superclass, while options is kept for v().
        super(context, looper, 270, settings, callbacks, failureListener);
        this.options = options;
    }

    @Override
    public final boolean A() {
        return true;
    }

    @Override
    public final int h() {
        return 203400000;
    }

    @Override
    public final IInterface r(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        if (iBinder == null) {
            // A null binder yields null rather than a proxy around nothing.
            return null;
        }
        // queryLocalInterface gives a local object only when the binder lives in the same process;
        // otherwise a new proxy wraps the remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            telemetryServiceProxy = (TelemetryServiceProxy) queryLocalInterface;
        } else {
            telemetryServiceProxy = new TelemetryServiceProxy(iBinder);
        }
        return telemetryServiceProxy;
    }

    @Override
    public final p8.d_2[] t() {
        return f9.f.b;
    }

    @Override
    public final Bundle v() {
        r_2 telemetryOptions = this.options;
        Bundle bundle = new Bundle();
        // The api string is added only when non-null, so options with a null api produce an empty
        // Bundle.
        String api = telemetryOptions.a;
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String y() {
        // This descriptor must match the one used in r() and the one TelemetryServiceProxy passes
        // to its superclass.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String z() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
