/*
 * Runs the scratch-card game. It draws a hidden number from 0 to 8 on creation and shows the card
 * unless the scratch timestamp is from today. When more than half of the card is scratched, the
 * result appears once. Any nonzero number saves the timestamp and offers that many points;
 * confirming adds them, refreshes the home balance view if set, opens CoinAddedActivity and
 * finishes. A 0 shows a try-again sheet and saves nothing.
 */
package com.gardarex.getfreeuc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.gardarex.getfreeuc.databinding.ActivityScratchBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;
import java.util.Random;

public class ScratchActivity extends AppCompatActivity {

    ActivityScratchBinding binding;
    Random rnd;
    /**
     * Drawn in onCreate; 0 means a loss and 1 to 8 the points won.
     */
    int randomnumber = 0;
    /**
     * Set the first time the result is shown, so later percent reports on the same screen do
     * nothing.
     */
    boolean resultShown = false;
    SessionConfig sessionConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_scratch);

        rnd = new Random();
        randomnumber = rnd.nextInt(9);

        sessionConfig = new SessionConfig(this);
        int rewards = sessionConfig.getRewards();
        binding.totalCoins.setText(String.valueOf(rewards));

        binding.imgBack.setOnClickListener(view -> finish());



        binding.scratchCard.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {

            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {
                // Acts the first time more than half of the card has been scratched, however often
                // the percent is reported after that. onRevealed does nothing.
                if (percent>0.5 && !resultShown){
                    resultShown = true;


                    // This branch saves no timestamp, so the card is open again the next time this
                    // screen is created, even on the same day.
                    if (randomnumber==0){

                        binding.WonPoints.setText("Try Again");

                        BottomSheetDialog dialog = new BottomSheetDialog(ScratchActivity.this);
                        dialog.setContentView(R.layout.dialog_better_luck);
                        TextView TrybetterChance = dialog.findViewById(R.id.CancelBtnDailog);

                        TrybetterChance.setOnClickListener(view -> dialog.dismiss());

                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);


                    }

                    else {
                        binding.WonPoints.setText("You have won " + randomnumber + " Points");

                        // Saved when the win is revealed, before Confirm is tapped; leaving
                        // without confirming still closes the card for today and adds no points.
                        sessionConfig.setScratchTimeStamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));

                        BottomSheetDialog dialog = new BottomSheetDialog(ScratchActivity.this);
                        dialog.setContentView(R.layout.dialog_woncoins);
                        TextView WonPoinTs = dialog.findViewById(R.id.DialogWonPoints);
                        TextView Confirm = dialog.findViewById(R.id.AddWallet);
                        WonPoinTs.setText("You have won " + randomnumber + " Points");


                        Confirm.setOnClickListener(view -> {
                            startActivity(new Intent(ScratchActivity.this, CoinAddedActivity.class));
                            // Reads the balance at confirm time; for example, a stored 12 and a
                            // draw of 4 saves and shows 16.
                            int currentRewards = sessionConfig.getRewards();
                            sessionConfig.setRewards(currentRewards + randomnumber);
                            binding.totalCoins.setText(String.valueOf(currentRewards + randomnumber));
                            if (HomeActivity.totalBalance != null) HomeActivity.totalBalance.setText(String.valueOf(currentRewards + randomnumber));

                            dialog.dismiss();

                            // CoinAddedActivity was started above, so it remains on top once this
                            // screen closes.
                            finish();
                        });

                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);

                    }

                }
            }
        });

        if (!sessionConfig.getScratchtimeStamp().equals("")){

            Calendar now = Calendar.getInstance();

            Calendar savedCalendar = Calendar.getInstance();
            // parseLong needs the stored text to be the millisecond count written on a win; other
            // non-empty text would throw NumberFormatException.
            savedCalendar.setTimeInMillis(Long.parseLong(sessionConfig.getScratchtimeStamp()));



            int today = now.get(Calendar.DAY_OF_YEAR);
            int saved = savedCalendar.get(Calendar.DAY_OF_YEAR);

            // The card is open when the saved day of the year is lower than today's, or in an
            // earlier year. For example, saved 100 and today 100 shows the time-up card.
            if (saved < today || savedCalendar.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
                binding.TimeUpCard.setVisibility(View.GONE);
                binding.ScratCardView.setVisibility(View.VISIBLE);
            } else {
                binding.TimeUpCard.setVisibility(View.VISIBLE);
                binding.ScratCardView.setVisibility(View.GONE);
            }



        }
        else{
            // With no saved timestamp, the card is shown and the time-up card hidden.
            binding.TimeUpCard.setVisibility(View.GONE);
            binding.ScratCardView.setVisibility(View.VISIBLE);
        }


    }
}
