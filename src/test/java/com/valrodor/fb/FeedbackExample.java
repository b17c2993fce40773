/*
 * A Robolectric run that prints, rather than checks, what the feedback module produces for a fixed
 * device id. It prints a feedback id, a user reply and a developer reply as JSON, the user
 * details, the device details and resource ids looked up by name.
 */
package com.valrodor.fb;

import android.content.Context;
import android.provider.Settings;

import com.valrodor.fb.device.FeedbackInfo;
import com.valrodor.fb.model.DevReply;
import com.valrodor.fb.model.UserInfo;
import com.valrodor.fb.model.UserReply;
import com.valrodor.fb.res.AnimRes;
import com.valrodor.fb.res.DrawableRes;
import com.valrodor.fb.res.IdRes;
import com.valrodor.fb.res.LayoutRes;
import com.valrodor.fb.res.StringRes;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feedback module's example: mvn -B test -Dtest=FeedbackExample
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackExample {
    @Test
    public void run() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        // Set before any id is generated, so that every later step sees this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        String fbId = FeedbackInfo.generateFbId(context);
        System.out.println("feedback id: " + fbId);
        System.out.println("user reply: " + new UserReply(FeedbackInfo.generateRpId(), "2013-06-20 10:00", "The app stops on start.", fbId).toJson());
        // The developer reply is built as raw JSON with a user_name field and goes through the
        // DevReply JSON constructor, the same path a reply takes when it arrives as JSON.
        JSONObject answer = new JSONObject().put("id", FeedbackInfo.generateRpId()).put("time", "2013-06-21 09:30")
                .put("content", "Fixed in the next version.").put("fb_id", fbId).put("type", "DEV_REPLY").put("user_name", "developer");
        System.out.println("developer reply: " + new DevReply(answer).toJson());
        UserInfo user = new UserInfo();
        user.setAgeGroup(3);
        // The contact is a map held by UserInfo and is filled in place.
        user.getContact().put("email", "user@example.com");
        System.out.println("user details: " + user.toJson());
        System.out.println("device details: " + FeedbackInfo.buildDeviceInfo(context));
        // The message format string is filled with the argument 2 to show that it takes one value.
        System.out.println("resources: layout " + LayoutRes.activityConversation(context) + ", id " + IdRes.send(context)
                + ", anim " + AnimRes.slideInFromRight(context) + ", drawable " + DrawableRes.statusbarIcon(context)
                + ", string \"" + context.getString(StringRes.notificationContentFormatterMultipleMsg(context), 2) + "\"");
    }
}
