/*
 * A TextView that shows one marquee item at a time. addItem replaces the text, size and colour
 * with the item's. removeAllItem clears only the text, so the last size and colour stay.
 */
package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 跑马灯控件：显示跑马灯项的文字，使用其字体大小、颜色和透明度
 */
public class PolyvMarqueeView extends TextView {

    public PolyvMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, text alpha 128 with colour 0xFFFF0000 gives 0x80FF0000, a half-transparent red.
     */
    public void addItem(PolyvMarqueeItem item) {
        setText(item.getText());
        // sp units make the size follow the user's font scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getSize());
        // The item's alpha (0-255) replaces the alpha of its colour.
        setTextColor((item.getTextAlpha() << 24) | (item.getColor() & 0x00FFFFFF));
    }

    public void removeAllItem() {
        setText("");
    }
}
