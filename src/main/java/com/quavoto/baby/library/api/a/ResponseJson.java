/*
 * Builds the JSON strings that callbacks receive. wrapResponse and wrapSuccess parse the response
 * body as a JSON object and add the HTTP status as code; wrapResponse also copies the X-Request-Id
 * header. With no body, they produce a 408 object with error_code 40800 or a plain code 200 object
 * instead. errorJson builds a code 500 object from a given error code and message. Whenever a
 * JSONException occurs, for example when the body is not a JSON object, the stack trace is printed
 * and an empty string is returned.
 */
package com.quavoto.baby.library.api.a;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseJson
{
    public static String wrapResponse(int statusCode, Header[] headers, byte[] responseBytes)
    {
        String resultJson = "";
        try {
            if (responseBytes != null) {
                // Bytes are decoded with the platform's default charset.
                String responseStr = new String(responseBytes);
                JSONObject responseJson = new JSONObject(responseStr);
                // code overwrites any code field already in the body: a 404 with body {"a":1}
                // yields a and code 404.
                responseJson.put("code", statusCode);
                // headers must be non-null when a body exists. Only the exact, case-sensitive name
                // matches, and if the header repeats, the last value wins.
                for (Header header : headers) {
                    if ("X-Request-Id".equals(header.getName())) {
                        responseJson.put("X-Request-Id", header.getValue());
                    }
                }
                resultJson = responseJson.toString();
            } else {
                JSONObject responseJson = new JSONObject();
                responseJson.put("code", 408);
                responseJson.put("error_code", 40800);
                responseJson.put("X-Request-Id", "NONE");
                responseJson.put("message", "There is nothing responsed, mybe timeout happend.");
                resultJson = responseJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    public static String wrapSuccess(int statusCode, Header[] headers, byte[] responseBytes)
    {
        String resultJson = "";
        try {
            if (responseBytes != null) {
                String responseStr = new String(responseBytes);
                JSONObject responseJson = new JSONObject(responseStr);
                responseJson.put("code", statusCode);
                resultJson = responseJson.toString();
            } else {
                JSONObject responseJson = new JSONObject();
                responseJson.put("code", 200);
                resultJson = responseJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson;
    }

    public static String errorJson(int errorCode, String message)
    {
        String resultJson = "";
        try {
            JSONObject responseJson = new JSONObject();
            responseJson.put("code", 500);
            responseJson.put("error_code", errorCode);
            responseJson.put("message", message);
            responseJson.put("X-Request-Id", "NONE");
            resultJson = responseJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultJson;
    }
}
