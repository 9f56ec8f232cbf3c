/*
 * Shows a RecyclerView list of HoroscopeEntry items in which each entry's category picks the row
 * kind: location rows, a load-more row, or a section title. For location rows, detail is the place
 * name, title and description are shown as latitude and longitude, and number is the
 * SAVED_LOCATION row id. Tapping a location row returns the entry to the calling activity under
 * extraKey and finishes that activity. The save and delete buttons write to or remove from the
 * LocationDbHelper table, then ask the hosting SearchPlaceCustom to reload places and refresh its
 * adapter. Both listener fields are cast to SearchPlaceCustom at click time, so the hosts passed
 * in must be that class.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HoroscopeEntry;

import androidx.appcompat.app.AlertDialog;

import com.torberel.androidcompass.R;
import com.torberel.androidcompass.activities.laban.SearchPlaceCustom;

import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter{

    /**
     * The constructor keeps the caller's list by reference, so changes the host makes to it show
     * after notifyDataSetChanged.
     */
    public ArrayList<HoroscopeEntry> locations = new ArrayList<>();
    public Activity activity;
    /**
     * Intent extra key under which a tapped entry is handed back to the caller.
     */
    public String extraKey;
    public LoadMoreListener loadMoreListener;
    public ItemActionListener actionListener;

    /**
     * Both interfaces declare no methods; the adapter only uses them to cast the listeners to
     * SearchPlaceCustom.
     */
    public interface LoadMoreListener{

    }
    public interface ItemActionListener{

    }

    public LocationListAdapter(Activity activity, ArrayList<HoroscopeEntry> locations, String extraKey, LoadMoreListener loadMoreListener,ItemActionListener actionListener) {
        this.activity = activity;
        this.locations = locations;
        this.extraKey = extraKey;
        this.loadMoreListener = loadMoreListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
    // view types: 1 and 3 are location rows, 2 is the load-more row, anything else a title row
    @Override
    public int getItemViewType(int position) {
        // The category value itself is the view type, so onCreateViewHolder and onBindViewHolder
        // switch on the same number; for example, category 0 or 5 yields a title row.
        return locations.get(position).category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1 || viewType == 3){
            return new LocationViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_location, parent, false));
        }else if (viewType == 2){
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_load_more, parent, false));
        }else{
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_title_location, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The casts below rely on this category matching the type the holder was created for;
            // any exception, such as a ClassCastException, is printed and the row is left unbound.
            int type = locations.get(position).category;
            switch (type) {
                case 1:
                    LocationViewHolder lvHolder = (LocationViewHolder) holder;
                    //entry data
                    lvHolder.bind(locations.get(position));
                    //return the selected location as the activity result
                    lvHolder.layItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent localIntent = new Intent();
                            // position is captured at bind time, so the extra is whatever entry
                            // sits at that index when the click happens.
                            localIntent.putExtra(extraKey, locations.get(position));
                            // RESULT_OK with the entry lets the launching activity read it in its
                            // result callback; finish then closes this screen.
                            activity.setResult(Activity.RESULT_OK, localIntent);
                            activity.finish();
                        }
                    });
                    break;
                // Category 3 binds exactly like category 1; bind hides the save button for it.
                case 3:
                    LocationViewHolder lvHolder2 = (LocationViewHolder) holder;
                    lvHolder2.bind(locations.get(position));
                    //return the selected location as the activity result
                    lvHolder2.layItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent localIntent = new Intent();
                            localIntent.putExtra(extraKey, locations.get(position));
                            activity.setResult(Activity.RESULT_OK, localIntent);
                            activity.finish();
                        }
                    });
                    break;
                // The load-more row has no per-position data; its click handler is set once in
                // LoadMoreViewHolder.
                case 2:
                    break;
                default:
                    TitleViewHolder tvHolder = (TitleViewHolder) holder;
                    HoroscopeEntry entry = locations.get(position);
                    // Title rows show the entry's detail as their heading text.
                    tvHolder.titleView.setText(entry.detail);
                    break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            // The load-more layout uses the same label id as the title layout.
            titleView = (TextView) itemView.findViewById(R.id.lbl_title_listlocaiton);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // expanded is set before loadPlaces runs so the reload sees it; the refresh
                    // goes through the host's placeAdapter field rather than this adapter
                    // directly.
                    if (loadMoreListener != null){
                        ((SearchPlaceCustom) loadMoreListener).expanded = true;
                        ((SearchPlaceCustom) loadMoreListener).loadPlaces();
                        ((SearchPlaceCustom) loadMoreListener).placeAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.lbl_title_listlocaiton);
        }
    }
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameLabel;
        public TextView latLonLabel;
        /**
         * The context comes from the row view and is used both for the dialog and for opening the
         * database.
         */
        public Context context;
        public ImageView deleteButton;
        public ImageView saveButton;
        public LinearLayout layItem;
        //string language
        public String alertTitle;
        public String alertMessage;
        public String deleteText;
        public String cancelText;
        public String latitudeText;
        public String longitudeText;
        public LocationViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);
            saveButton = (ImageView) itemView.findViewById(R.id.img_save_insert);
            layItem = (LinearLayout) itemView.findViewById(R.id.lay_item);
            latLonLabel = (TextView) itemView.findViewById(R.id.lbl_latlon);
            nameLabel = (TextView) itemView.findViewById(R.id.lbl_namelocation);
            // These strings are resolved once per holder, so each bind only concatenates them.
            cancelText = context.getResources().getString(R.string.lbl_action_cancel);
            deleteText = context.getResources().getString(R.string.lbl_action_delete);
            alertTitle = context.getResources().getString(R.string.lbl_alert_delete);
            alertMessage = context.getResources().getString(R.string.lbl_message_delete);
            latitudeText = context.getResources().getString(R.string.lbl_latitude);
            longitudeText = context.getResources().getString(R.string.lbl_longitude);
        }

        /**
         * Listeners are replaced on every bind, so a recycled holder acts on the entry it now
         * shows, not the one it was first bound to.
         */
        public void bind(final HoroscopeEntry entry) {
            //location name
            nameLabel.setText(entry.detail);
            //latitude and longitude text
            latLonLabel.setText(latitudeText + ": " + entry.title + "\n" + longitudeText + ": " + entry.description);
            //delete button click
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(alertTitle);
                    builder.setMessage(alertMessage);
                    builder.setPositiveButton(deleteText, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int arg1) {
                            //delete location
                            LocationDbHelper helper = new LocationDbHelper(context);
                            // number is the SAVED_LOCATION id, passed as a bound argument in its
                            // decimal text form; for example, 7 becomes "7".
                            int index = entry.number;
                            SQLiteDatabase database1 = helper.getWritableDatabase();
                            // If no row has that id, nothing is removed and the reload below still
                            // runs.
                            database1.delete("SAVED_LOCATION", "id = ?", new String[] { "" + index });
                            database1.close();
                            ((SearchPlaceCustom) actionListener).loadPlaces();
                            ((SearchPlaceCustom) actionListener).placeAdapter.notifyDataSetChanged();
                            // The dialog closes only after the host has reloaded and refreshed the
                            // list.
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dlg = builder.create();
                    dlg.show();
                }
            });
            //event for save button click
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationDbHelper helper = new LocationDbHelper(context);
                    // Stores status 1 with the shown name, latitude and longitude; "" +
                    // entry.title turns a null title into the text "null". saveLocation swallows
                    // its own errors, so the reload below runs either way.
                    helper.saveLocation(entry.detail,"" + entry.title,entry.description,1);
                    ((SearchPlaceCustom) actionListener).loadPlaces();
                    ((SearchPlaceCustom) actionListener).placeAdapter.notifyDataSetChanged();
                }
            });
            //hide save button for type 3 entries
            saveButton.setVisibility(entry.category == 3 ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
