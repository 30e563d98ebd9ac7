/*
 * Shows the privacy policy screen with a toolbar and starts a PolicyLoader on
 * MyZalriTorApp.policySource. The activity closes itself when the loader reports it finished, or
 * logs the reported error and closes when it fails. The lifecycle overrides only call through to
 * the superclass.
 */
package my.zalritor.app.policy;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import my.zalritor.app.MyZalriTorApp;

import unnamed.Diagnostics;
import unnamed.MultiTypeHolder;

public class PrivacyPolicyActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is set only when a bar exists.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_main_bar_icon);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final MultiTypeHolder errors = Diagnostics.getInstance();
        try {
            // An exception while building or starting the loader is caught by the outer catch and
            // logged, and the activity then stays open; errors the loader itself reports go to
            // onError.
            new PolicyLoader(MyZalriTorApp.policySource, this, new PolicyLoader.PolicyLoadListener() {
                @Override
                public void onFinished() {
                    PrivacyPolicyActivity.this.finish();
                }

                @Override
                public void onError(final String msg, final Exception e) {
                    Diagnostics.getInstance().logException(msg, e);
                    PrivacyPolicyActivity.this.finish();
                }
            }).start();
        }
        catch (final Exception e) {
            errors.logException("privacy policy on create", e);
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
