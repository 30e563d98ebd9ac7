/*
 * Edits the phrase and filter lists of the skip configuration from
 * MultiRoleHelper.getInstance().getSkipConfig. Each list is a RecyclerView with its own
 * FilterListAdapter and swipe-to-delete handler. onCreate wires the lists and two buttons, and
 * onResume points each adapter at the current configuration lists and syncs the enable checkbox,
 * so changes saved elsewhere appear on return. showAddFilterDialog opens an input dialog whose
 * save button passes the entry, the text field and the dialog to FilterSaveListener.
 */
package my.zalritor.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.LinkedList;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.BaseActivity;
import unnamed.CheckedChangeListener;
import unnamed.DialogCancelListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.FabCallback;
import unnamed.FilterButtonListener;
import unnamed.FilterEntry;
import unnamed.FilterListAdapter;
import unnamed.FilterSaveListener;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.SwipeDeleteHandler;
import unnamed.TypedHolder;

public class TextFilterActivity extends BaseActivity {

    /**
     * Each refresh method replaces the adapter's lock with the matching configuration list on
     * every resume.
     */
    public FilterListAdapter filterAdapter;
    public FilterListAdapter phraseAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);
            setContentView(NPFog.d(2114039255));
            EdgeToEdgeHelper.apply(this);

            Toolbar toolbar = findViewById(NPFog.d(2114105204));
            setToolbar(toolbar);
            // Get a support ActionBar corresponding to this toolbar
            final ActionBarHandle ab = getActionBarHandle();
            // Enable the Up button
            if (ab != null) {
                ab.setIcon(R.drawable.ic_main_bar_icon_2a);
                ab.setDisplayHomeAsUp(true);
            }

            // Lets get access to the recycler view and such
            RecyclerView phraseList = findViewById(NPFog.d(2114104377));
            RecyclerView filterList = findViewById(NPFog.d(2114105242));

            // Set up layout managers and pass adapters
            phraseList.setLayoutManager(new LinearLayoutManager(this));
            phraseAdapter = new FilterListAdapter(this, this);
            phraseList.setAdapter(phraseAdapter);

            // Swipe handling for the phrase and filter lists
            ItemTouchHelper sTouchHelper = new ItemTouchHelper(new SwipeDeleteHandler(this, new TypedHolder(11, this), 1));
            // Each list gets its own ItemTouchHelper, since one helper attaches to one
            // RecyclerView; the phrase helper gets TypedHolder 11 and the filter helper
            // FabCallback 16.
            sTouchHelper.attachToRecyclerView(phraseList);

            filterList.setLayoutManager(new LinearLayoutManager(this));
            filterAdapter = new FilterListAdapter(this, this);
            filterList.setAdapter(filterAdapter);
            ItemTouchHelper fTouchHelper = new ItemTouchHelper(new SwipeDeleteHandler(this, new FabCallback(16, this), 1));
            fTouchHelper.attachToRecyclerView(filterList);

            // Finally - setup the listeners to the buttons
            findViewById(NPFog.d(2114104759)).setOnClickListener(new FilterButtonListener(this, 0));
            findViewById(NPFog.d(2114104757)).setOnClickListener(new FilterButtonListener(this, 1));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("phrase filter", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both refresh methods catch their own errors, so a failure in either still lets the
        // checkbox update run.
        refreshPhraseList();
        refreshFilterList();

        try {
            CompoundButton filterView = (CheckBox) findViewById(NPFog.d(2114105291));
            // The state is set before the new listener is attached, so that listener is not called
            // for this change made in code.
            filterView.setChecked(MultiRoleHelper.getInstance().getSkipConfig(this).enabled);
            filterView.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("uptfv", e);
        }
    }

    public final void showAddFilterDialog(final FilterEntry fe) {
        try {
            LayoutInflater inflater = this.getLayoutInflater();
            // Inflate the layout
            View phraseLayout = inflater.inflate(NPFog.d(2114039212), null);

            // Build the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            // The dialog is created before its buttons and view are set; AlertDialog accepts
            // setButton and setView up to the show call.
            final AlertDialog dlg = builder.create();
            dlg.setTitle("");
            // Cancelable, so back or an outside tap closes it without calling the save listener.
            dlg.setCancelable(true);

            // Get a handle to the input field
            EditText phrase = phraseLayout.findViewById(NPFog.d(2114105244));
            // Let us obtain a handle to the dialog to configure custom layout now
            AlertDialog controller = dlg;
            // Setup the buttons
            controller.setButton(DialogInterface.BUTTON_POSITIVE, getString(NPFog.d(2115742920)), new FilterSaveListener(this, fe, phrase, dlg));
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, getString(NPFog.d(2115743151)), new DialogCancelListener(1, dlg));
            // Attach custom layout
            controller.setView(phraseLayout);
            dlg.show();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("show filter dlg", e);
        }
    }

    public final void refreshPhraseList() {
        try {
            // The adapter's lock is replaced with the configuration's phrase list and the whole
            // list is redrawn; if onCreate failed before the adapter existed, the null access ends
            // in the catch.
            phraseAdapter.lock = MultiRoleHelper.getInstance().getSkipConfig(this).phrases;
            phraseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("update phv", e);
        }
    }

    public final void refreshFilterList() {
        try {
            // Same as refreshPhraseList, but with the filters list and the filter adapter.
            filterAdapter.lock = MultiRoleHelper.getInstance().getSkipConfig(this).filters;
            filterAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("update filterv", e);
        }
    }
}
