// A small replacement for the kankan wheel widget (kankan.wheel.widget), which no registry serves.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * The library interface also declares getEmptyItem and methods for data set observers.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
