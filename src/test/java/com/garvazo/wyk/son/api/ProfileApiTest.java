/*
 * Drives ProfileApi form by form: each save is followed by the matching get, and the values are
 * read back through the model's accessors. Refusals and empty fields are checked through the
 * toasts and the Recorder's failures.
 */
package com.garvazo.wyk.son.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvazo.wyk.son.ApiTestBase;
import com.garvazo.wyk.son.model.ApplyResultModel;
import com.garvazo.wyk.son.model.BankInfoModel;
import com.garvazo.wyk.son.model.BaseResponse;
import com.garvazo.wyk.son.model.ContactInfoModel;
import com.garvazo.wyk.son.model.FaceVerifyModel;
import com.garvazo.wyk.son.model.IdCardModel;
import com.garvazo.wyk.son.model.IndexMeModel;
import com.garvazo.wyk.son.model.PersonInfoModel;
import com.garvazo.wyk.son.model.UploadImageModel;
import com.garvazo.wyk.son.model.WorkInfoModel;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class ProfileApiTest extends ApiTestBase {

    /**
     * Each call makes a new ProfileApi on the shared view, so next counts results across them.
     */
    private ProfileApi api() {
        return new ProfileApi(context, view);
    }

    /**
     * The thirteen values follow PersonInfoModel's field order, from real_name "Ana" to faith
     * "none".
     */
    @Test
    public void personInfoIsSavedAndGivenBack() {
        api().profilePersonInfo("Ana", "3201", "F", "1990-01-02", "West Java", "Bandung", "Coblong", "Dago",
                "Jl. Dago 1", "single", "0", "university", "none");
        assertEquals("0", next(BaseResponse.class).getCode());
        api().getPersonInfo();
        PersonInfoModel info = next(PersonInfoModel.class);
        assertEquals("Ana", info.getReal_name());
        assertEquals("none", info.getFaith());
    }

    /**
     * Twelve values; the last, the certificate image address, comes back as certificate_url.
     */
    @Test
    public void workInfoIsSavedAndGivenBack() {
        api().profileWork("employee", "Acme", "022123", "Jl. Asia 2", "2020-01", "5000000", "25",
                "West Java", "Bandung", "Coblong", "Dago", "http://img/work.png");
        next(BaseResponse.class);
        api().getWorkInfo();
        WorkInfoModel work = next(WorkInfoModel.class);
        assertEquals("Acme", work.getCompany_name());
        assertEquals("http://img/work.png", work.getCertificate_url());
    }

    /**
     * Sixteen values; "Budi" comes back as the first contact's name and "0813" as the third
     * contact's phone.
     */
    @Test
    public void contactsAreSavedAndGivenBack() {
        api().profileContact("4", "022555", "No. 7", "Budi", "parent", "0811", "Sari", "sibling", "0812",
                "Tono", "friend", "0813", "West Java", "Bandung", "Coblong", "Dago");
        next(BaseResponse.class);
        api().getContact();
        ContactInfoModel contact = next(ContactInfoModel.class);
        assertEquals("Budi", contact.getContact_one_name());
        assertEquals("0813", contact.getContact_three_phone());
    }

    /**
     * view.before starts at -1, so reading 1 shows that the bank save called loadBefore with type
     * 1.
     */
    @Test
    public void bankCardIsSavedAndGivenBack() {
        api().profileBank("BCA", "1234567890");
        next(BaseResponse.class);
        assertEquals(1, view.before);
        api().getBankInfo();
        assertEquals("1234567890", next(BankInfoModel.class).getBank_number());
    }

    /**
     * view.failures is read with no await, so each form's message reaches loadFailed before any
     * request is made. The empty IndexMe list then shows none of the four saves got through. Each
     * form is stopped by a single blank or null value.
     */
    @Test
    public void anEmptyFieldStopsEachFormWithItsMessage() {
        api().profilePersonInfo("Ana", "", "F", "1990-01-02", "West Java", "Bandung", "Coblong", "Dago",
                "Jl. Dago 1", "single", "0", "university", "none");
        api().profileWork("employee", "Acme", "022123", "Jl. Asia 2", "2020-01", "5000000", "25",
                "West Java", "Bandung", "Coblong", "Dago", null);
        api().profileContact("4", "022555", "No. 7", "Budi", "parent", "0811", "Sari", "", "0812",
                "Tono", "friend", "0813", "West Java", "Bandung", "Coblong", "Dago");
        api().profileBank("BCA", "");
        assertEquals(Arrays.asList("Please complete your personal information", "Please complete your work information",
                "Please complete your contact information", "Please complete your bank card information"), view.failures);
        new IndexApi(context, view).IndexMe();
        assertEquals(Collections.emptyList(), next(IndexMeModel.class).getFinished());
    }

    /**
     * Both image addresses come back unchanged through getIdCard.
     */
    @Test
    public void idCardIsSavedAndGivenBack() {
        api().profileIdcard("http://img/front.png", "http://img/face.png");
        next(BaseResponse.class);
        api().getIdCard();
        IdCardModel card = next(IdCardModel.class);
        assertEquals("http://img/front.png", card.getFront_url());
        assertEquals("http://img/face.png", card.getFace_url());
    }

    /**
     * A three-byte temporary file; the returned url ends with "/" and the file's own name.
     */
    @Test
    public void imageIsUploadedAsItsFile() throws Exception {
        File file = File.createTempFile("front", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        api().uploadIamge(file);
        assertTrue(next(UploadImageModel.class).getUrl().endsWith("/" + file.getName()));
    }

    /**
     * The JSON body gives is_pass 1. An empty body is refused with "no face data" and adds no
     * second result.
     */
    @Test
    public void faceVerifyPostsTheBodyAndRefusesAnEmptyOne() {
        api().stFaceVerify("{\"image\":\"abc\"}");
        assertEquals(1, next(FaceVerifyModel.class).getIs_pass());
        api().stFaceVerify("");
        assertEquals("no face data", toast());
        assertEquals(1, view.successes.size());
    }

    /**
     * The apply first makes an order for the certificate to be saved on. An empty certificate
     * address is refused with "no certificate".
     */
    @Test
    public void certificateIsSavedOnTheOrderAndRefusedWhenEmpty() {
        api().applyLoan(1, 30);
        next(ApplyResultModel.class);
        api().submitCertificate("http://img/paid.png", "paid");
        assertEquals("0", next(BaseResponse.class).getCode());
        api().submitCertificate("", "paid");
        assertEquals("no certificate", toast());
    }

    /**
     * The second apply is refused while the first is still applying, and loadAfter still comes,
     * taking the count to 2.
     */
    @Test
    public void applyEndsOnEveryOutcome() {
        api().applyLoan(1, 30);
        next(ApplyResultModel.class);
        await(() -> view.after == 1);
        api().applyLoan(1, 30);
        toast();
        await(() -> view.after == 2);
    }
}
