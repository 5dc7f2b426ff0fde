package com.tellefen.android.tests

import androidx.viewpager2.widget.ViewPager2
import com.neetcare.neetquestion.R
import host.HostBase
import host.waitFor
import org.junit.Test

/** A series test resumed: the test screen opens at the question its saved session was left on. */
class ResumeTestTest : HostBase() {

    @Test
    fun aResumedTestOpensAtItsLastQuestion() {
        val home = startSeriesTest(lastQuestionId = "pyq-03")
        val pager: ViewPager2 = home.findViewById(R.id.viewPager)
        waitFor(home) { pager.currentItem == 2 }
    }
}
