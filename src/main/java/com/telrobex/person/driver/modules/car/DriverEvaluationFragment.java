/*
 * Lets the driver rate the order's user after a trip. newInstance stores the order in the
 * arguments and initView reads it back; the star bar, six tag buttons and text box then collect
 * the rating. Tags come in pairs (1/2, 3/4, 5/6) where selecting one clears the other. Commit
 * checks the text and stars and passes mark, text, user id, joined tags and order id to the
 * presenter, whose success callback closes the activity.
 */
package com.telrobex.person.driver.modules.car;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.presenter.DriverEvaluationPresenter;
import com.telrobex.person.driver.presenter.view.EvaluationCallback;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.entity.DefBundle;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaStarBar;
import com.ixdatro.common.widget.MulaTitleBar;

/**
 * 订单完成后评价订单用户
 */

public class DriverEvaluationFragment extends BaseFragment<DriverEvaluationPresenter> implements EvaluationCallback {

    @BindView(R.id.evalution1)
    RadioButton evalution1;
    @BindView(R.id.evalution2)
    RadioButton evalution2;
    @BindView(R.id.evalution3)
    RadioButton evalution3;
    @BindView(R.id.evalution4)
    RadioButton evalution4;
    @BindView(R.id.evalution5)
    RadioButton evalution5;
    @BindView(R.id.evalution6)
    RadioButton evalution6;
    @BindView(R.id.edit_evalution)
    EditText editEvalution;
    @BindView(R.id.commit_evalution)
    TextView commitEvalution;
    @BindView(R.id.circle_left)
    ImageView circleLeft;
    @BindView(R.id.circle_right)
    ImageView circleRight;
    @BindView(R.id.esv_evaluate_star)
    MulaStarBar esvEvaluateStar;
    @BindView(R.id.title_bar)
    MulaTitleBar titleBar;


    /**
     * The order read from the arguments in initView; commit dereferences it and its user, so it
     * must be set before a commit click.
     */
    private MulaOrder mulaOrder;

    /**
     * The order is stored under the "mulaOrder" key, the same key initView reads, so both must
     * change together; it goes in as a Serializable.
     */
    public static DriverEvaluationFragment newInstance (final IFragmentParams<MulaOrder> paramsEntity){
        DriverEvaluationFragment driverEvaluationFragment = new DriverEvaluationFragment();
        DefBundle bundle = new DefBundle();
        bundle.putSerializable("mulaOrder",paramsEntity.params);
        driverEvaluationFragment.setArguments(bundle.getBundle());
        return driverEvaluationFragment;
    }

    @Override
    public DriverEvaluationPresenter createPresenter() {
        return new DriverEvaluationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_evaluation;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.Finish));
        // getArguments() holds the order only when the fragment was built through newInstance.
        mulaOrder = (MulaOrder) getArguments().getSerializable("mulaOrder");
    }

    @Override
    protected void initEvent() {
        esvEvaluateStar.setIntegerMark(true);
    }

    @OnClick({R.id.evalution1,R.id.evalution2,R.id.evalution3,R.id.evalution4,R.id.evalution5,
            R.id.evalution6,R.id.commit_evalution})
    public void onClick(View view){
        // This guard and the text check below run before the switch, so they apply to tag taps as
        // well: illegal characters in the text box block toggling any tag, not only commit.
        if (ClickUtil.isFastClick()) {
            return;
        }
        if(TextUtil.hasIllegalChar(editEvalution.getText().toString())){
            ToastUtils.showText(getString(R.string.Unknownerrorpleasetry));
            return;
        }

        switch (view.getId()){
            // Pair example: with evalution2 selected, tapping evalution1 selects it and clears
            // evalution2; tapping evalution1 again clears it, leaving both off. The same holds for
            // 3/4 and 5/6.
            case R.id.evalution1 :
                changeStauts(evalution1);
                evalution2.setSelected(false);
                break;
            case R.id.evalution2 :
                changeStauts(evalution2);
                evalution1.setSelected(false);
                break;
            case R.id.evalution3 :
                changeStauts(evalution3);
                evalution4.setSelected(false);
                break;
            case R.id.evalution4 :
                changeStauts(evalution4);
                evalution3.setSelected(false);
                break;
            case R.id.evalution5 :
                changeStauts(evalution5);
                evalution6.setSelected(false);
                break;
            case R.id.evalution6 :
                changeStauts(evalution6);
                evalution5.setSelected(false);
                break;
            case R.id.commit_evalution:
                // Length is checked only at commit; the limit of 60 is passed to
                // TextUtil.exceedsWidth, whose measure decides what counts as too long.
                if(TextUtil.exceedsWidth(editEvalution.getText().toString(),60)){
                    ToastUtils.showText(getString(R.string.Maximumstringlength));
                    return;
                }
                // The float mark is truncated to int, so any mark under 1 becomes 0 and shows the
                // star-number error instead of committing.
                int mark = (int) esvEvaluateStar.getStarMark();
                if(mark != 0){
                    mvpPresenter.commitEvaluation(mActivity,mark,editEvalution.getText().toString(),mulaOrder.getMulaUser().getId(),setEvaluteContext(),mulaOrder.getId());
                }else{
                    ToastUtils.showText(getString(R.string.starnumbererror));
                }
                break;

        }

    }

    /**
     * Toggles the selected state, not RadioButton's checked state; setEvaluteContext reads the
     * same selected state, so the two must stay in step.
     */
    public void changeStauts(RadioButton radioButton){
        if(radioButton.isSelected()){
            radioButton.setSelected(false);
        }else{
            radioButton.setSelected(true);
        }

    }

    /**
     * Joins the text of each selected tag in button order with "-". If evalution1 reads "A" and
     * evalution4 reads "B", sb becomes "A-B-" and the trailing dash is cut to give "A-B". With
     * nothing selected it returns "".
     */
    public String setEvaluteContext(){
        StringBuffer sb = new StringBuffer();
        if(evalution1.isSelected()){
            sb.append(evalution1.getText().toString()+"-");
        }
        if(evalution2.isSelected()){
            sb.append(evalution2.getText().toString()+"-");
        }
        if(evalution3.isSelected()){
            sb.append(evalution3.getText().toString()+"-");
        }
        if(evalution4.isSelected()){
            sb.append(evalution4.getText().toString()+"-");
        }
        if(evalution5.isSelected()){
            sb.append(evalution5.getText().toString()+"-");
        }
        if(evalution6.isSelected()){
            sb.append(evalution6.getText().toString()+"-");
        }

        if(sb.length()>0){
            return sb.substring(0,sb.length()-1);
        }

        return "";
    }


    /**
     * Success callback from the presenter: it shows a toast, sets the local order's status to
     * Completed and finishes the activity with RESULT_OK.
     */
    @Override
    public void driverEvaluationStauts() {
        ToastUtils.showText(getString(R.string.Commentonsuccess));
        mulaOrder.setOrderStatus(OrderStatus.Completed);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
