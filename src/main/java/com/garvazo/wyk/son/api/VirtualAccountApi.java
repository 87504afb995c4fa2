/*
 * Creates and fetches the user's virtual payment account through two endpoints, reporting results
 * to a BaseView. createVirtualAccount posts the pay type, bank type and amount through
 * ParamsManager and passes a non-null BaseResponse to the view. pullVirtualAccount posts with no
 * body, signals completion through loadAfter and always answers the view from onResponse with
 * loadSuccess or, for a null model, loadFailed.
 */
package com.garvazo.wyk.son.api;

import android.content.Context;

import com.garvazo.wyk.son.base.BasePresenter;
import com.garvazo.wyk.son.base.BaseView;
import com.garvazo.wyk.son.base.ResponseCallback;
import com.garvazo.wyk.son.manager.ParamsManager;
import com.garvazo.wyk.son.model.BaseResponse;
import com.garvazo.wyk.son.model.VirtualAccountModel;
import com.weiyun.lib.net.HttpManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VirtualAccountApi extends BasePresenter<BaseView> {

    private Context context;
    private BaseView view;

    public VirtualAccountApi(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * All three values are strings and are sent as given; the amount is not parsed or checked
     * locally.
     */
    public void createVirtualAccount(String payType, String bankType, String amount) {
        String params = ParamsManager.getParams()
                .setParams("payType", payType)
                .setParams("bankType", bankType)
                .setParams("amount", amount)
                .build();
        HttpManager.post("https://api.loanapp.example/user/create_va").postJson(params).execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                if (baseResponse != null) {
                    view.loadSuccess(baseResponse);
                }
            }
        });
    }

    public void pullVirtualAccount() {
        // The false third constructor argument differs from the true used by createVirtualAccount.
        HttpManager.post("https://api.loanapp.example/user/virtual_account").execute(new ResponseCallback<VirtualAccountModel>(context,
                VirtualAccountModel.class, false) {
            @Override
            public void onAfter(boolean isFromCache, VirtualAccountModel virtualAccountModel, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, virtualAccountModel, call, response, e);
                view.loadAfter();
            }

            @Override
            public void onResponse(boolean isFromCache, VirtualAccountModel virtualAccountModel, Request request, Response response) {
                if (virtualAccountModel != null) {
                    view.loadSuccess(virtualAccountModel);
                } else {
                    // A null model is reported as a failure with an empty message, so in
                    // onResponse the view always gets either a success or a failure call.
                    view.loadFailed("");
                }
            }
        });
    }
}
