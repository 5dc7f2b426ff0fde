/*
 * Runs one of many small, unrelated actions on the thread that executes it, chosen by the integer
 * kind fixed at construction. Each branch casts target and payload to the types that action needs,
 * so the kind must match both types; a wrong pairing throws ClassCastException from run. The
 * actions cover finishing executor tasks, completing or cancelling futures, notifying observers,
 * inserting event rows into SQLite, building UPI app cards, a circular reveal animation,
 * JavaScript calls into question web views and toasts. The class keeps no state of its own; any
 * locking is on the target's objects.
 */
package androidx.appcompat.app

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.strictmode.Violation
import androidx.gridlayout.widget.GridLayout
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.`n_2$a`
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.cashfree.pg.core.api.base.CFPayment
import com.cashfree.pg.core.api.persistence.CFPersistence
import com.cashfree.pg.core.api.state.TxnState
import com.cashfree.pg.core.api.ui.BaseCFWebView
import com.cashfree.pg.core.api.utils.CFUPIApp
import com.cashfree.pg.core.api.utils.CFUPIUtil
import com.cashfree.pg.core.api.view.CFNetworkImageView
import com.cashfree.pg.core.hidden.payment.handler.CFUpiIntentPaymentHandler
import com.cashfree.pg.core.hidden.payment.model.response.PaymentResponse
import com.cashfree.pg.ui.api.CFDropCheckoutPayment
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.formatTime
import com.tellefen.android.pastyearquestion.models.ExPastQuestion
import com.tellefen.android.pastyearquestion.ui.dialogs.AddQuestionToBookmarkGroupDialog
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkQuestionsPreviewFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuestionFragment
import com.tellefen.android.subscription.ui.dialogs.ChoosePaymentMethodDialog
import com.google.android.material.card.MaterialCardView
import com.neetcare.neetquestion.R

import java.util.Random

/**
 * Runnable that performs one of several small tasks, chosen by [kind],
 * on [target] with [payload].
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Builds the kind-7 form, with the executor stored as target and the command as payload, which
     * matches the casts in branch 7.
     */
    constructor(command: Runnable, executor: androidx.room.a0_2) : this(executor, 7, command)

    // Retries the work when the constraints became unmet, otherwise forwards the inner worker's result.
    private fun completeConstraintTracking() {
        // Called only from branch 11, which runs no other code.
        val worker = target as ConstraintTrackingWorker
        @Suppress("UNCHECKED_CAST")
        val innerFuture = payload as pb.d_2<androidx.work.p_2.a_2>
        // Reading C and writing D both happen while holding the lock on B, so no other block that
        // locks B can run between the check and the write.
        synchronized(worker.B) {
            if (worker.C) {
                // When C is set, D gets the value built by androidx.work.p_2.a_2.b_2() and
                // innerFuture is ignored; otherwise D is handed innerFuture itself.
                worker.D.i(androidx.work.p_2.a_2.b_2())
            } else {
                worker.D.k(innerFuture)
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val executor = target as a0_2.a_2
                val task = payload as Runnable
                // The finally makes executor.a() run even when the task throws; the exception
                // still leaves run afterwards.
                try {
                    task.run()
                } finally {
                    executor.a()
                }
            }

            1 -> {
                val imm = target as InputMethodManager
                val inputService = payload as androidx.compose.ui.text.input.n_2
                // Flag 0 asks for the keyboard with no extra show flags, aimed at the view held in
                // the input service's a field.
                imm.showSoftInput(inputService.a, 0)
            }

            2 -> {
                (target as j1.e_2.e_3).d(payload as Typeface)
            }

            4 -> {
                // The fragment name may be null; the log text then shows "null".
                val fragmentName = target as String?
                val violation = payload as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                // Rethrowing after the log makes the violation leave run, so whatever thread
                // executes this runnable sees it.
                throw violation
            }

            5 -> {
                val context = payload as Context
                // From API 28 the handler comes from ProfileInstallerInitializer.b_2.a with the
                // main looper; below that a plain main-looper Handler is used.
                val handler = if (Build.VERSION.SDK_INT >= 28)
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())
                // nextInt(1000) gives 0 to 999, so the post waits between 5000 and 5999 ms; a draw
                // of 250, for example, gives 5250 ms.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(u2.e_2(context, 0), (delay + 5000).toLong())
            }

            6 -> {
                val client = target as androidx.room.n_2
                @Suppress("UNCHECKED_CAST")
                val tables = payload as Array<String>
                val tracker = client.b
                // Every wrapper receives this one copy rather than the caller's array.
                val tableNames = tables.copyOf()
                // Iteration runs under the lock on tracker.k, so code that changes that map while
                // holding the same lock can't change it during the loop.
                synchronized(tracker.k) {
                    for ((observer, wrapper) in tracker.k) {
                        // Observers of the multi-instance client are not notified again
                        if (observer !is `n_2$a`) {
                            wrapper.b(tableNames)
                        }
                    }
                }
            }

            7 -> {
                val command = payload as Runnable
                val executor = target as androidx.room.a0_2
                try {
                    command.run()
                } finally {
                    executor.a()
                }
            }

            8 -> {
                val wrapper = target as l3.d0_2
                val future = payload as pb.d_2<*>
                // The future is cancelled only when wrapper.L.a is a v3.a_2.b_2; in every other
                // case this branch does nothing.
                if (wrapper.L.a is v3.a_2.b_2) {
                    future.cancel(true)
                }
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = target as List<p3.a_2<Any?>>
                val tracker = payload as r3.g_2<*>
                // Every listener receives the same tracker.e value, read again for each listener,
                // in list order.
                for (listener in listeners) {
                    listener.a(tracker.e)
                }
            }

            10 -> {
                val foregroundRunnable = target as u3.w_2
                @Suppress("UNCHECKED_CAST")
                val foregroundFuture = payload as v3.c_2<Any?>
                // This is the reverse test of branch 8: when a.a is not a v3.a_2.b_2, the future
                // is given s.e(); when it is, the future is cancelled.
                if (foregroundRunnable.a.a !is v3.a_2.b_2) {
                    foregroundFuture.k(foregroundRunnable.s.e())
                } else {
                    foregroundFuture.cancel(true)
                }
            }

            11 -> {
                completeConstraintTracking()
            }

            12 -> {
                com.cashfree.pg.base.a_2.a(target as com.cashfree.pg.base.a_2, payload)
            }

            13 -> {
                val eventDatabase = target as e5.b_2
                val event = payload as h5.b_2
                // Nothing is written when yd.b_2.B returns true for the event id. Unlike branch
                // 14, no lookup is made first, so a repeated id is left to SQLiteDatabase.insert,
                // which returns -1 rather than throwing if the insert fails.
                if (!yd.b_2.B(event.a)) {
                    val database = eventDatabase.a.writableDatabase
                    val contentValues = ContentValues()
                    contentValues.put("_id", event.a)
                    contentValues.put("name", event.b)
                    contentValues.put("network_type", event.c)
                    contentValues.put("free_ram", event.d)
                    contentValues.put("extra_params", event.e)
                    contentValues.put("timestamp", event.f)
                    database.insert("USER_EVENT", null, contentValues)
                }
            }

            14 -> {
                val eventDatabase = target as e5.b_2
                val event = payload as h5.c_2
                if (!yd.b_2.B(event.b)) {
                    val database = eventDatabase.a.writableDatabase
                    val id = event.b
                    // Checks for the id before inserting, so a repeated payment event adds no
                    // second row. The cursor is closed before the insert.
                    val cursor = database.query("PAYMENT_EVENT", arrayOf("_id"), "_id = ?", arrayOf(id), null, null, null)
                    val exists = cursor.count > 0
                    cursor.close()
                    if (!exists) {
                        val contentValues = ContentValues()
                        contentValues.put("_id", id)
                        contentValues.put("environment", event.a)
                        contentValues.put("sdk_version", event.c)
                        contentValues.put("release_version", event.d)
                        contentValues.put("source", event.e)
                        contentValues.put("request_id", event.f)
                        contentValues.put("contexts", event.g)
                        contentValues.put("timestamp", event.h)
                        database.insert("PAYMENT_EVENT", null, contentValues)
                    }
                }
            }

            15 -> {
                BaseCFWebView.a(target as BaseCFWebView, payload as String)
            }

            16 -> {
                CFUPIUtil.a(target as Context, payload as CFUPIUtil.UPIAppsCallback)
            }

            17 -> {
                CFNetworkImageView.d(target as CFNetworkImageView, payload as ByteArray)
            }

            18 -> {
                CFUpiIntentPaymentHandler.a(target as CFUpiIntentPaymentHandler, payload as PaymentResponse)
            }

            20 -> {
                val revealListener = target as com.cashfree.pg.ui.hidden.checkout.dialog.l_2
                val payment: CFPayment = payload as CFDropCheckoutPayment
                // The persisted status becomes SUCCESS before the listener gets the order id and
                // before the dialog is dismissed.
                CFPersistence.getInstance().setStatus(TxnState.SUCCESS)
                val dialog = revealListener.b
                dialog.d.onPVVerified(payment.getCfSession().getOrderId())
                dialog.dismiss()
            }

            21 -> {
                val revealStarter = target as com.cashfree.pg.ui.hidden.checkout.dialog.m_2
                val cFDropCheckoutPayment = payload as CFDropCheckoutPayment
                val dialog = revealStarter.b
                // If the dialog is no longer showing, the reveal is skipped and the payment is
                // never handed on to the listener.
                if (dialog.isShowing) {
                    val left = dialog.G.left
                    // The centre is the midpoint of G's bounds. With left 0, right 400, top 100
                    // and bottom 300 the centre is (200, 200) and the radius is max(400, 200) =
                    // 400.
                    val centerX = (dialog.G.right + left) / 2
                    val top = dialog.G.top
                    val centerY = (dialog.G.bottom + top) / 2
                    val radius = Math.max(dialog.G.width, dialog.G.height)
                    val createCircularReveal = ViewAnimationUtils.createCircularReveal(dialog.G, centerX, centerY, 0f, radius.toFloat())
                    createCircularReveal.duration = 500
                    // The listener is built with the dialog and the payment, and it is the same
                    // l_2 type whose b field branch 20 reads as the dialog.
                    createCircularReveal.addListener(com.cashfree.pg.ui.hidden.checkout.dialog.l_2(dialog, cFDropCheckoutPayment))
                    // Visibility 0 is View.VISIBLE. It is set before start so the view is shown as
                    // the circle grows over 500 ms.
                    dialog.G.setVisibility(0)
                    createCircularReveal.start()
                }
            }

            22 -> {
                val upiView = target as com.cashfree.pg.ui.hidden.checkout.subview.payment.w_2
                @Suppress("UNCHECKED_CAST")
                val upiApps = payload as ArrayList<CFUPIApp>
                val cardViews = upiView.L
                // The card list is emptied first so it holds only the cards made in this run.
                cardViews.clear()
                // At most six apps get a card. With nine apps, the first six are shown and the
                // more button is made visible below.
                for (upiApp in upiApps.subList(0, Math.min(upiApps.size, 6))) {
                    val view: View = upiView.d.inflate(R.layout.cf_item_upi_option, upiView.G as ViewGroup, false)
                    val cardView: MaterialCardView = view.findViewById(R.id.cv_app)
                    cardView.setTag(upiApp.getAppId())
                    cardView.setOnClickListener(q5.a_2(1, upiView, upiApp, cardView))
                    val imageView: ImageView = view.findViewById(R.id.iv_cf_upi_app)
                    // Flag 2 is Base64.NO_WRAP. If decodeByteArray cannot decode the bytes it
                    // returns null, and then the icon is neither cached nor shown.
                    val icon = Base64.decode(upiApp.getBase64Icon(), 2)
                    val bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.size)
                    if (bitmap != null) {
                        // Cache the decoded icon under the app's UPI key
                        val imageCache = m5.a_2.d
                        val key = "upi:/" + upiApp.getAppId()
                        // The timestamp is in whole seconds; for example, 1,700,000,123,456 ms
                        // becomes 1,700,000,123.
                        val timestamp = System.currentTimeMillis() / 1000L
                        val imageStore = imageCache.a
                        // The raw icon bytes, not the bitmap, go to imageStore.b as an n5.a_2
                        // task, so the caching runs on that executor.
                        imageStore.b.execute(n5.a_2(imageStore, key, icon, timestamp))
                        imageView.setImageBitmap(bitmap)
                    }
                    (view.findViewById(R.id.tv_name) as TextView).text = upiApp.getDisplayName()
                    cardViews.add(cardView)
                    val layoutParams = GridLayout.n_2()
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, for both height and width.
                    layoutParams.height = -2
                    layoutParams.width = -2
                    layoutParams.topMargin = 8
                    layoutParams.a()
                    layoutParams.b = GridLayout.l(Int.MIN_VALUE, 1, GridLayout.V, 1.0f)
                    view.setLayoutParams(layoutParams)
                    upiView.D.addView(view)
                }
                val moreView = upiView.s
                // Exactly six apps hides the button; only a seventh app makes it visible and gives
                // it a click listener that carries the full list.
                if (upiApps.size > 6) {
                    moreView.setOnClickListener(com.cashfree.pg.ui.hidden.checkout.subview.payment.s_2(upiView, 1, upiApps))
                    moreView.setVisibility(0)
                } else {
                    // 8 is View.GONE, so the hidden button takes up no space.
                    moreView.setVisibility(8)
                }
            }

            23 -> {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(target as Context, payload as String?, 0).show()
            }

            24 -> {
                val addQuestionToBookmarkGroupDialog = target as AddQuestionToBookmarkGroupDialog
                val serviceException = payload as ServiceException
                val requireContext = addQuestionToBookmarkGroupDialog.requireContext()
                // If the exception has no message, the generic unknown-error string is shown.
                val message = serviceException.message
                    ?: addQuestionToBookmarkGroupDialog.getString(R.string.http_unknown_error_description)
                Toast.makeText(requireContext, message, 0).show()
            }

            25 -> {
                val singleQuestionFragment = target as BookmarkQuestionsPreviewFragment.SingleQuestionFragment
                val question = payload as ExPastQuestion
                val webView = singleQuestionFragment.webView
                if (webView != null) {
                    // The time spent is formatted and passed as a quoted string to the page's
                    // changeTime function. With no web view this step is skipped, but the
                    // controller below is still marked ready.
                    webView.loadUrl("javascript:changeTime(\"" + formatTime(question.attemptInfo.timeSpent) + "\");")
                }
                val htmlController = singleQuestionFragment.htmlController
                if (htmlController != null) {
                    htmlController.setReady(true)
                }
            }

            26 -> {
                val questionFragment = target as QuestionFragment
                val question = payload as ExPastQuestion
                val webView = questionFragment.webView
                // Same steps as branch 25, but on the quiz QuestionFragment.
                if (webView != null) {
                    webView.loadUrl("javascript:changeTime(\"" + formatTime(question.attemptInfo.timeSpent) + "\");")
                }
                val htmlController = questionFragment.htmlController
                if (htmlController != null) {
                    htmlController.setReady(true)
                }
            }

            27 -> {
                val questionFragment = target as com.tellefen.android.pastyearquestion.ui.navigation.test.QuestionFragment
                val question = payload as ExPastQuestion
                val webView = questionFragment.webView
                // Same steps again, on the test QuestionFragment.
                if (webView != null) {
                    webView.loadUrl("javascript:changeTime(\"" + formatTime(question.attemptInfo.timeSpent) + "\");")
                }
                val htmlController = questionFragment.htmlController
                if (htmlController != null) {
                    htmlController.setReady(true)
                }
            }

            28 -> {
                val choosePaymentMethodDialog = target as ChoosePaymentMethodDialog
                val serviceException = payload as ServiceException
                val requireContext = choosePaymentMethodDialog.requireContext()
                val message = serviceException.message
                    ?: choosePaymentMethodDialog.getString(R.string.http_unknown_error_description)
                // Unlike branch 24, duration 1 (Toast.LENGTH_LONG) is used.
                Toast.makeText(requireContext, message, 1).show()
            }

            else -> {
                // Any kind without its own branch, such as 3 or 19, ends up here and needs a
                // JsInterface target. The toast uses that interface's fragment context, so the
                // fragment must be attached or requireContext throws.
                val jsInterface = target as com.tellefen.android.tests.ui.navigation.test.QuestionFragment.JsInterface
                val message = payload as String?
                Toast.makeText(jsInterface.fragment.requireContext(), message, 0).show()
            }
        }
    }
}
