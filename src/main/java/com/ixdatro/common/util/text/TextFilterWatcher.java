package com.ixdatro.common.util.text;

import android.text.Editable;
import android.widget.EditText;

/**
 * TextWatcher used to filter text.
 *
 */

public abstract class TextFilterWatcher extends TextWatcherAdapter {
    /**
     * Guards against re-entry: setText below fires afterTextChanged again, and this flag makes
     * that nested call do nothing.
     */
    protected boolean updating = true;
    protected EditText editText;

    public TextFilterWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override public final void afterTextChanged(Editable editable) {
        if(updating) {
            updating = false;

            String oldString = editText.getText().toString();
            int oldLength = oldString.length();
            int selectionStart = editText.getSelectionStart();
            String newString = filterText(oldString);

            if(!newString.equals(editText.getText().toString())) {
                // new string is different from old string
                editText.setText(newString);
            }

            // Moves the cursor back by the number of chars removed, e.g. cursor 8, length 10 and 2
            // removed gives 6.
            int lostCharCount = oldLength - newString.length();
            int expectedSelection = selectionStart - lostCharCount;
            // An out-of-range position throws and is ignored, leaving the cursor where setText put
            // it.
            try {
                editText.setSelection(expectedSelection);
            } catch(Exception e) {
            }
            // fire an event to notify observer
            onTextFiltered(newString);

            // Reset only after the callback, so edits the callback makes are not filtered again.
            updating = true;
        }
    }

    /**
     * a callback with the filtered string
     */
    protected abstract void onTextFiltered(String newString);

    /**
     * which filter(s) do you want to apply?
     * this method will be called every time the text content changes.
     * To eliminate some chars in a string, you may use replaceAll(regex, "") like this:
     * editString.replaceAll(regex, "");
     */
    protected abstract String filterText(String editString);
}
