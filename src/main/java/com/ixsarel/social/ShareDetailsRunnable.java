/*
 * Fills the share details screen from the activity's loaded shareData. A "WEBVIEW" share shows the
 * header above a web view that loads the share's link, and any other type shows a photo list with
 * the header and footer attached. It then fills the shared parts: avatar, name, relative time,
 * content, shop, like and favorite state, counts, and for "APP" shares the photo titles and URLs.
 */
package com.ixsarel.social;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsarel.kannb.ui.CustomWebChromeClient;
import com.ixsarel.kannb.util.TimeFormatter;

import java.util.Map;

class ShareDetailsRunnable implements Runnable {

    final ShareDetailsActivity activity;

    ShareDetailsRunnable(ShareDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // shareData and its type must be set before this runs, since equals is called on type.
        if (activity.shareData.type.equals("WEBVIEW")) {
            ((RelativeLayout) activity.findViewById(R.id.head_wrapper)).addView(activity.headerView);

            activity.photoWebView.setVisibility(View.VISIBLE);
            activity.photoList.setVisibility(View.GONE);
            activity.contentText.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.GONE);

            activity.photoWebView.getSettings().setJavaScriptEnabled(true);
            activity.photoWebView.getSettings().setBuiltInZoomControls(false);

            activity.photoWebView.setWebChromeClient(new CustomWebChromeClient());
            // ShareWebViewClient makes link taps load in this same web view.
            activity.photoWebView.setWebViewClient(new ShareWebViewClient(this));

            String shareUrl = activity.shareData.link;
            // The session token goes only to pages on the app's own host.
            boolean ownHost = !TextUtils.isEmpty(shareUrl) && shareUrl.startsWith(AppConfig.SITE_HOST + "/");
            // Worked example: a link of SITE_HOST + "/p?x=1" gets "&token=" plus the token, and
            // SITE_HOST + "/p" gets "?token=", so the URL keeps a single "?".
            if (ownHost && shareUrl.contains("?")) {
                shareUrl += ("&token=" + AppConfig.getToken(activity));
            } else if (ownHost && !shareUrl.contains("?")) {
                shareUrl += ("?token=" + AppConfig.getToken(activity));
            }
            activity.photoWebView.loadUrl(shareUrl);
        } else {
            activity.photoWebView.setVisibility(View.GONE);
            activity.photoList.setVisibility(View.VISIBLE);
            activity.contentText.setVisibility(View.VISIBLE);
            activity.footerView.setVisibility(View.VISIBLE);

            // Header and footer are added before setAdapter runs at the end, an order that older
            // Android ListView versions require; they become list rows that scroll with the
            // photos.
            activity.photoList.addHeaderView(activity.headerView);
            activity.photoList.addFooterView(activity.footerView);
        }

        // show data
        activity.headerImage.setImageResource(R.drawable.normalhead);
        // The default head image stays unless the avatar is non-empty and not the literal text
        // "null"; an avatar field of "null" keeps normalhead.
        if (activity.shareData.getAvatar() != null && activity.shareData.getAvatar().length() > 0 &&
                !activity.shareData.getAvatar().equalsIgnoreCase("null")) {
            activity.imageLoader.displayImage(activity.shareData.getAvatar(),
                    activity.headerImage, activity.displayOptions, activity.imageLoadListener);
        }

        activity.headerTitle.setText(activity.shareData.getName());
        // Multiplying by the long literal 1000L makes the product a long; a value of 3,000,000
        // becomes 3,000,000,000, which is past the int maximum of 2,147,483,647 and would wrap if
        // the product stayed an int.
        activity.timeTitle.setText(TimeFormatter.formatTimeAgo(
                activity.shareData.getCreatetime() * 1000L));
        activity.contentText.setText(activity.shareData.getContent());

        activity.restaurant = activity.shareData.getRestaurant();
        // With no restaurant, the shop area shows only the share_no_shop label; the details
        // button, both dividers, the subtitle and the arrow are hidden.
        if (activity.restaurant != null) {
            activity.shopTitle.setText(activity.restaurant.getName());
            activity.shopSubTitle.setText(activity.restaurant.getAddress());
            activity.shopArrow.setVisibility(View.VISIBLE);
        } else {
            activity.footerView.findViewById(R.id.btn_shop_details).setVisibility(View.GONE);
            activity.footerView.findViewById(R.id.shop_divider).setVisibility(View.GONE);
            activity.footerView.findViewById(R.id.shop_divider1).setVisibility(View.GONE);

            activity.shopTitle.setText(R.string.share_no_shop);
            activity.shopSubTitle.setVisibility(View.GONE);
            activity.shopArrow.setVisibility(View.GONE);
        }

        // Either "1" or "true" counts as set, so numeric and boolean server values both select the
        // icon; anything else, such as "0" or "false", shows the plain icon. The favorite star
        // below follows the same rule.
        if (activity.shareData.getLiked().equals("1") ||
                activity.shareData.getLiked().equals("true")) {
            ((ImageView) activity.bottomLikeButton.findViewById(
                    R.id.bottom_img_like)).setImageResource(R.drawable.heartselected);
        } else {
            ((ImageView) activity.bottomLikeButton.findViewById(
                    R.id.bottom_img_like)).setImageResource(R.drawable.heartformal);
        }

        if (activity.shareData.getCollected().equals("1") ||
                activity.shareData.getCollected().equals("true")) {
            ((ImageView) activity.bottomFavoriteButton.findViewById(
                    R.id.bottom_img_favorites)).setImageResource(R.drawable.starselected);
        } else {
            ((ImageView) activity.bottomFavoriteButton.findViewById(
                    R.id.bottom_img_favorites)).setImageResource(R.drawable.starformal);
        }

        activity.likedCount.setText(String.format(activity.getResources().getString(R.string.share_like_count),
                activity.shareData.getLike()));
        activity.commentCount.setText(String.format(activity.getResources().getString(R.string.share_comment_count),
                activity.shareData.getComment()));

        // For APP shares, each key of the desc map picks the image with the same key, so titles
        // and URLs are appended in matching pairs in the desc map's iteration order. A key missing
        // from images adds a null URL.
        if (activity.shareData.type.equals("APP")) {
            Map<String, String> desc = activity.shareData.getDesc();
            Map<String, String> images = activity.shareData.getImages();
            if (desc != null && images != null) {
                for (String index : desc.keySet()) {
                    String url = images.get(index);
                    String descStr = desc.get(index);
                    activity.photoTitles.add(descStr);
                    activity.photoUrls.add(url);
                }
            }
            activity.photoList.setAdapter(activity.new SharePhotoAdapter(activity.context));
        } else {
            // Other types get the same adapter but add nothing to photoTitles or photoUrls here.
            activity.photoList.setAdapter(activity.new SharePhotoAdapter(activity.context));
        }
    }
}
