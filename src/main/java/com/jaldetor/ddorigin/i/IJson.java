/*
 * Lets an object fill its own fields from a JSON object, as Tweet does.
 */
package com.jaldetor.ddorigin.i;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJson {

    public void jsonParse(JSONObject json) throws JSONException;

    public void jsonSerialize() throws JSONException;

}
