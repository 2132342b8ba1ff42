/*
 * Hosts three tab pages in a TabHost. Each tab's content is an Intent for the activity in mClass
 * at the same index, with its icon from ress and its label from the main_tab_words array. The home
 * tab's own click handler watches for two taps within 500 ms: a double tap switches to tab 1 and
 * shows the selected home icon, and a single tap shows tab 0. A click on the middle tab opens the
 * picture-selection popup instead of switching pages. A picked camera or gallery image starts
 * PublishActivity with its name and path.
 */
package com.zalvebex.dog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseMainTabActivity;
import com.zalvebex.dog.homecontent.HomeActivity;
import com.zalvebex.dog.homecontent.PublishActivity;
import com.zalvebex.dog.homecontent.RecoFollowClassicalActivity;
import com.zalvebex.dog.manager.SelectPictureManager;
import com.zalvebex.dog.myinfo.MyInfoActivity;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;

public class MainTabActivity extends BaseMainTabActivity implements View.OnClickListener {

    private Context mContext;
    private TabHost.TabSpec newTabSpec;
    /**
     * Parallel arrays: mClass, ress and the main_tab_words string array are read at the same tab
     * index. The loop runs over ress.length, so each of them must have at least that many entries.
     */
    private Class[] mClass = {HomeActivity.class, RecoFollowClassicalActivity.class, MyInfoActivity.class};
    private int[] ress = {R.drawable.tab_home_bg, R.drawable.tab_photo_bg, R.drawable.tab_myinfo_bg};
    private TabHost tab;
    private SelectPictureManager mSelectPicManager;
    private View mParentView;
    /**
     * Timestamps of recent home-tab taps; onHomeListener trims the list so it never holds more
     * than two.
     */
    private List<Long> times = new ArrayList<>();

    @Override
    protected void initView() {
        mContext = this;
        UtilOperation.addActivity(this);
        setContentView(R.layout.fragment_tabs);
        // A separate inflation of the same layout that is never attached to the window. It is used
        // only as the view handed to showPopWindow.
        mParentView = LayoutInflater.from(this).inflate(R.layout.fragment_tabs, null);
        initTabHost();
    }

    private void initTabHost() {
        mSelectPicManager = new SelectPictureManager();
        tab = getTabHost();
        for (int i = 0; i < ress.length; i++) {
            // Tags are the loop index as a string, "0" to "2", and the listeners below pass these
            // same tags to setCurrentTabByTag.
            newTabSpec = tab.newTabSpec("" + i);
            newTabSpec.setIndicator(getTabItemView(i));
            Intent intent_main = new Intent(mContext, mClass[i]);
            newTabSpec.setContent(intent_main);
            tab.addTab(newTabSpec);
            if (i == 1) {
                tab.getTabWidget().getChildAt(i).setBackgroundResource(R.color.system);
            }
          // Runs on every loop pass but only touches tab 0, which exists from the first pass, so
          // the home icon ends up unselected.
          unselectHome();
        }
        // Setting these listeners replaces the TabWidget's default click-to-switch behaviour for
        // tabs 0 and 1; tab 2 keeps it.
        tab.getTabWidget().getChildAt(0).setOnClickListener(onHomeListener);
        tab.getTabWidget().getChildAt(1).setOnClickListener(onListener);
        tab.setOnTabChangedListener(mOnTabChangeListener);
    }

    private void unselectHome() {
        ImageView view = (ImageView) tab.getTabWidget().getChildAt(0).findViewById(R.id.tabImageView);
        view.setImageResource(R.drawable.tab_home_unselect);
    }

    private void selectHome() {
        ImageView view = (ImageView) tab.getTabWidget().getChildAt(0).findViewById(R.id.tabImageView);
        view.setImageResource(R.drawable.tab_home_selected);
    }

    private View getTabItemView(int index) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.inflater_tab_item, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.tabImageView);
        imageView.setImageResource(ress[index]);
        ((TextView) inflate.findViewById(R.id.tabTextView)).setText(getResources().getStringArray(R.array.main_tab_words)[index]);
        return inflate;
    }

    private View.OnClickListener onHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            times.add(SystemClock.uptimeMillis());
            // Example: a first tap at 1000 ms shows tab 0. A second tap at 1300 ms gives 300 <
            // 500, so the list is cleared and tab 1 opens with the selected icon. If the second
            // tap came at 1700 ms instead, the first entry is dropped and 1700 starts the next
            // pair.
            if (times.size() == 2) {
                if (times.get(times.size() - 1) - times.get(0) < 500L) {
                    times.clear();
                    selectHome();
                    tab.setCurrentTabByTag("1");
                } else {
                    times.remove(0);
                    tab.setCurrentTabByTag("0");
                    unselectHome();
                }
            } else {
                tab.setCurrentTabByTag("0");
                unselectHome();
            }
        }
    };

    private View.OnClickListener onListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This click never switches to tab 1; it only opens the picture popup, and the
            // selection result arrives in mOnSelectListener.
            mSelectPicManager.showPopWindow(mContext, mParentView);
            mSelectPicManager.selectPicPopWindow(mOnSelectListener);
        }
    };

    private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            // Moving to tab 2 resets the home icon, which a double tap may have set to selected.
            if(tabId.equals("2")) {
                unselectHome();
            }
          tab.setCurrentTabByTag(tabId);
        }
    };

    private SelectPictureManager.OnSelectPicListener mOnSelectListener = new SelectPictureManager.OnSelectPicListener() {
        @Override
        public void onSelectCamera(TuSdkResult result) {
            publishTopic(result);
        }

        @Override
        public void onSelectPhoto(TuSdkResult result) {
            publishTopic(result);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 用所选图片打开发布页面
     */
    private void publishTopic(TuSdkResult result) {
        // The name is the record id followed by whatever getLocalPath returns for the path; for
        // example, id 42 and a result of x.jpg give 42x.jpg. The raw path is passed separately as
        // imgpath.
        final String imgname = result.imageSqlInfo.id + "" + UtilOperation.getLocalPath(result.imageSqlInfo.path);
        final String loaclUrl = result.imageSqlInfo.path;
        UtilOperation.toNewActivityWithTwoStringExtra(mContext, PublishActivity.class, "imgname", imgname, "imgpath", loaclUrl);
    }

    @Override
    public void onClick(View v) {
        // Same popup and selection listener as the middle tab's handler.
        mSelectPicManager.showPopWindow(mContext, mParentView);
        mSelectPicManager.selectPicPopWindow(mOnSelectListener);
    }

}
