/*
 * Keeps the state of a test in progress as state flows and persists a TestSession through a
 * companion that owns the shared preferences. An init loop forces a save every five seconds once
 * the app has started, but only while isLoaded is false. Saves must be called on the main thread
 * and run one at a time. Loading, saving and submitting are handed to LoadTestCoroutine,
 * SaveSessionStateCoroutine and SubmitTestLambda, each of which receives this view model.
 */
package com.tellefen.android.tests.ui.viewmodels

import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.AppConfig
import com.tellefen.android.tests.models.TestWithSections
import storage.sharedPreferences
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.tests.models.TestSession
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TestViewModel() : ViewModel() {

    companion object SessionStorage {
        @get:JvmName("preferences")
        val preferences: SharedPreferences by lazy {
            sharedPreferences("eg-test-storage-v1")
        }

        fun getPreferences(): SharedPreferences {
            return preferences
        }

        fun log(message: String) {
            android.util.Log.d("TestViewModel", message)
        }

        /** Menu actions of the test screen: English or Hindi switch the question language. */
        fun play(viewModel: TestViewModel, itemId: Int) {
            when (itemId) {
                com.neetcare.neetquestion.R.id.menuItem_english -> viewModel.languageState.value = "en"
                com.neetcare.neetquestion.R.id.menuItem_hindi -> viewModel.languageState.value = "hi"
            }
            // This line runs for any item id, so an unmatched id still copies the current language
            // into the session. The session must already be initialized, or the lateinit access
            // throws.
            viewModel.session.languagePreference = viewModel.languageState.value
        }

        fun loadSession(): TestSession? {
            val sessionText = getPreferences().getString("_session", null)

            // Returns null when nothing is stored under "_session". Otherwise it parses the stored
            // JSON with the app's Gson.
            return sessionText?.let {
                AppConfig.gson.fromJson<TestSession>(sessionText, object : TypeToken<TestSession>() {}.type)
            }
        }
    }

    init {
        viewModelScope.launch {
            while (isActive) {
                // isActive is checked after each delay, so the loop ends once viewModelScope is
                // cancelled.
                delay(5000)
                if (AppConfig.isAppStarted) {
                    if (!this@TestViewModel.isLoaded) {
                        this@TestViewModel.saveSessionState(true)
                    }
                }
            }
        }
    }

    lateinit var session: TestSession

    fun requireSession(): TestSession {
        if (!this::session.isInitialized) {
            // Restores the session from storage on first use. The !! throws if no session was
            // stored.
            session = SessionStorage.loadSession()!!
        }

        return session
    }

    fun clearSession() {
        // Writing null under "_test" removes that key. The lines below then put position,
        // language, pause state and elapsed time back to their starting values.
        SessionStorage.getPreferences()
            .edit()
            .putString("_test", null)
            .apply()

        questionPosition.value = UiState.idle()
        languageState.value = "en"
        isPaused.value = false
        elapsedTime.value = 0
    }

    val questionPosition = MutableStateFlow<UiState<TestWithSections, Exception>>(UiState.idle())
    val languageState = MutableStateFlow("en")
    val isTestActive = MutableStateFlow(true)
    val isNavGridMode = MutableStateFlow(true)
    val test = MutableStateFlow<TestWithSections?>(null)
    val testSession = MutableStateFlow<TestSession?>(null)
    val isPaused = MutableStateFlow(false)
    val elapsedTime = MutableStateFlow(0L)

    data class QuestionPosition(val position: Int, val groupPosition: Int, val pagerPosition: Int)

    private var isSaving = false
    val pendingSaves = mutableListOf<QuestionPosition>()

    val questionPositionFlow: StateFlow<UiState<TestWithSections, Exception>> = questionPosition

    val languageFlow: StateFlow<String> = languageState

    val isPausedFlow: StateFlow<Boolean> = isPaused

    val elapsedTimeFlow: StateFlow<Long> = elapsedTime

    var isLoaded = true
    var saveJob: Job? = null
    var loadJob: Job? = null

    private fun ensureMainThread(name: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            error("Can't invoke $name() on background thread")
        }
    }

    fun saveSessionState(
        forceSave: Boolean = false,
        block: () -> Unit = {}
    ) {
        this.ensureMainThread("saveSessionState")

        // Nothing is saved until a session exists and the question position holds a success state.
        if (!this::session.isInitialized || questionPosition.value.isSuccess().not()) {
            return
        }

        // A call made while a save is running is dropped, not queued.
        if (this.isSaving) {
            return
        }

        this.isSaving = true

        val context = ProcessLifecycleOwner.get().lifecycleScope
        // The save runs in the process lifecycle scope, not viewModelScope, so clearing this view
        // model does not cancel it. The finally block reopens saving even when the save throws.
        context.launch {
            try {
                with(SaveSessionStateCoroutine(this@TestViewModel, forceSave, block)) { save() }
            } finally {
                this@TestViewModel.isSaving = false
            }
        }
    }

    fun loadTest() {
        viewModelScope.launch { with(LoadTestCoroutine(this@TestViewModel)) { load() } }
    }

    fun onResumeTest() {
        isTestActive.value = true
    }

    fun onPauseTest() {
        isTestActive.value = false
        // Pausing saves without force, unlike the periodic loop.
        saveSessionState()
    }

    fun submitTest(block: (String) -> Unit, errorMessage: (String) -> Unit) {
        viewModelScope.launch { SubmitTestLambda(this@TestViewModel, block, errorMessage)(this) }
    }

    fun resetSession() {
        // With isLoaded set to true, the periodic loop skips saving until something sets it back
        // to false.
        isLoaded = true
        clearSession()
    }
}
