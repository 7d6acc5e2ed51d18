/*
 * Reads an HTTP response body as text and fills a SubUrlInfoResponse from its JSON errorno,
 * sub_url and mimetype fields. parse delegates to paserResponse and turns the Gson and argument
 * exceptions escaping it into JSONException. paserResponse swallows org.json errors itself, so a
 * malformed body yields a partly filled object instead of an exception.
 */
package com.baidu.router.io.parser;

import com.baidu.router.io.model.SubUrlInfoResponse;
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

public class GetSubUrlInfoParser implements IApiResultParseable<SubUrlInfoResponse> {

    private static final String TAG = "GetSubUrlInfoParser";
    private static final String ERRNO = "errorno";
    private static final String SUBURL = "sub_url";
    private static final String MIMETYPE = "mimetype";

    @Override
    public SubUrlInfoResponse parse(HttpResponse response) throws JSONException {

        SubUrlInfoResponse subUrlInfo = null;
        try {
            subUrlInfo = paserResponse(response);
        } catch (JsonSyntaxException e) {

            RouterLog.d(TAG, e.toString());
            throw new JSONException(e.getMessage());
        } catch (JsonParseException e) {
            // JsonIOException, raised by paserResponse for a failed read, extends
            // JsonParseException and so also ends here as a JSONException.
            throw new JSONException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        } catch (Exception e) {
            // Any other exception is only logged, and parse then returns null.
            RouterLog.d(TAG, e.toString());
        }

        RouterLog.d(TAG, "subUrlInfo:" + subUrlInfo);
        return subUrlInfo;
    }


    public SubUrlInfoResponse paserResponse(HttpResponse response) {

        String responseText = null;
        // A failed network read is raised as an error. A ParseException is only logged, so the
        // JSON step below still runs and its errors are caught there.
        try {
            responseText = EntityUtils.toString(response.getEntity()).trim();
            RouterLog.d(TAG, "response:" + responseText);
        } catch (ParseException e) {
            RouterLog.d(TAG, "ParseException:e:" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            RouterLog.d(TAG, "IOException:e:" + e.toString());
            e.printStackTrace();
            throw new JsonIOException(e);
        }

        SubUrlInfoResponse result = new SubUrlInfoResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseText);

            result.errorno = jsonObject.getInt(ERRNO);
            // Only errorno 200 reads the two string fields; any other code leaves them unset.
            if (result.errorno == 200) {
                result.sub_url = jsonObject.getString(SUBURL);
                result.mimetype = jsonObject.getString(MIMETYPE);
            }

            RouterLog.d(TAG, "responseEntity::" + result);

        } catch (JSONException e1) {
            // A missing key stops filling midway: for {"errorno":200,"sub_url":"a"} the mimetype
            // lookup throws, so result keeps errorno 200 and sub_url "a" but no mimetype.
            RouterLog.e(TAG, "e1:" + e1.toString(), e1);
        }

        return result;
    }

}
