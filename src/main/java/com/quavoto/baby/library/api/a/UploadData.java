/*
 * Holds one upload for ApiClient.uploadFile: the file bytes, its name and the map sent as form
 * fields.
 */
package com.quavoto.baby.library.api.a;

import java.util.Map;

public class UploadData
{
    public byte[] data;
    public String fileName;
    public Map<String, String> headers;
}
