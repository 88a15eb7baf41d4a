// Stand-in for ReadMoreOption (com.devs.readmoreoption): cuts a TextView's text after a number of
// characters and adds a clickable "more" / "less" label that toggles the full text.
package com.devs.readmoreoption;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shortens long text in a TextView. Text within the limit is shown unchanged; longer text is cut,
 * followed by "... " and the more label. Tapping the more label shows the whole text followed by
 * the less label, and tapping that cuts it again.
 */
public class ReadMoreOption {

    /** The length counts characters of the text (the only kind of length here). */
    public static final int TYPE_CHARACTER = 2;

    private final int textLength;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;

    private ReadMoreOption(Builder builder) {
        this.textLength = builder.textLength;
        this.moreLabel = builder.moreLabel;
        this.lessLabel = builder.lessLabel;
        this.moreLabelColor = builder.moreLabelColor;
        this.lessLabelColor = builder.lessLabelColor;
    }

    /**
     * Shows text in textView, cut with a more label when it is longer than the limit.
     */
    public void addReadMoreTo(TextView textView, CharSequence text) {
        if (text.length() <= textLength) {
            textView.setText(text);
            return;
        }
        showCollapsed(textView, text, textLength);
    }

    private void showCollapsed(final TextView textView, final CharSequence text, final int cutAt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text.subSequence(0, cutAt));
        builder.append("... ");
        appendLabel(builder, moreLabel, moreLabelColor, new Runnable() {
            @Override
            public void run() {
                showExpanded(textView, text, cutAt);
            }
        });
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showExpanded(final TextView textView, final CharSequence text, final int cutAt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append(" ");
        appendLabel(builder, lessLabel, lessLabelColor, new Runnable() {
            @Override
            public void run() {
                showCollapsed(textView, text, cutAt);
            }
        });
        textView.setText(builder, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Appends label as a coloured, not underlined link that runs onClick.
     */
    private static void appendLabel(SpannableStringBuilder builder, String label, final int color,
                                    final Runnable onClick) {
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Collects the options; without calls the text is cut after 100 characters with blue
     * "read more" / "read less" labels.
     */
    public static class Builder {
        private int textLength = 100;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = Color.BLUE;
        private int lessLabelColor = Color.BLUE;

        public Builder(Context context) {
        }

        /**
         * length is a count of characters; type is TYPE_CHARACTER, the only kind counted here.
         */
        public Builder textLength(int length, int type) {
            this.textLength = length;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
