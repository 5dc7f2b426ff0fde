/*
 * Hosts the app's whole navigation graph, built in code, inside a drawer layout, and receives
 * payment results from two payment SDK callback interfaces. onCreate inflates the layout and
 * checks each required view, then builds the binding. It registers every screen as a route with
 * its label and deep-link patterns, and then wires the toolbar, drawer, destination listeners,
 * user-state observers, back handling and the checkout callback, in that order. The base
 * activity's navController and drawerLayout fields are set during onCreate; the observers, the
 * profile click and the back callback read them afterwards. onDrawerOpened rebuilds the drawer
 * fragment and its menu list on every open, and the payment methods only report the outcome as a
 * toast.
 */
package com.tellefen.app.common

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commitNow
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.base.exception.CFException
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.extensions.dpToPx
import com.tellefen.android.design.fragments.SettingsFragment
import com.tellefen.android.design.navigation.DestinationChangedListener
import com.tellefen.android.design.navigation.NavDrawerActivity
import com.tellefen.android.design.navigation.NavDrawerActivity.NavItem
import com.tellefen.android.design.navigation.WebBrowserFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.EmailVerificationFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.ForgotPasswordFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.LoginFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.PhoneVerificationFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.SignUpEmailFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.VerifyEmailOTPFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileChangeNameFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileChangePasswordFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileChangePictureFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileUpdateDateOfBirthFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileUpdateGenderFragment
import com.tellefen.android.formula.ui.navigation.FormulasFragment
import com.tellefen.android.metadata.ui.ChooseExamFragment
import com.tellefen.android.metadata.ui.DrawerNavigationFragment
import com.tellefen.android.metadata.ui.OurAppsFragment
import com.tellefen.android.pastyearquestion.ui.dialogs.ChapterPracticeStatisticsDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.CheckTestQuotaDialog
import com.tellefen.android.pastyearquestion.ui.dialogs.PracticeResumeOrStartOverDialog
import com.tellefen.android.pastyearquestion.ui.navigation.ChapterPYQStatsFragment
import com.tellefen.android.pastyearquestion.ui.navigation.ChapterTopicsFragment
import com.tellefen.android.pastyearquestion.ui.navigation.PapersFragment
import com.tellefen.android.pastyearquestion.ui.navigation.PersonalizeFragment
import com.tellefen.android.pastyearquestion.ui.navigation.PrepareTestOrPracticeFragment
import com.tellefen.android.pastyearquestion.ui.navigation.PaperQuestionsFragment
import com.tellefen.android.pastyearquestion.ui.navigation.SubjectsAndPapersFragment
import com.tellefen.android.pastyearquestion.ui.navigation.SyncFragment
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkQuestionsPreviewFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.PrepareQuizFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizHomeFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis.QuestionsPreviewFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis.QuizAnalysisFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.LiteTestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.RetakeTestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestsHistoryFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.PrepareFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.QuestionTypesFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject.MultipleSubjectsFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisGroupFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisPreviewFragment
import com.tellefen.android.practice.ui.navigation.PracticeFragment
import com.tellefen.android.subscription.ui.navigation.PurchaseGiftCardsFragment
import com.tellefen.android.subscription.ui.navigation.PurchaseSubscriptionFragment
import com.tellefen.android.subscription.ui.navigation.RedeemGiftCardFragment
import com.tellefen.android.syllabus.ui.navigation.SyllabusListFragment
import com.tellefen.android.syllabus.ui.navigation.SyllabusViewFragment
import com.tellefen.android.tests.ui.navigation.CheckTestStatusDialog
import com.tellefen.android.tests.ui.navigation.PrepareTestFragment
import com.tellefen.android.tests.ui.navigation.TestSeriesFragment
import com.tellefen.android.theory.ui.ChaptersFragment
import com.tellefen.android.theory.ui.SubjectsFragment
import com.tellefen.android.theory.ui.ViewNotesFragment
import com.tellefen.android.tools.ui.DeepLinks
import com.tellefen.android.tools.ui.navigation.TaskGroupsFragment
import com.tellefen.android.tools.ui.navigation.reminder.CreateOrUpdateFragment
import com.tellefen.android.tools.ui.navigation.reminder.RemindersFragment
import com.tellefen.android.tools.ui.navigation.tracking.TrackingChapterFragment
import com.tellefen.android.tools.ui.navigation.tracking.TrackingChaptersFragment
import com.tellefen.android.tools.ui.navigation.tracking.TrackingHomeFragment
import com.tellefen.android.tools.workers.SyncRemindersWorker
import com.tellefen.app.common.navigation.HowtoUseLocalStorageModeFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationView
import com.neetcare.neetquestion.R
import com.razorpay.PaymentResultListener
import app.core.AppConfig
import databinding.ActivityHomeBinding
import app.ui.replaceSizePlaceholders as withSize

/**
 * Implements PaymentResultListener and CFCheckoutResponseCallback so both payment flows report
 * their results to this activity. onCreate hands the activity to the checkout service as its
 * callback. No registration call for PaymentResultListener appears in this class, so that
 * interface is met only by the activity type.
 */
class HomeActivity : NavDrawerActivity(), PaymentResultListener, CFCheckoutResponseCallback {
    /**
     * Assigned once in onCreate, just before setContentView. The back callback, the user observers
     * and the destination listener all read it later. Any read before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeBinding

    /**
     * The order of steps matters. The content view must be set before the NavHostFragment is
     * looked up. The graph must be assigned before AppBarConfiguration reads its start
     * destination. navController must be stored before any observer, click handler or back press
     * dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so its root can be passed straight to setContentView. The
        // lookups that follow do the view-binding work by hand, and a missing view fails at once
        // rather than later when it is first used.
        val view = layoutInflater.inflate(R.layout.common_activity_home, null, false)
        // Every bound view is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Only proves that the app bar exists. The result is not kept, because the binding
        // constructor below takes no app bar argument.
        requireView<AppBarLayout>(R.id.appbar)
        // The layout's root must itself be a DrawerLayout. Any other root type fails this cast
        // with ClassCastException before the activity shows anything.
        val layout = view as DrawerLayout
        // Checked for presence only. The NavHostFragment it holds is fetched from the fragment
        // manager once the content view is set.
        requireView<FragmentContainerView>(R.id.nav_host_fragment)
        val navView = requireView<NavigationView>(R.id.nav_view)
        val toolbarView = requireView<MaterialToolbar>(R.id.toolbar)
        val userImageView = requireView<ShapeableImageView>(R.id.userImageView)
        val userProfileLayout = requireView<LinearLayout>(R.id.userProfileLayout)
        // The same DrawerLayout fills both of the first two arguments, so the binding's first two
        // view properties point at one object. The other views go in the order the found views are
        // listed above.
        binding = ActivityHomeBinding(layout, layout, navView, toolbarView, userImageView, userProfileLayout)
        setContentView(layout)
        // The cast throws if the container holds some other fragment or none at all. The layout
        // must therefore declare a NavHostFragment for nav_host_fragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navigator = navController.navigatorProvider
        // Sets "home" as the start route, which is the HomeFragment registered just below. The
        // graph itself gets no route. Later, AppBarConfiguration treats this start destination as
        // the only top-level screen, and the profile header is shown only while it is current.
        val graphBuilder = NavGraphBuilder(navigator, "home", null)
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "home",
                fragmentClass = HomeFragment::class
            ).apply {
                // Labels read from string resources follow the device locale. NavigationUI puts
                // the label in the toolbar title whenever this destination becomes current.
                label = this@HomeActivity.getString(R.string.design_home)
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "settings",
                fragmentClass = SettingsFragment::class,
            ).apply {
                // SettingsFragment is reached by its route "settings". It is registered on the
                // same FragmentNavigator as the other screens, so it replaces the current screen
                // instead of showing over it.
                label = this@HomeActivity.getString(R.string.design_settings)
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "notes-home",
                fragmentClass = SubjectsFragment::class,
            ).apply {
                // Literal labels like this one stay the same in every locale, unlike the
                // resource-based ones. The deep-link pattern lets a matching URI open this screen
                // directly, without passing through home.
                label = "Subjects"
                deepLink("studyapp://theory")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "notes-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}",
                fragmentClass = ChaptersFragment::class,
            ).apply {
                // NavigationUI fills braces in a label from the destination's arguments. With
                // title set to Physics, the toolbar reads "Physics Chapters".
                label = "{title} Chapters"
                deepLink("studyapp://theory/chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&title={title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "notes-view?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&chapter={chapter}&title={title}",
                fragmentClass = ViewNotesFragment::class,
            ).apply {
                // The route declares six query placeholders, from country through title. A caller
                // supplies them as name=value pairs after the question mark.
                label = "Notes"
                deepLink("studyapp://theory/view?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&chapter={chapter}&title={title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "syllabus-list",
                fragmentClass = SyllabusListFragment::class,
            ).apply {
                // Both the route and the deep link are plain strings with no placeholders, so this
                // screen takes no arguments from either.
                label = "Syllabus"
                deepLink("studyapp://syllabus")
            }
        )
        // Path-style arguments must fill every segment for the route to match. For example,
        // syllabus-view/Biology/12 supplies title Biology and id 12. The label then reads "Biology
        // Syllabus".
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "syllabus-view/{title}/{id}",
                fragmentClass = SyllabusViewFragment::class,
            ).apply {
                label = "{title} Syllabus"
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-login",
                fragmentClass = LoginFragment::class
            ).apply {
                label = "Login"
                // Only the deep link declares an email placeholder. The route has none, so
                // navigating in-app by "auth-login" passes no email.
                deepLink("studyapp://auth/login?email={email}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-signup-email",
                fragmentClass = SignUpEmailFragment::class,
            ).apply {
                label = "Create Account"
                deepLink("studyapp://auth/signup-email")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-email-verification",
                fragmentClass = EmailVerificationFragment::class,
            ).apply {
                // The whole title comes from the title argument. Whatever the caller passes, for
                // example "Reset Password", becomes the toolbar text for this screen.
                label = "{title}"
                deepLink("studyapp://auth/email-verification?email={email}&token={token}&request={request}&title={title}&action={action}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-verify-email",
                fragmentClass = VerifyEmailOTPFragment::class,
            ).apply {
                label = "Verify Email"
                // This deep link takes the same five query placeholders as the email-verification
                // link above, but it opens VerifyEmailOTPFragment instead.
                deepLink("studyapp://auth/verify-email?email={email}&token={token}&request={request}&title={title}&action={action}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-forgot-password?email={email}&token={token}",
                fragmentClass = ForgotPasswordFragment::class,
            ).apply {
                // Here the route also declares email and token as query arguments. An in-app
                // caller can therefore navigate to auth-forgot-password?email=x&token=y and reach
                // the same arguments a deep link would.
                label = "Forgot Password"
                deepLink("studyapp://auth/forgot-password?email={email}&token={token}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-phone-verification",
                fragmentClass = PhoneVerificationFragment::class,
            ).apply {
                label = "Verify Mobile Number"
                // The deep link adds a googleToken placeholder on top of email, token and request.
                // The route itself declares none of them.
                deepLink("studyapp://auth/verify-phone?email={email}&token={token}&request={request}&googleToken={googleToken}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-profile",
                fragmentClass = UserProfileFragment::class,
            ).apply {
                label = "Profile"
                deepLink("studyapp://auth/profile")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-profile-change-picture",
                fragmentClass = UserProfileChangePictureFragment::class,
            ).apply {
                label = "Change Picture"
                deepLink("studyapp://auth/profile-change-picture")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-profile-update-gender",
                fragmentClass = UserProfileUpdateGenderFragment::class,
            ).apply {
                label = "Update Gender"
                deepLink("studyapp://auth/profile-update-gender")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-profile-update-dob",
                fragmentClass = UserProfileUpdateDateOfBirthFragment::class,
            ).apply {
                label = "Update Date Of Birth"
                deepLink("studyapp://auth/profile-update-dob")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-profile-change-password?email={email}&token={token}",
                fragmentClass = UserProfileChangePasswordFragment::class,
            ).apply {
                label = "Change Password"
                // Like forgot-password, this route carries email and token as query placeholders.
                // Both in-app navigation and the deep link can supply them.
                deepLink("studyapp://auth/profile-change-password?email={email}&token={token}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "auth-profile-change-name",
                fragmentClass = UserProfileChangeNameFragment::class,
            ).apply {
                label = "Change Name"
                deepLink("studyapp://auth/profile-change-name")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-home",
                fragmentClass = SubjectsAndPapersFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_years_questions)
                // Two deep links point at one destination: a bare one, and one that carries
                // country, examGroup and exam. Either URI form opens the same
                // SubjectsAndPapersFragment.
                deepLink("studyapp://past-questions")
                deepLink("studyapp://past-questions?country={country}&examGroup={examGroup}&exam={exam}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-subjects",
                fragmentClass = com.tellefen.android.pastyearquestion.ui.navigation.SubjectsFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_subjects)
                deepLink("studyapp://past-questions/subjects")
                deepLink("studyapp://past-questions/subjects?country={country}&examGroup={examGroup}&exam={exam}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-papers?paperId={paperId}",
                fragmentClass = PapersFragment::class,
            ).apply {
                // Both deep links carry paperId. The second adds the exam triple, the same way the
                // past-question home links do.
                label = this@HomeActivity.getString(R.string.past_year_question_ui_previous_year_papers)
                deepLink("studyapp://past-questions/papers?paperId={paperId}")
                deepLink("studyapp://past-questions/papers?country={country}&examGroup={examGroup}&exam={exam}&paperId={paperId}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-paper",
                fragmentClass = PaperQuestionsFragment::class,
            ).apply {
                // This destination has no deep link, so it can only be reached by navigating to
                // its route from inside the app. It reuses the papers label resource.
                label = this@HomeActivity.getString(R.string.past_year_question_ui_previous_year_papers)
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-sync",
                fragmentClass = SyncFragment::class,
            ).apply {
                // The sync screen is registered on the fragment navigator, so it takes over the
                // screen rather than showing as a dialog.
                label = this@HomeActivity.getString(R.string.past_year_question_sync_your_data)
                deepLink("studyapp://past-questions/sync-data")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&title={title}&chapterId={chapterId}",
                fragmentClass = com.tellefen.android.pastyearquestion.ui.navigation.ChaptersFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_chapters_page_title)
                deepLink("studyapp://past-questions/chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&title={title}&chapterId={chapterId}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question--chapter-pyq-stats/{id}",
                fragmentClass = ChapterPYQStatsFragment::class,
            ).apply {
                // No label is set, so NavigationUI has no title to apply when this destination
                // becomes current.
                deepLink("studyapp://past-questions/chapter/pyq-stats/{id}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-prepare?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&title={title}&chapterId={chapterId}&paperId={paperId}",
                fragmentClass = PrepareTestOrPracticeFragment::class,
            ).apply {
                // The label is the title argument alone. With title "Thermodynamics", the toolbar
                // shows exactly that word.
                label = "{title}"
                deepLink("studyapp://past-questions/test-or-practice/prepare/{id}?title={title}&isTest={isTest}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-personalize",
                fragmentClass = PersonalizeFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_action_personalize)
                deepLink("studyapp://past-questions/personalize")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-test",
                fragmentClass = TestFragment::class,
            ).apply {
                // The normal test screen and the lite test screen share this literal label and
                // have separate routes and deep links. Both routes are also listed in the
                // root-layout set further down.
                label = "Test or Practice"
                deepLink("studyapp://past-questions/test")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-lite-test",
                fragmentClass = LiteTestFragment::class,
            ).apply {
                label = "Test or Practice"
                deepLink("studyapp://past-questions/lite-test")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-tests-history",
                fragmentClass = TestsHistoryFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_tests_history_page_title)
                deepLink("studyapp://past-questions/tests-history")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-test-analysis",
                fragmentClass = TestAnalysisFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_tests_analysis_page_title)
                // The deep link carries testId as a path segment, while the route has no
                // placeholder for it.
                deepLink("studyapp://past-questions/tests-history/{testId}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-test-analysis-group/{title}/{type}",
                fragmentClass = TestAnalysisGroupFragment::class,
            ).apply {
                label = "{title}"
                // The route needs both title and type as path segments, for example
                // past-question-test-analysis-group/Wrong/2. The deep link fills only title.
                deepLink("studyapp://past-questions/tests-analysis-group/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-test-analysis-preview/{questionId}",
                fragmentClass = TestAnalysisPreviewFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_tests_analysis_preview_page_title)
                deepLink("studyapp://past-questions/tests-analysis-preview/{questionId}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-bookmark-groups",
                fragmentClass = BookmarkGroupsFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_bookmark_groups_page_title)
                deepLink("studyapp://past-questions/bookmark-groups")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-bookmark-questions/{groupId}/{questionId}",
                fragmentClass = BookmarkQuestionsPreviewFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_bookmarked_questions_page_title)
                // groupId and questionId are both required path segments, so a link or route must
                // name a group and a question to match.
                deepLink("studyapp://past-questions/bookmark-questions/{groupId}/{questionId}")
            }
        )
        // A dialog destination: the dialog navigator shows PracticeResumeOrStartOverDialog over
        // the current screen instead of replacing it. Dismissing the dialog leaves that screen in
        // place.
        graphBuilder.destination(DialogFragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(DialogFragmentNavigator::class.java),
                route = "past-question-practice-quota-dialog?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&chapter={chapter}&paperId={paperId}&paperTitle={paperTitle}&metaId={metaId}&title={title}",
                fragmentClass = PracticeResumeOrStartOverDialog::class,
            ).apply {
                label = "Practice"
                deepLink("studyapp://past-questions/take-practice/{id}?title={title}")
            }
        )
        // The route takes the same nine query arguments as the practice dialog above, from country
        // through title. Only the fragment class, the label and the deep link differ.
        graphBuilder.destination(DialogFragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(DialogFragmentNavigator::class.java),
                route = "past-question-test-quota-dialog?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&chapter={chapter}&paperId={paperId}&paperTitle={paperTitle}&metaId={metaId}&title={title}",
                fragmentClass = CheckTestQuotaDialog::class,
            ).apply {
                label = "Test"
                deepLink("studyapp://past-questions/take-test/{id}?title={title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-personalized-subject-test-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}",
                fragmentClass = com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChaptersFragment::class,
            ).apply {
                // This is the chapter list from the personalized-test package, fully qualified to
                // keep it apart from the other ChaptersFragment classes registered here.
                label = this@HomeActivity.getString(R.string.past_year_question_ui_personalized_chapters_page_title)
                deepLink("studyapp://past-questions/personalized-subject-test-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-personalized-subject-test-papers",
                fragmentClass = com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.PapersFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_papers)
                deepLink("studyapp://past-questions/personalized-subject-test-papers")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-personalized-subject-test-question-types",
                fragmentClass = QuestionTypesFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_question_types)
                deepLink("studyapp://past-questions/personalized-subject-test-question-types")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-personalized-subject-test-question-prepare",
                fragmentClass = PrepareFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_prepare_test_page_title)
                deepLink("studyapp://past-questions/personalized-subject-test-question-prepare")
            }
        )
        // This route and the personalized prepare route above show the same label resource, so the
        // toolbar cannot tell them apart.
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-pesonalized-multiple-subject-test",
                fragmentClass = MultipleSubjectsFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.past_year_question_ui_prepare_test_page_title)
                deepLink("studyapp://past-questions/personalized-multiple-subject-test")
            }
        )
        // A dialog destination with two required path segments and no label. The dialog therefore
        // sets no toolbar title.
        graphBuilder.destination(DialogFragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(DialogFragmentNavigator::class.java),
                route = "past-question--chapter-pyq-practice-stats/{id}/{title}",
                fragmentClass = ChapterPracticeStatisticsDialog::class,
            ).apply {
                deepLink("studyapp://past-questions/chapter/pyq-practice-stats/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-retake-test/{testId}",
                fragmentClass = RetakeTestFragment::class,
            ).apply {
                // The retake route needs testId as a path segment, for example
                // past-question-retake-test/42.
                label = this@HomeActivity.getString(R.string.past_year_question_action_retake_test)
                deepLink("studyapp://past-questions/test/retake/{testId}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "past-question-topics/{id}/{title}",
                fragmentClass = ChapterTopicsFragment::class,
            ).apply {
                label = "{title}"
                deepLink("studyapp://past-questions/chapter/topics/{metaId}?title={title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "pyq/quiz/home",
                fragmentClass = QuizHomeFragment::class,
            ).apply {
                // Slashes in a route such as pyq/quiz/home are just literal parts of the pattern.
                // The quiz routes group themselves by prefix and have no nested graph.
                label = "Quizzes"
                deepLink("studyapp://past-questions/quiz")
            }
        )
        graphBuilder.destination(DialogFragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(DialogFragmentNavigator::class.java),
                route = "pyq/quiz/prepare/{id}",
                fragmentClass = PrepareQuizFragment::class,
            ).apply {
                deepLink("studyapp://past-questions/quiz/prepare/{id}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "pyq/quiz/{id}",
                fragmentClass = QuizFragment::class,
            ).apply {
                // No label is set for the quiz screen itself. Only its home, analysis and preview
                // neighbours give the toolbar a title.
                deepLink("studyapp://past-questions/quiz/{id}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "pyq/quiz/analysis/{id}",
                fragmentClass = QuizAnalysisFragment::class,
            ).apply {
                label = "Quiz Analysis"
                deepLink("studyapp://past-questions/quiz/analysis/{id}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "pyq/quiz/analysis/preview/{questionId}",
                fragmentClass = QuestionsPreviewFragment::class,
            ).apply {
                label = "Questions Preview"
                deepLink("studyapp://past-questions/quiz/analysis/preview/{questionId}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "subscription-plans",
                fragmentClass = PurchaseSubscriptionFragment::class,
            ).apply {
                // Subscription screens use literal labels, so these titles do not change with the
                // device locale.
                label = "Pass & extras"
                deepLink("studyapp://subscription/plans")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "subscription-gift-cards",
                fragmentClass = PurchaseGiftCardsFragment::class,
            ).apply {
                label = "Gift Cards"
                deepLink("studyapp://subscription/gift-card")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "subscription-gift-cards-redeem",
                fragmentClass = RedeemGiftCardFragment::class,
            ).apply {
                label = "Redeem Gift Card"
                // Two deep links: the first opens the redeem screen empty, and the second also
                // passes code and pin as path segments, so a shared link can arrive with both
                // values filled in.
                deepLink("studyapp://subscription/gift-card/redeem")
                deepLink("studyapp://subscription/gift-card/redeem/{code}/{pin}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "metadata-choose-exam",
                fragmentClass = ChooseExamFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.metadata_action_choose_exam)
                deepLink("studyapp://metadata/change-exam")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "metadata-our-apps",
                fragmentClass = OurAppsFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.action_our_apps)
                deepLink("studyapp://metadata/our-apps")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "test-series",
                fragmentClass = TestSeriesFragment::class,
            ).apply {
                label = "Test Series"
                deepLink("studyapp://tests")
            }
        )
        // The id is a required path segment and resume is an optional-style query value. For
        // example, test/7?resume=true opens the status dialog over the current screen.
        graphBuilder.destination(DialogFragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(DialogFragmentNavigator::class.java),
                route = "test/{id}?resume={resume}",
                fragmentClass = CheckTestStatusDialog::class,
            ).apply {
                label = "Test Status"
                deepLink("studyapp://tests/{id}?resume={resume}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "test-prepare/{id}/{title}?resume={resume}",
                fragmentClass = PrepareTestFragment::class,
            ).apply {
                // With route test-prepare/7/Mock%20One?resume=false, the label shows the decoded
                // title, "Mock One".
                label = "{title}"
                deepLink("studyapp://tests/prepare/{id}/{title}?resume={resume}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "test-layout",
                fragmentClass = com.tellefen.android.tests.ui.navigation.TestFragment::class,
            ).apply {
                label = "Test"
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "test-analysis/{id}",
                fragmentClass = com.tellefen.android.tests.ui.navigation.TestAnalysisFragment::class,
            ).apply {
                label = "Test Analysis"
                deepLink("studyapp://tests/analysis/{id}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "test-analysis/preview",
                fragmentClass = com.tellefen.android.tests.ui.navigation.testAnalysis.TestAnalysisPreviewFragment::class,
            ).apply {
                label = "Questions Preview"
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "test-analysis/group/{title}/{id}?pos={pos}",
                fragmentClass = com.tellefen.android.tests.ui.navigation.testAnalysis.TestAnalysisGroupFragment::class,
            ).apply {
                // pos is a query value on top of the two path segments, so callers can add a
                // position to a group link.
                label = "{title}"
                deepLink("studyapp://tests/analysis-group/{title}/{id}?pos={pos}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "browser",
                fragmentClass = WebBrowserFragment::class,
            ).apply {
                // The label is fixed text. NavigationUI shows it for every page this fragment
                // opens, unless something else changes the title.
                label = "Please wait"
                deepLink("studyapp://browser/{url}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "how-to-use-local-storage",
                fragmentClass = HowtoUseLocalStorageModeFragment::class,
            ).apply {
                // This is the only destination whose fragment class lives in this app's own common
                // package.
                label = "How to use local storage ?"
                deepLink("studyapp://help/how-to-use-local-storage")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "practice/subjects/{title}",
                fragmentClass = com.tellefen.android.practice.ui.navigation.SubjectsFragment::class,
            ).apply {
                // The route needs a title segment, but the deep link has no placeholders.
                label = this@HomeActivity.getString(R.string.practice_subjects_page_title)
                deepLink("studyapp://practice")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "practice/chapters/{id}/{title}",
                fragmentClass = com.tellefen.android.practice.ui.navigation.ChaptersFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.practice_chapters_page_title)
                deepLink("studyapp://practice/chapters/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "practice/{id}/{title}",
                fragmentClass = PracticeFragment::class,
            ).apply {
                // The practice screen reuses the chapters label resource, so its toolbar title
                // matches the chapter list it is opened from.
                label = this@HomeActivity.getString(R.string.practice_chapters_page_title)
                deepLink("studyapp://practice/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "formula-subjects",
                fragmentClass = com.tellefen.android.formula.ui.navigation.SubjectsFragment::class,
            ).apply {
                // Formula screens are separate classes from the theory, practice and past-question
                // screens with the same simple names, so they are fully qualified as well.
                label = this@HomeActivity.getString(R.string.metadata_subjects_page_title)
                deepLink("studyapp://formula")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "formula-chapters/{id}/{title}",
                fragmentClass = com.tellefen.android.formula.ui.navigation.ChaptersFragment::class,
            ).apply {
                label = this@HomeActivity.getString(R.string.metadata_chapters_page_title)
                deepLink("studyapp://formula/chapters/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "formulas/{id}/{title}",
                fragmentClass = FormulasFragment::class,
            ).apply {
                label = "{title}"
                deepLink("studyapp://formula/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/tasks/home",
                fragmentClass = TaskGroupsFragment::class,
            ).apply {
                label = "Tasks"
                // The deep-link pattern is read from DeepLinks.tasksLink when the graph is built,
                // not written here as a literal.
                deepLink(DeepLinks.tasksLink.value)
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/tracking/home",
                fragmentClass = TrackingHomeFragment::class,
            ).apply {
                label = "Track"
                deepLink(DeepLinks.trackingLink.value)
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/tracking/chapters/{id}/{title}",
                fragmentClass = TrackingChaptersFragment::class,
            ).apply {
                label = "{title} Chapters"
                // Built by appending to DeepLinks.trackingLink, so the chapter list stays under
                // the tracking base. With a base B, the pattern becomes B/chapters/{id}/{title}.
                deepLink(DeepLinks.trackingLink.value + "/chapters/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/tracking/chapter/{sid}/{id}/{title}",
                fragmentClass = TrackingChapterFragment::class,
            ).apply {
                label = "{title} Track"
                // sid, id and title are all required path segments. The label reads, for example,
                // "Optics Track" when title is Optics.
                deepLink(DeepLinks.trackingLink.value + "/chapter/{sid}/{id}/{title}")
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/reminder/home",
                fragmentClass = RemindersFragment::class,
            ).apply {
                label = "Reminders"
                deepLink(DeepLinks.reminderLink.value)
            }
        )
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/reminder/create?text={text}&title={title}",
                fragmentClass = CreateOrUpdateFragment::class,
            ).apply {
                label = "Create Reminder"
                // The create form takes optional text and title query values, so a link can open
                // it with fields already filled in.
                deepLink(DeepLinks.reminderLink.value + "/create?text={text}&title={title}")
            }
        )
        // The update screen uses the same CreateOrUpdateFragment as create, but on its own route,
        // where id is a required path segment. The fragment's arguments tell the two uses apart.
        graphBuilder.destination(FragmentNavigatorDestinationBuilder(
                navigator = navigator.getNavigator(FragmentNavigator::class.java),
                route = "tools/reminder/update/{id}",
                fragmentClass = CreateOrUpdateFragment::class,
            ).apply {
                label = "Update Reminder"
                deepLink(DeepLinks.reminderLink.value + "/update/{id}")
            }
        )
        // The graph is assigned only after every destination is registered. Assigning it shows the
        // start destination, or the destination that matches the launching intent's deep link.
        navController.graph = graphBuilder.build()
        // rootLayout is nullable on the binding, which is why it is checked before being used as
        // the drawer.
        val rootLayout = binding.rootLayout
        val toolbar = binding.toolbar
        // Each entry is a route pattern copied character for character from a destination above.
        // This covers the query and path placeholders too, so editing one of those routes means
        // editing the copy here as well.
        val rootLayoutDestinationIds = setOf(
            "past-question-home",
            "past-question-chapters?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&title={title}&chapterId={chapterId}",
            "past-question-test",
            "past-question-lite-test",
            "past-question-test-analysis-group/{title}/{type}",
            "past-question-test-analysis-preview/{questionId}",
            "past-question-bookmark-groups",
            "test-layout",
            "test-analysis/group/{title}/{id}?pos={pos}",
            "test-analysis/preview",
            "notes-view?country={country}&examGroup={examGroup}&exam={exam}&subject={subject}&chapter={chapter}&title={title}",
            "tools/tasks/home",
            "pyq/quiz/home",
            "pyq/quiz/{id}",
            "pyq/quiz/analysis/preview/{questionId}",
        )
        // The toolbar has to be the support action bar before setupActionBarWithNavController
        // runs, because that call updates the support action bar's title and navigation icon.
        setSupportActionBar(toolbar)
        if (rootLayout != null) {
            // Stores the drawer in the base activity's drawerLayout field and attaches the base
            // class's drawerListener. This only happens when the binding has a root layout.
            drawerLayout = rootLayout
            rootLayout.addDrawerListener(drawerListener)
        }
        // With the drawer layout passed in, the toolbar shows the drawer icon on home, the start
        // destination, and an Up arrow on every other destination.
        val appBarConfig = AppBarConfiguration(navController.graph, rootLayout)
        setupActionBarWithNavController(navController, appBarConfig)
        navController.addOnDestinationChangedListener(
            DestinationChangedListener(this, rootLayout, navController, toolbar, rootLayoutDestinationIds),
        )
        // The base class's navController field is set here. The !! uses in the observers, the
        // picture click and the first-launch navigation rely on this line running before any of
        // them.
        this.navController = navController
        this.navController!!.addOnDestinationChangedListener { _, dest, _ ->
            binding.userProfileLayout.visibility = if (dest.id == this.navController!!.graph.startDestinationId) View.VISIBLE else View.GONE
        }
        // Runs on every change of the signed-in user. A signed-in user shows and loads the picture
        // and makes it open the profile. A null user hides the picture and clears it.
        EGAuth.getUserLiveData().observe(this) { u ->
            binding.userImageView.visibility = if (u != null) View.VISIBLE else View.GONE
            if (u != null) {
                val imageView = binding.userImageView
                // Asks for a 40 dp square in pixels. On a screen with density 2.75 that is 110 by
                // 110, which fills both size placeholders in the picture URL.
                val size = dpToPx(40)
                // Glide.with(imageView) ties the request to the view, and into(imageView) replaces
                // any load still pending on that view.
                Glide.with(imageView).load(u.picture.withSize(size, size)).into(imageView)
                // Set again on each non-null emission, and each call replaces the previous
                // listener.
                binding.userImageView.setOnClickListener {
                    this.navController!!.navigate("auth-profile")
                }
            } else {
                // Clears the old picture so it does not show again if a later emission makes the
                // view visible before the new picture has loaded.
                binding.userImageView.setImageDrawable(null)
            }
            // This check sits outside the null branch, so it runs on every emission of the user
            // LiveData, whatever the user value.
            if (EGAuth.isTellefenUser()) {
                // Each run enqueues a new, non-unique one-time request. WorkManager holds the
                // request until the device has a connected network and only then runs
                // SyncRemindersWorker.
                WorkManager.getInstance(AppConfig.getContext()).enqueue(
                        OneTimeWorkRequestBuilder<SyncRemindersWorker>()
                                .setConstraints(
                                        Constraints.Builder()
                                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                                .build(),
                                )
                                .build(),
                        )
            }
        }
        // The default shared preferences persist across launches, so the flag below survives
        // process death.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (!sharedPreferences.getBoolean("asked_for_exam_selection", false)) {
            // The flag is written before the navigation and before the single-exam check. The exam
            // chooser therefore appears at most once, on first launch, and an activity recreated
            // later does not open it again.
            sharedPreferences.edit { putBoolean("asked_for_exam_selection", true) }
            // Single-exam builds still record the flag, but they never open the chooser.
            if (!AppConfig.isSingleExam) {
                this.navController!!.navigate("metadata-choose-exam")
            }
        }

        // A second observer of the same LiveData. On sign-out it resets navigation to a single
        // fresh home screen.
        EGAuth.getUserLiveData().observe(this) {
            if (it == null) {
                this.navController!!.navigate("home", navOptions {
                    // Popping up to home inclusive removes home and everything above it, then
                    // pushes a new home. Any screen opened above home, including the exam chooser
                    // pushed just before, is removed whenever this runs.
                    popUpTo("home") { inclusive = true }
                })
            }
        }

        // Registered with this activity as owner, so the dispatcher drops it when the activity is
        // destroyed. It is enabled from the start, so it sees every back press first.
        onBackPressedDispatcher.addCallback(owner = this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    // An open drawer only closes on back, and the current destination stays where
                    // it is.
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else {
                    // Disabling this callback before re-dispatching hands the press to the next
                    // handler, such as the NavController or finishing the activity. Without this,
                    // onBackPressed would call this same callback again and loop. It is re-enabled
                    // right after, so the next press reaches it again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        try {
            // Makes this activity the checkout result callback each time onCreate runs, so a
            // recreated activity replaces the earlier instance.
            CFPaymentGatewayService.getInstance().setCheckoutCallback(this)
        } catch (e: CFException) {
            // A CFException thrown while registering is reported, not rethrown. The activity still
            // opens, but checkout results then do not reach this class.
            AppConfig.errorReporter.reportError(e)
        }
    }

    /**
     * Runs each time the drawer opens. It installs a new DrawerNavigationFragment in nav_view and
     * then publishes a freshly built item list.
     */
    override fun onDrawerOpened() {
        // commitNow replaces the fragment synchronously, before the menu list below is submitted.
        // allowStateLoss stops it from throwing if the drawer opens after state was saved, but
        // then this transaction is not part of that saved state.
        supportFragmentManager.commitNow(allowStateLoss = true) {
            replace(R.id.nav_view, DrawerNavigationFragment())
        }
        // The list is rebuilt from scratch on every open, so titles follow the current locale and
        // no items from the last open remain.
        val items = mutableListOf<NavItem>()
        // The second HomeMenuAction argument is a code, not a list position. The study item is
        // first and carries 0, while the item added last carries 1.
        items += NavItem(
            title = getString(R.string.action_study),
            image = "https://assets.example/fly/@width/image/past_questions.png",
            action = HomeMenuAction(this, 0),
        )
        items += NavItem(
            title = getString(R.string.past_year_question_my_tests),
            image = "https://assets.example/fly/@width/image/test.png",
            action = HomeMenuAction(this, 2),
        )
        items += NavItem(
            title = getString(R.string.syllabus_exam_syllabus),
            image = "https://assets.example/fly/@width/image/syllabus.png",
            action = HomeMenuAction(this, 3),
        )
        items += NavItem(
            title = getString(R.string.past_year_question_bookmark_questions),
            image = "https://assets.example/fly/@width/image/bookmark.png",
            action = HomeMenuAction(this, 4),
        )
        // The third argument is positional, so it binds to whatever NavItem declares third. Kotlin
        // accepts it after a named argument only because image is named in its own position. Both
        // gift-card titles are literals, so they are not translated.
        items += NavItem(
            "Buy or Manage Gift Cards",
            image = "https://assets.example/fly/@width/image/giftbox.png",
            getString(R.string.metadata_gift_card),
            action = HomeMenuAction(this, 5),
        )
        items += NavItem(
            "Redeem a Gift Card",
            image = "https://assets.example/fly/@width/image/giftbox-open.png",
            action = HomeMenuAction(this, 6),
        )
        // Of all the items, only this one is given a group, the metadata_app string.
        items += NavItem(
            title = getString(R.string.design_settings),
            image = "https://assets.example/fly/@width/image/settings.png",
            group = getString(R.string.metadata_app),
            action = HomeMenuAction(this, 7),
        )
        items += NavItem(
            title = getString(R.string.action_share),
            image = "https://assets.example/fly/@width/image/collaboration.png",
            action = HomeMenuAction(this, 8),
        )
        items += NavItem(
            title = getString(R.string.action_rate_us),
            image = "https://assets.example/fly/@width/image/rating.png",
            action = HomeMenuAction(this, 9),
        )
        items += NavItem(
            title = getString(R.string.action_give_us_feedback),
            image = "https://assets.example/fly/@width/image/feedback.png",
            action = HomeMenuAction(this, 10),
        )
        // Added last but given code 1. A new item should pick a code no other item uses, not the
        // next position.
        items += NavItem(
            title = getString(R.string.action_our_apps),
            image = "https://assets.example/fly/@width/image/app-development.png",
            action = HomeMenuAction(this, 1),
        )
        // Publishes the whole list in one assignment, after the drawer fragment has already been
        // installed synchronously by commitNow above.
        navItems.value = items
    }

    /**
     * Called through PaymentResultListener. Code 0 shows the cancelled-by-user message and any
     * other code shows the generic failure message. errorMessage is never displayed.
     */
    override fun onPaymentError(errorCode: Int, errorMessage: String?) {
        Toast.makeText(
            this,
            if (errorCode == 0) R.string.subscription_ui_payment_cancelled_by_user else R.string.subscription_ui_payment_failed,
            Toast.LENGTH_LONG,
        ).show()
    }

    override fun onPaymentFailure(errorResponse: CFErrorResponse?, orderID: String?) {
        // Falls back to the generic failure string when errorResponse is null or its message is
        // null. orderID is not used.
        val msg = (errorResponse?.message ?: getString(R.string.subscription_ui_payment_failed))
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * Called through PaymentResultListener on a successful payment. It only shows a toast; orderID
     * is not stored or checked here.
     */
    override fun onPaymentSuccess(orderID: String?) {
        Toast.makeText(this, R.string.subscription_ui_payment_successful, Toast.LENGTH_LONG).show()
    }

    /**
     * The checkout callback's verify step shows the same success toast as onPaymentSuccess. Both
     * flows therefore look the same to the user.
     */
    override fun onPaymentVerify(orderID: String?) {
        Toast.makeText(this, R.string.subscription_ui_payment_successful, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * A compile-time constant with value 0. The compiler inlines it at each use, so callers
         * have to be recompiled if it changes.
         */
        const val DEFAULT_MODE: Int = 0
    }
}
