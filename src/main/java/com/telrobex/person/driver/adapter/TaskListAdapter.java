/*
 * Shows a driver's task history as a list grouped by date, with one of two row layouts chosen by
 * each task's order type. getItemViewType maps order types 1, 2 and 3 to view types 0, 1 and 2.
 * Types 0 and 1 use a layout with a list of journey stops; type 2 uses one with a single start
 * address and an expected time. getView builds and tags the matching holder once per new view and
 * fills the fields specific to that layout. It then calls bindOrder for the fields both layouts
 * share: status, price, payment icon, type label, date headers and taps that go to the owning
 * fragment's toDetailPage.
 */
package com.telrobex.person.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.order.MulaOrder;
import com.telrobex.person.driver.entity.order.TaskInfo;
import com.telrobex.person.driver.modules.car.MyTaskFragment;
import com.ixdatro.common.entity.OrderJourney;
import com.ixdatro.common.entity.OrderStatus;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller fills this list directly and the adapter only reads it. Every item needs a
     * MulaOrder whose type is 1, 2 or 3.
     */
    public final List<TaskInfo> tasks = new ArrayList<>();
    private String tabType = "";
    private MyTaskFragment fragment;

    public TaskListAdapter(MyTaskFragment fragment) {
        this.fragment = fragment;
        // The context is read only once, here, so the fragment must already have one when the
        // adapter is built.
        this.context = fragment.getContext();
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
        return position;
    }

    /**
     * Matches the range returned by getItemViewType, so the list keeps a separate pool of recycled
     * views for each type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: order type 3 gives view type 2. A type outside 1 to 3 would give an index
        // outside the three that getViewTypeCount declares.
        int type = tasks.get(position).getMulaOrder().getOrderType();
        return type - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int orderType = getItemViewType(position);
        if (convertView == null) {
            // A view is inflated only when none is passed in. The list recycles views only within
            // one view type, so a passed-in view already carries the holder class that matches
            // orderType.
            if (orderType == 0 || orderType == 1) { // 任务单
                convertView = View.inflate(context, R.layout.item_my_order_primary, null);
                PrimaryViewHolder primaryViewHolder = new PrimaryViewHolder();
                primaryViewHolder.detailContainer = convertView.findViewById(R.id.order_holder);
                primaryViewHolder.orderNoText = convertView.findViewById(R.id.order_number_text);
                primaryViewHolder.typeLabel = convertView.findViewById(R.id.order_type_text);
                primaryViewHolder.carTypeText = convertView.findViewById(R.id.car_type_text);
                primaryViewHolder.appointedDateText = convertView.findViewById(R.id.order_time_text);
                primaryViewHolder.priceText = convertView.findViewById(R.id.order_price_text);
                primaryViewHolder.journeyLayout = convertView.findViewById(R.id.address_layout);
                primaryViewHolder.statusText = convertView.findViewById(R.id.order_status_text);
                primaryViewHolder.paymentIcon = convertView.findViewById(R.id.order_marker_img);
                primaryViewHolder.headerView = convertView.findViewById(R.id.date_holder);
                primaryViewHolder.subHeaderView = convertView.findViewById(R.id.order_space);
                primaryViewHolder.dividerView = convertView.findViewById(R.id.adapter_divider_line_view);
                primaryViewHolder.labelText = convertView.findViewById(R.id.order_label_text);
                // The date, amount and count views sit inside the header view, so they are looked
                // up from it.
                primaryViewHolder.dateText = primaryViewHolder.headerView.findViewById(R.id.date_text);
                primaryViewHolder.amountText = primaryViewHolder.headerView.findViewById(R.id.amount_text);
                primaryViewHolder.countText = primaryViewHolder.headerView.findViewById(R.id.order_count_text);

                convertView.setTag(primaryViewHolder); // 设置ViewHolder对象
            } else if (orderType == 2) { // 任务单样式
                convertView = View.inflate(context, R.layout.item_my_order_secondary, null);
                SecondaryViewHolder secondaryViewHolder = new SecondaryViewHolder();
                secondaryViewHolder.detailContainer = convertView.findViewById(R.id.order_holder);
                secondaryViewHolder.orderNoText = convertView.findViewById(R.id.order_number_text);
                secondaryViewHolder.typeLabel = convertView.findViewById(R.id.order_type_text);
                secondaryViewHolder.carTypeText = convertView.findViewById(R.id.car_type_text);
                secondaryViewHolder.appointedDateText = convertView.findViewById(R.id.order_time_text);
                secondaryViewHolder.priceText = convertView.findViewById(R.id.order_price_text);
                secondaryViewHolder.expectedTimeText = convertView.findViewById(R.id.expected_time_text);
                secondaryViewHolder.paymentIcon = convertView.findViewById(R.id.order_marker_img);
                secondaryViewHolder.headerView = convertView.findViewById(R.id.date_holder);
                secondaryViewHolder.subHeaderView = convertView.findViewById(R.id.order_space);
                secondaryViewHolder.dividerView = convertView.findViewById(R.id.adapter_divider_line_view);
                secondaryViewHolder.labelText = convertView.findViewById(R.id.order_label_text);
                secondaryViewHolder.startAddressText = convertView.findViewById(R.id.address_text);
                secondaryViewHolder.statusText = convertView.findViewById(R.id.order_status_text);
                secondaryViewHolder.dateText = secondaryViewHolder.headerView.findViewById(R.id.date_text);
                secondaryViewHolder.amountText = secondaryViewHolder.headerView.findViewById(R.id.amount_text);
                secondaryViewHolder.countText = secondaryViewHolder.headerView.findViewById(R.id.order_count_text);

                convertView.setTag(secondaryViewHolder); // 设置ViewHolder对象
            }
        }

        switch (orderType) {
            case 0:
            case 1:
                TaskInfo itemTask = tasks.get(position);
                MulaOrder order = tasks.get(position).getMulaOrder();
                PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) convertView.getTag();
                primaryViewHolder.dateText.setText(itemTask.getDates());
                // On the incentive tab the header shows only the date, and hides that too when the
                // task has no dates. Any other tab shows the date, the label and the RM amount.
                if ("incentive".equals(tabType)) { // 奖励
                    primaryViewHolder.dateText.setVisibility(TextUtils.isEmpty(itemTask.getDates()) ? View.GONE : View.VISIBLE);
                    primaryViewHolder.labelText.setVisibility(View.GONE);
                    primaryViewHolder.amountText.setVisibility(View.GONE);
                } else {
                    primaryViewHolder.dateText.setVisibility(View.VISIBLE);
                    primaryViewHolder.labelText.setVisibility(View.VISIBLE);
                    primaryViewHolder.amountText.setVisibility(View.VISIBLE);
                    primaryViewHolder.amountText.setText("RM" + itemTask.getMoney());
                }
                primaryViewHolder.countText.setText(String.valueOf(itemTask.getOrderCount()));
                primaryViewHolder.orderNoText.setText(context.getString(R.string.the_passenger_number_txt) + order.getTaskNo());
                // Type 2 orders, labelled as appointed, show their appointed date; the others show
                // their creation date.
                if (order.getOrderType() == 2) {
                    primaryViewHolder.appointedDateText.setText(order.getAppointedDate());
                } else {
                    primaryViewHolder.appointedDateText.setText(order.getCreateOrderDate());
                }

                // A recycled row still holds its previous task's stops, so they are cleared before
                // the current ones are added.
                primaryViewHolder.journeyLayout.removeAllViews();
                List<OrderJourney> journeyList = order.getJourneyList();
                for (int k = 0; k < journeyList.size(); k++) {
                    View item = View.inflate(context, R.layout.item_order_journey, null);
                    ImageView iconImage = item.findViewById(R.id.journey_img);
                    TextView addressText = item.findViewById(R.id.journey_text);
                    // The last stop gets the end marker and every earlier one the spot icon; with
                    // three stops, indexes 0 and 1 get spots and 2 gets the end dot.
                    if (k == journeyList.size() - 1) {
                        iconImage.setImageResource(R.drawable.menu_ic_end_dot);
                    } else {
                        iconImage.setImageResource(R.drawable.menu_ic_spot);
                    }
                    addressText.setText(journeyList.get(k).getAddress());
                    addressText.setTextColor(ContextCompat.getColor(context, R.color.green_438));
                    primaryViewHolder.journeyLayout.addView(item);
                }
                bindOrder(primaryViewHolder, position);
                break;
            case 2:
                TaskInfo secondaryItemTask = tasks.get(position);
                MulaOrder secondaryOrder = tasks.get(position).getMulaOrder();
                SecondaryViewHolder secondaryViewHolder = (SecondaryViewHolder) convertView.getTag();

                secondaryViewHolder.dateText.setText(secondaryItemTask.getDates());
                if ("incentive".equals(tabType)) { // 奖励
                    secondaryViewHolder.dateText.setVisibility(TextUtils.isEmpty(secondaryItemTask.getDates()) ? View.GONE : View.VISIBLE);
                    secondaryViewHolder.labelText.setVisibility(View.GONE);
                    secondaryViewHolder.amountText.setVisibility(View.GONE);
                } else {
                    secondaryViewHolder.dateText.setVisibility(View.VISIBLE);
                    secondaryViewHolder.labelText.setVisibility(View.VISIBLE);
                    secondaryViewHolder.amountText.setVisibility(View.VISIBLE);
                    secondaryViewHolder.amountText.setText("RM" + secondaryItemTask.getMoney());
                }
                secondaryViewHolder.countText.setText(String.valueOf(secondaryItemTask.getOrderCount()));

                secondaryViewHolder.orderNoText.setText(context.getString(R.string.the_passenger_number_txt) + secondaryOrder.getTaskNo());
                secondaryViewHolder.appointedDateText.setText(secondaryOrder.getAppointedDate());
                // The expected time is put into a format string from resources, so that string's
                // placeholder must fit the type that getExpectedTime returns.
                secondaryViewHolder.expectedTimeText.setText(String.format(context.getString(R.string.order_total_expected_time_txt), secondaryOrder.getExpectedTime()));
                secondaryViewHolder.startAddressText.setText(secondaryOrder.getStartAddressName());

                secondaryViewHolder.startAddressText.setTextColor(ContextCompat.getColor(context, R.color.green_438));
                secondaryViewHolder.expectedTimeText.setTextColor(ContextCompat.getColor(context, R.color.green_438));
                bindOrder(secondaryViewHolder, position);
                break;
        }
        return convertView;
    }

    /**
     * Holds the fields both layouts share, so bindOrder can fill either holder through this base
     * type.
     */
    class ViewHolder {
        public LinearLayout detailContainer;
        public TextView orderNoText;
        public TextView statusText;
        public TextView typeLabel;
        public TextView carTypeText;
        public TextView appointedDateText;
        public ImageView paymentIcon;
        public TextView priceText;
        public View headerView;
        public View subHeaderView;
        public View dividerView;
        public TextView labelText;
        public TextView dateText;
        public TextView amountText;
        public TextView countText;
    }

    class SecondaryViewHolder extends ViewHolder {
        public TextView startAddressText;
        public TextView expectedTimeText;
    }

    class PrimaryViewHolder extends ViewHolder {
        private LinearLayout journeyLayout;
    }

    /**
     * Only the value incentive changes the header display, and a new value takes effect on each
     * row's next bind.
     */
    public void setTabType(String type) {
        this.tabType = type;
    }

    /**
     * Fills the fields shared by both holders and wires the taps. It is called after the
     * layout-specific fields are set, so its price visibility rule has the last word.
     */
    private void bindOrder(ViewHolder viewHolder, int position) {
        MulaOrder order = tasks.get(position).getMulaOrder();
        setStatusText(viewHolder.statusText, order.getOrderStatus(), order.isDriverEvaluate(), order.isPaid());

        viewHolder.labelText.setText(context.getString(R.string.my_wallet_order_earning_txt));
        viewHolder.priceText.setText("RM " + order.getActualAllPrice());
        // Payment flag 4 shows the marker. INVISIBLE rather than GONE keeps the marker's space, so
        // the row layout does not shift.
        if (order.getIsPayment() == 4) {
            viewHolder.paymentIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.paymentIcon.setVisibility(View.INVISIBLE);
        }
        bindOrderTypeLabel(viewHolder, position);

        viewHolder.carTypeText.setText(order.getCarTypeName());
        // A header starts each run of rows with equal date strings, compared against the row
        // above: dates A, A, B show header, spacer, header. Every row after the first needs
        // non-null dates for the equals call.
        if (position == 0) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.subHeaderView.setVisibility(View.GONE);
        } else {
            if (!tasks.get(position).getDates().equals(tasks.get(position - 1).getDates())) {
                viewHolder.headerView.setVisibility(View.VISIBLE);
                viewHolder.subHeaderView.setVisibility(View.GONE);
            } else {
                viewHolder.headerView.setVisibility(View.GONE);
                viewHolder.subHeaderView.setVisibility(View.VISIBLE);
            }
        }

        // Only the last row shows the bottom divider.
        if (position == tasks.size() - 1) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
        }
        // The price set above is shown only when the money has been received and the driver has
        // evaluated the order; in every other case it is hidden.
        if (order.getOrderStatus() == OrderStatus.Completed_receipt_money &&
            tasks.get(position).getMulaOrder().isDriverEvaluate()) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceText.setVisibility(View.GONE);
        }
        viewHolder.orderNoText.setTextColor(ContextCompat.getColor(context, R.color.green_438));
        viewHolder.appointedDateText.setTextColor(ContextCompat.getColor(context, R.color.green_438));
        // The status text and the detail area both open the detail page for the order captured for
        // this position.
        viewHolder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.toDetailPage(order);
            }
        });
        viewHolder.detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.toDetailPage(order);
            }
        });
    }

    /**
     * Chooses the label text and background drawable from order types 1, 2 and 3.
     */
    private void bindOrderTypeLabel(ViewHolder viewHolder, int position) {
        int orderType = tasks.get(position).getMulaOrder().getOrderType();
        switch (orderType) {
            case 1:
                viewHolder.typeLabel.setText(context.getString(R.string.order_type_immediate));
                viewHolder.typeLabel.setBackgroundResource(R.drawable.bg_order_label_immediate);
                break;
            case 2:
                viewHolder.typeLabel.setText(context.getString(R.string.order_type_appointed));
                viewHolder.typeLabel.setBackgroundResource(R.drawable.bg_order_label_appoint);
                break;
            case 3:
                viewHolder.typeLabel.setText(context.getString(R.string.let_me_do_it));
                viewHolder.typeLabel.setBackgroundResource(R.drawable.bg_order_label_let_me_do_it);
                break;
        }
    }

    /**
     * Maps each order status to a text and a color. Completed_receipt_money has three outcomes:
     * paid but not evaluated asks for an evaluation, unpaid and not evaluated still reads as in
     * service, and evaluated reads as completed whatever isPaid is.
     */
    public void setStatusText(TextView orderStatusText, OrderStatus orderStatus, boolean isDriverEvaluate, boolean isPaid) {
        switch (orderStatus) {
            case Waiting_for_confirmation: {
                orderStatusText.setText(context.getString(R.string.reservation_order_status));
                orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.red_40));
            }
            break;
            // Both the waiting-for-driver and not-started states share one text.
            case Running_waiting_driver_receiving_order:
            case Running_order_none_started: {
                orderStatusText.setText(context.getString(R.string.waiting_driver_receipt_set));
                orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.green_42));
            }
            break;

            // Every state from acceptance through arrival at the destination reads as in service.
            case Running_accepted_order:
            case Running_waiting_for_passenger:
            case Running_in_service:
            case Completed_arrived_the_destination: {
                orderStatusText.setText(context.getString(R.string.service_in_progress_status));
                orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.green_42));
            }
            break;

            case Completed_receipt_money: {
                if (!isDriverEvaluate && isPaid) {
                    orderStatusText.setText(context.getString(R.string.order_evaluation_txt));
                    orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.green_42));
                } else if (!isDriverEvaluate) {
                    orderStatusText.setText(context.getString(R.string.service_in_progress_status));
                    orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.green_42));
                } else {
                    orderStatusText.setText(context.getString(R.string.have_completed_txt));
                    orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.green_5a));
                }
            }
            break;

            // All cancellation, refusal and failed-reassignment states share one cancelled text
            // and color.
            case Cancelled_by_user:
            case Cancelled_by_driver:
            case Driver_refused_order:
            case Cancelled_by_system:
            case Reassignment_order_failed: {
                orderStatusText.setText(context.getString(R.string.the_order_is_canceled));
                orderStatusText.setTextColor(ContextCompat.getColor(context, R.color.green_5a));
            }
            break;
        }
    }
}
