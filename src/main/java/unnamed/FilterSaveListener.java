package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import my.zalritor.app.TextFilterActivity;

/** The add dialog's save button: what was typed goes to the list the dialog is for. */
public final class FilterSaveListener implements DialogInterface.OnClickListener {
    private final FilterEntry entry;
    private final EditText text;
    private final DialogInterface dialog;

    public FilterSaveListener(TextFilterActivity activity, FilterEntry entry, EditText text, DialogInterface dialog) {
        this.entry = entry;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface which, int button) {
        // The text is passed as is; trimming it or rejecting empty input is left to the entry.
        entry.addPhrase(text.getText().toString());
        dialog.dismiss();
    }
}
