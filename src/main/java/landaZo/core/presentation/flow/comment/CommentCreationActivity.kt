/*
 * Runs the screen where a user writes a new comment, a reply or an edit, with an optional photo,
 * GIF, labels and nickname. onCreate reads the launch extras, hands them to the view model through
 * loadInitialState, and then wires click listeners and one observer object per LiveData, so the
 * view model drives most of the view state. Photos come from the camera or the gallery through
 * startActivityForResult; onActivityResult decodes the bitmap, and showSelectedImage displays it,
 * uploads it and rechecks the post button. updatePostButtonState gathers the comment text,
 * nickname and selected-label count, and the view model decides whether posting is allowed.
 * reOpenAndPostComment brings the running instance back with a flag that onNewIntent turns into a
 * post.
 */
package landaZo.core.presentation.flow.comment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Typeface
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import landaZo.common.options.ConversationOptions
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.data.remote.model.ImageContentType
import landaZo.core.data.remote.model.ReplyCommentInfo
import landaZo.core.domain.appenum.ToolbarType
import landaZo.core.domain.appenum.UserActionEventType
import landaZo.core.domain.model.CommentLabelsConfig
import landaZo.core.presentation.base.BaseMvvmActivity
import landaZo.core.utils.ImagePickerHelper
import landaZo.core.utils.applyThemeBackground
import landaZo.core.view.changeButtonColorDynamically
import landaZo.core.utils.convertDpToPx
import landaZo.core.utils.fetchImage
import landaZo.core.utils.setStatusBarColor
import landaZo.core.utils.showAnimationContentWithoutCorners
import landaZo.core.utils.showLightStatusBar
import landaZo.core.view.CommentLabel
import landaZo.core.view.CommentLabelsContainer

internal class CommentCreationActivity :
    BaseMvvmActivity<CommentCreationViewModel>(R.layout.landazo_core_activity_add_comment) {
    /**
     * Request code for the camera capture. onActivityResult tells results apart by this value, so
     * it must stay different from REQUEST_GALLERY_IMAGE.
     */
    val REQUEST_IMAGE_CAPTURE = 1
    /**
     * The capture result is read back from this helper's currentPhotoPath, so the same instance
     * builds the camera intent and later decodes the photo.
     */
    val imagePickerHelper = ImagePickerHelper()
    override val toolbarType = ToolbarType.NONE
    val REQUEST_GALLERY_IMAGE = 2

    // Using lazy to initialize the userAction only when it's accessed for the first time
    val userAction: UserActionEventType by lazy {
        // The non-null cast means every launch must carry this extra under exactly this key, as
        // newInstance does. Otherwise the first access throws.
        intent?.getSerializableExtra("userActionType") as UserActionEventType
    }

    // Using lazy to initialize the replyCommentInfo only when it's accessed for the first time
    val replyCommentInfo by lazy {
        // The key, spaces included, must match the one newInstance writes. The value is null when
        // the screen was not opened as a reply.
        intent?.getParcelableExtra<ReplyCommentInfo>("reply comment info")
    }

    // Using lazy to initialize the editCommentInfo only when it's accessed for the first time
    private val editCommentInfo by lazy {
        // Null unless launched for an edit. Besides feeding the view model, it picks the edit or
        // add title in the new-design header.
        intent?.getParcelableExtra<EditCommentInfo>("edit comment info")
    }

    /**
     * Overwritten from the launch intent in onCreate, so the initial false only holds until then.
     */
    var conversationFragmentOpenedByPublisher: Boolean = false

    companion object {
        /**
         * Sends an intent with CLEAR_TOP and SINGLE_TOP, so an existing instance in the task is
         * brought forward and receives onNewIntent instead of a new one being built. The intent
         * carries only the post flag, so it depends on the running instance's view model state.
         */
        fun reOpenAndPostComment(context: Context) {
            val intent = Intent(context, CommentCreationActivity::class.java).apply {
                putExtra("EXTRA_POST_COMMENT", true)
            }.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

            context.startActivity(intent)
        }

        /**
         * Builds the launch intent but does not start it. Each extra key here must match the key
         * its reader uses in this class. Null infos are stored as null and read back as null.
         */
        fun newInstance(
            context: Context,
            postId: String,
            userAction: UserActionEventType,
            createCommentInfo: CreateCommentInfo? = null,
            replyCommentInfo: ReplyCommentInfo? = null,
            editCommentInfo: EditCommentInfo? = null,
            conversationFragmentOpenedByPublisher: Boolean = false,
            themeParams: LandaZoThemeParams,
            conversationOptions: ConversationOptions
        ): Intent =
            Intent(context, CommentCreationActivity::class.java).apply {
                putExtra("post_id", postId)
                putExtra("userActionType", userAction)
                putExtra("create comment info", createCommentInfo)
                putExtra("reply comment info", replyCommentInfo)
                putExtra("edit comment info", editCommentInfo)
                putExtra(
                    "conv_fragment_opened_by_publisher", conversationFragmentOpenedByPublisher
                )
                // Always written as false, so intents from this builder read false for this flag
                // in onCreate.
                putExtra(
                    "extra_is_redirected_from_pre_conversation", false
                )
                // Conversation options are nested as one bundle and rebuilt with
                // ConversationOptions.fromBundle. Theme params are merged flat into the top-level
                // extras instead.
                putExtra("conversation_options", conversationOptions.toBundle())
                putExtras(themeParams.toBundle())
            }.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /**
     * Injection runs before super.onCreate, so members set by injectCommentCreationActivity are in
     * place before the base class and the viewModel getter use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LandaZoSdkManager.instance.initDagger(this)
        LandaZoSdkManager.instance.coreComponent?.injectCommentCreationActivity(this)
        super.onCreate(savedInstanceState)

        val isRedirectedFromPreConversation = intent?.getBooleanExtra(
            "extra_is_redirected_from_pre_conversation", false
        ) ?: false

        conversationFragmentOpenedByPublisher =
            intent?.getBooleanExtra("conv_fragment_opened_by_publisher", false) ?: false

        // createCommentInfo is read from the launch intent and stays null only when the extra
        // was not sent.
        @Suppress("DEPRECATION")
        val createCommentInfo: CreateCommentInfo? =
            intent?.getParcelableExtra("create comment info")
        val conversationOptions =
            ConversationOptions.fromBundle(intent.getBundleExtra("conversation_options"))

        // All launch data reaches the view model before any observer is attached. Observers
        // registered later still get the values set here, because LiveData hands its latest value
        // to a newly active observer.
        viewModel.loadInitialState(
            createCommentInfo,
            userAction,
            replyCommentInfo,
            editCommentInfo,
            conversationOptions
        )

        // The large-screen test compares the pixel height with 600 dp converted to pixels. For
        // example, at density 2.75 the threshold is 1650 px, so a 2400 px tall display counts as
        // large.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        viewModel.setIsLargeScreen(displayMetrics.heightPixels >= convertDpToPx(this, 600))

        // In dark mode the status bar takes the theme's dark color. Otherwise light-status-bar
        // styling is applied.
        if (themeParams.isDarkModeEnabled(this)) {
            this.setStatusBarColor(themeParams.darkColor)
        } else {
            showLightStatusBar()
        }

        findViewById<AppCompatButton>(R.id.landazo_core_btn_post)
            .setOnClickListener(PostButtonClickListener(this))

        findViewById<AppCompatImageView>(R.id.landazo_core_close)
            .setOnClickListener(CloseClickListener(this))

        findViewById<AppCompatImageView>(R.id.landazo_core_black_close)
            .setOnClickListener(BlackCloseClickListener(this))

        findViewById<ImageView>(R.id.landazo_core_btn_gif)
            .setOnClickListener(GifClickListener(this))

        findViewById<ImageView>(R.id.landazo_core_iv_remove_media_content)
            .setOnClickListener(RemoveMediaClickListener(this))

        findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .apply {
                // Inside apply, this is the nickname layout, so the listener gets that view first
                // and the activity second.
                findViewById<Button>(R.id.landazo_core_login_button)
                    .setOnClickListener(LoginButtonClickListener(this, this@CommentCreationActivity))
            }

        findViewById<View>(R.id.landazo_core_article_preview).setOnClickListener(
            ArticlePreviewClickListener(
                this
            )
        )

        findViewById<EditText>(R.id.landazo_core_et_comment_text)
            .addTextChangedListener(CommentTextWatcher(this))

        findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .apply {
                // The nickname field lives inside the nickname layout. Its watcher gets the
                // activity, while the comment field's watcher above gets the same activity
                // directly.
                findViewById<EditText>(R.id.landazo_core_et_nickname)
                    .addTextChangedListener(CommentCreationInlinedTextWatcher(this@CommentCreationActivity))
            }

        // Each LiveData gets its own observer object holding the activity. They are registered
        // once here, bound to this activity's lifecycle.
        observe(viewModel.hideKeyboardLiveData, CommentCreationHideKeyboardObserver(this))

        observe(viewModel.finishActivityLiveData, CommentCreationFinishObserver(this))

        observe(viewModel.showDialogLiveData, CommentCreationDialogObserver(this))

        observe(viewModel.brandColorLiveData, CommentCreationBrandColorObserver(this))

        observe(viewModel.commentCreatedOrReplyLiveData, CommentCreationCreatedCommentObserver(this))

        observe(viewModel.autoRejectedCommentLiveData, CommentCreationAutoRejectedCommentObserver(this))

        observe(viewModel.errorRequestFailedLiveData, CommentCreationErrorToastObserver(this))

        observe(viewModel.progressLiveData, CommentCreationProgressObserver(this))

        observe(viewModel.postButtonStateEnabledLiveData, CommentCreationPostButtonStateObserver(this))

        observe(viewModel.descriptionLiveData, CommentCreationDescriptionObserver(this))

        observe(viewModel.initialCommentTextLiveData, CommentCreationInitialTextObserver(this))

        observe(viewModel.maxCommentTextLengthLiveData, CommentCreationMaxTextLengthObserver(this))

        observe(viewModel.commentHintLiveData, CommentCreationHintObserver(this))

        observe(viewModel.articleHeaderData, CommentCreationArticleHeaderObserver(this))

        observe(viewModel.publisherNameLiveData, CommentCreationPublisherNameObserver(this))

        observe(viewModel.configLiveData, CommentCreationConfigObserver(this))

        observe(viewModel.updatePostButtonTextLiveData, CommentCreationPostButtonTextObserver(this))

        observe(viewModel.userPostLiveData, CommentCreationUserPostObserver(this))

        viewModel.giphyMediaLiveData.observe(this, CommentCreationGiphyMediaObserver(this))

        observe(viewModel.gifButtonVisibility, CommentCreationGifButtonVisibilityObserver(this))

        observe(viewModel.disableImageButtonLiveData, CommentCreationDisableImageButtonObserver(this))

        observe(viewModel.getimageLoadingLiveData(), CommentCreationImageLoadingObserver(this))

        observe(viewModel.showGiphyFragmentLiveData, CommentCreationShowGiphyObserver(this))

        observe(viewModel.giphyProviderLiveData, CommentCreationGiphyProviderObserver(this))

        observe(viewModel.commentLabelsConfigLiveData, CommentCreationLabelsConfigObserver(this))

        observe(viewModel.articleReplyMessageLiveData, CommentCreationReplyMessageObserver(this))

        observe(viewModel.showNicknameLiveData, CommentCreationNicknameVisibilityObserver(this))

        observe(viewModel.showLoginButtonLiveData, CommentCreationLoginButtonVisibilityObserver(this))

        observe(viewModel.userLiveData, CommentCreationUserAvatarObserver(this))

        observe(viewModel.editCommentLiveData, CommentCreationEditCommentObserver(this))

        observe(
            viewModel.disableOnlineDotIndicatorLiveData, CommentCreationOnlineIndicatorObserver(
                this
            )
        )

        observe(viewModel.counterTextLiveData, CommentCreationCounterTextObserver(this))

        observe(
            viewModel.shouldDisplayCounterTextLiveData, CommentCreationCounterVisibilityObserver(
                this
            )
        )

        // The new design shows its own header and hides the description, close button and article
        // preview. It then re-anchors the content container's top to the bottom of that header.
        if (viewModel.enableCreateCommentNewDesign) {
            findViewById<View>(R.id.comment_header_new_design).isVisible = true
            findViewById<AppCompatTextView>(R.id.landazo_core_tv_description).isVisible = false
            findViewById<AppCompatImageView>(R.id.landazo_core_close).isVisible = false
            findViewById<View>(R.id.landazo_core_article_preview).isVisible = false
            val commentContentContainer =
                findViewById<ConstraintLayout>(R.id.landazo_core_comment_content_container)
            val layoutParams = commentContentContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.comment_header_new_design
            // The layout params were changed in place, which does not trigger a layout pass by
            // itself, so one is requested explicitly.
            findViewById<ConstraintLayout>(R.id.landazo_core_comment_content_container).requestLayout()

            // Customizing navigation title
            val commentCreationNavigationTitleTextView =
                findViewById<AppCompatTextView>(R.id.landazo_core_comment_creation_title).apply {
                    viewModel.customizeNavigationTitleTextView(
                        this,
                        themeParams.isDarkModeEnabled(this@CommentCreationActivity)
                    )
                }
            // The edit title is used exactly when an EditCommentInfo was passed. Otherwise the add
            // title is shown.
            commentCreationNavigationTitleTextView.text =
                if (editCommentInfo == null) resources.getString(R.string.landazo_core_add_a_comment_new_design)
                else resources.getString(R.string.landazo_core_edit_a_comment_new_design)
        }

        // Applied after the new-design visibility changes, on the root and the article preview
        // view.
        applyThemeBackground(
            themeParams,
            findViewById<ConstraintLayout>(R.id.landazo_core_cl_comment_activity_root),
            findViewById<View>(R.id.landazo_core_article_preview)
        )

        findViewById<ImageView>(R.id.landazo_core_btn_photo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog listener receives the index of the tapped row: 0 for take a photo, 1
                // for choose from library. Reordering this array changes which action each row
                // triggers.
                val selectionSources = arrayOf<CharSequence>(
                    getString(R.string.landazo_core_take_a_photo),
                    getString(R.string.landazo_core_choose_from_library)
                )
                AlertDialog.Builder(this@CommentCreationActivity).apply {
                    setItems(selectionSources, ImageSourceDialogListener(this@CommentCreationActivity))
                }.show()
            }
        })

        // A nickname already known to the view model fills the field, locks it and shows it in
        // bold. With an empty nickname the field stays editable in the default typeface.
        findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .findViewById<EditText>(R.id.landazo_core_et_nickname).apply {
                viewModel.getNickname().apply {
                    isEnabled = isEmpty()
                    setText(this)
                    typeface = if (isEmpty()) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
                }
            }

        // The callback is always enabled, so back never finishes the screen on its own. The view
        // model receives the current comment text and decides what happens.
        onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed(
                        findViewById<EditText>(R.id.landazo_core_et_comment_text).text.toString()
                    )
                }
            })

        // When the view model already holds image data, the preview and remove button are shown
        // and the image is fetched by id at its original width and height. A null id is passed as
        // an empty string.
        viewModel.getImageData()?.let { imageData ->
            findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).isVisible = true
            findViewById<ImageView>(R.id.landazo_core_iv_remove_media_content).isVisible = true
            findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).context.fetchImage(
                imageData.originalWidth,
                imageData.originalHeight,
                imageData.imageId.orEmpty(),
                findViewById(R.id.landazo_core_iv_content_image)
            )
        }
    }

    /**
     * Only intents carrying EXTRA_POST_COMMENT, such as the one from reOpenAndPostComment, trigger
     * a post. It reads the passed intent, not getIntent().
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("EXTRA_POST_COMMENT", false) == true) {
            viewModel.postMessage(packageName)
        }
    }

    /**
     * Typing state is stopped each time the screen leaves the foreground, before the base class
     * pauses.
     */
    override fun onPause() {
        viewModel.stopTypingComment()
        super.onPause()
    }

    /**
     * Handles the answer to the camera permission request that askCameraPermissionIfNeeded may
     * start. If all results are granted, the camera is launched, the same as in
     * photoFromCameraSelected.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code may be null, in which case no result is handled here.
        if (viewModel.getCameraRequestCode() != null && requestCode == viewModel.getCameraRequestCode()!!) {
            for (result in grantResults) {
                // On the first denial, a permission that can still show a rationale ends handling
                // silently. Otherwise the view model shows its own camera alert. An empty
                // grantResults array skips this loop and goes straight to the camera launch.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    for (permission in permissions) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            return
                        }
                    }
                    viewModel.showCameraNonNativeAlert(this@CommentCreationActivity)
                    return
                }
            }
            val takePictureIntent = imagePickerHelper.getTakePictureIntent(this)
            try {
                // Launch failures, such as no app able to take a picture, are caught and only
                // printed, leaving the screen unchanged.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The preview is shown at once while the upload is handed to the view model. The post button
     * state is then recomputed from the current fields.
     */
    fun showSelectedImage(bitmap: Bitmap) {
        findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).isVisible = true
        findViewById<ImageView>(R.id.landazo_core_iv_remove_media_content).isVisible = true
        findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).setImageBitmap(bitmap)
        viewModel.uploadImage(bitmap)
        updatePostButtonState()
    }

    /**
     * Labels count only while their container is visible. With labels shown and two selected,
     * labelSize is 2; hidden labels always give 0.
     */
    fun updatePostButtonState() {
        val nickname = findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .findViewById<EditText>(R.id.landazo_core_et_nickname).text.toString()
        val commentString = findViewById<EditText>(R.id.landazo_core_et_comment_text).text.toString()
        val labelSize =
            if (findViewById<CommentLabelsContainer>(R.id.landazo_core_comment_labels).isVisible) {
                findViewById<CommentLabelsContainer>(R.id.landazo_core_comment_labels).getSelectedLabelsCount()
            } else {
                0
            }

        viewModel.updatePostButtonStateIfNeeded(commentString, nickname, labelSize)
    }

    // Selected label ids, or null when the labels section is hidden
    fun getSelectedLabelIds() =
        findViewById<CommentLabelsContainer>(R.id.landazo_core_comment_labels).let { container ->
            if (container.isVisible) container.getSelectedLabelIds() else null
        }

    /**
     * With no focused view, it falls back to a new, unattached View so there is still a token
     * argument to pass.
     */
    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
    }

    /**
     * With permission already granted, the camera starts directly. Otherwise the view model may
     * request it, and the answer arrives in onRequestPermissionsResult.
     */
    fun photoFromCameraSelected() {
        if (viewModel.isCameraPermissionGranted(this)) {
            val takePictureIntent = imagePickerHelper.getTakePictureIntent(this)
            try {
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            viewModel.askCameraPermissionIfNeeded(this)
        }
    }

    /**
     * The chooser has an empty title, and its result comes back to onActivityResult under
     * REQUEST_GALLERY_IMAGE.
     */
    fun photoFromGallerySelected() {
        startActivityForResult(
            Intent.createChooser(imagePickerHelper.getImageFromGalleryIntent(), ""),
            REQUEST_GALLERY_IMAGE
        )
    }

    fun setupCommentLabelsUi(commentLabelsConfig: CommentLabelsConfig) {
        // Each label config maps one to one onto view params, keeping the order of labelConfigs.
        val labelParams = commentLabelsConfig.labelConfigs.map { labelConfig ->
            CommentLabel.Params(
                labelConfig.id,
                labelConfig.text,
                labelConfig.colorInt,
                labelConfig.imageUrlString
            )
        }
        val labelsContainer = findViewById<CommentLabelsContainer>(R.id.landazo_core_comment_labels)
        labelsContainer.configureLabelViews(
            labelParams,
            commentLabelsConfig.guidelineText,
            commentLabelsConfig.minSelected,
            commentLabelsConfig.maxSelected
        )
        // Making the container visible is what lets updatePostButtonState count selections and
        // getSelectedLabelIds return ids instead of null.
        labelsContainer.isVisible = true
        // Selection changes are reported through this listener, which holds the activity.
        labelsContainer.setSelectedLabelsCountChangedListener(CommentCreationLabelsCountChangedListener(this))
    }

    /**
     * The brand color goes to the post button and the login button text first. The view model's
     * customization runs afterwards, so its styling is applied last.
     */
    fun setupPostButtonColor(color: Int) {
        findViewById<AppCompatButton>(R.id.landazo_core_btn_post).changeButtonColorDynamically(color)
        findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .findViewById<Button>(R.id.landazo_core_login_button).setTextColor(color)
        viewModel.customizeCommentActionButton(
            findViewById<AppCompatButton>(R.id.landazo_core_btn_post),
            themeParams.isDarkModeEnabled(this)
        )
    }

    /**
     * GIFs and animations reuse the photo preview view, so the same remove button is shown for
     * them.
     */
    fun showAnimation(animationUrl: String?) {
        findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image).isVisible = true
        findViewById<ImageView>(R.id.landazo_core_iv_remove_media_content).isVisible = true
        this.showAnimationContentWithoutCorners(animationUrl,
            findViewById<AppCompatImageView>(R.id.landazo_core_iv_content_image))
    }

    fun String.toHtmlSpan(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

    /**
     * Sets the enabled state directly, without rerunning the checks in updatePostButtonState.
     */
    fun togglePostButtonState(enabled: Boolean) {
        findViewById<AppCompatButton>(R.id.landazo_core_btn_post).isEnabled = enabled
    }

    /**
     * A new provider is made on each access, but for the same activity it returns the one stored
     * CommentCreationViewModel, so every access sees the same instance.
     */
    override val viewModel: CommentCreationViewModel
        get() = ViewModelProvider(this, viewModelFactory).get(CommentCreationViewModel::class.java)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera branch does not check resultCode. A missing or empty photo file decodes to
        // null, which ends handling.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            var bitmap = BitmapFactory.decodeFile(imagePickerHelper.currentPhotoPath)
            if (bitmap == null) {
                return
            }
            var ei: ExifInterface? = null
            if (imagePickerHelper.currentPhotoPath != null) {
                ei = ExifInterface(imagePickerHelper.currentPhotoPath!!)
            }
            // The EXIF orientation tag sets the rotation. With ROTATE_90, a 4000x3000 bitmap
            // becomes 3000x4000. Any other value, or no EXIF reader, leaves the identity matrix
            // and the image unrotated.
            val orientation =
                ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            }
            // The rotated copy is built with filtering enabled, and this rotated copy is what gets
            // shown and uploaded.
            bitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )!!
            showSelectedImage(bitmap)
        } else if (requestCode == REQUEST_GALLERY_IMAGE && data != null) {
            try {
                val imageUri = data.data
                try {
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
                    showSelectedImage(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
