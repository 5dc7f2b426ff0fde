/*
 * A bottom sheet that cannot be cancelled renders strict mode status in Compose and closes itself
 * once its view model's validity turns true. ValidityLiveData feeds three sources into a private
 * mediator only while it is observed. Whenever any source emits, it recomputes its flag from the
 * current values of all three.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme
import network.ConnectionCheck
import strictmode.RequiredStateLiveData
import strictmode.ViolationStateLiveData

class TestStrictModeViolatedDialog : EGBottomSheetDialogFragment() {
    // True once the required state is on, the violation state is off and the connection check reports false.
    class ValidityLiveData : LiveData<Boolean>(false) {
        /**
         * Source values are forwarded only to trigger update, which ignores its argument.
         */
        private val mediator: MediatorLiveData<Any?> = MediatorLiveData()
        private val violationState = ViolationStateLiveData()
        private val requiredState = RequiredStateLiveData()
        /**
         * A null source value fails its check, so the result stays false until the sources have
         * emitted; for example, required true with violation null gives false.
         */
        private val update: (Any?) -> Unit = {
            value = requiredState.value == true &&
                    violationState.value == false &&
                    ConnectionCheck.connected.value == false
        }

        /**
         * Sources are attached only while validity has an active observer and are detached in
         * onInactive, so the shared connection LiveData is not held afterwards.
         */
        override fun onActive() {
            mediator.addSource(violationState) { mediator.value = it }
            mediator.addSource(requiredState) { mediator.value = it }
            mediator.addSource(ConnectionCheck.connected) { mediator.value = it }
            mediator.observeForever(update)
        }

        override fun onInactive() {
            mediator.removeSource(violationState)
            mediator.removeSource(requiredState)
            mediator.removeSource(ConnectionCheck.connected)
            mediator.removeObserver(update)
        }
    }

    class StrictModeViewModel : ViewModel() {
        /**
         * These two are separate instances from the ones inside ValidityLiveData.
         */
        val validity = ValidityLiveData()
        val violationState = ViolationStateLiveData()
        val requiredState = RequiredStateLiveData()
    }

    val viewModel: StrictModeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the sheet, so here it closes through the
        // validity observer.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val composeView = ComposeView(context)
        composeView.setContent {
            MdcTheme {
                StrictModeStatusContent(this)
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.validity.observe(viewLifecycleOwner) {
            // State loss is allowed because the emission may arrive after the fragment has saved
            // its state.
            if (it) dismissAllowingStateLoss()
        }
    }
}
