/*
 * Lets the user choose a place and returns it to the caller as a HoroscopeEntry under the
 * "PUTBACK_PLACE" extra. The place can come from coordinates typed in, from a geocoder address
 * search, or from rows stored in the SAVED_LOCATION table. loadPlaces fills the shared places list
 * with header rows and entries before onCreate hands that list to the adapter, which gets this
 * activity as its listener. Each entry's category tells the rows apart: 0 is a header, 1 a recent
 * row, 2 the collapsed marker and 3 a saved row.
 */
package com.torberel.androidcompass.activities.laban;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SearchPlaceEditorActionListener;
import app.location.LocationDbHelper;
import app.location.LocationListAdapter;
import app.model.HoroscopeEntry;

import com.google.android.gms.maps.model.LatLng;
import com.torberel.androidcompass.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchPlaceCustom extends AppCompatActivity implements View.OnClickListener, LocationListAdapter.LoadMoreListener, LocationListAdapter.ItemActionListener {
	public TextView toggleCoordButton, searchCoordButton;
	public LinearLayout coordLayout;
	public EditText longitudeInput, latitudeInput, searchInput;
	public RecyclerView placeList;
	/**
	 * When this is false and there are more than three recent rows, loadPlaces shows only three of
	 * them and then a marker row.
	 */
	public boolean expanded;
	public ArrayList<HoroscopeEntry> places;
	public LocationDbHelper dbHelper;
	public LocationListAdapter placeAdapter;
	public ImageButton backButton;
	public ImageView searchIcon;
	
	public String moreInfoText;
	
	
	public SearchPlaceCustom() {
		places = new ArrayList<HoroscopeEntry>();
		expanded = false;
	}
	  
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchplace_custom);
        
        toggleCoordButton = (TextView) findViewById(R.id.btn_input_toado);
        searchCoordButton = (TextView) findViewById(R.id.btn_search_toado);
        coordLayout = (LinearLayout) findViewById(R.id.layout_input_toado);
        longitudeInput = (EditText) findViewById(R.id.edt_kinhdo);
        latitudeInput = (EditText) findViewById(R.id.edt_vido);
        searchInput = (EditText) findViewById(R.id.edt_search);
        placeList = (RecyclerView) findViewById(R.id.rev_listlocation);
        searchIcon = (ImageView) findViewById(R.id.btn_search);
        backButton = (ImageButton) findViewById(R.id.btn_back);
                
        
		dbHelper = new LocationDbHelper(this);
		
		searchInput.setFocusableInTouchMode(true);
		InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the soft keyboard on the search field. SHOW_IMPLICIT lets the system decline if
		// the user did not ask for input.
		mgr.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);

		searchInput.setOnEditorActionListener(new SearchPlaceEditorActionListener(this));

	    moreInfoText = getString(R.string.noti_place_moreinfo);
        
	    searchIcon.setOnClickListener(this);
	    toggleCoordButton.setOnClickListener(this);
        searchCoordButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // The places list has to be filled before the adapter is built from it below.
        loadPlaces();
        
        placeAdapter = new LocationListAdapter(this, places, "PUTBACK_PLACE", this, this);
        placeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        placeList.setHasFixedSize(true);
        placeList.setAdapter(placeAdapter);
    }
	  
	/**
	 * Rebuilds places in order: a recent-places header, then status 0 rows, then a saved-places
	 * header, then status 1 rows from the highest id down. Columns 0 to 3 are read as number,
	 * detail, title and description.
	 */
	public void loadPlaces() {
		places.clear();
		
		HoroscopeEntry place;
		
		SQLiteDatabase mydatabase = dbHelper.getWritableDatabase();
		long count = 0;
		

        List<HoroscopeEntry> listItem = new ArrayList<HoroscopeEntry>();

        try {
			Cursor cursorVal = mydatabase.rawQuery("SELECT * FROM SAVED_LOCATION WHERE status = 0", null);
			
			if (cursorVal.moveToFirst()) {
			     do {
			    	place = new HoroscopeEntry();
			    	place.number = cursorVal.getInt(0);
			    	place.detail = cursorVal.getString(1);		    
				    place.title = cursorVal.getString(2);		    
				    place.description = cursorVal.getString(3);
				    listItem.add(place);
			     } while(cursorVal.moveToNext());
			}
			
			dbHelper.close();
			mydatabase = null;
			cursorVal.close();
        } catch(Exception e) {
        	e.printStackTrace();
        }  
        
		count = listItem.size();

		// With 5 recent rows and expanded false, the list gets the header, the first 3 rows and a
		// category 2 marker, which is 5 entries. A row with a null detail is skipped, so fewer
		// than 3 may appear.
		if (count > 0) {
			place = new HoroscopeEntry();
			place.detail = "Địa điểm tìm kiếm gần đây";
			place.category = 0;
			places.add(place);

			if (count > 3 && !expanded) {
				for (int i = 0; i < 3; i++) {
			    	place = listItem.get(i);
			    	if (place != null && place.detail != null) {
	    				place.category = 1;
	    				places.add(place);
			    	}
				}
				
				place = new HoroscopeEntry();
				place.category = 2;
				places.add(place);
			}
			else {
				for (int i = 0; i < count; i++) {
			    	place = listItem.get(i);
			    	if (place != null && place.detail != null) {
	    				place.category = 1;
	    				places.add(place);
			    	}
				}
			}
		}

		mydatabase = dbHelper.getWritableDatabase();
		count = 0;
		try {
			// If this query fails, count stays 0 and no saved-places header is added.
			SQLiteStatement programmedQuery = mydatabase.compileStatement("SELECT MAX(id) FROM SAVED_LOCATION WHERE status = 1");
			count = (int) programmedQuery.simpleQueryForLong();
			mydatabase.close();
		} catch(Exception e) {}

		if (count > 0) {
			place = new HoroscopeEntry();
			place.detail = "Địa điểm đã lưu";
			place.category = 0;
			places.add(place);
		}

		long id = 0;

		mydatabase = dbHelper.getWritableDatabase();
		try {
			SQLiteStatement programmedQuery = mydatabase.compileStatement("SELECT MAX(id) FROM SAVED_LOCATION");
			id = programmedQuery.simpleQueryForLong();
			mydatabase.close();
		} catch(Exception e) {}
		
		// Every id from the table's highest down to 1 is tried one at a time. An id that is
		// missing or not saved leaves the cursor empty, so getInt throws and detail stays null.
		// That entry is then not added. For example, with ids 1 to 5 where only 2 and 4 have
		// status 1, the list gets entry 4 and then entry 2.
		for (int i = (int) id; i >= 1; i--) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursorVal = null;
			place = new HoroscopeEntry();
			
        	try {
				cursorVal = db.rawQuery("SELECT * FROM SAVED_LOCATION WHERE id =" + i + "  and (status = 1)", null);
	    		    	    	
				cursorVal.moveToFirst();
				place.number = cursorVal.getInt(0);
				place.detail = cursorVal.getString(1);
				place.title = cursorVal.getString(2);
				place.description = cursorVal.getString(3);
				dbHelper.close();
				db = null;
				cursorVal.close();
	        } catch(Exception e) {
	        	e.printStackTrace();
			} finally {
				if (cursorVal != null) cursorVal.close();
			}
        	
        	place.category = 3;
        	if (place.detail != null) {
        		places.add(place);
        	}
		}
	}
	
	// Show the save place dialog
	public void showSavePlaceDialog(final LatLng latLng, final String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(R.string.noti_place_dialog_title));
		builder.setMessage(msg);
		
		builder.setPositiveButton(getResources().getString(R.string.noti_place_dialog_done), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) { 
				
				// return place entry
				HoroscopeEntry place = new HoroscopeEntry();
				place.title = "" + latLng.latitude;
				place.description = "" + latLng.longitude;

				Intent intent = new Intent();
                intent.putExtra("PUTBACK_PLACE", place);
                SearchPlaceCustom.this.setResult(Activity.RESULT_OK, intent);
                SearchPlaceCustom.this.finish();
				
		        // This runs after finish has been called, so the row is still written. The last
		        // argument 0 is the same status value that loadPlaces reads as a recent row.
		        dbHelper.saveLocation(msg, ""+latLng.latitude, ""+latLng.longitude, 0);
			}
		});
		
		// The edit button only closes the dialog and makes the search field focusable again, so
		// the user can change the query.
		builder.setNegativeButton(getResources().getString(R.string.noti_place_dialog_edit), new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
			    dialog.cancel();
				searchInput.setFocusable(true);
				searchInput.setFocusableInTouchMode(true);
			  }
		});
		
		builder.create().show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_input_toado:
				coordLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_search_toado:			
				String kinhdo = longitudeInput.getText().toString();
				String vido = latitudeInput.getText().toString();
				
				boolean ok = false;
				// Each value must match the whole pattern, which needs a dot. So "105.8" and "-6."
				// pass, but "105" fails and shows the error toast.
				if((Pattern.matches("(-?[0-9]*)\\.([0-9]*)",kinhdo)) && (Pattern.matches("(-?[0-9]*)\\.([0-9]*)",vido))) {
					ok=true;
				} else {
					Toast.makeText(this, getResources().getString(R.string.notify_error_data), Toast.LENGTH_SHORT).show();
				}
				
				if (ok) {
					HoroscopeEntry place = new HoroscopeEntry();
					// title takes the latitude and description the longitude, as MapActivity reads them.
					place.title = vido;		
					place.description = kinhdo;

					Intent intent = new Intent();
	                intent.putExtra("PUTBACK_PLACE", place);
	                SearchPlaceCustom.this.setResult(Activity.RESULT_OK, intent);
	                SearchPlaceCustom.this.finish();
				}
				
				break;
			case R.id.btn_search:
				searchAddress(searchInput.getText().toString());
				
				break;
			case R.id.btn_back:
				// The back button returns RESULT_CANCELED, with no place attached.
				setResult(RESULT_CANCELED);
				finish();
				break;
		}
	}
	
	/**
	 * Looks up at most 5 matches for the text. If none are found, it shows a hint toast and puts
	 * focus back on the search field. If no geocoder is present on the device, nothing happens.
	 */
	public void searchAddress(String address) {
		if (Geocoder.isPresent()) {
			try {
			Geocoder gc = new Geocoder(this);
			List<Address> addresses= gc.getFromLocationName(address, 5); // get the found Address Objects
			
			if(addresses.size() < 1) {
				searchInput.requestFocus();
				searchInput.setFocusable(true);
				searchInput.setNextFocusDownId(R.id.edt_search);
				searchInput.setFocusableInTouchMode(true);
				Toast.makeText(this, moreInfoText, Toast.LENGTH_SHORT).show();
			}
			
			for(Address a : addresses){
			    if(a.hasLatitude() && a.hasLongitude()){
			       // One dialog is opened per match that has coordinates, each with that match's
			       // first address line.
			       showSavePlaceDialog(new LatLng(a.getLatitude(), a.getLongitude()), a.getAddressLine(0));
			    }
			}
			} catch (IOException e) {
				// A failed lookup is only logged, and the user sees no message.
				Log.d("Errr", "errr");
				e.printStackTrace();
		}
			
		}
	}
}
