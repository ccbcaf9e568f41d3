/*
 * Builds a seven-column emoji grid and forwards taps to an EmojiSelectListener. The constructor
 * fills emojis once; the inner adapter reads that list for the cell count and each cell's text.
 * The click handler maps a position to an emoji or to the delete key. The delete key sits at index
 * emojis.size(), one past the last emoji, and both the adapter and the click handler depend on
 * that.
 */
package com.ixdatro.common.modules.im.emoj;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji grid of the chat panel: the emoticons block U+1F600 to U+1F64F, followed by one delete
 * key.
 */
public class EmojiLayout extends LinearLayout {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;
    private static final String DELETE_KEY = "\u232B";

    private final List<Emojicon> emojis = new ArrayList<>();
    private EmojiSelectListener selectListener;

    public EmojiLayout(Context context) {
        this(context, null);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Character.toChars turns each supplementary code point into a surrogate pair, so each
        // emoji string is two chars long; 0x1F600 through 0x1F64F gives 80 entries.
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            emojis.add(new Emojicon(new String(Character.toChars(codePoint))));
        }

        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new EmojiAdapter());
        // The last cell is the delete key.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (selectListener == null) {
                return;
            }
            // With 80 emojis, position 80 is the delete cell, and positions 0 to 79 index emojis
            // directly.
            if (position == emojis.size()) {
                selectListener.onEmojiDelete();
            } else {
                selectListener.onEmojiSelected(emojis.get(position));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectListener(EmojiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra cell is the delete key, giving 81 cells in all.
            return emojis.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no Emojicon, so it yields null.
            return position < emojis.size() ? emojis.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = (TextView) convertView;
            // Only newly created cells are styled; a recycled cell keeps its styling, so the text
            // is the only per-position setting.
            if (cell == null) {
                cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // 44dp is converted to pixels for the screen density, e.g. 132 px at density 3.0.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        getResources().getDisplayMetrics());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            cell.setText(position < emojis.size() ? emojis.get(position).getEmoji() : DELETE_KEY);
            return cell;
        }
    }

    public interface EmojiSelectListener {
        void onEmojiSelected(Emojicon emojicon);

        void onEmojiDelete();
    }
}
