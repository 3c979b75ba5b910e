/*
 * Shows an integer as text whose digits are drawn as images. setText turns any incoming text into
 * an Integer, and format rebuilds it as a span string. In that string, each character found in
 * DigitResourceMap is covered by an ImageSpan, and any other character, such as the '-' of a
 * negative value, stays plain text.
 */
package com.dalranix.xgn_en.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalranix.core.app.ExApplication;

import java.util.HashMap;

public class ImageNumberTextView extends TextView {
    /**
     * Static, so one map is shared by every instance and by the static format.
     */
    private static HashMap digitDrawables = new DigitResourceMap();

    public ImageNumberTextView(Context context) {
        this(context, null);
    }

    public ImageNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setText(getText(), BufferType.NORMAL);
    }

    /**
     * FORMAT NUMBER TO IMAGE NUMBER
     */
    public static CharSequence format(Integer value) {
        // Drawables come from the application context, so format works without a view instance.
        Context context = ExApplication.Get();
        String temp = String.valueOf(value);
        SpannableStringBuilder builder = new SpannableStringBuilder(temp);

        // Span index i lines up with the builder because the builder holds the same string; for
        // -42, "-42" gets spans at 1..2 and 2..3.
        char[] chs = temp.toCharArray();
        for (int i = 0; i < chs.length; i++) {
            char ch = chs[i];
            Integer resId = (Integer) digitDrawables.get(ch);

            if (resId != null) {
                Drawable drawable = context.getResources().getDrawable(resId);
                // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic
                // size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Integer value = null;
        try {
            // Blank or all-whitespace text shows as 0. Other text is not trimmed, so " 5" fails to
            // parse.
            text = "".equals(text.toString().trim()) ? "0" : text;
            value = Integer.valueOf(text.toString());
        } catch (Exception e) {
            // Non-numeric text, values beyond int range and null text all end up here as one
            // unchecked exception.
            throw new RuntimeException("the text value is not a number", e);
        }

        super.setText(format(value), type);
    }
}
