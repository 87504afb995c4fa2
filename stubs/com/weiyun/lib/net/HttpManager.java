// Stand-in for the weiyun network library (not served by any registry): runs requests on OkHttp.
package com.weiyun.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.weiyun.lib.net.callback.AbsCallback;
import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.net.request.BaseRequest;
import com.weiyun.lib.net.request.GetRequest;
import com.weiyun.lib.net.request.PostRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();
    /** The system property loanapp.api, when set, replaces this host in every URL. */
    private static final String API = "https://api.loanapp.example";

    private final OkHttpClient client = new OkHttpClient();
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized void addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
    }

    /** Sends the request; the callback hears of it on the main thread. */
    public <T> void execute(BaseRequest request, AbsCallback<T> callback) {
        Request.Builder builder = request.builder(request.url.replace(API, System.getProperty("loanapp.api", API)));
        synchronized (this) {
            commonHeaders.forEach(builder::header);
        }
        callback.onBefore(request);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    deliver(callback, call, r, callback.parseNetworkResponse(r), null);
                } catch (Exception e) {
                    deliver(callback, call, response, null, e);
                }
            }
        });
    }

    private static <T> void deliver(AbsCallback<T> callback, Call call, Response response, T t, Exception e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) {
                callback.onResponse(false, t, call.request(), response);
            } else {
                callback.onError(false, call, response, e);
            }
            callback.onAfter(false, t, call, response, e);
        });
    }
}
