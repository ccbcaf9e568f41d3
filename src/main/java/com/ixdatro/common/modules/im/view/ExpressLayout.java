/*
 * Hosts a two-tab input panel for the chat screen: one tab shows an EmojiLayout, the other a
 * swipeable list of saved phrases. Emoji picks and deletes go to an ExpressSelectListener, while
 * phrase taps, the swipe menu and the add dialog go to a PhraseControlListener; the view itself
 * never saves a phrase. The host supplies the list through setPhrases and later updates it with
 * replacePhrases or removePhrase. Each of these can append a "new phrase" row while the count of
 * unread items is below the limit, and then refreshes the adapter.
 */
package com.ixdatro.common.modules.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdatro.common.R;
import com.ixdatro.common.modules.im.bean.ChatItem;
import com.ixdatro.common.modules.im.emoj.EmojiLayout;
import com.ixdatro.common.modules.im.emoj.Emojicon;
import com.ixdatro.common.modules.im.emoj.PhraseDialog;
import com.ixdatro.common.util.text.TextUtil;
import com.ixdatro.common.widget.swipe.SwipeMenuAdapter;
import com.ixdatro.common.widget.swipe.SwipeMenuCreator;
import com.ixdatro.common.widget.swipe.SwipeMenuItem;
import com.ixdatro.common.widget.swipe.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class ExpressLayout extends LinearLayout {

    /**
     * Backing list read directly by PhraseAdapter. An item whose isChat() is true is treated as
     * the "new phrase" row: it gets an icon, it cannot be swiped, and tapping it opens the add
     * dialog.
     */
    private List<ChatItem> phrases = new ArrayList<>();
    /**
     * Limit set by setPhrases. It is compared with getCommonSentencesNum() to decide whether the
     * "new phrase" row is appended.
     */
    private int maxCommonCount;

    private SwipeMenuListView phraseList;
    private View phrasePanel;
    private EmojiLayout emojiLayout;

    private View phraseTab;
    private View expressTab;

    private TextView phraseTabText;
    private TextView expressTabText;

    private View phraseTabLine;
    private View expressTabLine;

    private PhraseAdapter phraseAdapter;

    private ExpressSelectListener expressSelectListener;
    private PhraseControlListener phraseControlListener;



    /**
     * Returns the live list, not a copy; changes made through it appear only after the adapter is
     * notified.
     */
    public List<ChatItem> getData() {
        return phrases;
    }

    public void setOnExpressSelListener(ExpressSelectListener expressSelectListener) {
        this.expressSelectListener = expressSelectListener;
    }

    public void setOnPhraseControlListener(PhraseControlListener phraseControlListener) {
        this.phraseControlListener = phraseControlListener;
    }

    public ExpressLayout(Context context) {
        this(context, null);
    }

    public ExpressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout's children become children of this
        // LinearLayout and are looked up from the returned view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_express, this, true);
        emojiLayout = contentView.findViewById(R.id.rl_express);
        phraseList = contentView.findViewById(R.id.lv_phrase);
        phrasePanel = contentView.findViewById(R.id.rl_phrase);
        phraseTab = contentView.findViewById(R.id.rl_bottom_phrase);
        expressTab = contentView.findViewById(R.id.rl_bottom_express);
        phraseTabText = contentView.findViewById(R.id.tv_bottom_phrase);
        expressTabText = contentView.findViewById(R.id.tv_bottom_express);
        phraseTabLine = contentView.findViewById(R.id.v_bottom_line);
        expressTabLine = contentView.findViewById(R.id.v_bottom_line2);

        // Must run after the lookups above, because every listener it installs uses these fields.
        bindListeners();
    }

    private void bindListeners() {
        initSwipeMenu();

        phraseAdapter = new PhraseAdapter();
        phraseList.setAdapter(phraseAdapter);
        // Tapping a normal phrase sends its getUserId() text (the same text the row shows);
        // tapping the "new phrase" row opens an empty add dialog.
        phraseList.setOnItemClickListener((view, root, position, id) -> {
            if (!phrases.get(position).isChat()) {
                // No null check here, so setOnPhraseControlListener must be called before the user
                // can tap a phrase row.
                phraseControlListener.onPhraseSend(phrases.get(position).getUserId());
            } else {
                showPhraseDialog(null);
            }
        });
        emojiLayout.setSelectListener(new EmojiLayout.EmojiSelectListener() {
            @Override
            public void onEmojiSelected(Emojicon emojicon) {
                // Without a listener, emoji picks and deletes are silently dropped.
                if (expressSelectListener != null) {
                    expressSelectListener.onEmojiSelected(emojicon);
                }
            }

            @Override
            public void onEmojiDelete() {
                if (expressSelectListener != null) {
                    expressSelectListener.onEmojiDelete();
                }
            }

        });

        phraseTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab click shows its own panel, hides the other, and swaps the text colors
                // and underline visibility, so exactly one tab looks selected.
                phrasePanel.setVisibility(VISIBLE);
                emojiLayout.setVisibility(GONE);
                phraseTabText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_00adef));
                expressTabText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_0a0a0a));
                phraseTabLine.setVisibility(VISIBLE);
                expressTabLine.setVisibility(GONE);
            }
        });

        expressTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                phrasePanel.setVisibility(GONE);
                emojiLayout.setVisibility(VISIBLE);
                phraseTabText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_0a0a0a));
                expressTabText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_00adef));
                phraseTabLine.setVisibility(GONE);
                expressTabLine.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Adapter over the outer phrases field, so it always reads whichever list setPhrases last
     * installed.
     */
    public class PhraseAdapter extends SwipeMenuAdapter {

        @Override
        public int getCount() {
            return phrases.size();
        }

        @Override
        public Object getItem(int position) {
            return phrases.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean canSwipe(int position) {
            // Only rows that are neither read nor the "new phrase" row get the swipe menu.
            return !phrases.get(position).isRead() && !phrases.get(position).isChat();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when there is no convertView, and its
            // ViewHolder is kept in the view's tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.layout_phrase_item1, null);
                convertView.setTag(holder = new ViewHolder(convertView));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.titleView.setText(phrases.get(position).getUserId());
            // Hides the divider on the last row only; the else branch is needed because a recycled
            // row may still have it hidden.
            if (position == phrases.size() - 1) {
                holder.dividerView.setVisibility(GONE);
            } else {
                holder.dividerView.setVisibility(VISIBLE);
            }

            // Both branches set the drawable and the color, so a recycled row never keeps the "new
            // phrase" styling.
            if (!phrases.get(position).isChat()) {
                holder.titleView.setCompoundDrawables(null, null, null, null);
                holder.titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0a0a0a));
            } else {
                Drawable drawable= getResources().getDrawable(R.mipmap.icon_phrase);
                //使下述方法生效
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                holder.titleView.setCompoundDrawables(drawable, null, null, null);
                holder.titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00adef));
            }
            return convertView;
        }

        public final class ViewHolder {
            public TextView titleView;
            public View dividerView;

            public ViewHolder(View itemView) {
                titleView = itemView.findViewById(R.id.tv_phrase);
                dividerView = itemView.findViewById(R.id.v_bottom_line);
            }
        }
    }

    public void initSwipeMenu() {
        // Every swipeable row gets the same menu with one item, a delete-titled button 90dp wide.
        SwipeMenuCreator creator = menu -> {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#e83f22")));
            // set item width
            deleteItem.setWidth(com.blankj.utilcode.util.SizeUtils.dp2px(90.0F));
            // set item title
            deleteItem.setTitle(getContext().getString(R.string.delete));
            // set item title fontsize
            deleteItem.setTitleSize(16);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        };

        phraseList.setMenuCreator(creator);

        // Index 0 is the only menu item. It is reported through onPhraseEdit with the row position
        // and the item's getTitle(); the list is changed only if the host later calls
        // removePhrase.
        phraseList.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    if (phraseControlListener != null) {
                        phraseControlListener.onPhraseEdit(position, phrases.get(position).getTitle());
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * 常用语输入框
     */
    public void showPhraseDialog(String message) {
        // The message argument is passed to PhraseDialog, and the row tap passes null. When
        // TextUtil.hasEmpty reports the entered text as empty, nothing is forwarded.
        new PhraseDialog(getContext(), message, phrase -> {
            if (!TextUtil.hasEmpty(phrase)) {
                if (phraseControlListener != null) {
                    phraseControlListener.onPhraseAdd(phrase);
                }
            }
        }).show();
    }

    /**
     * Counts the items whose isRead() is false; this count is what maxCommonCount limits.
     */
    private int getCommonSentencesNum() {
        int num = 0;
        for (ChatItem phrase : phrases) {
            if (!phrase.isRead()) {
                num++;
            }
        }
        return num;
    }

    public void removePhrase(int position) {
        // The count is taken before the removal. For example, with a limit of 5, five unread
        // phrases and no "new phrase" row at the end, removing one drops the count to 4, so the
        // row is appended again to let the user add a phrase.
        if (getCommonSentencesNum() == maxCommonCount && !phrases.get(phrases.size() - 1).isChat()) {
            phrases.remove(position);
            phrases.add(new ChatItem(getContext().getString(R.string.new_phrase), true));
        } else {
            phrases.remove(position);
        }
        phraseAdapter.notifyDataSetChanged();
    }


    public void replacePhrases(List<ChatItem> values) {
        // Drops every unread item and keeps the read ones, then appends values. Afterwards the
        // count equals the number of unread items in values; with a limit of 3 and three unread
        // values, no "new phrase" row is added.
        List<ChatItem> common = new ArrayList<>();
        for (ChatItem phrase : phrases) {
            if (!phrase.isRead()) {
                common.add(phrase);
            }
        }
        phrases.removeAll(common);
        phrases.addAll(values);
        if (getCommonSentencesNum() < maxCommonCount) {
            phrases.add(new ChatItem(getContext().getString(R.string.new_phrase), true));
        }
        phraseAdapter.notifyDataSetChanged();
        // Scrolls to the last row so the newest phrases, or the add row, come into view.
        phraseList.smoothScrollToPosition(phrases.size() - 1);
    }

    /**
     * @param chatItems        列表
     * @param maxCommonSenties 允许维护的限制
     */
    public void setPhrases(List<ChatItem> chatItems, int maxCommonSenties) {
        // Stores the caller's list itself, so the "new phrase" row is appended to the caller's own
        // list, and later changes are shared both ways.
        maxCommonCount = maxCommonSenties;
        phrases = chatItems;
        if (getCommonSentencesNum() < maxCommonSenties) {
            chatItems.add(new ChatItem(getContext().getString(R.string.new_phrase), true));
        }
        phraseAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the emoji tab's picks and delete presses.
     */
    public interface ExpressSelectListener {

        void onEmojiSelected(Emojicon emojicon);

        void onEmojiDelete();
    }

    /**
     * Edit reports a swipe-menu press, send reports a tapped phrase's text, and add reports text
     * entered in the dialog.
     */
    public interface PhraseControlListener {
        void onPhraseEdit(int position, String content);

        void onPhraseSend(String content);

        void onPhraseAdd(String content);
    }
}
