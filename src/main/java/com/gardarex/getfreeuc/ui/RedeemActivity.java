/*
 * Shows the balance read from sessionConfig and four redeem cards. Each card handler only shows
 * the same toast; none of them reads or changes the balance.
 */
package com.gardarex.getfreeuc.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.gardarex.getfreeuc.databinding.ActivityRedeemBinding;

public class RedeemActivity extends AppCompatActivity {
    ActivityRedeemBinding binding;
    SessionConfig sessionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_redeem);


        sessionConfig = new SessionConfig(this);
        // Read once at creation; the number shown is not refreshed while this screen stays open.
        int rewards = sessionConfig.getRewards();
        binding.totalCoins.setText(String.valueOf(rewards));


        // Card2 to Card4 below repeat this handler unchanged.
        binding.Card1.setOnClickListener(view -> {
            Toast.makeText(RedeemActivity.this, "You don't have sufficient balance", Toast.LENGTH_SHORT).show();

        });
        binding.Card2.setOnClickListener(view -> {
            Toast.makeText(RedeemActivity.this, "You don't have sufficient balance", Toast.LENGTH_SHORT).show();

        });
        binding.Card3.setOnClickListener(view -> {
            Toast.makeText(RedeemActivity.this, "You don't have sufficient balance", Toast.LENGTH_SHORT).show();

        });
        binding.Card4.setOnClickListener(view -> {
            Toast.makeText(RedeemActivity.this, "You don't have sufficient balance", Toast.LENGTH_SHORT).show();

        });
        // Back simply finishes, returning to whichever screen started this one.
        binding.imgBack.setOnClickListener(view -> finish());
    }
}
