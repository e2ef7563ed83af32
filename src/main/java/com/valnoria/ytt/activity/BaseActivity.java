/*
 * Base for the app's activities: onCreate inflates the subclass layout, creates a Preference,
 * binds views with ButterKnife, copies the default display size into Controller.screenWidth and
 * screenHeight, then calls initViews. Subclasses supply the context, the layout id and their own
 * view setup.
 */
package com.valnoria.ytt.activity;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valnoria.ytt.helper.Controller;
import com.valnoria.ytt.store.Preference;

public abstract class BaseActivity extends AppCompatActivity {

    Bundle bundle;
    Preference preference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        preference = new Preference(getContext());
        // Stays null on a first launch and is non-null only when the activity is being recreated.
        bundle = savedInstanceState;

        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        getScreenSize();
        // Runs last so subclass setup can use bound views and the stored screen size.
        initViews();
    }

    protected abstract Context getContext();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public void getScreenSize(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Controller.screenWidth = size.x;
        Controller.screenHeight = size.y;
    }

    public void checkStoreForRememberMe(Context context,EditText userNameText) {}
    public void checkStoreForRememberMe(Context context,EditText userNameText, EditText passwordText) {}

}
