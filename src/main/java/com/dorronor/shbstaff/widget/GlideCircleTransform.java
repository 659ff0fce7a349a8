/*
 * A Glide transformation that hands the decoded bitmap to Utils.toRoundBitmap, ignoring the pool
 * and the target size; getId returns the class name, which Glide uses to key cached results of
 * this transformation.
 */
package com.dorronor.shbstaff.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorronor.shbstaff.utils.Utils;

/**
 * Crops an image to a circle, for avatars.
 */
public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Utils.toRoundBitmap(toTransform);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }
}
