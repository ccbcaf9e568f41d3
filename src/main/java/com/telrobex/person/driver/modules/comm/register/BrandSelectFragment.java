/*
 * Lets the driver pick a car model grouped by brand. initData installs an empty BrandAdapter and
 * asks the presenter's cityList to load brands. updateAdapter receives them, appends them to the
 * adapter and expands every group. Tapping a child returns both the brand and the chosen model to
 * the caller as activity-result extras and closes the activity. The adapter's brands list is the
 * shared state: the click listener reads it by the same group and child positions the list view
 * was drawn from.
 */
package com.telrobex.person.driver.modules.comm.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telrobex.person.driver.entity.CarBrand;
import com.telrobex.person.driver.entity.ModelListBean;
import com.telrobex.person.driver.presenter.BrandSelectPresenter;
import com.telrobex.person.driver.presenter.view.CarBrandCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.widget.MulaTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择
 */
public class BrandSelectFragment extends BaseFragment<BrandSelectPresenter> implements CarBrandCallback {

    @BindView(2131231246)
    public ExpandableListView listview;
    @BindView(2131231299)
    MulaTitleBar titleBar;


    private BrandAdapter adapter;

    public static BrandSelectFragment newInstance() {
        return new BrandSelectFragment();
    }

    @Override
    protected void initData() {
        adapter = new BrandAdapter();
        listview.setAdapter(adapter);
        mvpPresenter.cityList(mActivity);
    }

    @Override
    protected void initEvent() {
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                // Positions index straight into adapter.brands; for example, group 2, child 0 is
                // the first model of the third brand.
                CarBrand data = adapter.brands.get(groupPosition);
                intent.putExtra("carBrand", data);
                // The model is cast to Serializable for putExtra; the caller reads it under the
                // "model" key, next to the brand under "carBrand".
                intent.putExtra("model", (Serializable) data.getModelList().get(childPosition));
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(2131624052));
    }

    @Override
    public void updateAdapter(List<CarBrand> list) {
        // Appends to whatever the adapter already holds, so a second call adds its brands after
        // the first batch.
        adapter.brands.addAll(list);
        adapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so each group index exists; every brand starts expanded.
        for (int i = 0; i < adapter.brands.size(); i++) {
            listview.expandGroup(i);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131427412;
    }

    @Override
    public BrandSelectPresenter createPresenter() {
        return new BrandSelectPresenter(this);
    }


    private class BrandAdapter extends BaseExpandableListAdapter {

        /**
         * The only data source for groups and children; each CarBrand's model list supplies that
         * group's children.
         */
        public List<CarBrand> brands = new ArrayList<>(0);

        @Override
        public int getGroupCount() {
            return brands.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return brands.get(groupPosition).getModelList().size();
        }

        @Override
        public ModelListBean getChild(int groupPosition, int childPosition) {
            // Entries of the model list are cast to ModelListBean; getChildrenCount uses the size
            // of that same list.
            return (ModelListBean) brands.get(groupPosition).getModelList().get(childPosition);
        }

        @Override
        public CarBrand getGroup(int groupPosition) {
            return brands.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are the child's position within its group.
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A row passed back by the list is reused, and only a null convertView inflates a new
            // one. Every field is rewritten either way.
            if (convertView == null) {
                convertView = View.inflate(mActivity, 2131427469, null);
            }

            ((TextView) convertView.findViewById(2131231759)).setText(getGroup(groupPosition).getBrandName());

            ImageView icon = (ImageView) convertView.findViewById(2131231088);
            // The icon is chosen from the expanded state on every bind, so a reused row never
            // keeps a stale icon.
            if (isExpanded)
                icon.setImageResource(2131492872);
            else
                icon.setImageResource(2131492869);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mActivity, 2131427468, null);
            }

            TextView view = (TextView) convertView.findViewById(2131231712);
            ModelListBean data = getChild(groupPosition, childPosition);
            view.setText(data.getName());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


}
