/*
 * RecyclerView adapter for a chat conversation backed by a message list it shares with
 * ChatActivity. Time, tip and evaluation rows use layouts fixed by their type; text, image and
 * audio messages use left or right bubbles chosen by direction. The value getItemViewType returns
 * is a layout resource id, which onCreateViewHolder inflates directly. Binding wires long-press
 * popups, taps forwarded to the SendCallback listener, and a resend handler on outgoing status
 * icons. Deletion goes through removeMessage, which tidies neighbouring time rows and then leaves
 * the redraw to the activity.
 */
package com.ixdatro.common.chat.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixdatro.common.R;
import com.ixdatro.common.chat.api.ChatViewHolder;
import com.ixdatro.common.chat.api.callback.SendCallback;
import com.ixdatro.common.im.chat.MessageConverter;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.attachment.AudioAttachment;
import com.ixdatro.common.modules.im.attachment.ImageAttachment;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ChatParticipants;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.modules.im.constant.MsgDirectionEnum;
import com.ixdatro.common.modules.im.constant.MsgStatus;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;
import com.ixdatro.common.modules.im.view.MessagePopupWindow;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.image.ImageLoader;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.util.date.TimeUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatViewHolder> {

    /**
     * Incoming row codes are a base value plus a per-type offset. They are used only by
     * getItemType, getLayoutForType and bindMessage, and never reach RecyclerView as view types.
     */
    private static final int ITEM_PEER_TEXT      = 0x00020000;
    private static final int ITEM_PEER_IMG       = ITEM_PEER_TEXT + 1;
    private static final int ITEM_PEER_AUDIO     = ITEM_PEER_TEXT + 2;
    private static final int ITEM_PEER_VIDEO     = ITEM_PEER_TEXT + 3;
    private static final int ITEM_PEER_LOCATION  = ITEM_PEER_TEXT + 4;

    /**
     * Outgoing codes use their own base, so the high part encodes direction and the low part
     * encodes type; for example, base + 2 is outgoing audio.
     */
    private static final int ITEM_SELF_TEXT      = 0x00030000;
    private static final int ITEM_SELF_IMG       = ITEM_SELF_TEXT + 1;
    private static final int ITEM_SELF_AUDIO     = ITEM_SELF_TEXT + 2;
    private static final int ITEM_SELF_VIDEO     = ITEM_SELF_TEXT + 3;
    private static final int ITEM_SELF_LOCATION  = ITEM_SELF_TEXT + 4;

    /**
     * 消息列表
     */
    private List<ChatMessage> messages;

    private SimpleDateFormat timeFormat;

    private SimpleDateFormat dateFormat;

    private SimpleDateFormat yesterdayFormat;

    /**
     * ChatActivity
     */
    private ChatActivity activity;

    /**
     * Item获取器
     */
    private LayoutInflater inflater;

    /**
     * 会话参与用户的信息
     */
    private ChatParticipants chatUsers;

    /**
     * 长按消息条目后弹出的PopupWindow
     */
    private MessagePopupWindow popupMenu;

    /**
     * Index of the last long-pressed message. The copy, delete and quote actions and computePopupX
     * all read it, so it must be set before the popup is built.
     */
    private int selectedPosition;
    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 弹出菜单的偏移量
     */
    private int popupOffset;

    /**
     * 条目点击事件监听器
     */
    private SendCallback listener;

    /**
     * Stores a reference to the caller's list rather than a copy, so removals here change that
     * same list.
     */
    public ChatMessageAdapter(
            ChatActivity activity,
            List<ChatMessage>  messages,
            ChatParticipants chatUsers) {

        SizeUtils.dp2px(300.0F);
        this.activity = activity;

        this.inflater = LayoutInflater.from(activity);
        this.messages = messages;
        this.chatUsers = chatUsers;
        this.dateFormat = new SimpleDateFormat(activity.getString(R.string.date_dormat));
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.yesterdayFormat = new SimpleDateFormat(activity.getString(R.string.yesterday_date_dormat));
    }

    /**
     * Stored times are seconds, so they are multiplied by 1000; the 1000L keeps the product in
     * long range, since a ten-digit second count times 1000 exceeds int. Yesterday is tested
     * before today, and every other day uses the full date format.
     */
    private String formatTime(int position) {
        long timestamp = messages.get(position).getTime() * 1000L;
        if (TimeUtils.isYesterday(timestamp)){
            // 昨天
            return yesterdayFormat.format(new Date(timestamp));
        }
        if (TimeUtils.isToday(timestamp)) {
            // 当天时间格式：HH:mm
            return timeFormat.format(new Date(timestamp));
        }
        // 其他日期
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Turns the touch x into an offset from screen centre, because showPopupMenu uses
     * CENTER_HORIZONTAL gravity. A popup that would cross an edge is pinned offset pixels inside
     * it. Example with a 1080 px screen, 400 px popup and 15 px offset: x=540 gives 0, so the
     * popup is centred. x=1000 overflows on the right and gives 540-200-15=325, so the popup spans
     * 665 to 1065. x=100 overflows on the left and gives -325, so it spans 15 to 415. popupMenu
     * must already exist, because it is measured here.
     */
    private int computePopupX(int x) {
        // 单条消息的PopupWindow宽度
        int popupWidth = popupMenu.measureContentWidth();
        // 屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth();
        // PopupWindow偏移量
        int offset = SizeUtils.dp2px(5.0F);
        // 计算X的值
        int computeX;
        // Incoming messages test the right edge first and outgoing ones the left edge first. The
        // order matters only when the popup is wider than the screen. The incoming left test also
        // counts exactly touching zero as overflow.
        if(messages.get(selectedPosition).getDirect() == MsgDirectionEnum.In) {
            if(x + popupWidth/2 > screenWidth) {
                // 超出右边界
                computeX = screenWidth/2 - popupWidth/2 - offset;
            } else if(x - popupWidth/2 <= 0) {
                // 超出左边界
                computeX = popupWidth/2 - screenWidth/2 + offset;
            } else {
                computeX = x - screenWidth/2;
            }
        } else {
            if(x - popupWidth/2 < 0) {
                // 超出左边界
                computeX = popupWidth/2 - screenWidth/2 + offset;
            } else if (x + popupWidth/2 > screenWidth) {
                // 超出右边界
                computeX = screenWidth/2 - popupWidth/2 - offset;
            } else {
                computeX = x - screenWidth/2;
            }
        }
        return computeX;
    }

    /**
     * Video and location codes have no case here, so they, like the 0 used for unknown types, get
     * the time-row layout.
     */
    private int getLayoutForType(int type) {
        switch (type) {
            case ITEM_PEER_TEXT:
                return R.layout.item_msg_text_left;
            case ITEM_PEER_IMG:
                return R.layout.item_msg_img_left;
            case ITEM_PEER_AUDIO:
                return  R.layout.item_msg_audio_left;
            case ITEM_SELF_TEXT:
                return R.layout.item_msg_text_right;
            case ITEM_SELF_IMG:
                return R.layout.item_msg_img_right;
            case ITEM_SELF_AUDIO:
                return R.layout.item_msg_audio_right;
            default:
                return R.layout.item_msg_list_time;
        }
    }

    /**
     * After the removed message is passed to deleteMessage, the index position holds the item that
     * followed it.
     */
    public void removeMessage(int position) {
        activity.deleteMessage(messages.remove(position));
        // Cleanup runs only when the item now at position is a time row. It is dropped if another
        // time row follows it. Otherwise it is dropped when it starts the list or a time row
        // precedes it, since && groups before ||. Example: [T, A, T, B] minus A gives [T, T, B];
        // the T at index 1 has a T before it, so the result is [T, B].
        if (messages.size() > position
                && messages.get(position).getMsgType() == MsgTypeEnum.time) {
            if (position + 1 >= messages.size()
                    || messages.get(position + 1).getMsgType() != MsgTypeEnum.time) {
                // 时间条目后面没有紧跟时间时，若前一条也为时间或位于列表首位，则移除该时间条目
                if (position - 1 >= 0
                        && messages.get(position - 1).getMsgType() == MsgTypeEnum.time
                        || position == 0) {
                    messages.remove(position);
                }
            } else {
                // 连续两条时间条目，移除前一条
                messages.remove(position);
            }
        }
        // This method makes no notify call of its own; refreshMessages on the activity handles the
        // redraw.
        activity.refreshMessages();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView consults this only when stable ids are enabled.
        return messages.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // Time and tip rows only set text. Every other row goes to bindMessage, where evaluation
        // rows hit the default branch and get nothing bound.
        if(messages.get(position).getMsgType() == MsgTypeEnum.time){
            holder.setText2(R.id.tv_msg_time, formatTime(position));
        }else  if(messages.get(position).getMsgType() == MsgTypeEnum.tip){
            holder.setText2(R.id.tv_alert_message, messages.get(position).getMessageContent());
        }else {
            bindMessage(holder, messages.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Rows with a message id pick a layout from direction and type. Rows without one get a
        // layout fixed by their type, and any other type yields 0. The returned id is the layout
        // that onCreateViewHolder inflates.
        if (messages.get(position).getMsgId()!=null){

            return getLayoutForType(getItemType(messages.get(position).getDirect(),messages.get(position).getMsgType()));
        }else {
            switch (messages.get(position).getMsgType()) {
                case tip:
                    return R.layout.item_msg_alert_center;
                case time:
                    return R.layout.item_msg_list_time;
                case evaluate:
                    return    R.layout.item_msg_evaluate;
                default:
                    return 0;
            }
        }
    }

    public MessagePopupWindow getPopupMenu() {
        return popupMenu;
    }

    private void quoteMessage() {
        String quoteText = messages.get(selectedPosition).getMessageContent();
        // Keeps at most the first 30 characters; a 45-character message is quoted as its first 30.
        if(quoteText.length() > 30){
            quoteText = quoteText.substring(0, 30);
        }
        activity.addPhraseItem(quoteText);
    }

    private int getDefaultAvatar(ChatUser user) {
        // Writing "1".equals means a null user type gets the user placeholder instead of throwing.
        if("1".equals(user.getUserType())) {
            return R.mipmap.default_driver_photo;
        } else {
            return R.mipmap.default_user_photo;
        }
    }

    private void bindMessage(ChatViewHolder holder, ChatMessage message) {
        // 加载头像
        ImageView headImage = holder.getImageView(R.id.iv_head_picture);
        // Incoming messages show toUser's avatar and outgoing ones fromUser's; the fallback image
        // depends on that user's type.
        if(message.getDirect() == MsgDirectionEnum.In) {
            ImageLoader.loadImage(headImage, chatUsers.getToUser().getAvatar(),
                    getDefaultAvatar((chatUsers.getToUser())));

        } else { // 消息方向为发送
            ImageLoader.loadImage(headImage, chatUsers.getFromUser().getAvatar()
                    , getDefaultAvatar((chatUsers.getFromUser())));
        }


        int viewType = getItemType(message.getDirect(), message.getMsgType());
        switch (viewType) {
            case ITEM_PEER_TEXT: // 接收到的文本消息
            case ITEM_SELF_TEXT: // 发送的文本消息
                TextView tvMessage = holder.getTextView(R.id.tv_chat_msg);
                tvMessage.setText(message.getMessage());
                // Each message row stores its adapter position on the message, and the resend
                // handler later removes the message by that stored value.
                bindLongClick(tvMessage,holder.getAdapterPosition());
                message.setPosition(holder.getAdapterPosition());
                bindStatus(holder, message);
                break;
            case ITEM_PEER_IMG: // 接收到的图片消息
            case ITEM_SELF_IMG: // 发送的图片消息
                ImageAttachment attachment = (ImageAttachment) message
                        .getAttachment();
                ImageView chartImg = holder.getImageView(R.id.iv_msg_img);
                // Falls back to the full path when there is no thumbnail. Either way the image
                // gets 5 dp corners, the default background while loading or on failure, and the
                // attachment's pixel size.
                if (TextUtil.hasEmpty(attachment.getThumbPath())) {
                    loadImage(chartImg, attachment.getPath(), 5,
                            R.drawable.bg_chat_img_defalut, attachment.getWidth(),
                            attachment.getHeight());
                } else {
                    loadImage(chartImg, attachment.getThumbPath(), 5,
                            R.drawable.bg_chat_img_defalut, attachment.getWidth(),
                            attachment.getHeight());
                }
                // Image and audio taps pass the holder and message to the listener; nothing
                // happens if no listener is set.
                chartImg.setOnClickListener(v -> {
                    if (null != listener) {
                        listener.onComplete(holder, message);
                    }
                });
                bindLongClick(chartImg,holder.getAdapterPosition());
                message.setPosition(holder.getAdapterPosition());
                bindStatus(holder, message);
                break;
            case ITEM_PEER_AUDIO: // 收到的语音消息
            case ITEM_SELF_AUDIO: // 发送的语音消息
                AudioAttachment audioAttachment = (AudioAttachment) message
                        .getAttachment();
                holder.setText2(R.id.tv_audio_time, MessageConverter
                        .formatDuration(audioAttachment.getDuration()));
                RelativeLayout audioLayout = holder.getRelativeLayout(R.id.layout_audio_msg);
                MessageConverter.setAudioBubbleWidth(
                        audioLayout,
                        audioAttachment.getDuration()
                );

                // The playing message keeps its current image and is tagged "doingAnimate". Every
                // other audio row clears the tag and gets the static icon for its side, which
                // resets recycled rows.
                if (message.getMsgId().equals(activity.getPlayingMsgId())){
                    holder.getImageView(R.id.iv_audio_sound).setTag("doingAnimate");
                }else {
                    holder.getImageView(R.id.iv_audio_sound).setTag(null);
                    holder.getImageView(R.id.iv_audio_sound).setImageResource(message.getDirect() == MsgDirectionEnum.In
                            ? R.mipmap.sound_left_2: R.mipmap.sound_right_2);
                }


                holder.getRelativeLayout(R.id.layout_audio_msg).setOnClickListener(view1 -> {
                    if (null!=listener){
                        listener.onComplete(holder, message);
                    }
                });

                bindLongClick(audioLayout,holder.getAdapterPosition());
                message.setPosition(holder.getAdapterPosition());
                bindStatus(holder, message);
                break;
            default:

                break;
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        return   new ChatViewHolder(activity,view);
    }

    /**
     * For outgoing messages, each known status shows exactly one indicator: a spinner while
     * sending, the resend icon on failure, blue unread text or grey read text. Other statuses
     * change no visibility, so a recycled row keeps its earlier state. The resend listener is
     * attached for every outgoing row, but the icon is visible only on failure.
     */
    private void bindStatus(ChatViewHolder holder, ChatMessage message) {
        MsgDirectionEnum direction = message.getDirect();
        MsgStatus status = message.getStatus();
        MsgTypeEnum type = message.getMsgType();

        // 消息发送样式
        if (direction == MsgDirectionEnum.Out) {
            // 根据发送消息具体状态更新进度框显示
            if (status == MsgStatus.sending) {
                // 消息发送中的样式显示
                holder.getProgressBar(R.id.progress_status).setVisibility(View.VISIBLE);
                holder.getImageView(R.id.iv_message_status).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_message_status).setVisibility(View.GONE);
            } else if (status == MsgStatus.fail) {
                // 消息发送失败
                holder.getProgressBar(R.id.progress_status).setVisibility(View.GONE);
                holder.getImageView(R.id.iv_message_status).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_message_status).setVisibility(View.GONE);
            } else if (status == MsgStatus.unread) {
                // 消息未读
                holder.getProgressBar(R.id.progress_status).setVisibility(View.GONE);
                holder.getImageView(R.id.iv_message_status).setVisibility(View.GONE);
                holder.getTextView(R.id.tv_message_status).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_message_status).setText(R.string.unread_message);
                // 未读消息设置为蓝色
                holder.getTextView(R.id.tv_message_status).setTextColor(ContextCompat.getColor(activity, R.color.color_00adef));
            } else if(status == MsgStatus.read) {
                // 消息已读
                holder.getTextView(R.id.tv_message_status).setVisibility(View.VISIBLE);
                holder.getTextView(R.id.tv_message_status).setText(R.string.read_message);
                holder.getProgressBar(R.id.progress_status).setVisibility(View.GONE);
                holder.getImageView(R.id.iv_message_status).setVisibility(View.GONE);
                // 已读消息设置为灰色
                holder.getTextView(R.id.tv_message_status).setTextColor(ContextCompat.getColor(activity, R.color.color_b3b3b3));
            }

            // 添加重发监听和执行
            setResendListener(holder.getImageView(R.id.iv_message_status), message);
        } else {
            // 接收到的语音消息
            if (direction == MsgDirectionEnum.In && type == MsgTypeEnum.audio) {
                // 接收到的语音消息默认显示为未读状态
                if(status == MsgStatus.read){
                    // 已经读过的接收语音
                    holder.getTextView(R.id.tv_audio_status).setVisibility(View.GONE);
                } else {
                    // Any status other than read, including null, shows the unread marker on
                    // incoming audio.
                    holder.getTextView(R.id.tv_audio_status).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The null check covers layouts without a status icon. On click, the old message is removed at
     * the position stored during binding, with the same time-row cleanup. A deep copy then gets a
     * new random msgId and the current time in seconds, the unit formatTime expects, and is passed
     * to addOutgoingMessage.
     */
    private void setResendListener(ImageView resendImg, ChatMessage message) {
        if(resendImg == null) {
            return;
        }
        resendImg.setOnClickListener(v -> {
            try {
                // 从列表移除当前消息
                removeMessage(message.getPosition());
                // 拷贝消息，并重置msgID
                ChatMessage newMessage = message.deepClone();
                newMessage.setMsgId(UUID.randomUUID().toString());
                newMessage.setTime(System.currentTimeMillis()/1000L);
                // 调用ChatActivity重发消息接口
                activity.addOutgoingMessage(newMessage);
            } catch (IOException e) {
                // Clone failures are only logged; removeMessage has already run by this point.
                LogUtil.logException(e);
            } catch (ClassNotFoundException e) {
                LogUtil.logException(e);
            }
        });
    }

    /**
     * Any type other than text, image, audio, video or location, including tip, time and evaluate,
     * returns 0. getLayoutForType maps 0 to the time layout, and bindMessage ignores it.
     */
    private int getItemType(MsgDirectionEnum direction, MsgTypeEnum type) {
        if(direction == MsgDirectionEnum.In) {
            // 接收的消息类型
            if(type == MsgTypeEnum.text) {
                return ITEM_PEER_TEXT;
            } else if (type == MsgTypeEnum.image) {
                return ITEM_PEER_IMG;
            } else if (type == MsgTypeEnum.audio) {
                return ITEM_PEER_AUDIO;
            } else if (type == MsgTypeEnum.video) {
                return ITEM_PEER_VIDEO;
            } else if (type == MsgTypeEnum.location) {
                return ITEM_PEER_LOCATION;
            } else {
                return 0;
            }
        } else {
            // 发送的消息类型
            if(type == MsgTypeEnum.text) {
                return ITEM_SELF_TEXT;
            } else if (type == MsgTypeEnum.image) {
                return ITEM_SELF_IMG;
            } else if (type == MsgTypeEnum.audio) {
                return ITEM_SELF_AUDIO;
            } else if (type == MsgTypeEnum.video) {
                return ITEM_SELF_VIDEO;
            } else if (type == MsgTypeEnum.location) {
                return ITEM_SELF_LOCATION;
            } else {
                return 0;
            }
        }
    }

    public void setListener(SendCallback listener) {
        // Each click reads this field when it fires, so replacing or clearing the listener affects
        // rows that are already bound.
        this.listener = listener;
    }

    /**
     * 绑定长按监听
     */
    private void bindLongClick(View view, int position) {
        // The position is captured at bind time. Returning true consumes the long press, so on
        // release the view's own click listener does not run.
        view.setOnLongClickListener(view12 -> {
            selectedPosition = position;
            showPopupMenu(view12,messages.get(position).getDirect() == MsgDirectionEnum.In);
            return true;
        });
    }

    /**
     * isGroup is true for incoming messages, as passed by bindLongClick. A screenWidth of 0 means
     * the one-time setup of the 50 dp lift has not run yet. A new popup is built on every long
     * press: action 0 copies, 1 deletes and 2 quotes, all using selectedPosition. It is shown
     * popupOffset above the anchor's top, at the x the activity recorded for the last touch.
     */
    private void showPopupMenu(View anchor, boolean isGroup) {
        if(screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            popupOffset = SizeUtils.dp2px(50.0F);
        }
        popupMenu = new MessagePopupWindow(activity, messages.get(selectedPosition).getMsgType(), isGroup,
                which -> {
                    switch (which) {
                        case 0:
                            // 复制
                            ClipboardManager clipboard = (ClipboardManager)
                                    activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                            // The content is copied as plain text with no label.
                            ClipData clip = ClipData.newPlainText(null,
                                    messages.get(selectedPosition).getMessageContent());
                            clipboard.setPrimaryClip(clip);
                            break;
                        case 1:
                            // 删除
                            removeMessage(selectedPosition);
                            break;
                        case 2:
                            // 引用
                            quoteMessage();
                            break;
                        default:
                            break;
                    }
                });
        int x = activity.getTouchStartX();
        int y = getWindowY(anchor);
        int computeX = computePopupX(x);
        popupMenu.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                computeX, y-popupOffset);
    }

    /**
     * getLocationInWindow fills [x, y] with the anchor's top-left corner in window coordinates;
     * only y is used.
     */
    private int getWindowY(View anchor) {
        int[] location = {0, 0};
        anchor.getLocationInWindow(location);
        return location[1];
    }
    /**
     * Sets the view's size in pixels before loading, so the view must sit in a LinearLayout or the
     * cast throws. Glide rounds the corners by dp converted to px. The target shows the default
     * resource with FIT_XY when loading starts or fails, and shows the drawable once it is ready.
     */
    public void loadImage(final ImageView mImageView, String imageUrl, int dp, final int defaultImageResId, int width, int height) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = width;// 控件的宽强制设成xx
        linearParams.height = height;// 控件的高强制设成xx

        Glide.with(mImageView.getContext()).load(imageUrl).transform(new RoundedCorners(SizeUtils.dp2px(dp))).into(new ViewTarget<ImageView, Drawable>(mImageView) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mImageView.setImageResource(defaultImageResId);
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                mImageView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                mImageView.setImageResource(defaultImageResId);
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
    }

}
