/*
 * Robolectric tests that fill in CreatePetActivity and ViewModifyPetActivity through taps, wheel
 * popups and child picker screens, then read the saved pet back and compare each field. Before
 * each test a small PNG is written to a temporary folder and its path is published in the
 * "stubs.picture" system property; the uploaded photo is later downloaded and compared byte for
 * byte with that file. Child screens are started for a result, and their results are passed back
 * to the caller by hand, because Robolectric does not deliver results between activities. One
 * further test runs two OSS uploads at the same time.
 */
package com.zalvebex.dog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.alicloudoss.AliCloudOssManager;
import com.zalvebex.dog.alicloudoss.PutObjectSamples;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.PetCategoryBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.petactivity.CreatePetActivity;
import com.zalvebex.dog.petactivity.SelectCityActivity;
import com.zalvebex.dog.petactivity.SelectPetCategoryActivity;
import com.zalvebex.dog.petactivity.SelectProvinceActivity;
import com.zalvebex.dog.petactivity.ViewModifyPetActivity;
import com.zalvebex.dog.task.GetPetIdTask;
import com.zalvebex.dog.task.GetUserInfoTask;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.wheelview.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Create a pet with its picture, city, category and dates; change a pet. */
public class CreatePetTest extends AppTestBase {

    /**
     * Creates a fresh directory for each test and deletes it afterwards, so picture files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File picture;

    @Before
    public void setPicture() throws Exception {
        // Reports external storage as mounted so that code checking the storage state before
        // handling a picture goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture = folder.newFile("dog.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 PNG is enough to compare bytes. PNG is lossless, so the quality argument of
            // 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file path is published as a system property for picture handling to read, and
        // clearPicture removes it after each test.
        System.setProperty("stubs.picture", picture.getPath());
    }

    @After
    public void clearPicture() {
        // Clearing the property keeps a stale path from reaching later tests in the same JVM.
        System.clearProperty("stubs.picture");
    }

    /**
     * Tapping the head image opens a popup window. The photo option is then tapped inside the
     * newest popup.
     */
    private static void pickPicture(Activity activity) {
        tap(activity.findViewById(R.id.create_user_head_img));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_photo_img));
    }

    /**
     * The wheels are zero-based and the year wheel starts at 1990. For example, 2019-05-10 sets
     * year item 29, month item 4 and day item 9 before submit is tapped.
     */
    private static void pickDate(Activity activity, int row, int year, int month, int day) {
        tap(activity.findViewById(row));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.wheel_year)).setCurrentItem(year - 1990);
        ((WheelView) popup.findViewById(R.id.wheel_month)).setCurrentItem(month - 1);
        ((WheelView) popup.findViewById(R.id.wheel_day)).setCurrentItem(day - 1);
        tap(popup.findViewById(R.id.pw_time_submit_btn));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps confirm and expects the toast for the given string resource. It is used to check which
     * missing field the form reports first.
     */
    private static void assertToastOnConfirm(Activity activity, int message) {
        tap(activity.findViewById(R.id.create_confirm_btn));
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen a row starts, lets the test drive it, and hands its result back. */
    private static <T extends Activity> T open(Activity caller, int row, Class<T> type) {
        // The row tap only records a start-for-result. The test builds the child screen itself
        // from that intent so it can drive it.
        tap(caller.findViewById(row));
        return start(type, shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /**
     * The callee must already be finishing. Its own starting intent is used as the request to
     * match, and its result code and result intent are delivered to the caller.
     */
    private static void giveBack(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Fetches the pet's stored profile through GetUserInfoTask and keeps the UserBean half of the
     * pair.
     */
    static UserBean pet(String petId) {
        Result<Pair<CommonBean, UserBean>> info = new Result<>();
        return info.of(new GetUserInfoTask(context(), info), petId).second;
    }

    /**
     * Reads the whole response body so the bytes can be compared with the uploaded file.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void newUserCreatesPetAndReachesTabs() throws Exception {
        login("13800011011");
        CreatePetActivity activity = start(CreatePetActivity.class, null);
        pickPicture(activity);
        ((TextView) activity.findViewById(R.id.create_pet_name_text)).setText("旺财");
        pickDate(activity, R.id.create_pet_birthday_rela, 2019, 5, 10);
        pickDate(activity, R.id.create_pet_home_time_rela, 2019, 8, 1);

        // Province row 0 opens the city screen, and city row 1 is chosen. Results then travel back
        // city to province, and province to the form, which yields "北京市 西城区".
        SelectProvinceActivity province = open(activity, R.id.create_pet_city_rela, SelectProvinceActivity.class);
        ((ListView) province.findViewById(R.id.select_province_listview)).performItemClick(null, 0, 0);
        SelectCityActivity city = start(SelectCityActivity.class, shadowOf(province).getNextStartedActivityForResult().intent);
        ((ListView) city.findViewById(R.id.select_province_listview)).performItemClick(null, 1, 1);
        giveBack(province, city);
        giveBack(activity, province);

        SelectPetCategoryActivity category = open(activity, R.id.create_pet_category_rela, SelectPetCategoryActivity.class);
        ExpandableListView kinds = category.findViewById(R.id.pet_category_expandlist);
        // Clicking group 0 expands it. Its breed grid fills in asynchronously, so the test waits
        // for the child row and for a non-empty grid.
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        waitFor(() -> kinds.getChildCount() > 1 && ((GridView) kinds.getChildAt(1).findViewById(R.id.category_gridview)).getCount() > 0);
        GridView breeds = kinds.getChildAt(1).findViewById(R.id.category_gridview);
        // The first breed's name is kept so it can be compared with what the server stored.
        String breed = ((PetCategoryBean) breeds.getItemAtPosition(0)).getName();
        breeds.performItemClick(null, 0, 0);
        tap(category.findViewById(R.id.create_confirm_btn));
        giveBack(activity, category);

        // Choosing female is stored as sex "2".
        tap(activity.findViewById(R.id.create_female_rab));
        tap(activity.findViewById(R.id.create_confirm_btn));
        // A successful save finishes the form and starts MainTabActivity.
        waitFor(activity::isFinishing);
        assertEquals(MainTabActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        Result<Pair<CommonBean, ArrayList<String>>> ids = new Result<>();
        // Reads the pet whose id is at index 1 of the list GetPetIdTask returns.
        UserBean pet = pet(ids.of(new GetPetIdTask(context(), ids)).second.get(1));
        assertEquals("旺财", pet.getNick_name());
        assertEquals("2019-05-10", pet.getBirth());
        assertEquals("2019-08-01", pet.getArriveTime());
        assertEquals("北京市 西城区", pet.getCity());
        assertEquals(breed, pet.getVarieties());
        assertEquals("2", pet.getSex());
        // The stored photo URL must serve exactly the bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(pet.getPhoto()));
    }

    @Test
    public void emptyFieldsAndWrongDatesShowTheirToasts() {
        login("13800011012");
        CreatePetActivity activity = start(CreatePetActivity.class, null);
        // Each confirm reports only the first missing field, in the order checked here: picture,
        // name, birthday, home time, city, category and sex.
        assertToastOnConfirm(activity, R.string.head_pic_null_error);
        pickPicture(activity);
        assertToastOnConfirm(activity, R.string.name_null_error);
        ((TextView) activity.findViewById(R.id.create_pet_name_text)).setText("花花");
        assertToastOnConfirm(activity, R.string.pet_birthday_null_error);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Skipped when tomorrow falls on 1 January, the only case in which tomorrow lies in the
        // next year. A future birthday shows time_over_now and leaves the field empty.
        if (tomorrow.get(Calendar.DAY_OF_YEAR) > 1) {
            pickDate(activity, R.id.create_pet_birthday_rela, tomorrow.get(Calendar.YEAR),
                    tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
            assertEquals(activity.getString(R.string.time_over_now), ShadowToast.getTextOfLatestToast());
            assertEquals("", text(activity, R.id.create_birthday_text));
        }
        pickDate(activity, R.id.create_pet_birthday_rela, 2020, 4, 1);
        assertToastOnConfirm(activity, R.string.pet_hometime_null_error);
        // A home time of 2020-03-01, which is before the 2020-04-01 birthday, is rejected with
        // birth_home_timer1_now and leaves the field empty.
        pickDate(activity, R.id.create_pet_home_time_rela, 2020, 3, 1);
        assertEquals(activity.getString(R.string.birth_home_timer1_now), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.create_home_time_text));
        pickDate(activity, R.id.create_pet_home_time_rela, 2020, 5, 1);
        // A birthday of 2020-06-01, which is after the 2020-05-01 home time, is rejected with
        // birth_home_timer_now, and the earlier birthday stays.
        pickDate(activity, R.id.create_pet_birthday_rela, 2020, 6, 1);
        assertEquals(activity.getString(R.string.birth_home_timer_now), ShadowToast.getTextOfLatestToast());
        assertEquals("2020-04-01", text(activity, R.id.create_birthday_text));
        assertEquals("2020-05-01", text(activity, R.id.create_home_time_text));

        assertToastOnConfirm(activity, R.string.city_null_error);
        tap(activity.findViewById(R.id.create_pet_city_rela));
        // Hands a city result straight to the form, with result code 15 and a "fullname" extra,
        // without opening the picker.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 15,
                new Intent().putExtra("fullname", "上海市 徐汇区"));
        assertToastOnConfirm(activity, R.string.pet_category_null_error);
        tap(activity.findViewById(R.id.create_pet_category_rela));
        // A breed is built by hand and returned in the "petBean" extra with RESULT_OK, which skips
        // the category screen.
        PetCategoryBean breed = new PetCategoryBean();
        breed.name = "柯基";
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("petBean", breed));
        assertEquals("上海市 徐汇区", text(activity, R.id.create_city_text));
        assertEquals("柯基", text(activity, R.id.create_category_text));
        assertToastOnConfirm(activity, R.string.pet_sex_null_error);
    }

    @Test
    public void ownerChangesNameAndPicture() throws Exception {
        String petId = signUp("13800011013", "豆豆");
        Intent intent = new Intent(context(), ViewModifyPetActivity.class).putExtra("userbean", pet(petId));
        // The pet from signUp starts with the nick "豆豆", birthday 2020-01-01 and city 深圳市, as the
        // checks below read back.
        ViewModifyPetActivity activity = start(ViewModifyPetActivity.class, intent);
        TextView name = activity.findViewById(R.id.create_pet_name_text);
        assertEquals("豆豆", name.getText().toString());
        assertEquals("2020-01-01", text(activity, R.id.create_birthday_text));

        // 2020-04-01 is rejected with birth_home_timer_now, so the saved birthday stays
        // 2020-01-01.
        pickDate(activity, R.id.create_pet_birthday_rela, 2020, 4, 1);
        assertEquals(activity.getString(R.string.birth_home_timer_now), ShadowToast.getTextOfLatestToast());
        pickPicture(activity);
        name.setText("豆豆二世");
        tap(activity.findViewById(R.id.create_confirm_btn));
        waitFor(activity::isFinishing);
        // Saving the changes finishes the screen with StatusCode.ADD_PET_RESULT_CODE as its
        // result.
        assertEquals(StatusCode.ADD_PET_RESULT_CODE, shadowOf(activity).getResultCode());

        UserBean pet = pet(petId);
        assertEquals("豆豆二世", pet.getNick_name());
        assertEquals("2020-01-01", pet.getBirth());
        assertEquals("深圳市", pet.getCity());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download(pet.getPhoto()));
    }

    @Test
    public void twoUploadsStartedTogetherKeepTheirOwnNamesAndFiles() throws Exception {
        login("13800011014");
        // A second file with three known bytes makes any mix-up between the two uploads visible.
        File other = folder.newFile("cat.png");
        Files.write(other.toPath(), new byte[] {1, 2, 3});
        // Counts successful uploads only. A failure is not recorded, so it shows up as waitFor
        // never seeing 2.
        AtomicInteger done = new AtomicInteger();
        PutObjectSamples.OnUploadListener listener = new PutObjectSamples.OnUploadListener() {
            @Override
            public void onSuccessUpload() {
                done.incrementAndGet();
            }

            @Override
            public void onFailUpload() {
            }
        };
        // Two separate managers are started back to back, each with its own object name and file.
        // Each object must then serve its own file's bytes.
        new AliCloudOssManager().initAliOssParam(context(), listener, "first-dog.png", picture.getPath());
        new AliCloudOssManager().initAliOssParam(context(), listener, "second-cat.png", other.getPath());
        waitFor(() -> done.get() == 2);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), download("http://uploads.example/first-dog.png"));
        assertArrayEquals(new byte[] {1, 2, 3}, download("http://uploads.example/second-cat.png"));
    }
}
