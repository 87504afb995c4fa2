// Stand-in for the weiyun network library (not served by any registry): gives the body as text.
package com.weiyun.lib.net.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
