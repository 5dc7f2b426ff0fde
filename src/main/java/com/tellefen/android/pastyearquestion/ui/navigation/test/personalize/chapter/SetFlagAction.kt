/*
 * Callback that writes the given Boolean to the view model's isLoading state.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

internal class SetFlagAction(
    private val fragment: PrepareFragment,
) : Function1<Boolean, Unit> {

    override fun invoke(flag: Boolean) {
        fragment.viewModel.isLoading.value = flag
    }
}
