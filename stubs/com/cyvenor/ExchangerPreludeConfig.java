package com.cyvenor;

import org.json.JSONException;
import org.json.JSONObject;

/** Part of the Exchanger SDK stand-in: a prelude's settings, read from JSON. */
public class ExchangerPreludeConfig {

    final JSONObject settings;

    ExchangerPreludeConfig(JSONObject settings) {
        this.settings = settings;
    }

    /** Gives null for malformed JSON. */
    public static ExchangerPreludeConfig buildFromJSONString(String json) {
        try {
            return new ExchangerPreludeConfig(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
