// Stand-in for the weiyun network library (not served by any registry): a request being built.
package com.weiyun.lib.net.request;

import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.callback.AbsCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class BaseRequest {

    public final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public BaseRequest params(String key, File file) {
        files.put(key, file);
        return this;
    }

    /** The method, URL and body of this request, sent to the given URL. */
    public abstract Request.Builder builder(String url);

    public <T> void execute(AbsCallback<T> callback) {
        HttpManager.getInstance().execute(this, callback);
    }
}
