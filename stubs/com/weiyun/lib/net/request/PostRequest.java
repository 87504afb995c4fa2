// Stand-in for the weiyun network library (not served by any registry): a POST with a JSON body,
// or a multipart form when params or files are given.
package com.weiyun.lib.net.request;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest {

    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest postJson(String json) {
        body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        return this;
    }

    @Override
    public Request.Builder builder(String url) {
        if (params.isEmpty() && files.isEmpty()) {
            return new Request.Builder().url(url).post(body);
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach(form::addFormDataPart);
        files.forEach((key, file) -> form.addFormDataPart(key, file.getName(),
                RequestBody.create(MediaType.get("application/octet-stream"), file)));
        return new Request.Builder().url(url).post(form.build());
    }
}
