package com.telrobex.person.driver.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrobex.person.driver.R;
import com.telrobex.person.driver.entity.HomeBean;
import com.telrobex.person.driver.entity.HomeCargoBean;
import com.telrobex.person.driver.entity.HomePersonBean;
import com.telrobex.person.driver.util.HomeDataCache;
import com.telrobex.person.driver.util.SessionUtils;
import com.ixdatro.common.entity.OrderStatus;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.util.ContactUtil;
import com.ixdatro.common.util.push.BadgeCounter;
import com.ixdatro.common.util.image.ImageLoader;

/**
 * 首页接单列表适配器，支持订单或货运数据展示
 */
public class OrderAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, loading strings, colours and drawables, and as the host for the
     * chat screen opened from the avatar.
     */
    private Activity activity;
    /**
     * Set from outside. Until it is set the list shows no rows, and the bind code expects it to be
     * non-null whenever a row is drawn.
     */
    public HomeBean home;

    public OrderAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if(home==null){
            return 0;
        }

        if(home.getHomeType()==0){
            return home.getOrderList().size();
        }else if(home.getHomeType()==1){
            return home.getCargoList().size();
        }


        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class OrderViewHolder{
        ImageView avatar;
        ImageView girlDriverIcon;
        TextView unreadBadge;
        TextView orderTypeLabel;
        TextView appointedDate;
        TextView statusLabel;
        TextView mileageText;
        TextView contactName;
        TextView priceUnitLabel;
        TextView priceText;
        TextView priceHint;
        TextView boosterText;
        TextView startAddress;
        TextView endAddress;
        TextView carTypeLabel;
        ImageView enterpriseLogo;
        View divider;
        LinearLayout boosterLayout;

        public OrderViewHolder(View view){
            avatar = view.findViewById(R.id.iv_avatar);
            girlDriverIcon = view.findViewById(R.id.iv_girl_driver);
            unreadBadge = view.findViewById(R.id.tv_msg_unread);
            orderTypeLabel = view.findViewById(R.id.tv_order_type);
            carTypeLabel = view.findViewById(R.id.tv_car_type);
            appointedDate = view.findViewById(R.id.tv_appointed_date);
            statusLabel = view.findViewById(R.id.tv_status);
            contactName = view.findViewById(R.id.tv_contact_name);
            priceUnitLabel = view.findViewById(R.id.tv_money_label);
            priceText = view.findViewById(R.id.tv_money);
            priceHint = view.findViewById(R.id.tv_money_hint);
            boosterLayout = view.findViewById(R.id.layout_booster);
            boosterText = view.findViewById(R.id.tv_booster);
            mileageText = view.findViewById(R.id.tv_distance);
            endAddress = view.findViewById(R.id.tv_destination);
            startAddress = view.findViewById(R.id.tv_origin);
            enterpriseLogo = view.findViewById(R.id.iv_business_icon);
            divider = view.findViewById(R.id.view_divider_order);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_home_adapter_list, parent, false);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (OrderViewHolder)convertView.getTag();
        }

        // Only the last row shows the bottom divider. For example, with 4 rows, position 3 is the
        // only one with it visible.
        if(position==getCount()-1){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

        // Hidden first so cargo rows, which never set the badge, do not show a count left over
        // from a recycled order row.
        holder.unreadBadge.setVisibility(View.GONE);
        if(home.getHomeType()==0){

            HomePersonBean order = (HomePersonBean) home.getOrderList().get(position);
            final int unreadCount = ChatManager.getInstance().getUnreadCount(order.getUserId());
            holder.unreadBadge.setVisibility(unreadCount>0 ? View.VISIBLE : View.GONE);
            // Counts above 99 show "..." instead of the number. For example, 5 shows "5" and 150
            // shows "...".
            holder.unreadBadge.setText(unreadCount > 99 ? "..." : String.valueOf(unreadCount));

            holder.appointedDate.setText(order.getAppointedDate());
            holder.contactName.setText(order.getContactsName());
            holder.priceText.setText(order.getExpectedAllPrice());
            // The expected fare is written first. For state 107 the block below replaces it with
            // the actual fare, so that block must stay after this one.
            holder.priceUnitLabel.setText(activity.getString(R.string.txt_expect_fare)+" RM");
            holder.priceHint.setVisibility(View.GONE);

            if(order.getOrderPrice()!=null && !TextUtils.isEmpty(order.getOrderPrice().getCarTypeName())){
                holder.carTypeLabel.setVisibility(View.VISIBLE);
                holder.carTypeLabel.setText(order.getOrderPrice().getCarTypeName());
            }else{
                holder.carTypeLabel.setVisibility(View.GONE);
            }

            if(order.getIsGirlDriver()==1){
                holder.girlDriverIcon.setVisibility(View.VISIBLE);
            }else{
                holder.girlDriverIcon.setVisibility(View.GONE);
            }

            if(order.isEnterprise()){
                holder.enterpriseLogo.setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(holder.avatar, order.getEnterpriseLogo());
            }else{
                holder.enterpriseLogo.setVisibility(View.GONE);
                ImageLoader.loadAvatar(holder.avatar, order.getUserImage());
            }


            // Only states 113 and 102 have their own label. Every other state shows the no-order
            // text.
            if(order.getState()==113){
                holder.statusLabel.setText(activity.getString(R.string.txt_status_confirm));
            } else if(order.getState()==102){
                holder.statusLabel.setText(activity.getString(R.string.all_to_payment));
            } else{
                holder.statusLabel.setText(activity.getString(R.string.txt_no_order));
            }




            /*显示实际费用和里程*/
            if(order.getState()==107){
                holder.priceUnitLabel.setText("RM");
                holder.priceText.setText(order.getActualAllPrice());
                holder.mileageText.setText(order.getActualMileage()+"km");
            }

            /*加价*/
            if(order.getBoosterPrice()>0){
                holder.boosterLayout.setVisibility(View.VISIBLE);
                holder.boosterText.setText(String.format("+RM%s", ContactUtil.formatMoney(order.getBoosterPrice())));
            }else{
                holder.boosterLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled view always acts on the order
            // it currently shows. unreadCount is the value read at bind time.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*企业订单不允许私信*/
                    if(order.isEnterprise()){
                        return;
                    }

                    // Lowers the app badge by the count shown on this row. Enterprise orders
                    // return before this line, so their count is never subtracted.
                    BadgeCounter.decreaseCount(activity, unreadCount);

                    ChatUser chatUser;
                    chatUser = new ChatUser(order.getUserName());
                    chatUser.setId(order.getUserId());
                    chatUser.setAreaCode(order.getUserAreaCode());
                    chatUser.setAvatar(order.getUserImage());
                    chatUser.setSex(order.getUserSex());
                    chatUser.setPhone(order.getUserPhone());
                    chatUser.setUsername(order.getUserName());
                    chatUser.setUserType("2");

                    // The chat is tied to this order's id and its state as a string. The current
                    // driver is the local party and the order's user is the peer.
                    MessageConverter.openChat(
                            activity,
                            order.getId(),
                            String.valueOf(order.getState()),
                            SessionUtils.toChatUser(HomeDataCache.getCurrentDriver()),
                            chatUser);
                }
            });

            // Order type decides the label text and background, and the colour shared by status,
            // unit, hint and price. Types 1 and 2 show the expected distance and a red destination
            // mark. Type 3 hides the mileage and shows the expected time where the destination
            // would be.
            if(order.getOrderType() == 1){
                holder.orderTypeLabel.setText(activity.getString(R.string.txt_charter));
                holder.orderTypeLabel.setBackgroundResource(R.drawable.background_rect_primary_label);
                holder.orderTypeLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));

                holder.statusLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                holder.priceUnitLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                holder.priceHint.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                holder.priceText.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));

                holder.mileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setText(String.format(activity.getString(R.string.txt_expect_distance), order.getExpectedMileage()+"km"));
                holder.startAddress.setText(order.getStartAddressName());
                holder.endAddress.setText(order.getEndAddressName());
                setLeftDrawable(holder.endAddress, R.drawable.mark_destination_red);
            }else if(order.getOrderType() == 2){
                holder.orderTypeLabel.setText(activity.getString(R.string.txt_flash_car));
                holder.orderTypeLabel.setBackgroundResource(R.drawable.background_rect_blue);
                holder.orderTypeLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));

                holder.statusLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.priceUnitLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.priceHint.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.priceText.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.mileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setText(String.format(activity.getString(R.string.txt_expect_distance), order.getExpectedMileage()+"km"));
                holder.startAddress.setText(order.getStartAddressName());
                holder.endAddress.setText(order.getEndAddressName());
                setLeftDrawable(holder.endAddress, R.drawable.mark_destination_red);
            }else if(order.getOrderType() == 3){
                holder.orderTypeLabel.setText(activity.getString(R.string.txt_subscribe_car));
                holder.orderTypeLabel.setBackgroundResource(R.drawable.background_rect_blue);
                holder.orderTypeLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));

                holder.statusLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.priceUnitLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.priceHint.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.priceText.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                holder.mileageText.setVisibility(View.GONE);
                holder.startAddress.setText(order.getStartAddressName());
                holder.endAddress.setText(activity.getString(R.string.txt_subscribe_intervals, order.getExpectedTime()));
                setLeftDrawable(holder.endAddress, R.drawable.mark_starttime_tcq);
            }

        } else if(home.getHomeType()==1){
            HomeCargoBean cargo = (HomeCargoBean) home.getCargoList().get(position);
                // Without a user, the row falls back to the default portrait and an empty name so
                // a recycled row shows no earlier contact.
                if(cargo.getUser()!=null){
                    ImageLoader.loadAvatar(holder.avatar, cargo.getUser().getImage());
                    holder.contactName.setText(cargo.getUser().getName());
                }else{
                    holder.avatar.setImageResource(R.drawable.user_portrait_icon);
                    holder.contactName.setText("");
                }

                // Cargo rows never show the car type, girl-driver or enterprise marks, so all
                // three are hidden here to clear recycled order rows.
                holder.carTypeLabel.setVisibility(View.GONE);
                holder.appointedDate.setText(cargo.getPickingTime());

                holder.priceUnitLabel.setText(activity.getString(R.string.txt_expect_fare)+" RM");
                holder.priceHint.setVisibility(View.GONE);
                holder.priceText.setText(cargo.getExAllPrice());
                holder.mileageText.setVisibility(View.VISIBLE);
                holder.mileageText.setText(String.format(activity.getString(R.string.txt_expect_distance), cargo.getExMileage()+"km"));
                holder.startAddress.setText(cargo.getStartAddress());
                holder.endAddress.setText(cargo.getEndAddress());
                setLeftDrawable(holder.endAddress, R.drawable.mark_destination_red);

                holder.girlDriverIcon.setVisibility(View.GONE);
                holder.enterpriseLogo.setVisibility(View.GONE);

                /*货运状态显示*/
                if(cargo.getState()==129){
                    holder.statusLabel.setText(R.string.order_status_cargo_accepted);
                }else if(cargo.getState()==121
                        || cargo.getState()==122
                        || cargo.getState()==123
                        || cargo.getState()==124
                        || cargo.getState()==125){
                    holder.statusLabel.setText(R.string.cargo_status_shipping);
                }else {
                    holder.statusLabel.setText(R.string.order_status_none);
                }

                // In these statuses the actual fare and mileage replace the expected values set
                // above, so this must run after them.
                OrderStatus orderStatus = OrderStatus.getOrderStatus(cargo.getState());
                /*显示实际费用和里程*/
                if(orderStatus==OrderStatus.cargo_passenger_paid || orderStatus==OrderStatus.cargo_driver_picked_up
                        || orderStatus==OrderStatus.cargo_arrival_receipt_point || orderStatus==OrderStatus.cargo_signed_goods
                        || orderStatus==OrderStatus.cargo_initiate_payment){
                    holder.priceUnitLabel.setText("RM");
                    holder.priceText.setText(cargo.getAcAllPrice());
                    holder.mileageText.setText(cargo.getAcMileage()+"km");
                }

                // Cargo type 4 uses the yellow label with theme1 accents. Type 5 uses the primary
                // label with primary accents.
                if(cargo.getOrderType()==4){
                    holder.orderTypeLabel.setText(R.string.all_order_cargo_tcq);
                    holder.orderTypeLabel.setBackgroundResource(R.drawable.background_rect_yellow);
                    holder.orderTypeLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme3));

                    holder.statusLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                    holder.priceUnitLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                    holder.priceHint.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));
                    holder.priceText.setTextColor(ContextCompat.getColor(activity, R.color.color_theme1));

                }else if(cargo.getOrderType()==5){
                    holder.orderTypeLabel.setText(R.string.all_order_cargo_jj);
                    holder.orderTypeLabel.setBackgroundResource(R.drawable.background_rect_primary);
                    holder.orderTypeLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_theme3));

                    holder.statusLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                    holder.priceUnitLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                    holder.priceHint.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                    holder.priceText.setTextColor(ContextCompat.getColor(activity, R.color.color_primary));
                }
            }

        return convertView;
    }

    public void setLeftDrawable(TextView view, int resId){
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size before it is attached.
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }
}
