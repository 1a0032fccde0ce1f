/*
 * Picks one of three screens in onCreate from the intent's content extra, and each show method
 * builds its own views and keeps its live source (shopping manager, PK controller or check-in
 * controller) in a field. onResume starts whichever of those fields is set and onPause stops it,
 * so the room is only followed while the screen is in front. The companion's intent builders are
 * the way in: they put the content kind, the optional data bundle and the chat id into the extras
 * that onCreate reads back. Holder is the one view holder type used by both lists.
 */
package com.yahoo.mobile.client.android.abu.tv.live.relatedcontents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.databinding.TvFragmentCheckinBinding
import com.yahoo.mobile.client.android.abu.tv.databinding.TvFragmentPkBinding
import com.yahoo.mobile.client.android.abu.tv.databinding.TvViewItemCheckinGridBinding
import com.yahoo.mobile.client.android.abu.tv.live.relatedcontents.viewholder.ShoppingProductCardHolder
import com.yahoo.mobile.client.android.livechat.core.CheckInController
import com.yahoo.mobile.client.android.livechat.core.DataObserver
import com.yahoo.mobile.client.android.livechat.core.EcShoppingManager
import com.yahoo.mobile.client.android.livechat.core.PkCheersController
import com.yahoo.mobile.client.android.livechat.core.model.ec.Product
import com.yahoo.mobile.client.android.livechat.core.model.firebase.CheckIn
import com.yahoo.mobile.client.android.livechat.core.model.firebase.PkCheers

/**
 * What the live chat's utility buttons open: the room's products, its PK tally (a tap on a side
 * cheers for it) or its poll (a tap on an option picks it). Each listens to the room while resumed.
 */
class RelatedContentsActivity : AppCompatActivity() {

    /**
     * Only the field matching the chosen screen is ever set; the other two stay null, so the ?.
     * calls in onResume and onPause skip them.
     */
    private var shoppingManager: EcShoppingManager? = null
    private var pkController: PkCheersController? = null
    private var checkInController: CheckInController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing chat id becomes an empty string rather than null before it reaches the
        // managers.
        val chatId = intent.getStringExtra(KEY_CHAT_ID).orEmpty()
        val data = intent.getBundleExtra(KEY_BUNDLE)
        // A missing or unknown content value falls through to the products screen; for example 2
        // opens the check-in poll and 7 opens products.
        when (intent.getIntExtra(KEY_CONTENT, CONTENT_PRODUCTS)) {
            CONTENT_PK -> showPk(chatId, data)
            CONTENT_CHECK_IN -> showCheckIn(data)
            else -> showProducts(chatId)
        }
    }

    private fun showProducts(chatId: String) {
        // The adapter and the listener share this list. Each new product is appended and announced
        // at the last index, so the third product gives size 3 and an insert at position 2.
        val products = ArrayList<Product>()
        val adapter = object : RecyclerView.Adapter<Holder<ShoppingProductCardHolder>>() {
            override fun getItemCount() = products.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ShoppingProductCardHolder(parent.context).let { Holder(it, it.itemView) }

            override fun onBindViewHolder(holder: Holder<ShoppingProductCardHolder>, position: Int) {
                holder.item.bind(products[position])
            }
        }
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        shoppingManager = EcShoppingManager(this, chatId).apply {
            setStateChangeListener(object : EcShoppingManager.StateChangeListener {
                override fun onAddNewProducts(product: Product) {
                    products.add(product)
                    adapter.notifyItemInserted(products.size - 1)
                }

                override fun onProductsReady() {}
            })
        }
    }

    private fun showPk(chatId: String, data: Bundle?) {
        val binding = TvFragmentPkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title is empty when there is no bundle or no "pk_title" entry.
        binding.pkTitle.text = data?.getString("pk_title").orEmpty()
        val controller = PkCheersController(chatId)
        // Index 0 is the left side and index 1 the right; the total sums every entry. For example,
        // cheers [3, 5] show 3, 5 and 8. The list needs at least two entries.
        val bindCheers = { cheers: PkCheers ->
            binding.pkLeftCount.text = cheers.cheers[0].toString()
            binding.pkRightCount.text = cheers.cheers[1].toString()
            binding.pkTotalCount.text = cheers.cheers.sum().toString()
        }
        // A tally passed in the bundle is shown at once, before the controller reports anything.
        // Without one, the counts keep the layout's text until the first update.
        data?.let { BundleCompat.getParcelable(it, KEY_DATA, PkCheers::class.java) }?.let(bindCheers)
        controller.setDataUpdateListener(object : DataObserver.DataUpdateListener<PkCheers> {
            override fun onDataUpdate(data: PkCheers) = bindCheers(data)
        })
        // The indexes sent here match the ones bindCheers reads, 0 for left and 1 for right.
        binding.leftContainer.setOnClickListener { controller.cheer(0) }
        binding.rightContainer.setOnClickListener { controller.cheer(1) }
        pkController = controller
    }

    private fun showCheckIn(data: Bundle?) {
        val binding = TvFragmentCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a CheckIn in the bundle the screen stays an empty layout and no controller is
        // kept, so onResume has nothing to start for it.
        val checkIn = data?.let { BundleCompat.getParcelable(it, KEY_DATA, CheckIn::class.java) } ?: return
        val controller = CheckInController(this, checkIn)
        val adapter = object : RecyclerView.Adapter<Holder<TvViewItemCheckinGridBinding>>() {
            override fun getItemCount() = checkIn.options.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                TvViewItemCheckinGridBinding.inflate(layoutInflater, parent, false).let { Holder(it, it.root) }

            override fun onBindViewHolder(holder: Holder<TvViewItemCheckinGridBinding>, position: Int) {
                val item = holder.item
                val option = checkIn.options[position]
                item.choiceTitle.text = option.title
                option.iconUrl?.let { ImageLoader.load(it).into(item.choiceImg) }
                item.voteNum.visibility = View.GONE
                // The highlight comes from checkIn.selected, the same object handed to the
                // controller.
                item.root.isSelected = position == checkIn.selected
                // The position is read when the click happens, not captured at bind time, so a
                // recycled holder reports the row it currently shows.
                item.root.setOnClickListener { controller.select(holder.bindingAdapterPosition) }
            }
        }
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        controller.setCheckInChangeListener(object : CheckInController.CheckInChangeListener {
            override fun onOptionChanged(previous: Int, current: Int) {
                // Every row is rebound, so isSelected is worked out again for both the previous
                // and the current option.
                adapter.notifyDataSetChanged()
            }
        })
        checkInController = controller
    }

    override fun onResume() {
        super.onResume()
        shoppingManager?.start()
        pkController?.start()
        checkInController?.start()
    }

    override fun onPause() {
        super.onPause()
        shoppingManager?.stop()
        pkController?.stop()
        checkInController?.stop()
    }

    /**
     * Keeps the typed item (a product card holder or a row binding) next to the view RecyclerView
     * needs.
     */
    private class Holder<T>(val item: T, view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val KEY_CHAT_ID = "chat_id"
        private const val KEY_CONTENT = "content"
        private const val KEY_BUNDLE = "bundle"
        /**
         * This key is read inside the passed bundle, not from the intent's own extras.
         */
        private const val KEY_DATA = "key_data"
        private const val CONTENT_PRODUCTS = 0
        private const val CONTENT_PK = 1
        private const val CONTENT_CHECK_IN = 2

        /**
         * A null chatId is stored as it is; onCreate turns it into an empty string when reading it
         * back.
         */
        private fun intent(context: Context?, content: Int, bundle: Bundle?, chatId: String?): Intent =
            Intent(context, RelatedContentsActivity::class.java)
                .putExtra(KEY_CONTENT, content)
                .putExtra(KEY_BUNDLE, bundle)
                .putExtra(KEY_CHAT_ID, chatId)

        @JvmStatic
        fun intentForProducts(context: Context?, chatId: String?): Intent = intent(context, CONTENT_PRODUCTS, null, chatId)

        @JvmStatic
        fun intentForPk(context: Context?, bundle: Bundle?, chatId: String?): Intent = intent(context, CONTENT_PK, bundle, chatId)

        @JvmStatic
        fun intentForCheckIn(context: Context?, bundle: Bundle?, chatId: String?): Intent = intent(context, CONTENT_CHECK_IN, bundle, chatId)
    }
}
