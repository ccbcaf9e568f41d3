/*
 * Shows a card that slides down from 200 dp above its place, stays for 3.5 seconds, then slides
 * back up before the activity finishes. The close icon, the back key and the timer all go through
 * onBackPressed. That method runs the exit animation and finishes only when the animation ends.
 * Tapping the card opens NewBookListFragment and leaves the card up.
 */
package com.telrobex.person.driver.modules.comm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.telrobex.person.driver.R;
import com.telrobex.person.driver.modules.home.NewBookListFragment;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.util.jump.FragmentLauncher;

public class NewBookNotifyActivity extends BaseActivity {
    @BindView(R.id.ll_card)
    CardView llCard;

    @Override
    public int getLayoutId() {
        return R.layout.notify_new_book;
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, NewBookNotifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initContent() {
        // Moves translationY from -200 dp to 0, bringing the card into place.
        slideCard(SizeUtils.dp2px(-200.0F), 0, null);
        // Dismisses the card automatically 3500 ms after it appears, through the same path as the
        // back key.
        llCard.postDelayed(this::onBackPressed, 3500);
    }

    @Override
    public void onBackPressed() {
        // finish waits for onAnimationEnd so the card is seen sliding out first.
        slideCard(0, SizeUtils.dp2px(-200.0F), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }
        });
    }

    private void slideCard(float start, float end, AnimatorListenerAdapter animatorListenerAdapter) {
        // With no bound card, this returns before creating the animator, so a passed listener is
        // never attached.
        if (llCard == null) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(llCard, "translationY", start, end);
        // Every slide, in or out, takes 200 ms and slows toward its end.
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter);
        }
        animator.start();
    }

    @OnClick({R.id.iv_close, R.id.ll_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;

            case R.id.ll_card:
                FragmentLauncher.startFragment(activity, NewBookListFragment.class, null);
                break;
        }
    }
}
