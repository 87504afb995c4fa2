/*
 * Sends the user's profile forms (personal, work, contact, bank), identity and face verification
 * data, image uploads, repayment proof and loan applications to the server, and fetches the saved
 * versions of each form. Submit methods for the four forms first run the matching model's static
 * check, which yields 0 for valid input or a string resource id; a nonzero id is turned into text
 * and sent to view.loadFailed, and no request goes out. Otherwise the fields are added to
 * ParamsManager's parameters, posted as JSON, and a non-null parsed model is passed to
 * view.loadSuccess. Getter methods issue plain GETs and pass back the parsed model the same way.
 */
package com.garvazo.wyk.son.api;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.garvazo.wyk.son.analytics.AnalyticsTracker;
import com.garvazo.wyk.son.base.BasePresenter;
import com.garvazo.wyk.son.base.BaseView;
import com.garvazo.wyk.son.base.ResponseCallback;
import com.garvazo.wyk.son.manager.ParamsManager;
import com.garvazo.wyk.son.model.ApplyResultModel;
import com.garvazo.wyk.son.model.BankInfoModel;
import com.garvazo.wyk.son.model.BaseResponse;
import com.garvazo.wyk.son.model.ContactInfoModel;
import com.garvazo.wyk.son.model.FaceVerifyModel;
import com.garvazo.wyk.son.model.IdCardModel;
import com.garvazo.wyk.son.model.PersonInfoModel;
import com.garvazo.wyk.son.model.UploadImageModel;
import com.garvazo.wyk.son.model.WorkInfoModel;
import com.weiyun.lib.net.HttpManager;
import com.weiyun.lib.net.request.BaseRequest;
import com.weiyun.lib.utils.SPUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 资料
 */
public class ProfileApi extends BasePresenter<BaseView> {


    /**
     * Used for the callbacks, for preference access in applyLoan and for resolving validation
     * message ids into text.
     */
    private Context context;
    /**
     * The single receiver of success, failure, before and after signals from every method here.
     */
    private BaseView view;
    public ProfileApi(Context context, BaseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * @api {post} /profile/person_info 个人信息填写
     */
    public void profilePersonInfo(String real_name, String card_no, String gender,
                                  String birthday, String province, String city,
                                  String district, String small_district, String address,
                                  String marital, String fertility, String education,
                                  String faith) {
        // checkData returns 0 when valid, otherwise the string resource id of the error
        if (PersonInfoModel.checkData(real_name,card_no,gender,birthday,
                province,city,district,small_district,
                address,marital,fertility,education,
                faith) != 0) {
            // The check is run a second time to obtain the resource id again, and
            // context.getString turns it into the message text; the return stops the method before
            // any request is built.
            view.loadFailed(context.getString(PersonInfoModel.checkData(real_name,card_no,gender,birthday,
                    province,city,district,small_district,
                    address,marital,fertility,education,
                    faith)));
            return;
        }
        // Each argument goes out under a key matching its parameter name, so renaming a key here
        // changes what the server receives.
        String params = ParamsManager.getParams()
                .setParams("real_name", real_name) //姓名
                .setParams("card_no", card_no) //身份证
                .setParams("gender", gender) //性别
                .setParams("birthday", birthday) //生日
                .setParams("province", province)  //省
                .setParams("city", city) //市
                .setParams("district", district) //区
                .setParams("small_district", small_district) //县
                .setParams("address", address) //住址
                .setParams("marital", marital) //婚姻状况
                .setParams("fertility", fertility) //有无子女
                .setParams("education", education) //学历
                .setParams("faith", faith) //信仰
                .build();
        // The third constructor argument is true for this submission, as in most requests in this
        // class.
        HttpManager.post("https://api.loanapp.example/profile/person_info")
                .postJson(params)
                .execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * @api {get} /profile/person_info 获取个人信息
     */
    public void getPersonInfo() {
        // Sends no parameters; the server decides whose data to return, and a null model leaves
        // the view without a loadSuccess call.
        HttpManager.get("https://api.loanapp.example/profile/person_info").execute(new ResponseCallback<PersonInfoModel>(context, PersonInfoModel.class,true) {
            @Override
            public void onResponse(boolean isFromCache, PersonInfoModel personInfoModel, Request request, Response response) {
                if (personInfoModel!=null){
                    view.loadSuccess(personInfoModel);
                }
            }
        });
    }

    /**
     * @api {post} /profile/work 工作信息填写
     */
    public void profileWork(String identity, String company_name, String company_tel,
                            String company_address, String entry_time, String month_income,
                            String payday, String province, String city,
                            String district, String small_district, String certificate_url) {
        // Same validate-then-send pattern as the personal info form: a nonzero result is a string
        // resource id whose text goes to loadFailed, and no request is made.
        if (WorkInfoModel.checkData(identity,company_name,company_tel,company_address,
                entry_time,month_income,payday,province,city,district,small_district,
                certificate_url) != 0) {
            view.loadFailed(context.getString(WorkInfoModel.checkData(identity,company_name,company_tel,company_address,
                    entry_time,month_income,payday,province,city,district,small_district,
                    certificate_url)));
            return;
        }

        // Twelve fields, including the address parts and the certificate URL, each sent under the
        // key of its parameter name.
        String params = ParamsManager.getParams()
                .setParams("identity", identity) //工作身份
                .setParams("company_name", company_name) //公司名称
                .setParams("company_tel", company_tel) //公司电话
                .setParams("company_address", company_address) //详细地址
                .setParams("entry_time", entry_time) //入职时间
                .setParams("month_income", month_income) //月应得工资
                .setParams("payday", payday) //发薪日
                .setParams("province", province)  //省
                .setParams("city", city) //市
                .setParams("district", district) //区
                .setParams("small_district", small_district)  //县
                .setParams("certificate_url", certificate_url) //工作证照
                .build();
        HttpManager.post("https://api.loanapp.example/profile/work")
                .postJson(params)
                .execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * @api {get} /profile/work 获取工作信息
     */
    public void getWorkInfo() {
        // Fetches the stored work info; the parsed WorkInfoModel reaches the view only if it is
        // non-null.
        HttpManager.get("https://api.loanapp.example/profile/work").execute(new ResponseCallback<WorkInfoModel>(context, WorkInfoModel.class,true) {
            @Override
            public void onResponse(boolean isFromCache, WorkInfoModel workInfoModel, Request request, Response response) {
                if (workInfoModel!=null){
                    view.loadSuccess(workInfoModel);
                }
            }
        });
    }

    /**
     * @api {post} /profile/contact 联系人信息填写
     */
    public void profileContact(String families_number, String home_phone, String home_address,
                               String contact_one_name, String contact_one_relation, String contact_one_phone,
                               String contact_two_name, String contact_two_relation, String contact_two_phone,
                               String contact_three_name, String contact_three_relation, String contact_three_phone,
                               String province, String city, String district, String small_district) {
        // Unlike the personal and work forms this uses if/else instead of an early return, with
        // the same effect: a failed check sends only the message, and the request is built only in
        // the else branch.
        if (ContactInfoModel.chechData(families_number,home_phone,home_address,
                contact_one_name,contact_one_relation,contact_one_phone,
                contact_two_name,contact_two_relation,contact_two_phone,
                contact_three_name,contact_three_relation,contact_three_phone,
                province,city,district,small_district) != 0) {
            view.loadFailed(context.getString(ContactInfoModel.chechData(families_number,home_phone,home_address,
                    contact_one_name,contact_one_relation,contact_one_phone,
                    contact_two_name,contact_two_relation,contact_two_phone,
                    contact_three_name,contact_three_relation,contact_three_phone,
                    province,city,district,small_district)));
        } else {
            // Sixteen fields: household details, three contacts each with name, relation and
            // phone, and the four address parts.
            String params = ParamsManager.getParams()
                    .setParams("families_number", families_number) //家庭人口
                    .setParams("home_phone", home_phone) //住宅电话
                    .setParams("home_address", home_address) //小区门牌号
                    .setParams("contact_one_name", contact_one_name) //联系人一名字
                    .setParams("contact_one_relation", contact_one_relation) //联系人一关系
                    .setParams("contact_one_phone", contact_one_phone) //联系人一电话
                    .setParams("contact_two_name", contact_two_name) //联系人二名字
                    .setParams("contact_two_relation", contact_two_relation) //联系人二关系
                    .setParams("contact_two_phone", contact_two_phone) //联系人二电话
                    .setParams("contact_three_name", contact_three_name) //联系人三名字
                    .setParams("contact_three_relation", contact_three_relation) //联系人三关系
                    .setParams("contact_three_phone", contact_three_phone) //联系人三电话
                    .setParams("province", province) //住宅省
                    .setParams("city", city) //住宅市
                    .setParams("district", district) //住宅区
                    .setParams("small_district", small_district) //住宅县
                    .build();
            HttpManager.post("https://api.loanapp.example/profile/contact")
                    .postJson(params)
                    .execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
                        @Override
                        public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                            if (baseResponse != null) {
                                view.loadSuccess(baseResponse);
                            }
                        }
                    });
        }
    }

    /**
     * @api {get} /profile/contact 获取联系人信息
     */
    public void getContact() {
        // Fetches the saved contact form and hands a non-null ContactInfoModel to the view.
        HttpManager.get("https://api.loanapp.example/profile/contact")
                .execute(new ResponseCallback<ContactInfoModel>(context, ContactInfoModel.class,true) {
                    @Override
                    public void onResponse(boolean isFromCache, ContactInfoModel contactInfoModel, Request request, Response response) {
                        if (contactInfoModel!=null){
                            view.loadSuccess(contactInfoModel);
                        }
                    }
                });
    }

    /**
     * @api {post} /upload/image 上传图片
     */
    public void uploadIamge(File file) {
        // The file goes as a form parameter named "image" rather than a JSON body, which is why
        // this call uses params instead of postJson.
        // A non-null UploadImageModel is passed to the view, which takes what it needs from it.
        HttpManager.post("https://api.loanapp.example/upload/image").params("image",file).execute(new ResponseCallback<UploadImageModel>(context, UploadImageModel.class,true) {
            @Override
            public void onResponse(boolean isFromCache, UploadImageModel uploadImageModel, Request request, Response response) {
                if (uploadImageModel != null) {
                    view.loadSuccess(uploadImageModel);
                }
            }
        });
    }

    /**
     * @api {post} /profile/idcard 身份认证
     */
    public void profileIdcard(String front_url, String face_url) {
        // No local validation happens here; both URLs are sent exactly as given, unlike the form
        // methods that check their input first.
        String params = ParamsManager.getParams()
                .setParams("front_url", front_url)
                .setParams("face_url", face_url)
                .build();
        HttpManager.post("https://api.loanapp.example/profile/idcard")
                .postJson(params)
                .execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * @api {get} /profile/idcard 获取认证
     */
    public void getIdCard() {
        // Fetches the identity verification state; the view gets the IdCardModel only when it is
        // non-null.
        HttpManager.get("https://api.loanapp.example/profile/idcard")
                .execute(new ResponseCallback<IdCardModel>(context, IdCardModel.class,true) {
                    @Override
                    public void onResponse(boolean isFromCache, IdCardModel idCardModel, Request request, Response response) {
                        if (idCardModel!=null){
                            view.loadSuccess(idCardModel);
                        }
                    }
                });
    }


    /**
     * @api {post} /profile/bank 银行卡
     */
    public void profileBank(String bank_name, String bank_number) {
        // Bank name and number go through the same check-then-resolve pattern, with the check run
        // again to fetch the message id.
        if (BankInfoModel.checkData(bank_name,bank_number) != 0) {
            view.loadFailed(context.getString(BankInfoModel.checkData(bank_name,bank_number)));
        } else {
            String params = ParamsManager.getParams()
                    .setParams("bank_name", bank_name)
                    .setParams("bank_number", bank_number)
                    .build();
            HttpManager.post("https://api.loanapp.example/profile/bank")
                    .postJson(params)
                    .execute(new ResponseCallback<BaseResponse>(BaseResponse.class) {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // The view is told a request is starting by loadBefore with 1, a value
                            // whose meaning lies with the view.
                            view.loadBefore(1);
                        }

                        @Override
                        public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                            if (baseResponse != null) {
                                view.loadSuccess(baseResponse);
                            }
                        }
                    });
        }
    }

    /**
     * @api {get} /profile/bank 获取银行卡
     */
    public void getBankInfo() {
        // Fetches the saved bank card info and passes a non-null model to the view.
        HttpManager.get("https://api.loanapp.example/profile/bank")
                .execute(new ResponseCallback<BankInfoModel>(context, BankInfoModel.class,true) {
                    @Override
                    public void onResponse(boolean isFromCache, BankInfoModel bankInfoModel, Request request, Response response) {
                        if (bankInfoModel!=null){
                            view.loadSuccess(bankInfoModel);
                        }
                    }
                });
    }


    /**
     * @api {post} /index/st_face_verify 人脸检测
     */
    public void stFaceVerify(String body) {
        // The caller's string is posted as the whole JSON body without going through
        // ParamsManager, so whatever fields the server needs must already be in it.
        HttpManager.post("https://api.loanapp.example/index/st_face_verify")
                .postJson(body)
                .execute(new ResponseCallback<FaceVerifyModel>(context, FaceVerifyModel.class,true) {
                    @Override
                    public void onResponse(boolean isFromCache, FaceVerifyModel faceVerifyModel, Request request, Response response) {
                        if (faceVerifyModel!=null){
                            view.loadSuccess(faceVerifyModel);
                        }
                    }
                });
    }


    /**
     * @api {post} /user/up_repayment_certificate 提交还款证明
     */
    public void submitCertificate(String certificate, String remark) {
        // Certificate and remark are sent as given, with no local check for empty values.
        String params = ParamsManager.getParams()
                .setParams("certificate", certificate)
                .setParams("remark", remark)
                .build();
        HttpManager.post("https://api.loanapp.example/user/up_repayment_certificate")
                .postJson(params)
                .execute(new ResponseCallback<BaseResponse>(context, BaseResponse.class, true) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, Response response) {
                        if (baseResponse != null) {
                            view.loadSuccess(baseResponse);
                        }
                    }
                });
    }

    /**
     * @api {post} /index/apply 申请
     */
    public void applyLoan(int product_id, int period) {
        // Sends the same tracking events, request and preference resets as the applyLoan in
        // IndexApi, but this one also calls view.loadAfter from onAfter.
        Adjust.trackEvent(new AdjustEvent("r7myde"));
        AnalyticsTracker.trackEvent("af_apply");
        String params = ParamsManager.getParams()
                .setParams("product", product_id)
                .setParams("period", period)
                .setParams("apply_source", SPUtils.getInt(context, "apply_source", 0))
                .build();
        HttpManager.post("https://api.loanapp.example/index/apply")
                .postJson(params)
                .execute(new ResponseCallback<ApplyResultModel>(context, ApplyResultModel.class, true) {
                    @Override
                    public void onAfter(boolean isFromCache, ApplyResultModel applyResultModel, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, applyResultModel, call, response, e);
                        // Called from onAfter, so the view gets it whether or not onResponse
                        // received a model.
                        view.loadAfter();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, ApplyResultModel applyResultModel, Request request, Response response) {
                        if (applyResultModel != null) {
                            SPUtils.putBoolean(context, "is_modify_data", false);
                            // Resetting apply_source to 0 after success means a later application
                            // without a newly stored source is sent with 0.
                            SPUtils.putInt(context, "apply_source", 0);
                            view.loadSuccess(applyResultModel);
                        }
                    }
                });
    }

}
