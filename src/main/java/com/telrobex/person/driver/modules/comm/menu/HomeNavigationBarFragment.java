/*
 * Drives a navigation drawer made of a header, a fixed nine-entry menu list and a version label.
 * The header shows the avatar, nickname and score, and the version label shows the app version.
 * initView fills menuList from getMenuList, attaches MenuAdapter and maps tapped positions 0–8 to
 * destinations, so the order in getMenuList, the position switch and the adapter's checks on
 * positions 3 and 5 must stay in step. The header is rebuilt from SessionUtils and HomeDataCache
 * on every resume. setUnReadNum stores a count that the adapter draws as a badge on the message
 * row.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.Driver;
import com.telrobex.person.driver.entity.EventBusMsg;
import com.telrobex.person.driver.entity.EventType;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.telrobex.person.driver.modules.comm.LoginFragment;
import com.telrobex.person.driver.modules.comm.feedback.FeedbackFragment;
import com.telrobex.person.driver.modules.comm.truckorder.TruckTaskFragment;
import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.AppUtil;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.util.image.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNavigationBarFragment extends BaseFragment {

    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.lv_navigation)
    ListView lvNavigation;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;

    /**
     * Each entry holds a string resource id under "menuName" and a drawable resource id under
     * "menuIcon"; the adapter reads both keys by these exact names.
     */
    private List<Map<String, Integer>> menuList = new ArrayList<>();
    private MenuAdapter mMenuAdapter;
    /**
     * Unread message count drawn as a badge on row 3; zero or a negative value hides the badge.
     */
    private int unReadNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_navigation;
    }

    @Override
    protected void initView() {
        // addAll appends to a list that starts empty, so one run of initView yields exactly nine
        // entries.
        menuList.addAll(getMenuList());
        mMenuAdapter = new MenuAdapter();
        lvNavigation.setAdapter(mMenuAdapter);
        updateUserInfo();
        String versionName = ContactUtil.getVersionName(mActivity);
        tvCurrentVersion.setText(String.format(getString(R.string.current_version), versionName));

        lvNavigation.setOnItemClickListener((parent, view, position, id) -> {
            // Positions follow getMenuList order: 0 tasks, 1 funds account, 2 KPI, 3 message
            // center, 4 driver referral, 5 job center, 6 feedback, 7 help center, 8 settings.
            switch (position) {
                case 0:
                    // Business type 1 opens MyTaskFragment and 2 opens TruckTaskFragment; any
                    // other value, such as 0 or 3, falls to StepTaskFragment.
                    int businessType = HomeDataCache.getCurrentDriver().getBusinessType();
                    if (businessType == 1) {
                        FragmentLauncher.startFragment(mActivity, MyTaskFragment.class, null);
                    } else if (businessType == 2) {
                        FragmentLauncher.startFragment(mActivity, TruckTaskFragment.class, null);
                    } else {
                        FragmentLauncher.startFragment(mActivity, StepTaskFragment.class, null);
                    }
                    break;
                case 1:
                    // The funds entry opens no screen here; it posts GET_WALLET_INFO on the
                    // default EventBus for a subscriber to act on.
                    EventBus.getDefault().post(new EventBusMsg(EventType.GET_WALLET_INFO));
                    break;
                case 2:
                    FragmentLauncher.startFragment(mActivity, PerformanceEnquiryFragment.class, null);
                    break;
                case 3:
                    FragmentLauncher.startFragment(mActivity, MessageCenterFragment.class, null);
                    break;
                case 4:
                    FragmentLauncher.startFragment(mActivity, DriverReferralFragment.class, null);
                    break;
                case 5:
                    AppUtil.openJumpActivity(mActivity);
                    break;
                case 6:
                    FragmentLauncher.startFragment(mActivity, FeedbackFragment.class, null);
                    break;
                case 7:
                    FragmentLauncher.startFragment(mActivity, DriverWebFragment.class, new IFragmentParams<>(
                            new RequestParam(RequestType.HelpCenter)));
                    break;
                case 8:
                    FragmentLauncher.startFragment(mActivity, MoreSettingFragment.class, null);
                    break;
            }
            // Every position except 5 closes the drawer afterwards, so the job center action
            // leaves it open.
            if (position != 5){
                closeDrawer();
            }
        });
    }

    /**
     * Casts mActivity to HomeActivity, so this fragment must be hosted there or a
     * ClassCastException follows; closeDrawer(Gravity.START) is called on whatever
     * registerNetReceiverIfNeeded returns.
     */
    private void closeDrawer() {
        ((HomeActivity) mActivity).registerNetReceiverIfNeeded().closeDrawer(Gravity.START);
    }

    /**
     * Builds nine new maps on each call; their order fixes the positions used by the click switch
     * and by the adapter's badge and hide checks.
     */
    private List<Map<String, Integer>> getMenuList() {
        Map<String, Integer> map1 = new HashMap<>();
        map1.put("menuName", R.string.my_tasks);
        map1.put("menuIcon", R.drawable.ic_order_m);

        Map<String, Integer> map2 = new HashMap<>();
        map2.put("menuName", R.string.funds_account);
        map2.put("menuIcon", R.drawable.ic_account_m);


        Map<String, Integer> map3 = new HashMap<>();
        map3.put("menuName", R.string.kpi);
        map3.put("menuIcon", R.drawable.ic_score_m);

        Map<String, Integer> map4 = new HashMap<>();
        map4.put("menuName", R.string.message_center);
        map4.put("menuIcon", R.drawable.ic_read_m);

        Map<String, Integer> map5 = new HashMap<>();
        map5.put("menuName", R.string.refer_a_driver);
        map5.put("menuIcon", R.drawable.ic_driver_m);

        Map<String, Integer> map6 = new HashMap<>();
        map6.put("menuName", R.string.job_center);
        map6.put("menuIcon", R.drawable.b62);

        Map<String, Integer> map7 = new HashMap<>();
        map7.put("menuName", R.string.feedback);
        map7.put("menuIcon", R.drawable.ic_feed_back);

        Map<String, Integer> map8 = new HashMap<>();
        map8.put("menuName", R.string.help_center);
        map8.put("menuIcon", R.drawable.ic_home_help);


        Map<String, Integer> map9 = new HashMap<>();
        map9.put("menuName", R.string.settings);
        map9.put("menuIcon", R.drawable.ic_home_setting);

        List<Map<String, Integer>> list = new ArrayList<>();
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);
        list.add(map7);
        list.add(map8);
        list.add(map9);
        return list;
    }

    @OnClick(R.id.drawable_body)
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps, adding to the debouncing listener that the binding
        // class installs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.drawable_body:
                //个人信息页
                if (SessionUtils.isLoggedIn()) {
                    // A logged-in driver gets the profile screen and anyone else gets the login
                    // screen; the drawer closes in both cases.
                    FragmentLauncher.startFragment(mActivity, DriverInfoFragment.class, null);
                } else {
                    FragmentLauncher.startFragment(mActivity, LoginFragment.class, null);
                }
                closeDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads session and cached driver data on each resume, so the header follows login or
        // profile changes made on other screens.
        updateUserInfo();
    }

    /**
     * Must be called after initView, because mMenuAdapter is null until then; notifyDataSetChanged
     * re-runs getView, which redraws the badge on row 3.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
        mMenuAdapter.notifyDataSetChanged();
    }

    public void updateUserInfo() {
        if (SessionUtils.isLoggedIn()) {
            Driver driver = HomeDataCache.getCurrentDriver();
            // Nickname is shown only when usersAuth is 2 or 3; any other value leaves it blank
            // while avatar and score still load.
            if (driver.getUsersAuth() == 2 || driver.getUsersAuth() == 3) {
                tvNickname.setText(driver.getUsername());
            } else {
                tvNickname.setText("");
            }
            ImageLoader.loadImage(imageAvatar, driver.getImage());
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText(ContactUtil.formatScore(driver.getDrivierScore()));
        } else {
            // Logged-out state shows the sign-up text and the default avatar, and hides the score.
            tvNickname.setText(getString(R.string.sign_up));
            imageAvatar.setImageResource(R.drawable.head_ic);
            tvScore.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the outer menuList and unReadNum directly, so changes to either take effect on the
     * next notifyDataSetChanged.
     */
    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item id is simply the position, matching the position switch in initView.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // A recycled row reuses the ViewHolder stored in its tag; a new row is inflated once
            // and its child lookups are cached in a fresh holder.
            if (convertView != null) {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder();
                view = View.inflate(mActivity, R.layout.item_navigation_menu_list, null);
                viewHolder.rootLayout = view.findViewById(R.id.rl_menu_root);
                viewHolder.tvMenuName = view.findViewById(R.id.tv_menu_name);
                viewHolder.ivMenuIcon = view.findViewById(R.id.iv_menu_icon);
                viewHolder.tvBadge = view.findViewById(R.id.tv_badge);
                view.setTag(viewHolder);
            }

            //绑定数据
            viewHolder.tvMenuName.setText(getString((Integer) menuList.get(position).get("menuName")));
            viewHolder.ivMenuIcon.setImageResource((int) menuList.get(position).get("menuIcon"));
            // Visibility and badge are reset on every bind because rows are recycled: a row last
            // used for position 5 would otherwise stay GONE at a new position.
            viewHolder.rootLayout.setVisibility(View.VISIBLE);
            viewHolder.tvBadge.setVisibility(View.GONE);
            // The badge appears only on the message center row, and only for a positive count; for
            // example, unReadNum 4 shows "4" and 0 leaves it hidden.
            if (position == 3 && unReadNum > 0) {
                viewHolder.tvBadge.setVisibility(View.VISIBLE);
                viewHolder.tvBadge.setText(String.valueOf(unReadNum));
            }
            // The job center entry stays in the list, which keeps positions 6–8 aligned, but its
            // row is hidden.
            if (position == 5) {
                viewHolder.rootLayout.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Caches the four child views of one item_navigation_menu_list row; it is stored as the row's
     * tag.
     */
    class ViewHolder {
        private ImageView ivMenuIcon;
        private TextView tvMenuName;
        private TextView tvBadge;
        private RelativeLayout rootLayout;

    }
}
