/*
 * Runs an address search on SearchPlaceCustom when the keyboard's search action is pressed, using
 * the current text of searchInput.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torberel.androidcompass.activities.laban.SearchPlaceCustom;

public class SearchPlaceEditorActionListener implements
    TextView.OnEditorActionListener {
    public final SearchPlaceCustom searchPlace;

    public SearchPlaceEditorActionListener(SearchPlaceCustom searchPlace) {
        this.searchPlace = searchPlace;
    }

    @Override
    public boolean onEditorAction(TextView exampleView,
        int actionId, KeyEvent event) {
            // Both paths return false, so the action is never reported as handled and the editor's
            // default handling still runs; other action ids start no search.
            switch(actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    searchPlace.searchAddress(
                        searchPlace.searchInput.getText()
                            .toString());
                    break;
                default:
                    return false;
            }
            return false;
    }
}
