package com.gardarex.getfreeuc.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.databinding.ActivityCoinAddedBinding;

public class CoinAddedActivity extends AppCompatActivity {

    ActivityCoinAddedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_coin_added);

        // Back opens a new HomeActivity and finishes this screen, so pressing back from home does
        // not return here.
        binding.BackBtn.setOnClickListener(view -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });
    }
}
