/*
 * Reads an account's third-party login info from a JSON body into an AccountThirdInfo.
 * paserResponse reads the body and extracts the fields. parse maps Gson-type exceptions to
 * JSONException, and any other failure is logged and yields null.
 */
package com.baidu.router.io.parser;

import android.text.TextUtils;

import com.baidu.router.io.model.AccountThirdInfo;
import com.baidu.router.util.RouterLog;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountThirdInfoParser implements IApiResultParseable<AccountThirdInfo> {

    private static final String TAG = "GetAccountThirdInfoParser";
    private static final String ERRNO = "errno";
    private static final String TYPE = "type";
    private static final String PASSNAME = "pass_name";
    private static final String FIRSTLOGIN = "first_login";


    /**
     * Gson syntax, parse and illegal-argument errors become JSONException. This includes the
     * JsonIOException that paserResponse wraps a read failure in, since it is a
     * JsonParseException. Any other exception is logged and null is returned.
     */
    @Override
    public AccountThirdInfo parse(HttpResponse httpResponse) throws JSONException {
        AccountThirdInfo responseEntity = null;
        try {
            responseEntity = paserResponse(httpResponse);
        } catch (JsonSyntaxException e) {
            RouterLog.d(TAG, e.toString());
            throw new JSONException(e.getMessage());
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            RouterLog.d(TAG, e.toString());
        }
        RouterLog.d(TAG, "accountThirdInfo:" + responseEntity);
        return responseEntity;
    }

    /**
     * Returns an object even for a malformed JSON body. Any JSONException is logged, fields read
     * before it stay set, and the rest keep their defaults.
     */
    public AccountThirdInfo paserResponse(HttpResponse httpResponse) {
        String response = null;
        AccountThirdInfo responseEntity = null;
        try {
            // A failed network read is raised as an error. A ParseException is only logged, so the
            // parsing below then runs on a null string.
            response = EntityUtils.toString(httpResponse.getEntity()).trim();
            RouterLog.d(TAG, "response:" + response);
        } catch (ParseException e) {
            RouterLog.d(TAG, "ParseException:e:" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            RouterLog.d(TAG, "IOException:e:" + e.toString());
            e.printStackTrace();
            throw new JsonIOException(e);
        }

        // Created before JSON parsing so that a malformed body still returns an object, with its
        // fields at their defaults.
        responseEntity = new AccountThirdInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);
            responseEntity.errno = jsonObject.getInt(ERRNO);
            // type, pass_name and first_login are read only when errno is 0, and a type of 0
            // leaves pass_name and first_login unset. Any missing key throws JSONException, which
            // the catch below logs.
            if (responseEntity.errno == 0) {
                responseEntity.type = jsonObject.getInt(TYPE);
                if (responseEntity.type != 0) {
                    if (!TextUtils.isEmpty(PASSNAME)) {
                        responseEntity.pass_name = jsonObject.getString(PASSNAME);
                    }
                    if (!TextUtils.isEmpty(FIRSTLOGIN)) {
                        responseEntity.first_login = jsonObject.getInt(FIRSTLOGIN);
                    }
                }
            }
            RouterLog.d(TAG, "responseEntity::" + responseEntity);
        } catch (JSONException e) {
            RouterLog.e(TAG, "e1:" + e.toString(), e);
        }
        return responseEntity;
    }
}
