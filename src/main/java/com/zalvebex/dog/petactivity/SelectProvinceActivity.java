/*
 * Shows a list of provinces, opens a city picker for the tapped one, and returns the joined
 * province and city name to the caller. getData asks SelectCityManager to load the provinces,
 * their codes and a city map. The list adapter is created and attached only when the success
 * callback delivers that data, so no tap can arrive before the lists are filled. onItemClick
 * remembers the province and starts SelectCityActivity with that province's cities, and
 * onActivityResult passes the chosen city to returnResult, which closes this screen.
 */
package com.zalvebex.dog.petactivity;

import android.app.Activity;
import android.content.Context;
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

import com.zalvebex.dog.R;
import com.zalvebex.dog.base.BaseActivity;
import com.zalvebex.dog.manager.SelectCityManager;
import com.zalvebex.dog.utils.StatusCode;
import com.zalvebex.dog.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.title_name_text)
    TextView mTitleText;

    @Bind(R.id.select_city_text)
    TextView mSelectText;

    @Bind(R.id.select_province_listview)
    ListView mListView;


    private Context mContext;
    private SelectCityManager mSelectCityManager;
    private ProvinceAdapter mProAdapter;
    private CitycodeUtil mCityUtil;
    /**
     * onItemClick reads mProvinceList and mProvinceCodeList at the same position, so the two lists
     * must stay in matching order.
     */
    private ArrayList<String> mProvinceList, mProvinceCodeList, mSelectAllCityList;
    private HashMap<String, List<Cityinfo>> mCityMap;
    /**
     * Set in onItemClick and read later in returnResult, so it holds the province tapped before
     * the city picker opened.
     */
    private String selectProvin;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_select_province);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.province_text);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {
        Intent intent = getIntent();
        String citySelect = intent.getStringExtra("selectCity");
        // A non-empty selectCity extra replaces the text in mSelectText, and otherwise that view
        // is left unchanged.
        if(!StringHelper.isEmpty(citySelect)) {
            mSelectText.setText(citySelect);
        }
    }

    @Override
    protected void getData() {
        mCityUtil = CitycodeUtil.getSingleton();
        mSelectCityManager = new SelectCityManager();

        // Empty placeholders keep these fields non-null until the load finishes, when the listener
        // replaces them with the loaded collections.
        mProvinceList =  new ArrayList<>();
        mProvinceCodeList = new ArrayList<>();
        mSelectAllCityList =  new ArrayList<>();
        mCityMap =  new HashMap<>();

        mSelectCityManager.getProvinceCity(mContext, mCityUtil, mListener);
    }

    private void initAdapter(){
        mProAdapter = new ProvinceAdapter();
        mListView.setAdapter(mProAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectProvin = mProvinceList.get(position);
        // The same position picks the province code, so a tap on row 2 uses the code at index 2 to
        // look up that province's cities in mCityMap.
        mSelectAllCityList = mCityUtil.getCity(mCityMap, mProvinceCodeList.get(position));
        Intent intent = new Intent(mContext, SelectCityActivity.class);
        intent.putStringArrayListExtra("citylist", mSelectAllCityList);
        ((Activity) mContext).startActivityForResult(intent, StatusCode.CITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 16 with data is acted on, and any other result leaves this screen open
        // on the province list.
        if(resultCode == 16  && data != null){
            String cityname = data.getStringExtra("cityname");
            returnResult(cityname);
        }
    }

    //返回过程数据,自己构造返回
    private void returnResult(String cityname) {
        Intent it = new Intent();
        // The province and city are joined by one space, so province A and city B give "A B". The
        // joined name is sent back with result code 15.
        it.putExtra("fullname", selectProvin+" "+cityname);
        setResult(15,it);
        finish();
    }

    class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mProvinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mProvinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the holder stored in its tag, so the view lookup runs only
            // once for each inflated row.
            ViewHolder viewHolder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_province_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);

                viewHolder.provinceAdapterNameText = (TextView) convertView.findViewById(R.id.province_adapter_name_text);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.provinceAdapterNameText.setText(mProvinceList.get(position));

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.province_adapter_name_text)
            TextView provinceAdapterNameText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    private SelectCityManager.OnGetCityListener mListener = new SelectCityManager.OnGetCityListener() {
        @Override
        public void onGetCitySuccess(ArrayList<String> provinceList, ArrayList<String> provinceCodeList, HashMap<String, List<Cityinfo>> cityMap) {
            // The adapter reads these outer fields on every getCount and getView call, so whatever
            // is assigned here is what the list shows.
            mProvinceList = provinceList;
            mProvinceCodeList = provinceCodeList;
            mCityMap = cityMap;
            initAdapter();
        }

        @Override
        public void onGetCityFail() {

        }
    };

}
