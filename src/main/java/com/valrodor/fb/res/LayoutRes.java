/*
 * Returns layout resource ids for the feedback screens, the reply list header and items, and the
 * new-reply alert dialog. Each id is looked up by a fixed name through
 * ResourceHelper.getInstance(context).getLayout.
 */
package com.valrodor.fb.res;

import android.content.Context;

import com.valrodor.common.ResourceHelper;

/**
 * Get the Resource id from the feedback module.
 */
public class LayoutRes {

    public static int activityConversation(Context context) {
        return ResourceHelper.getInstance(context).getLayout("valrodor_fb_activity_conversation");
    }

    public static int activityContact(Context context) {
        return ResourceHelper.getInstance(context).getLayout("valrodor_fb_activity_contact");
    }

    /**
     * The list header and list item use separate layout names, so a list built from them uses two
     * layouts.
     */
    public static int listHeader(Context context) {
        return ResourceHelper.getInstance(context).getLayout("valrodor_fb_list_header");
    }

    public static int listItem(Context context) {
        return ResourceHelper.getInstance(context).getLayout("valrodor_fb_list_item");
    }

    public static int newReplyAlertDialog(Context context) {
        return ResourceHelper.getInstance(context).getLayout("valrodor_fb_new_reply_alert_dialog");
    }
}
