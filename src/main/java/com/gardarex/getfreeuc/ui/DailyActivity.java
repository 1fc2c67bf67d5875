/*
 * Runs the daily reward screen. It shows the balance read from sessionConfig and draws one number
 * from 0 to 8 when the screen is created. Tapping the claim button saves the current time as the
 * daily timestamp and opens a bottom sheet: 0 shows a try-again sheet, and any other value offers
 * that many points. Confirming adds the points, refreshes the home balance view if there is one,
 * opens CoinAddedActivity and finishes. Whether the claim button or the Tomorrow button shows is
 * decided once in onCreate, from the saved timestamp.
 */
package com.gardarex.getfreeuc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.gardarex.getfreeuc.databinding.ActivityDailyBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Random;

public class DailyActivity extends AppCompatActivity {

    ActivityDailyBinding binding;
    Random rnd;
    int randomnumber;
    SessionConfig sessionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_daily);

        sessionConfig =new SessionConfig(this);

        rnd = new Random();
        // nextInt(9) gives 0 to 8 and is drawn once per screen creation, so each tap on the claim
        // button sees the same value; 0 is a loss and 1 to 8 is the number of points.
        randomnumber = rnd.nextInt(9);
        int rewards = sessionConfig.getRewards();
        binding.totalCoins.setText(String.valueOf(rewards));

        binding.imgBack.setOnClickListener(view -> finish());
        binding.AddWallet.setOnClickListener(view -> {


            if (randomnumber==0){

                binding.totalCoins.setText("Try Again");

                // The losing branch also saves the timestamp, so the next time this screen is
                // created on the same day it shows the Tomorrow button.
                sessionConfig.setTokenDailyTimeStamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                BottomSheetDialog dialog = new BottomSheetDialog(DailyActivity.this);
                dialog.setContentView(R.layout.dialog_better_luck);
                TextView TrybetterChance = dialog.findViewById(R.id.CancelBtnDailog);

                TrybetterChance.setOnClickListener(view1 -> dialog.dismiss());

                dialog.show();
                // Called after show; from then on a tap outside the sheet does not close it, so
                // the sheet's own button is the way out.
                dialog.setCanceledOnTouchOutside(false);


            }

            else {

                sessionConfig.setTokenDailyTimeStamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                BottomSheetDialog dialog = new BottomSheetDialog(DailyActivity.this);
                dialog.setContentView(R.layout.dialog_woncoins);
                TextView WonPoinTs = dialog.findViewById(R.id.DialogWonPoints);
                TextView Confirm = dialog.findViewById(R.id.AddWallet);
                WonPoinTs.setText("You have won " + randomnumber + " Points");


                Confirm.setOnClickListener(view1 -> {
                    startActivity(new Intent(DailyActivity.this, CoinAddedActivity.class));
                    // The balance is read again here instead of reusing the value shown at
                    // creation, so points added elsewhere in the meantime are kept; for example,
                    // stored 20 and a draw of 3 saves and shows 23.
                    int currentRewards = sessionConfig.getRewards();
                    sessionConfig.setRewards(currentRewards + randomnumber);
                    binding.totalCoins.setText(String.valueOf(currentRewards + randomnumber));

                    // HomeActivity holds its balance view in a static field, so this screen
                    // updates it directly once a home screen has been created.
                    if (HomeActivity.totalBalance != null) HomeActivity.totalBalance.setText(String.valueOf(currentRewards + randomnumber));

                    dialog.dismiss();

                    // CoinAddedActivity was started first, so closing this screen leaves the
                    // confirmation screen on top.
                    finish();
                });

                dialog.show();
                dialog.setCanceledOnTouchOutside(false);

            }

        });


        //Time Handling
        if (!sessionConfig.getTokenDailyTimeStamp().equals("")){

            Calendar now = Calendar.getInstance();

            Calendar savedCalendar = Calendar.getInstance();
            // Long.parseLong needs the stored value to be a millisecond count as written by the
            // claim handler; any other non-empty text would throw NumberFormatException.
            savedCalendar.setTimeInMillis(Long.parseLong(sessionConfig.getTokenDailyTimeStamp()));



            int today = now.get(Calendar.DAY_OF_YEAR);
            int saved = savedCalendar.get(Calendar.DAY_OF_YEAR);

            // The claim is open when the saved day of the year is below today's, for example
            // saved 40 and today 41, or the saved day is in an earlier year. On the same day, the
            // Tomorrow button is shown instead.
            if (saved < today || savedCalendar.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
                binding.TomorrowBtn.setVisibility(View.GONE);
                binding.AddWallet.setVisibility(View.VISIBLE);
            } else {
                binding.TomorrowBtn.setVisibility(View.VISIBLE);
                binding.AddWallet.setVisibility(View.GONE);
            }



        }

        else{
            // With no timestamp saved yet, the claim is open.
            binding.TomorrowBtn.setVisibility(View.GONE);
            binding.AddWallet.setVisibility(View.VISIBLE);
        }




    }
}
