package com.ixdatro.common.util.text;

import android.text.Editable;

/**
 * TextWatcher for listeners that only react to the final text.
 */
public abstract class SimpleTextWatcher extends TextWatcherAdapter {
    @Override
    public abstract void afterTextChanged(Editable s);
}
