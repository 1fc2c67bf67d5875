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

        // Back opens a new HomeActivity in place of any below it and finishes this screen, so
        // pressing back from home does not return here and no second home screen stacks up.
        binding.BackBtn.setOnClickListener(view -> {
            startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }
}
