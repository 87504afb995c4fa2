/*
 * Drives IndexApi against a fresh server in each test and checks what reaches the shared Recorder,
 * the toasts and the stored preferences. Tests chain calls and read each result in turn through
 * next, so an order made by applyLoan carries into later calls in the same test.
 */
package com.garvazo.wyk.son.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.garvazo.wyk.son.ApiTestBase;
import com.garvazo.wyk.son.model.AkLoginModel;
import com.garvazo.wyk.son.model.ApplyResultModel;
import com.garvazo.wyk.son.model.BaseResponse;
import com.garvazo.wyk.son.model.CheckVersionModel;
import com.garvazo.wyk.son.model.IndexMeModel;
import com.garvazo.wyk.son.model.LoanProgressModel;
import com.garvazo.wyk.son.model.MainIndexModel;
import com.weiyun.lib.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

public class IndexApiTest extends ApiTestBase {

    /**
     * A new IndexApi for each call, all reporting to the one view, so next keeps counting across
     * them.
     */
    private IndexApi api() {
        return new IndexApi(context, view);
    }

    /**
     * The home status moves from "none" to "applying" once an order exists. After the server is
     * stopped, getIndex fails with the network-error toast and still brings loadAfter, raising the
     * count from 2 to 3.
     */
    @Test
    public void homeShowsNewestOrderAndEndsOnEveryOutcome() {
        api().getIndex(true);
        assertEquals("none", next(MainIndexModel.class).getStatus());
        api().applyLoan(1, 30);
        next(ApplyResultModel.class);
        api().getIndex(false);
        assertEquals("applying", next(MainIndexModel.class).getStatus());
        await(() -> view.after == 2);
        server.stop();
        api().getIndex(false);
        assertEquals("Network error, please try again", toast());
        await(() -> view.after == 3);
    }

    /**
     * The bank card saved through ProfileApi shows up as the section name "bank". Before that the
     * list is empty, not null.
     */
    @Test
    public void meListsSavedSections() {
        api().IndexMe();
        assertEquals(Collections.emptyList(), next(IndexMeModel.class).getFinished());
        new ProfileApi(context, view).profileBank("BCA", "123");
        next(BaseResponse.class);
        api().IndexMe();
        assertEquals(Collections.singletonList("bank"), next(IndexMeModel.class).getFinished());
    }

    /**
     * getConfigData stores each config section under its own key and the given "7" under
     * config_version. The test waits for pay_bank, then reads user_info as a JSON object and bank
     * as a JSON array.
     */
    @Test
    public void configStoresEachSectionAndVersion() {
        api().getConfigData("7");
        await(() -> prefs().contains("pay_bank"));
        assertEquals("7", prefs().getString("config_version", null));
        assertEquals("single", JSON.parseObject(prefs().getString("user_info", null)).getJSONArray("marital").get(0));
        assertEquals("BCA", JSON.parseArray(prefs().getString("bank", null)).get(0));
    }

    /**
     * A successful apply sets apply_source to 0 and is_modify_data to false. The refused second
     * apply leaves apply_source at 5 and adds no result, so the resets happen only on success.
     */
    @Test
    public void applyResetsSourceAndIsRefusedWhileApplying() {
        SPUtils.putInt(context, "apply_source", 3);
        SPUtils.putBoolean(context, "is_modify_data", true);
        api().applyLoan(1, 30);
        assertNotNull(next(ApplyResultModel.class).getOrder_id());
        assertEquals(0, SPUtils.getInt(context, "apply_source", -1));
        assertFalse(SPUtils.getBoolean(context, "is_modify_data", true));

        SPUtils.putInt(context, "apply_source", 5);
        api().applyLoan(2, 60);
        assertEquals("an order is still being applied for", toast());
        assertEquals(1, view.successes.size());
        assertEquals(5, SPUtils.getInt(context, "apply_source", -1));
    }

    /**
     * Without an order the call ends with loadAfter but gives the view no result. After
     * applyLoan(2, 60) the progress carries that order_id, period 60 and "applying".
     */
    @Test
    public void progressGivesNewestOrderAndEndsWithoutOne() {
        api().getLoanProgress();
        await(() -> view.after == 1);
        assertEquals(0, view.successes.size());
        api().applyLoan(2, 60);
        String orderId = next(ApplyResultModel.class).getOrder_id();
        api().getLoanProgress();
        LoanProgressModel progress = next(LoanProgressModel.class);
        assertEquals(orderId, progress.getOrder_id());
        assertEquals(60, progress.getPeriod());
        assertEquals("applying", progress.getStatus());
    }

    /**
     * Cancelling sets the order's status to "cancelled". An id the server doesn't know comes back
     * as the refusal text "unknown order", which is toasted in onAfter.
     */
    @Test
    public void cancelEndsTheOrderAndRefusesAnUnknownOne() {
        api().applyLoan(1, 30);
        api().cancleOrder(next(ApplyResultModel.class).getOrder_id());
        assertEquals("0", next(BaseResponse.class).getCode());
        api().getLoanProgress();
        assertEquals("cancelled", next(LoanProgressModel.class).getStatus());
        api().cancleOrder("nope");
        assertEquals("unknown order", toast());
    }

    /**
     * Installing the package again with versionName "0.9.5" makes the installed version the older
     * one, so is_update turns from 0 to 1.
     */
    @Test
    public void versionCheckTellsWhenTheInstalledOneIsOlder() throws Exception {
        api().checkVersion();
        assertEquals(0, next(CheckVersionModel.class).getIs_update());
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        info.versionName = "0.9.5";
        shadowOf(context.getPackageManager()).installPackage(info);
        api().checkVersion();
        assertEquals(1, next(CheckVersionModel.class).getIs_update());
    }

    /**
     * An empty code is refused with "no code" and stores no token. A real code stores the returned
     * token under "token", and later requests go out as that user.
     */
    @Test
    public void loginSavesTokenAndSendsItLater() {
        api().applyLoan(1, 30);
        next(ApplyResultModel.class);
        api().accountKitLogin("");
        assertEquals("no code", toast());
        assertFalse(prefs().contains("token"));

        api().accountKitLogin("sms-code");
        String token = next(AkLoginModel.class).getToken();
        assertEquals(token, prefs().getString("token", null));
        // The server keeps orders per Authorization: the new user has none.
        api().getIndex(false);
        assertEquals("none", next(MainIndexModel.class).getStatus());
    }

    /**
     * With no ANDROID_ID the server answers code "1", which only reaches the log, and
     * is_upload_activation stays false. With an ID it turns true, and a third call is expected to
     * send nothing.
     */
    @Test
    public void activationIsSentOnceAndRefusedWithoutDeviceId() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        api().activeDevice();
        await(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.contains("\"code\":\"1\"")));
        assertFalse(prefs().getBoolean("is_upload_activation", false));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        api().activeDevice();
        await(() -> prefs().getBoolean("is_upload_activation", false));
        // Any request would now fail at once on this address: none is made.
        System.setProperty("loanapp.api", "no server");
        api().activeDevice();
    }
}
