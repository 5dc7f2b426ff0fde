package truecaller

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK

/**
 * Holds the Truecaller client for the activity. The client is set up with this as its callback,
 * and each answer goes on to the fragment that is started now, which sets itself as callback in
 * onStart and clears it in onStop.
 */
class TrueCallerManager(application: Application) : AndroidViewModel(application), ITrueCallback {

    var callback: ITrueCallback? = null

    var trueCallback: ITrueCallback?
        get() = callback
        set(value) { callback = value }

    init {
        TruecallerSDK.init(application, this)
    }

    fun truecallerClient(): TruecallerSDK = TruecallerSDK.getInstance()

    fun getTruecallerSdk() = truecallerClient()

    override fun onSuccessProfileShared(profile: TrueProfile) {
        callback?.onSuccessProfileShared(profile)
    }

    override fun onFailureProfileShared(error: TrueError) {
        callback?.onFailureProfileShared(error)
    }

    override fun onVerificationRequired(error: TrueError?) {
        callback?.onVerificationRequired(error)
    }

    companion object {
        fun getInstance(): TruecallerSDK = TruecallerSDK.getInstance()
    }
}
