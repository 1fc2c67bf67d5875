/*
 * Runs the main screen. It shows the balance read from sessionConfig and publishes its balance
 * view through a static field so game screens can update it. It links the toolbar to the
 * navigation drawer and fills the drawer list by pairing two resource arrays by index. Cards open
 * the game and redeem screens, the rate button opens the app's store listing, and back must be
 * pressed twice within two seconds to leave.
 */
package com.gardarex.getfreeuc.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarex.getfreeuc.Adapter.DrawerAdapter;
import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.gardarex.getfreeuc.databinding.ActivityHomeBinding;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    ActivityHomeBinding binding;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    /**
     * Drawer entries, appended in onCreate in the same order as the resource arrays.
     */
    List<Model> models = new ArrayList<>();
    /**
     * Each onCreate overwrites this with the newest home screen's balance view.
     */
    public static TextView totalBalance;
    SessionConfig sessionConfig;

    Boolean doubleTapBack = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_home);

        sessionConfig = new SessionConfig(this);


        // Game screens update this view when they add points. Until a home screen is created it
        // is null, and they leave it alone.
        totalBalance = binding.totalBalanceText;


        int rewards = sessionConfig.getRewards();
        binding.totalBalanceText.setText(String.valueOf(rewards));

        drawerLayout = binding.drawerLayout;
        toolbar =binding.toolbar;

        setSupportActionBar(toolbar);
        // The toggle drives the toolbar's drawer icon. Added as a drawer listener, it moves with
        // the drawer, and syncState sets the icon to match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.Open,
                R.string.Close



        );

        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.black));
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The drawer list sits inside the first header view of the navigation view, not in the
        // activity layout.
        View view = binding.navView.getHeaderView(0);

        RecyclerView drawerRecycler = view.findViewById(R.id.drawer_recycler);


        TypedArray images = getResources().obtainTypedArray(R.array.drawerimages);
        String[] names = getResources().getStringArray(R.array.drawernames);


        // The loop runs over the names, and the i-th image is paired with the i-th name, so the
        // two arrays must list entries in the same order.
        for (int i = 0 ;i < names.length; i++){
            Model model = new Model(images.getResourceId(i,0),names[i]);
            models.add(model);
        }
        // TypedArray must be recycled after use; it is not read after this point.
        images.recycle();

        DrawerAdapter drawerAdapter = new DrawerAdapter(models,this);
        drawerRecycler.setAdapter(drawerAdapter);


        binding.ScratchCard.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this,ScratchActivity.class)));

        binding.DailyCard.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, DailyActivity.class)));

        binding.SpinWheelCard.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, SpinnerActivity.class)));

        binding.NumberCard.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, NumberActivity.class)));

        binding.RedeemBtn.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, RedeemActivity.class)));

        // The package name is appended to whichever prefix is chosen below.
        binding.RateApp.setOnClickListener(v -> {
            String url ;
            try{
                // getPackageInfo throws NameNotFoundException when the named package is not
                // installed, and that switches to the web address.
                getPackageManager().getPackageInfo("com.android.vending",0);
                url = "market://details?id=";
            }
            catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
                url = "https://play.google.com/store/apps/details?id=";
            }

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + getPackageName())));
        });

    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and sets the flag, and a delayed task clears it after 2000
        // ms. Only a second press inside that window goes to the default back handling and finish.
        if (doubleTapBack){

            super.onBackPressed();
            finish();
        }

        else{
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            doubleTapBack = true;
            // Handler() uses the current thread's looper; here that is the main thread, so the
            // flag is reset on the same thread that reads it.
            new Handler().postDelayed(() -> doubleTapBack = false,2000);
        }

    }
}
