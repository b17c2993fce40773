/*
 * Returns string resource ids used by the feedback module. Each id is looked up by a fixed name
 * through ResourceHelper.getInstance(context).getString. The methods return ids, not text, so the
 * caller must resolve them.
 */
package com.valrodor.fb.res;

import android.content.Context;

import com.valrodor.common.ResourceHelper;

/**
 * Get the Resource id from the feedback module.
 */
public class StringRes {

    /**
     * Shares its name with IdRes.contactUpdateAt, but here the name is resolved as a string
     * resource.
     */
    public static int contactUpdateAt(Context context){
        return ResourceHelper.getInstance(context).getString("valrodor_fb_contact_update_at");
    }

    public static int notificationTickerText(Context context) {
        return ResourceHelper.getInstance(context).getString("valrodor_fb_notification_ticker_text");
    }

    /**
     * Returns the id of a format string for one message; the multiple-message variant below is a
     * separate resource.
     */
    public static int notificationContentFormatterSingleMsg(Context context){
        return ResourceHelper.getInstance(context).getString("valrodor_fb_notification_content_formatter_single_msg");
    }

    public static int notificationContentFormatterMultipleMsg(Context context){
        return ResourceHelper.getInstance(context).getString("valrodor_fb_notification_content_formatter_multiple_msg");
    }

}
