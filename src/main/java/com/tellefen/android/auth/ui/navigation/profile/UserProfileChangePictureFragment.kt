/*
 * Changes the profile picture from one button. The first press opens the system content picker,
 * and the chosen image loads into a crop view locked to a square. A later press crops that image
 * and hands the bitmap to the view model's upload. The fragment watches the view model's result
 * state: it disables the button while loading, leaves the screen on success and shows a toast on
 * error.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.neetcare.neetquestion.R
import databinding.AuthFragmentUserProfileChangePictureBinding
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lets the user pick a picture, crop it to a square and upload it as the profile picture.
 */
class UserProfileChangePictureFragment : Fragment(R.layout.auth_fragment_user_profile_change_picture) {

    /**
     * Set to null in onDestroyView, so every use goes through ?. and does nothing once the view is
     * gone.
     */
    var binding: AuthFragmentUserProfileChangePictureBinding? = null

    val viewModel: ViewModel by viewModels()

    /**
     * Registered when the fragment is constructed, because the result API requires registration
     * before the fragment is started.
     */
    private val getImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // A null uri means the picker was closed without a choice.
        if (uri != null) {
            binding?.cropImageView?.setImageUriAsync(uri)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AuthFragmentUserProfileChangePictureBinding.bind(view)

        // Together these two calls lock the crop window to a 1:1 square.
        binding?.cropImageView?.setAspectRatio(1, 1)
        binding?.cropImageView?.setFixedAspectRatio(true)

        binding?.submitButton?.setOnClickListener {
            // The button's role depends on this check: with no image it opens the picker, and with
            // an image it uploads.
            if (binding?.cropImageView?.imageUri == null) {
                // No picture yet: let the user pick one
                getImage.launch("image/*")
            } else {
                // Runs in the fragment's lifecycleScope, so the crop and upload are cancelled if
                // the fragment is destroyed.
                lifecycleScope.launch(block = SubmitCroppedPictureCoroutine(this, null))
            }
        }

        // Observed with the view's lifecycle, so the observer goes away with the view; the
        // starting idle state neither shows a toast nor navigates.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { state ->
            binding?.submitButton?.isEnabled = !isLoading(state.state)
            when {
                isSuccess(state.state) -> {
                    Toast.makeText(requireContext(), "Successful", Toast.LENGTH_LONG).show()
                    findNavController().popBackStack()
                }
                // Uses a generic error string when the error carries no message.
                isError(state.state) -> {
                    Toast.makeText(
                        requireContext(),
                        state.error?.message ?: getString(R.string.http_unknown_error_description),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Uploads what the crop view holds now.
     */
    class SubmitCroppedPictureCoroutine(
        private val fragment: UserProfileChangePictureFragment,
        @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // When the binding is already gone, this returns without uploading anything.
            val bitmap = fragment.binding?.cropImageView?.getCroppedImage() ?: return
            fragment.viewModel.uploadPicture(bitmap)
        }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Starts idle; its state codes are read through UiStates, where 2 is loading, 3 is success
         * and 5 is error.
         */
        val resultLiveData: MutableLiveData<UiState<Any, ServiceException>> = MutableLiveData(UiState.idle())

        /**
         * Writes the bitmap as WebP to the file that uploadPicture sends.
         */
        fun compressBitmap(bitmap: Bitmap) {
            // The file name is fixed, so each compression overwrites the previous file.
            File(AppConfig.getContext().filesDir, "temp_profile_pic.webp").outputStream().use {
                // Quality 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 80, it)
            }
        }
    }
}
