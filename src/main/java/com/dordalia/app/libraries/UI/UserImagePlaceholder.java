/*
 * Draws placeholder user pictures. Generate makes a round letter drawable, and generateBitmap
 * renders it into a 128 px square bitmap. backgroundBitmap fills a wide bitmap with a darkened
 * shade of the name's colour. The colour comes from ColorGenerator.MATERIAL keyed on the whole
 * name, so one user's picture and background match.
 */
package com.dordalia.app.libraries.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

/**
 * Stand-in pictures for users without a photo: the first letter of the name on a colour that is
 * always the same for the same name.
 */
public final class UserImagePlaceholder {

    /**
     * Side in pixels of both the drawable's intrinsic size and the rendered bitmap.
     */
    private static final int BITMAP_SIZE = 128;

    private UserImagePlaceholder() {
    }

    public static TextDrawable Generate(String placeholderText) {
        // Takes the first code point rather than the first char, so a character made of a
        // surrogate pair stays whole. An empty name gives an empty letter; a null name throws.
        String letter = placeholderText.isEmpty() ? "" : placeholderText.substring(0, placeholderText.offsetByCodePoints(0, 1));
        // Sized, since round image views draw it into a bitmap of its intrinsic size.
        return TextDrawable.builder().beginConfig().width(BITMAP_SIZE).height(BITMAP_SIZE).endConfig()
                .buildRound(letter.toUpperCase(), ColorGenerator.MATERIAL.getColor(placeholderText));
    }

    /**
     * The server's default user pictures live under "/users-0/"; a missing url counts as default.
     */
    public static boolean isDefaultImage(String url) {
        return url == null || url.contains("/users-0/");
    }

    public static Bitmap generateBitmap(String username) {
        Bitmap bitmap = Bitmap.createBitmap(BITMAP_SIZE, BITMAP_SIZE, Bitmap.Config.ARGB_8888);
        TextDrawable drawable = Generate(username);
        // Bounds must be set before draw, otherwise the drawable has no area to fill.
        drawable.setBounds(0, 0, BITMAP_SIZE, BITMAP_SIZE);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A 16:9 screen-wide background in a darker shade of the name's colour.
     */
    public static Bitmap backgroundBitmap(String name, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. a 1080 px wide screen gives 1080 × 607, since integer division drops the fraction.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.widthPixels * 9 / 16, Bitmap.Config.ARGB_8888);
        // String.valueOf turns a null name into "null", so a colour is still chosen; the factor
        // 0.8 darkens each channel by a fifth.
        bitmap.eraseColor(UIHelper.alterColor(ColorGenerator.MATERIAL.getColor(String.valueOf(name)), 0.8f));
        return bitmap;
    }
}
