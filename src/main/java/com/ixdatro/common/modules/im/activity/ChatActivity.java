/*
 * Runs a one-to-one chat screen tied to an order. initContent builds the participants from intent
 * extras, wires the reversed message list, the input layout and a touch detector, and registers
 * with ChatManager; initData loads phrases and records the chat. The shared list messages receives
 * outgoing messages at index 0 and history, refresh and full loads elsewhere, and each change is
 * followed by refreshMessages. Outgoing text, image and voice messages all pass through
 * addOutgoingMessage, which inserts time tips, marks the message as sending and hands it to
 * sendToServer, whose callback sets the final status. Presenter and ChatManager results come back
 * through the listener methods, and reconnectOnResume decides whether onResume logs in again.
 */
package com.ixdatro.common.modules.im.activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixdatro.common.R;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.chat.api.ChatViewHolder;
import com.ixdatro.common.chat.adapter.ChatMessageAdapter;
import com.ixdatro.common.chat.api.util.VoiceAnimator;
import com.ixdatro.common.chat.api.listener.ChatListener;
import com.ixdatro.common.chat.api.listener.ImEventListener;
import com.ixdatro.common.im.chat.ChatManager;
import com.ixdatro.common.im.chat.MessageFacade;
import com.ixdatro.common.modules.im.attachment.AudioAttachment;
import com.ixdatro.common.modules.im.attachment.ImageAttachment;
import com.ixdatro.common.modules.im.audiorecord.AudioRecorder;
import com.ixdatro.common.modules.im.bean.ChatEvent;
import com.ixdatro.common.modules.im.bean.ChatItem;
import com.ixdatro.common.modules.im.bean.ChatMessage;
import com.ixdatro.common.modules.im.bean.ChatParticipants;
import com.ixdatro.common.modules.im.bean.ChatUser;
import com.ixdatro.common.modules.im.bean.ConversationBean;
import com.ixdatro.common.modules.im.bean.LoginStatus;
import com.ixdatro.common.modules.im.constant.MsgDirectionEnum;
import com.ixdatro.common.modules.im.constant.MsgStatus;
import com.ixdatro.common.modules.im.constant.MsgTypeEnum;
import com.ixdatro.common.modules.im.presenter.ChatPresenter;
import com.ixdatro.common.modules.im.view.ChatInputLayout;
import com.ixdatro.common.modules.im.view.ExpressLayout;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.LogUtil;
import com.ixdatro.common.util.file.FileUtil;
import com.ixdatro.common.util.toast.ToastUtils;
import com.ixdatro.common.widget.MulaTitleBar;
import com.ixdatro.common.widget.camera.util.CameraUtil;
import com.ixdatro.common.widget.photo.image.BitmapUtils;
import com.ixdatro.common.widget.photo.internal.PicSelectActivity;
import com.ixdatro.common.widget.preview.GPreviewBuilder;
import com.ixdatro.common.widget.preview.PreViewInfo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements
        ImEventListener, ChatListener, ChatInputLayout.InputListener {

    /**
     * Created in initContent from the activity and chatSession, and used to build every outgoing
     * text, image, audio and time message.
     */
    private MessageFacade messageFactory;
    /**
     * Built once in initContent: getFromUser is the "myself" extra and getToUser is the "chatUser"
     * extra.
     */
    private ChatParticipants chatSession;

    private LinearLayoutManager layoutManager;
    private ChatMessageAdapter adapter;
    /**
     * The list handed to the adapter. Code here only changes it in place and never reassigns the
     * field.
     */
    private List<ChatMessage> messages = new ArrayList<>();

    private String orderId, orderState;

    @BindView(R.id.mtb_title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rcv_msg_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.input_layout)
    ChatInputLayout mInputLayout;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used for the move threshold and exposed
     * through getTouchStartX.
     */
    private int touchStartY;
    private int touchStartX;

    /**
     * Set true only in registerNetReceiverIfNeeded, when recording starts.
     */
    public boolean isRecording;

    /**
     * Path of the file the camera was asked to write, read back in onActivityResult for request
     * code 0.
     */
    private String photoPath;

    /**
     * Set false before each permission request, so the onResume that follows the dialog, camera or
     * picker skips the re-login. onResume then restores it to true.
     */
    private boolean reconnectOnResume = true;
    private GestureDetector gestureDetector;

    /**
     * Rebuilt on each image tap; buildPreviewInfos shows how these two collections line up.
     */
    private List<PreViewInfo> previewInfos = new ArrayList<>();
    private Map<String, Integer> imageIndexMap = new HashMap<>();

    /**
     * Created on first use in playAudio.
     */
    private VoiceAnimator audioPlayer;
    /**
     * Becomes true only in the playback onStart callback, so a tap before playback begins does not
     * count as playing.
     */
    private boolean isPlaying = false;
    /**
     * Id of the message that is playing, or empty. playAudio compares it with the tapped message
     * to turn playback off when the same message is tapped again.
     */
    private String playingMsgId = "";

    /**
     * True between onResume and onPause; onHistoryLoaded reports messages as read only while it is
     * true.
     */
    public boolean resumed;

    /**
     * If camera permission is already granted, the camera opens directly. Otherwise camera and
     * filesystem permissions are requested with code 202, and takePhoto is not called from here.
     */
    private void requestCameraPermission() {
        reconnectOnResume = false;
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 202);
        }
    }

    /**
     * Gives each recorded image's preview info the on-screen rectangle of that row's iv_msg_img. A
     * row that is not laid out yields null from findViewByPosition, so its rect stays empty and is
     * centred below. Must run after buildPreviewInfos, which fills imageIndexMap and previewInfos.
     */
    private void updatePreviewRects() {
        for (String key : imageIndexMap.keySet()) {
            int position = Integer.parseInt(key);
            View itemView = layoutManager.findViewByPosition(position);
            int previewInfoIndex = imageIndexMap.get(String.valueOf(position));
            PreViewInfo info = previewInfos.get(previewInfoIndex);

            Rect bound = new Rect();
            if (itemView != null) {
                ImageView msgImg = itemView.findViewById(R.id.iv_msg_img);
                msgImg.getGlobalVisibleRect(bound);
            }

            // A bound with zero top and bottom becomes a zero-size point at the screen centre, so
            // every preview info gets a bound.
            if (bound.top == 0 && bound.bottom == 0) {
                bound.top = ScreenUtils.getScreenHeight() / 2;
                bound.bottom = bound.top;
                bound.left = ScreenUtils.getScreenWidth() / 2;
                bound.right = bound.left;
            }
            info.setBounds(bound);
        }
    }

    /**
     * Rebuilds both collections from messages: an image message at list index i maps the key "i"
     * to its slot in previewInfos. For example, [text, image, text, image] yields {"1":0, "3":1}
     * and two infos built from the thumbnail paths. The cast requires every image message to carry
     * an ImageAttachment.
     */
    private List<PreViewInfo> buildPreviewInfos() {
        previewInfos.clear();
        imageIndexMap.clear();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage msg = messages.get(i);
            if (msg.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
                imageIndexMap.put(String.valueOf(i), previewInfos.size());
                previewInfos.add(new PreViewInfo(attachment.getThumbPath()));
            }
        }
        return previewInfos;
    }

    private void dismissPopup() {
        if (adapter != null && adapter.getPopupMenu() != null) {
            adapter.getPopupMenu().dismiss();
        }
    }

    /**
     * Every touch reaches the detector before normal dispatch, so popup dismissal and panel hiding
     * happen whichever view is touched. The return value still comes from normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void openImagePicker() {
        Intent intent = new Intent(activity.getApplicationContext(), PicSelectActivity.class);
        // Request code 1. The chosen paths are read from BitmapUtils.selectedPaths in
        // onActivityResult, not from the result intent.
        intent.putExtra("limitNumber", 5);
        startActivityForResult(intent, 1);
    }

    /**
     * Names the file after the current time in milliseconds, keeps its path for onActivityResult
     * and launches the camera with request code 0.
     */
    private void takePhoto() {
        File dir = FileUtil.getImageDir(activity.getApplicationContext());
        File file = new File(dir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = file.getPath();
        CameraUtil.openCamera(this, file, 0);
    }

    /**
     * Scans from index 0 for the first time-type entry and takes its time, or 0 when there is
     * none, then compares the time at index 0 against it. For example, a newest time of 1000 and a
     * first marker at 600 give a diff of 400, which is above 300, so a time message built from the
     * newest is inserted at index 1. With no marker, any newest time above 300 inserts one. An
     * empty list does nothing.
     */
    private void addTimeMarkerIfNeeded() {
        if (messages.size() > 0) {
            //messages返回来的是降序排列
            long shouldDiff = 0;
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage msg = messages.get(i);
                if (msg.getMsgType() == MsgTypeEnum.time) {
                    shouldDiff = msg.getTime();
                    break;
                }
            }

            ChatMessage firstMsg = messages.get(0);
            long diff = firstMsg.getTime() - shouldDiff;
            if (diff > 300L) {
                ChatMessage timeMsg = messageFactory.createTimeMessage(firstMsg);
                messages.add(1, timeMsg);
            }
        }

    }

    /**
     * Same pattern as requestCameraPermission, but with storage permission, request code 201 and
     * the image picker.
     */
    private void requestImagePermission() {
        reconnectOnResume = false;
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 201);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat_view;
    }

    /**
     * Handled on the main thread. Only CHAT_LOGIN_SUCC is acted on: it reloads the other user's
     * messages with the flag true, whereas a pull to refresh passes false.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleChatEvent(ChatEvent event) {
        switch (event) {
            case CHAT_LOGIN_SUCC:
                presenter.loadMessage(chatSession.getToUser().getId(), true);
                break;
        }
    }

    /**
     * Relies on orderState, orderId and chatSession set in initContent. Phrases load only while
     * input is enabled, and the presenter decides whether to add a chat record or mark it as
     * already added.
     */
    @Override
    protected void initData() {
        if (!mInputLayout.isInputDisabled()) {
            presenter.loadPhrase(orderState, chatSession.getFromUser().getId(), chatSession.getFromUser().getUserType());
        }
        if (presenter.isAddChat(mInputLayout, orderId, orderState)) {
            presenter.addChatRecord(chatSession, orderId);
        } else {
            presenter.setAddChatSuccessull();
        }
    }

    @Override
    public void initListeners() {
        // An image tap opens a gallery of all image messages, starting at the tapped one. The tap
        // is ignored if it comes too fast or while the adapter's popup menu is showing. An audio
        // tap goes to playAudio, and other types do nothing.
        adapter.setListener((holder, msg) -> {
            switch (msg.getMsgType()) {
                case image:
                    if (ClickUtil.isFastClick() || adapter.getPopupMenu() != null && adapter.getPopupMenu().isShowing()) {
                        return;
                    }

                    // Order matters: buildPreviewInfos fills the map that updatePreviewRects and
                    // setPosition read.
                    previewInfos = buildPreviewInfos();
                    updatePreviewRects();
                    GPreviewBuilder builder = GPreviewBuilder.from(activity);
                    builder.setImageList(previewInfos);
                    // The holder's adapter position must be one recorded by buildPreviewInfos,
                    // because the map's Integer is unboxed here.
                    builder.setPosition(imageIndexMap.get(String.valueOf(holder.getAdapterPosition())));
                    builder.setSingleFling(true);
                    builder.setIndicatorType(GPreviewBuilder.IndicatorType.Number);
                    builder.start();
                    break;
                case audio:
                    playAudio(holder, msg);
                    break;
            }
        });

        refreshLayout.setOnRefreshListener(refreshLayout1 -> ((ChatPresenter) presenter).loadMessage(chatSession.getToUser().getId(), false));

        // Any change in soft keyboard height re-runs the stacking check in scrollToBottom.
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> scrollToBottom());

        // Phrase edits and additions go to the presenter for the local user; a sent phrase becomes
        // an outgoing text message.
        mInputLayout.getExpressLayout().setOnPhraseControlListener(new ExpressLayout.PhraseControlListener() {
            @Override
            public void onPhraseEdit(int code, String str) {
                presenter.deletePhrase(code, str, chatSession.getFromUser().getId(), chatSession.getFromUser().getUserType());
            }

            @Override
            public void onPhraseAdd(String str) {
                presenter.addPhrase(chatSession.getFromUser().getId(), chatSession.getFromUser().getUserType(), str);
            }

            @Override
            public void onPhraseSend(String str) {
                addOutgoingMessage(messageFactory.createTextMessage(str));
            }
        });
    }


    /**
     * The launching intent must carry extras, because a missing bundle makes the first getString
     * throw. It expects "orderId", "orderState" and serializable ChatUser values under "myself"
     * and "chatUser".
     */
    @Override
    protected void initContent() {
        Bundle arguments = getIntent().getExtras();
        orderId = arguments.getString("orderId");
        orderState = arguments.getString("orderState");

        chatSession = new ChatParticipants(orderId,
                (ChatUser) arguments.getSerializable("myself"),
                (ChatUser) arguments.getSerializable("chatUser"));
        titleBar.setTitleText(chatSession.getToUser().getUsername());

        mInputLayout.setLayoutListener(this);
        mInputLayout.bindActivity(this, refreshLayout.getLayout());

        messageFactory = new MessageFacade(activity, chatSession);
        // Registers this activity for ChatManager message callbacks; onDestroy removes it.
        ChatManager.getInstance().addMessageListener(this);

        layoutManager = new LinearLayoutManager(activity);
        // Reverse layout draws index 0 at the bottom, so a message inserted at index 0 appears as
        // the bottom row.
        layoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(ChatActivity.this, messages, chatSession);
        mRecyclerView.setAdapter(adapter);
        // Input starts disabled when the presenter says this order cannot chat; onConversation can
        // enable it later.
        if (!presenter.isCanChat(orderState, orderId)) {
            mInputLayout.disableInput(orderState);
        }

        // Subclasses GestureDetector only to intercept onTouchEvent; the plain
        // SimpleOnGestureListener passed in consumes no gestures.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener()) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                final int y = (int) ev.getRawY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = (int) ev.getRawY();
                        touchStartX = (int) ev.getRawX();
                        dismissPopup();
                        if (presenter.isInViewOutside(mInputLayout, touchStartX, touchStartY)) {
                            mInputLayout.hidePanels();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only vertical movement counts, so horizontal drags never dismiss the
                        // popup.
                        int deltaY = y - touchStartY;
                        // The popup is dismissed only when the vertical distance from the press
                        // is above 3 dp.
                        if (SizeUtils.px2dp(Math.abs(deltaY)) > 3) {
                            dismissPopup();
                        }
                        break;
                }

                return super.onTouchEvent(ev);
            }
        };
        //设置在线状态
        presenter.startObtainOnlineStatus();
    }

    /**
     * Any result other than RESULT_OK returns before the switch, so those results never reach
     * super. Request 0 comes from takePhoto and request 1 from openImagePicker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 0:
                // There is no break, so execution falls into case 1 and the new photo is sent
                // together with any paths already in the shared list.
                BitmapUtils.selectedPaths.add(photoPath);
                // 拍照结果与选中的图片一起发送
            case 1:
                for (String path : BitmapUtils.selectedPaths) {
                    addOutgoingMessage(messageFactory.createImageMessage(path));
                }
                // Clearing the shared static list stops these paths from being sent again with the
                // next result.
                BitmapUtils.selectedPaths.clear();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Releases the recorder, unregisters from ChatManager and stops the presenter's timer before
     * the base class tears down.
     */
    @Override
    protected void onDestroy() {
        AudioRecorder.release();
        ChatManager.getInstance().removeMessageListener(this);
        presenter.stopTimerSubscription();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        AudioRecorder.pause();
        mInputLayout.stopAudioRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AudioRecorder.resume();

        mInputLayout.resetAudioRecord();

        // After a permission request the flag is false, so this resume skips releaseSession and
        // retryLogin once and sets the flag back to true.
        if (reconnectOnResume) {
            ChatManager.getInstance().releaseSession();
            ChatManager.getInstance().retryLogin();
        } else {
            reconnectOnResume = true;
        }
    }

    /**
     * Starts recording only when both record-audio and storage permissions are granted. Otherwise
     * it requests them with code 200 and leaves isRecording unchanged.
     */
    public void registerNetReceiverIfNeeded() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            isRecording = true;
            mInputLayout.getAudioRecordButton().startRecord();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * Returns the MessageFacade built in initContent; nothing is released here.
     */
    public MessageFacade releaseOnDestroy() {
        return messageFactory;
    }

    public ChatParticipants getChatSession() {
        return chatSession;
    }

    public String getPlayingMsgId() {
        return playingMsgId;
    }

    public int getTouchStartX() {
        return touchStartX;
    }

    /**
     * Every list change ends here: the adapter redraws all items, then the stacking is rechecked.
     */
    public void refreshMessages() {
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Index 0 holds the newest message. An empty list always gets a time tip first. Otherwise a
     * tip is added only when the gap to the newest element exceeds 300000, for example 1,000,000
     * against 600,000.
     */
    public void addOutgoingMessage(ChatMessage msg) {
        if (!messages.isEmpty()) {
            if (msg.getTime() - messages.get(0).getTime() > 300000L) {
                ChatMessage tipMsg = messageFactory.createTimeMessage(msg);
                messages.add(0, tipMsg);
            }
        } else {
            ChatMessage tipMsg = messageFactory.createTimeMessage(msg);
            messages.add(tipMsg);
        }

        // Status is set before display, so the row shows as sending until the send callback
        // changes it to unread or fail.
        msg.setStatus(MsgStatus.sending);
        messages.add(0, msg);
        // Compares the new message against the nearest time entry, which can insert another tip at
        // index 1.
        addTimeMarkerIfNeeded();

        refreshMessages();
        sendToServer(msg);
    }

    @Override
    public void onMessageListChanged() {
        refreshMessages();
    }

    /**
     * A tap while audio is playing first stops it, and a tap on the same message stops there, so a
     * second tap acts as stop. A different message, or a tap with nothing playing, starts that
     * message's audio file.
     */
    public void playAudio(ChatViewHolder holder, ChatMessage msg) {
        if (isPlaying) {
            /*stop play*/
            AudioRecorder.pause();

            AudioRecorder.release();
            audioPlayer.stop();
            isPlaying = false;

            if (msg.getMsgId().equals(playingMsgId)) {
                playingMsgId = "";
                return;
            }
        }

        if (audioPlayer == null) {
            audioPlayer = new VoiceAnimator();
        }
        AudioAttachment audioAttachment = (AudioAttachment) msg.getAttachment();
        // A missing attachment or an empty path shows a toast and plays nothing.
        if (audioAttachment == null || TextUtils.isEmpty(audioAttachment.getPath())) {
            ToastUtils.showText("音频附件失效，播放失败！");
            return;
        }
        ImageView imageView = holder.getImageView(R.id.iv_audio_sound);
        // Incoming messages animate as the left-side bubble.
        boolean isLeft = msg.getDirect() == MsgDirectionEnum.In;
        AudioRecorder.play(this, audioAttachment.getPath(), new AudioRecorder.PlaybackCallback() {
            @Override
            public void onCompletion() {
                isPlaying = false;
                playingMsgId = "";
                audioPlayer.stop();
            }

            @Override
            public void onStart() {
                isPlaying = true;
                playingMsgId = msg.getMsgId();
                // Only an unread incoming message is marked read here, and its status label is
                // hidden at once without a full refresh.
                if (msg.getDirect() == MsgDirectionEnum.In && msg.getStatus() == MsgStatus.unread) {
                    msg.setStatus(MsgStatus.read);

                    TextView textView = holder.getTextView(R.id.tv_audio_status);
                    textView.setVisibility(View.GONE);
                }

                imageView.setTag("doingAnimate");
                audioPlayer.start(imageView, isLeft);
            }

            // An error resets the same state as completion and also shows the error text.
            @Override
            public void onError(String errMsg) {
                isPlaying = false;
                playingMsgId = "";
                audioPlayer.stop();

                ToastUtils.showText(errMsg);
            }
        });
    }

    /**
     * Runs after the next layout pass through post. When the list cannot scroll in either
     * direction, items stack from the end; once it can scroll, stacking from the end is turned
     * off. Only the layout manager is changed.
     */
    private void scrollToBottom() {
        if (mRecyclerView != null && adapter.getItemCount() > 0) {
            mRecyclerView.post(() -> {
                /*如果RecycleView滑动到底部或顶部不可滑动*/
                if (!mRecyclerView.canScrollVertically(1)
                        && !mRecyclerView.canScrollVertically(-1)) {
                    if (!layoutManager.getStackFromEnd()) {
                        layoutManager.setStackFromEnd(true);
                    }
                } else {
                    if (layoutManager.getStackFromEnd()) {
                        layoutManager.setStackFromEnd(false);
                    }
                }
            });
        }
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }


    /**
     * The message's status changes only in the callback: unread on success, fail on error, each
     * followed by a redraw. The chat record call runs right after the send starts, without waiting
     * for the result.
     */
    public void sendToServer(ChatMessage msg) {
        ChatManager.getInstance().sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timeMessage) {
                LogUtil.error("onSuccess-->timeMessage:" + timeMessage.getMsgId());
                msg.setStatus(MsgStatus.unread);
                refreshMessages();
            }

            @Override
            public void onError(int code, String desc) {//发送消息失败
                LogUtil.error("onError-->code:" + code + " ->" + desc);
                ToastUtils.showText("Send Error" + "-->" + "code:" + code + " ->" + desc);
                msg.setStatus(MsgStatus.fail);
                refreshMessages();
            }
        });

        presenter.addChatRecord(chatSession, orderId);
    }

    @Override
    public void onTakePicture() {
        requestCameraPermission();
    }

    @Override
    public void onMembersUpdated(List<ChatItem> members) {
        mInputLayout.getExpressLayout().replacePhrases(members);
    }

    /**
     * Only a batch whose first message comes from the other user is prepended; any other batch is
     * dropped. An added batch is reported as read only while the activity is resumed.
     */
    @Override
    public void onHistoryLoaded(List<ChatMessage> messages) {
        if (messages != null && messages.size() > 0) {
            if (messages.get(0).getFromId().equals(chatSession.getToUser().getId())) {
                this.messages.addAll(0, messages);
                addTimeMarkerIfNeeded();
                refreshMessages();

                if (resumed) {
                    presenter.setReadMessage(chatSession.getToUser().getId());
                }
            }
        }
    }

    @Override
    public void onChatFinish() {
        finish();
    }

    /**
     * An empty string gives one toast and a phrase already in the express layout's data gives
     * another; only a new phrase opens the dialog.
     */
    public void addPhraseItem(String str) {
        if ("".equals(str)) {
            ToastUtils.showText(getString(R.string.phrase_empty));
            return;
        }
        if (mInputLayout.getExpressLayout().getData().contains(str)) {
            ToastUtils.showText(getString(R.string.repeat_the_phrase_alert));
        } else {
            mInputLayout.getExpressLayout().showPhraseDialog(str);
        }
    }

    /**
     * Sets the title's left icon for the three listed statuses. Any other status keeps the current
     * icon, and the 5 dp padding is applied every time.
     */
    @Override
    public void onLoginStatus(LoginStatus status) {
        TextView textView = titleBar.getTitleText();
        switch (status) {
            case DISCONNECTED:
                Drawable disconnected = getResources().getDrawable(R.mipmap.icon_chat_disconnected);
                textView.setCompoundDrawablesWithIntrinsicBounds(disconnected, null, null, null);
                break;
            case CONNECTED:
                Drawable connected = getResources().getDrawable(R.mipmap.icon_chat_connected);
                textView.setCompoundDrawablesWithIntrinsicBounds(connected, null, null, null);
                break;
            case LOGGING_IN:
                Drawable connecting = getResources().getDrawable(R.mipmap.icon_chat_connecting);
                textView.setCompoundDrawablesWithIntrinsicBounds(connecting, null, null, null);
                break;
        }
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(5.0F));
    }

    @Override
    public void onSelectPhoto() {
        requestImagePermission();
    }

    /**
     * Passes the count straight to removePhrase as its argument.
     */
    @Override
    public void onUnreadCount(int unread) {
        mInputLayout.getExpressLayout().removePhrase(unread);
    }

    public void deleteMessage(ChatMessage message) {
        presenter.deleteMessage(message);
    }

    @Override
    public void onVoiceRecorded(String filePath, long duration) {
        addOutgoingMessage(messageFactory.createAudioMessage(filePath, duration));
    }

    @Override
    public void onVoiceTooShort(String path) {
        ToastUtils.showText("录音出错:" + path);
    }

    @Override
    public void onMembersLoaded(List<ChatItem> members, int index) {
        mInputLayout.getExpressLayout().setPhrases(members, index);
    }

    /**
     * Whitespace-only text is dropped without sending.
     */
    @Override
    public void onSendText(String content) {
        if (content.trim().length() > 0) {
            addOutgoingMessage(messageFactory.createTextMessage(content));
        }
    }

    /**
     * Ends the refresh even for an empty batch. A non-empty batch is appended at the end of the
     * list, which the reversed layout shows above the current rows.
     */
    @Override
    public void onMessagesUpdated(List<ChatMessage> msg) {
        refreshLayout.finishRefresh();
        if (msg.size() > 0) {
            this.messages.addAll(msg);
            refreshMessages();
        }
    }

    /**
     * Only a conversation that allows chat is added to ChatManager, enables input and reloads
     * phrases; otherwise nothing changes.
     */
    @Override
    public void onConversation(ConversationBean conversationBean) {
        if (conversationBean.getIsChat()) {
            ChatManager.getInstance().addConversation(conversationBean);
            mInputLayout.enableInput();
            presenter.loadPhrase(orderState, chatSession.getFromUser().getId(), chatSession.getFromUser().getUserType());
        }
    }

    @Override
    public void onMessageSent(ChatMessage msg) {
        refreshMessages();
    }

    /**
     * Replaces the whole contents in place, keeping the list instance given to the adapter, and
     * ends the refresh.
     */
    @Override
    public void onMessagesLoaded(List<ChatMessage> msg) {
        refreshLayout.finishRefresh();
        this.messages.clear();
        this.messages.addAll(msg);
        refreshMessages();
    }

}
