/*
 * Implements the chat composer bar: a text field that can be swapped for a voice-record button,
 * plus an emoji panel and an extension panel (photo, camera) that take turns with the soft
 * keyboard. Click and touch handlers move between these states, and user actions go out through an
 * optional InputListener. bindActivity must first supply the host Activity and a sibling content
 * view, because keyboard detection and panel switching depend on them. When a panel is requested
 * while the keyboard is open, a pending flag is set and the keyboard is hidden. A global-layout
 * listener then shows the panel once the keyboard is gone.
 */
package com.ixdatro.common.modules.im.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.R;
import com.ixdatro.common.modules.im.activity.ChatActivity;
import com.ixdatro.common.modules.im.audiorecord.AudioRecordButton;
import com.ixdatro.common.modules.im.emoj.Emojicon;
import com.ixdatro.common.ui.widget.keyboard.KeyboardUtils;
import com.ixdatro.common.util.file.FileUtil;

public class ChatInputLayout extends RelativeLayout {

    /**
     * Null until bindActivity sets it. isKeyboardShown, disableInput, enableInput and the record
     * request all dereference it, and the record request also casts it to ChatActivity.
     */
    private Activity activity;
    @BindView(R.id.iv_input_type)
    ImageView mIvInputType;
    @BindView(R.id.et_chat_message)
    EditText mEtInput;
    @BindView(R.id.btn_audio_record)
    AudioRecordButton mBtnAudioRecord;
    @BindView(R.id.iv_expression)
    ImageView mIvExpress;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_btn_send)
    TextView mBtnSend;
    @BindView(R.id.layout_extension)
    RelativeLayout mExtensionLayout;
    @BindView(R.id.layout_express)
    ExpressLayout mExpressLayout;

    /**
     * Sibling view whose LinearLayout params fixContentHeight and expandContentHeight rewrite;
     * only bindActivity sets it.
     */
    private View contentView;
    private InputListener listener;
    private InputMethodManager inputMethodManager;

    /**
     * Set when the emoji panel is requested while the keyboard is open. The keyboard-hidden
     * callback registered in bindActivity consumes it and shows the panel.
     */
    private boolean pendingShowExpress;

    /**
     * Works like pendingShowExpress but for the extension panel. If both flags are set, the
     * keyboard-hidden callback handles this one first and leaves the other set.
     */
    private boolean pendingShowExtension;

    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordButton getAudioRecordButton() {
        return mBtnAudioRecord;
    }

    public ExpressLayout getExpressLayout() {
        return mExpressLayout;
    }

    private void hideSoftKeyboard() {
        //隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
    }

    /**
     * Focus is requested at once, but showSoftInput is posted so it runs after the current pass.
     * For example, clickInputTypeBtn may have just made the hidden text field visible again.
     */
    private void showSoftKeyboard () {
        //打开键盘
        mEtInput.requestFocus();
        mEtInput.post(new Runnable() {

            @Override
            public void run() {
                inputMethodManager.showSoftInput(mEtInput, 0);
            }
        });
    }

    /**
     * Wires the text field, record button and emoji panel. It is called from the constructor after
     * ButterKnife has filled the view fields it reads.
     */
    private void initListeners() {
        // 输入框触摸监听
        mEtInput.setOnTouchListener(new ChatInputTouchListener());
        // 音频
        mBtnAudioRecord.setSavePath(FileUtil.getAudioDir(CommonApplication.getApplication()).getAbsolutePath());
        mBtnAudioRecord.setRecordingListener(new AudioRecordButton.RecordingListener() {
            @Override
            public void onRecordFinished(String file, long duration) {
                if (listener != null) {
                    listener.onVoiceRecorded(file, duration);
                }
            }

            @Override
            public void onRecordTooShort(String file) {
                if (listener != null) {
                    listener.onVoiceTooShort(file);
                }
            }

            @Override
            public void onRequestRecord() {
                // Starts recording only when the activity's isRecording flag is set. Otherwise it
                // asks the activity to register its receiver and leaves the button idle.
                if (((ChatActivity)activity).isRecording) {
                    mBtnAudioRecord.startRecord();
                } else {
                    ((ChatActivity)activity).registerNetReceiverIfNeeded();
                }
            }
        });

        // 监听文字框
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so whitespace-only text keeps the more button: "  " shows
                // more, while " a" shows send. Clearing the field after sending also lands here
                // and restores the more button.
                if (s.toString().trim().length() > 0) {
                    mIvMore.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                } else {
                    mIvMore.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mExpressLayout.setOnExpressSelListener(new ExpressLayout.ExpressSelectListener() {
            @Override
            public void onEmojiSelected(Emojicon em) {
                // Appends the emoji at the end of the text, not at the cursor, then moves the
                // cursor to the end.
                mEtInput.setText(mEtInput.getText().toString() + em.getEmoji());
                mEtInput.setSelection(mEtInput.getText().toString().length());
            }

            @Override
            public void onEmojiDelete() {
                // Only a key-down event is dispatched, which the EditText treats as a single
                // backspace at the cursor.
                mEtInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    public ChatInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and ButterKnife binds against this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this, true);
        // Must run before initListeners, which dereferences the bound fields.
        ButterKnife.bind(rootView);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initListeners();
    }

    //--------------------- listeners ------------------------------------
    @OnClick(R.id.iv_input_type)
    public void clickInputTypeBtn() {
        // 优先收起键盘或面板
        if (isKeyboardShown()) {
            hideSoftKeyboard();
        } else if (mExtensionLayout.isShown()) {
            mExtensionLayout.setVisibility(View.GONE);
        } else if (mExpressLayout.isShown()) {
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.icon_chat_expression);
        }

        // First closes at most one open surface (keyboard first, then extension, then emoji
        // panel). It then toggles between text and voice mode based on the text field's
        // visibility. Only the switch back to text reopens the keyboard.
        if (mEtInput.isShown()) {
            mEtInput.setVisibility(View.GONE);
            mBtnAudioRecord.setVisibility(View.VISIBLE);
            mIvInputType.setImageResource(R.mipmap.icon_chat_keyboard);
        } else {
            mBtnAudioRecord.setVisibility(View.GONE);
            mEtInput.setVisibility(View.VISIBLE);
            mIvInputType.setImageResource(com.ixdatro.common.R.mipmap.icon_chat_sound);

            showSoftKeyboard();
        }
    }

    /**
     * Leaves voice mode first if it is on, then cycles through four cases. An open extension panel
     * swaps to emoji, and an open emoji panel swaps back to the keyboard. An open keyboard defers
     * the emoji panel until the keyboard hides. With nothing open, the panel shows at once without
     * pinning the content height.
     */
    @OnClick(R.id.iv_expression)
    public void clickExpressBtn() {
        if (mBtnAudioRecord.isShown()) {
            mBtnAudioRecord.setVisibility(View.GONE);
            mIvInputType.setImageResource(R.mipmap.icon_chat_sound);
            mEtInput.setVisibility(View.VISIBLE);
        }
        if (mExtensionLayout.isShown()) {
            // The content height is pinned before the swap and re-expanded after it, so the
            // content area keeps its size while one surface replaces another.
            fixContentHeight();
            mExtensionLayout.setVisibility(View.GONE);
            mExpressLayout.setVisibility(View.VISIBLE);
            mIvExpress.setImageResource(R.mipmap.icon_chat_keyboard);
            expandContentHeight();
        } else if (mExpressLayout.isShown()) {
            fixContentHeight();
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.icon_chat_expression);
            showSoftKeyboard();
            expandContentHeight();
        } else if (isKeyboardShown()) {
            // The panel is not shown here. The keyboard-hidden callback consumes the flag, shows
            // the panel and re-expands the content height pinned below.
            pendingShowExpress = true;
            fixContentHeight();
            hideSoftKeyboard();
        } else {
            mExpressLayout.setVisibility(View.VISIBLE);
            mIvExpress.setImageResource(R.mipmap.icon_chat_keyboard);
        }
    }

    /**
     * Mirrors clickExpressBtn for the extension panel, with two differences: it does not leave
     * voice mode, and closing an open extension panel brings back the keyboard.
     */
    @OnClick(R.id.iv_more)
    public void clickMoreBtn() {
        if (isKeyboardShown()) {
            pendingShowExtension = true;
            fixContentHeight();
            hideSoftKeyboard();
        } else if (mExpressLayout.isShown()) {
            fixContentHeight();
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.icon_chat_expression);
            mExtensionLayout.setVisibility(View.VISIBLE);
            expandContentHeight();
        } else if (mExtensionLayout.isShown()) {
            fixContentHeight();
            mExtensionLayout.setVisibility(View.GONE);
            showSoftKeyboard();
            expandContentHeight();
        } else {
            mExtensionLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_btn_send)
    public void sendTextMessage() {
        // The untrimmed text is passed on. Clearing first means the field is already empty, and
        // the send button hidden, when the listener runs.
        String text = mEtInput.getText().toString();
        mEtInput.getText().clear();
        if (listener != null) {
            listener.onSendText(text);
        }
    }

    @OnClick(R.id.layout_image_photo)
    public void selectPhoto() {
        if (listener != null) {
            listener.onSelectPhoto();
        }
    }

    @OnClick(R.id.layout_image_camera)
    public void takePicture() {
        if (listener != null) {
            listener.onTakePicture();
        }
    }

    public void setLayoutListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Only ACTION_DOWN is inspected. If a panel is open, it is closed, the keyboard is shown and
     * the event is consumed so the text field does not handle it. Otherwise the keyboard is
     * requested and the event is left to the text field.
     */
    private class ChatInputTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mExpressLayout.isShown()) {
                    fixContentHeight();
                    mExpressLayout.setVisibility(View.GONE);
                    mIvExpress.setImageResource(R.mipmap.icon_chat_expression);
                    showSoftKeyboard();
                    expandContentHeight();
                    return true;
                } else if (mExtensionLayout.isShown()) {
                    fixContentHeight();
                    mExtensionLayout.setVisibility(View.GONE);
                    showSoftKeyboard();
                    expandContentHeight();
                    return true;
                }
                showSoftKeyboard();
            }

            return false;
        }
    }

    public void resetAudioRecord() {
        mBtnAudioRecord.reset();
    }

    public void stopAudioRecord() {
        mBtnAudioRecord.stop();
    }

    public boolean isKeyboardShown() {
        // Needs bindActivity to have set activity. A reported height of 200 or more counts as
        // shown, so 199 does not.
        boolean keyboardShown = KeyboardUtils.getKeyboardHeight(activity) >= 200;

        return keyboardShown;
    }

    public void disableInput(String type) {

        // "202", "111" and "112" map to 0, 1 and 2. Any other code, including one with different
        // spacing, maps to -1 and gets the trip-finished hint. For example, "112" gives 2, which
        // shares the cancelled hint with 1. A null type throws NullPointerException from the
        // string switch.
        int t;
        switch (type) {
            case "202":
                t = 0;
                break;
            case "111":
                t = 1;
                break;
            case "112":
                t = 2;
                break;
            default:
                t = -1;
                break;
        }

        String hint;
        switch (t) {
            case 0: //分单给他人，司机已被分单
                hint = activity.getResources().getString(R.string.job_reassigned_alert);
                break;
            case 1: //订单已取消
            case 2:
                hint = activity.getResources().getString(R.string.order_cancelled_alert);
                break;
            default:
                hint = activity.getResources().getString(R.string.trip_finished_cannot_send_msg);
                break;
        }
        // The field is disabled and the three icons are made unclickable with greyed images;
        // enableInput reverses each of these steps. The send button and any panel already open are
        // not changed here.
        mEtInput.setHint(hint);
        mEtInput.setEnabled(false);
        mIvExpress.setClickable(false);
        mIvMore.setClickable(false);
        mIvInputType.setClickable(false);
        mIvExpress.setImageResource(R.mipmap.icon_chat_expression_disable);
        mIvMore.setImageResource(R.mipmap.icon_chat_more_disable);
        mIvInputType.setImageResource(R.mipmap.icon_chat_sound_disable);
    }

    /**
     * Reads the text field's enabled state, which only disableInput and enableInput change in this
     * class.
     */
    public boolean isInputDisabled() {
        return !mEtInput.isEnabled();
    }

    /**
     * Closes the keyboard and both panels without setting pending flags or pinning the content
     * height, so nothing reopens when the keyboard-hidden callback next fires.
     */
    public void hidePanels () {
        if (isKeyboardShown()) {
            hideSoftKeyboard();
        }
        if (mExpressLayout.isShown()) {
            mExpressLayout.setVisibility(View.GONE);
            mIvExpress.setImageResource(R.mipmap.icon_chat_expression);
        }
        if (mExtensionLayout.isShown()) {
            mExtensionLayout.setVisibility(View.GONE);
        }
    }

    public void enableInput() {
        mEtInput.setHint(activity.getResources().getString(R.string.please_enter_chat_content));
        mEtInput.setEnabled(true);
        mIvExpress.setClickable(true);
        mIvMore.setClickable(true);
        mIvInputType.setClickable(true);
        mIvExpress.setImageResource(R.mipmap.icon_chat_expression);
        mIvMore.setImageResource(R.mipmap.icon_chat_more);
        mIvInputType.setImageResource(R.mipmap.icon_chat_sound);
        // The callback leaves the selection menu as given and handles no item itself. A new
        // callback is installed on every enableInput call.
        mEtInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
    }

    /**
     * Must be called before the panels are used. Each call adds another global-layout listener on
     * the decor view, and none is removed here.
     */
    public void bindActivity(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        // listen for keyboard hidden
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHideListener(activity.getWindow().getDecorView()) {
            @Override
            public void onKeyboardHidden() {
                // The listener fires on every global layout while the keyboard is down. Each flag
                // is cleared as it is consumed, so the panel shows only once.
                if (pendingShowExtension) {
                    pendingShowExtension = false;
                    mExtensionLayout.setVisibility(View.VISIBLE);
                    expandContentHeight();
                } else if (pendingShowExpress) {
                    pendingShowExpress = false;
                    mExpressLayout.setVisibility(View.VISIBLE);
                    mIvExpress.setImageResource(R.mipmap.icon_chat_keyboard);
                    expandContentHeight();
                }
            }
        });
    }

    // 固定内容区域的当前高度
    private void fixContentHeight() {
        // Replaces the weight with the current pixel height, so a content view 1500 px tall keeps
        // 1500 px while the space below it changes. The params are changed in place, and
        // expandContentHeight reverts them.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = contentView.getHeight();
        params.weight = 0;
    }

    // 内容区域按权重填满剩余空间
    private void expandContentHeight() {
        // Height 0 with weight 1 lets the view take all the space the LinearLayout has left,
        // undoing fixContentHeight.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = 0;
        params.weight = 1.0f;
    }

    /**
     * <p>
     * 通过onGlobalLayout监听键盘是否关闭
     * </p>
     */
    public abstract class KeyboardHideListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View rootView;

        public KeyboardHideListener(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public void onGlobalLayout() {
            // The visible frame height is subtracted from the decor view height. A root of 2000 px
            // with frame 60..2000 gives a 60 px gap, below 100 dp at density 3 (300 px), so the
            // keyboard counts as hidden. A frame of 60..1200 gives 860 px, which does not.
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = r.bottom - r.top;
            int keyboardHeight = rootView.getHeight() - screenHeight;
            if (keyboardHeight < com.blankj.utilcode.util.SizeUtils.dp2px(100.0F)) {
                onKeyboardHidden();
            }
        }

        public abstract void onKeyboardHidden();
    }

    /**
     * Every call to the listener is null-checked, so with no listener set the layout's actions are
     * dropped silently.
     */
    public interface InputListener {

        void onSendText(String text);

        void onTakePicture();

        void onSelectPhoto();

        void onVoiceRecorded(String file, long duration);

        /**
         * Called instead of onVoiceRecorded when the record button reports a recording as too
         * short.
         */
        void onVoiceTooShort(String file);
    }
}
