/*
 * A one-to-one chat screen. It lists messages with a target user, sends typed text through the
 * shared IM service, and switches between the keyboard, the voice button, the expression panel and
 * the more panel. initContent creates the adapter that handleIntent clears, so initContent has to
 * run first. The activity registers itself as an IM listener in initData and removes itself in
 * onDestroy. While the keyboard and panels swap, releaseOnDestroy pins the list's height and
 * expandRefreshLayout lets the list fill the remaining space again.
 */
package com.ixdatro.common.modules.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ixdatro.base.im.core.IMMessage;
import com.ixdatro.base.im.core.IMType;
import com.ixdatro.base.imbridge.ImProvider;
import com.ixdatro.base.imbridge.service.ImEventDispatcher;
import com.ixdatro.base.imbridge.service.ImListener;
import com.ixdatro.base.imbridge.service.ImService;
import com.ixdatro.common.R;
import com.ixdatro.common.base.activity.BaseActivity;
import com.ixdatro.common.chat.ChatAdapter;
import com.ixdatro.common.entity.ChatCondition;
import com.ixdatro.common.modules.im.audiorecord.AudioRecordButton;
import com.ixdatro.common.modules.im.view.ExpressLayout;
import com.ixdatro.common.presenter.ChatPresenter;
import com.ixdatro.common.util.ClickUtil;
import com.ixdatro.common.util.text.SimpleTextWatcher;
import com.ixdatro.common.widget.MulaTitleBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatPresenter.ChatView, ImListener {

    @BindView(R.id.mtb_title_bar)
    MulaTitleBar titleBar;
    @BindView(R.id.refresh_layout) RefreshLayout refreshLayout;
    @BindView(R.id.chat_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.chat_input_type) ImageView ivInputType;
    @BindView(R.id.chat_input_text) EditText etInputText;
    @BindView(R.id.chat_input_audio) AudioRecordButton btInputAudio;
    @BindView(R.id.chat_input_expression) ImageView ivInputExpression;
    @BindView(R.id.chat_input_more) ImageView ivInputMore;
    @BindView(R.id.chat_input_send) TextView tvInputSend;
    @BindView(R.id.chat_expression_ll) ExpressLayout llExpression;
    @BindView(R.id.chat_more_ll) RelativeLayout llMore;

    private ChatCondition condition;
    /**
     * Taken from ImProvider when the activity is constructed. This one service is used for
     * listening, opening channels and sending.
     */
    private ImService imClient = ImProvider.getService();
    private ChatAdapter chatAdapter;
    /**
     * Channel for the current target. It is replaced on each new condition and reused by
     * pull-to-refresh.
     */
    private ImEventDispatcher chatLoader;

    @Override
    public int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    protected void initData() {
        imClient.addListener(this);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // A non-null intent without the extra sets condition to null. The list and channel are
        // then left untouched, and only the connection icon is updated.
        if (intent != null) condition = (ChatCondition) intent.getSerializableExtra("ChatCondition");
        if (condition != null) {
            titleBar.setTitleText(condition.getTargetUser().getName());
            // Empties the old conversation before the new target's channel is opened, so a reused
            // activity starts the new chat from an empty list.
            chatAdapter.messages.clear();
            chatAdapter.notifyDataSetChanged();
            chatLoader = imClient.openChannel(condition.getTargetUser().getId());
            chatLoader.onEvent(20, new InitialMessagesCallback(this));
        }
        // Runs even without a condition, so the title icon always reflects the current connection
        // state.
        updateConnectionStatus(imClient.isConnected());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListeners() {
        // Pull-to-refresh asks the channel through a RefreshMessagesCallback and ends the refresh
        // indicator right away.
        refreshLayout.setOnRefreshListener(refresh -> {
            chatLoader.onEvent(20, new RefreshMessagesCallback(this));
            refresh.finishRefresh();
        });

        recyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The list's bottom moved up, as when the keyboard or a panel opens. The scroll is
            // posted so it runs after this layout pass and keeps the last message in view.
            if (bottom < oldBottom) {
                recyclerView.post(() -> {
                    if (chatAdapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                });
            }
        });

        // whenever the soft keyboard changes, let the list fill the remaining space again
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> expandRefreshLayout());

        // when you click on the blank area of the recyclerView
        // or touch down the recyclerView
        recyclerView.setOnTouchListener((v, event) -> {
            // Touching the list closes every panel and the keyboard and lets the list grow back.
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            hideInputPanels();
            KeyboardUtils.hideSoftInput(etInputText);
            expandRefreshLayout();
            return false;
        });

        etInputText.setOnClickListener(v -> {
            // Pins the list height before the panels close, so the list keeps its size while the
            // keyboard comes up.
            releaseOnDestroy();
            hideInputPanels();
        });

        etInputText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                releaseOnDestroy();
                hideInputPanels();
            }
        });

        etInputText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty: the more button shows and the send
                // button hides.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivInputMore.setVisibility(View.VISIBLE);
                    tvInputSend.setVisibility(View.GONE);
                } else {
                    ivInputMore.setVisibility(View.GONE);
                    tvInputSend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fixes the refresh layout at its current height.
     */
    private void releaseOnDestroy() {
        // Copies the current measured height into the params and drops the weight, so the list
        // stops following its parent's free space.
        ViewGroup viewGroup = refreshLayout.getLayout();
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
        lp.height = viewGroup.getHeight();
        lp.weight = 0;
    }

    /**
     * hide inputPanels
     */
    private void hideInputPanels() {
        // Each panel is reset only if it is showing. Resetting the voice button also brings back
        // the text field and the sound icon.
        if (btInputAudio.isShown()) {
            ivInputType.setImageResource(R.mipmap.icon_chat_sound);
            etInputText.setVisibility(View.VISIBLE);
            btInputAudio.setVisibility(View.GONE);
        }
        if (llExpression.isShown()) {
            llExpression.setVisibility(View.GONE);
            ivInputExpression.setImageResource(R.mipmap.icon_chat_expression);
        }
        if (llMore.isShown()) {
            llMore.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the refresh layout take the remaining height again.
     */
    private void expandRefreshLayout() {
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) refreshLayout.getLayout().getLayoutParams();
        // Height 0 with weight 1 is how a LinearLayout child takes all the leftover space.
        lp.height = 0;
        lp.weight = 1;
    }

    @Override
    protected void initContent() {
        titleBar.getBottomLine().setVisibility(View.GONE);
        chatAdapter = new ChatAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(chatAdapter);
    }

    @OnClick({R.id.chat_input_type, R.id.chat_input_expression, R.id.chat_input_more, R.id.chat_input_send})
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) return;
        if (v.getId() == R.id.chat_input_type) {
            // Reads the state before hideInputPanels resets it. If the voice button was showing,
            // the tap returns to text input with the keyboard; otherwise it switches to the voice
            // button.
            boolean voiceEnabled = btInputAudio.isShown();
            hideInputPanels();
            if (voiceEnabled) {
                KeyboardUtils.showSoftInput(etInputText);
            } else {
                KeyboardUtils.hideSoftInput(etInputText);
                ivInputType.setImageResource(R.mipmap.icon_chat_keyboard);
                etInputText.setVisibility(View.GONE);
                btInputAudio.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.chat_input_expression) {
            // Both states are read before the reset. The list height is pinned only when the
            // keyboard and the panel swap places: the keyboard opens from the panel, or the panel
            // opens while the keyboard was up. The soft-input listener expands the list again
            // afterwards.
            boolean expressionEnabled = llExpression.isShown();
            boolean keyboardEnabled = KeyboardUtils.isSoftInputVisible(activity);
            hideInputPanels();
            if (expressionEnabled) {
                if (!keyboardEnabled) releaseOnDestroy();
                KeyboardUtils.showSoftInput(etInputText);
            } else {
                if (keyboardEnabled) releaseOnDestroy();
                KeyboardUtils.hideSoftInput(etInputText);
                llExpression.setVisibility(View.VISIBLE);
                ivInputExpression.setImageResource(R.mipmap.icon_chat_keyboard);
            }
        } else if (v.getId() == R.id.chat_input_more) {
            // Follows the same toggling and pinning rule as the expression panel, applied to the
            // more panel.
            boolean moreEnabled = llMore.isShown();
            boolean keyboardEnabled = KeyboardUtils.isSoftInputVisible(activity);
            hideInputPanels();
            if (moreEnabled) {
                if (!keyboardEnabled) releaseOnDestroy();
                KeyboardUtils.showSoftInput(etInputText);
            } else {
                if (keyboardEnabled) releaseOnDestroy();
                KeyboardUtils.hideSoftInput(etInputText);
                llMore.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.chat_input_send) {
            String content = etInputText.getText().toString().trim();
            // Trimmed text is sent. Blank input returns early, sends nothing and leaves the field
            // as it is.
            if (TextUtils.isEmpty(content)) return;
            // Takes the self and target ids from the current condition, so a condition must
            // already be set.
            IMMessage message = new IMMessage(IMType.TEXT_SEND);
            message.setMsgContent(content);
            message.setSelfId(condition.getSelfUser().getId());
            message.setTargetId(condition.getTargetUser().getId());
            message.setSendStatus(0);
            imClient.sendMessage(message);
            // Clears the field once the message has been handed to the service.
            etInputText.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK return before they reach the superclass handler.
        if (resultCode != Activity.RESULT_OK) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that initData added.
        imClient.removeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this screen for another chat target by running handleIntent again.
        handleIntent(intent);
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    public void updateConnectionStatus(boolean connected) {
        // A connected client shows the connected icon. Otherwise, a logged-in client shows the
        // disconnected icon and a logged-out one shows the connecting icon. The icon sits left of
        // the title with 5dp of padding.
        int resId = connected ? R.mipmap.icon_chat_connected :
                imClient.isLoggedIn() ? R.mipmap.icon_chat_disconnected : R.mipmap.icon_chat_connecting;
        TextView textView = titleBar.getTitleText();
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(resId), null, null, null);
        textView.setCompoundDrawablePadding(com.blankj.utilcode.util.SizeUtils.dp2px(5.0F));
    }

}
