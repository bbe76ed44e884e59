/*
 * Settings screen whose rows each start one action. The actions are a language picker in a bottom
 * sheet, a feedback email, sharing or rating the app, and opening the terms or privacy pages
 * through LinkHelper. Choosing a language writes its code to the shared preferences held by
 * MyApplication, then restarts MainActivity in a fresh task so the whole app is rebuilt under the
 * new setting. onCreate applies the stored locale before inflating the layout, then looks up the
 * views in init before setup attaches listeners to them.
 */
package com.misalia.backgrounderaser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.misalia.backgrounderaser.R;
import com.misalia.backgrounderaser.helper.LinkHelper;
import com.misalia.backgrounderaser.helper.MyApplication;
import com.misalia.backgrounderaser.util.SharePrefrences;
import com.misalia.backgrounderaser.util.Utils;

public class SettingsActivity extends AppCompatActivity {
    private ImageView ivToolBarBack;
    private TextView tvToolBarTitle;
    private LinearLayout llSettingsLanguage, llSettingsFeedback, llSettingsShareApp, llSettingsRateUs, llSettingsTerms, llSettingsPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLocale(this);
        setContentView(R.layout.activity_setting);
        init();
        setup();
    }

    private void init() {
        ivToolBarBack = findViewById(R.id.ivToolBarBack);
        tvToolBarTitle = findViewById(R.id.tvToolBarTitle);
        llSettingsLanguage = findViewById(R.id.llSettingsLanguage);
        llSettingsFeedback = findViewById(R.id.llSettingsFeedback);
        llSettingsShareApp = findViewById(R.id.llSettingsShareApp);
        llSettingsRateUs = findViewById(R.id.llSettingsRateUs);
        llSettingsTerms = findViewById(R.id.llSettingsTerms);
        llSettingsPrivacy = findViewById(R.id.llSettingsPrivacy);
    }

    /**
     * Runs after init, because every listener here is attached to a view that init looked up.
     */
    private void setup() {
        ivToolBarBack.setOnClickListener(view -> finish());
        tvToolBarTitle.setText(getResources().getString(R.string.settings));
        llSettingsLanguage.setOnClickListener(view -> showLanguageDialog());
        llSettingsFeedback.setOnClickListener(view -> feedback());
        llSettingsShareApp.setOnClickListener(view -> LinkHelper.shareApplication(this));
        llSettingsRateUs.setOnClickListener(view -> LinkHelper.rateApplication(this));
        llSettingsTerms.setOnClickListener(view -> LinkHelper.openUrl(this, "https://docs.example/terms/pub"));
        llSettingsPrivacy.setOnClickListener(view -> LinkHelper.openUrl(this, "https://docs.example/privacy/pub"));
    }

    private void showLanguageDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_language, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
        // The views are looked up on the dialog only after its content is set and it is shown.
        // Clearing the Material sheet container's background lets the inflated layout's own
        // background show instead.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackground(null);
        LinearLayout llEnglish = dialog.findViewById(R.id.llEnglish);
        LinearLayout llChinese = dialog.findViewById(R.id.llChinese);
        LinearLayout llArabic = dialog.findViewById(R.id.llArabic);
        LinearLayout llClose = dialog.findViewById(R.id.llClose);
        // Each language row dismisses the sheet first, because changeLanguage finishes this
        // activity and a dialog left open on a finished activity would leak its window. The stored
        // value is exactly the code passed here, such as "zh".
        llEnglish.setOnClickListener(v -> {
            dialog.dismiss();
            changeLanguage("en");
        });
        llChinese.setOnClickListener(v -> {
            dialog.dismiss();
            changeLanguage("zh");
        });
        llArabic.setOnClickListener(v -> {
            dialog.dismiss();
            changeLanguage("ar");
        });
        llClose.setOnClickListener(v -> dialog.dismiss());
    }

    private void changeLanguage(String language) {
        // The language code is stored first, then MainActivity starts again in a cleared task and
        // is created under the new setting, so no screen in the old language stays behind.
        MyApplication.sharePrefrences.setPref(SharePrefrences.strLanguage, language);
        finish();
        startActivity(new Intent(getApplicationContext(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The resolveActivity check
     * means nothing happens when no such app is installed, instead of startActivity throwing.
     */
    public void feedback() {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:support@mail.example"));
        email.putExtra(Intent.EXTRA_EMAIL, "support@mail.example");
        email.putExtra(Intent.EXTRA_SUBJECT, "Support team");
        if (email.resolveActivity(getPackageManager()) != null) {
            startActivity(email);
        }
    }
}
