/*
 * Wraps the home-screen, order, config, version-check, login and device-activation endpoints
 * behind one presenter that holds a Context and a BaseView. Each public method builds a payload
 * from ParamsManager plus its own fields, sends it through HttpManager, and gives a non-null
 * parsed model to view.loadSuccess; some methods also signal completion with view.loadAfter.
 * SPUtils preferences carry state between calls: apply_source and is_modify_data are read or reset
 * around a loan application, the login token is saved and installed as a common Authorization
 * header, and is_upload_activation makes activeDevice return at once after the server has accepted
 * an activation. Requests are asynchronous, so every result reaches the view only from inside a
 * callback.
 */
package com.garvazo.wyk.son.api;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvazo.wyk.son.base.BasePresenter;
import com.garvazo.wyk.son.base.BaseView;
import com.garvazo.wyk.son.base.ResponseCallback;
import com.garvazo.wyk.son.manager.ParamsManager;
import com.garvazo.wyk.son.model.AkLoginModel;
import com.garvazo.wyk.son.model.ApplyResultModel;
import com.garvazo.wyk.son.model.BaseResponse;
import com.garvazo.wyk.son.model.CheckVersionModel;
import com.garvazo.wyk.son.model.IndexMeModel;
import com.garvazo.wyk.son.model.LoanProgressModel;
import com.garvazo.wyk.son.model.MainIndexModel;
import com.garvazo.wyk.son.analytics.AnalyticsTracker;
import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.callback.StringCallback;
import com.weiyun.lib.net.model.HttpHeaders;
import com.weiyun.lib.utils.AppUtils;
import com.weiyun.lib.utils.DeviceUtils;
import com.weiyun.lib.utils.EncryptUtils;
import com.weiyun.lib.utils.LogUtils;
import com.weiyun.lib.utils.SPUtils;
import com.weiyun.lib.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class IndexApi extends BasePresenter<BaseView> {

    /**
     * The anonymous callbacks read this after the calling method has returned, for SPUtils reads
     * and writes and for the ResponseCallback constructors, so it must stay usable until they
     * fire.
     */
    private Context context;
    /**
     * Receives every outcome from this class; a method whose callback never passes a model gives
     * the view no loadSuccess call.
     */
    private BaseView view;

    /**
     * Only stores the two references; no request is sent until one of the public methods is
     * called.
     */
    public IndexApi(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * @api {get} /index/index 首页
     */
    public void getIndex(boolean isShowLoadingDialog) {
        // The built parameter string is sent as a single query parameter named "data" on a GET,
        // not as a JSON body as in the POST methods below.
        String params = ParamsManager.getParams().build();
        // The caller's isShowLoadingDialog flag is forwarded as the third constructor argument,
        // where other methods in this class pass true or use the class-only constructor.
        HttpManager.get("https://api.loanapp.example/index/index").params("data", params).execute(new ResponseCallback<MainIndexModel>(context, MainIndexModel.class, isShowLoadingDialog) {
            @Override
            public void onAfter(boolean isFromCache, MainIndexModel mainIndexModel, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, mainIndexModel, call, response, e);
                // loadAfter is sent from onAfter, outside the null check in onResponse, so the
                // view gets it even when no model arrives.
                view.loadAfter();
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Only delegates to ResponseCallback; nothing is passed to the view here, so any
                // error reporting is whatever the superclass does.
                super.onError(isFromCache, call, response, e);
            }

            @Override
            public void onResponse(boolean isFromCache, MainIndexModel mainIndexModel, Request request, Response response) {
                if (mainIndexModel != null) {
                    view.loadSuccess(mainIndexModel);
                }
            }
        });
    }

    /**
     * @api {post} /index/me
     */
    public void IndexMe() {
        String params = ParamsManager.getParams().build();
        // Uses the constructor that takes only the model class, so no Context is handed to the
        // callback for this request.
        HttpManager.post("https://api.loanapp.example/index/me").postJson(params).execute(new ResponseCallback<IndexMeModel>(IndexMeModel.class) {
            @Override
            public void onResponse(boolean isFromCache, IndexMeModel indexMeModel, Request request, Response response) {
                if (indexMeModel != null) {
                    view.loadSuccess(indexMeModel);
                }
            }
        });
    }

    /**
     * @api {post} /index/config Config配置
     */
    public void getConfigData(String config_version) {
        // The request carries no body, and config_version is not sent; it is only saved locally
        // once a non-null response arrives.
        HttpManager.post("https://api.loanapp.example/index/config").execute(new ResponseCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                if (baseResponse != null) {
                    LogUtils.e("data--->" + baseResponse.getData());
                    // Saved before the data is parsed, so the stored version changes as soon as
                    // any non-null response comes back.
                    SPUtils.putString(context, "config_version", config_version);

                    // The data is turned into a string and parsed with fastjson, then each section
                    // is stored under its own preference key as its raw JSON text; for example a
                    // "bank" object in the response is kept as a string under "bank", and a
                    // missing key yields null from getString.
                    JSONObject config = JSONObject.parseObject(String.valueOf(baseResponse.getData()));
                    SPUtils.putString(context, "user_info", config.getString("user_info"));
                    SPUtils.putString(context, "work", config.getString("work"));
                    SPUtils.putString(context, "contact", config.getString("contact"));
                    SPUtils.putString(context, "bank", config.getString("bank"));
                    SPUtils.putString(context, "pay_bank", config.getString("pay_bank"));
                }
            }
        });
    }

    /**
     * @api {post} /index/apply 申请
     */
    public void applyLoan(int product_id, int period) {
        // Both tracking events fire before the request is built, so they count every application
        // attempt, whether or not the server accepts it.
        Adjust.trackEvent(new AdjustEvent("r7myde"));
        AnalyticsTracker.trackEvent("af_apply");
        // apply_source comes from preferences with a default of 0, so an application with nothing
        // stored is sent with source 0.
        String params = ParamsManager.getParams()
                .setParams("product", product_id)
                .setParams("period", period)
                .setParams("apply_source", SPUtils.getInt(context, "apply_source", 0))
                .build();
        HttpManager.post("https://api.loanapp.example/index/apply")
                .postJson(params)
                .execute(new ResponseCallback<ApplyResultModel>(context, ApplyResultModel.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, ApplyResultModel applyResultModel, Request request, Response response) {
                        if (applyResultModel != null) {
                            // After a successful application the modify flag is cleared and
                            // apply_source goes back to 0, so the next application uses the
                            // default source unless something stores a new one first.
                            SPUtils.putBoolean(context, "is_modify_data", false);
                            SPUtils.putInt(context, "apply_source", 0);
                            view.loadSuccess(applyResultModel);
                        }
                    }
                });
    }

    /**
     * @api {post} /index/progress 订单进度
     */
    public void getLoanProgress() {
        String params = ParamsManager.getParams().build();
        // Result flows to the view two ways: loadSuccess for a non-null model and loadAfter from
        // onAfter regardless of that check.
        HttpManager.post("https://api.loanapp.example/index/progress").postJson(params).execute(new ResponseCallback<LoanProgressModel>(LoanProgressModel.class) {
            @Override
            public void onAfter(boolean isFromCache, LoanProgressModel loanProgressModel, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, loanProgressModel, call, response, e);
                view.loadAfter();
            }

            @Override
            public void onResponse(boolean isFromCache, LoanProgressModel loanProgressModel, Request request, Response response) {
                if (loanProgressModel != null) {
                    view.loadSuccess(loanProgressModel);
                }
            }
        });
    }

    /**
     * @api {post} /index/cancel 放弃订单
     */
    public void cancleOrder(String order_id) {
        // The order id is sent as given; there is no local check that it is non-empty.
        String params = ParamsManager.getParams()
                .setParams("order_id", order_id)
                .build();
        HttpManager.post("https://api.loanapp.example/index/cancel").postJson(params).execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                if (baseResponse != null) {
                    view.loadSuccess(baseResponse);
                }
            }
        });
    }

    /**
     * @api {post} /index/check_version 检查版本
     */
    public void checkVersion() {
        // Sends the installed app's version name so the server can judge whether an update is
        // needed.
        String params = ParamsManager.getParams().setParams("version", AppUtils.getVersionName(context)).build();
        HttpManager.post("https://api.loanapp.example/index/check_version").postJson(params).execute(new ResponseCallback<CheckVersionModel>(CheckVersionModel.class) {
            @Override
            public void onResponse(boolean isFromCache, CheckVersionModel checkVersionModel, Request request, Response response) {
                if (checkVersionModel != null) {
                    view.loadSuccess(checkVersionModel);
                }
            }
        });
    }

    /**
     * @api {POST} /auth/login_ak   AK登录
     * <p>
     * @apiSampleRequest off
     */
    public void accountKitLogin(String code) {
        // The code argument is forwarded unchanged as the "code" field of the login request.
        String params = ParamsManager.getParams()
                .setParams("code", code)
                .build();
        HttpManager.post("https://api.loanapp.example/auth/login_ak")
                .postJson(params)
                .execute(new ResponseCallback<AkLoginModel>(context, AkLoginModel.class, true) {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onResponse(boolean isFromCache, AkLoginModel akLoginModel, Request request, Response response) {
                        if (akLoginModel != null) {
                            // The token is both persisted and added to HttpManager's common
                            // headers, so later requests from this process carry it without each
                            // method adding it; the header value is the bare token with no scheme
                            // prefix.
                            SPUtils.putString(context, "token", akLoginModel.getToken());
                            HttpHeaders httpHeaders = new HttpHeaders();
                            httpHeaders.put("Authorization", akLoginModel.getToken());
                            HttpManager.getInstance().addCommonHeaders(httpHeaders);
                            view.loadSuccess(akLoginModel);
                        }
                    }
                });
    }

    /**
     * @api {post} /up/new_activation 上传activate
     */
    public void activeDevice() {
        // Once a previous call has been accepted, this flag makes activation a no-op; until then
        // every call sends the request again.
        if (SPUtils.getBoolean(context, "is_upload_activation", false)) {
            return;
        }
        String params = ParamsManager.getParams()
                .setParams("device_id", DeviceUtils.getAndroidId(context))
                .build();
        HttpManager.post("https://api.loanapp.example/up/new_activation")
                .postJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String data, Request request, Response response) {
                        String result = data;

                        // the response body is encrypted; fall back to the raw text if decryption fails
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                result = EncryptUtils.decrypt(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        LogUtils.e("解密后--->" + result);

                        // Only a code of "0" sets the uploaded flag; any other code leaves it
                        // false, so the next activeDevice call repeats the request.
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        if (baseResponse != null && baseResponse.getCode().equals("0")) {
                            SPUtils.putBoolean(context, "is_upload_activation", true);
                        }
                    }
                });
    }

}
