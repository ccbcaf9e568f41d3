package com.ixdatro.common.modules.im.emoj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixdatro.common.R;

/**
 * Input dialog for a common phrase. The text is handed to the listener on confirm, unchecked;
 * cancelling hands over nothing.
 */
public class PhraseDialog extends AlertDialog {

    /**
     * @param message text to start with, e.g. a quoted message; null starts empty
     */
    public PhraseDialog(Context context, String message, final PhraseListener listener) {
        super(context);
        final EditText input = new EditText(context);
        if (message != null) {
            input.setText(message);
            input.setSelection(message.length());
        }
        setTitle(R.string.new_phrase);
        setView(input);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> listener.onConfirm(input.getText().toString()));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    public interface PhraseListener {
        void onConfirm(String phrase);
    }
}
