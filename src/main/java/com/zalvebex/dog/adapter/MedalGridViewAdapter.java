/*
 * Fills a GridView with one cell per medal, showing the medal image loaded from its URL and the
 * medal name. setView stores the list and attaches the adapter, so it must run before the grid
 * asks for a count. Cells are recycled through a ViewHolder kept in each view's tag.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.MedalBean;

import java.util.ArrayList;

/**
 * 勋章网格适配器：勋章图片和名称
 */
public class MedalGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MedalBean> mMedalList;

    public MedalGridViewAdapter(Context context) {
        mContext = context;
    }

    public void setView(ArrayList<MedalBean> medalList, GridView gridView) {
        mMedalList = medalList;
        gridView.setAdapter(this);
    }

    @Override
    public int getCount() {
        return mMedalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMedalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell looks up its child views once and caches them in the tag, and a recycled cell
        // reuses them; both paths then rebind the image and name for the current position.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_medal_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.medalImg = (ImageView) convertView.findViewById(R.id.adapter_medal_img);
            viewHolder.medalNameText = (TextView) convertView.findViewById(R.id.adapter_medal_name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UrlImageViewHelper.setUrlDrawable(viewHolder.medalImg, mMedalList.get(position).getMedalImg());
        viewHolder.medalNameText.setText(mMedalList.get(position).getMedal());
        return convertView;
    }

    static class ViewHolder {
        ImageView medalImg;
        TextView medalNameText;
    }
}
