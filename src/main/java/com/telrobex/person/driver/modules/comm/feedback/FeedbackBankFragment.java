/*
 * Lets the user pick a bank from a list loaded by FeedbackBankPresenter, with a search box that
 * narrows the list, and returns the chosen FeedbackBankBean to the host activity as its result.
 * Two lists are kept: mBankList holds every loaded bank, and the adapter's dataList holds only the
 * rows on screen. Each filter pass rebuilds dataList from mBankList and never the other way round.
 * The success callback replaces mBankList and then pushes the current search text back through the
 * watcher set up in initEvent, so a newly loaded list appears already filtered by whatever keyword
 * is typed.
 */
package com.telrobex.person.driver.modules.comm.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.adapter.FeedbackBankAdapter;
import com.telrobex.person.driver.entity.FeedbackBankBean;
import com.telrobex.person.driver.presenter.FeedbackBankPresenter;
import com.telrobex.person.driver.presenter.view.FeedbackBankCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.text.SimpleTextWatcher;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FeedbackBankFragment extends BaseFragment<FeedbackBankPresenter> implements FeedbackBankCallback {
    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Its dataList is the list on screen; this fragment clears and refills it in place before each
     * notifyDataSetChanged.
     */
    private FeedbackBankAdapter mAdapter;
    /**
     * Full, unfiltered bank list; filtering reads from it and never changes it, which is what lets
     * an empty keyword restore every entry.
     */
    private List<FeedbackBankBean> mBankList = new ArrayList<>();

    public static FeedbackBankFragment newInstance() {
        return new FeedbackBankFragment();
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.common_bank));

    }

    @Override
    protected void initData() {
        // The adapter is attached before the request is made, so the presenter's callback has an
        // adapter to fill.
        mAdapter = new FeedbackBankAdapter(mActivity);
        listView.setAdapter(mAdapter);
        mvpPresenter.getFeedbackBankList(mActivity);
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current, possibly filtered, dataList, so the bean
                // returned is the row the user tapped rather than the entry at that position in
                // mBankList.
                FeedbackBankBean data = mAdapter.dataList.get(position);

                Intent intent = new Intent();
                intent.putExtra("FeedbackBankBean", data);
                // The bean goes back under the key "FeedbackBankBean" with RESULT_OK, and
                // finishing the activity delivers it to whichever screen started it for a result.
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 过滤
                String str = etSearch.getText().toString().replace(" ", "");
                // Spaces are stripped before this check, so a keyword made only of spaces counts
                // as empty and shows the full list.
                if (str.equals("")) {
                    // INVISIBLE keeps the clear icon's space in the layout, while the hint uses
                    // GONE once text is typed.
                    ivClear.setVisibility(View.INVISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.GONE);
                }
                if (str.length() > 0) {
                    List<FeedbackBankBean> mSearchList = new ArrayList<>();
                    for (FeedbackBankBean answerInfo : mBankList) {
                        // Both sides lose their spaces and are upper-cased, making this a case-
                        // and space-insensitive substring test: keyword "k al" becomes "KAL", and
                        // "Bank Alpha" becomes "BANKALPHA", which contains it.
                        String bankName = answerInfo.getBankName().replace(" ", "").toUpperCase(); // 银行名全部大写匹配
                        str = str.toUpperCase();// 传入的关键字也大写
                        if (bankName.contains(str)) {
                            mSearchList.add(answerInfo);
                        }
                    }
                    // 更新界面
                    mAdapter.dataList.clear();
                    mAdapter.dataList.addAll(mSearchList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // 更新界面
                    mAdapter.dataList.clear();
                    mAdapter.dataList.addAll(mBankList);
                    mAdapter.notifyDataSetChanged();
                }
                // Scrolls back to the first row after every change so the top results are in view.
                listView.setSelection(0);
            }
        });
    }

    @OnClick({R.id.iv_clear})
    public void onClick(View v) {
        // Returns early without clearing when ClickUtil.isFastClick() reports a fast click.
        if (ClickUtil.isFastClick()) return;

        int id = v.getId();
        if (id == R.id.iv_clear) {//清除
            // Setting empty text already runs the watcher, which restores the full list and shows
            // the hint again; updateAdapter then copies mBankList into the adapter once more.
            etSearch.setText("");
            updateAdapter();
        }
    }

    private void updateAdapter() {
        mAdapter.dataList.clear();
        mAdapter.dataList.addAll(mBankList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_bank;
    }

    @Override
    public FeedbackBankPresenter createPresenter() {
        return new FeedbackBankPresenter(this);
    }

    @Override
    public void getFeedbackBankSuccess(List<FeedbackBankBean> data) {
        // Replaces the stored list rather than appending to it, so loading again does not
        // duplicate banks.
        mBankList.clear();
        mBankList.addAll(data);
        // Re-setting the text runs the watcher, which applies the current keyword to the new list.
        etSearch.setText(etSearch.getText().toString());
        etSearch.setSelection(etSearch.getText().length());

    }
}
