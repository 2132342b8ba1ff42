/*
 * Shows a list of names passed in through the "citylist" extra and returns the tapped one to the
 * caller. getData reads the list and installs the adapter, which renders each entry straight from
 * that list. A tap places the entry under "cityname" with result code 16 and finishes.
 */
package com.zalvebex.dog.petactivity;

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

import java.util.ArrayList;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.select_province_listview)
    ListView mListView;
    @Bind(R.id.title_name_text)
    TextView mTitleText;

    /**
     * The adapter holds no data of its own; it reads the activity's mSelectAllCityList directly.
     */
    private ProvinceAdapter mCityAdapter;
    private ArrayList<String> mSelectAllCityList;
    private Context mContext;

    @Override
    protected void initView() {
        mContext = this;
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleBar() {
        mTitleText.setText(R.string.city_text);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void viewSetClickListener() {

    }

    @Override
    protected void getData() {
        mSelectAllCityList = new ArrayList<>();
        // The fresh list is replaced by the extra's list, which both the adapter and the click
        // handler use.
        mSelectAllCityList = getIntent().getStringArrayListExtra("citylist");
        initAdapter();
    }

    private void initAdapter() {
        mCityAdapter = new ProvinceAdapter();
        mListView.setAdapter(mCityAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the same list the adapter shows, so the returned name matches the
        // tapped row.
        intent.putExtra("cityname", mSelectAllCityList.get(position));
        // The caller receives the name with result code 16 rather than RESULT_OK.
        setResult(16, intent);
        finish();
    }

    class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSelectAllCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelectAllCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row carries its holder in the tag, so inflation and view lookup happen
            // only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_province_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                viewHolder.provinceAdapterNameText = (TextView) convertView.findViewById(R.id.province_adapter_name_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every call rewrites the text, since a recycled row still shows its previous entry.
            viewHolder.provinceAdapterNameText.setText(mSelectAllCityList.get(position));
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.province_adapter_name_text)
            TextView provinceAdapterNameText;

            /**
             * Binding here fills provinceAdapterNameText from the row view.
             */
            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

}
