/*
 * Shows a clear button only while the watched EditText holds text, and empties that text when the
 * button is tapped. The constructor hides the button and wires the click but does not register the
 * watcher, so the caller must add it with addTextChangedListener for the visibility to follow the
 * text.
 */
package com.telrobex.person.driver.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class ClearButtonWatcher implements TextWatcher {

    public View clearButton;

    public ClearButtonWatcher(final EditText editText, View clearButton) {
        this.clearButton = clearButton;
        // The button starts hidden even if the field already holds text; visibility is only
        // updated on the next change.
        this.clearButton.setVisibility(View.GONE);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text triggers afterTextChanged with empty text, which hides the
                // button again.
                editText.setText("");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
