/*
 * Shows the channel list loaded by FeedbackChannelPresenter and returns the tapped
 * FeedbackChannelBean to the host activity as its result. It has no search, so the adapter's
 * dataList is the only copy of the data. initData attaches an empty adapter and requests the list,
 * and getFeedbackChannelSuccess replaces the adapter's contents with whatever arrives.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.FeedbackChannelAdapter;
import com.telrobex.person.driver.entity.FeedbackChannelBean;
import com.telrobex.person.driver.presenter.FeedbackChannelPresenter;
import com.telrobex.person.driver.presenter.view.FeedbackChannelCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.List;

public class FeedbackChannelFragment extends BaseFragment<FeedbackChannelPresenter> implements FeedbackChannelCallback {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.listView)
    ListView listView;

    private FeedbackChannelAdapter mAdapter;

    public static FeedbackChannelFragment newInstance() {
        return new FeedbackChannelFragment();
    }


    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.common_channel));
    }

    @Override
    protected void initData() {
        mAdapter = new FeedbackChannelAdapter(mActivity);
        listView.setAdapter(mAdapter);
        mvpPresenter.getFeedbackChannelList(mActivity);
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's dataList directly, which always holds the full
                // list because nothing here filters it.
                FeedbackChannelBean data = mAdapter.dataList.get(position);

                Intent intent = new Intent();
                // Sent back under the key "FeedbackChannelBean" with RESULT_OK just before the
                // activity finishes.
                intent.putExtra("FeedbackChannelBean", data);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_channel;
    }

    @Override
    public FeedbackChannelPresenter createPresenter() {
        return new FeedbackChannelPresenter(this);
    }

    @Override
    public void getFeedbackChannelSuccess(List<FeedbackChannelBean> data) {
        // Clearing first means a repeated load replaces the rows instead of appending them; an
        // empty response leaves an empty list.
        mAdapter.dataList.clear();
        mAdapter.dataList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

}
