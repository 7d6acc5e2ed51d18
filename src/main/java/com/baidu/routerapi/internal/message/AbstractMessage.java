/*
 * Gives each subclass a toString that serialises its fields as JSON with Gson.
 */
package com.baidu.routerapi.internal.message;

import com.google.gson.Gson;

public class AbstractMessage {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
