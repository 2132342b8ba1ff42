/*
 * Shows pet categories as an expandable list of kind groups, where each group expands to one child
 * row holding a grid of categories, and reports the category the user taps. Group rows come from a
 * string array and three icons. Each group's category list starts empty and is fetched the first
 * time its header is clicked, then stored in one of three lists. Expanding one group collapses the
 * others. A tap in a grid marks that bean selected, redraws the list and calls the registered
 * OnSelectCategoryListener. The constructor attaches the adapter and its listeners to the given
 * list view, so the caller only needs to set the select listener.
 */
package com.zalvebex.dog.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvebex.dog.R;
import com.zalvebex.dog.bean.CommonBean;
import com.zalvebex.dog.bean.PetCategoryBean;
import com.zalvebex.dog.task.Callback;
import com.zalvebex.dog.task.GetPetCategoryTask;
import com.zalvebex.dog.utils.StringHelper;
import com.zalvebex.dog.utils.UtilOperation;

import java.util.ArrayList;

/**
 * SelectCategoryAdapter class
 */
public class SelectCategoryAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener {

    //widget
    private Context mContext;
    /**
     * The list view this adapter attaches itself to in initData, and whose groups onGroupExpand
     * collapses.
     */
    private ExpandableListView mExpandListView;
    /**
     * Holds the grid adapter built by the latest getChildView call; it is replaced each time a
     * child row is drawn.
     */
    private PetCateGridAdapter gridAdatper;
    //listener
    private OnSelectCategoryListener mSelectListener;
    //bean 
    private ArrayList<PetCategoryBean> mChildDogList;
    /**
     * Together with the list above, there is one category list per group, in order 0, 1, 2. Each
     * starts empty and setListValue replaces its contents.
     */
    private ArrayList<PetCategoryBean> mChildCatList;
    private ArrayList<PetCategoryBean> mChildOtherList;
    /**
     * groupNameArray sets the group count, while groupImgArray is indexed by the same position, so
     * the string array must not have more entries than there are icons (three).
     */
    private String[] groupNameArray;
    private int[] groupImgArray;

    /**
     * The list view must be non-null, since initData wires it up at once.
     */
    public SelectCategoryAdapter(Context context, ExpandableListView listView) {
        mContext = context;
        mExpandListView = listView;
        initData();
    }

    /**
     * select category listener
     */
    public interface OnSelectCategoryListener {
        public void onSelect(PetCategoryBean selectCate);
    }

    /**
     * The listener is called from the grid's onItemClick, so it must be set before the user can
     * tap a category.
     */
    public void setSelectCategoryListener(OnSelectCategoryListener listener) {
        mSelectListener = listener;
    }

    /**
     * initial data
     */
    private void initData() {
        mChildDogList = new ArrayList<PetCategoryBean>();
        mChildCatList = new ArrayList<PetCategoryBean>();
        mChildOtherList = new ArrayList<PetCategoryBean>();
        // group name array
        groupNameArray = mContext.getResources().getStringArray(
                R.array.pet_category_kinds);
        // group img array
        groupImgArray = new int[]{
                R.drawable.icon_category_dog, R.drawable.icon_category_cat,
                R.drawable.icon_category_other};
        // Listener
        mExpandListView.setOnGroupClickListener(this);
        // The adapter is the list's own group click and expand listener, so fetch-on-click and
        // single-open behaviour need nothing from the caller.
        mExpandListView.setOnGroupExpandListener(this);
        // The arrays and lists are created above before setAdapter, because the list view may ask
        // for the group count and views as soon as the adapter is set.
        mExpandListView.setAdapter(this);
        // refresh all
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupNameArray.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child: a single row whose grid shows all categories of that
        // group, so the per-group item count lives in the grid adapter.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A holder is inflated and tagged only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_category_group_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.groupAdapterHeadImg.setImageResource(groupImgArray[groupPosition]);
        viewHolder.groupAdapterNameText.setText(groupNameArray[groupPosition]);
        // The right-hand image mirrors the expanded state. For example, with group 1 open, group 1
        // shows the select icon while groups 0 and 2 show the unselect icon.
        if (isExpanded) {
            viewHolder.groupAdapterSelectImg.setImageResource(R.drawable.select_button_icon);
        } else {
            viewHolder.groupAdapterSelectImg.setImageResource(R.drawable.unselect_button_icon);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is not reused here: a new grid layout is inflated on every call, so each
        // redraw of the child builds a fresh grid and adapter from the current list.
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_gridview, null);
        GridView cateGridView = (GridView) view.findViewById(R.id.category_gridview);
        // The group position chooses the backing list: 0 is the dog list, 1 the cat list and 2 the
        // other list.
        if (groupPosition == 0) {
            //dog list 
            gridAdatper = new PetCateGridAdapter(cateGridView, mChildDogList);
        } else if (groupPosition == 1) {
            //cat list 
            gridAdatper = new PetCateGridAdapter(cateGridView, mChildCatList);
        } else if (groupPosition == 2) {
            //other list
            gridAdatper = new PetCateGridAdapter(cateGridView, mChildOtherList);
        }
        cateGridView.setAdapter(gridAdatper);
        gridAdatper.notifyDataSetChanged();
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; taps are handled by the grid's own item click
        // listener instead.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        //if the list is empty, load the data from the web.
        if (0 == groupPosition) {
            // A group whose list is still empty is fetched again on each click, including after a
            // fetch that returned no items. A filled list is only redrawn from memory.
            if (StringHelper.isListEmpty(mChildDogList)) {
                getPetCategory(groupPosition);
            } else {
                notifyDataSetChanged();
            }
        } else if (1 == groupPosition) {
            if (StringHelper.isListEmpty(mChildCatList)) {
                getPetCategory(groupPosition);
            } else {
                notifyDataSetChanged();
            }
        } else if (2 == groupPosition) {
            if (StringHelper.isListEmpty(mChildOtherList)) {
                getPetCategory(groupPosition);
            } else {
                notifyDataSetChanged();
            }
        }
        // Returning false lets ExpandableListView still expand or collapse the group itself;
        // fetched data arrives later and shows through notifyDataSetChanged.
        return false;
    }

    /**
     * get pet category
     *
     * @param groupPosition
     */
    private void getPetCategory(final int groupPosition) {
        // type ( 1 狗  2 猫  3 其他 )
        String type = String.valueOf(groupPosition + 1);
        // The task receives the type built above as groupPosition + 1, so group 0 sends "1" and
        // group 2 sends "3".
        new GetPetCategoryTask(mContext, new Callback<Pair<CommonBean, ArrayList<PetCategoryBean>>>() {
            @Override
            public void onFinish(final Pair<CommonBean, ArrayList<PetCategoryBean>> t) {
                // A null result ends the call silently; the list stays empty, so the next click on
                // that header fetches again.
                if (null != t) {
                    UtilOperation.analysisBean(mContext, t.first, new UtilOperation.OnAnalysisBeanListener() {
                        @Override
                        public void onSuccessAnalys() {
                            // The list is filled only from analysisBean's success callback, using
                            // the groupPosition captured at click time.
                            setListValue(groupPosition, t.second);
                        }
                    });
                }
            }
        }).execute(type);
    }

    /**
     * set List Value
     *
     * @param groupPosition
     * @param petCategoryList
     */
    private void setListValue(int groupPosition, ArrayList<PetCategoryBean> petCategoryList) {
        // Contents are replaced, not appended, so a repeat fetch for a group does not duplicate
        // categories. A position other than 0 to 2 changes no list but still refreshes.
        if (0 == groupPosition) {
            mChildDogList.clear();
            mChildDogList.addAll(petCategoryList);
        } else if (1 == groupPosition) {
            mChildCatList.clear();
            mChildCatList.addAll(petCategoryList);
        } else if (2 == groupPosition) {
            mChildOtherList.clear();
            mChildOtherList.addAll(petCategoryList);
        }
        // refresh all
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapsing every other group keeps at most one group open; for example, expanding group
        // 2 collapses groups 0 and 1.
        int len = getGroupCount();
        for (int i = 0; i < len; i++) {
            if (i != groupPosition) {
                mExpandListView.collapseGroup(i);
            }
        }
    }

    /**
     * view Holder
     */
    static class ViewHolder {
        @Bind(R.id.group_adapter_head_img)
        ImageView groupAdapterHeadImg;
        @Bind(R.id.group_adapter_name_text)
        TextView groupAdapterNameText;
        @Bind(R.id.group_adapter_select_img)
        ImageView groupAdapterSelectImg;

        /**
         * Binding happens once per inflated header row; the holder is then kept as the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid adapter for one group's categories, which registers itself as the grid's item click
     * listener. It copies the bean references into its own list, so beans later added to or
     * removed from the outer list do not reach an existing grid. The selection flags set on the
     * beans are shared, however.
     */
    class PetCateGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        //widget
        GridView mGridView;
        // bean
        ArrayList<PetCategoryBean> mPetCateList;

        public PetCateGridAdapter(GridView gridView, ArrayList<PetCategoryBean> petList) {
            mGridView = gridView;
            // The copy holds the same bean objects as the outer list, so an isSelected flag set
            // here is seen by the next grid built from that list.
            mPetCateList = new ArrayList<PetCategoryBean>();
            mPetCateList.clear();
            mPetCateList.addAll(petList);
            mGridView.setOnItemClickListener(this);
        }

        @Override
        public int getCount() {
            return mPetCateList.size();
        }

        @Override
        public Object getItem(int position) {
            return mPetCateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.adapter_category_child_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The default background is shown while an image loads, for an empty URL and on
            // failure; images are cached in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_default_bg)
                    .showImageForEmptyUri(R.drawable.icon_default_bg)
                    .showImageOnFail(R.drawable.icon_default_bg).cacheInMemory(true)
                    .cacheOnDisc(true).build();
            ImageLoader.getInstance().displayImage(mPetCateList.get(position).getImg(),
                    viewHolder.childAdapterHeadImg, options);
            viewHolder.childAdapterNameText.setText(mPetCateList.get(position).getName());
            // isSelected decides the cell background, so the chosen category stays highlighted
            // when the grid is rebuilt.
            if (mPetCateList.get(position).isSelected) {
                viewHolder.childAdapterLin.setBackgroundResource(R.drawable.icon_category_select_img);
            } else {
                viewHolder.childAdapterLin.setBackgroundResource(R.drawable.icon_category_unselect_img);
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clearing every bean in this grid first keeps one selected category per group, while
            // beans in other groups keep their flags. For example, tapping position 3 after
            // position 1 leaves only 3 marked.
            for (int i = 0; i < mPetCateList.size(); i++) {
                mPetCateList.get(i).setIsSelected(false);
            }
            mPetCateList.get(position).setIsSelected(true);
            // This redraws the whole expandable list; getChildView then builds a new grid whose
            // cells read the updated flags.
            refreshAllData();
            // Requires setSelectCategoryListener to have been called; the chosen bean is passed on
            // as it is.
            mSelectListener.onSelect(mPetCateList.get(position));
        }

        /**
         * view Holder
         */
        class ViewHolder {
            @Bind(R.id.child_adapter_head_img)
            ImageView childAdapterHeadImg;
            @Bind(R.id.child_adapter_name_text)
            TextView childAdapterNameText;
            @Bind(R.id.child_adapter_lin)
            LinearLayout childAdapterLin;

            /**
             * Binds the cell's image, name and background container by id.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * refresh All Data
     */
    private void refreshAllData() {
        // Notifies the outer expandable adapter rather than the grid, which is what makes
        // getChildView rebuild the child grid.
        this.notifyDataSetChanged();
    }
}
