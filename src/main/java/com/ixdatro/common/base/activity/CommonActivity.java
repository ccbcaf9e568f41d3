/*
 * Generic host activity that shows one fragment chosen by an ActivityParams extra named "params".
 * initContent calls the fragment class's static newInstance by reflection, passing the
 * IFragmentParams when present, and puts the result into the container; a reflection failure or a
 * null result closes the activity. Activity and permission results are forwarded to fragments. A
 * back press first turns a landscape screen back to portrait, then lets BaseFragments consume the
 * event.
 */
package com.ixdatro.common.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdatro.common.R;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.base.mvp.view.MvpFragment;
import com.ixdatro.common.util.jump.ActivityParams;
import com.ixdatro.common.util.jump.IFragmentParams;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CommonActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_fragment;
    }

    @Override
    protected void initContent() {
        ActivityParams params = (ActivityParams) getIntent().getSerializableExtra("params");
        try {
            Class<? extends MvpFragment> fragmentClazz = params.getFragmentClazz();
            Fragment fragment;
            /** 调用对应Fragment的newInstance方法生成实例*/
            if (params.getFragmentParams() != null) {
                // Needs a public static newInstance(IFragmentParams); invoke gets null as the
                // receiver because the method is static. For example, a class with only
                // newInstance() and params set throws NoSuchMethodException, which finishes the
                // activity.
                fragment = (Fragment) fragmentClazz.getMethod("newInstance", IFragmentParams.class).invoke(null, params.getFragmentParams());
            } else {
                fragment = (Fragment) fragmentClazz.getMethod("newInstance").invoke(null);
            }
            if (fragment == null) {
                finish();
                return;
            }
            /** 将Fragment添加到Activity中*/
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace keeps exactly one fragment in the container, tagged with the class's simple
            // name so findFragmentByTag can locate it.
            fragmentTransaction.replace(R.id.fl_activity_common_fragment_container, fragment, fragmentClazz.getSimpleName());
            fragmentTransaction.commit();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            finish();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            finish();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            finish();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Top-level fragments and their direct children both receive the result, one level deep.
        for (Fragment f : fragments) {
            if (null != f) {
                f.onActivityResult(requestCode, resultCode, data);
            }
            List<Fragment> inners = f.getChildFragmentManager().getFragments();
            for (Fragment inner : inners) {
                if (null != inner) {
                    inner.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBackPressed() {
        // 判断Fragment中的回退事件
        boolean isHandle = false;
        Configuration configuration = this.getResources().getConfiguration();
        // In landscape, the first back press only asks for portrait and consumes the event; on
        // Android 8.0+ screens that BaseActivity's orientation guard covers, that request is
        // ignored and the screen stays landscape.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (null != fragment && fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                // Because the call comes before ||, every BaseFragment sees the back press even
                // after an earlier one handled it; the event is consumed if any of them returns
                // true.
                isHandle = baseFragment.onBackPressed() || isHandle;
            }
        }
        if (isHandle) return;
        super.onBackPressed();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only top-level fragments are reached here, unlike onActivityResult, which also reaches
        // child fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (null != fragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
