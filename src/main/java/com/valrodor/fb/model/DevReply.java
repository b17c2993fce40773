/*
 * A reply written by the developer, which adds a user name to the fields of Reply. It can be
 * rebuilt from JSON only when that JSON carries the developer-reply type. Its toJson output adds
 * user_name to what Reply writes.
 */
package com.valrodor.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Developer reply
 */
public class DevReply extends Reply {
    protected String userName;

    /**
     * SDK developer can not create this object by constructor.
     */
    private DevReply(String id, String time, String content, String fbId, String userName) {
        super(id, time, content, fbId, TYPE.DEV_REPLY);
        this.userName = userName;
    }

    /**
     * Initializing this object with fields list
     */
    public DevReply(JSONObject replyJson) throws JSONException {
        super(replyJson);

        // super(replyJson) has already set type from the JSON, so a user reply's JSON is rejected
        // here with a JSONException.
        if (this.type != TYPE.DEV_REPLY) {
            throw new JSONException(DevReply.class.getName()
                    + ".type must be " + Reply.TYPE.DEV_REPLY);
        }

        // A missing user_name becomes "" rather than null.
        this.userName = replyJson.optString("user_name", "");
    }

    /**
     * Convert this instance to json object.
     */
    @Override
    public JSONObject toJson() {

        JSONObject result = super.toJson();
        // If super.toJson returns null, or the put fails, this method returns null.
        if (result != null) {
            try {
                result.put("user_name", userName);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
