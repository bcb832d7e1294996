/*
 * Abstract base for activities: it turns on vector drawables from resources, wraps every base
 * context with ViewPump so its inflation interceptors apply, and locks screens to portrait.
 * initActionbar replaces the support action bar's content with a custom layout that shows the
 * current user's full name and, optionally, a navigation button.
 */
package com.dravimex.deliver.UI;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dravimex.deliver.R;
import com.dravimex.deliver.infrastructure.AppContext;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Runs once when the class loads, before any subclass instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Requires a theme that supplies a support action bar and a logged-in user in AppContext;
     * otherwise a NullPointerException is thrown.
     */
    public void initActionbar(boolean showLogoutButton) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDefaultDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(false);


        actionBar.setCustomView(R.layout.custom_actionbar);
        actionBar.getCustomView().findViewById(R.id.action_bar_navi).setVisibility(showLogoutButton ? View.VISIBLE : View.GONE);
        // The custom view sits inside a Toolbar; zeroing its insets and padding lets the custom
        // layout span the full width.
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setPadding(0, 0, 0, 0);
        ((TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title)).setText(AppContext.getCurrentUser().getFullName());
    }


}
