/*
 * Wraps the wheel in a frame that also holds a reward counter label. Each constructor inflates the
 * same layout and keeps its wheel and label views, and the wheel methods here pass straight
 * through to that inner wheel. The counter reads collected/max and is rewritten whenever either
 * half changes.
 */
package com.gardarex.getfreeuc.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gardarex.getfreeuc.R;

import java.util.List;

public class SpinningWheel extends FrameLayout {

    private WheelView wheelView;
    private TextView collectedRewardsText;
    /**
     * Starts empty, so a label set through updateCollectedRewards before maxRewards reads like
     * "3/".
     */
    private String maxRewards = "";
    private String collectedRewards = "0";

    public SpinningWheel(Context context) {
        super(context);
        initComponent();
    }

    public SpinningWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent();
    }

    public SpinningWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent();
    }

    private void initComponent() {
        inflate(getContext(), R.layout.spinning_wheel_layout, this);
        wheelView = findViewById(R.id.wheel);
        collectedRewardsText = findViewById(R.id.collectedRewardsText);
    }

    public void addWheelItems(List<WheelItem> wheelItems) {
        wheelView.setWheelItems(wheelItems);
    }

    /**
     * The wheel first snaps back to zero rotation and only then spins, so each spin starts from
     * the same angle and the target math holds.
     */
    public void rotateWheelTo(int target) {
        wheelView.resetRotationLocationToZeroAngle(target);
    }

    public void setOnRotationListener(OnRotationListener onRotationListener) {
        wheelView.setOnRotationListener(onRotationListener);
    }

    public void maxRewards(String remainRewards) {
        this.maxRewards = remainRewards;
        collectedRewardsText.setText(collectedRewards+"/"+maxRewards);
    }

    public void updateCollectedRewards(String collectedRewards) {
        this.collectedRewards = collectedRewards;
        collectedRewardsText.setText(collectedRewards+"/"+maxRewards);
    }

    public List<WheelItem> getWheelItems() {
        return wheelView.getWheelItems();
    }
}
