/*
 * A settings-style row with a left label, a right label and a right icon, inflated from a layout
 * and filled from XML attributes. The three-argument constructor reads left_name, right_name and
 * hidenRightView, then init looks up the child views and applies them. When the icon is gone, both
 * hideRightView and setRightTxt give the right text a 15 dp end margin so it does not sit against
 * the edge. Every setter writes straight to the child views, so it works only after construction
 * has run init.
 */
package com.ixdatro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixdatro.common.R;

public class AccountItemView extends RelativeLayout {

    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView rightIconView;

    private int rightMargin;

    public AccountItemView(Context context) {
        this(context, null);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Passing true for attachToRoot adds the inflated children directly to this layout, which
        // lets init find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_account_security_item, this, true);
        // defStyle is passed as the default style attribute, with no default style resource.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AccountItemView, defStyle, 0);
        String leftName = array.getString(R.styleable.AccountItemView_left_name);
        String rightName = array.getString(R.styleable.AccountItemView_right_name);
        boolean hidenRightView = array.getBoolean(R.styleable.AccountItemView_hidenRightView, false);
        // The TypedArray is recycled only after every value is copied out, because it cannot be
        // read afterwards.
        array.recycle();

        init(leftName, rightName, hidenRightView);
    }

    private void init(String leftName, String rightName, boolean hidenRightView) {

        // For example, 15 dp on a density-3 screen gives 45 px.
        rightMargin = SizeUtils.dp2px(15f);

        leftTextView  = (TextView) findViewById(R.id.tv_leftText);
        rightTextView = (TextView) findViewById(R.id.tv_rightText);
        rightIconView = (ImageView) findViewById(R.id.iv_rightView);

        // Attributes that are not set come back as null and are shown as empty text.
        leftTextView.setText(leftName != null ? leftName : "");
        rightTextView.setText(rightName != null ? rightName : "");

        if(hidenRightView) hideRightView();
    }

    public String getRightTxt(){
        return rightTextView.getText().toString();
    }

    public void setLeftText(String text){
        this.leftTextView.setText(text);
    }

    public void setRightTextColor(int color){
        this.rightTextView.setTextColor(color);
    }

    /**
     * The margin check runs on every call because the icon may have been hidden after
     * construction.
     */
    public void setRightTxt(CharSequence text){
        this.rightTextView.setText(text);
        if(this.rightIconView.getVisibility() == View.GONE){
            //如果没有显示右边的图标,就增加右边的边距
           applyRightMargin(rightTextView, this.rightMargin);
        }
    }

    private void applyRightMargin(TextView textView, int margin){
        // The cast requires that the right text's parent in the inflated layout is a LinearLayout,
        // or it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        lp.rightMargin = margin;
        textView.setLayoutParams(lp);
    }

    public void hideRightView(){

        // GONE removes the icon from layout, so the text moves into its space and needs the margin
        // set on the next line.
        this.rightIconView.setVisibility(GONE);
        applyRightMargin(rightTextView, this.rightMargin);
    }

    /**
     * A null drawable leaves that side empty, and the padding is the gap between the drawables and
     * the text.
     */
    public void setLeftDrawables(int drawablePadding, Drawable leftDrawable, Drawable topDrawable, Drawable rightDrawable, Drawable bottomDrawable){

        this.leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        this.leftTextView.setCompoundDrawablePadding(drawablePadding);
    }

}
