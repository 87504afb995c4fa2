/*
 * Checks the create and pull calls of VirtualAccountApi. Each test builds a fresh api over the
 * base class's context and view and fires a call. It then reads the outcome through the base's
 * toast, next and await helpers and the view's after count and failures list.
 */
package com.garvazo.wyk.son.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.garvazo.wyk.son.ApiTestBase;
import com.garvazo.wyk.son.model.BaseResponse;
import com.garvazo.wyk.son.model.VirtualAccountModel;

import org.junit.Test;

import java.util.Collections;

public class VirtualAccountApiTest extends ApiTestBase {

    private VirtualAccountApi api() {
        return new VirtualAccountApi(context, view);
    }

    @Test
    public void createGivesANewAccountAndNeedsABankType() {
        api().createVirtualAccount("1", "", "500000");
        assertEquals("no bankType", toast());
        api().createVirtualAccount("1", "BCA", "500000");
        JSONObject account = (JSONObject) next(BaseResponse.class).getData();
        assertEquals("BCA", account.getString("bank_type"));
        assertEquals("500000", account.getString("amount"));
        assertNotNull(account.getString("account_number"));
    }

    @Test
    public void pullGivesTheCreatedAccount() {
        api().createVirtualAccount("1", "BNI", "250000");
        // The account number from the create result lets the pull below be matched to that same
        // account.
        String number = ((JSONObject) next(BaseResponse.class).getData()).getString("account_number");
        api().pullVirtualAccount();
        assertEquals(number, next(VirtualAccountModel.class).getAccount_number());
        // The after-count changes asynchronously, so the test polls until exactly one after-call
        // has reached the view.
        await(() -> view.after == 1);
    }

    @Test
    public void pullWithoutAccountFailsWithEmptyText() {
        api().pullVirtualAccount();
        await(() -> view.after == 1);
        assertEquals(Collections.singletonList(""), view.failures);
    }
}
