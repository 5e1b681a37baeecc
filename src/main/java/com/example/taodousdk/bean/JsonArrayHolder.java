/*
 * getArray parses a fresh JSONArray on each call, so edits to a returned array never reach the
 * holder, and text that fails to parse gives an empty array.
 */
package com.example.taodousdk.bean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * Carries a JSONArray through an Intent extra, as its text.
 */
public class JsonArrayHolder implements Serializable {
    private String array = "[]";

    public void setArray(JSONArray array) {
        this.array = array.toString();
    }

    public JSONArray getArray() {
        try {
            return new JSONArray(array);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
