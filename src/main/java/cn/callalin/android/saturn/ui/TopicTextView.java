/*
 * Displays topic text as styled spans: every setText call is routed through
 * SpannableUtils.createSpannable with the stored keywords, link listener, line height and link
 * style, so those setters must be called before the text is set to take effect. A one-shot colour
 * range stored by setHighLight is applied on the next setText and then cleared. Touches can go
 * through SaturnLinkMovementMethod, which remembers which MotionEventConsumer span was pressed and
 * sends it matching down and up events or a synthetic cancel. getLinkListener lazily supplies a
 * default listener that opens a URL in the in-app browser activity.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewDebug;
import android.widget.TextView;

import cn.callalin.android.saturn.activity.CommonBrowserActivity;
import cn.callalin.android.saturn.utils.SpannableUtils;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.List;

public class TopicTextView extends TextView {
    /**
     * Cached span copy of the displayed text, rebuilt by getTextSpannable whenever its characters
     * differ from getText().
     */
    private SpannableString content;

    private SaturnLinkMovementMethod movementMethod;
    private LinkListener linkListener;
    private List<String> highLightKeywords;
    private boolean textClick;
    private int linkUrlStyle;
    private int highLightColor;
    /**
     * Character range for the one-shot highlight; start and end both zero means no highlight is
     * pending.
     */
    private int highLightStart;
    private int highLightEnd;
    private int textLevel;

    public static final int LINK_URL_UNDERLINE = 1;
    public static final int LINK_URL_IMAGE = 2;

    public TopicTextView(Context context) {
        super(context);
        initOther(context, null);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther(context, attrs);
    }

    /**
     * Only stores the range; nothing is repainted until setText runs, which applies it and then
     * resets it.
     */
    public void setHighLight(int start, int end, int color) {
        highLightStart = start;
        highLightEnd = end;
        highLightColor = color;
    }

    public void doEmptyString() {
        try {
            SpannableString spanString = SpannableString.valueOf(getText());
            spanString.setSpan(null, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(spanString, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }
        // Spans are built from the current keywords, listener, line height and link style, so
        // later changes to those fields only show after another setText.
        SpannableString spanString = SpannableUtils.createSpannable(text, highLightKeywords, linkListener, getLineHeight(), linkUrlStyle);
        getPaint().setTextSize(getTextSize());

        // The sum test treats any range with a positive end as pending; for example
        // setHighLight(3, 8, red) colours offsets 3 up to 8 on the next call, then both ends are
        // zeroed so later texts stay uncoloured. The range must fit inside the new text, or
        // setSpan throws IndexOutOfBoundsException.
        if (highLightStart + highLightEnd > 0) {
            spanString.setSpan(new ForegroundColorSpan(highLightColor), highLightStart, highLightEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            highLightStart = 0;
            highLightEnd = 0;
        }

        super.setText(spanString, type);
    }


    /**
     * Re-applies the current size in pixels, which makes the platform lay the text out again with
     * the size read back through getTextSize.
     */
    public void setTextLevel(int textLevel) {
        this.textLevel = textLevel;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }


    @ViewDebug.ExportedProperty(category = "text")
    @Override
    public float getTextSize() {
        if (textLevel != -1) {
        }
        return super.getTextSize();
    }


    private void initOther(Context context, AttributeSet paramAttributeSet) {
    }

    public void setHighLightKeywords(List<String> highLightKeywords) {
        this.highLightKeywords = highLightKeywords;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    private final Object lock = new Object();

    /**
     * Lazily creates, under lock, a default listener that starts CommonBrowserActivity with the
     * URL in the "__url__" extra and "topicViewLink" as "__type__". A listener set through
     * setLinkListener is returned unchanged.
     */
    public LinkListener getLinkListener() {
        synchronized (lock) {
            if (linkListener == null) {
                linkListener = new LinkListener() {
                    @Override
                    public void doLink(String url) {
                        Intent intent = new Intent(getContext(), CommonBrowserActivity.class);
                        intent.putExtra("__url__", url);
                        intent.putExtra("__type__", "topicViewLink");
                        getContext().startActivity(intent);
                    }
                };
            }
            return linkListener;
        }
    }

    /**
     * Returns the cached copy while its characters still match the displayed text. The comparison
     * looks only at the characters, so a span change with equal text keeps the old copy.
     */
    public SpannableString getTextSpannable() {
        if (content == null || !content.toString().equals(getText().toString())) {
            content = new SpannableString(getText());
        }
        return content;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With textClick false and a movement method present, touches go to that method with the
        // cached spans instead of the default TextView handling.
        if (textClick) {
            return super.onTouchEvent(event);
        } else if (movementMethod != null) {
            return movementMethod.onTouchEvent(this, getTextSpannable(), event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Implemented by spans inside the text; SaturnLinkMovementMethod finds them at the touched
     * offset and forwards events to the one that was pressed.
     */
    public static interface MotionEventConsumer {

        boolean doEvent(final MotionEvent event, final TextView widget);

    }

    /**
     * {@see android.text.method.LinkMovementMethod}
     */
    public static class SaturnLinkMovementMethod extends LinkMovementMethod {

        /**
         * One instance is shared by every view that uses it, so the pressed-consumer field below
         * is shared state as well.
         */
        private static SaturnLinkMovementMethod instance;

        public static SaturnLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new SaturnLinkMovementMethod();
            }
            return instance;
        }

        /**
         * Consumer that received the last ACTION_DOWN and has not yet had its up or cancel.
         */
        private MotionEventConsumer eventConsumer;

        /**
         * Sends the pressed consumer a copy of the event with its action changed to ACTION_CANCEL,
         * clears the pressed state and recycles the copy, so a press that ends elsewhere is still
         * closed.
         */
        private void doEvent(final MotionEvent event, final TextView widget) {
            if (eventConsumer != null) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                eventConsumer.doEvent(cancel, widget);
                eventConsumer = null;
                cancel.recycle();
            }
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            MotionEventConsumer[] eventEvts = new MotionEventConsumer[0];

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll, as the line and offset lookups expect.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int lineTop = layout.getLineTop(line);
            int lineBottom = layout.getLineBottom(line);
            int lineLeft = (int) layout.getLineLeft(line);
            int lineRight = (int) layout.getLineRight(line);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans are looked up only when the touch lies strictly inside the line's bounds, so a
            // tap past the end of a short line doesn't hit the span nearest that point.
            if (event.getY() > lineTop && event.getY() < lineBottom && event.getX() > lineLeft && event.getX() < lineRight) {
                eventEvts = buffer.getSpans(off, off, MotionEventConsumer.class);
            }

            boolean isHandled = false;
            if (eventEvts != null && eventEvts.length != 0) {
                isHandled = true;
                // An up on the same span that got the down delivers the real up event; an up on
                // another span cancels the pressed one, and the new span gets nothing.
                if (action == MotionEvent.ACTION_UP) {
                    if (eventConsumer != null) {
                        if (eventEvts[0] == eventConsumer) {
                            // 当前的span 和前一次被按下的span是同一个时，进行处理
                            eventConsumer.doEvent(event, widget);
                            eventConsumer = null;
                        } else {
                            doEvent(event, widget);
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // A new down first cancels any unfinished press, then the first span returned
                    // at the offset becomes the pressed consumer.
                    if (eventConsumer != null) {
                        doEvent(event, widget);
                    }
                    eventEvts[0].doEvent(event, widget);
                    eventConsumer = eventEvts[0];
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moving onto a different span cancels the press; moving within the same span
                    // is only marked handled.
                    if (eventConsumer != null && eventConsumer != eventEvts[0]) {
                        doEvent(event, widget);
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    if (eventConsumer != null) {
                        doEvent(event, widget);
                    }
                }
            } else {
                if (eventConsumer != null) {
                    // 当按下的是一个链接，但是手指移动到一个非链接区域，进行处理
                    doEvent(event, widget);
                    isHandled = true;
                }
            }
            // True whenever a consumer span is under the touch or a press had to be cancelled.
            return isHandled;
        }
    }

    public interface LinkListener {
        public void doLink(String url);
    }

}
