/*
 * Base for list adapters that inflate each row from a layout id chosen by a subclass and store a
 * holder made by the subclass in the row's tag.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class MySimpleAdapter extends BaseAdapter {

    protected Context mContext;
    LayoutInflater mInflater;

    public MySimpleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for every position, so subclasses that need real items from getItem must
     * override it.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and tags a row only when no recycled view is passed in. A recycled view comes back
     * untouched, and the caller then reads its holder from the tag.
     */
    public View bindView(View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(getResource(), viewGroup, false);
            view.setTag(createViewHolder(view));
        }
        return view;
    }

    protected abstract int getResource();

    protected abstract Object createViewHolder(View view);
}
