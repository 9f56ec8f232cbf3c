/*
 * Supplies list rows for LaBanSoActivity, each a single-choice item whose text is the matching
 * degrees entry followed by a degree sign.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torberel.androidcompass.activities.laban.LaBanSoActivity;

public class LaBanSoDegreeAdapter extends ArrayAdapter<String> {
    public final LaBanSoActivity activity;
    public final LayoutInflater inflater;
    public final String[] degrees;

    public LaBanSoDegreeAdapter(final LaBanSoActivity activity,
        final Context context, final int textViewResourceId,
        final String[] objects, LayoutInflater inflater,
        final String[] degrees) {
            // The row count comes from objects passed to the superclass, while getView reads
            // degrees, so degrees needs at least as many entries as objects or getView throws
            // ArrayIndexOutOfBoundsException.
            super(context, textViewResourceId, objects);
            this.activity = activity;
            this.inflater = inflater;
            this.degrees = degrees;
    }

    @Override
    public View getView(int position, View cnvtView,
        ViewGroup pParent) {
            // A recycled row is reused and only its text is reset, so an entry "45" shows as
            // "45°".
            if (cnvtView == null) {
                cnvtView = inflater.inflate(
                    android.R.layout.simple_list_item_single_choice,
                    pParent, false);
            }
            ((TextView) cnvtView.findViewById(android.R.id.text1))
                .setText(degrees[position] + "\u00b0");
            return cnvtView;

        }
}
