/*
 * Returns view ids from the feedback layouts. Each id is looked up by a fixed name through
 * ResourceHelper.getInstance(context).getId. The methods keep no state and differ only in the name
 * they pass.
 */
package com.valrodor.fb.res;

import android.content.Context;

import com.valrodor.common.ResourceHelper;

/**
 * Get the Resource id from the feedback module.
 */
public class IdRes {
    public static int conversationValrodorLogo(Context context){
        return ResourceHelper.getInstance(context).getId("valrodor_fb_conversation_valrodor_logo");
    }

    public static int contactInfo(Context context){
        return ResourceHelper.getInstance(context).getId("valrodor_fb_contact_info");
    }

    /**
     * "valrodor_fb_contact_update_at" is also used in StringRes. There it is resolved with
     * getString, so the same name yields a string id, not this view id.
     */
    public static int contactUpdateAt(Context context){
        return ResourceHelper.getInstance(context).getId("valrodor_fb_contact_update_at");
    }

    /**
     * "valrodor_fb_reply_content" is a separate name from the _left and _right variants below, so
     * each resolves to its own id.
     */
    public static int replyContent(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_reply_content");
    }

    public static int replyList(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_reply_list");
    }

    public static int conversationContactEntry(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_conversation_contact_entry");
    }

    /**
     * The send and save entries map to separate names, so each gets its own view id.
     */
    public static int send(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_send");
    }

    public static int save(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_save");
    }

    public static int back(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_back");
    }

    public static int replyDate(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_reply_date");
    }

    /**
     * The left and right content views are resolved separately; a caller chooses one of them per
     * reply.
     */
    public static int replyContentLeft(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_reply_content_left");
    }

    public static int replyContentRight(Context context) {
        return ResourceHelper.getInstance(context).getId("valrodor_fb_reply_content_right");
    }
}
