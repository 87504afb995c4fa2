// Stand-in for the weiyun network library (not served by any registry): a GET, params in the query.
package com.weiyun.lib.net.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request.Builder builder(String url) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        params.forEach(query::addQueryParameter);
        return new Request.Builder().url(query.build());
    }
}
