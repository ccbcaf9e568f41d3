/*
 * RecyclerView adapter for a chat list backed by the public messages list, which callers fill and
 * change directly. Each message's IMType value becomes its view type, so onCreateViewHolder picks
 * a left or right layout for text, image or audio, a time layout, or an empty layout for any other
 * type, and the holder looks up only the views that layout has. onBindViewHolder sets the text of
 * text messages and, for sent text, image and audio messages, shows the send status through
 * updateStatusView.
 */
package com.ixdatro.common.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatro.base.im.core.IMMessage;
import com.ixdatro.base.im.core.IMType;
import com.ixdatro.common.R;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * The adapter sends no change notifications itself, so callers must notify it after changing
     * this list.
     */
    public final List<IMMessage> messages = new ArrayList<>();
    private Context context;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts the int view type from getItemViewType back into an IMType.
        IMType type = IMType.parseType(viewType);
        int layoutId;
        switch (type) {
            case TEXT_SEND:
                layoutId = R.layout.chat_message_text_right;
                break;
            case TEXT_RECEIVE:
                layoutId = R.layout.chat_message_text_left;
                break;
            case IMAGE_SEND:
                layoutId = R.layout.chat_message_image_right;
                break;
            case IMAGE_RECEIVE:
                layoutId = R.layout.chat_message_image_left;
                break;
            case AUDIO_SEND:
                layoutId = R.layout.chat_message_audio_right;
                break;
            case AUDIO_RECEIVE:
                layoutId = R.layout.chat_message_audio_left;
                break;
            case TIME:
                layoutId = R.layout.chat_message_time;
                break;
            default:
                // Types without a case above get the empty layout and a holder with no fields set.
                layoutId = R.layout.chat_message_empty;
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent but not attached, because RecyclerView attaches item views
        // itself.
        View view = inflater.inflate(layoutId, parent, false);
        // The type is passed on so the holder looks up only the view ids this layout contains.
        return new ChatViewHolder(view, type);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {
        IMMessage message = messages.get(position);
        // The type comes from getItemViewType for this position, so it matches the layout the
        // holder was created with.
        IMType type = IMType.parseType(getItemViewType(position));
        switch (type) {
            case TEXT_SEND:
                holder.messageText.setText(message.getMsgContent());
                updateStatusView(holder, message.getSendStatus());
                break;
            case TEXT_RECEIVE:
                holder.messageText.setText(message.getMsgContent());
                // Received messages show no send status, and their holders have no status views.
                break;
            case IMAGE_SEND:
                // Image and audio content are not bound here; only the status views change.
                updateStatusView(holder, message.getSendStatus());
                break;
            case AUDIO_SEND:
                updateStatusView(holder, message.getSendStatus());
                break;
            // Received images, received audio and time rows get no data bound here.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the message type's int value; a TEXT_SEND message, for example, yields
        // TEXT_SEND.value.
        return messages.get(position).getMsgType().value;
    }

    /**
     * 发送状态（0：发送中，2：发送失败，1：未读，3：已读）
     */
    private void updateStatusView(ChatViewHolder holder, int status) {
        // Each known status shows exactly one of the progress bar, status text or status icon; any
        // other value leaves the views as they were, which on a recycled holder is the previous
        // message's state.
        if (status == 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        } else if (status == 2) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.unread_message);
            // Unread and read differ only in their string and colour resources.
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_00adef));
            holder.statusIcon.setVisibility(View.GONE);
        } else if (status == 3) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(R.string.read_message);
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_b3b3b3));
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Fields stay null for views the chosen layout lacks, so binding code may touch only the
     * fields set for that type.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        TextView messageText;
        ProgressBar progressBar;
        ImageView statusIcon;
        TextView statusText;
        ImageView imageView;
        RelativeLayout audioLayout;
        ImageView audioImage;
        TextView audioTime;
        TextView audioStatus;
        TextView timeText;

        /**
         * Each case matches a layout chosen in onCreateViewHolder; TIME sets only timeText, and
         * types with no case set no fields.
         */
        ChatViewHolder(View itemView, IMType type) {
            super(itemView);
            switch (type) {
                case TEXT_SEND:
                    photoView = (ImageView) itemView.findViewById(R.id.iv_message_photo);
                    messageText = (TextView) itemView.findViewById(R.id.tv_message_text);
                    progressBar = (ProgressBar) itemView.findViewById(R.id.pb_message_progress);
                    statusText = (TextView) itemView.findViewById(R.id.tv_message_status);
                    statusIcon = (ImageView) itemView.findViewById(R.id.iv_message_status);
                    break;
                case TEXT_RECEIVE:
                    photoView = (ImageView) itemView.findViewById(R.id.iv_message_photo);
                    messageText = (TextView) itemView.findViewById(R.id.tv_message_text);
                    break;
                case IMAGE_SEND:
                    photoView = (ImageView) itemView.findViewById(R.id.iv_message_photo);
                    imageView = (ImageView) itemView.findViewById(R.id.iv_message_image);
                    progressBar = (ProgressBar) itemView.findViewById(R.id.pb_message_progress);
                    statusText = (TextView) itemView.findViewById(R.id.tv_message_status);
                    statusIcon = (ImageView) itemView.findViewById(R.id.iv_message_status);
                    break;
                case IMAGE_RECEIVE:
                    photoView = (ImageView) itemView.findViewById(R.id.iv_message_photo);
                    imageView = (ImageView) itemView.findViewById(R.id.iv_message_image);
                    break;
                case AUDIO_SEND:
                    photoView = (ImageView) itemView.findViewById(R.id.iv_message_photo);
                    audioLayout = (RelativeLayout) itemView.findViewById(R.id.ll_message_audio);
                    audioImage = (ImageView) itemView.findViewById(R.id.iv_message_audio);
                    audioTime = (TextView) itemView.findViewById(R.id.tv_audio_time);
                    progressBar = (ProgressBar) itemView.findViewById(R.id.pb_message_progress);
                    statusText = (TextView) itemView.findViewById(R.id.tv_message_status);
                    statusIcon = (ImageView) itemView.findViewById(R.id.iv_message_status);
                    break;
                case AUDIO_RECEIVE:
                    photoView = (ImageView) itemView.findViewById(R.id.iv_message_photo);
                    audioLayout = (RelativeLayout) itemView.findViewById(R.id.ll_message_audio);
                    audioImage = (ImageView) itemView.findViewById(R.id.iv_message_audio);
                    audioTime = (TextView) itemView.findViewById(R.id.tv_audio_time);
                    audioStatus = (TextView) itemView.findViewById(R.id.tv_audio_status);
                    break;
                case TIME:
                    timeText = (TextView) itemView.findViewById(R.id.tv_message_time);
                    break;
            }
        }
    }
}
