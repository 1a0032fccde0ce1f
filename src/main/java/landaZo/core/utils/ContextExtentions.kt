/*
 * Context and Activity helpers for clipboard copy, bitmap decoding, alert dialogs, comment action
 * menus, sharing and vibration. The dialog and menu helpers share one pattern: wrap the context in
 * themeId when it is not 0, apply fontFamily on top when it is not null, then build the UI.
 * showCommentAction picks a list dialog or an anchored popup depending on whether an anchor is
 * given.
 */
package landaZo.core.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ShareCompat
import landaZo.core.R
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.presentation.base.MenuAction
import landaZo.core.utils.logger.OWLogger

fun Context.copyToClipboard(text: String) {
    // Gives haptic feedback before copying; the toast then confirms the copy.
    vibrate()
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("", text)
    clipboardManager.setPrimaryClip(clipData)
    Toast.makeText(this, R.string.landazo_core_copy_message, Toast.LENGTH_LONG).show()
}

fun Context.getBitmapFromUri(imageUri: Uri): Bitmap? {
    return try {
        // ImageDecoder exists from Android P; older versions use the MediaStore call instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, imageUri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
        }
    } catch (exception: Exception) {
        OWLogger.w(
            throwable = exception,
            message = "Failed to get bitmap from uri: $imageUri"
        )
        null
    }
}

fun Context.showAlertDialog(
    dialog: ConversationDialogData,
    @StyleRes themeId: Int = 0,
    @StyleRes fontFamily: Int? = 0
) {

    val context = if (themeId != 0) ContextThemeWrapper(this, themeId) else this

    // With themeId 0 the context is the receiver itself, so applyStyle changes the receiver's own
    // theme.
    if (fontFamily != null) {
        context.theme.applyStyle(fontFamily, true)
    }

    val alertDialogBuilder = AlertDialog.Builder(context)
    dialog.title?.let { title ->
        alertDialogBuilder.setTitle(title)
    }
    alertDialogBuilder.setMessage(dialog.message)
    alertDialogBuilder.setPositiveButton(dialog.positiveButtonText) { _, _ ->
        dialog.onPositiveButtonClick?.invoke()
    }
    // The negative button is added only when its text is set; the positive button is always added.
    dialog.negativeButtonText?.let { text ->
        alertDialogBuilder.setNegativeButton(text) { _, _ ->
            dialog.onNegativeButtonClick?.invoke()
        }
    }
    alertDialogBuilder.show()
}

fun Context.showCommentAction(
    anchor: View?,
    actions: List<MenuAction>,
    onCancel: () -> Unit,
    @StyleRes themeId: Int = 0,
    @StyleRes fontFamily: Int? = 0
) {
    if (anchor == null) {
        showCommentActionDialog(actions, onCancel, themeId, fontFamily)
    } else {
        showCommentActionPopup(anchor, actions, onCancel, themeId, fontFamily)
    }
}

fun Context.showCommentActionDialog(
    actions: List<MenuAction>,
    onCancel: () -> Unit,
    @StyleRes themeId: Int = 0,
    @StyleRes fontFamily: Int? = 0
) {
    val array: Array<CharSequence> = actions.map { it.title }.toTypedArray()
    val context = if (themeId != 0) ContextThemeWrapper(this, themeId) else this

    if (fontFamily != null) {
        context.theme.applyStyle(fontFamily, true)
    }

    // Rows appear in the order of actions, so the index which maps straight back to the chosen
    // action; onCancel runs only when the dialog is cancelled, not when a row is picked.
    AlertDialog.Builder(context)
        .setItems(array) { _, which -> actions[which].callback.invoke() }
        .setOnCancelListener { onCancel() }
        .show()
}

fun Context.showCommentActionPopup(
    anchor: View,
    actions: List<MenuAction>,
    onCancel: () -> Unit,
    @StyleRes themeId: Int = 0,
    @StyleRes fontFamily: Int? = 0
) {
    val context = if (themeId != 0) ContextThemeWrapper(this, themeId) else this

    if (fontFamily != null) {
        context.theme.applyStyle(fontFamily, true)
    }

    PopupMenu(
        context,
        anchor,
        Gravity.NO_GRAVITY,
        0,
        R.style.landazo_core_menu
    ).apply {
        setOnDismissListener { onCancel() }
        // Returning true marks every click as handled; the range check skips ids that do not come
        // from actions.
        setOnMenuItemClickListener { item ->
            if (item.itemId in actions.indices) {
                actions[item.itemId].callback.invoke()
            }
            true
        }
        menu.clear()
        // Each item's id and order are its index in actions, which is how the click listener finds
        // its callback.
        actions.forEachIndexed { i, action ->
            menu.add(0, i, i, action.title)
        }
        show()
    }
}

fun Activity.showSharedMenu(text: String) {
    // The chooser title is read through the context from LocaleManager rather than through the
    // activity's own resources.
    val localizedContext = LocaleManager.createConfigurationContext(this)
    ShareCompat.IntentBuilder.from(this)
        .setType("text/plain")
        .setChooserTitle(localizedContext.getString(R.string.landazo_core_share))
        .setText(text)
        .startChooser()
}

fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // One-shot pulse of 200 ms at the device's default strength.
    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
}
