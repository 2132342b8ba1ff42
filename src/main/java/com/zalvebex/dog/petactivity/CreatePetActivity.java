/*
 * Collects a new pet's head picture, name, sex, birthday, home-arrival date, city and category,
 * then uploads the picture and submits the profile. onClick opens pickers: a shared date popup
 * whose listener is swapped per row, a picture chooser that fills the head image, and two
 * activities whose answers arrive in onActivityResult. Confirm runs commitPetInfo, which validates
 * the fields in a fixed order. commitToServer then uploads the image, and on success
 * createPetCommit sends the fields and onCreatePetSuccess stores the name and picture URL before
 * finishing.
 */
package com.zalvebex.dog.petactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvebex.dog.R;
import com.zalvebex.dog.activity.MainTabActivity;
import com.zalvebex.dog.alicloudoss.AliCloudOssManager;
import com.zalvebex.dog.alicloudoss.PutObjectSamples;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.PetCategoryBean;
import com.zalvebex.dog.manager.SelectPictureManager;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.timepick.TimePopupWindow;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.ClearEditText;
import com.zalvebex.dog.widget.MyDialog;

import java.util.Calendar;
import java.util.Date;

import org.lasque.tusdk.core.TuSdkResult;

public class CreatePetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.title_name_text)
    TextView mTitleText;
    @Bind(R.id.create_pet_name_text)
    ClearEditText createPetNameText;
    @Bind(R.id.create_birthday_text)
    TextView createBirthdayText;
    @Bind(R.id.create_home_time_text)
    TextView createHomeTimeText;
    @Bind(R.id.create_city_text)
    TextView createCityText;
    @Bind(R.id.create_category_text)
    TextView createCategoryText;
    @Bind(R.id.create_user_head_img)
    ImageView createHeadImg;
    @Bind(R.id.create_select_head_img)
    ImageView createSelectImg;
    @Bind(R.id.create_male_rab)
    RadioButton createMaleRab;
    @Bind(R.id.create_female_rab)
    RadioButton createFemaleRab;
    @Bind(R.id.create_pet_radiogroup)
    RadioGroup createPetRadiogroup;

    /**
     * Captured once in getData and never refreshed, so "today" for the date checks is the moment
     * the activity loaded its data.
     */
    private Calendar calendar;
    /**
     * One popup serves both date rows; whichever listener was set last receives the pick.
     */
    private TimePopupWindow pwTime;
    private String mNameString = "";
    private String mBirthdayString = "";
    private String mHomeTime = "";
    private String mCityString = "";
    private String mCategory = "";
    /**
     * Empty until a radio button is checked; commitPetInfo rejects an empty value.
     */
    private String sexType = "";
    /**
     * Read from the "isaddPet" extra. "0" sends a result back to the caller on success; anything
     * else, including a missing extra, opens the main tab screen.
     */
    private String mIsAddPet;
    private Context mContext;
    private SelectPictureManager mSelectPicManager;
    /**
     * A second inflation of the same layout, separate from the content view, used only as the
     * anchor passed to the popups.
     */
    private View mParentView;
    private AliCloudOssManager mUploadManager;
    /**
     * Set by showSelectImg. It serves both as the upload object name and as the tail of the stored
     * picture URL, and while it is empty submission is blocked.
     */
    private String imgName;
    private String imgLocalUrl;
    private PetCategoryBean mPetCateBean;
    /**
     * Empty until the upload succeeds, then holds the picture URL sent to the server and saved
     * locally.
     */
    private String mPetHeadPic = "";


    @Override
    protected void initView() {
        mContext = this;
        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_create_pet, null);
        setContentView(R.layout.activity_create_pet);
        // Binding must follow setContentView, since every field is looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.create_pet_title);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {
        createPetRadiogroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void getData() {
        mIsAddPet = getIntent().getStringExtra("isaddPet");
        mSelectPicManager = new SelectPictureManager();
        calendar = Calendar.getInstance();
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // Years offered run from 1990 to the current year. Later days of the current year are
        // still reachable and are caught by judgeTimeIsRight.
        pwTime.setRange(1990, calendar.get(Calendar.YEAR));
        pwTime.setCyclic(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking any other id leaves sexType unchanged.
        if (R.id.create_male_rab == checkedId) {
            sexType = StatusCode.MALE_PET;
        } else if (R.id.create_female_rab == checkedId) {
            sexType = StatusCode.FEMALE_PET;
        }
    }

    @OnClick({R.id.create_select_head_img, R.id.create_user_head_img, R.id.create_confirm_btn
            , R.id.create_pet_birthday_rela, R.id.create_pet_home_time_rela
            , R.id.create_pet_city_rela, R.id.create_pet_category_rela})
    public void onClick(View view) {
        String birth;
        Date date = null;
        switch (view.getId()) {
            case R.id.create_select_head_img:
            case R.id.create_user_head_img:
                // Both the placeholder and the shown head image open the same chooser; its result
                // lands in mOnSelectListener.
                mSelectPicManager.showPopWindow(mContext, mParentView);
                mSelectPicManager.selectPicPopWindow(mOnSelectListener);
                break;
            case R.id.create_pet_birthday_rela:
                // An already chosen birthday is parsed back so the popup opens on it. With no
                // text, date stays null and the popup picks its own start.
                birth = createBirthdayText.getText().toString().trim();
                if (!StringHelper.isEmpty(birth))
                    date = UtilOperation.converToDate(birth);
                pwTime.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0, date);
                // The listener is attached after the popup is shown but before the user can pick,
                // so the choice goes to the birthday handler.
                pwTime.setOnTimeSelectListener(mBirthdayListener);
                break;
            case R.id.create_pet_home_time_rela:
                String hometime = createHomeTimeText.getText().toString().trim();
                Date dateHome = null;
                if (!StringHelper.isEmpty(hometime))
                    dateHome = UtilOperation.converToDate(hometime);
                pwTime.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0, dateHome);
                pwTime.setOnTimeSelectListener(mHomeTimeListener);
                break;
            case R.id.create_pet_city_rela:
                String selectCity = createCityText.getText().toString().trim();
                // The current city text is handed over as "selectCity"; the answer comes back
                // through onActivityResult under result code 15.
                UtilOperation.toNewActivityWithStringExtraForResult(mContext, SelectProvinceActivity.class, "selectCity", selectCity);
                break;
            case R.id.create_pet_category_rela:
                // The chosen category comes back in onActivityResult as a "petBean" extra.
                UtilOperation.toNewActivityForResult(mContext, SelectPetCategoryActivity.class);
                break;
            case R.id.create_confirm_btn:
                commitPetInfo();
                break;
        }
    }

    private TimePopupWindow.OnTimeSelectListener mBirthdayListener = new TimePopupWindow.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date) {
            // posi 1 marks a birthday pick, so the check compares against any home time already
            // entered. An invalid pick leaves the old text in place.
            if (judgeTimeIsRight(date, 1))
                createBirthdayText.setText(UtilOperation.getTime(date));
        }
    };

    private TimePopupWindow.OnTimeSelectListener mHomeTimeListener = new TimePopupWindow.OnTimeSelectListener() {

        @Override
        public void onTimeSelect(Date date) {
            if (judgeTimeIsRight(date, 2)) {
                createHomeTimeText.setText(UtilOperation.getTime(date));
            }
        }
    };

    /**
     * Returns false, after a toast, when the picked date breaks the birthday-not-after-home order
     * or lies after today. posi 1 is a birthday pick compared with the home time text, and posi 2
     * a home-time pick compared with the birthday text. An empty counterpart skips that
     * comparison. The order check runs first, so a date failing both shows only the order message.
     */
    private boolean judgeTimeIsRight(Date date, int posi) {
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to match the one-based month parsed
        // from the text.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The fields are cut from getTime's text by position: year from characters 0 to 3, month
        // from 5 and 6, and day from 8 to the end. The text must keep those offsets with
        // one-character separators, or parseInt fails.
        int selectYear = Integer.parseInt(UtilOperation.getTime(date).substring(0, 4));
        int selectMonth = Integer.parseInt(UtilOperation.getTime(date).substring(5, 7));
        int selectDay = Integer.parseInt(UtilOperation.getTime(date).substring(8));
        String birthTime = createBirthdayText.getText().toString().trim();
        String homeTime = createHomeTimeText.getText().toString().trim();
        if (posi == 1 && !StringHelper.isEmpty(homeTime)) {
            Date homeDate = UtilOperation.converToDate(homeTime);
            if (!compareBirthSmallHomeTime(date, homeDate)) {
                ToastUtil.makeShortText(mContext, getString(R.string.birth_home_timer_now));
                return false;
            }
        } else if (posi == 2 && !StringHelper.isEmpty(birthTime)) {
            Date birthDate = UtilOperation.converToDate(birthTime);
            if (!compareBirthSmallHomeTime(birthDate, date)) {
                ToastUtil.makeShortText(mContext, getString(R.string.birth_home_timer1_now));
                return false;
            }
        }
        // Compares year, then month, then day, and a pick on today itself passes. For example,
        // with today at month 5 day 10, a pick in the same year at month 5 day 11 fails the last
        // test and is rejected.
        if (year > selectYear)
            return true;
        else if (year == selectYear && month > selectMonth)
            return true;
        else if (year == selectYear && month == selectMonth && day >= selectDay)
            return true;
        else {
            ToastUtil.makeShortText(mContext, getString(R.string.time_over_now));
            return false;
        }

    }

    /**
     * Returns true when homeDate falls on or after birthDate, comparing year, month and day parsed
     * by the same offsets as in judgeTimeIsRight; equal dates count as valid.
     */
    private boolean compareBirthSmallHomeTime(Date birthDate, Date homeDate) {
        int birthYear = Integer.parseInt(UtilOperation.getTime(birthDate).substring(0, 4));
        int birthMonth = Integer.parseInt(UtilOperation.getTime(birthDate).substring(5, 7));
        int birthDay = Integer.parseInt(UtilOperation.getTime(birthDate).substring(8));
        int hometYear = Integer.parseInt(UtilOperation.getTime(homeDate).substring(0, 4));
        int homeMonth = Integer.parseInt(UtilOperation.getTime(homeDate).substring(5, 7));
        int homeDay = Integer.parseInt(UtilOperation.getTime(homeDate).substring(8));
        if (hometYear > birthYear)
            return true;
        else if (birthYear == hometYear && homeMonth> birthMonth)
            return true;
        else if (birthYear == hometYear && birthMonth == homeMonth && homeDay >= birthDay)
            return true;
        else {
            return false;
        }
    }

    /**
     * Checks, in order, the picked image, name, birthday, home time, city, category and sex; the
     * first empty one shows its toast and nothing is sent. Each passing value is trimmed into its
     * field, which createPetCommit later sends.
     */
    private void commitPetInfo() {
        if (StringHelper.isEmpty(imgName)) {
            ToastUtil.makeShortText(mContext, getString(R.string.head_pic_null_error));
        } else {
            mNameString = createPetNameText.getText().toString().trim();
            if (StringHelper.isEmpty(mNameString)) {
                ToastUtil.makeShortText(mContext, getString(R.string.name_null_error));
            } else {
                mBirthdayString = createBirthdayText.getText().toString().trim();
                if (StringHelper.isEmpty(mBirthdayString)) {
                    ToastUtil.makeShortText(mContext, getString(R.string.pet_birthday_null_error));
                } else {
                    mHomeTime = createHomeTimeText.getText().toString().trim();
                    if (StringHelper.isEmpty(mHomeTime)) {
                        ToastUtil.makeShortText(mContext, getString(R.string.pet_hometime_null_error));
                    } else {
                        mCityString = createCityText.getText().toString().trim();
                        if (StringHelper.isEmpty(mCityString)) {
                            ToastUtil.makeShortText(mContext, getString(R.string.city_null_error));
                        } else {
                            mCategory = createCategoryText.getText().toString().trim();
                            if (StringHelper.isEmpty(mCategory)) {
                                ToastUtil.makeShortText(mContext, getString(R.string.pet_category_null_error));
                            } else if (StringHelper.isEmpty(sexType)) {
                                ToastUtil.makeShortText(mContext, getString(R.string.pet_sex_null_error));
                            } else {
                                commitToServer();
                            }
                        }
                    }
                }
            }
        }
    }


    private void commitToServer() {
        // The loading dialog opened here is closed either by a failed upload or when the server
        // task finishes.
        MyDialog.onCreateDialog(mContext, getString(R.string.create_pet_loading));
        mUploadManager = new AliCloudOssManager();
        mUploadManager.initAliOssParam(mContext, new PutObjectSamples.OnUploadListener() {
            @Override
            public void onSuccessUpload() {
                // The URL is a fixed bucket prefix plus imgName, the same name the file was
                // uploaded under.
                mPetHeadPic = "http://media-bucket.oss.example/" + imgName;
                createPetCommit();
            }

            @Override
            public void onFailUpload() {
                // On a failed upload only the dialog closes. No message is shown and the fields
                // stay filled, so confirming again retries the whole upload.
                MyDialog.onfinishDialog();
            }
        }, imgName, imgLocalUrl);

    }

    private void createPetCommit() {
        // Gives the calling thread a Looper before the task is created; Looper.prepare throws if
        // that thread already has one.
        Looper.prepare();
        // The task receives, in this positional order, the picture URL, name, birthday, home time,
        // city, category and sex. The dialog is closed in onFinish before the result is checked.
        new CommonOrderTask(mContext, new Callback<CommonBean>() {
            @Override
            public void onFinish(CommonBean commonBean) {
                MyDialog.onfinishDialog();
                // analysisBean judges commonBean, and only on success does onCreatePetSuccess run.
                UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
                    @Override
                    public void onSuccessAnalys() {
                        onCreatePetSuccess();
                    }
                });
            }
        }, StatusCode.COMMIT_CREATE_PET_CODE_NUM).execute(mPetHeadPic, mNameString, mBirthdayString,
                mHomeTime, mCityString, mCategory, sexType);
    }

    private void onCreatePetSuccess() {
        CommonStore.storeString(mContext, "nickname", mNameString);
        CommonStore.storeString(mContext, "headPic", mPetHeadPic);
        // Comparing from the literal side tolerates a null extra, which takes the else branch.
        if ("0".equals(mIsAddPet)) {
            setResult(StatusCode.ADD_PET_RESULT_CODE);
        } else {
            // Clears the is_new flag before leaving for the main tab screen.
            CommonStore.storeBoolean(mContext, "is_new", false);
            UtilOperation.toNewActivity(mContext, MainTabActivity.class);
        }
        // finish runs on both paths, after the nickname and picture URL are stored.
        finish();
    }

    private SelectPictureManager.OnSelectPicListener mOnSelectListener = new SelectPictureManager.OnSelectPicListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onSelectPhoto(TuSdkResult result) {
            showSelectImg(result);
        }

        @Override
        public void onSelectCamera(TuSdkResult result) {
            showSelectImg(result);
        }
    };

    private void showSelectImg(TuSdkResult result) {
        // Swaps the placeholder for the preview image.
        createHeadImg.setVisibility(View.VISIBLE);
        createSelectImg.setVisibility(View.GONE);
        // Joins the image id with getLocalPath's result for the path. Setting imgName is what lets
        // commitPetInfo pass the picture check.
        imgName = String.valueOf(result.imageSqlInfo.id) + UtilOperation.getLocalPath(result.imageSqlInfo.path);
        imgLocalUrl = result.imageSqlInfo.path;
        UtilOperation.showSdCardImg(result.imageSqlInfo.path, createHeadImg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Result code 15 is handled whatever the request code and
        // fills the city text, while RESULT_OK is acted on only for COMMON_REQUEST_CODE, which
        // shows the category.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case StatusCode.COMMON_REQUEST_CODE:
                            showPetCategory(data);
                            break;
                    }
                    break;
                case 15:
                    showModifyInfo(data, createCityText);
                    break;
            }
        }
    }

    private void showPetCategory(Intent data) {
        // With no data the category text stays as it was; otherwise the whole bean is kept and
        // only its name is shown.
        if (data != null) {
            mPetCateBean = (PetCategoryBean) data.getSerializableExtra("petBean");
            createCategoryText.setText(mPetCateBean.getName());
        }
    }


    private void showModifyInfo(Intent data, TextView textView) {
        // Writes the "fullname" extra into the given view, where commitPetInfo's city check later
        // reads it.
        textView.setText(data.getStringExtra("fullname"));
    }
}
