/*
 * Runs a one-spin prize wheel screen and credits the won points to the stored reward total.
 * onCreate shows the saved total, fills the wheel with twelve slices and sets a listener that
 * fires when the spin animation ends. A tap on the spin button picks a random target, stores the
 * spin time and starts the wheel, then swaps itself for the tomorrow button. When the wheel stops,
 * the listener reads the slice's number through a constant table, saves the time and opens a
 * bottom sheet: a zero shows a try-again sheet, any other value shows a win sheet whose button
 * adds the points, refreshes both balances and closes the screen.
 */
package com.gardarex.getfreeuc.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gardarex.getfreeuc.AppConstants;
import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.gardarex.getfreeuc.databinding.ActivitySpinnerBinding;
import com.gardarex.getfreeuc.wheel.WheelItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class SpinnerActivity extends AppCompatActivity {
ActivitySpinnerBinding binding;
/**
 * Slice data in wheel order; the wheel keeps this same list, so an item's index here is its slice
 * index on the wheel.
 */
ArrayList<WheelItem> items=new ArrayList<>();
private int target;
private int rewards=0;
int DailyCountUc=0;
SessionConfig sessionConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
binding= DataBindingUtil.setContentView(this,R.layout.activity_spinner);
        sessionConfig=new SessionConfig(SpinnerActivity.this);
        // This local hides the rewards field; the field, not this value, is what the rotation
        // listener adds at its end.
        int rewards = sessionConfig.getRewards();
        binding.totalCoins.setText(String.valueOf(rewards));
setSpinnerITems();
        binding.spinningWheel.addWheelItems(items);

        binding.spinningWheel.setOnRotationListener(() -> {
            // target comes from the last startSpinner call; this table and the position table used
            // there must stay paired so the slice read here is the one the wheel stops on.
            int number = binding.spinningWheel.getWheelItems().get(AppConstants.SPINNER_GET_ITEM_ARRAY[target]).getNumber();
            // The try-again slice (index 9 in setSpinnerITems) carries 0, so stopping there shows
            // the better-luck sheet and credits nothing.
            if (number==0){
                binding.totalCoins.setText("Try Again");
                sessionConfig.setTokenDailyTimeStamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                BottomSheetDialog dailog=new BottomSheetDialog(SpinnerActivity.this);
                dailog.setContentView(R.layout.dialog_better_luck);

                TextView txt=dailog.findViewById(R.id.CancelBtnDailog);
                txt.setOnClickListener(view -> {
                    dailog.dismiss();
                });
                // A tap outside the sheet won't close it; its button does.
                dailog.show(); dailog.setCanceledOnTouchOutside(false);
            }
            else {
                binding.totalCoins.setText("You have won " + number + " Points");
                sessionConfig.setTokenDailyTimeStamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                BottomSheetDialog dailog = new BottomSheetDialog(SpinnerActivity.this);
                dailog.setContentView(R.layout.dialog_woncoins);
                TextView textView = dailog.findViewById(R.id.DialogWonPoints);
                TextView txt = dailog.findViewById(R.id.AddWallet);
                textView.setText("You have won " + number + " Points");

                // Points are credited only here: the stored total is read, raised by number and
                // written back, then both labels show the new sum, e.g. 120 stored plus 35 won
                // gives 155.
                txt.setOnClickListener(view -> {
                    startActivity(new Intent(SpinnerActivity.this, CoinAddedActivity.class));
                    int currentRewards = sessionConfig.getRewards();
                    sessionConfig.setRewards(currentRewards + number);
                    binding.totalCoins.setText(String.valueOf(currentRewards+number));
                    // totalBalance is a static view on the home screen; while it is null the
                    // update is skipped.
                    if (HomeActivity.totalBalance != null) HomeActivity.totalBalance.setText(String.valueOf(number+currentRewards));

                    dailog.dismiss();
                    finish();
                });
                dailog.show();
                dailog.setCanceledOnTouchOutside(false    );
            }
            // Runs after either sheet opens, before any tap, and sets the label to the stored
            // total; the won points are not in it yet.
            sessionConfig.setRewards(sessionConfig.getRewards() + this.rewards);
            binding.totalCoins.setText(String.valueOf(sessionConfig.getRewards()));
            Log.d("rewards", "" + this.rewards);
        });

        // Hiding the spin button after the first tap allows one spin per visit to this screen.
        binding.SpinBtn.setOnClickListener(v -> {
            startSpinner();
            binding.SpinBtn.setVisibility(View.GONE);
            binding.TomorrowBtn.setVisibility(View.VISIBLE);

        });

        binding.imgBack.setOnClickListener(view -> {finish();});
    }
    /**
     * Order matters: each index must match what the constant tables used in the rotation listener
     * and startSpinner expect.
     */
    public void setSpinnerITems(){
        items.add(new WheelItem(Color.parseColor("#EC8B5E"), "6 0", 60));
        items.add(new WheelItem(Color.parseColor("#141A46"),"0 5", 5));
        items.add(new WheelItem(Color.parseColor("#EC8B5E"), "3 5", 35));
        items.add(new WheelItem(Color.parseColor("#141A46"), "1 0", 10));
        items.add(new WheelItem(Color.parseColor("#EC8B5E"), "4 0", 40));
        items.add(new WheelItem(Color.parseColor("#141A46"), "2 0", 20));
        items.add(new WheelItem(Color.parseColor("#EC8B5E"), "4 5", 45));
        items.add(new WheelItem(Color.parseColor("#141A46"), "1 5", 15));
        items.add(new WheelItem(Color.parseColor("#EC8B5E"), "2 5", 25));
        // The only slice with an image and no text; its number 0 marks a loss.
        items.add(new WheelItem(Color.parseColor("#141A46"), BitmapFactory.decodeResource(this.getApplication().getResources(), R.drawable.try_again)
                ,"",  0));
        items.add(new WheelItem(Color.parseColor("#EC8B5E"), "5 0", 50));
        items.add(new WheelItem(Color.parseColor("#141A46"), "3 0", 30));

    }
    private void startSpinner() {

        // nextInt(3) gives 0, 1 or 2, so only the first three entries of each constant table are
        // used.
        target = new Random().nextInt(3);
        DailyCountUc++;
        // Saved when the spin starts; the token timestamp is saved separately when it ends.
        sessionConfig.setSpinWinDailyTime(String.valueOf(Calendar.getInstance().getTimeInMillis()));

        binding.spinningWheel.rotateWheelTo(AppConstants.SPINNER_SELECT_POSITION_ARRAY[target]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A spin still turning when the screen goes would show its sheet on a window that is gone.
        binding.spinningWheel.setOnRotationListener(null);
    }
}
