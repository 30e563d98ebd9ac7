/*
 * Base TextWatcher with empty before-change and on-change callbacks, so subclasses only need to
 * supply afterTextChanged. Because onTextChanged is final, subclasses cannot react to it.
 */
package unnamed;

import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
