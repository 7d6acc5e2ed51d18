/*
 * Turns one HttpResponse into a typed result, reporting bad JSON as JSONException.
 */
package com.baidu.router.io.parser;

import org.apache.http.HttpResponse;
import org.json.JSONException;

public interface IApiResultParseable<T> {

    T parse(final HttpResponse response) throws JSONException;
}
