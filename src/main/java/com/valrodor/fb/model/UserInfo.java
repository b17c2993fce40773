/*
 * Holds optional user profile data: an age group, a gender, and two string-to-string maps named
 * contact and remark. It converts this data to and from JSON. Reading JSON goes through the
 * package-private constructor. toJson writes only the fields that hold a value, so a round trip
 * keeps unset fields unset. The getters and setters hand out and replace the live maps, not
 * copies.
 */
package com.valrodor.fb.model;

import com.valrodor.common.Log;
import com.valrodor.common.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private static final String TAG = UserInfo.class.getName();
    /**
     * -1 marks "not set". toJson writes the age group only when it is greater than -1.
     */
    int ageGroup = -1;
    String gender = "";
    /**
     * The constructors create both maps, but the setters can replace them with null. toJson checks
     * for null before reading them.
     */
    Map<String, String> contact;
    Map<String, String> remark;

    public UserInfo() {


        contact = new HashMap<String, String>();
        remark = new HashMap<String, String>();
    }

    UserInfo(JSONObject jsonUserInfo) throws JSONException {

        // Missing keys fall back to the same defaults as the field initializers, -1 and "".
        this.ageGroup = jsonUserInfo.optInt("age_group", -1);
        this.gender = jsonUserInfo.optString("gender", "");

        contact = new HashMap<String, String>();
        remark = new HashMap<String, String>();

        JSONObject jsonContact = jsonUserInfo.optJSONObject("contact");
        if (jsonContact != null) {
            for (Iterator it = jsonContact.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                // Each key is copied into the map with its value read by getString. An absent
                // contact object leaves the map empty.
                contact.put(key, jsonContact.getString(key));
            }
        }

        JSONObject jsonRemark = jsonUserInfo.optJSONObject("remark");
        // Logs the raw remark object, which is the text "null" when the key is absent.
        Log.log(TAG, "" + jsonRemark);

        if (jsonRemark != null) {
            for (Iterator it = jsonRemark.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                remark.put(key, jsonRemark.getString(key));
            }
        }
    }

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            // For example, ageGroup 0 is written as "age_group": 0, while the default -1 is left
            // out entirely.
            if (this.ageGroup > -1) result.put("age_group", this.ageGroup);
            if (!StringUtil.isEmpty(gender)) result.put("gender", this.gender);

            // A null or empty map is left out rather than written as an empty object.
            if (contact != null
                    && contact.size() > 0) {
                JSONObject jo = new JSONObject();
                for (Map.Entry<String, String> me : this.contact.entrySet()) {
                    jo.put(me.getKey(), me.getValue());
                }

                result.put("contact", jo);
            }

            if (remark != null
                    && remark.size() > 0) {
                JSONObject jo = new JSONObject();
                for (Map.Entry<String, String> me : this.remark.entrySet()) {
                    jo.put(me.getKey(), me.getValue());
                }

                result.put("remark", jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Always returns the object, even after a JSONException; any entries added before the
        // failure are kept.
        return result;
    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }

    public Map<String, String> getRemark() {
        return remark;
    }

    public void setRemark(Map<String, String> remark) {
        this.remark = remark;
    }

}
