package e5;

import android.content.Context;

import com.cashfree.pg.network.NetworkChecks;
import com.cashfree.pg.network.NetworkUtils;

/**
 * The connectivity check that the config fetch runs before each request.
 */
public class ConfigDataProvider implements NetworkChecks {
    private final Context context;

    public ConfigDataProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
