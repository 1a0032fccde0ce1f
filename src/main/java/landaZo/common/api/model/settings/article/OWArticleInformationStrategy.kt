package landaZo.common.api.model.settings.article

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.common.options.Article

/** Where the article shown above the conversation comes from: the server, or the host app. */
sealed class OWArticleInformationStrategy : Parcelable {
    @Parcelize
    data object Server : OWArticleInformationStrategy()

    @Parcelize
    data class Local(val article: Article) : OWArticleInformationStrategy()
}
