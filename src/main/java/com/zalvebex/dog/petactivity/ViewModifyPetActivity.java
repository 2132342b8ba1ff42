/*
 * Screen for editing an existing pet's profile. The pet record arrives as a serialized UserBean
 * extra, its values prefill the form, and the user can change the photo, birthday, home time,
 * city, category and sex. The text rows on screen hold the working values: the date pickers, the
 * city and category screens and the photo chooser all write into them. commitPetInfo reads the
 * rows back into the string fields and validates them. commitToServer then either submits directly
 * or first uploads a newly picked photo, and createPetCommit sends seven values to the server
 * task. A successful reply sets a result code and closes the screen.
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

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.alicloudoss.AliCloudOssManager;
import com.zalvebex.dog.alicloudoss.PutObjectSamples;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.PetCategoryBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.manager.SelectPictureManager;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.timepick.TimePopupWindow;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.ClearEditText;
import com.zalvebex.dog.widget.MyDialog;

import java.util.Calendar;
import java.util.Date;

import org.lasque.tusdk.core.TuSdkResult;

/**
 * 类名称：ViewModifyPetActivity
 * 文件描述：宠物信息修改界面
 */

public class ViewModifyPetActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * These fields are filled by the generated binder when ButterKnife.bind runs in initView, and
	 * they are null before then.
	 */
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
	 * Used only as the parent view handed to the photo chooser and the date picker.
	 */
	private View mParentView;
	private Context mContext;
	private SelectPictureManager mSelectPicManager;
	private AliCloudOssManager mUploadManager;

	private PetCategoryBean mPetCateBean;
	/**
	 * One date picker is shared by the birthday and home-time rows. The row that was clicked
	 * decides which listener is attached.
	 */
	private TimePopupWindow pwTime;
	/**
	 * Captured once in getData. judgeTimeIsRight compares each pick against this moment, not
	 * against the time the pick is made.
	 */
	private Calendar calendar;

	/**
	 * These are filled from the form only in commitPetInfo, just before submission, and stay empty
	 * strings until then.
	 */
	private String mNameString = "";
	private String mBirthdayString = "";
	private String mHomeTime = "";
	private String mCityString = "";
	private String mCategory = "";
	/**
	 * Holds the sex code taken from the loaded pet or from the radio group. An empty value blocks
	 * submission.
	 */
	private String sexType = "";
	/**
	 * Stays null until a new photo is picked. commitToServer uses this to decide whether an upload
	 * is needed first.
	 */
	private String imgName;
	/**
	 * The photo address sent to the server. It starts as the pet record's photo and is replaced
	 * only after a successful upload.
	 */
	private String mPetHeadPic = "";
	private String imgLocalUrl;

	private UserBean mUserBean;// 我的页面的宠物的所有信息传下来

	@Override
	protected void initView() {
		mContext = this;
		mParentView = LayoutInflater.from(this).inflate(
				R.layout.activity_create_pet, null);
		setContentView(R.layout.activity_create_pet);
		// Must come after setContentView so that the binder finds the ids in the activity's
		// content.
		ButterKnife.bind(this);

	}

	@Override
	protected void initTitleBar() {
		mTitleText.setText(R.string.my_pet_text);
	}

	@Override
	protected void findViews() {
		// When editing, the current photo is shown and the placeholder image is hidden. Either
		// view opens the picture chooser when tapped.
		createHeadImg.setVisibility(View.VISIBLE);
		createSelectImg.setVisibility(View.GONE);
	}

	@Override
	protected void viewSetClickListener() {
		// onCheckedChanged keeps sexType in step with the radio group.
		createPetRadiogroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void getData() {
		// If the extra is missing, mUserBean is null and showPetInfo leaves the form blank.
		mUserBean = (UserBean) getIntent().getSerializableExtra("userbean");
		// showPetInfo ends by copying the pet's sex and photo into sexType and mPetHeadPic, so an
		// unchanged form can still pass validation.
		showPetInfo();
		
		mSelectPicManager = new SelectPictureManager();
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		calendar = Calendar.getInstance();
		
		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// Years offered run from 1990 to the year captured in calendar.
		pwTime.setRange(1990, calendar.get(Calendar.YEAR));
		pwTime.setCyclic(true);
	}
	
	private void showPetInfo() {
		if(mUserBean == null){
			return;
		}
		String nickName = mUserBean.getNick_name();
		if (!StringHelper.isEmpty(nickName)) {
			createPetNameText.setText(nickName);
			createPetNameText.setSelection(nickName.length());//输入焦点放在末尾
		}
		createBirthdayText.setText(mUserBean.getBirth());
		createHomeTimeText.setText(mUserBean.getArriveTime());
		createCityText.setText(mUserBean.getCity());
		createCategoryText.setText(mUserBean.getVarieties());
		
		// UrlImageViewHelper fetches the image from the address and sets it on createHeadImg.
		UrlImageViewHelper.setUrlDrawable(createHeadImg, mUserBean.photo);
		// If the sex value matches neither code, neither button is checked, but sexType still
		// takes that value below.
		if(StatusCode.MALE_PET.equals(mUserBean.getSex())){
			createMaleRab.setChecked(true);
		}else if(StatusCode.FEMALE_PET.equals(mUserBean.getSex())){
			createFemaleRab.setChecked(true);
		}
		
		sexType = mUserBean.getSex();
		mPetHeadPic = mUserBean.photo;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Checked ids other than the two buttons leave sexType unchanged.
		if (R.id.create_male_rab == checkedId) {
			sexType = StatusCode.MALE_PET;
		} else if (R.id.create_female_rab == checkedId) {
			sexType = StatusCode.FEMALE_PET;
		}
	}

	@Override
	@OnClick({ R.id.create_select_head_img, R.id.create_user_head_img,
			R.id.create_pet_birthday_rela, R.id.create_pet_home_time_rela,
			R.id.create_pet_city_rela, R.id.create_pet_category_rela,
			R.id.create_confirm_btn })
	public void onClick(View view) {
		// date stays null when the row's text is empty, and that null is passed to the picker when
		// it is shown.
		Date date = null;
		switch (view.getId()) {
		case R.id.create_select_head_img:
		case R.id.create_user_head_img:
			// The gallery or camera choice comes back through mOnSelectListener.
			mSelectPicManager.showPopWindow(mContext, mParentView);
			mSelectPicManager.selectPicPopWindow(mOnSelectListener);
			break;
		case R.id.create_pet_birthday_rela:
			String birth = createBirthdayText.getText().toString().trim();
			if (!StringHelper.isEmpty(birth)) {
				date = UtilOperation.converToDate(birth);
			}
			pwTime.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0, date);
			// The listener is set after the picker is shown and replaces the other row's listener,
			// so a pick updates only the row that opened the picker.
			pwTime.setOnTimeSelectListener(mBirthdayListener);
			break;
		case R.id.create_pet_home_time_rela:
			String hometime = createHomeTimeText.getText().toString().trim();
			if (!StringHelper.isEmpty(hometime)) {
				date = UtilOperation.converToDate(hometime);
			}
			pwTime.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0, date);
			pwTime.setOnTimeSelectListener(mHomeTimeListener);
			break;
		case R.id.create_pet_city_rela:
			String selectCity = createCityText.getText().toString().trim();
			// The current city is passed under "selectCity". A reply with result code 15 is
			// written into the city row in onActivityResult.
			UtilOperation.toNewActivityWithStringExtraForResult(mContext,
					SelectProvinceActivity.class, "selectCity", selectCity);
			break;
		case R.id.create_pet_category_rela:
			// A RESULT_OK reply to StatusCode.COMMON_REQUEST_CODE is read back as the category in
			// onActivityResult.
			UtilOperation.toNewActivityForResult(mContext,
					SelectPetCategoryActivity.class);
			break;
		case R.id.create_confirm_btn:
			commitPetInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * The picked date is written back as text only when judgeTimeIsRight accepts it. The row's
	 * text is what later checks and the submission read.
	 */
	private TimePopupWindow.OnTimeSelectListener mBirthdayListener = new TimePopupWindow.OnTimeSelectListener() {

		@Override
		public void onTimeSelect(Date date) {
			if(judgeTimeIsRight(date,1)){//判断选择的时间是否比当前系统的要小才执行下一步
				createBirthdayText.setText(UtilOperation.getTime(date));
			}
		}
	};

	/**
	 * Works like the birthday listener but passes 2, so the pick is checked as the home time.
	 */
	private TimePopupWindow.OnTimeSelectListener mHomeTimeListener = new TimePopupWindow.OnTimeSelectListener() {

		@Override
		public void onTimeSelect(Date time) {
			if(judgeTimeIsRight(time,2)){
				createHomeTimeText.setText(UtilOperation.getTime(time));
			}
		}
	};
	
	/**
	 * 判断选择的宠物时间是否正确,不能超过当前时间
	 * @param posi: 1:生日，2：入住时间
	 */
	private boolean judgeTimeIsRight(Date date,int posi){
		// If the other date's row is filled, the pick is first compared with it, and a conflict
		// returns false with a message. Otherwise, or once that check passes, the result is
		// decided only by comparing the pick with the date captured in calendar.
		boolean isTime = false;
		int xiTongYear = calendar.get(Calendar.YEAR);//系统时间的年份
		// Calendar.MONTH counts from zero, so 1 is added to match the one-based month in the
		// formatted text.
		int xiTongMonth = calendar.get(Calendar.MONTH)+1;
		int xiTongDay = calendar.get(Calendar.DAY_OF_MONTH);
		int selectYear = 0;
		int selectMonth = 0;
		int selectDay = 0;
		String timeTemp = UtilOperation.getTime(date);
		// getTime's text is split by character position. Text longer than 8 characters is read
		// with the year in characters 0-3, the month in 5-6 and the day from 8: "2015-03-07" gives
		// 2015, 3 and 7. Otherwise the text is read as compact "20150307".
		if(timeTemp.length()>8){
			selectYear = Integer.parseInt(UtilOperation.getTime(date).substring(0, 4));
			selectMonth = Integer.parseInt(UtilOperation.getTime(date).substring(5, 7));
			selectDay =Integer.parseInt(UtilOperation.getTime(date).substring(8));
		}else {
			selectYear = Integer.parseInt(timeTemp.substring(0,4));
			selectMonth = Integer.parseInt(timeTemp.substring(4,6));
			selectDay = Integer.parseInt(timeTemp.substring(6));
		}
		
		String birthString = createBirthdayText.getText().toString().trim();
		String homeString = createHomeTimeText.getText().toString().trim();
		if(posi == 1 && !StringHelper.isEmpty(homeString)){//从生日地方进来的,就要跟入住时间比较
			Date hometimeDate = UtilOperation.converToDate(homeString);
			if(compareBirthSmallHomeTime(date,hometimeDate)){//生日要小于入住时间
				isTime = true;
			}else{
				ToastUtil.makeShortText(mContext, getString(R.string.birth_home_timer_now));
				return false;
			}
		}else if(posi ==2 && !StringHelper.isEmpty(birthString)){//从入住时间地方进来的，就要跟宠物生日比较
			Date birthdayDate = UtilOperation.converToDate(birthString);
			if(compareBirthSmallHomeTime(birthdayDate,date)){
				isTime = true;
			}else{
				ToastUtil.makeShortText(mContext, getString(R.string.birth_home_timer1_now));
				return false;
			}
		}
		
		
		// Example: with calendar on 2015-03-07, a pick of 2015-03-07 passes because the same day
		// is allowed. A pick of 2015-03-08 fails and shows time_over_now.
		if(xiTongYear > selectYear){
			isTime = true;
		}else if(xiTongYear == selectYear && xiTongMonth > selectMonth){
			isTime = true;
		}else if(xiTongYear == selectYear && xiTongMonth == selectMonth && xiTongDay >= selectDay){
			isTime = true;
		}else {
			isTime = false;
			ToastUtil.makeShortText(mContext, getString(R.string.time_over_now));
		}
		
		return isTime;
	}
	/**
	 * 比较生日和入住时间,判断生日是否小于入住时间
	 */
	private boolean compareBirthSmallHomeTime(Date birthDate,Date homeTime){
		// Both dates are parsed by position the same way as in judgeTimeIsRight, then compared by
		// year, month and day, with equal dates accepted. For example, birth 2014-05-10 with home
		// 2014-05-10 returns true, and with home 2014-05-09 returns false.
		boolean isTimeRight = false;
		int birthYear = 0;
		int birthMonth = 0;
		int birthDay = 0;
		String birthTempTime = UtilOperation.getTime(birthDate);
		if(birthTempTime.length() > 8){
			birthYear = Integer.parseInt(birthTempTime.substring(0, 4));
			birthMonth = Integer.parseInt(birthTempTime.substring(5, 7));
			birthDay =Integer.parseInt(birthTempTime.substring(8));
		}else {
			birthYear = Integer.parseInt(birthTempTime.substring(0,4));
			birthMonth = Integer.parseInt(birthTempTime.substring(4,6));
			birthDay = Integer.parseInt(birthTempTime.substring(6));
		}
		
		int hometYear = 0;
		int homeMonth = 0;
		int homeDay = 0;
		
		String homeTempTime = UtilOperation.getTime(homeTime);
		if(homeTempTime.length() > 8){
			hometYear = Integer.parseInt(homeTempTime.substring(0, 4));
			homeMonth =Integer.parseInt(homeTempTime.substring(5, 7));
			homeDay =Integer.parseInt(homeTempTime.substring(8));
		}else {
			hometYear = Integer.parseInt(homeTempTime.substring(0,4));
			homeMonth = Integer.parseInt(homeTempTime.substring(4,6));
			homeDay = Integer.parseInt(homeTempTime.substring(6));
		}
		
		if(hometYear > birthYear ){
			isTimeRight = true;
		}else if(birthYear == hometYear && homeMonth > birthMonth){
			isTimeRight = true;
		}else if(birthYear == hometYear && birthMonth == homeMonth && homeDay >= birthDay){
			isTimeRight = true;
		}else {
			isTimeRight = false;
		}
		
		return isTimeRight;
	}

	private void commitPetInfo() {
		// The checks run in form order and stop at the first empty value, each with its own
		// message. A newly picked photo that is not yet uploaded does not change mPetHeadPic.
		if (StringHelper.isEmpty(mPetHeadPic)) {
			ToastUtil.makeShortText(mContext, getString(R.string.head_pic_null_error));
			return;
		}

		// The values sent to the server are the texts on screen at the moment of submission.
		mNameString = createPetNameText.getText().toString().trim();
		if (StringHelper.isEmpty(mNameString)) {
			ToastUtil.makeShortText(mContext, getString(R.string.name_null_error));
			return;
		}

		mBirthdayString = createBirthdayText.getText().toString().trim();
		if (StringHelper.isEmpty(mBirthdayString)) {
			ToastUtil.makeShortText(mContext, getString(R.string.pet_birthday_null_error));
			return;
		}

		mHomeTime = createHomeTimeText.getText().toString().trim();
		if (StringHelper.isEmpty(mHomeTime)) {
			ToastUtil.makeShortText(mContext, getString(R.string.pet_hometime_null_error));
			return;
		}

		mCityString = createCityText.getText().toString().trim();
		if (StringHelper.isEmpty(mCityString)) {
			ToastUtil.makeShortText(mContext, getString(R.string.city_null_error));
			return;
		}

		mCategory = createCategoryText.getText().toString().trim();
		if (StringHelper.isEmpty(mCategory)) {
			ToastUtil.makeShortText(mContext, getString(R.string.pet_category_null_error));
			return;
		}

		if (StringHelper.isEmpty(sexType)) {
			ToastUtil.makeShortText(mContext, getString(R.string.pet_sex_null_error));
			return;
		}
		commitToServer();
	}

	private void commitToServer() {
		// The loading dialog stays up until the server reply arrives or a failed upload closes it.
		MyDialog.onCreateDialog(mContext,getString(R.string.modify_pet_loading));
		if(StringHelper.isEmpty(imgName)){//没重新选择头像,就直接调用接口
			createPetCommit();
		}else {
			// A new photo is uploaded from imgLocalUrl under the name imgName. Only if the upload
			// succeeds is mPetHeadPic replaced and the pet submitted.
			mUploadManager = new AliCloudOssManager();
			mUploadManager.initAliOssParam(mContext,
					new PutObjectSamples.OnUploadListener() {
						@Override
						public void onSuccessUpload() {
							// The address is a fixed prefix followed by imgName, the same name the
							// upload used.
							mPetHeadPic = "http://uploads.example/"
									+ imgName;

							Looper.prepare();

							createPetCommit();
						}

						@Override
						public void onFailUpload() {
							// On failure only the dialog is closed: mPetHeadPic keeps its old
							// value and nothing is submitted.
							MyDialog.onfinishDialog();
						}
					}, imgName, imgLocalUrl);
		}
		
	}

	private void createPetCommit() {
		// The task receives the seven values by position: photo, name, birthday, home time, city,
		// category and sex. Reordering the array changes what is sent.
		new CommonOrderTask(mContext, new Callback<CommonBean>() {

			@Override
			public void onFinish(CommonBean mData) {
				MyDialog.onfinishDialog();
				// The screen closes only through analysisBean's success callback.
				UtilOperation.analysisBean(mContext, mData, new UtilOperation.OnAnalysisBeanListener() {
					
					@Override
					public void onSuccessAnalys() {
						onCreatePetSuccess();
					}
				});
			}
		}, StatusCode.COMMIT_MODIFY_PET_CODE_NUM).execute(
				new String[] { mPetHeadPic, mNameString, mBirthdayString,
						mHomeTime, mCityString, mCategory, sexType });
	}

	private void onCreatePetSuccess() {
		// ADD_PET_RESULT_CODE is the result returned to the activity that started this one.
		setResult(StatusCode.ADD_PET_RESULT_CODE);
		finish();
	}

	/**
	 * Gallery and camera picks are handled the same way. Cancelling keeps the current photo and
	 * leaves imgName unchanged.
	 */
	private SelectPictureManager.OnSelectPicListener mOnSelectListener = new SelectPictureManager.OnSelectPicListener() {

		@Override
		public void onSelectPhoto(TuSdkResult result) {
			showSelectImg(result);
		}

		@Override
		public void onSelectCamera(TuSdkResult result) {
			showSelectImg(result);
		}

		@Override
		public void onCancel() {

		}
	};

	private void showSelectImg(TuSdkResult result) {
		// imgName joins the image id with getLocalPath of its path. It serves both as the upload
		// object name and as the sign that a new photo was chosen.
		imgName = result.imageSqlInfo.id
				+ UtilOperation.getLocalPath(result.imageSqlInfo.path);
		imgLocalUrl = result.imageSqlInfo.path;

		// The new picture appears at once from local storage, before any upload.
		UtilOperation.showSdCardImg(result.imageSqlInfo.path, createHeadImg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Replies are sorted by result code first, and the request code is checked only for
		// RESULT_OK.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			break;
		case 15:
			showModifyInfo(data, createCityText);
			break;
		// Only request 12 is handled, and it is read as a category result.
		case Activity.RESULT_OK:
			switch (requestCode) {
			case StatusCode.COMMON_REQUEST_CODE:
				showPetCategory(data);
				break;
			}
			break;
		}

	}

	private void showPetCategory(Intent data) {
		// A null intent leaves the category row unchanged.
		if (data == null) {
			return;
		}

		// Only the bean's name is shown, and that row text is what commitPetInfo later submits.
		mPetCateBean = (PetCategoryBean) data.getSerializableExtra("petBean");
		createCategoryText.setText(mPetCateBean.getName());
	}

	private void showModifyInfo(Intent data, TextView textView) {
		// Writes the "fullname" extra into whichever row it is given.
		textView.setText(data.getStringExtra("fullname"));

	}

}
