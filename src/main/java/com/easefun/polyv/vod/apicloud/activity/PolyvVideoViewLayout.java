/*
 * Root layout of the player view: a RelativeLayout that adds no behaviour of its own and has only
 * the constructor that layout inflation calls.
 */
package com.easefun.polyv.vod.apicloud.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 播放器布局的根控件
 */
public class PolyvVideoViewLayout extends RelativeLayout {

    public PolyvVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
