/*
 * Runs the number-guess game. A grid built from a resource int array lets the user pick a number.
 * Each pick draws a number from 0 to 8 and starts a 15-second countdown shown in seconds. When the
 * countdown ends, a sheet compares the pick with the draw. A match offers a fixed 5 points on
 * collect; a miss offers try again, which closes the screen. The timer is kept in a field so a
 * later pick or onDestroy can cancel it.
 */
package com.gardarex.getfreeuc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.gardarex.getfreeuc.Adapter.NumberAdapter;
import com.gardarex.getfreeuc.Model.NumberModel;
import com.gardarex.getfreeuc.R;
import com.gardarex.getfreeuc.SharedPrefrence.SessionConfig;
import com.gardarex.getfreeuc.databinding.ActivityNumberBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The adapter reports picks through OnItemClick with the chosen number.
 */
public class NumberActivity extends AppCompatActivity implements NumberAdapter.RecyclerTouchListner {


    ActivityNumberBinding binding;
    List<NumberModel> numberModels = new ArrayList<>();
    SessionConfig sessionConfig;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_number);

        sessionConfig = new SessionConfig(this);
        int rewards = sessionConfig.getRewards();
        binding.totalCoins.setText(String.valueOf(rewards));

        // Each value from the resource array becomes one NumberModel, in array order.
        int[] numbers = getResources().getIntArray(R.array.numbers);

        for (int i = 0; i < numbers.length; i++){
            NumberModel numberModel = new NumberModel(numbers[i]);
            numberModels.add(numberModel);
        }

        // The listener is passed as a method reference to this activity's OnItemClick.
        NumberAdapter adapter = new NumberAdapter(numberModels,this,NumberActivity.this::OnItemClick);

        binding.numberRecyclerView.setAdapter(adapter);

        binding.imgBack.setOnClickListener(view -> finish());
    }

    @Override
    public void OnItemClick(int number) {

        Random rn = new Random();
        // Drawn at the moment of the pick and held by the timer callbacks, so the result is fixed
        // before the countdown starts; a listed number outside 0 to 8 can never match.
        int rnNumber = rn.nextInt(9);





        // Runs for 15 seconds with one tick per second. The result is shown only in onFinish. A
        // new pick replaces a countdown that is still running.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(15000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the remainder: 9400 ms gives 9, shown as "00: 09", and
                // 12000 ms gives "00: 12". Only single digits get the extra zero.
                long seconds = millisUntilFinished/1000;

                if (seconds<=9){

                    binding.SecondsRemaining.setText("00: 0"+seconds);
                }


                else{
                    binding.SecondsRemaining.setText("00: "+seconds);
                }

            }

            @Override
            public void onFinish() {


                // number and rnNumber are captured from the OnItemClick call that started this
                // timer.
                if (rnNumber==number){
                    BottomSheetDialog dialog = new BottomSheetDialog(NumberActivity.this);
                    dialog.setContentView(R.layout.dialog_numberbottomsheet);
                    TextView Chosennumber = dialog.findViewById(R.id.ChosenNumber);
                    TextView resultNumber = dialog.findViewById(R.id.ResultNumber);
                    TextView Collectcoin = dialog.findViewById(R.id.CollectcoinBtn);
                    TextView WonPoints = dialog.findViewById(R.id.WonPointsNumber);

                    LinearLayout wonLayout = dialog.findViewById(R.id.NumberCollectLayout);
                    LinearLayout LoseLayout = dialog.findViewById(R.id.NumberTryAgainLayout);

                    wonLayout.setVisibility(View.VISIBLE);
                    LoseLayout.setVisibility(View.GONE);


                    Collectcoin.setOnClickListener(view -> {

                        // The reward is 5 whatever number was picked; for example, a stored 10
                        // becomes 15.
                        int winAmount = 5;

                        // The balance is read at collect time, so points added elsewhere since the
                        // screen opened are kept.
                        int currentRewards = sessionConfig.getRewards();
                        sessionConfig.setRewards(currentRewards + winAmount);
                        binding.totalCoins.setText(String.valueOf(currentRewards + winAmount));

                        if (HomeActivity.totalBalance != null) HomeActivity.totalBalance.setText(String.valueOf(currentRewards + winAmount));

                        // The confirmation screen is started before finish, so it stays on top
                        // after this screen closes.
                        startActivity(new Intent(NumberActivity.this, CoinAddedActivity.class));

                        dialog.dismiss();
                        finish();
                    });

                    Chosennumber.setText(""+number);
                    resultNumber.setText(""+rnNumber);


                    TextView cancel = dialog.findViewById(R.id.CancelBtnDailog);
                    // Cancel only dismisses the sheet; the screen stays open and another pick can
                    // start a new countdown.
                    cancel.setOnClickListener(view -> {


                        dialog.dismiss();



                    });

                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);


                }
                else{
                    BottomSheetDialog dialog = new BottomSheetDialog(NumberActivity.this);
                    dialog.setContentView(R.layout.dialog_numberbottomsheet);
                    TextView Chosennumber = dialog.findViewById(R.id.ChosenNumber);
                    TextView resultNumber = dialog.findViewById(R.id.ResultNumber);
                    TextView Collectcoin = dialog.findViewById(R.id.CollectcoinBtn);
                    TextView TryAgainBtn = dialog.findViewById(R.id.TryAgainBtn);

                    LinearLayout wonLayout = dialog.findViewById(R.id.NumberCollectLayout);
                    LinearLayout LoseLayout = dialog.findViewById(R.id.NumberTryAgainLayout);

                    // Both outcomes use the same sheet layout; a loss hides the collect section
                    // and shows the try-again section.
                    wonLayout.setVisibility(View.GONE);
                    LoseLayout.setVisibility(View.VISIBLE);

                    // Try again closes the sheet and also finishes this screen, returning to the
                    // screen below it.
                    TryAgainBtn.setOnClickListener(v -> {

                        dialog.dismiss();

                        finish();
                    });


                    Chosennumber.setText(""+number);
                    resultNumber.setText(""+rnNumber);


                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                }



            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown that outlives the screen would show its sheet on a window that is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
