/*
 * Makes three separate radio buttons act as one group by clearing the other two on each click.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

/** A paywall offer picked: its button is checked and the two others cleared. */
public final class RadioSelectionListener implements View.OnClickListener {
    private final RadioButton self;
    private final RadioButton other;
    private final RadioButton third;

    public RadioSelectionListener(RadioButton self, RadioButton other, RadioButton third, int index) {
        this.self = self;
        this.other = other;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        // Whichever button was checked before, these three calls always leave exactly the clicked
        // one checked.
        self.setChecked(true);
        other.setChecked(false);
        third.setChecked(false);
    }
}
