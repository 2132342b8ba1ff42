/*
 * Shows the profile of the pet user whose id arrives in the "petid" intent extra, and lets the
 * viewer follow, unfollow or chat with that user. GetUserInfoTask fetches the data. On success,
 * showUserInfo fills the header, sets the follow button from followStatus and only then attaches
 * mPagerAdapter, so the photo and medal pages are built after the user bean and medal list exist.
 * The radio group and the ViewPager keep each other in step, and each page change resizes the
 * pager to fit its grid in rows of three. Scrolling moves the radio group between two header
 * containers, and overscroll eases the background image's negative padding.
 */
package com.zalvebex.dog.myinfo;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.adapter.MedalGridViewAdapter;
import com.zalvebex.dog.adapter.UserTopicPhotoAdapter;
import com.zalvebex.dog.base.BaseTransparActivity;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.MedalBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.easechat.ChatActivity;
import com.zalvebex.dog.manager.EaseSyncUserInfoManager;
import com.zalvebex.dog.pulltorefresh.PullToRefreshLayout;
import com.zalvebex.dog.pulltorefresh.PullableScrollView;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.CommonOrderTask;
import com.zalvebex.dog.task.GetUserInfoTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;
import com.zalvebex.dog.views.OverScrollView;

import java.util.ArrayList;
import java.util.Calendar;

public class UserInfoActivity extends BaseTransparActivity implements
		OverScrollView.OnScrollListener, OverScrollView.OverScrollTinyListener, RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {

	@Bind(R.id.pull_scroll_view)
	PullableScrollView mOverScrollView;

	@Bind(R.id.viewpager_title_lin1)
	LinearLayout mTopLin1;

	@Bind(R.id.title_bar_container)
	RelativeLayout mTitleRela;

	@Bind(R.id.user_info_detail_rela)
	RelativeLayout mUserInfoRela;

	@Bind(R.id.user_info_back_img)
	ImageView mBackImg;

	@Bind(R.id.user_info_username_text)
	TextView mUserNameText;

	@Bind(R.id.user_info_follow_btn)
	Button mFollowBtn;

	@Bind(R.id.user_info_background_img)
	ImageView mBackgroundImg;

	@Bind(R.id.user_info_head_img)
	ImageView mHeadImg;

	@Bind(R.id.user_info_nameage_text)
	TextView mCategoryAgeText;

	@Bind(R.id.user_info_sex_img)
	ImageView mSexImg;

	@Bind(R.id.user_follow_count_text)
	TextView mFollowText;

	@Bind(R.id.user_fans_count_text)
	TextView mFansText;

	@Bind(R.id.user_address_text)
	TextView mAddressText;

	@Bind(R.id.viewpager_title_lin2)
	LinearLayout mTopLin2;

	@Bind(R.id.user_info_radiogroup)
	RadioGroup mRadioGroup;

	@Bind(R.id.content_viewpager)
	ViewPager mViewPager;

	@Bind(R.id.user_info_refresh_layout)
	PullToRefreshLayout mPullRefreshLayout;

	private GridView mGridView;
	private View mPhotoMedalView;
	private View[] views;
	private UserTopicPhotoAdapter mPhotoAdapter;
	private MedalGridViewAdapter mMedalAdapter;

	private String mPetId;
	private String mMyPetId;
	private ArrayList<MedalBean> mMedalList;
	private UserBean mUserBean;
	/**
	 * Scroll offset beyond which the radio group moves to the upper container. It stays 0 until
	 * the window first gains focus.
	 */
	private int userLayoutHeight;
	/**
	 * Only showUserInfo assigns this, so after a follow or unfollow it changes once the refetch
	 * returns.
	 */
	private int followStatus;
	private Context mContext;
	private String mAge = "";
	/**
	 * Starting negative padding for the background image. scrollLoosen restores it, and
	 * scrollDistance moves it toward 0 while the view is pulled down.
	 */
	private final int PADDING = -100;
	private EaseSyncUserInfoManager mSyncUserManager;

	@Override
	protected void initView() {
		mContext = this;
		setContentView(R.layout.activity_userinfo);
		ButterKnife.bind(this);

	}

	@Override
	protected void initTitleBar() {
	}

	@Override
	protected void findViews() {
		// With a limit of 3 and only two pages, swiping between the pages keeps both attached once
		// they are created.
		mViewPager.setOffscreenPageLimit(3);
	}

	@OnClick({ R.id.user_info_back_img, R.id.user_info_follow_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_back_img:
			finish();
			break;
		case R.id.user_info_follow_btn:
			// Follow, unfollow or chat, depending on followStatus.
			followOrChat();
			break;
		}
	}

	@Override
	protected void viewSetClickListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.addOnPageChangeListener(this);
		mOverScrollView.setOverScrollTinyListener(this);
		mOverScrollView.setOnScrollListener(this);
		scrollLoosen();
	}

	@Override
	protected void getData() {
		mSyncUserManager = new EaseSyncUserInfoManager();
		mMedalList = new ArrayList<MedalBean>();
		mPetId = getIntent().getStringExtra("petid");
		mMyPetId = CommonStore.readString(mContext, "petid");
		// The follow button is hidden when the profile shown is the viewer's own pet id, as stored
		// in CommonStore.
		if (mMyPetId.equals(mPetId)) {
			mFollowBtn.setVisibility(View.GONE);
		}
		getUserInfo();
		// views needs its two slots before the pager adapter is attached, because getCount returns
		// its length and instantiateItem fills it. The adapter is only set in showUserInfo.
		views = new View[2];
	}

	/**
	 * Inflates a fresh grid page for position 0 (photos) or 1 (medals), stores it in views and
	 * adds it to container. mGridView and mPhotoMedalView then refer to the page inflated last.
	 */
	protected void initViewPager(ViewGroup container, int position) {
		mPhotoMedalView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.photo_medal_layout_gridview, container, false);
		mGridView = (GridView) mPhotoMedalView
				.findViewById(R.id.photo_gridview);
		mOverScrollView.setPullUpEnable(true);

		if (position == 0) {
			mPhotoAdapter = new UserTopicPhotoAdapter(mContext, mPetId);
			mPhotoAdapter
					.setView(false, mGridView, mPullRefreshLayout, true);
			// 照片加载后按数量调整VIEWPAGER高度
			mPhotoAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					resetViewPagerHeight(0);
				}
			});
			views[0] = mPhotoMedalView;

		} else if (position == 1) {
			mMedalAdapter = new MedalGridViewAdapter(mContext);
			// The medal page takes mMedalList as it stands when the page is created, and
			// showUserInfo assigns that list before it attaches the adapter.
			mMedalAdapter.setView(mMedalList, mGridView);
			views[1] = mPhotoMedalView;
		}
		container.addView(views[position]);
	}

	private PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views[(position)]);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			initViewPager(container, position);
			return views[position];
		}

		@Override
		public int getCount() {
			return views.length;
		}
	};

	private void getUserInfo() {
		new GetUserInfoTask(mContext, new Callback<Pair<CommonBean, UserBean>>() {
			@Override
			public void onFinish(final Pair<CommonBean, UserBean> t) {
				// A null pair is ignored. Otherwise analysisBean checks the CommonBean part, and
				// the onSuccessAnalys listener stores the UserBean and redraws the screen.
				if (t != null) {
					UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {

						@Override
						public void onSuccessAnalys() {
							mUserBean = t.second;
							showUserInfo();
						}
					});
				}
			}
		}).execute(new String[]{mPetId});
	}

	private void showUserInfo() {
		if (mUserBean != null) {
			UrlImageViewHelper.setUrlDrawable(mBackgroundImg,
					mUserBean.photo);
			UrlImageViewHelper.setUrlDrawable(mHeadImg, mUserBean.photo);
			mUserNameText.setText(mUserBean.getNick_name());
			String birth = mUserBean.getBirth();
			if (!StringHelper.isEmpty(birth) && birth.length() > 4) {
				int year = Calendar.getInstance().get(Calendar.YEAR);
				// The age is the current year minus the number in the first four characters of
				// birth. If birth is empty or too short, mAge keeps its previous value, empty at first.
				int birthYear = Integer.parseInt(birth.substring(0, 4));
				mAge = String.valueOf(year - birthYear);
			}
			mCategoryAgeText.setText(mUserBean.getVarieties() + "," + mAge
					+ "岁");
			mFollowText.setText("" + mUserBean.getFollowNum());
			mFansText.setText("" + mUserBean.getFansNum());
			mAddressText.setText(mUserBean.getCity());
			followStatus = mUserBean.getUserAttention();
			/** 0:未关注；1：已关注 ；2：互相关注**/
			if (StatusCode.MALE_PET.equals(mUserBean.getSex())) {
				mSexImg.setImageResource(R.drawable.icon_male_img);
			}
			else if (StatusCode.FEMALE_PET.equals(mUserBean.getSex())) {
				mSexImg.setImageResource(R.drawable.icon_female_img);
			}
			showFollowStatus();
			mMedalList = (ArrayList<MedalBean>) mUserBean
					.getmMedalList();
			// Setting the adapter here, after mMedalList is assigned, creates the pages. Each
			// refetch after a follow or unfollow sets it again.
			mViewPager.setAdapter(mPagerAdapter);
		}
	}

	private void showFollowStatus() {
		// Status NO_FOLLOW offers follow, FOLLOWED shows the negative style, and any other value,
		// including 2 for mutual follow, offers a private message and calls getEachFriend on the
		// sync manager.
		if (followStatus == StatusCode.NO_FOLLOW) {
			// 未关注
			mFollowBtn.setBackgroundResource(R.drawable.common_btn_selector);
			mFollowBtn.setText(mContext.getString(R.string.to_follow));
		} else if (StatusCode.FOLLOWED == followStatus) {
			// 已关注
		    mFollowBtn.setBackgroundResource(R.drawable.common_negative_btn_selector);
			mFollowBtn.setText(mContext.getString(R.string.followed));
		} else {
			mFollowBtn.setBackgroundResource(R.drawable.common_btn_selector);
			mFollowBtn.setText(mContext.getString(R.string.send_private_message));
			mSyncUserManager.getEachFriend(mContext);//向环信通信
		}
	}

	//  关注 取消关注
	private void followOrChat() {
		// Follow and unfollow each send a CommonOrderTask for mPetId with the matching StatusCode
		// request number. They then refetch the user info, so followStatus and the button come
		// from the server's answer. Any other status opens ChatActivity with the pet id as
		// "userid" and the nickname as "name".
		if (followStatus == StatusCode.NO_FOLLOW) {
			new CommonOrderTask(mContext, new Callback<CommonBean>() {
				@Override
				public void onFinish(CommonBean commonBean) {
					UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {
						@Override
						public void onSuccessAnalys() {
							getUserInfo();
						}
					});
				}
			}, StatusCode.ADD_FOLLOW_USER_CODE_NUM).execute(new String[]{mPetId});
		} else if (StatusCode.FOLLOWED == followStatus) {
			new CommonOrderTask(mContext, new Callback<CommonBean>() {
				@Override
				public void onFinish(CommonBean commonBean) {
					UtilOperation.analysisBean(mContext, commonBean, new UtilOperation.OnAnalysisBeanListener() {

						@Override
						public void onSuccessAnalys() {
							getUserInfo();
						}
					});
				}
			}, StatusCode.DELETE_FOLLOW_USER_CODE_NUM).execute(new String[]{mPetId});
		}  else {
			UtilOperation.toNewActivityWithTwoStringExtra(mContext, ChatActivity.class, "userid", mPetId, "name", mUserBean.getNick_name());
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Pull-up is enabled only on the photo page. addLin2 puts the radio group back in the
		// lower container on every tab change.
		if (mViewPager != null) {
			addLin2();
			if (R.id.photo_rbtn == checkedId) {
				mViewPager.setCurrentItem(0);
				mOverScrollView.setPullUpEnable(true);
				resetViewPagerHeight(0);
			} else if (R.id.medal_rbtn == checkedId) {
				mViewPager.setCurrentItem(1);
				mOverScrollView.setPullUpEnable(false);
				resetViewPagerHeight(1);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors onCheckedChanged. Swiping checks the matching radio button, and that check calls
		// onCheckedChanged in turn.
		addLin2();
		resetViewPagerHeight(position);
		if (position == 0) {
			mOverScrollView.setPullUpEnable(true);
			mRadioGroup.check(R.id.photo_rbtn);
		} else if (position == 1) {
			mOverScrollView.setPullUpEnable(false);
			mRadioGroup.check(R.id.medal_rbtn);
		}
	}

	/**
	 * 获取图标数量重新调整VIEWPAGER高度
	 * 
	 * @param position
	 */
	public void resetViewPagerHeight(int position) {
		// getChildAt uses the position as a child index of the ViewPager. When there is no such
		// child yet, nothing is resized.
		View child = mViewPager.getChildAt(position);

		if (child != null) {
			// measure(0, 0) passes UNSPECIFIED specs, which gives the child's natural height. That
			// height is kept only on the medal page when the medal list is empty.
			child.measure(0, 0);
			int h = child.getMeasuredHeight();
			if (position == 1) {
				if (!StringHelper.isListEmpty(mMedalList)) {
					// Rows are the item count divided by 3, rounded up, and each row is a third of
					// index 0 of getDeviceWH. For example, 7 medals give 2 rows with a remainder
					// of 1, so 3 rows; with a value of 1080 that is 360 × 3 = 1080.
					int lines = mMedalList.size() / 3;
					int yu = mMedalList.size() % 3;
					if (yu != 0) {
						lines++;
					}
					h = CommonUtil.getDeviceWH(mContext)[0] / 3 * lines;
				}
			} else {
				// This branch reads mPhotoAdapter, so page 0 must have been instantiated first.
				int totalSize = mPhotoAdapter.getCount();
				int lines = totalSize / 3;
				int yu = totalSize % 3;
				if (yu != 0) {
					lines++;
				}
				h = CommonUtil.getDeviceWH(mContext)[0] / 3 * lines;
			}

			// The cast requires the ViewPager's parent to be a LinearLayout. The final height is
			// the computed height plus 5 pixels.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager
					.getLayoutParams();
			params.height = h + 5;
			mViewPager.setLayoutParams(params);

			mOverScrollView.setFocusable(true);
			mOverScrollView.setFocusableInTouchMode(true);
			mGridView.setFocusable(false);
			mGridView.setFocusableInTouchMode(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The threshold is the detail block's bottom, minus the title bar's bottom, minus
			// 150dp converted through dip2px. It is recomputed each time the window gains focus.
			userLayoutHeight = mUserInfoRela.getBottom()
					- mTitleRela.getBottom()
					- CommonUtil.dip2px(150f, mContext);
		}
	}

	@Override
	public void onScroll(int l, int t, int oldl, int oldt) {
	}

	@Override
	public void onScroll(int scrollY) {
		if (scrollY > userLayoutHeight) {
			addLin1();
		} else {
			addLin2();
		}
	}

	private void addLin1() {
		// The parent check makes the move run once per crossing. Without it, addView would receive
		// a view that already has a parent, which Android rejects with an exception.
		if (mRadioGroup.getParent() != mTopLin1) {
			mTopLin2.removeView(mRadioGroup);
			mTopLin1.addView(mRadioGroup);
			mTitleRela.setBackgroundResource(R.color.text_black);
		}
	}

	private void addLin2() {
		if (mRadioGroup.getParent() != mTopLin2) {
			mTopLin1.removeView(mRadioGroup);
			mTopLin2.addView(mRadioGroup);
			mTitleRela.setBackgroundResource(R.color.transparent);
		}
	}

	@Override
	public void scrollDistance(int tinyDistance, int totalDistance) {
		// Padding changes only on a pull-down (totalDistance ≤ 0) with real movement, and only
		// while the bottom padding is not yet 0. Half the pull is taken off PADDING: -120 gives
		// -100 + 60 = -40, and -300 gives 50, which is clamped to 0. At 0 the paddingBottom check
		// stops further updates until scrollLoosen runs.
		if (totalDistance <= 0 && tinyDistance != 0
				&& mBackgroundImg.getPaddingBottom() != 0) {
			int padding = PADDING - totalDistance / 2;
			if (padding > 0) {
				padding = 0;
			}
			mBackgroundImg.setPadding(padding, 0, padding, padding);
		}
	}

	@Override
	public void scrollLoosen() {
		// Runs from viewSetClickListener for the initial state and from the scroll view's tiny
		// listener. It resets the left, right and bottom padding to PADDING.
		int padding = PADDING;
		mBackgroundImg.setPadding(padding, 0, padding, padding);
	}
}
