/*
 * Turns text into clickable link spans each time text is set, then routes taps on them to a
 * listener. setText runs the three patterns in a fixed order: web addresses, then topics, then
 * mentions. addLinks drops any match that overlaps a span already placed, so earlier kinds win.
 * Each LinkSpan keeps its own matched text and kind and reads the view's listener only when
 * tapped, so the listener may be set before or after the text.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view for weibo-style text: "@name " mentions, "#topic#" topics and web addresses are shown
 * as links, and a tap on one reports the matched text (with its @ or # marks) to the listener.
 * Taps elsewhere pass through to the parent, so list rows stay clickable.
 */
public class WeiboTextView extends TextView {

    private static final Pattern AT = Pattern.compile("@[^@#\\s]+\\s?");
    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");
    private static final Pattern URL = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?\\[\\]@!$&'()*+,;=%]+");
    private static final int LINK_COLOR = Color.parseColor("#4A90E2");

    private OnLinkClickListener mOnLinkClickListener;

    public WeiboTextView(Context context) {
        this(context, null);
    }

    public WeiboTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod makes the spans react to taps, and TextView makes itself focusable
        // and clickable when it is set. The three calls below must therefore come after it, so
        // that taps outside links reach the parent.
        setMovementMethod(LinkMovementMethod.getInstance());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
        // Hides the background the movement method paints over a pressed link.
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        mOnLinkClickListener = onLinkClickListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is passed through with no spans.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString span = new SpannableString(text);
        addLinks(span, URL, LinkType.URL);
        addLinks(span, TOPIC, LinkType.TOPIC);
        addLinks(span, AT, LinkType.AT);
        super.setText(span, BufferType.SPANNABLE);
    }

    private void addLinks(SpannableString span, Pattern pattern, final LinkType type) {
        Matcher m = pattern.matcher(span.toString());
        while (m.find()) {
            // getSpans returns every LinkSpan touching the range, so a match that only partly
            // overlaps an earlier link is dropped, not trimmed.
            if (span.getSpans(m.start(), m.end(), LinkSpan.class).length > 0) {
                continue;
            }
            span.setSpan(new LinkSpan(m.group(), type), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Name of the first topic in the text without its # marks, or "" when there is none. */
    public String getLableName() {
        Matcher m = TOPIC.matcher(getText().toString());
        if (m.find()) {
            String topic = m.group();
            // Strips the leading and trailing #; TOPIC needs at least one character between them,
            // so "#travel# pics" gives "travel".
            return topic.substring(1, topic.length() - 1);
        }
        return "";
    }

    private enum LinkType {
        AT, TOPIC, URL
    }

    private class LinkSpan extends ClickableSpan {
        private final String mText;
        private final LinkType mType;

        LinkSpan(String text, LinkType type) {
            mText = text;
            mType = type;
        }

        @Override
        public void onClick(View widget) {
            // The outer listener is read at tap time, so spans made before setOnLinkClickListener
            // still report to it.
            if (mOnLinkClickListener == null) {
                return;
            }
            switch (mType) {
                case AT:
                    mOnLinkClickListener.onAtClick(mText);
                    break;
                case TOPIC:
                    mOnLinkClickListener.onTopicClick(mText);
                    break;
                default:
                    mOnLinkClickListener.onUrlClick(mText);
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so the default link colour and underline are replaced by the
            // fixed colour with no underline.
            ds.setColor(LINK_COLOR);
            ds.setUnderlineText(false);
        }
    }

    public interface OnLinkClickListener {
        void onAtClick(String at);

        void onTopicClick(String topic);

        void onUrlClick(String url);
    }
}
