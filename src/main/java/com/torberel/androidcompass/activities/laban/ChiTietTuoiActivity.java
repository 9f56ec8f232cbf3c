/*
 * Starts from the extras of the intent that opened it and shows them at once. loadReading then
 * sends name, birthday, gender and direction through
 * ApiServiceProvider.getContentService().getHoroscope and fills in the reading when the answer
 * arrives. Retrofit runs both callbacks on the main thread; they close the progress dialog and
 * then show either the text or a message dialog. A change of age replaces birthday and gender,
 * redraws the dial from them and runs loadReading again, while the dial's rotation from KEY_RADIUS
 * stays.
 */
package com.torberel.androidcompass.activities.laban;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.AppHelper;
import app.model.ElementInfo;
import app.model.TypeMarker;
import app.network.ApiServiceProvider;

import common.core.base.shared.util.AppUtils;

import com.torberel.androidcompass.R;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reading for the facing direction by age, opened from the result panel of the age compass. Shows the
 * owner, the direction and the dial as it stood, and fetches the reading for that birth year, gender
 * and direction through ContentApi. "Change age" goes through ChonTuoiActivity and fetches again.
 */
public class ChiTietTuoiActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to tell the age change apart from other results.
     */
    public static final int REQUEST_CHANGE_AGE = 1;
    public Toolbar toolbar;
    public TextView ownerText, directionText, readingText;
    public ImageView compassImage;
    public Button changeAgeButton;
    /**
     * Compass-side coding: 1 male, anything else female.
     */
    public int gender;
    /**
     * Kept as the text received and passed unchanged to the server and to ChonTuoiActivity.
     */
    public String birthday, direction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chitiet_tuoi);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow only finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ownerText = findViewById(R.id.txt_giachu);
        directionText = findViewById(R.id.txt_huong);
        compassImage = findViewById(R.id.img_laban);
        readingText = findViewById(R.id.txt_loigiai);
        changeAgeButton = findViewById(R.id.btn_doi_tuoi);
        changeAgeButton.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives 0, which is shown and sent as female.
        gender = intent.getIntExtra("KEY_GENDER", 0);
        birthday = intent.getStringExtra("KEY_BIRTHDAY");
        direction = intent.getStringExtra("KEY_DIRECTION");
        // KEY_RADIUS is the rotation the dial had on the compass screen.
        compassImage.setImageResource(intent.getIntExtra("KEY_IMG_MAP", 0));
        compassImage.setRotation(intent.getFloatExtra("KEY_RADIUS", 0));
        // The direction text is formatted into the chitiet_huong string.
        directionText.setText(getString(R.string.chitiet_huong, direction));
        loadReading();
    }

    /**
     * Shows the owner and asks the server for the reading; the signed-in user's name goes with it,
     * otherwise a placeholder word.
     */
    public void loadReading() {
        // The owner line is rebuilt on every load, so after a change of age it shows the new
        // gender and birthday.
        ownerText.setText("Gia chủ: " + (gender == 1 ? "Nam, " : "Nữ, ") + birthday);
        // Cleared first so the previous age's reading is not shown while the new one loads.
        readingText.setText("");
        ElementInfo user = AppUtils.getUserInfo(this);
        // A user with an empty name counts as absent and gets the chitiet_khach word.
        String name = user != null && !TextUtils.isEmpty(user.name) ? user.name : getString(R.string.chitiet_khach);
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading_txt));
        progress.show();
        // Gender goes as its number in text, "1" for male.
        Call<TypeMarker<Object>> res = ApiServiceProvider.getContentService().getHoroscope(name, birthday, String.valueOf(gender), direction);
        res.enqueue(new Callback<TypeMarker<Object>>() {
            @Override
            public void onResponse(Call<TypeMarker<Object>> call, Response<TypeMarker<Object>> response) {
                progress.dismiss();
                TypeMarker<Object> body = response.body();
                // Retrofit gives a null body for unsuccessful HTTP answers; these are handled like
                // a failed call and show the connection error.
                if (body == null) {
                    onFailure(call, null);
                } else if (body.status != 1) {
                    AppUtils.showDialog(ChiTietTuoiActivity.this, getString(R.string.notification), body.message, 0, getString(R.string.retry), getString(R.string.close), null);
                } else {
                    // data is a JSON object of text fields, shown one per line in the server's order.
                    readingText.setText(TextUtils.join("\n", ((Map<?, ?>) body.data).values()));
                }
            }

            @Override
            public void onFailure(Call<TypeMarker<Object>> call, Throwable throwable) {
                progress.dismiss();
                // Also reached from onResponse with a null throwable, which is not read here.
                AppUtils.showDialog(ChiTietTuoiActivity.this, getString(R.string.notification), getString(R.string.connection_error), 0, getString(R.string.retry), getString(R.string.close), null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_doi_tuoi) {
            Intent intent = new Intent(this, ChonTuoiActivity.class);
            // Marks the request as coming from this screen and hands over the current birthday.
            intent.putExtra("from_chitiet", 1);
            intent.putExtra("KEY_BIRTHDAY", birthday);
            startActivityForResult(intent, REQUEST_CHANGE_AGE);
        }
    }

    /**
     * ChonTuoiActivity answers RESULT_OK with the new KEY_BIRTHDAY and KEY_GENDER; the dial follows
     * the new age and the reading is fetched again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_AGE && resultCode == RESULT_OK) {
            birthday = data.getStringExtra("KEY_BIRTHDAY");
            // Without KEY_GENDER the current gender is kept.
            gender = data.getIntExtra("KEY_GENDER", gender);
            // Only the image changes; the rotation set in onCreate stays.
            compassImage.setImageResource(AppHelper.getElementIconId(birthday, gender));
            loadReading();
        }
    }
}
