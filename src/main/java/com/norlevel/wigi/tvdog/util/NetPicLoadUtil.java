/*
 * Loads an image URL into an ImageView with Glide, showing the default placeholder drawable and
 * fading the image in over 500 ms.
 */
package com.norlevel.wigi.tvdog.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norlevel.wigi.tvdog.R;

public class NetPicLoadUtil{
    public static void showPicDefault(Context context, ImageView imageView, final String url) {
        Glide.with(context).
                load(url)
                .placeholder(R.drawable.tvdog_common_default_bg_icon)
                .crossFade(500)
                .into(imageView);
    }
}
