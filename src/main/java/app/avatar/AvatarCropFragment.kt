/*
 * Lets the user crop the image passed in the "avatar_uri" argument and hands the result to
 * AvatarViewModel for upload. createContentView builds the content and a toolbar whose save button
 * detaches navigation and starts an asynchronous 200x200 crop. onCropImageComplete then scales the
 * bitmap and calls uploadAvatar, or reattaches navigation when the result is not a success from
 * this fragment's crop view. The view model state observed in onCreate reattaches navigation on
 * Idle or Failed and reports failures. Those callbacks cast contentView to ViewGroup, so they need
 * createContentView to have run first.
 */
package app.avatar

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment
import com.garvirio.gamecommon.util.NotificationCenter
import com.canhub.cropper.CropImageView
import app.lobby.AppTypes
import app.main.UiResourceIds
import main.ViewIds
import app.text.AppUtils
import app.text2.setOnSafeClickListener
import app.text2.showTooltipAt

class AvatarCropFragment : NavigationFragment(), CropImageView.OnCropImageCompleteListener {
    companion object {
        /**
         * Arguments are attached only when non-null, and both onViewCreated and the save button
         * read the "avatar_uri" Uri from them.
         */
        fun newInstance(args: Bundle?): AvatarCropFragment {
            val fragment = AvatarCropFragment()
            if (args != null) {
                fragment.arguments = args
            }

            return fragment
        }
    }

    private var contentView: View? = null
    private lateinit var viewModel: AvatarViewModel

    override fun onDestroyView() {
        dismissPopup()
        super.onDestroyView()
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // Any other outcome reattaches navigation, so the screen is usable again after the save
        // button detached it.
        if (view == this.view?.findViewById<CropImageView>(ViewIds.cropImageView) && result.isSuccessful) {
            result.bitmap?.let { bitmap ->
                val resized = AppUtils.scaleBitmap(bitmap, 200, 200)
                // The upload's outcome arrives as view model state, which the observer in onCreate
                // handles.
                viewModel.uploadAvatar(resized)
            }
        } else {
            attachNavigation(contentView as ViewGroup)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val avatarView = requireView().findViewById<CropImageView>(ViewIds.cropImageView)
        val fileUri: Uri? = arguments?.getParcelable("avatar_uri")
        // Without a Uri the crop view stays empty and no completion listener is registered, and
        // the save button does nothing either because it checks the same argument.
        fileUri?.let {
            avatarView.setImageUriAsync(it)
            avatarView.setOnCropImageCompleteListener(this)
        }
        val infoButton = view.findViewById<InfoButton>(ViewIds.avatarInfoButton)
        // The tooltip is kept in popup so that dismissPopup in onDestroyView and onBackPressed can
        // close it.
        infoButton.setOnClickListener {
            popup = infoButton.showTooltipAt(AppUtils.localize("add_avatar_info"), headerView)
        }
    }

    override fun onBackPressed(): Boolean {
        dismissPopup()
        return super.onBackPressed()
    }

    override fun onViewInflated(pView: View) {
        (pView.findViewById<View>(ViewIds.headerTitle) as TextControl).setText(AppUtils.localizeTitleCase("profile_edit"))
    }

    override fun createContentView(inflater: LayoutInflater, container: View?, savedInstanceState: Bundle?): View? {
        // Kept in a field because the crop callback and the state observer later cast it to
        // ViewGroup for attachNavigation and detachNavigation.
        contentView = inflater.inflate(UiResourceIds.fragmentCropAvatar, null, false)
        val toolbarView = inflater.inflate(UiResourceIds.cropAvatarToolbar, null, false)
        val submitButton = toolbarView.findViewById<View>(ViewIds.cropAvatarToolbarSave)

        submitButton.setOnSafeClickListener {
            val fileUri: Uri? = arguments?.getParcelable("avatar_uri")
            if (fileUri != null) {
                // Navigation stays detached while cropping and uploading, until
                // onCropImageComplete or an Idle or Failed state reattaches it.
                detachNavigation(contentView as ViewGroup)
                requireView().findViewById<CropImageView>(ViewIds.cropImageView)
                    .croppedImageAsync(reqWidth = 200, reqHeight = 200, options = CropImageView.RequestSizeOptions.SAMPLING)
            }
        }
        toolbarView.findViewById<ImageControl>(ViewIds.cropAvatarToolbarRotate).setOnClickListener {
            requireView().findViewById<CropImageView>(ViewIds.cropImageView).rotateImage(90)
        }
        toolbarView.findViewById<ImageControl>(ViewIds.cropAvatarToolbarAction).setOnClickListener {
            requireView().findViewById<CropImageView>(ViewIds.cropImageView).resetCropRect()
        }
        contentFrame.addView(toolbarView)
        contentFrame.visibility = View.VISIBLE
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AvatarViewModel::class.java)
        // Idle also posts SIDE_MENU_SWITCH_BACK after reattaching navigation, and Failed reports
        // the state's code as "errorCode:<code>", for example "errorCode:500".
        viewModel.state.observe(this) { state ->
            when (state) {
                is AvatarViewModel.AvatarState.Idle -> {
                    attachNavigation(contentView as ViewGroup)
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK)
                }
                is AvatarViewModel.AvatarState.Failed -> {
                    attachNavigation(contentView as ViewGroup)
                    errorHandler.reportWithParams(
                        AppTypes.ErrorCode.HTTP_AVATAR_UPLOAD_ERROR,
                        String.format("errorCode:%s", state.code)
                    )
                }
            }
        }
    }
}
