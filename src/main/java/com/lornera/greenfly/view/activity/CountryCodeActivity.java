/*
 * Country code picker. It reads a JSON list of countries from the bundled country.txt asset and
 * parses it with Gson into a CountryBean. The countries are shown in a list tied to a SideBar, and
 * a FormTextWatcher on the search field handles typing.
 */
package com.lornera.greenfly.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lornera.greenfly.R;
import com.lornera.greenfly.domain.CountryBean;
import com.lornera.greenfly.view.custom.SideBar;

import app.ui.handlers.ReskinBaseActivity;
import app.ui.handlers.CountryCodeAdapter;

import app.ui.FormTextWatcher;

import com.google.gson.Gson;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import core.common.tools.logging.Logger;

public class CountryCodeActivity extends ReskinBaseActivity {
    public CountryBean countryBean = null;
    public ListView countryList = null;
    public EditText searchInput = null;
    public final String logTag = "CountryCodeActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String tag = this.logTag;
        Logger.log(tag, "Starting " + tag);
        setContentView(R.layout.activity_country_code);
        setToolbarTitleRes(R.string.country_code_title);
        this.countryList = (ListView) findViewById(R.id.countryList);
        ((SideBar) findViewById(R.id.countrySideBar)).setListView(this.countryList);
        this.searchInput = (EditText) findViewById(R.id.countrySearchInput);
        String json = "";
        // The whole asset is read in one call, with the buffer sized by available().
        // Try-with-resources closes the stream either way.
        try (InputStream stream = getResources().getAssets().open("country.txt")) {
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            json = new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CountryBean countryBean = new Gson().fromJson(json, CountryBean.class);
        this.countryBean = countryBean;
        // The adapter is set only when parsing gave a bean with a country list; otherwise the list
        // stays empty. The countries are copied into a new ArrayList, so the adapter holds its own
        // list.
        if (!(countryBean == null || countryBean.getCountries() == null)) {
            CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(this, this, new java.util.ArrayList<>(this.countryBean.getCountries()));
            this.countryList.setAdapter(countryCodeAdapter);
        }
        // The watcher is attached even when no adapter was set.
        this.searchInput.addTextChangedListener(new FormTextWatcher(6, this));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return true;
    }
}
