/*
 * Holds the four top-level string fields of a JSON reply: code, message, data and SESSIONID.
 * generateInstance builds the object from raw text with org.json. The data field keeps any nested
 * payload as text for later parsing.
 */
package com.dorvitix.translation.Gson;

import com.dorvitix.translation.Helper.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Gson_dorvitix {

    public String SESSIONID;
    public String code;
    public String message;
    public String data;

    public String getSESSIONID() {
        return SESSIONID;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    /**
     * Returns null for input that CommonUtil.isEmpty rejects and throws JSONException for
     * malformed text. optString gives "" for a missing key, so a reply without "code" yields code
     * "" rather than null. For an object under "data", optString returns its JSON text.
     */
    public static Gson_dorvitix generateInstance(String jsonStr) throws JSONException {
        Gson_dorvitix newInstance = null;
        if (CommonUtil.isEmpty(jsonStr)) {
            return newInstance;
        }
        JSONObject jsonObject = new JSONObject(jsonStr);
        newInstance = new Gson_dorvitix();
        newInstance.code = jsonObject.optString("code");
        newInstance.message = jsonObject.optString("message");
        newInstance.data = jsonObject.optString("data");
        newInstance.SESSIONID = jsonObject.optString("SESSIONID");
        return newInstance;
    }

    @Override
    public String toString() {
        return "Gson_dorvitix{" +
                "SESSIONID='" + SESSIONID + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
