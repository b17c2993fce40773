/*
 * Returns animation resource ids for the feedback slide transitions. Each one is looked up by a
 * fixed name through ResourceHelper.getInstance(context).getAnim. The methods are independent and
 * keep no state.
 */
package com.valrodor.fb.res;

import android.content.Context;

import com.valrodor.common.ResourceHelper;

public class AnimRes {

    public static int slideInFromRight(Context context) {
        return ResourceHelper.getInstance(context).getAnim("valrodor_fb_slide_in_from_right");
    }

    /**
     * Each method differs only in the name it passes, so renaming an anim resource means changing
     * only the matching string here.
     */
    public static int slideInFromLeft(Context context){
        return ResourceHelper.getInstance(context).getAnim("valrodor_fb_slide_in_from_left");
    }

    public static int slideOutFromRight(Context context) {
        return ResourceHelper.getInstance(context).getAnim("valrodor_fb_slide_out_from_right");
    }

    public static int slideOutFromLeft(Context context) {
        return ResourceHelper.getInstance(context).getAnim("valrodor_fb_slide_out_from_left");
    }
}
