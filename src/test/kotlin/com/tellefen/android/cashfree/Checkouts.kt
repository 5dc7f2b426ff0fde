package com.tellefen.android.cashfree

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.ui.CFJSInterface
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.neetcare.neetquestion.R
import host.scriptBridgeOf
import host.waitFor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

internal fun session(id: String, order: String) = CFSession.CFSessionBuilder()
    .setEnvironment(CFSession.Environment.PRODUCTION).setPaymentSessionID(id).setOrderId(order).build()

/** The activity of the app that [from] started last, created as Android would. */
internal fun started(from: Activity): Activity {
    waitFor(from) { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
}

/** The drop checkout of order_cf_1001 opened from [home] through the SDK's public entry. */
internal fun openDropCheckout(home: Activity): CashfreeNativeCheckoutActivity {
    CFPaymentGatewayService.getInstance().doPayment(home,
        CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(session("session_cf_1001", "order_cf_1001")).build())
    return started(home) as CashfreeNativeCheckoutActivity
}

/** The page's script of the gateway page [pageUrl] hands the bank's answer to the SDK's bridge, as a browser runs it. */
internal fun gatewayPageAnswers(screen: Activity, pageUrl: String) {
    waitFor(screen) { shadowOf(screen.findViewById<ViewGroup>(R.id.web_view_container)!!.getChildAt(0) as WebView).lastLoadedUrl == pageUrl }
    val answer = Regex("paymentResponse\\('(.*)'\\)").find(java.net.URL(pageUrl).readText())!!.groupValues[1]
    (scriptBridgeOf(screen.window.decorView, "PaymentJSInterface") as CFJSInterface).paymentResponse(answer)
}

/** The card named [name] in a checkout section's grid of options. */
internal fun optionCard(grid: ViewGroup, name: String): View =
    (0 until grid.childCount).map { grid.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_name).text.toString() == name }.findViewById(R.id.cv_app)
