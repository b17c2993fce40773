/*
 * Robolectric tests of the feedback module. Replies round-trip through JSON, and only into the
 * class that matches their type field. UserInfo leaves unset fields out and reads its JSON back.
 * The feedback id and device info carry the manifest app key, the secure id and the library
 * version, and resources resolve by name to nonzero ids.
 */
package com.valrodor.fb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import com.valrodor.fb.device.FeedbackInfo;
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

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void repliesGoToJsonAndBackByTheirType() throws JSONException {
        JSONObject json = new UserReply("RP1", "2013-06-20", "It crashes", "FB1").toJson();
        assertEquals("USER_REPLY", json.getString("type"));
        // Comparing the re-serialized strings checks that every field survives the round trip in
        // the same order.
        assertEquals(json.toString(), new UserReply(json).toJson().toString());
        // A USER_REPLY object must be refused by the developer-reply constructor.
        assertThrows(JSONException.class, () -> new DevReply(json));

        // The same object is changed and reused, and the added user_name must also survive
        // DevReply's round trip.
        json.put("type", "DEV_REPLY").put("user_name", "dev");
        assertEquals(json.toString(), new DevReply(json).toJson().toString());
        assertThrows(JSONException.class, () -> new UserReply(json));
        // An unknown type must surface as JSONException, because the Reply constructor turns the
        // enum's IllegalArgumentException into one.
        json.put("type", "OTHER");
        assertThrows(JSONException.class, () -> new DevReply(json));
    }

    @Test
    public void userInfoLeavesUnsetFieldsOutAndReadsBack() throws JSONException {
        UserInfo info = new UserInfo();
        info.getContact().put("email", "user@example.com");
        // Only contact is written, because age group, gender and remark are unset.
        assertEquals("{\"contact\":{\"email\":\"user@example.com\"}}", info.toJson().toString());

        info.setAgeGroup(2);
        info.setGender("female");
        UserInfo back = new UserInfo(info.toJson());
        assertEquals(2, back.getAgeGroup());
        assertEquals("female", back.getGender());
        assertEquals("user@example.com", back.getContact().get("email"));
        // The unset remark comes back empty rather than null.
        assertTrue(back.getRemark().isEmpty());
    }

    @Test
    public void idsAndDeviceInfoCarryTheAppKeyDeviceAndLibraryVersion() throws JSONException {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        String fbId = FeedbackInfo.generateFbId(context);
        // The pattern expects FB, then the app key and a 32-digit hex value in brackets, then 17
        // digits.
        assertTrue(fbId, fbId.matches("FB\\[showbox-feedback_d111f50a599b0a9fe3ef9e1c6b68ec88]\\d{17}"));
        JSONObject device = FeedbackInfo.buildDeviceInfo(context);
        assertEquals(Constants.SDK_VERSION, device.getString("sdk_version"));
        // This is the manifest meta-data value, the same one that appears in the bracketed part of
        // the feedback id.
        assertEquals("showbox-feedback", device.getString("appkey"));
        assertEquals(1, device.getInt("version_code"));
        assertEquals("com.welvaren", device.getString("package"));
    }

    @Test
    public void resourcesResolveByName() {
        View contact = LayoutInflater.from(context).inflate(LayoutRes.activityContact(context), null);
        assertTrue(contact.findViewById(IdRes.contactInfo(context)) != null && contact.findViewById(IdRes.save(context)) != null);
        assertEquals("Last updated: today", context.getString(StringRes.contactUpdateAt(context), "today"));
        // Each id must be nonzero, because 0 is what a lookup by name returns for an unknown name.
        for (int id : new int[]{LayoutRes.activityConversation(context), LayoutRes.listItem(context),
                AnimRes.slideInFromLeft(context), DrawableRes.replyRightBackground(context)}) {
            assertFalse(id == 0);
        }
    }
}
