/*
 * Renders truck tasks as a list grouped by date. Each TruckTaskInfo row shows its CargoOrder's
 * number, creation date, type tag, status, route stops and, for signed orders, the paid amount.
 * The header with date, money and order count appears only where getDates() changes from the row
 * above; otherwise a divider replaces it. Equal dates are therefore grouped only when they sit
 * next to each other in tasks. Taps go back to the owning TruckTaskFragment through toDetailPage,
 * and the public static setStatusStyle needs no adapter instance.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.order.TruckTaskInfo;
import com.telrobex.person.driver.modules.comm.truckorder.TruckTaskFragment;
import com.ixdatro.common.entity.CargoOrder;
import com.ixdatro.common.entity.OrderJourney;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.util.ContactUtil;

import java.util.ArrayList;
import java.util.List;

public class TruckTaskAdapter extends BaseAdapter {
    /**
     * Public and final, so callers change its contents in place while the reference stays the
     * same; every count and every row comes from this list.
     */
    public final List<TruckTaskInfo> tasks = new ArrayList<>();
    private Context context;
    private TruckTaskFragment fragment;

    public TruckTaskAdapter(TruckTaskFragment fragment) {
        this.fragment = fragment;
        // Captured once at construction; getContext() returns null while the fragment is detached,
        // and every later inflate and string lookup uses this value.
        context = fragment.getContext();
    }



    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        TruckTaskHolder holder = null;
        // Every view of the row, including the three inside the date header, is looked up once
        // here and cached in the holder.
        if (view == null) {
            view = View.inflate(context, R.layout.item_truck_task_layout, null);
            holder = new TruckTaskHolder();
            holder.detailLayout = view.findViewById(R.id.truck_task_detail_layout);
            holder.orderNoText = view.findViewById(R.id.order_no_text);
            holder.typeTag = view.findViewById(R.id.order_type_tag_text);
            holder.createDateText = view.findViewById(R.id.order_create_date_text);
            holder.journeyContainer = view.findViewById(R.id.order_journey_container);
            holder.statusText = view.findViewById(R.id.order_status_text);
            holder.dateHeader = view.findViewById(R.id.date_header);
            holder.dateDivider = view.findViewById(R.id.date_divider);
            holder.bottomDivider = view.findViewById(R.id.bottom_space);
            holder.actionText = view.findViewById(R.id.order_action_text);
            holder.paidText = view.findViewById(R.id.order_paid_text);
            // These three ids are looked up inside dateHeader, so they only need to be unique
            // within the header.
            holder.dateText = holder.dateHeader.findViewById(R.id.date_text);
            holder.moneyText = holder.dateHeader.findViewById(R.id.money_text);
            holder.countText = holder.dateHeader.findViewById(R.id.count_text);
            view.setTag(holder);
        } else {
            holder = (TruckTaskHolder) view.getTag();
        }

        TruckTaskInfo task = tasks.get(position);
        final CargoOrder order = tasks.get(position).getMulaOrder();
        //设置日期-金额-数量
        holder.dateText.setText(task.getDates());
        // "RM" is joined directly to the money string with no space, unlike the paid text below,
        // which uses "RM ".
        holder.moneyText.setText("RM" + task.getMoney());
        holder.countText.setText(String.valueOf(task.getOrderCount()));
        //设置订单编号&创建时间
        holder.orderNoText.setText(context.getString(R.string.key_order_number_prefix) + order.getOrderNo());
        holder.createDateText.setText(order.getCreateOrderDate());
        // Recycled rows still hold the stops of their previous order; without this removal, stops
        // would pile up on every rebind.
        holder.journeyContainer.removeAllViews();
        //已签收订单显示实付金额
        if (order.getOrderStatus() == OrderStatus.cargo_signed_goods) {
            holder.paidText.setVisibility(View.VISIBLE);
            holder.paidText.setText("RM " + ContactUtil.formatMoney(order.getPayPrice()));
        } else {
            holder.paidText.setVisibility(View.GONE);
        }

        //填充一行
        final List<OrderJourney> journeyList = order.getJourneyList();
        // The last stop gets point_to and every earlier stop gets point_from. With three stops,
        // indices 0 and 1 get point_from and index 2 gets point_to. A single stop shows only
        // point_to, and an empty list adds no views.
        for (int i = 0; i < journeyList.size(); i++) {
            // A fresh journey view is inflated for each stop on every bind; these child views are
            // not recycled.
            View journeyView = View.inflate(context, R.layout.item_order_journey_info, null);
            ImageView iconImg = journeyView.findViewById(R.id.order_journey_icon_img);
            TextView txt = journeyView.findViewById(R.id.order_journey_info_text);

            if (i == journeyList.size() - 1) {
                iconImg.setImageResource(R.drawable.point_to);
            } else {
                iconImg.setImageResource(R.drawable.point_from);
            }
            txt.setText(journeyList.get(i).getAddress());

            holder.journeyContainer.addView(journeyView);
        }

        //设置订单状态&动作
        holder.actionText.setText(context.getString(R.string.key_view_detail));
        // Statuses that setStatusStyle does not handle leave the previous text and colour on this
        // recycled TextView.
        setStatusStyle(context, order.getOrderStatus(), holder.statusText);

        //设置其他信息
        setOrderTypeTag(holder, position);

        //判断并设置日期头部分隔
        judgeDateHeader(holder, position);

        // Runs on every bind because a recycled row may have been the last row before.
        judgeBottomDivider(holder, position);

        //跳转详情
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.toDetailPage(order);
            }
        });

        return view;
    }

    /**
     * Only order types 4 and 5 set a tag. For any other type this method clears the tag's text and
     * background.
     */
    private void setOrderTypeTag(TruckTaskHolder holder, int position) {
        // Reads the order again from tasks by position instead of receiving it from getView.
        CargoOrder order = tasks.get(position).getMulaOrder();
        int type = order.getOrderType();
        switch (type) {
            case 4:
                holder.typeTag.setText(context.getString(R.string.key_order_express));
                holder.typeTag.setBackgroundResource(R.drawable.shape_teeth_gray_tag);
                break;
            case 5:
                holder.typeTag.setText(context.getString(R.string.key_order_more_point));
                holder.typeTag.setBackgroundResource(R.drawable.shape_teeth_orange_tag);
                break;
            default:
                holder.typeTag.setText("");
                // Resource id 0 removes the background, so a recycled row that showed a type 4 or
                // 5 tag loses that shape.
                holder.typeTag.setBackgroundResource(0);
                break;
        }


    }

    /**
     * Sets the label and colour for an order status. The not-started, to-be-confirmed, on-the-way
     * and waiting labels use darkorange; completed and both cancelled statuses use lightgray. Any
     * other status changes nothing, and a null status throws at the switch.
     */
    public static void setStatusStyle(Context context, OrderStatus status, TextView statusText) {
        switch (status) {
            case cargo_order_none_started:
                statusText.setText(context.getString(R.string.key_order_not_start));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.darkorange));
                break;
            case cargo_waiting_driver_receiving_order:
                statusText.setText(context.getString(R.string.key_to_be_confirmed));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.darkorange));
                break;
            case cargo_initiate_payment:
            case cargo_accepted_order:
            case cargo_arrival_delivery_point:
            case cargo_passenger_paid:
                statusText.setText(context.getString(R.string.key_on_the_way));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.darkorange));
                break;
            case cargo_driver_picked_up:
            case cargo_arrival_receipt_point:
                statusText.setText(context.getString(R.string.key_waiting));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.darkorange));
                break;
            case cargo_signed_goods:
                statusText.setText(context.getString(R.string.key_completed));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.lightgray));
                break;
            case Cancelled_by_user:
            case Cancelled_by_driver:
                statusText.setText(context.getString(R.string.key_cancelled));
                statusText.setTextColor(ContextCompat.getColor(context, R.color.lightgray));
                break;
            default:
                break;
        }
    }

    /**
     * The spacer shows only under the last row; in a one-item list, position 0 is also the last
     * row and gets the spacer.
     */
    private void judgeBottomDivider(TruckTaskHolder holder, int position) {
        if (position == tasks.size() - 1) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Compares this row's date string with the row above using equals. Dates A, A, B give header,
     * divider, header. Row 0 always gets a header. For later rows, getDates() must be non-null.
     */
    private void judgeDateHeader(TruckTaskHolder holder, int position) {
        if (position == 0) {
            holder.dateHeader.setVisibility(View.VISIBLE);
            holder.dateDivider.setVisibility(View.GONE);
        } else {
            if (!tasks.get(position).getDates().equals(tasks.get(position - 1).getDates())) {
                holder.dateHeader.setVisibility(View.VISIBLE);
                holder.dateDivider.setVisibility(View.GONE);
            } else {
                holder.dateHeader.setVisibility(View.GONE);
                holder.dateDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds every view of one row; it is created once per inflated row and stored in the view tag.
     */
    class TruckTaskHolder {
        public TextView orderNoText;
        public TextView typeTag;
        public TextView createDateText;
        public TextView statusText;
        public LinearLayout detailLayout;
        public View dateHeader;
        public View dateDivider;
        public View bottomDivider;
        public TextView dateText;
        public TextView moneyText;
        public TextView countText;
        public TextView actionText;
        public TextView paidText;
        private LinearLayout journeyContainer;
    }
}
