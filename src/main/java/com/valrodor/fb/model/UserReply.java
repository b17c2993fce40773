package com.valrodor.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User reply
 */
public class UserReply extends Reply {

    public UserReply(String id, String time, String content, String fbId) {
        super(id, time, content, fbId, TYPE.USER_REPLY);
    }

    /**
     * Initializing this object with fields list
     */
    UserReply(JSONObject replyJson) throws JSONException {
        super(replyJson);

        // Rejects JSON whose type isn't USER_REPLY, so a developer reply can't be read as a user
        // reply.
        if (this.type != TYPE.USER_REPLY) {
            throw new JSONException(UserReply.class.getName()
                    + ".type must be " + TYPE.USER_REPLY);
        }
    }

    /**
     * Convert this instance to json object.
     */
    @Override
    public JSONObject toJson() {
        return super.toJson();
    }
}
