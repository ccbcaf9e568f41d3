/*
 * Opens any MvpFragment subclass inside the shared CommonActivity host. It packs the fragment
 * class and optional IFragmentParams into an ActivityParams stored under the "params" extra.
 */
package com.ixdatro.common.util.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixdatro.common.base.activity.CommonActivity;
import com.ixdatro.common.base.mvp.view.MvpFragment;

public class FragmentLauncher {
	public static void startFragment(Context ctx, Class<? extends MvpFragment> mvpFragment, IFragmentParams params) {
		ActivityParams fragmentParams = new ActivityParams(mvpFragment, params);
		Intent i  = new Intent(ctx, CommonActivity.class);
		i.putExtra("params", fragmentParams);
		ctx.startActivity(i);
	}

	/**
	 * Same as startFragmentForResultWithParams with null params; the result returns to the
	 * activity's onActivityResult under requestCode.
	 */
	public static void startFragmentForResult(Activity activity, Class<? extends MvpFragment> mvpFragment, int requestCode) {
		startFragmentForResultWithParams(activity, mvpFragment, null, requestCode);
	}

	public static void startFragmentForResultWithParams(Activity activity, Class<? extends MvpFragment> mvpFragment, IFragmentParams params, int requestCode) {
		ActivityParams fragmentParams = new ActivityParams(mvpFragment, params);
		Intent i  = new Intent(activity, CommonActivity.class);
		i.putExtra("params", fragmentParams);
		activity.startActivityForResult(i, requestCode);
	}

}
