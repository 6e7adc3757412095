/*
 * Wraps the CoordinateService interface in one process-wide instance, so screens can get a request
 * object for each server operation. getInstance must run first: it stores the application context,
 * and the private constructor then hands that context to SystemDatas to build the service. Every
 * other method passes its arguments unchanged to the service method of the same or nearly the same
 * name. It returns the resulting Retrofit Call without running it, so the caller decides whether
 * to enqueue or execute it. Most methods take one String; the upload-style ones also take a
 * MultipartBody.
 */
package ttlq.juta.net.netjutattlq.utils;

import android.content.Context;

import okhttp3.MultipartBody;

import retrofit2.Call;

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

public class HelloWordModel {
    /**
     * Static, and holds the application context rather than the caller's, so the singleton does
     * not keep a short-lived Activity alive; it is set once, on the first getInstance call.
     */
    private static Context mContext;
    /**
     * Created lazily by getInstance and never reset, so every caller shares one service object.
     */
    private static HelloWordModel sInstance;
    /**
     * Built once in the constructor; every request method below goes through this same instance.
     */
    private CoordinateService mCoordinateService;

    /**
     * Only the first call dereferences ctx, so ctx must be non-null then; later calls ignore the
     * argument and return the stored instance.
     */
    public static HelloWordModel getInstance(Context ctx) {
        if (sInstance == null) {
            // Must come before the constructor call below, because the constructor reads mContext
            // to create the service; swapping the two lines would pass a null context to
            // SystemDatas.
            mContext = ctx.getApplicationContext();
            sInstance = new HelloWordModel();
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to get an instance; it asks SystemDatas, given the
     * stored context, for an implementation of CoordinateService.
     */
    private HelloWordModel() {
        mCoordinateService = SystemDatas.getInstance(mContext).create(CoordinateService.class);
    }

    /**
     * The returned Call has not been sent yet; as a Retrofit Call it can be executed or enqueued
     * once, and clone() gives a fresh one for a retry.
     */
    public Call<LoginBean> getLoginData(String info) {
        return mCoordinateService.getLoginData(info);
    }

    /**
     * Has the same LoginBean result type as getLoginData but calls the service's separate _YZM
     * method, so one response handler can serve both login paths.
     */
    public Call<LoginBean> getLoginData_YZM(String info) {
        return mCoordinateService.getLoginData_YZM(info);
    }

    public Call<LbtBean> getLbtData(String info) {
        return mCoordinateService.getLbtData(info);
    }

    /**
     * Parses into GkkLbtBean rather than the LbtBean of getLbtData above, so the two banner-style
     * responses need separate handlers.
     */
    public Call<GkkLbtBean> getGkkLbtData(String info) {
        return mCoordinateService.getGkkLbtData(info);
    }

    public Call<GetTeacJgBean> getTeacJg(String info) {
        return mCoordinateService.getTeacJg(info);
    }

    public Call<ScKcTypeBean> getScKcType(String info) {
        return mCoordinateService.getScKcType(info);
    }

    public Call<LxfwBean> getLxfw(String info) {
        return mCoordinateService.getLxfw(info);
    }

    public Call<GetNewJkBean> getNewJk(String info) {
        return mCoordinateService.getNewJk(info);
    }

    public Call<GetLxqpBean> getLxqpData(String info) {
        return mCoordinateService.getLxqpData(info);
    }

    public Call<GetKhjlDataBean> getKhjlData(String info) {
        return mCoordinateService.getKhjlData(info);
    }

    public Call<LxbsBean> getLxbs(String info) {
        return mCoordinateService.getLxbs(info);
    }

    public Call<LxsxBean> getLxsx(String info) {
        return mCoordinateService.getLxsx(info);
    }

    public Call<LxjzBean> getLxjz(String info) {
        return mCoordinateService.getLxjz(info);
    }

    public Call<LxydBean> getLxyd(String info) {
        return mCoordinateService.getLxyd(info);
    }

    /**
     * Like every getter here, the whole request is described by the single info string; this
     * method adds no parameters or headers of its own.
     */
    public Call<OrgBean> getAllOrg(String info) {
        return mCoordinateService.getAllOrg(info);
    }

    public Call<YpBean> getYpData(String info) {
        return mCoordinateService.getYpData(info);
    }
    public Call<GkkBean> getGkkData(String info) {
        return mCoordinateService.getGkkData(info);
    }
    public Call<GetPersonalXxBean> getPersonalXx(String info) {
        return mCoordinateService.getPersonalXx(info);
    }
    public Call<SaveKcBean> saveKc(String info) {
        return mCoordinateService.saveKc(info);
    }

    /**
     * Calls deleteYP, whose name differs in case from this method. FbkcBean is also the result
     * type of deleteKc and of many insert, save and update methods below, so one handler type
     * covers them.
     */
    public Call<FbkcBean> deleteYp(String info) {
        return mCoordinateService.deleteYP(info);
    }

    public Call<GetYPBean> getYP(String info) {
        return mCoordinateService.getYP(info);
    }
    public Call<TjlsDetailsBean> getTjlsDetails(String info) {
        return mCoordinateService.getTjlsDetails(info);
    }
    /**
     * EnterClassBean is specific to this call; nothing else in the class shares that result type.
     */
    public Call<EnterClassBean> enterClass(String info) {
        return mCoordinateService.enterClass(info);
    }

    public Call<FbkcBean> deleteKc(String info) {
        return mCoordinateService.deleteKc(info);
    }

    public Call<FbkcBean> insertTeacherTjKc(String info) {
        return mCoordinateService.insertTeacherTjKc(info);
    }


    public Call<KclbBean> getKclb(String info) {
        return mCoordinateService.getKclb(info);
    }
    public Call<MsgBean> getMsg(String info) {
        return mCoordinateService.getMsg(info);
    }
    /**
     * The capitalised name matches the service method of the same spelling, so a search for either
     * finds the pair.
     */
    public Call<UpdateApkBean> UpdateApk(String info) {
        return mCoordinateService.UpdateApk(info);
    }
    public Call<CallPhoneBean> getCallPhone(String info) {
        return mCoordinateService.getCallPhone(info);
    }
    public Call<FbkcBean> updateKcYp(String info) {
        return mCoordinateService.updateKcYp(info);
    }

    public Call<DgOrgBean> getDxXxJg(String info) {
        return mCoordinateService.getDxXxJg(info);
    }
    public Call<FbkcBean> insertLzsp(String info) {
        return mCoordinateService.insertLzsp(info);
    }
    /**
     * Unlike the neighbouring insertQueEnd and insertMeetId, which yield FbkcBean, this insert
     * returns its own InsertQuestionBean.
     */
    public Call<InsertQuestionBean> insertQuestion(String info) {
        return mCoordinateService.insertQuestion(info);
    }
    public Call<FbkcBean> insertQueEnd(String info) {
        return mCoordinateService.insertQueEnd(info);
    }
    public Call<FbkcBean> insertMeetId(String info) {
        return mCoordinateService.insertMeetId(info);
    }
    public Call<GetMsgListBean> getMsgList(String info) {
        return mCoordinateService.getMsgList(info);
    }
    public Call<GetMsgNotifyCationListBean> getMsgNotifyCationList(String info) {
        return mCoordinateService.getMsgNotifyCationList(info);
    }

    /**
     * Sends info and the multipart body together in one request; the caller must finish building
     * the body's parts before this call, since it is passed on as is.
     */
    public Call<FbkcBean> saveOfflineJl(String info,MultipartBody multipartBody) {
        return mCoordinateService.saveOfflineJl(info,multipartBody);
    }
    /**
     * Same two-argument shape as saveOfflineJl, and also yields FbkcBean, but it goes to a
     * separate service method.
     */
    public Call<FbkcBean> saveCourserecord(String info,MultipartBody multipartBody) {
        return mCoordinateService.saveCourserecord(info,multipartBody);
    }

    public Call<GetStuKcListBean> getStuKcList(String info) {
        return mCoordinateService.getStuKcList(info);
    }
    public Call<GetStuListBean> getStuList(String info) {
        return mCoordinateService.getStuList(info);
    }
    /**
     * Separate from getStuList: it calls a different service method and parses into
     * GetStuListBean2, so the two results are not interchangeable.
     */
    public Call<GetStuListBean2> getStuList2(String info) {
        return mCoordinateService.getStuList2(info);
    }
    public Call<FbkcBean> insertTx(String info) {
        return mCoordinateService.insertTx(info);
    }
    public Call<GetAllKcLbWskBean> getAllKcLbWsk(String info) {
        return mCoordinateService.getAllKcLbWsk(info);
    }
    public Call<GetYpZjDetailsBean> getYpZjDetails(String info) {
        return mCoordinateService.getYpZjDetails(info);
    }
    public Call<GetYpListBean> getYpList(String info) {
        return mCoordinateService.getYpList(info);
    }
    public Call<GetYpDetailsBean> getYpDetails(String info) {
        return mCoordinateService.getYpDetails(info);
    }
    public Call<GetYpDetailsSearchBean> getYpDetailsSearch(String info) {
        return mCoordinateService.getYpDetailsSearch(info);
    }

    public Call<GetSearchYpBean> getSearchYp(String info) {
        return mCoordinateService.getSearchYp(info);
    }
    /**
     * Reads with getBankCard and writes with addCard just below; the write returns the shared
     * FbkcBean, not a GetBankCardBean.
     */
    public Call<GetBankCardBean> getBankCard(String info) {
        return mCoordinateService.getBankCard(info);
    }
    public Call<FbkcBean> addCard(String info) {
        return mCoordinateService.addCard(info);
    }
    public Call<GetGrjlBean> getGrjl(String info) {
        return mCoordinateService.getGrjl(info);
    }
    public Call<GetTjLsBean> getTjLs(String info) {
        return mCoordinateService.getTjLs(info);
    }
    public Call<ReBean> getReFile(String info) {
        return mCoordinateService.getReFile(info);
    }
    /**
     * Returns only the shared FbkcBean; YsksBean from getYsks below is the richer type of a
     * separate call.
     */
    public Call<FbkcBean> startKc(String info) {
        return mCoordinateService.startKc(info);
    }
    public Call<YsksBean> getYsks(String info) {
        return mCoordinateService.getYsks(info);
    }
    public Call<XzBean> getXz(String info) {
        return mCoordinateService.getXz(info);
    }
    public Call<SmztBean> getSmzt(String info) {
        return mCoordinateService.getSmzt(info);
    }
    public Call<HistoryTxBean> getHistoryTx(String info) {
        return mCoordinateService.getHistoryTx(info);
    }
    public Call<YjfkBean> insertYjfk(String info) {
        return mCoordinateService.insertYjfk(info);
    }
    /**
     * Returns WxPayGkkBean, while aliPayGkk further down returns AliPayBean, so each payment path
     * needs its own response handler.
     */
    public Call<WxPayGkkBean> wxPayGkk(String info) {
        return mCoordinateService.wxPayGkk(info);
    }
    /**
     * changepw and modifyPassword below reach different service methods and return different
     * types, ChangePwBean and ModifyPasswordBean.
     */
    public Call<ChangePwBean> changepw(String info) {
        return mCoordinateService.changepw(info);
    }
    public Call<KsfszBean> getKsfsz(String info) {
        return mCoordinateService.getKsfsz(info);
    }

    public Call<XxkcjlBean> getXxkcjlData(String info) {
        return mCoordinateService.getXxkcjlData(info);
    }
    /**
     * Shares XxkcjlBean with getXxkcjlData, so one handler can parse both, though each calls its
     * own service method.
     */
    public Call<XxkcjlBean> getXxkcjlData2(String info) {
        return mCoordinateService.getXxkcjlData2(info);
    }
    public Call<GetPldBean> getCompanList(String info) {
        return mCoordinateService.getCompanList(info);
    }
    /**
     * As with the pair above, both getCompanList variants parse into GetPldBean but call separate
     * service methods.
     */
    public Call<GetPldBean> getCompanList2(String info) {
        return mCoordinateService.getCompanList2(info);
    }
    public Call<UpdateCkcsBean> updateckcs(String info) {
        return mCoordinateService.updateckcs(info);
    }
    /**
     * PublicClassIsBuyBean is the result here; the payment calls wxPayGkk and aliPayGkk are
     * separate requests and are not made by this method.
     */
    public Call<PublicClassIsBuyBean> publicClassIsBuy(String info) {
        return mCoordinateService.publicClassIsBuy(info);
    }
    public Call<AliPayBean> aliPayGkk(String info) {
        return mCoordinateService.aliPayGkk(info);
    }
    public Call<FbkcBean> insertYpKc(String info) {
        return mCoordinateService.insertYpKc(info);
    }
    public Call<GkkDetailsBean> getGkkDetailsData(String info) {
        return mCoordinateService.getGkkDetailsData(info);
    }
    public Call<PersonalDetailsBean> getPersonalDetailsData(String info) {
        return mCoordinateService.getPersonalDetailsData(info);
    }
    public Call<GkkzjBean> getGkkzjData(String info) {
        return mCoordinateService.getGkkzjData(info);
    }
    public Call<JqkcBean> getJqkcData(String info) {
        return mCoordinateService.getJqkcData(info);
    }


    /**
     * info (the request URL) is passed through as the first service argument, next to the multipart body.
     */
    public Call<UpdatePhotoData> UpdatePhoto(String info,MultipartBody body) {
        // Calls the lower-case updatePhoto on the service, passing both arguments in the same
        // order.
        return  mCoordinateService.updatePhoto(info,body);
    }
    public Call<SendPhoneCodeBean> getPhoneCode_register(String info) {
        return mCoordinateService.getPhoneCode_register(info);
    }
    /**
     * Calls the all-lower-case modifypassword service method, so the two names differ only in
     * case.
     */
    public Call<ModifyPasswordBean> modifyPassword(String info) {
        return mCoordinateService.modifypassword(info);
    }

    /**
     * Unlike the plain-String login calls, registration takes a MultipartBody, so the caller must
     * build the body before asking for a RegisterBean.
     */
    public Call<RegisterBean> register(String info,MultipartBody body) {
        return  mCoordinateService.register(info,body);
    }

    public Call<FbkcBean> insertGkk(String info,MultipartBody body) {
        return  mCoordinateService.insertGkk(info,body);
    }
    public Call<FbkcBean> insertYpTpDt(String info,MultipartBody body) {
        return  mCoordinateService.insertYpTpDt(info,body);
    }
    public Call<FbkcBean> insertGrjl(String info,MultipartBody body) {
        return  mCoordinateService.insertGrjl(info,body);
    }
    public Call<FbkcBean> insertGrxx(String info,MultipartBody body) {
        return  mCoordinateService.insertGrxx(info,body);
    }

    /**
     * The last of the multipart uploads; like insertGkk, insertYpTpDt, insertGrjl and insertGrxx,
     * it returns FbkcBean.
     */
    public Call<FbkcBean> uploadYP(String info,MultipartBody body) {
        return  mCoordinateService.uploadYP(info,body);
    }
}
