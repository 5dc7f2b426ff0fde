package com.tellefen.android.pyqtest

import com.neetcare.neetquestion.R
import com.tellefen.android.pastyearquestion.impl.TestsImpl
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import host.clickOn
import host.runFrom
import host.scrollTo
import host.signIn
import host.textsOf
import host.waitFor
import host.webPagesOf
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

/** From the home: Past Years Questions → Physics → Topic wise Questions → the first chapter's "Take Test". */
internal fun takeChapterTest(home: HomeActivity) {
    val screen = home.window.decorView
    waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
    clickOn(screen, home.getString(R.string.past_years_questions))
    waitFor(home) { textsOf(screen).contains("Physics") }
    clickOn(screen, "Physics")
    waitFor(home) { textsOf(screen).contains("Kinematics") }
    clickOn(screen, "Topic wise Questions")
    waitFor(home) { textsOf(screen).containsAll(listOf("Motion in a Straight Line", "Take Test")) }
    clickOn(screen, "Take Test")
}

/**
 * asha signed in, with her Laws of Motion test deleted as the tests history does: one of her three
 * places is free, so the quota dialog goes straight on to the preparation. The home shows.
 */
internal fun homeWithAFreeTestPlace(): HomeActivity {
    signIn()
    thread { runBlocking { TestsImpl.deleteTest("t-asha-laws-of-motion", true) } }.join()
    return runFrom(MainActivity::class.java) { it is HomeActivity } as HomeActivity
}

/** As [homeWithAFreeTestPlace], then a chapter's "Take Test": the preparation. */
internal fun openChapterTestPrepare(): HomeActivity {
    val home = homeWithAFreeTestPlace()
    takeChapterTest(home)
    waitFor(home) { home.navController.currentDestination?.route?.startsWith("past-question-prepare") == true }
    return home
}

/** As [openChapterTestPrepare]; the preparation's full layout ("2") is the default. The test is started; its first question shows. */
internal fun startChapterTest(): HomeActivity {
    val home = openChapterTestPrepare()
    val screen = home.window.decorView
    waitFor(home) { textsOf(screen).containsAll(listOf("Layout", "Start")) }
    clickOn(screen, "Start")
    waitFor(home) { home.navController.currentDestination?.route == "past-question-test" }
    waitFor(home) { webPagesOf(screen).any { it.contains("How far does it travel in 5 s?") } }
    return home
}

/** From the home: "My Tests", the tests history. */
internal fun openMyTests(home: HomeActivity) {
    val screen = home.window.decorView
    waitFor(home) { textsOf(screen).contains(home.getString(R.string.past_years_questions)) }
    scrollTo(screen, home.getString(R.string.past_year_question_my_tests))
    clickOn(screen, home.getString(R.string.past_year_question_my_tests))
}
