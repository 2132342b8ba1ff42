/*
 * Shows places near the device's current position and returns the one the user picks to the
 * calling screen. getData shows a waiting dialog and starts a location request. A successful fix
 * sends the coordinates to GetBaiduPlaceSuggestTask, and a non-empty result replaces mAddlist
 * before a new PositionAdapter is attached. The list therefore stays empty until a result arrives.
 * Tapping a row or the no_show_posi_text view finishes the activity with result code 17 and a
 * "selectposi" extra that holds either the place name or an empty string.
 */
package com.zalvebex.dog.publishtopic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.bean.BaiduAddressBean;
import com.zalvebex.dog.manager.LocationPositionManager;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetBaiduPlaceSuggestTask;
import com.zalvebex.dog.utils.CommonUtil;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.ToastUtil;
import com.zalvebex.dog.widget.MyDialog;

import java.util.ArrayList;

/**
 * 选择附近的位置
 */
public class SelectNearbyAddresActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.select_posi_listview)
    ListView mListView;
    @Bind(R.id.title_name_text)
    TextView mTitleText;
    /**
     * Places shown by the list. getData creates it empty, and each non-empty suggestion result
     * replaces the whole list, so the adapter and onItemClick read the latest one.
     */
    private ArrayList<BaiduAddressBean> mAddlist;
    private Context mContext;
    private PositionAdapter mPositionAdapter;
    private LocationPositionManager mLocaManager;
    private String selectPosition;
    private ArrayList<BaiduAddressBean> mPosiList;
    /**
     * TODO 权限开启
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_select_position);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.my_position);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {

    }

    @Override
    protected void getData() {

        // Created before the location request, so the field is not null while no result has come
        // back.
        mAddlist = new ArrayList<>();
        mLocaManager = new LocationPositionManager();
        MyDialog.onCreateDialog(mContext,getString(R.string.wait_get_content));
        // The answer arrives later through mOnLocationListener, which decides between a nearby
        // search and the permission hint.
        mLocaManager.locationMyPosi(mContext,mOnLocationListener);
        showRequestPermisssion();


    }


    private void showRequestPermisssion() {

    }

    private void showMessageOKCancel(String message,
                                     DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    LocationPositionManager.OnLocationListener mOnLocationListener = new LocationPositionManager.OnLocationListener() {
        @Override
        public void onSuccessedLocation(String longit, String lati, BDLocation bdLocation) {
            // A nearby search needs a non-empty longitude, latitude and address text. If any of
            // them is empty, the user gets the location-permission hint instead.
            if(!StringHelper.isEmpty(longit)&&!StringHelper.isEmpty(lati)&&!StringHelper.isEmpty(bdLocation.getAddress().toString())){
                showNearPosi(longit,lati);
            }else{
                ToastUtil.makeShortText(mContext,getString(R.string.open_location_permission));
                showRequestPermisssion();
            }

        }

        @Override
        public void onFailLocation() {
            showRequestPermisssion();
            ToastUtil.makeShortText(mContext,getString(R.string.open_location_permission));
        }

        @Override
        public void onNoNetworkConnect() {

        }
    };

    private void showNearPosi(String longit,String lati) {
        //取坐标获取附近验证
        GetBaiduPlaceSuggestTask mTask = new GetBaiduPlaceSuggestTask(new Callback<ArrayList<BaiduAddressBean>>() {


            @Override
            public void onFinish(ArrayList<BaiduAddressBean> addlist) {

                // An empty result leaves the earlier mAddlist and adapter as they were, then
                // reports a server error and shows the permission hint.
                if (!StringHelper.isListEmpty(addlist)) {
                    mAddlist = addlist;
                    initAdapter();
                } else {
                    CommonUtil.internetServerError(mContext);
                    ToastUtil.makeShortText(mContext, getString(R.string.open_location_permission));
                }
            }
        });
        // Latitude goes first: longitude 116.40 and latitude 39.90 are sent as "39.90,116.40".
        mTask.execute(lati+","+longit);
    }

    /**
     * Runs for each non-empty result. It builds a fresh adapter over the current mAddlist instead
     * of notifying an existing one, and registers this activity for row taps.
     */
    private void initAdapter() {

        mPositionAdapter = new PositionAdapter();
        mListView.setAdapter(mPositionAdapter);
        mListView.setOnItemClickListener(this);

    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Reads the outer mAddlist field directly, so the count and rows follow whichever list the
     * field holds when the list view asks.
     */
    class PositionAdapter extends BaseAdapter{




        @Override
        public int getCount() {
            return mAddlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mAddlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the index, so ids are not stable across list replacements.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder viewHolder;
            // A new row is inflated and its ViewHolder is stored as the view tag. A recycled row
            // gets its holder back from the tag, so the child lookups happen once per row view.
            if(null == convertView){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_position_list_item,parent,false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.posiAdapterNameText.setText(mAddlist.get(position).getName());
            viewHolder.posiAdapterAddText.setText(mAddlist.get(position).getAddr());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.position_adapter_name_text)
            TextView posiAdapterNameText;
            @Bind(R.id.position_adapter_add_text)
            TextView posiAdapterAddText;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * The position indexes mAddlist, matching what the adapter rendered at that row. Only the
     * place name is returned, not its address.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition = mAddlist.get(position).getName();
        Intent intent = new Intent();
        intent.putExtra("selectposi", selectPosition);
        // The calling screen receives code 17 together with the "selectposi" extra.
        setResult(17, intent);
        finish();


    }

    /**
     * Leaves without a place by sending the same code 17 with an empty "selectposi". The empty
     * name is the only thing that tells this exit apart from a row pick.
     */
    @OnClick(R.id.no_show_posi_text)
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("selectposi", "");
        setResult(17, intent);
        finish();
    }
}
