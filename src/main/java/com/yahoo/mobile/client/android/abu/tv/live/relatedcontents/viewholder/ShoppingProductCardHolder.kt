/*
 * Binds a Product to a shopping card layout, filling in the image, title, seller, formatted price
 * and promotion badge. onCreate looks up the child views and must run before bind, because each
 * view is a lateinit field and reading one before it is set throws. When a product field is null,
 * bind clears the matching view instead of leaving it untouched.
 */
package com.yahoo.mobile.client.android.abu.tv.live.relatedcontents.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.viewholder.ViewHolder
import com.yahoo.mobile.client.android.livechat.core.model.ec.Product

import java.text.NumberFormat

class ShoppingProductCardHolder(context: Context) : ViewHolder<Product, ViewHolder.Callbacks>(
    context, R.layout.tv_view_shopping_product_card) {

    private lateinit var productImageView: ImageView
    private lateinit var productTitle: TextView
    private lateinit var productActivity: TextView
    private lateinit var productPrice: TextView
    private lateinit var productFrom: TextView

    override fun bind(product: Product) {
        val imageUrl = product.image
        if (imageUrl != null) {
            product.image?.let {
                val options = ImageLoader.load(product.image)
                options.into(productImageView)
            }
        } else {
            // Clearing the drawable stops a reused card from keeping the previous product's image.
            productImageView.setImageDrawable(null)
        }
        if (product.title != null) {
            productTitle.text = product.title
        } else {
            productTitle.text = null
        }

        if (product.seller != null) {
            productFrom.text = product.seller
        } else {
            productFrom.text = null
        }

        // The number is grouped by the default locale. For example, 1234 becomes "1,234" in a US
        // locale. In the template, the first $ is literal, so the text reads "$1,234".
        val price = NumberFormat.getNumberInstance().format(product.currentPrice)
        productPrice.text = "$$price"

        // The badge is shown only for a non-null, non-empty promotions list. Its text is not set
        // here.
        if (product.promotions != null && product.promotions!!.size > 0) {
            productActivity.visibility = View.VISIBLE
        } else {
            productActivity.visibility = View.GONE
        }

        // The bound product is stored on the row view so that code holding only the view can read
        // it back.
        itemView.tag = product
    }

    override fun onCreate(itemView: View) {
        productImageView = itemView.findViewById(R.id.productImageView)
        productTitle = itemView.findViewById(R.id.productTitle)
        productActivity = itemView.findViewById(R.id.productPromotion)
        productPrice = itemView.findViewById(R.id.productPrice)
        productFrom = itemView.findViewById(R.id.productFrom)
    }
}
