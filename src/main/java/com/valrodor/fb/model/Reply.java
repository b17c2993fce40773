package com.valrodor.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply in a feedback conversation, from the user or from the developer.
 */
public abstract class Reply {
    public enum TYPE {
        USER_REPLY, DEV_REPLY
    }

    protected String id;
    protected String time;
    protected String content;
    protected String fbId;
    protected TYPE type;

    protected Reply(String id, String time, String content, String fbId, TYPE type) {
        this.id = id;
        this.time = time;
        this.content = content;
        this.fbId = fbId;
        this.type = type;
    }

    /**
     * Initializing this object with fields list; a missing or unknown type fails.
     */
    protected Reply(JSONObject replyJson) throws JSONException {
        this.id = replyJson.optString("id", null);
        this.time = replyJson.optString("time", null);
        this.content = replyJson.optString("content", null);
        this.fbId = replyJson.optString("fb_id", null);
        try {
            this.type = TYPE.valueOf(replyJson.getString("type"));
        } catch (IllegalArgumentException e) {
            throw new JSONException("Unknown reply type: " + replyJson.getString("type"));
        }
    }

    /**
     * Convert this instance to json object, or null when it can't be written.
     */
    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            result.put("id", id);
            result.put("time", time);
            result.put("content", content);
            result.put("fb_id", fbId);
            result.put("type", type.name());
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
