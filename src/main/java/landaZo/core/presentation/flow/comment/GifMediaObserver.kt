/*
 * Reflects the selected gif. With none, it hides both the content image and its remove button;
 * otherwise it asks the fragment for an animated preview.
 */
package landaZo.core.presentation.flow.comment

import android.view.View
import landaZo.common.api.ui.gif.GiphyMedia

// gif media attachment
private class GifMediaObserver(private val fragment: CommentCreationFragment) : (GiphyMedia?) -> Unit {

    override operator fun invoke(contentImage: GiphyMedia?) {
        if (contentImage == null) {
            fragment.binding.landazoCoreIvContentImage.root.visibility = View.GONE
            fragment.binding.landazoCoreIvRemoveMediaContent.visibility = View.GONE
        } else {
            // A null original or url is passed on to the fragment unchanged.
            fragment.showAnimationPreview(contentImage.original?.url)
        }
    }

}
