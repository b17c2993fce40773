/*
 * Returns drawable resource ids for the feedback status-bar icon and the left and right reply
 * backgrounds. Each id is looked up by a fixed name through
 * ResourceHelper.getInstance(context).getDrawable.
 */
package com.valrodor.fb.res;

import android.content.Context;

import com.valrodor.common.ResourceHelper;

public class DrawableRes {

    public static int statusbarIcon(Context context) {
        return ResourceHelper.getInstance(context).getDrawable("valrodor_fb_statusbar_icon");
    }

    public static int replyLeftBackground(Context context) {
        return ResourceHelper.getInstance(context).getDrawable("valrodor_fb_reply_left_bg");
    }

    public static int replyRightBackground(Context context) {
        return ResourceHelper.getInstance(context).getDrawable("valrodor_fb_reply_right_bg");
    }
}
