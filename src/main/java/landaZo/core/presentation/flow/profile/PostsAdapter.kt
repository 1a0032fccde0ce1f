/*
 * Feeds a RecyclerView with a profile's posts plus an optional trailing loader row. Posts and a
 * single PostLoader instance share one list, and each row's view type depends only on whether its
 * entry is that loader. showLoadingBar and hideLoadingBar add and remove the loader with
 * item-level notifications. The user name and avatar id live on the adapter and are read at bind
 * time, so changing them affects only rows bound afterwards.
 */
package landaZo.core.presentation.flow.profile

import android.widget.TextView
import android.widget.ImageView
import landaZo.core.view.ResizableTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.R
import landaZo.core.domain.model.Post
import landaZo.core.domain.model.PostComment
import landaZo.core.domain.model.PostLoader
import landaZo.core.domain.model.PostReply
import landaZo.core.inerfaces.LandaZoErrorHandler
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.showArticleImage
import landaZo.core.utils.showAvatarImage

internal class PostsAdapter(private val errorHandler: LandaZoErrorHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The same instance is appended and removed, so hideLoadingBar finds the entry that
     * showLoadingBar added.
     */
    private val loader: PostLoader = PostLoader.newInstance()
    private val posts = ArrayList<Post>()
    private var userName = ""
    private var userImageId = ""

    /**
     * Appends after every current entry, including a visible loader, and then rebinds all rows.
     */
    fun addPosts(posts: List<Post>) {
        this.posts.addAll(posts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = posts.size

    /**
     * Any entry that is not a PostLoader is shown as a post row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (posts[position] is PostLoader) {
            ITEM_LOADER
        } else ITEM_COMMENT
    }

    fun hideLoadingBar() {
        // The loader's position has to be taken before it is removed
        val loaderPosition = posts.indexOf(loader)
        // Removes only the first loader; if none is present, indexOf gives -1, remove returns
        // false, and nothing is notified.
        if (posts.remove(loader)) {
            notifyItemRemoved(loaderPosition)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val comment: Post = posts[position]
        // Loader holders need no binding.
        when (holder) {
            is PostsViewHolder -> {
                holder.bind(comment)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any view type other than ITEM_COMMENT gets the loader layout.
        when (viewType) {
            ITEM_COMMENT -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.landazo_core_item_post, parent, false)
                viewHolder = PostsViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.landazo_core_item_loader, parent, false)
                viewHolder = LoaderViewHolder(v)
            }
        }
        return viewHolder
    }

    fun setUserImageId(it: String) {
        userImageId = it
    }

    fun setUserName(it: String) {
        userName = it
    }

    fun showLoadingBar() {
        // With 10 posts the loader lands at index 10, which is the position reported as inserted.
        posts.add(loader)
        notifyItemInserted(posts.size - 1)
    }


    inner class PostsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val formatHelper = FormatHelper()
        private val maxLines = 4

        fun bind(post: Post) {
            // Comments use the profile user's name, and replies also name the replied-to user; any
            // other Post subtype gets an empty title.
            itemView.findViewById<TextView>(R.id.landazo_core_title).text =
                    when (post) {
                        is PostComment -> itemView.context.getString(R.string.landazo_core_posted, userName)
                        is PostReply -> itemView.context.getString(R.string.landazo_core_replied_to, userName,
                                post.replyToUserName)
                        else -> ""
                    }
            itemView.findViewById<TextView>(R.id.landazo_core_time).text = formatHelper.timeFormat(itemView.context, post.time)
            itemView.findViewById<ResizableTextView>(R.id.landazo_core_comment).setLandaZoErrorHandler(errorHandler)
            itemView.findViewById<ResizableTextView>(R.id.landazo_core_comment).setResizableText(post.comment, isTextFromPreConv = true, isCommentEdited = false)
            itemView.findViewById<TextView>(R.id.landazo_core_article_description).text = post.articleDescription
            with(itemView.context) {
                // The avatar comes from the adapter-wide userImageId, not from the post, so every
                // row shows the same avatar.
                showAvatarImage(userImageId, itemView.findViewById<ImageView>(R.id.landazo_core_user_image))
                showArticleImage(post.articleImageUrl, itemView.findViewById<ImageView>(R.id.landazo_core_article_image))
            }
        }

    }

    inner class LoaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val ITEM_COMMENT = 0
        const val ITEM_LOADER = 1
    }

}
