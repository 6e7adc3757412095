/*
 * Declares every server call as a Retrofit method that returns a Call for its response bean.
 * Nothing is sent until the caller runs execute or enqueue on that Call, and a Call runs only
 * once, so a retry needs clone. GET methods carry all their input in the URL; POST methods also
 * send a multipart body.
 */
package ttlq.juta.net.netjutattlq.utils;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;
import ttlq.juta.net.netjutattlq.bean.AliPayBean;
import ttlq.juta.net.netjutattlq.bean.CallPhoneBean;
import ttlq.juta.net.netjutattlq.bean.ChangePwBean;
import ttlq.juta.net.netjutattlq.bean.DgOrgBean;
import ttlq.juta.net.netjutattlq.bean.EnterClassBean;
import ttlq.juta.net.netjutattlq.bean.FbkcBean;
import ttlq.juta.net.netjutattlq.bean.GetAllKcLbWskBean;
import ttlq.juta.net.netjutattlq.bean.GetBankCardBean;
import ttlq.juta.net.netjutattlq.bean.GetGrjlBean;
import ttlq.juta.net.netjutattlq.bean.GetKhjlDataBean;
import ttlq.juta.net.netjutattlq.bean.GetLxqpBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgListBean;
import ttlq.juta.net.netjutattlq.bean.GetMsgNotifyCationListBean;
import ttlq.juta.net.netjutattlq.bean.GetNewJkBean;
import ttlq.juta.net.netjutattlq.bean.GetPersonalXxBean;
import ttlq.juta.net.netjutattlq.bean.GetPldBean;
import ttlq.juta.net.netjutattlq.bean.GetSearchYpBean;
import ttlq.juta.net.netjutattlq.bean.GetStuKcListBean;
import ttlq.juta.net.netjutattlq.bean.GetStuListBean;
import ttlq.juta.net.netjutattlq.bean.GetStuListBean2;
import ttlq.juta.net.netjutattlq.bean.GetTeacJgBean;
import ttlq.juta.net.netjutattlq.bean.GetTjLsBean;
import ttlq.juta.net.netjutattlq.bean.GetYPBean;
import ttlq.juta.net.netjutattlq.bean.GetYpDetailsBean;
import ttlq.juta.net.netjutattlq.bean.GetYpDetailsSearchBean;
import ttlq.juta.net.netjutattlq.bean.GetYpListBean;
import ttlq.juta.net.netjutattlq.bean.GetYpZjDetailsBean;
import ttlq.juta.net.netjutattlq.bean.GkkBean;
import ttlq.juta.net.netjutattlq.bean.GkkDetailsBean;
import ttlq.juta.net.netjutattlq.bean.GkkLbtBean;
import ttlq.juta.net.netjutattlq.bean.GkkzjBean;
import ttlq.juta.net.netjutattlq.bean.HistoryTxBean;
import ttlq.juta.net.netjutattlq.bean.InsertQuestionBean;
import ttlq.juta.net.netjutattlq.bean.JqkcBean;
import ttlq.juta.net.netjutattlq.bean.KclbBean;
import ttlq.juta.net.netjutattlq.bean.KsfszBean;
import ttlq.juta.net.netjutattlq.bean.LbtBean;
import ttlq.juta.net.netjutattlq.bean.LoginBean;
import ttlq.juta.net.netjutattlq.bean.LxbsBean;
import ttlq.juta.net.netjutattlq.bean.LxfwBean;
import ttlq.juta.net.netjutattlq.bean.LxjzBean;
import ttlq.juta.net.netjutattlq.bean.LxsxBean;
import ttlq.juta.net.netjutattlq.bean.LxydBean;
import ttlq.juta.net.netjutattlq.bean.ModifyPasswordBean;
import ttlq.juta.net.netjutattlq.bean.MsgBean;
import ttlq.juta.net.netjutattlq.bean.OrgBean;
import ttlq.juta.net.netjutattlq.bean.PersonalDetailsBean;
import ttlq.juta.net.netjutattlq.bean.PublicClassIsBuyBean;
import ttlq.juta.net.netjutattlq.bean.ReBean;
import ttlq.juta.net.netjutattlq.bean.RegisterBean;
import ttlq.juta.net.netjutattlq.bean.SaveKcBean;
import ttlq.juta.net.netjutattlq.bean.ScKcTypeBean;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeBean;
import ttlq.juta.net.netjutattlq.bean.SmztBean;
import ttlq.juta.net.netjutattlq.bean.TjlsDetailsBean;
import ttlq.juta.net.netjutattlq.bean.UpdateApkBean;
import ttlq.juta.net.netjutattlq.bean.UpdateCkcsBean;
import ttlq.juta.net.netjutattlq.bean.UpdatePhotoData;
import ttlq.juta.net.netjutattlq.bean.WxPayGkkBean;
import ttlq.juta.net.netjutattlq.bean.XxkcjlBean;
import ttlq.juta.net.netjutattlq.bean.XzBean;
import ttlq.juta.net.netjutattlq.bean.YjfkBean;
import ttlq.juta.net.netjutattlq.bean.YpBean;
import ttlq.juta.net.netjutattlq.bean.YsksBean;

/**
 * Retrofit interface behind HelloWordModel. Each call gets its whole URL (endpoint name, Base64 of
 * the parameter JSON and the user data, see SystemDatas); uploads post a multipart body to it.
 */
public interface CoordinateService {

    @GET
    Call<LoginBean> getLoginData(@Url String url);

    /**
     * Parsed into LoginBean like getLoginData, so both login routes give the caller the same
     * response shape.
     */
    @GET
    Call<LoginBean> getLoginData_YZM(@Url String url);

    @GET
    Call<LbtBean> getLbtData(@Url String url);

    @GET
    Call<GkkLbtBean> getGkkLbtData(@Url String url);

    @GET
    Call<GetTeacJgBean> getTeacJg(@Url String url);

    @GET
    Call<ScKcTypeBean> getScKcType(@Url String url);

    @GET
    Call<LxfwBean> getLxfw(@Url String url);

    @GET
    Call<GetNewJkBean> getNewJk(@Url String url);

    @GET
    Call<GetLxqpBean> getLxqpData(@Url String url);

    @GET
    Call<GetKhjlDataBean> getKhjlData(@Url String url);

    @GET
    Call<LxbsBean> getLxbs(@Url String url);

    @GET
    Call<LxsxBean> getLxsx(@Url String url);

    @GET
    Call<LxjzBean> getLxjz(@Url String url);

    @GET
    Call<LxydBean> getLxyd(@Url String url);

    @GET
    Call<OrgBean> getAllOrg(@Url String url);

    /**
     * YpBean holds only ret and msg, so this call yields a status and message and no records.
     */
    @GET
    Call<YpBean> getYpData(@Url String url);

    @GET
    Call<GkkBean> getGkkData(@Url String url);

    @GET
    Call<GetPersonalXxBean> getPersonalXx(@Url String url);

    /**
     * Saving, deleting and inserting calls here also go through GET; whatever they change on the
     * server travels only in the URL string.
     */
    @GET
    Call<SaveKcBean> saveKc(@Url String url);

    /**
     * FbkcBean is the result type shared by this and many other write calls, GET and POST alike,
     * so changing its fields changes how all of them parse.
     */
    @GET
    Call<FbkcBean> deleteYP(@Url String url);

    @GET
    Call<GetYPBean> getYP(@Url String url);

    @GET
    Call<TjlsDetailsBean> getTjlsDetails(@Url String url);

    @GET
    Call<EnterClassBean> enterClass(@Url String url);

    @GET
    Call<FbkcBean> deleteKc(@Url String url);

    @GET
    Call<FbkcBean> insertTeacherTjKc(@Url String url);

    @GET
    Call<KclbBean> getKclb(@Url String url);

    @GET
    Call<MsgBean> getMsg(@Url String url);

    @GET
    Call<UpdateApkBean> UpdateApk(@Url String url);

    @GET
    Call<CallPhoneBean> getCallPhone(@Url String url);

    @GET
    Call<FbkcBean> updateKcYp(@Url String url);

    @GET
    Call<DgOrgBean> getDxXxJg(@Url String url);

    @GET
    Call<FbkcBean> insertLzsp(@Url String url);

    @GET
    Call<InsertQuestionBean> insertQuestion(@Url String url);

    @GET
    Call<FbkcBean> insertQueEnd(@Url String url);

    @GET
    Call<FbkcBean> insertMeetId(@Url String url);

    @GET
    Call<GetMsgListBean> getMsgList(@Url String url);

    @GET
    Call<GetMsgNotifyCationListBean> getMsgNotifyCationList(@Url String url);

    @POST
    Call<FbkcBean> saveOfflineJl(@Url String url, @Body MultipartBody body);

    @POST
    Call<FbkcBean> saveCourserecord(@Url String url, @Body MultipartBody body);

    @GET
    Call<GetStuKcListBean> getStuKcList(@Url String url);

    /**
     * Parsed into GetStuListBean, while getStuList2 uses GetStuListBean2, so the two responses are
     * not interchangeable.
     */
    @GET
    Call<GetStuListBean> getStuList(@Url String url);

    @GET
    Call<GetStuListBean2> getStuList2(@Url String url);

    @GET
    Call<FbkcBean> insertTx(@Url String url);

    @GET
    Call<GetAllKcLbWskBean> getAllKcLbWsk(@Url String url);

    @GET
    Call<GetYpZjDetailsBean> getYpZjDetails(@Url String url);

    @GET
    Call<GetYpListBean> getYpList(@Url String url);

    @GET
    Call<GetYpDetailsBean> getYpDetails(@Url String url);

    @GET
    Call<GetYpDetailsSearchBean> getYpDetailsSearch(@Url String url);

    @GET
    Call<GetSearchYpBean> getSearchYp(@Url String url);

    @GET
    Call<GetBankCardBean> getBankCard(@Url String url);

    @GET
    Call<FbkcBean> addCard(@Url String url);

    @GET
    Call<GetGrjlBean> getGrjl(@Url String url);

    @GET
    Call<GetTjLsBean> getTjLs(@Url String url);

    @GET
    Call<ReBean> getReFile(@Url String url);

    @GET
    Call<FbkcBean> startKc(@Url String url);

    /**
     * YsksBean carries only ret and msg.
     */
    @GET
    Call<YsksBean> getYsks(@Url String url);

    /**
     * XzBean nests the salary list and the sum, count and period list under data, all values as
     * strings.
     */
    @GET
    Call<XzBean> getXz(@Url String url);

    @GET
    Call<SmztBean> getSmzt(@Url String url);

    /**
     * HistoryTxBean.DataBean is the row type HistoryAdapter displays.
     */
    @GET
    Call<HistoryTxBean> getHistoryTx(@Url String url);

    /**
     * YjfkBean has only ret and msg, so a feedback submission returns just a status.
     */
    @GET
    Call<YjfkBean> insertYjfk(@Url String url);

    @GET
    Call<WxPayGkkBean> wxPayGkk(@Url String url);

    @GET
    Call<ChangePwBean> changepw(@Url String url);

    /**
     * KsfszBean.DataBean is the row type Kcszdapter lists for choosing a duration and price.
     */
    @GET
    Call<KsfszBean> getKsfsz(@Url String url);

    /**
     * This and getXxkcjlData2 both parse into XxkcjlBean, so one handler can process either
     * result.
     */
    @GET
    Call<XxkcjlBean> getXxkcjlData(@Url String url);

    @GET
    Call<XxkcjlBean> getXxkcjlData2(@Url String url);

    /**
     * This and getCompanList2 both return GetPldBean, whose DataBean is the row type
     * CompanionListAdapter displays.
     */
    @GET
    Call<GetPldBean> getCompanList(@Url String url);

    @GET
    Call<GetPldBean> getCompanList2(@Url String url);

    @GET
    Call<UpdateCkcsBean> updateckcs(@Url String url);

    @GET
    Call<PublicClassIsBuyBean> publicClassIsBuy(@Url String url);

    @GET
    Call<AliPayBean> aliPayGkk(@Url String url);

    @GET
    Call<FbkcBean> insertYpKc(@Url String url);

    @GET
    Call<GkkDetailsBean> getGkkDetailsData(@Url String url);

    @GET
    Call<PersonalDetailsBean> getPersonalDetailsData(@Url String url);

    @GET
    Call<GkkzjBean> getGkkzjData(@Url String url);

    @GET
    Call<JqkcBean> getJqkcData(@Url String url);

    /**
     * Posts a multipart body and parses into UpdatePhotoData.
     */
    @POST
    Call<UpdatePhotoData> updatePhoto(@Url String url, @Body MultipartBody body);

    @GET
    Call<SendPhoneCodeBean> getPhoneCode_register(@Url String url);

    @GET
    Call<ModifyPasswordBean> modifypassword(@Url String url);

    /**
     * Registration posts a multipart body, while the login calls above are plain GETs.
     */
    @POST
    Call<RegisterBean> register(@Url String url, @Body MultipartBody body);

    @POST
    Call<FbkcBean> insertGkk(@Url String url, @Body MultipartBody body);

    @POST
    Call<FbkcBean> insertYpTpDt(@Url String url, @Body MultipartBody body);

    @POST
    Call<FbkcBean> insertGrjl(@Url String url, @Body MultipartBody body);

    @POST
    Call<FbkcBean> insertGrxx(@Url String url, @Body MultipartBody body);

    /**
     * Returns FbkcBean, like the other multipart uploads above.
     */
    @POST
    Call<FbkcBean> uploadYP(@Url String url, @Body MultipartBody body);
}
