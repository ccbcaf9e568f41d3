/*
 * Opens the fare standards for rides or parcels in DriverWebFragment. Each row's click takes the
 * current location from getLocation and puts its latitude and longitude into a map under "lat" and
 * "lon". That map goes into a RequestParam whose type picks the page: ChargingStandard for rides,
 * ParcelChargeStandard for parcels. With no location, the click does nothing.
 */
package com.telrobex.person.driver.modules.comm.menu;

import android.location.Location;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.RequestParam;
import com.telrobex.person.driver.entity.RequestType;
import com.telrobex.person.driver.modules.comm.DriverWebFragment;
import com.ixdatro.common.base.fragment.BaseFragment;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.jump.FragmentLauncher;
import com.ixdatro.common.util.jump.IFragmentParams;
import com.ixdatro.common.widget.AccountItemView;
import com.ixdatro.common.widget.MulaTitleBar;

import java.util.HashMap;

public class FareChargesFragment extends BaseFragment {


    @BindView(R.id.titleBar)
    MulaTitleBar titleBar;
    @BindView(R.id.aivRideFare)
    AccountItemView aivRideFare;
    @BindView(R.id.aivParcelFare)
    AccountItemView aivParcelFare;

    public static FareChargesFragment newInstance() {
        return new FareChargesFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fare_charges;
    }

    @Override
    protected void initView() {
        titleBar.setTitleText(getString(R.string.fare_charges));
    }

    /**
     * One handler serves both rows; they differ only in the request type.
     */
    @OnClick({R.id.aivRideFare, R.id.aivParcelFare})
    public void onClick(View v) {
        // The fast-click check runs before the switch, so it throttles both rows alike.
        if (ClickUtil.isFastClick()) return; // 防止快速重复点击

        switch (v.getId()) {
            case R.id.aivParcelFare:
                // 车费计算标准
                HashMap<String, Object> parcelParams = new HashMap<>();
                Location parcelLocation = getLocation();
                // When getLocation returns null, no page opens and no message is shown.
                if (parcelLocation != null) {
                    parcelParams.put("lat", parcelLocation.getLatitude());
                    parcelParams.put("lon", parcelLocation.getLongitude());

                    // ParcelChargeStandard selects the parcel fare page, and the map carries the
                    // coordinates with it.
                    FragmentLauncher.startFragment(mActivity,
                            DriverWebFragment.class,
                            new IFragmentParams<>(
                                    new RequestParam(RequestType.ParcelChargeStandard, parcelParams)));
                }
                break;
            case R.id.aivRideFare:
                // 车费计算标准
                HashMap<String, Object> params = new HashMap<>();
                Location location = getLocation();
                // Same guard as the parcel row: without a location, no page opens.
                if (location != null) {
                    params.put("lat", location.getLatitude());
                    params.put("lon", location.getLongitude());

                    // ChargingStandard selects the ride fare page.
                    FragmentLauncher.startFragment(mActivity,
                            DriverWebFragment.class,
                            new IFragmentParams<>(
                                    new RequestParam(RequestType.ChargingStandard, params)));

                }
                break;
        }
    }
}
