/*
 * Drives HelloWordModel's calls against a backend started inside the test's own JVM, checking
 * password sign-in, rejection of a bad token and SMS-code sign-in end to end. Each call builds a
 * param bean, Base64-encodes its toString into the URL and runs the call synchronously to get the
 * parsed reply bean. The backend keeps its data in memory for the whole process, so tokens and SMS
 * codes from one test remain for the next.
 */
package ttlq.juta.net.netjutattlq.utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import ttlq.juta.net.netjutattlq.bean.HistoryTxBean;
import ttlq.juta.net.netjutattlq.bean.HistoryTxParam;
import ttlq.juta.net.netjutattlq.bean.LoginBean;
import ttlq.juta.net.netjutattlq.bean.LoginParam;
import ttlq.juta.net.netjutattlq.bean.LoginParam_YZM;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeBean;
import ttlq.juta.net.netjutattlq.bean.SendPhoneCodeParamBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The network layer: request URLs made by SystemDatas and Base64Tool, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HelloWordModelTest {
    private HelloWordModel model;

    @Before
    public void setUp() throws Exception {
        // startInProcess builds the server only on its first call and hands back the same instance
        // afterwards, so running this before every test is harmless.
        BackendServer.startInProcess();
        model = HelloWordModel.getInstance(RuntimeEnvironment.getApplication());
    }

    private LoginBean login(String mobile, String pwd) throws Exception {
        LoginParam param = new LoginParam();
        param.setMobile(mobile);
        param.setPwd(pwd);
        param.setMobiletype("1");
        // A password sign-in gives the teacher a new token each time, so later calls must use the
        // token from the latest login.
        return model.getLoginData(SystemDatas.GetService_URL("getLoginData") + Base64Tool.encodedStr(param.toString())).execute().body();
    }

    @Test
    public void passwordLoginReturnsTheUserAndAWrongOneTheRefusal() throws Exception {
        LoginBean ok = login("13800000001", "123456");
        assertEquals("成功", ok.getMsg());
        assertEquals("1", ok.getData().get(0).getId());
        assertNotNull(ok.getData().get(0).getToken());

        // A password that doesn't match gets a fail reply, with ret 10001 and only this message,
        // and no data.
        LoginBean wrong = login("13800000001", "000000");
        assertEquals("账号或密码错误!", wrong.getMsg());
    }

    @Test
    public void aCallWithAWrongTokenGets10003() throws Exception {
        // Signing in first gives a real id and its current token; adding "x" below makes a token
        // that can't equal the stored one, so the backend's check answers 10003 before the
        // endpoint runs.
        LoginBean.DataBean user = login("13800000001", "123456").getData().get(0);
        HistoryTxParam param = new HistoryTxParam();
        param.setTid(user.getId());
        param.setMobiletype("1");
        HistoryTxBean reply = model.getHistoryTx(SystemDatas.GetService_URL("historytx") + Base64Tool.encodedStr(param.toString())
                + SystemDatas.data(user.getId(), user.getToken() + "x", System.currentTimeMillis() + "")).execute().body();
        assertEquals("10003", reply.getRet());
    }

    @Test
    public void anSmsCodeSignsInOnceAndAWrongCodeDoesNot() throws Exception {
        SendPhoneCodeParamBean send = new SendPhoneCodeParamBean();
        send.setMobileno("13800000002");
        send.setSmstype("2");
        send.setType("0");
        send.setMobiletype("1");
        SendPhoneCodeBean sent = model.getPhoneCode_register(SystemDatas.GetService_URL("getphonecode") + Base64Tool.encodedStr(send.toString())).execute().body();
        assertEquals("成功", sent.getMsg());
        // getphonecode keeps one random six-digit code per mobile number, and a new request
        // replaces the old one; this reads the code the server kept.
        String code = BackendServer.lastSmsCode("13800000002");

        // The wrong code is picked so it can never equal the real one: "111111" when the real code
        // is "000000", else "000000". A failed check leaves the real code in place, so the next
        // line can still use it.
        assertNotEquals("成功", loginWithCode(code.equals("000000") ? "111111" : "000000").getMsg());
        // A matching code is removed once it is used, so this sign-in works only once.
        LoginBean ok = loginWithCode(code);
        assertEquals("成功", ok.getMsg());
        assertEquals("2", ok.getData().get(0).getId());
    }

    /**
     * The code is checked before the teacher lookup, so an unregistered number with a bad code
     * gets the code error first.
     */
    private LoginBean loginWithCode(String code) throws Exception {
        LoginParam_YZM param = new LoginParam_YZM();
        param.setMobileno("13800000002");
        param.setSmstype("2");
        param.setType("0");
        param.setVerifcode(code);
        param.setMobiletype("1");
        return model.getLoginData_YZM(SystemDatas.GetService_URL("getLoginData_yzm") + Base64Tool.encodedStr(param.toString())).execute().body();
    }
}
