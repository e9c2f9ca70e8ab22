/*
 * TextView that shows a comment's full text; setFullString simply sets that text.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示评论全文的TextView
 */
public class CollapsibleTextView extends TextView {

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullString(String text) {
        setText(text);
    }
}
