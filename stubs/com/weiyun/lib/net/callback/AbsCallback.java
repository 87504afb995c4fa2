// Stand-in for the weiyun network library (not served by any registry): the callback base.
package com.weiyun.lib.net.callback;

import com.weiyun.lib.net.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Called on the main thread: onBefore, then onResponse or onError, then onAfter.
 * parseNetworkResponse turns the body into T on the network thread.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }

    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
    }
}
