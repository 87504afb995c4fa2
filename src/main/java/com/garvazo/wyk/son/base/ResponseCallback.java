/*
 * Reads each server answer, decrypting it when it can, and hands on the callback's T: the whole
 * BaseResponse when clazz is BaseResponse.class, else the data field read as clazz. With a Context
 * it shows a loading dialog from onBefore to onAfter and toasts network errors and refusals.
 * Without one, no dialog or toast appears and a refusal goes to the log. parseNetworkResponse
 * catches a refusal and onAfter reports it, so the two share the refusal field.
 */
package com.garvazo.wyk.son.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvazo.wyk.son.R;
import com.garvazo.wyk.son.model.BaseResponse;
import com.weiyun.lib.net.callback.AbsCallback;
import com.weiyun.lib.net.request.BaseRequest;
import com.weiyun.lib.utils.EncryptUtils;
import com.weiyun.lib.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns the server's encrypted answer into T: the BaseResponse itself when T is BaseResponse, else
 * its data. A code other than "0" gives null, and the server's msg is shown once the call ends.
 */
public abstract class ResponseCallback<T> extends AbsCallback<T> {

    /**
     * Null when built through the one-argument constructor, which is why every UI step checks it
     * first.
     */
    private final Context context;
    private final Class<T> clazz;
    private final boolean isShowLoadingDialog;
    private ProgressDialog dialog;
    /**
     * Set only when the server's code is not "0". For a code of "1" with msg "unknown order",
     * parsing returns null and onAfter toasts "unknown order".
     */
    private String refusal;

    public ResponseCallback(Class<T> clazz) {
        this(null, clazz, false);
    }

    public ResponseCallback(Context context, Class<T> clazz, boolean isShowLoadingDialog) {
        this.context = context;
        this.clazz = clazz;
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    @Override
    public void onBefore(BaseRequest request) {
        if (context != null && isShowLoadingDialog) {
            dialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
        }
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String result = response.body().string();
        try {
            // A body that fails to decrypt is parsed as it came, so plain JSON answers work too.
            result = EncryptUtils.decrypt(result);
        } catch (Exception e) {
            LogUtils.e("not encrypted: " + e);
        }
        JSONObject json = JSON.parseObject(result);
        BaseResponse baseResponse = json.toJavaObject(BaseResponse.class);
        if (!"0".equals(baseResponse.getCode())) {
            refusal = baseResponse.getMsg();
            return null;
        }
        if (clazz == BaseResponse.class) {
            return clazz.cast(baseResponse);
        }
        return json.getObject("data", clazz);
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        LogUtils.e("request failed: " + e);
        if (context != null) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
        // The dialog is closed before the refusal check, so it goes away on every outcome.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (refusal == null) {
            return;
        }
        if (context != null) {
            Toast.makeText(context, refusal, Toast.LENGTH_SHORT).show();
        } else {
            LogUtils.e(refusal);
        }
    }
}
