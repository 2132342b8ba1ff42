/*
 * Pet-avatar carousel: a ViewPager adapter that reports Integer.MAX_VALUE pages and maps each
 * position onto mPetList by modulo, so swiping and the previous and next buttons wrap around.
 * setView stores the pager and buttons, loads pets through getPet and wires the buttons. getPet
 * fills mPetList from a cached JSON string when offline or from GetMyAllPetTask when online. Only
 * a non-empty list reaches setPagerAdatper, which attaches the adapter at a start position the
 * first time and otherwise just refreshes it. Page selection, the buttons and the avatar click
 * share mPosition and isLastPet.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.UserBean;
import com.zalvebex.dog.manager.EaseLoginManager;
import com.zalvebex.dog.petactivity.CreatePetActivity;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetMyAllPetTask;
import com.zalvebex.dog.utils.CommonStore;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物头像页签适配
 */
public class HeadPagerAdapter extends PagerAdapter {
    private Gson gson = new Gson();
    private Context mContext;
    /**
     * Current pager position shared by the buttons and the page listener; set to mPetList.size() *
     * 1000 when the adapter is first attached.
     */
    private int mPosition;

    /**
     * Pets parsed from the offline cache; stays null until a cached string parses with ret true.
     */
    private ArrayList<UserBean> mUserList;

    /**
     * Backs every page through position % size, so it has to be non-empty whenever the pager asks
     * for a page.
     */
    private ArrayList<UserBean> mPetList;

    private ViewPager mViewPager;
    private ImageView mPreImg;
    private ImageView mNextImg;

    /**
     * Set when the selected page maps to the list's final entry; only then does tapping the avatar
     * open CreatePetActivity.
     */
    private boolean isLastPet;

    private OnPageSwitchListener mListener;

    private EaseLoginManager mEaseLoginManager;

    /**
     * Receives the pet id of each newly selected page and whether it is the list's final entry.
     */
    public interface OnPageSwitchListener {
        void onSelect(String petId, boolean last);
    }

    public HeadPagerAdapter(Context context) {
        this.mContext = context;
        mPetList = new ArrayList<UserBean>();
    }

    /**
     * The pager must be stored before getPet, because the offline path attaches the adapter
     * synchronously; the online path does it when the task's callback runs.
     */
    public void setView(ViewPager viewPager, OnPageSwitchListener listener, ImageView preImg, ImageView nextImg) {
        this.mViewPager = viewPager;
        this.mPreImg = preImg;
        this.mNextImg = nextImg;
        mListener = listener;
        getPet(false);
        onClickView();
    }

    private void onClickView() {
        mPreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from 0 wraps to the end of the block: with 3 pets, 0 becomes 2999,
                // and 2999 % 3 = 2 shows the final pet.
                if (0 == mPosition) {
                    mPosition = (mPetList.size() * 1000) - 1;
                } else {
                    mPosition = mPosition - 1;
                }
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(mPosition);
                }
            }
        });
        mNextImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next only steps forward; with a count of Integer.MAX_VALUE there is no upper
                // wrap.
                mPosition = mPosition + 1;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(mPosition);
                }
            }
        });
    }

    /**
     * isRefreshImg false attaches the adapter and resets the position, as setView does; true only
     * notifies an already attached pager of the new list.
     */
    public void getPet(final boolean isRefreshImg) {
        if (!CommonUtil.internetIsConnect(mContext)) {
            // Offline reads the string cached under key "0030" and parses it into mUserList.
            String result = CommonStore.readString(mContext, "0030");
            jsonToBean(result);
            // nothing cached yet: an empty list would break the pager's modulo
            if (!StringHelper.isListEmpty(mUserList)) {
                mPetList.clear();
                mPetList.addAll(mUserList);
                setPagerAdatper(isRefreshImg);
            }
        } else {
            String userid = CommonStore.readString(mContext, "userid");
            // Fetches the pets for the stored userid; the list is replaced only when a result
            // arrives, analysisBean reports success and the list is non-empty, so a failed fetch
            // keeps the old pets.
            new GetMyAllPetTask(mContext, new Callback<Pair<CommonBean, ArrayList<UserBean>>>() {
                @Override
                public void onFinish(final Pair<CommonBean, ArrayList<UserBean>> t) {
                    if (t != null) {
                        UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {
                            @Override
                            public void onSuccessAnalys() {
                                if (!StringHelper.isListEmpty(t.second)) {
                                    mPetList.clear();
                                    mPetList.addAll(t.second);
                                    setPagerAdatper(isRefreshImg);
                                }
                            }
                        });
                    }
                }
            }).execute(userid);
        }
    }

    private void setPagerAdatper(boolean isRefresh) {
        if (isRefresh) {
            notifyDataSetChanged();
        } else {
            // With 3 pets the start position is 3000, and 3000 % 3 = 0 shows the first pet while
            // leaving 3000 pages to move back before reaching 0.
            mViewPager.setAdapter(this);
            mPosition = mPetList.size() * 1000;
            mViewPager.setCurrentItem(mPosition);
            // Added only after the start item is set, so the listener sees later selections rather
            // than this initial jump.
            mViewPager.addOnPageChangeListener(new MyOnPagerChangeListener());
        }
    }

    class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps mPosition in step with swipes so the buttons move on from the page actually
            // shown.
            mPosition = position;
            int index = position % mPetList.size();
            String petId = mPetList.get(index).get_id();
            // The final list entry reports last as true, stores no petid and skips the chat login;
            // any other pet is saved as "petid" before the listener runs and then calls
            // reLoginEmChat. With 3 pets, position 3002 gives index 2 and counts as last.
            if (mPosition % mPetList.size() == (mPetList.size() - 1)) {
                mListener.onSelect(petId, true);
                isLastPet = true;
            } else {
                CommonStore.storeString(mContext, "petid", petId);
                mListener.onSelect(petId, false);
                isLastPet = false;
                reLoginEmChat();
            }
        }
    }

    private void reLoginEmChat() {
        // A new manager is created on each selection, and login is given a success callback that
        // does nothing.
        mEaseLoginManager = new EaseLoginManager(mContext);
        mEaseLoginManager.login(new EaseLoginManager.OnEaseLoginListener() {
            @Override
            public void onSuccessLogin() {
            }
        });
    }

    @Override
    public int getCount() {
        // The huge count lets positions move far in either direction from the start, with each pet
        // repeating every mPetList.size() pages.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page inflates its own view, adds it to the container and returns it as its key;
        // isViewFromObject matches that key by identity and destroyItem removes it.
        View view = View.inflate(mContext, R.layout.adapter_head_switch_item, null);
        container.addView(view);
        ImageView headImg = (ImageView) view.findViewById(R.id.my_info_head_img);
        int index = position % mPetList.size();
        String mPicUrl = mPetList.get(index).getPhoto();
        UrlImageViewHelper.setUrlDrawable(headImg, mPicUrl);
        // The flag is read at tap time, so it reflects the currently selected page, not the index
        // this view was built for.
        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLastPet) {
                    UtilOperation.toNewActivityWithStringExtraForResult(mContext, CreatePetActivity.class, "isaddPet", "0");
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Gson first reads the status bean; if isRet is true, the "data" array is pulled out with
     * org.json and handed back to Gson as a UserBean list. An empty string, ret false or a
     * JSONException leaves mUserList unchanged.
     */
    private void jsonToBean(final String content) {
        if (!StringHelper.isEmpty(content)) {
            CommonBean common = new CommonBean();
            common = stringToGson(content, new TypeToken<CommonBean>() {
            }.getType());
            try {
                if (common.isRet()) {
                    JSONObject object = new JSONObject(content);
                    JSONArray jsonArray = object.getJSONArray("data");
                    String jsonDetailArrayString = jsonArray.toString();
                    mUserList = stringToGson(jsonDetailArrayString, new TypeToken<ArrayList<UserBean>>() {

                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the parsed value, or null after printing the stack trace when Gson throws anything.
     */
    public <T> T stringToGson(String json, Type type) {
        T jsonBean = null;
        try {
            jsonBean = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonBean;
    }


}
