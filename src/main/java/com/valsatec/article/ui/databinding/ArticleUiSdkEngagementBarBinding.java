/*
 * Holds typed references to the eighteen views of the engagement bar layout, which is inflated
 * directly into a caller-supplied parent. inflate attaches the layout's views to parent and binds
 * parent, so the caller's container becomes rootView. bind searches for every id in declaration
 * order and builds the binding only when all eighteen are found; otherwise it throws
 * NullPointerException naming the first id that failed, so a returned instance never has a null
 * field. Because the constructor is public, callers can also assemble a binding from views they
 * already hold.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.view.sections.ArticleEngagementBarUpsellContainer;

public final class ArticleUiSdkEngagementBarBinding implements ViewBinding {
  /**
   * The parent passed to inflate or the view passed to bind; it is not one of the eighteen views
   * found in the layout.
   */
  @NonNull
  public final View rootView;

  /**
   * Bound as ConstraintLayout, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final ConstraintLayout articleUiSdkArticleEngagementBarContainer;

  /**
   * Both comment count text views are required; bind fails if either id is missing from the
   * layout.
   */
  @NonNull
  public final TextView articleUiSdkEngagementBarCommentsCount;

  @NonNull
  public final TextView articleUiSdkEngagementBarCommentsCountWithUnit;

  @NonNull
  public final ImageView articleUiSdkEngagementBarCommentsIcon;

  /**
   * Bound as the custom upsell container type; a view of another class under this id makes bind
   * throw ClassCastException at the lookup rather than the missing-view exception.
   */
  @NonNull
  public final ArticleEngagementBarUpsellContainer articleUiSdkEngagementBarCryptoUpsellView;

  /**
   * Left and right slots are numbered separately, two on the left and four on the right, all bound
   * as ImageView.
   */
  @NonNull
  public final ImageView articleUiSdkEngagementBarCustomItemLeft1;

  @NonNull
  public final ImageView articleUiSdkEngagementBarCustomItemLeft2;

  @NonNull
  public final ImageView articleUiSdkEngagementBarCustomItemRight1;

  @NonNull
  public final ImageView articleUiSdkEngagementBarCustomItemRight2;

  @NonNull
  public final ImageView articleUiSdkEngagementBarCustomItemRight3;

  @NonNull
  public final ImageView articleUiSdkEngagementBarCustomItemRight4;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View articleUiSdkEngagementBarDivider;

  @NonNull
  public final ImageView articleUiSdkEngagementBarFacebookIcon;

  /**
   * Two font size icons, one suffixed Right, are separate required views.
   */
  @NonNull
  public final ImageView articleUiSdkEngagementBarImgFontSizeIcon;

  @NonNull
  public final ImageView articleUiSdkEngagementBarImgFontSizeIconRight;

  @NonNull
  public final ImageView articleUiSdkEngagementBarLinkIcon;

  @NonNull
  public final ImageView articleUiSdkEngagementBarShareIcon;

  @NonNull
  public final ImageView articleUiSdkEngagementBarTwitterIcon;

  /**
   * Arguments are stored as given without checks; the non-null guarantee comes from bind, so a
   * direct caller must pass real views.
   */
  public ArticleUiSdkEngagementBarBinding(@NonNull View rootView,
      @NonNull ConstraintLayout articleUiSdkArticleEngagementBarContainer,
      @NonNull TextView articleUiSdkEngagementBarCommentsCount,
      @NonNull TextView articleUiSdkEngagementBarCommentsCountWithUnit,
      @NonNull ImageView articleUiSdkEngagementBarCommentsIcon,
      @NonNull ArticleEngagementBarUpsellContainer articleUiSdkEngagementBarCryptoUpsellView,
      @NonNull ImageView articleUiSdkEngagementBarCustomItemLeft1,
      @NonNull ImageView articleUiSdkEngagementBarCustomItemLeft2,
      @NonNull ImageView articleUiSdkEngagementBarCustomItemRight1,
      @NonNull ImageView articleUiSdkEngagementBarCustomItemRight2,
      @NonNull ImageView articleUiSdkEngagementBarCustomItemRight3,
      @NonNull ImageView articleUiSdkEngagementBarCustomItemRight4,
      @NonNull View articleUiSdkEngagementBarDivider,
      @NonNull ImageView articleUiSdkEngagementBarFacebookIcon,
      @NonNull ImageView articleUiSdkEngagementBarImgFontSizeIcon,
      @NonNull ImageView articleUiSdkEngagementBarImgFontSizeIconRight,
      @NonNull ImageView articleUiSdkEngagementBarLinkIcon,
      @NonNull ImageView articleUiSdkEngagementBarShareIcon,
      @NonNull ImageView articleUiSdkEngagementBarTwitterIcon) {
    this.rootView = rootView;
    this.articleUiSdkArticleEngagementBarContainer = articleUiSdkArticleEngagementBarContainer;
    this.articleUiSdkEngagementBarCommentsCount = articleUiSdkEngagementBarCommentsCount;
    this.articleUiSdkEngagementBarCommentsCountWithUnit = articleUiSdkEngagementBarCommentsCountWithUnit;
    this.articleUiSdkEngagementBarCommentsIcon = articleUiSdkEngagementBarCommentsIcon;
    this.articleUiSdkEngagementBarCryptoUpsellView = articleUiSdkEngagementBarCryptoUpsellView;
    this.articleUiSdkEngagementBarCustomItemLeft1 = articleUiSdkEngagementBarCustomItemLeft1;
    this.articleUiSdkEngagementBarCustomItemLeft2 = articleUiSdkEngagementBarCustomItemLeft2;
    this.articleUiSdkEngagementBarCustomItemRight1 = articleUiSdkEngagementBarCustomItemRight1;
    this.articleUiSdkEngagementBarCustomItemRight2 = articleUiSdkEngagementBarCustomItemRight2;
    this.articleUiSdkEngagementBarCustomItemRight3 = articleUiSdkEngagementBarCustomItemRight3;
    this.articleUiSdkEngagementBarCustomItemRight4 = articleUiSdkEngagementBarCustomItemRight4;
    this.articleUiSdkEngagementBarDivider = articleUiSdkEngagementBarDivider;
    this.articleUiSdkEngagementBarFacebookIcon = articleUiSdkEngagementBarFacebookIcon;
    this.articleUiSdkEngagementBarImgFontSizeIcon = articleUiSdkEngagementBarImgFontSizeIcon;
    this.articleUiSdkEngagementBarImgFontSizeIconRight = articleUiSdkEngagementBarImgFontSizeIconRight;
    this.articleUiSdkEngagementBarLinkIcon = articleUiSdkEngagementBarLinkIcon;
    this.articleUiSdkEngagementBarShareIcon = articleUiSdkEngagementBarShareIcon;
    this.articleUiSdkEngagementBarTwitterIcon = articleUiSdkEngagementBarTwitterIcon;
  }

  /**
   * Returns the container passed in, typed as View, since the binding is made over that parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkEngagementBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails with the message parent before the inflater is
    // touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so its return value is ignored and
    // parent is bound.
    inflater.inflate(R.layout.article_ui_sdk_engagement_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkEngagementBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores the id before searching, so on a failed check id names the view that was
    // not found. Example: if the container and both count views are found but the comments icon is
    // not, the break leaves id set to the comments icon id and the message names that entry.
    missingId: {
      id = R.id.article_ui_sdk_article_engagement_bar_container;
      ConstraintLayout articleUiSdkArticleEngagementBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkArticleEngagementBarContainer == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_comments_count;
      TextView articleUiSdkEngagementBarCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCommentsCount == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_comments_count_with_unit;
      TextView articleUiSdkEngagementBarCommentsCountWithUnit = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCommentsCountWithUnit == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_comments_icon;
      ImageView articleUiSdkEngagementBarCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCommentsIcon == null) {
        break missingId;
      }

      // The lookup result is assigned to the custom container type, so a different class under
      // this id throws ClassCastException here.
      id = R.id.article_ui_sdk_engagement_bar_crypto_upsell_view;
      ArticleEngagementBarUpsellContainer articleUiSdkEngagementBarCryptoUpsellView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCryptoUpsellView == null) {
        break missingId;
      }

      // Six custom item slots follow, checked left 1, left 2, then right 1 to 4; the first absent
      // slot ends the search.
      id = R.id.article_ui_sdk_engagement_bar_custom_item_left_1;
      ImageView articleUiSdkEngagementBarCustomItemLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCustomItemLeft1 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_custom_item_left_2;
      ImageView articleUiSdkEngagementBarCustomItemLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCustomItemLeft2 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_custom_item_right_1;
      ImageView articleUiSdkEngagementBarCustomItemRight1 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCustomItemRight1 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_custom_item_right_2;
      ImageView articleUiSdkEngagementBarCustomItemRight2 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCustomItemRight2 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_custom_item_right_3;
      ImageView articleUiSdkEngagementBarCustomItemRight3 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCustomItemRight3 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_custom_item_right_4;
      ImageView articleUiSdkEngagementBarCustomItemRight4 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarCustomItemRight4 == null) {
        break missingId;
      }

      // Assigned to View, so this lookup cannot fail on type, only on absence.
      id = R.id.article_ui_sdk_engagement_bar_divider;
      View articleUiSdkEngagementBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarDivider == null) {
        break missingId;
      }

      // The remaining icons are checked in the order facebook, font size, font size right, link,
      // share, twitter, which decides which id a layout missing several of them reports.
      id = R.id.article_ui_sdk_engagement_bar_facebook_icon;
      ImageView articleUiSdkEngagementBarFacebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarFacebookIcon == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_img_font_size_icon;
      ImageView articleUiSdkEngagementBarImgFontSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarImgFontSizeIcon == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_img_font_size_icon_right;
      ImageView articleUiSdkEngagementBarImgFontSizeIconRight = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarImgFontSizeIconRight == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_link_icon;
      ImageView articleUiSdkEngagementBarLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarLinkIcon == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar_share_icon;
      ImageView articleUiSdkEngagementBarShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarShareIcon == null) {
        break missingId;
      }

      // Last lookup; passing it means all eighteen views were found.
      id = R.id.article_ui_sdk_engagement_bar_twitter_icon;
      ImageView articleUiSdkEngagementBarTwitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBarTwitterIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; many neighbours share the
      // ImageView type, so a swap would still compile but bind the wrong views.
      return new ArticleUiSdkEngagementBarBinding(rootView,
          articleUiSdkArticleEngagementBarContainer, articleUiSdkEngagementBarCommentsCount,
          articleUiSdkEngagementBarCommentsCountWithUnit, articleUiSdkEngagementBarCommentsIcon,
          articleUiSdkEngagementBarCryptoUpsellView, articleUiSdkEngagementBarCustomItemLeft1,
          articleUiSdkEngagementBarCustomItemLeft2, articleUiSdkEngagementBarCustomItemRight1,
          articleUiSdkEngagementBarCustomItemRight2, articleUiSdkEngagementBarCustomItemRight3,
          articleUiSdkEngagementBarCustomItemRight4, articleUiSdkEngagementBarDivider,
          articleUiSdkEngagementBarFacebookIcon, articleUiSdkEngagementBarImgFontSizeIcon,
          articleUiSdkEngagementBarImgFontSizeIconRight, articleUiSdkEngagementBarLinkIcon,
          articleUiSdkEngagementBarShareIcon, articleUiSdkEngagementBarTwitterIcon);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
